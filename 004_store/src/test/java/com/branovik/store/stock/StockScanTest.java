package com.branovik.store.stock;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;

import com.fasterxml.jackson.databind.JsonNode;

import java.util.List;
import java.util.Map;

import org.junit.jupiter.api.Test;

/**
 * Job 35: the scan look-ups of the hand terminal — by container, by location and by barcode.
 */
class StockScanTest extends StockTestSupport {

    @Test
    void looksUpStockByContainerLocationAndBarcode() {
        Site s = site(2, 2, 2);
        String a = s.receive(0, 0, s.containers.get(0), 6);
        s.receive(1, 0, s.containers.get(0), 2);
        Map<String, Object> boxed = s.stock(0, 1, s.containers.get(1), 5);
        boxed.put("boxNo", "BOX" + s.goods.get(0));
        String c = s.receive(boxed);

        JsonNode byLpn = ok(get("/wmsStock/v1/queryByLpnNo?containerCode=" + s.containers.get(0) + "," + s.containers.get(1), s.wh));
        assertEquals(3, byLpn.path("value").size());

        JsonNode stat = ok(get("/wmsStock/v1/queryCurrentProjectByLocationStat?locationCode=" + s.locations.get(0), s.wh)).path("value");
        assertEquals(List.of(8L, 8L), List.of(stat.path("totalQty").asLong(), stat.path("usageQty").asLong()));
        ok(post("/wmsStock/v1/lockContainerOutWmsStock", List.of(a), s.wh));
        stat = get("/wmsStock/v1/queryCurrentProjectByLocationStat?locationCode=" + s.locations.get(0), s.wh).path("value");
        assertEquals(List.of(8L, 6L, 2L), List.of(stat.path("totalQty").asLong(), stat.path("outLockQty").asLong(),
                stat.path("usageQty").asLong()));

        // a scanned barcode: its record names owner and goods
        String barcode = unique("BC");
        ok(post("/wmsBarcodeRecord/v1/saveRecord", List.of(Map.of("source", barcode, "ownerCode", s.ownerCode,
                "goodsCode", s.goods.get(0), "snp", 5, "boxNo", "BOX" + s.goods.get(0))), s.wh));
        JsonNode byBarcode = ok(get("/wmsStock/v1/queryByBarcode?barcode=" + barcode, s.wh)).path("value");
        assertEquals(2, byBarcode.size());
        JsonNode boxes = ok(get("/wmsStock/v1/queryCurrentProjectByBarcode?barcode=" + barcode + "&snpCheck=true", s.wh)).path("value");
        assertEquals(1, boxes.size());
        assertEquals(c, boxes.get(0).path("id").asText());
        JsonNode byGoods = ok(get("/wmsStock/v1/queryCurrentProjectByBarcode?barcode=&goodsCode=" + s.goods.get(1), s.wh)).path("value");
        assertEquals(1, byGoods.size());

        JsonNode unknown = get("/wmsStock/v1/queryByBarcode?barcode=NO" + barcode, s.wh);
        assertFalse(unknown.path("state").asBoolean());
        assertEquals("WMS_862387C3", unknown.path("message").asText());
        JsonNode nothing = get("/wmsStock/v1/queryCurrentProjectByBarcode?barcode=", s.wh);
        assertFalse(nothing.path("state").asBoolean());
    }
}
