/*
 * Checks the read side of stock. This covers filtered queries and summaries scoped to the calling
 * centre, the partner view keyed by owner id, and the per-location inventory page. It also covers
 * Excel export and the container, location and barcode look-ups. Each test receives stock into its
 * own Site and compares counts and sums. A second Site supplies another centre's stock that must
 * never show in the first centre's results.
 */
package com.branovik.store.stock;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;

import com.fasterxml.jackson.databind.JsonNode;

import java.util.List;
import java.util.Map;

import org.junit.jupiter.api.Test;

/** Stock queries, summaries, the partner's view, exports, and the scan look-ups. */
class StockQueryTest extends StockTestSupport {

    @Test
    void queriesSummariesAndExportsShowTheCentresStock() throws Exception {
        Site s = site(2, 2, 0);
        s.receive(0, 0, null, 8);
        s.receive(0, 1, null, 5);
        s.receive(1, 1, null, 2);
        Site other = site(1, 1, 0);
        other.receive(0, 0, null, 9);

        assertEquals(3, s.stocks("whcenterId", s.wh).size());
        // The other centre's goods must not come back under s's centre header.
        assertEquals(0, post("/wmsStock/v1/query", filter("goodsCode", other.goods.get(0), "EQUAL"), s.wh).path("rows").size());

        // Goods 0 was received at two locations (8 + 5), and the summary folds both into one row
        // of 13. ownerName carries the owner code here.
        JsonNode summary = post("/wmsStock/v1/queryStockSummary", filter("goodsCode", s.goods.get(0), "EQUAL"), s.wh).path("rows");
        assertEquals(1, summary.size());
        assertEquals("13/" + s.ownerCode, fields(summary.get(0), "totalQty", "ownerName"));

        // In the partner's own view its id stands where the centre's would.
        JsonNode partner = post("/wmsStock/v1/partnerQuery", filter("goodsCode", s.goods.get(1), "EQUAL"), s.ownerId).path("rows");
        assertEquals(2, partner.get(0).path("totalQty").asLong());
        assertEquals(0, post("/wmsStock/v1/partnerQuery", filter("goodsCode", s.goods.get(1), "EQUAL"), other.ownerId).path("rows").size());

        // There is one row per location, holding the location's stock.
        JsonNode inventory = post("/wmsStock/v1/queryGoodsInventoryPage", filter("locationCode", s.locations.get(1), "EQUAL"), s.wh).path("rows");
        assertEquals(1, inventory.size());
        assertEquals(2, inventory.get(0).path("inventoryStockList").size());
        assertEquals(s.locations.get(1), inventory.get(0).path("locationName").asText());

        // The export holds a header row plus one row for each goods 0 stock row. Cells are found
        // by header text, so column order does not matter. Row 1 is the 8 received at location 0.
        List<List<String>> export = cells(download("/wmsStock/v1/exportByFilter", filter("goodsCode", s.goods.get(0), "EQUAL"), s.wh));
        assertEquals(3, export.size());
        List<String> head = export.get(0);
        assertEquals(List.of(s.goods.get(0), "8", "8"), List.of(export.get(1).get(head.indexOf("货物编号")),
                export.get(1).get(head.indexOf("总库存数量")), export.get(1).get(head.indexOf("库存数量"))));
    }
    @Test
    void looksUpStockByContainerLocationAndBarcode() {
        Site s = site(2, 2, 2);
        String a = s.receive(0, 0, s.containers.get(0), 6);
        s.receive(1, 0, s.containers.get(0), 2);
        Map<String, Object> boxed = s.stock(0, 1, s.containers.get(1), 5);
        boxed.put("boxNo", "BOX" + s.goods.get(0));
        String c = s.receive(boxed);

        // Container 0 holds two rows and container 1 holds the boxed row, three in all.
        assertEquals(3, ok(get("/wmsStock/v1/queryByLpnNo?containerCode=" + String.join(",", s.containers), s.wh)).size());
        String stat = "/wmsStock/v1/queryCurrentProjectByLocationStat?locationCode=" + s.locations.get(0);
        // Location 0 holds 6 of a plus 2 of goods 1, 8 in total. Locking a moves 6 into outLockQty
        // and leaves 2 usable.
        ok(post("/wmsStock/v1/lockContainerOutWmsStock", List.of(a), s.wh));
        JsonNode sums = ok(get(stat, s.wh));
        assertEquals("8/6/2", fields(sums, "totalQty", "outLockQty", "usageQty"));

        // A scanned barcode's record names owner, goods, box and pack size.
        String barcode = unique("BC");
        ok(post("/wmsBarcodeRecord/v1/saveRecord", List.of(Map.of("source", barcode, "ownerCode", s.ownerCode,
                "goodsCode", s.goods.get(0), "snp", 5, "boxNo", "BOX" + s.goods.get(0))), s.wh));
        // The barcode finds both goods 0 rows, a and c. With snpCheck, the current-project look-up
        // keeps only c, the boxed row of 5.
        assertEquals(2, ok(get("/wmsStock/v1/queryByBarcode?barcode=" + barcode, s.wh)).size());
        JsonNode boxes = ok(get("/wmsStock/v1/queryCurrentProjectByBarcode?barcode=" + barcode + "&snpCheck=true", s.wh));
        assertEquals(1, boxes.size());
        assertEquals(c, boxes.get(0).path("id").asText());
        // With an empty barcode, the look-up goes by goodsCode instead, and goods 1 has one row.
        assertEquals(1, ok(get("/wmsStock/v1/queryCurrentProjectByBarcode?barcode=&goodsCode=" + s.goods.get(1), s.wh)).size());

        // An unknown barcode fails with a code. An empty barcode with no goodsCode gives state
        // false.
        fails(get("/wmsStock/v1/queryByBarcode?barcode=NO" + barcode, s.wh), "WMS_862387C3");
        assertFalse(get("/wmsStock/v1/queryCurrentProjectByBarcode?barcode=", s.wh).path("state").asBoolean());
    }

    @Test
    void goodsInventoryPageListsLooseAndContainerStockOfALocation() {
        Site s = site(1, 2, 1);
        s.receive(0, 0, null, 4);
        s.receive(1, 0, s.containers.get(0), 3);
        JsonNode inventory = post("/wmsStock/v1/queryGoodsInventoryPage", filter("locationCode", s.locations.get(0), "EQUAL"), s.wh).path("rows");
        // The loose row and the container row at location 0 both land in that location's one list.
        assertEquals(2, inventory.get(0).path("inventoryStockList").size());
    }
}
