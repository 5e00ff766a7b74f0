/*
 * Exercises outbound handling: choosing lots for an order by strategy, locking whole rows,
 * releasing locks, and deducting stock. Deductions are made either by quantity or by writing new
 * row totals. The lots helper builds three lots of one goods with distinct batch numbers and
 * in-times, so strategies have something to order. lock posts a lockOutStock request, and outLocks
 * reads back the locked quantity of each row in the order of the ids given. Out-lock quantities
 * add up across calls, so each test depends on the order of its steps.
 */
package com.branovik.store.stock;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.node.ObjectNode;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.jupiter.api.Test;
import org.springframework.http.HttpMethod;

/** Locking stock for outbound and releasing it, and the outbound deduction. */
class StockOutboundTest extends StockTestSupport {

    /** Receives three lots of goods 0: B3 (oldest, 5), B2 (10) and B1 (newest, 4). */
    private List<String> lots(Site s) {
        List<String> ids = new ArrayList<>();
        String[][] lots = {{"B3", "2024-01-01T08:00:00", "5"}, {"B2", "2024-02-01T08:00:00", "10"}, {"B1", "2024-03-01T08:00:00", "4"}};
        for (int i = 0; i < lots.length; i++) {
            // Lot i is received at location i with its own batch number and in-time.
            Map<String, Object> stock = s.stock(0, i, null, Long.parseLong(lots[i][2]));
            stock.putAll(Map.of("ownerBatchNo", lots[i][0], "inTime", lots[i][1]));
            ids.add(s.receive(stock));
        }
        return ids;
    }

    private JsonNode lock(Site s, long qty, String strategy, String strategy2, boolean onlyCheck) {
        // strategy2 is put in separately because Map.of rejects null values, and callers pass
        // null. When onlyCheck is true, the service returns its choice without locking anything.
        Map<String, Object> dto = new HashMap<>(Map.of("projectId", s.projectId, "goodsId", s.goodsIds.get(0),
                "goodsState", "00", "orderQty", qty, "strategy", strategy, "onlyCheckStock", onlyCheck));
        dto.put("strategy2", strategy2);
        return ok(post("/wmsStock/v1/lockOutStock", dto, s.wh));
    }

    private List<Long> outLocks(Site s, List<String> ids) {
        return ids.stream().map(id -> s.qty(id, "outLockQty")).toList();
    }

    @Test
    void locksByStrategyAndReleases() {
        Site s = site(3, 1, 0);
        List<String> ids = lots(s);
        // Filtered to location 1, the query returns only the lot held there, B2.
        JsonNode found = ok(post("/wmsStock/v1/queryOutStock", List.of(Map.of("projectId", s.projectId,
                "goodsId", s.goodsIds.get(0), "locationCode", s.locations.get(1))), s.wh));
        assertEquals(List.of(ids.get(1)), column(found, "id"));

        // The oldest lot goes first: 5 from the first lot, 2 from the second; then only what is still usable.
        JsonNode locked = lock(s, 7, "10", null, false);
        // assignedNum comes back as text, so it is compared as strings.
        assertEquals(List.of(ids.get(0), ids.get(1)), column(locked, "id"));
        assertEquals(List.of("5", "2"), column(locked, "assignedNum"));
        assertEquals(List.of(5L, 2L, 0L), outLocks(s, ids));
        // Only 0 remains usable in B3 and 8 in B2, so all 6 come from B2 (2 + 6 = 8) and B1 stays
        // untouched.
        lock(s, 6, "10", null, false);
        assertEquals(List.of(5L, 8L, 0L), outLocks(s, ids));
        // A check locks nothing.
        assertEquals(ids.get(2), lock(s, 3, "11", null, true).get(0).path("id").asText());
        assertEquals(0, s.qty(ids.get(2), "outLockQty"));

        // The PUT release takes 3 from B2's 8, leaving 5. The batch release then takes 2 from B3
        // (5 → 3) and asks 9 from B2, which holds only 5. B2 ends at 0 and the over-release does
        // not fail.
        ok(call(HttpMethod.PUT, "/wmsStock/v1/releaseOutLock?stockId=" + ids.get(1) + "&outLockQty=3", null, s.wh));
        assertEquals(5, s.qty(ids.get(1), "outLockQty"));
        ok(post("/wmsStock/v1/releaseOutLocks", List.of(Map.of("stockId", ids.get(0), "outLockQty", 2),
                Map.of("stockId", ids.get(1), "outLockQty", 9)), s.wh));
        assertEquals(List.of(3L, 0L, 0L), outLocks(s, ids));
    }

    @Test
    void strategyOrdersTheLots() {
        Site s = site(3, 1, 0);
        List<String> ids = lots(s);
        // By owner batch number, B1 (4) goes first, then B2.
        JsonNode byBatch = lock(s, 6, "11", null, true);
        assertEquals(List.of(ids.get(2), ids.get(1)), column(byBatch, "id"));
        assertEquals(List.of("4", "2"), column(byBatch, "assignedNum"));

        // At the same in-time, strategy2 20 takes the larger lot first and 21 the smaller.
        Site t = site(2, 1, 0);
        for (int i = 0; i < 2; i++) {
            Map<String, Object> stock = t.stock(0, i, null, i == 0 ? 3 : 9);
            stock.put("inTime", "2024-01-01T08:00:00");
            t.receive(stock);
        }
        assertEquals(9, lock(t, 2, "10", "20", true).get(0).path("totalQty").asLong());
        assertEquals(3, lock(t, 2, "10", "21", true).get(0).path("totalQty").asLong());
        // For goods packed by 10, the lot with the smallest broken pack goes first, whatever strategy2 says.
        ok(get("/wmsGoods/v1/updateData?ids=" + t.goodsIds.get(0) + "&field=SNP_&value=10", t.wh));
        assertEquals(3, lock(t, 2, "10", "20", true).get(0).path("totalQty").asLong());
    }

    @Test
    void containerLockAndStockOutUpToTheUsableQuantity() {
        Site s = site(2, 1, 0);
        String a = s.receive(0, 0, null, 5);
        String b = s.receive(0, 1, null, 7);
        // Each row is locked for its full quantity under OUT1. With b fully locked, nothing is
        // usable, so deducting 1 from it fails.
        ok(post("/wmsStock/v1/lockContainerOutWmsStock?bizNo=OUT1", List.of(a, b), s.wh));
        assertEquals(List.of(5L, 7L), outLocks(s, List.of(a, b)));
        fails(post("/wmsStock/v1/stockOut", List.of(Map.of("id", b, "qty", 1)), s.wh), "WMS_E70890F8");
        ok(post("/wmsStock/v1/unLockContainerOutWmsStock?bizNo=OUT1", List.of(a), s.wh));
        assertEquals(List.of(0L, 7L), outLocks(s, List.of(a, b)));
        assertLedger(s.history(a).get(1), "outLock", 5, 0, 5);
        JsonNode unlock = s.history(a).get(2);
        assertLedger(unlock, "outUnLock", 5, 0, 5);
        assertEquals("OUT1/202", fields(unlock, "bizNo", "businessType"));

        // Deducting 2 and then 3 takes a from 5 to 3 to 0, which removes the row. Ledger entries 3
        // and 4 follow the receipt, lock and unlock.
        ok(post("/wmsStock/v1/stockOut", List.of(Map.of("id", a, "qty", 2)), s.wh));
        assertEquals(3, s.qty(a, "totalQty"));
        ok(post("/wmsStock/v1/stockOut", List.of(Map.of("id", a, "qty", 3)), s.wh));
        assertEquals(0, s.stock(a).size());
        assertLedger(s.history(a).get(3), "outStock", 5, 2, 3);
        assertLedger(s.history(a).get(4), "outStock", 3, 3, 0);
    }

    @Test
    void outboundOfContainersAndBatchesUpdatesOrRemovesRows() {
        Site s = site(3, 1, 1);
        String a = s.receive(0, 0, s.containers.get(0), 6);
        String b = s.receive(0, 1, null, 8);
        String c = s.receive(0, 2, null, 9);

        // Posting the row itself takes all of it out: 6 → 0, and the row is removed.
        ok(post("/wmsStock/v1/outContainerWmsStock", List.of(s.stock(a)), s.wh));
        assertEquals(0, s.stock(a).size());
        assertLedger(s.history(a).get(1), "outStock", 6, 6, 0);

        // The posted rows carry the totals to write. b becomes 5, and c, given 0, is removed.
        ObjectNode rowB = ((ObjectNode) s.stock(b)).put("totalQty", 5);
        ObjectNode rowC = ((ObjectNode) s.stock(c)).put("totalQty", 0);
        ok(post("/wmsStock/v1/updateBatchAndReleaseLocation", List.of(rowB, rowC), s.wh));
        assertEquals(5, s.qty(b, "totalQty"));
        assertEquals(0, s.stock(c).size());

        // The ledger change is originalQty minus totalQty: 5 - 2 = 3. The second call brings b to
        // 0, which removes the row and keeps it as a ghost.
        ok(post("/wmsStock/v1/updateOutMoveStockQtyBatch", List.of(Map.of("id", b, "totalQty", 2, "originalQty", 5)), s.wh));
        assertEquals(2, s.qty(b, "totalQty"));
        assertLedger(s.history(b).get(1), "outMove", 5, 3, 2);
        ok(post("/wmsStock/v1/updateOutMoveStockQtyBatch", List.of(Map.of("id", b, "totalQty", 0, "originalQty", 2)), s.wh));
        assertEquals(0, s.stock(b).size());
        assertEquals(1, s.ghosts(b).size());
    }
}
