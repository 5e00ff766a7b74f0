package com.branovik.store.stock;

import static com.branovik.store.stock.StockReceiptTest.assertLedger;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;

import com.fasterxml.jackson.databind.JsonNode;

import java.util.List;
import java.util.Map;

import org.junit.jupiter.api.Test;

/**
 * Job 33: stock moves — locking for a move, the move list, the move itself, to a cache location and
 * to the location of a finished WCS task.
 */
class StockMoveTest extends StockTestSupport {

    private String moveLock(Site s, String type, String locations, String bizNos, String historyType) {
        return "/wmsStock/v1/moveLockStockByLocation?type=" + type + "&whCenterId=" + s.wh + "&locationCode=" + locations
                + "&historyType=" + historyType + "&businessType=112&bizNo=" + bizNos;
    }

    @Test
    void moveLocksListAndMovesStock() {
        Site s = site(3, 2, 0);
        String a = s.receive(0, 0, null, 6);
        String b = s.receive(1, 1, null, 4);

        ok(get(moveLock(s, "lock", s.locations.get(0) + "," + s.locations.get(1), "MV1,MV2", "moveLock"), s.wh));
        assertEquals(List.of(6L, 4L), List.of(s.stock(a).path("outLockQty").asLong(), s.stock(b).path("outLockQty").asLong()));
        assertEquals("MV2", s.history(b).get(1).path("bizNo").asText());
        JsonNode locked = post("/wmsStock/v1/stockMove", Map.of("locationCode", s.locations.get(2), "stockIds", List.of(a)), s.wh);
        assertFalse(locked.path("state").asBoolean());
        assertEquals("WMS_1EB8D0B4", locked.path("message").asText());
        ok(post("/wmsStock/v1/moveLockStockByIds?type=unlock&historyType=moveUnLock&businessType=112", List.of(a, b), s.wh));
        assertEquals(0, s.stock(a).path("outLockQty").asLong());
        assertLedger(s.history(a).get(2), "moveUnLock", 6, 0, 6);
        JsonNode unknownType = get(moveLock(s, "lock", s.locations.get(0), "", "noSuchType"), s.wh);
        assertEquals("WMS_18C8BFD8WMS_5095E98C", unknownType.path("message").asText());

        ok(post("/wmsProjectCargoLocations/v1/save", Map.of("projectId", s.projectId, "regionId", s.regionId,
                "cargoLocationId", "", "type", "region"), s.wh));
        JsonNode page = post("/wmsStock/v1/queryMovePage", filter("projectId", s.projectId), s.wh).path("rows");
        assertEquals(2, page.size());

        ok(post("/wmsStock/v1/stockMove", Map.of("locationCode", s.locations.get(2), "stockIds", List.of(a, b)), s.wh));
        assertEquals(0, s.stock(a).size());
        JsonNode moved = s.stockOf(s.goods.get(0), s.locations.get(2));
        assertEquals(6, moved.path("totalQty").asLong());
        assertLedger(s.history(a).get(3), "outMove", 6, 6, 0);
        assertLedger(s.history(moved.path("id").asText()).get(0), "inMove", 0, 6, 6);
        assertEquals(1, post("/wmsStockGhost/v1/query", filter("stockId", a), s.wh).path("rows").size());
        JsonNode target = get("/wmsCargoLocations/v1/getByCode?code=" + s.locations.get(2), s.wh).path("value");
        assertEquals("1", target.path("loadStatus").asText());

        JsonNode same = post("/wmsStock/v1/stockMove", Map.of("locationCode", s.locations.get(2),
                "stockIds", List.of(moved.path("id").asText())), s.wh);
        assertEquals("WMS_45EE26E0", same.path("message").asText());
    }

    @Test
    void containerStockFollowsItsContainer() {
        Site s = site(2, 2, 1);
        String lpn = s.containers.get(0);
        String a = s.receive(0, 0, lpn, 3);
        String b = s.receive(1, 0, lpn, 2);

        ok(post("/wmsStock/v1/moveStock2Cache", Map.of("lpnNo", lpn, "locationAttributes", "7", "bizNo", "C1"), s.wh));
        for (String id : List.of(a, b)) {
            assertEquals("CACHE-7", s.stock(id).path("locationCode").asText());
        }
        JsonNode cache = s.history(a).get(1);
        assertLedger(cache, "outStock", 3, 0, 3);
        assertEquals("C1", cache.path("bizNo").asText());

        ok(post("/wmsStock/v1/updateStockLocation", Map.of("containerNo", lpn, "putLocationNo", s.locations.get(1),
                "wmsTaskCode", "T1", "wmsBizOrderNo", "IN1", "wmsBizTypeCode", "cloutIn"), s.wh));
        for (String id : List.of(a, b)) {
            JsonNode row = s.stock(id);
            assertEquals(List.of(s.locations.get(1), s.locationIds.get(1)), List.of(row.path("locationCode").asText(),
                    row.path("locationId").asText()));
        }
        JsonNode put = s.history(b).get(2);
        assertLedger(put, "containerLocationAutoReallocate", 2, 0, 2);
        assertEquals(List.of("T1", "IN1", "106"), List.of(put.path("wmsTaskCode").asText(), put.path("bizNo").asText(),
                put.path("businessType").asText()));
    }
}
