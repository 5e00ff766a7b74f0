package com.branovik.store.stock;

import static com.branovik.store.stock.StockReceiptTest.assertLedger;
import static org.junit.jupiter.api.Assertions.assertEquals;

import com.fasterxml.jackson.databind.JsonNode;

import java.net.URI;
import java.net.http.HttpClient;
import java.net.http.HttpRequest;
import java.net.http.HttpResponse;
import java.util.List;
import java.util.Map;

import org.junit.jupiter.api.Test;

/**
 * Job 34: stocktake — locking the stock to count, the count list, the result and the location check.
 */
class StocktakeTest extends StockTestSupport {

    private long stocktakeQty(Site s, String id) {
        return s.stock(id).path("stocktakeQty").asLong();
    }

    @Test
    void countLockListAndResult() throws Exception {
        Site s = site(2, 2, 1);
        String lpn = s.containers.get(0);
        String a = s.receive(0, 0, null, 10);
        String b = s.receive(1, 0, null, 5);
        String c = s.receive(0, 1, lpn, 7);

        ok(get("/wmsStock/v1/inventoryLockStockByLocation?type=lock&whCenterId=" + s.wh + "&locationCode=" + s.locations.get(0)
                + "&historyType=stockTakeLock&businessType=104&bizNo=PD1", s.wh));
        assertEquals(List.of(10L, 5L), List.of(stocktakeQty(s, a), stocktakeQty(s, b)));
        assertLedger(s.history(a).get(1), "stockTakeLock", 10, 0, 10);
        // a GET with a body, as the store's Feign client sends it
        HttpRequest byIds = HttpRequest.newBuilder(URI.create(rest.getRootUri() + "/wmsStock/v1/inventoryLockStockByIds?type=lock&whCenterId="
                + s.wh + "&historyType=stockTakeLock&businessType=104")).header("Content-Type", "application/json")
                .header("X-User", "admin").header("X-Whcenter-Id", s.wh)
                .method("GET", HttpRequest.BodyPublishers.ofString(mapper.writeValueAsString(List.of(c)))).build();
        ok(mapper.readTree(HttpClient.newHttpClient().send(byIds, HttpResponse.BodyHandlers.ofString()).body()));
        assertEquals(7, stocktakeQty(s, c));

        // one entry per location without container, one per container
        Map<String, Object> page = Map.of("pageBean", Map.of("page", 1, "pageSize", 10), "querys", List.of(Map.of(
                "property", "locationCode", "value", s.locations.get(0) + "," + s.locations.get(1), "operation", "EQUAL")));
        JsonNode rows = post("/wmsStock/v1/queryInventoryPage", page, s.wh).path("rows");
        assertEquals(2, rows.size(), rows.toString());
        assertEquals(s.locations.get(0), rows.get(0).path("locationCode").asText());
        assertEquals(List.of(2, 15L), List.of(rows.get(0).path("kindsNum").asInt(), rows.get(0).path("totalQty").asLong()));
        assertEquals(lpn, rows.get(1).path("lpnNo").asText());

        ok(post("/wmsStock/v1/stockTake", List.of(Map.of("stockId", a, "targetQty", 8, "wcsTaskCode", "PDT1", "bizNo", "PD1"),
                Map.of("stockId", c, "targetQty", 9), Map.of("stockId", b, "targetQty", 0, "freeLocation", true)), s.wh));
        assertEquals(List.of(8L, 10L), List.of(s.stock(a).path("totalQty").asLong(), stocktakeQty(s, a)));
        assertEquals(List.of(9L, 9L), List.of(s.stock(c).path("totalQty").asLong(), stocktakeQty(s, c)));
        assertEquals(0, s.stock(b).size());
        JsonNode loss = s.history(a).get(2);
        assertLedger(loss, "stockTake", 10, 2, 8);
        assertEquals(List.of("PDT1", "PD1", "WMS_036F09A5"), List.of(loss.path("wmsTaskCode").asText(),
                loss.path("bizNo").asText(), loss.path("remark").asText()));
        assertLedger(s.history(c).get(2), "stockTake", 7, 2, 9);

        ok(get("/wmsStock/v1/inventoryLockStockByLocation?type=unlock&whCenterId=" + s.wh + "&locationCode=" + s.locations.get(0)
                + "&historyType=stockTakeUnLock&businessType=104", s.wh));
        assertEquals(0, stocktakeQty(s, a));
        assertEquals("WMS_E07C3970", post("/wmsStock/v1/stockTake", List.of(), s.wh).path("message").asText());
    }

    @Test
    void locationCheckMovesTheContainersStock() {
        Site s = site(2, 2, 1);
        String lpn = s.containers.get(0);
        String a = s.receive(0, 0, lpn, 4);
        String b = s.receive(1, 0, lpn, 6);
        String roadway = unique("RW");
        ok(get("/wmsCargoLocations/v1/updateData?ids=" + String.join(",", s.locationIds) + "&field=ROAD_WAY_ID_&value="
                + roadway, s.wh));
        String containerId = get("/wmsContainers/v1/getByCode?code=" + lpn, s.wh).path("value").path("id").asText();
        ok(get("/wmsContainers/v1/updateData?ids=" + containerId + "&field=CARGO_LOCATION_ID_&value=" + s.locationIds.get(0), s.wh));

        ok(post("/wmsStock/v1/stockCheck", Map.of("roadwayId", roadway, "layerNum", "1", "floorNum", "1", "columnNum", "2",
                "containerCode", lpn, "stockDetailList", List.of(Map.of("id", a, "totalQty", "3"), Map.of("id", b, "totalQty", "6"))), s.wh));
        assertEquals(List.of(s.locations.get(1), "3"), List.of(s.stock(a).path("locationCode").asText(), s.stock(a).path("totalQty").asText()));
        assertEquals(s.locationIds.get(1), s.stock(b).path("locationId").asText());
        assertEquals(s.locationIds.get(1), get("/wmsContainers/v1/getByCode?code=" + lpn, s.wh).path("value").path("cargoLocationId").asText());
        JsonNode target = get("/wmsCargoLocations/v1/getByCode?code=" + s.locations.get(1), s.wh).path("value");
        assertEquals("1", target.path("loadStatus").asText());

        JsonNode noLocation = post("/wmsStock/v1/stockCheck", Map.of("roadwayId", roadway, "layerNum", "9", "floorNum", "1",
                "columnNum", "1", "containerCode", lpn), s.wh);
        assertEquals("WMS_AC64E04A", noLocation.path("message").asText());
    }
}
