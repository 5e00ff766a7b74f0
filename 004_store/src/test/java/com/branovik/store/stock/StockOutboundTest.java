package com.branovik.store.stock;

import static com.branovik.store.stock.StockReceiptTest.assertLedger;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.node.ObjectNode;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.jupiter.api.Test;
import org.springframework.http.HttpMethod;

/**
 * Jobs 30 and 31: locking stock for outbound and releasing it, and the outbound deduction.
 */
class StockOutboundTest extends StockTestSupport {

    /** three rows of goods 0: the oldest in time holds batch B3, the newest batch B1 */
    private List<String> lots(Site s) {
        List<String> ids = new ArrayList<>();
        String[][] lots = {{"B3", "2024-01-01T08:00:00", "5"}, {"B2", "2024-02-01T08:00:00", "10"}, {"B1", "2024-03-01T08:00:00", "4"}};
        for (int i = 0; i < lots.length; i++) {
            Map<String, Object> stock = s.stock(0, i, null, Long.parseLong(lots[i][2]));
            stock.put("ownerBatchNo", lots[i][0]);
            stock.put("inTime", lots[i][1]);
            ids.add(s.receive(stock));
        }
        return ids;
    }

    private JsonNode lock(Site s, long qty, String strategy, String strategy2, boolean onlyCheck) {
        Map<String, Object> dto = new HashMap<>(Map.of("projectId", s.projectId, "goodsId", s.goodsIds.get(0),
                "goodsState", "00", "orderQty", qty, "strategy", strategy, "onlyCheckStock", onlyCheck));
        if (strategy2 != null) {
            dto.put("strategy2", strategy2);
        }
        return ok(post("/wmsStock/v1/lockOutStock", dto, s.wh)).path("value");
    }

    private long outLock(Site s, String id) {
        return s.stock(id).path("outLockQty").asLong();
    }

    @Test
    void locksByStrategyAndReleases() {
        Site s = site(3, 1, 0);
        List<String> ids = lots(s);
        JsonNode found = ok(post("/wmsStock/v1/queryOutStock", List.of(Map.of("projectId", s.projectId,
                "goodsId", s.goodsIds.get(0), "locationCode", s.locations.get(1))), s.wh)).path("value");
        assertEquals(1, found.size());
        assertEquals(ids.get(1), found.get(0).path("id").asText());

        // oldest in time first: 5 from the first lot, 2 from the second
        JsonNode locked = lock(s, 7, "10", null, false);
        assertEquals(2, locked.size());
        assertEquals(ids.get(0), locked.get(0).path("id").asText());
        assertEquals(5, locked.get(0).path("assignedNum").asLong());
        assertEquals(2, locked.get(1).path("assignedNum").asLong());
        assertEquals(List.of(5L, 2L, 0L), List.of(outLock(s, ids.get(0)), outLock(s, ids.get(1)), outLock(s, ids.get(2))));

        // only what is still usable is locked again
        lock(s, 6, "10", null, false);
        assertEquals(List.of(5L, 8L, 0L), List.of(outLock(s, ids.get(0)), outLock(s, ids.get(1)), outLock(s, ids.get(2))));

        // a check locks nothing
        JsonNode checked = lock(s, 3, "11", null, true);
        assertEquals(ids.get(2), checked.get(0).path("id").asText());
        assertEquals(0, outLock(s, ids.get(2)));

        ok(call(HttpMethod.PUT, "/wmsStock/v1/releaseOutLock?stockId=" + ids.get(1) + "&outLockQty=3", null, s.wh));
        assertEquals(5, outLock(s, ids.get(1)));
        ok(post("/wmsStock/v1/releaseOutLocks", List.of(Map.of("stockId", ids.get(0), "outLockQty", 2),
                Map.of("stockId", ids.get(1), "outLockQty", 9)), s.wh));
        assertEquals(List.of(3L, 0L), List.of(outLock(s, ids.get(0)), outLock(s, ids.get(1))));
    }

    @Test
    void strategyOrdersTheLots() {
        Site s = site(3, 1, 0);
        List<String> ids = lots(s);
        // owner batch number first: B1 (4), then B2
        JsonNode byBatch = lock(s, 6, "11", null, true);
        assertEquals(List.of(ids.get(2), ids.get(1)), List.of(byBatch.get(0).path("id").asText(), byBatch.get(1).path("id").asText()));
        assertEquals(List.of(4L, 2L), List.of(byBatch.get(0).path("assignedNum").asLong(), byBatch.get(1).path("assignedNum").asLong()));

        // same in-time: strategy2 20 takes the larger lot first, 21 the smaller
        Site t = site(2, 1, 0);
        for (int i = 0; i < 2; i++) {
            Map<String, Object> stock = t.stock(0, i, null, i == 0 ? 3 : 9);
            stock.put("inTime", "2024-01-01T08:00:00");
            t.receive(stock);
        }
        assertEquals(9, lock(t, 2, "10", "20", true).get(0).path("totalQty").asLong());
        assertEquals(3, lock(t, 2, "10", "21", true).get(0).path("totalQty").asLong());
        // goods packed by 10: the lot with the smallest broken pack goes first, whatever strategy2 says
        ok(get("/wmsGoods/v1/updateData?ids=" + t.goodsIds.get(0) + "&field=SNP_&value=10", t.wh));
        assertEquals(3, lock(t, 2, "10", "20", true).get(0).path("totalQty").asLong());
    }

    @Test
    void containerLockWritesTheLedger() {
        Site s = site(2, 1, 1);
        String a = s.receive(0, 0, s.containers.get(0), 6);
        String b = s.receive(0, 1, s.containers.get(0), 4);
        ok(post("/wmsStock/v1/lockContainerOutWmsStock?bizNo=OUT1", List.of(a, b), s.wh));
        assertEquals(List.of(6L, 4L), List.of(outLock(s, a), outLock(s, b)));
        ok(post("/wmsStock/v1/unLockContainerOutWmsStock?bizNo=OUT1", List.of(a), s.wh));
        assertEquals(List.of(0L, 4L), List.of(outLock(s, a), outLock(s, b)));
        JsonNode ledger = s.history(a);
        assertEquals(3, ledger.size());
        assertLedger(ledger.get(1), "outLock", 6, 0, 6);
        assertLedger(ledger.get(2), "outUnLock", 6, 0, 6);
        assertEquals("OUT1", ledger.get(2).path("bizNo").asText());
        assertEquals("202", ledger.get(2).path("businessType").asText());
    }

    @Test
    void stockOutDeductsUpToTheUsableQuantity() {
        Site s = site(2, 1, 0);
        String a = s.receive(0, 0, null, 5);
        String b = s.receive(0, 1, null, 7);
        ok(post("/wmsStock/v1/lockContainerOutWmsStock", List.of(b), s.wh));
        JsonNode tooMuch = post("/wmsStock/v1/stockOut", List.of(Map.of("id", b, "qty", 1)), s.wh);
        assertFalse(tooMuch.path("state").asBoolean());
        assertEquals("WMS_E70890F8", tooMuch.path("message").asText());

        ok(post("/wmsStock/v1/stockOut", List.of(Map.of("id", a, "qty", 2)), s.wh));
        assertEquals(3, s.stock(a).path("totalQty").asLong());
        ok(post("/wmsStock/v1/stockOut", List.of(Map.of("id", a, "qty", 3)), s.wh));
        assertEquals(0, s.stock(a).size());
        JsonNode ledger = s.history(a);
        assertLedger(ledger.get(1), "outStock", 5, 2, 3);
        assertLedger(ledger.get(2), "outStock", 3, 3, 0);
    }

    @Test
    void outboundOfContainersAndBatchesUpdatesOrRemovesRows() {
        Site s = site(3, 1, 1);
        String a = s.receive(0, 0, s.containers.get(0), 6);
        String b = s.receive(0, 1, null, 8);
        String c = s.receive(0, 2, null, 9);

        ok(post("/wmsStock/v1/outContainerWmsStock", List.of(s.stock(a)), s.wh));
        assertEquals(0, s.stock(a).size());
        assertLedger(s.history(a).get(1), "outStock", 6, 6, 0);

        ObjectNode rowB = (ObjectNode) s.stock(b);
        rowB.put("totalQty", 5);
        ObjectNode rowC = (ObjectNode) s.stock(c);
        rowC.put("totalQty", 0);
        ok(post("/wmsStock/v1/updateBatchAndReleaseLocation", List.of(rowB, rowC), s.wh));
        assertEquals(5, s.stock(b).path("totalQty").asLong());
        assertEquals(0, s.stock(c).size());

        ok(post("/wmsStock/v1/updateOutMoveStockQtyBatch", List.of(Map.of("id", b, "totalQty", 2, "originalQty", 5)), s.wh));
        assertEquals(2, s.stock(b).path("totalQty").asLong());
        assertLedger(s.history(b).get(1), "outMove", 5, 3, 2);
        ok(post("/wmsStock/v1/updateOutMoveStockQtyBatch", List.of(Map.of("id", b, "totalQty", 0, "originalQty", 2)), s.wh));
        assertEquals(0, s.stock(b).size());
        assertEquals(1, post("/wmsStockGhost/v1/query", filter("stockId", b), s.wh).path("rows").size());
    }
}
