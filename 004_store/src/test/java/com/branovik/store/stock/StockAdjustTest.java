package com.branovik.store.stock;

import static com.branovik.store.stock.StockReceiptTest.assertLedger;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;

import com.fasterxml.jackson.databind.JsonNode;

import java.util.List;
import java.util.Map;

import org.junit.jupiter.api.Test;

/**
 * Job 32: adjust, batch adjust, freeze, thaw, owner transfer and container merge.
 */
class StockAdjustTest extends StockTestSupport {

    private static void fails(JsonNode answer, String key) {
        assertFalse(answer.path("state").asBoolean(), answer.toString());
        assertEquals(key, answer.path("message").asText());
    }

    @Test
    void adjustFreezeAndThawKeepTheLocksWithinTheTotal() {
        Site s = site(2, 1, 0);
        String a = s.receive(0, 0, null, 10);
        String b = s.receive(0, 1, null, 6);

        assertEquals(10, get("/wmsStock/v1/freeze?id=" + a + "&frozenQty=4", s.wh).asLong());
        fails(get("/wmsStock/v1/freeze?id=" + a + "&frozenQty=7", s.wh), "WMS_807B8998");
        fails(post("/wmsStock/v1/adjust", Map.of("stockId", a, "targetQty", 3), s.wh), "WMS_C6C1806A");
        assertEquals(10, post("/wmsStock/v1/adjust", Map.of("stockId", a, "targetQty", 7, "remark", "R1"), s.wh).asLong());
        fails(get("/wmsStock/v1/thaw?id=" + a + "&thawQty=5", s.wh), "WMS_38035672");
        assertEquals(4, get("/wmsStock/v1/thaw?id=" + a + "&thawQty=3", s.wh).asLong());
        JsonNode row = s.stock(a);
        assertEquals(List.of(7L, 1L, 6L), List.of(row.path("totalQty").asLong(), row.path("frozenQty").asLong(),
                row.path("usageQty").asLong()));
        JsonNode ledger = s.history(a);
        assertEquals(4, ledger.size());
        assertLedger(ledger.get(1), "innerFreeze", 0, 4, 4);
        assertLedger(ledger.get(2), "adjust", 10, 3, 7);
        assertEquals("R1", ledger.get(2).path("remark").asText());
        assertLedger(ledger.get(3), "thaw", 4, 3, 1);

        assertEquals("WMS_DEC376CC", ok(post("/wmsStock/v1/batchAdjust", Map.of("stockIds", List.of(a, b),
                "targetQty", 2), s.wh)).path("value").asText());
        assertEquals(List.of(2L, 2L), List.of(s.stock(a).path("totalQty").asLong(), s.stock(b).path("totalQty").asLong()));

        // adjusted to nothing: the row becomes a ghost and its location is free again
        ok(get("/wmsCargoLocations/v1/updateData?ids=" + s.locationIds.get(1) + "&field=LOAD_STATUS_&value=1", s.wh));
        post("/wmsStock/v1/adjust", Map.of("stockId", b, "targetQty", 0), s.wh);
        assertEquals(0, s.stock(b).size());
        assertEquals(1, post("/wmsStockGhost/v1/query", filter("stockId", b), s.wh).path("rows").size());
        JsonNode location = get("/wmsCargoLocations/v1/getByCode?code=" + s.locations.get(1), s.wh).path("value");
        assertEquals("0", location.path("loadStatus").asText());
    }

    @Test
    void ownerTransferTakesTheNewOwnersGoods() {
        Site s = site(2, 1, 0);
        String a = s.receive(0, 0, null, 5);
        String b = s.receive(0, 1, null, 3);
        String owner = unique("OW");
        ok(post("/wmsPartner/v1/save", Map.of("partnerCode", owner, "partnerName", owner, "isOwner", "1"), s.wh));
        String ownerId = post("/wmsPartner/v1/listByCodes", List.of(owner), s.wh).path("value").get(0).path("id").asText();

        fails(post("/wmsStock/v1/transOwner", Map.of("stockIds", List.of(a), "newOwnerId", s.ownerId), s.wh), "WMS_D72D7218");
        fails(post("/wmsStock/v1/transOwner", Map.of("stockIds", List.of(), "newOwnerId", ownerId), s.wh), "WMS_571C15D9");
        JsonNode noGoods = post("/wmsStock/v1/transOwner", Map.of("stockIds", List.of(a, b), "newOwnerId", ownerId), s.wh);
        fails(noGoods, "WMS_F687D261" + s.goods.get(0) + "WMS_591F7290");

        ok(post("/wmsGoods/v1/save", Map.of("ownerId", ownerId, "goodsCode", s.goods.get(0), "goodsName", "G",
                "goodsTypeId", "0001"), s.wh));
        String goodsId = get("/wmsGoods/v1/getByCode?ownerId=" + ownerId + "&goodsCode=" + s.goods.get(0), s.wh)
                .path("value").path("id").asText();
        ok(post("/wmsStock/v1/transOwner", Map.of("stockIds", List.of(a, b), "newOwnerId", ownerId), s.wh));
        for (String id : List.of(a, b)) {
            JsonNode row = s.stock(id);
            assertEquals(List.of(ownerId, owner, goodsId), List.of(row.path("ownerId").asText(),
                    row.path("ownerName").asText(), row.path("goodsId").asText()));
        }
    }

    @Test
    void mergeAddsMatchingRowsAndMovesTheOthers() {
        Site s = site(2, 2, 2);
        String source = s.containers.get(0);
        String target = s.containers.get(1);
        String same = s.receive(0, 0, source, 4);
        String other = s.receive(1, 0, source, 3);
        String kept = s.receive(0, 1, target, 10);

        ok(get("/wmsStock/v1/merge?sourceContainerCode=" + source + "&targetContainerCode=" + target + "&bizNo=M1", s.wh));
        assertEquals(0, s.stocks("lpnNo", source).size());
        assertEquals(2, s.stocks("lpnNo", target).size());
        assertEquals(14, s.stock(kept).path("totalQty").asLong());
        assertEquals(0, s.stock(same).size());
        JsonNode moved = s.stock(other);
        assertEquals(List.of(target, s.locations.get(1), "3"), List.of(moved.path("lpnNo").asText(),
                moved.path("locationCode").asText(), moved.path("totalQty").asText()));
        assertLedger(s.history(kept).get(1), "containerMerge", 10, 4, 14);
        assertLedger(s.history(same).get(1), "containerMerge", 4, 4, 0);
        assertEquals("M1", s.history(other).get(1).path("bizNo").asText());
    }
}
