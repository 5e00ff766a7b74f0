/*
 * Drives the stock change endpoints over HTTP and checks the rows, ledgers and location states
 * they leave behind. The endpoints cover adjustment, freeze and thaw, owner transfer, container
 * merge, move locks and moves, cache and put-away relocation, stocktake locks and counts, and
 * location checks. Each test builds its own Site through the StockTestSupport helpers and receives
 * stock into it. It then calls endpoints in an order where each step depends on the quantities the
 * previous step left. Ledger entries are read back by index in the order they were written, with
 * entry 0 being the receipt. Failures are matched on the message code the service returns.
 */
package com.branovik.store.stock;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.fasterxml.jackson.databind.JsonNode;

import java.net.URI;
import java.net.http.HttpClient;
import java.net.http.HttpRequest;
import java.net.http.HttpResponse;
import java.util.List;
import java.util.Map;

import org.junit.jupiter.api.Test;

/** Adjust, freeze, thaw, owner transfer, merge; stock moves; stocktake. */
class StockChangeTest extends StockTestSupport {

    @Test
    void adjustFreezeAndThawKeepTheLocksWithinTheTotal() {
        Site s = site(3, 1, 0);
        String a = s.receive(0, 0, null, 10);
        String b = s.receive(0, 1, null, 6);
        // Stock received without a batch number is given one by an adjustment.
        Map<String, Object> unbatched = s.stock(0, 2, null, 5);
        // The batch number is dropped from the receipt body, so the row is stored without one and
        // the adjust below supplies B2.
        unbatched.remove("ownerBatchNo");
        String c = s.receive(unbatched);
        // The adjust keeps the quantity at 5 and returns it. Its ledger entry sits at index 1,
        // right after the receipt, and carries a fixed remark code.
        assertEquals(5, post("/wmsStock/v1/adjust", Map.of("stockId", c, "targetQty", 5, "ownerBatchNo", "B2"), s.wh).asLong());
        assertEquals("WMS_555A4ED6", s.history(c).get(1).path("remark").asText());

        // Freeze returns the row total of 10, not the frozen amount. A request for 7 alone would
        // fit in 10, so the failure on the next line shows that freezes add up: 4 + 7 = 11 exceeds
        // the total.
        assertEquals(10, get("/wmsStock/v1/freeze?id=" + a + "&frozenQty=4", s.wh).asLong());
        fails(get("/wmsStock/v1/freeze?id=" + a + "&frozenQty=7", s.wh), "WMS_807B8998");
        // A target of 3 would put the total below the 4 frozen, so it is refused. A target of 7
        // still covers the frozen 4, so it succeeds and returns the old total, 10.
        fails(post("/wmsStock/v1/adjust", Map.of("stockId", a, "targetQty", 3), s.wh), "WMS_C6C1806A");
        assertEquals(10, post("/wmsStock/v1/adjust", Map.of("stockId", a, "targetQty", 7, "remark", "R1"), s.wh).asLong());
        // Only 4 are frozen, so thawing 5 fails. Thawing 3 returns the frozen amount before the
        // thaw (4) and leaves 1 frozen.
        fails(get("/wmsStock/v1/thaw?id=" + a + "&thawQty=5", s.wh), "WMS_38035672");
        assertEquals(4, get("/wmsStock/v1/thaw?id=" + a + "&thawQty=3", s.wh).asLong());
        // The usable quantity is total minus frozen: 7 - 1 = 6.
        assertEquals(List.of(7L, 1L, 6L), List.of(s.qty(a, "totalQty"), s.qty(a, "frozenQty"), s.qty(a, "usageQty")));
        // There are four entries: receipt, freeze, adjust and thaw. Each holds the quantity
        // before, the change and the quantity after. Freeze and thaw track the frozen quantity and
        // adjust tracks the total.
        JsonNode ledger = s.history(a);
        assertEquals(4, ledger.size());
        assertLedger(ledger.get(1), "innerFreeze", 0, 4, 4);
        assertLedger(ledger.get(2), "adjust", 10, 3, 7);
        assertEquals("R1", ledger.get(2).path("remark").asText());
        assertLedger(ledger.get(3), "thaw", 4, 3, 1);

        // Batch adjust sets every listed row to the same target regardless of its current total: a
        // goes from 7 to 2 and b from 6 to 2. For a, the target 2 still covers the 1 frozen. The
        // answer is a message code, not a quantity.
        assertEquals("WMS_DEC376CC", ok(post("/wmsStock/v1/batchAdjust", Map.of("stockIds", List.of(a, b),
                "targetQty", 2), s.wh)).asText());
        assertEquals(List.of(2L, 2L), List.of(s.qty(a, "totalQty"), s.qty(b, "totalQty")));

        // Adjusted to nothing, the row becomes a ghost and its location is free again.
        ok(get("/wmsCargoLocations/v1/updateData?ids=" + s.locationIds.get(1) + "&field=LOAD_STATUS_&value=1", s.wh));
        // The result of this call is not checked; the three assertions after it carry the test.
        post("/wmsStock/v1/adjust", Map.of("stockId", b, "targetQty", 0), s.wh);
        assertEquals(0, s.stock(b).size());
        assertEquals(1, s.ghosts(b).size());
        assertEquals("0", s.location(1).path("loadStatus").asText());
    }

    @Test
    void ownerTransferTakesTheNewOwnersGoods() {
        Site s = site(2, 1, 0);
        String a = s.receive(0, 0, null, 5);
        String b = s.receive(0, 1, null, 3);
        String owner = unique("OW");
        String ownerId = owner(s.wh, owner).path("id").asText();
        String path = "/wmsStock/v1/transOwner";

        // A transfer to the stock's current owner is refused, and so is an empty id list.
        fails(post(path, Map.of("stockIds", List.of(a), "newOwnerId", s.ownerId), s.wh), "WMS_D72D7218");
        fails(post(path, Map.of("stockIds", List.of(), "newOwnerId", ownerId), s.wh), "WMS_571C15D9");
        // The new owner has no goods record for goods 0 yet, so the message wraps that goods code.
        // Creating the goods under the new owner on the next line lets the same call succeed.
        fails(post(path, Map.of("stockIds", List.of(a, b), "newOwnerId", ownerId), s.wh), "WMS_F687D261" + s.goods.get(0) + "WMS_591F7290");

        String goodsId = goods(s.wh, ownerId, s.goods.get(0), Map.of());
        ok(post(path, Map.of("stockIds", List.of(a, b), "newOwnerId", ownerId), s.wh));
        for (String id : List.of(a, b)) {
            JsonNode row = s.stock(id);
            // After the transfer, each row carries the new owner's id and name and the goods id of
            // the new owner's record. The owner's name here is the unique code it was created
            // with.
            assertEquals(ownerId + "/" + owner + "/" + goodsId, fields(row, "ownerId", "ownerName", "goodsId"));
        }
    }

    @Test
    void mergeAddsMatchingRowsAndMovesTheOthers() {
        Site s = site(2, 2, 2);
        String source = s.containers.get(0);
        String target = s.containers.get(1);
        // The row same has the same goods as kept, which sits in the target container. The row
        // other is goods 1 and has no counterpart there.
        String same = s.receive(0, 0, source, 4);
        String other = s.receive(1, 0, source, 3);
        String kept = s.receive(0, 1, target, 10);

        // The merge empties the source container. The row same is added into kept (10 + 4 = 14)
        // and then deleted. The row other has no match, so it is moved whole into the target and
        // takes the target's location 1.
        ok(get("/wmsStock/v1/merge?sourceContainerCode=" + source + "&targetContainerCode=" + target + "&bizNo=M1", s.wh));
        assertEquals(List.of(0, 2), List.of(s.stocks("lpnNo", source).size(), s.stocks("lpnNo", target).size()));
        assertEquals(14, s.qty(kept, "totalQty"));
        assertEquals(0, s.stock(same).size());
        assertEquals(target + "/" + s.locations.get(1) + "/3", fields(s.stock(other), "lpnNo", "locationCode", "totalQty"));
        // Both sides of the merge are ledgered as containerMerge: kept goes 10 + 4 = 14 and same
        // goes 4 - 4 = 0.
        assertLedger(s.history(kept).get(1), "containerMerge", 10, 4, 14);
        assertLedger(s.history(same).get(1), "containerMerge", 4, 4, 0);
        assertEquals("M1", s.history(other).get(1).path("bizNo").asText());
    }

    @Test
    void moveLocksListAndMovesStock() {
        Site s = site(3, 2, 0);
        String a = s.receive(0, 0, null, 6);
        String b = s.receive(1, 1, null, 4);
        String lock = "/wmsStock/v1/moveLockStockByLocation?type=lock&whCenterId=" + s.wh + "&businessType=112&locationCode=";

        // Location codes and bizNos are passed as comma-separated lists paired by position, so MV2
        // belongs to the second location and shows in b's history. Each row is locked for its
        // whole quantity.
        ok(get(lock + s.locations.get(0) + "," + s.locations.get(1) + "&bizNo=MV1,MV2&historyType=moveLock", s.wh));
        assertEquals(List.of(6L, 4L), List.of(s.qty(a, "outLockQty"), s.qty(b, "outLockQty")));
        assertEquals("MV2", s.history(b).get(1).path("bizNo").asText());
        String move = "/wmsStock/v1/stockMove";
        // Stock that is still move-locked cannot be moved. Unlocking by ids clears outLockQty and
        // writes moveUnLock at index 2, after the receipt and the lock.
        fails(post(move, Map.of("locationCode", s.locations.get(2), "stockIds", List.of(a)), s.wh), "WMS_1EB8D0B4");
        ok(post("/wmsStock/v1/moveLockStockByIds?type=unlock&historyType=moveUnLock&businessType=112", List.of(a, b), s.wh));
        assertEquals(0, s.qty(a, "outLockQty"));
        assertLedger(s.history(a).get(2), "moveUnLock", 6, 0, 6);
        // An unknown historyType is refused with two message codes run together.
        fails(get(lock + s.locations.get(0) + "&historyType=noSuchType", s.wh), "WMS_18C8BFD8WMS_5095E98C");

        // Binds the project to the whole region, using an empty cargoLocationId with type region,
        // so the move page lists both rows for that project.
        ok(post("/wmsProjectCargoLocations/v1/save", Map.of("projectId", s.projectId, "regionId", s.regionId,
                "cargoLocationId", "", "type", "region"), s.wh));
        assertEquals(2, post("/wmsStock/v1/queryMovePage", filter("projectId", s.projectId, "EQUAL"), s.wh).path("rows").size());
        // In a centre whose manager has no project, the page is empty.
        JsonNode none = post("/wmsStock/v1/queryMovePage", filter("projectId", s.projectId, "EQUAL"), createWhcenter());
        assertTrue(none.path("rows").isArray() && none.path("rows").isEmpty(), none.toString());

        // Both rows move to location 2. The old row of a is deleted and kept as a ghost, and a new
        // row of 6 appears there. The old row is ledgered outMove 6 → 0 at index 3, after receipt,
        // lock and unlock. The new row is ledgered inMove 0 → 6, and location 2 is marked loaded.
        ok(post(move, Map.of("locationCode", s.locations.get(2), "stockIds", List.of(a, b)), s.wh));
        assertEquals(0, s.stock(a).size());
        JsonNode moved = s.stockOf(s.goods.get(0), s.locations.get(2));
        assertEquals(6, moved.path("totalQty").asLong());
        assertLedger(s.history(a).get(3), "outMove", 6, 6, 0);
        assertLedger(s.history(moved.path("id").asText()).get(0), "inMove", 0, 6, 6);
        assertEquals(1, s.ghosts(a).size());
        assertEquals("1", s.location(2).path("loadStatus").asText());
        // Moving the new row onto the location it already occupies is refused.
        fails(post(move, Map.of("locationCode", s.locations.get(2), "stockIds", List.of(moved.path("id").asText())), s.wh), "WMS_45EE26E0");
    }

    @Test
    void containerStockFollowsItsContainer() {
        Site s = site(2, 2, 1);
        String lpn = s.containers.get(0);
        String a = s.receive(0, 0, lpn, 3);
        String b = s.receive(1, 0, lpn, 2);

        // Every row of the container moves to the location code built from locationAttributes,
        // CACHE-7. The ledger records this as outStock with no quantity change (3, 0, 3).
        ok(post("/wmsStock/v1/moveStock2Cache", Map.of("lpnNo", lpn, "locationAttributes", "7", "bizNo", "C1"), s.wh));
        assertEquals(List.of("CACHE-7", "CACHE-7"), List.of(s.stock(a).path("locationCode").asText(), s.stock(b).path("locationCode").asText()));
        JsonNode cache = s.history(a).get(1);
        assertLedger(cache, "outStock", 3, 0, 3);
        assertEquals("C1", cache.path("bizNo").asText());

        // Put-away by container number gives both rows the code and id of location 1. Entry 2 of b
        // holds the task code, the biz order number as bizNo, and business type 106.
        ok(post("/wmsStock/v1/updateStockLocation", Map.of("containerNo", lpn, "putLocationNo", s.locations.get(1),
                "wmsTaskCode", "T1", "wmsBizOrderNo", "IN1", "wmsBizTypeCode", "cloutIn"), s.wh));
        for (String id : List.of(a, b)) {
            assertEquals(List.of(s.locations.get(1), s.locationIds.get(1)), List.of(s.stock(id).path("locationCode").asText(),
                    s.stock(id).path("locationId").asText()));
        }
        JsonNode put = s.history(b).get(2);
        assertLedger(put, "containerLocationAutoReallocate", 2, 0, 2);
        assertEquals("T1/IN1/106", fields(put, "wmsTaskCode", "bizNo", "businessType"));
    }

    @Test
    void countLockListAndResult() throws Exception {
        Site s = site(2, 2, 1);
        String lpn = s.containers.get(0);
        String a = s.receive(0, 0, null, 10);
        String b = s.receive(1, 0, null, 5);
        String c = s.receive(0, 1, lpn, 7);
        // The URL ends in type=, so each call appends lock or unlock together with its own
        // historyType.
        String byLocation = "/wmsStock/v1/inventoryLockStockByLocation?whCenterId=" + s.wh + "&locationCode=" + s.locations.get(0)
                + "&businessType=104&type=";

        // The stocktake lock sets stocktakeQty to the full total of every row at location 0. It
        // ledgers no change (10, 0, 10).
        ok(get(byLocation + "lock&historyType=stockTakeLock&bizNo=PD1", s.wh));
        assertEquals(List.of(10L, 5L), List.of(s.qty(a, "stocktakeQty"), s.qty(b, "stocktakeQty")));
        assertLedger(s.history(a).get(1), "stockTakeLock", 10, 0, 10);
        // The store's Feign client sends a GET with a body.
        HttpRequest byIds = HttpRequest.newBuilder(URI.create(rest.getRootUri() + "/wmsStock/v1/inventoryLockStockByIds?type=lock&whCenterId="
                + s.wh + "&historyType=stockTakeLock&businessType=104")).header("Content-Type", "application/json")
                .header("X-User", "admin").header("X-Whcenter-Id", s.wh)
                .method("GET", HttpRequest.BodyPublishers.ofString(mapper.writeValueAsString(List.of(c)))).build();
        // The response comes back as raw text and is parsed with the shared mapper before the
        // success check.
        ok(mapper.readTree(HttpClient.newHttpClient().send(byIds, HttpResponse.BodyHandlers.ofString()).body()));
        assertEquals(7, s.qty(c, "stocktakeQty"));

        // There is one entry per location without container, and one per container.
        Map<String, Object> page = Map.of("querys", List.of(Map.of("property", "locationCode",
                "value", s.locations.get(0) + "," + s.locations.get(1), "operation", "EQUAL")));
        // Location 0 holds a and b loose: two kinds totalling 10 + 5 = 15. Row c sits in the
        // container at location 1, so the second entry is the container's.
        JsonNode rows = post("/wmsStock/v1/queryInventoryPage", page, s.wh).path("rows");
        assertEquals(2, rows.size(), rows.toString());
        assertEquals(List.of(s.locations.get(0), 2L, 15L, lpn), List.of(rows.get(0).path("locationCode").asText(),
                rows.get(0).path("kindsNum").asLong(), rows.get(0).path("totalQty").asLong(), rows.get(1).path("lpnNo").asText()));

        // a is counted down from 10 to 8, recording its task code and bizNo. c goes from 7 up to
        // 9. b is counted to 0 with freeLocation, which deletes its row. The stocktakeQty of a
        // stays at its locked 10.
        ok(post("/wmsStock/v1/stockTake", List.of(Map.of("stockId", a, "targetQty", 8, "wcsTaskCode", "PDT1", "bizNo", "PD1"),
                Map.of("stockId", c, "targetQty", 9), Map.of("stockId", b, "targetQty", 0, "freeLocation", true)), s.wh));
        // The count sets the stocktake quantity of container stock only.
        assertEquals(List.of(8L, 10L, 9L, 9L), List.of(s.qty(a, "totalQty"), s.qty(a, "stocktakeQty"), s.qty(c, "totalQty"),
                s.qty(c, "stocktakeQty")));
        assertEquals(0, s.stock(b).size());
        JsonNode loss = s.history(a).get(2);
        assertLedger(loss, "stockTake", 10, 2, 8);
        assertEquals("PDT1/PD1/WMS_036F09A5", fields(loss, "wmsTaskCode", "bizNo", "remark"));
        assertLedger(s.history(c).get(2), "stockTake", 7, 2, 9);

        // Unlocking by location clears stocktakeQty, and a count with an empty list is refused.
        ok(get(byLocation + "unlock&historyType=stockTakeUnLock", s.wh));
        assertEquals(0, s.qty(a, "stocktakeQty"));
        fails(post("/wmsStock/v1/stockTake", List.of(), s.wh), "WMS_E07C3970");
    }

    @Test
    void locationCheckMovesTheContainersStock() {
        Site s = site(2, 2, 1);
        String lpn = s.containers.get(0);
        String a = s.receive(0, 0, lpn, 4);
        String b = s.receive(1, 0, lpn, 6);
        String roadway = unique("RW");
        // All locations are put on one fresh roadway and the container is placed at location 0.
        // This lets the check resolve a location from roadway, layer, floor and column, which here
        // gives location 1.
        ok(get("/wmsCargoLocations/v1/updateData?ids=" + String.join(",", s.locationIds) + "&field=ROAD_WAY_ID_&value=" + roadway, s.wh));
        String containerId = get("/wmsContainers/v1/getByCode?code=" + lpn, s.wh).path("value").path("id").asText();
        ok(get("/wmsContainers/v1/updateData?ids=" + containerId + "&field=CARGO_LOCATION_ID_&value=" + s.locationIds.get(0), s.wh));

        // The check moves the container and its rows to the resolved location. It sets a's total
        // to 3 from its detail line while b stays at 6. It also points the container's
        // cargoLocationId there and marks that location loaded.
        ok(post("/wmsStock/v1/stockCheck", Map.of("roadwayId", roadway, "layerNum", "2", "floorNum", "7", "columnNum", "20",
                "containerCode", lpn, "stockDetailList", List.of(Map.of("id", a, "totalQty", "3"), Map.of("id", b, "totalQty", "6"))), s.wh));
        assertEquals(List.of(s.locations.get(1), 3L, s.locationIds.get(1)), List.of(s.stock(a).path("locationCode").asText(),
                s.qty(a, "totalQty"), s.stock(b).path("locationId").asText()));
        assertEquals(s.locationIds.get(1), get("/wmsContainers/v1/getByCode?code=" + lpn, s.wh).path("value").path("cargoLocationId").asText());
        assertEquals("1", s.location(1).path("loadStatus").asText());

        // Coordinates that match no location on the roadway fail.
        fails(post("/wmsStock/v1/stockCheck", Map.of("roadwayId", roadway, "layerNum", "9", "floorNum", "1",
                "columnNum", "1", "containerCode", lpn), s.wh), "WMS_AC64E04A");
    }
}
