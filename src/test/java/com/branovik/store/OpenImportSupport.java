/*
 * Builds each test's warehouse centre through the open import endpoints and gives the tests small
 * helpers to read the answers. layout() creates a fresh centre and unique codes, imports region,
 * locations, containers, owner and goods in dependency order, then reads back the ids the service
 * gave them. row() and location() build the JSON rows with Excel column labels. find() and ids()
 * pick elements of an answer array by a field, and rowsWhen() polls a query until enough rows
 * arrive.
 */
package com.branovik.store;

import com.fasterxml.jackson.databind.JsonNode;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Supplier;

/**
 * A centre laid out through the open imports, with the labels of the Excel columns: a flat region
 * with two free locations, two free containers (the first on the first location), an owner and
 * two of its goods.
 */
abstract class OpenImportSupport extends StoreTestSupport {

    static final String IMPORT = "/openApi/store/importData/v1/";

    /**
     * Codes and the ids the service gave them; each ids list has the same order as its codes list,
     * so index i of one matches index i of the other.
     */
    record Layout(String wh, String region, String regionId, List<String> locations, List<String> locationIds,
                  List<String> containers, String owner, String ownerId, List<String> goods, List<String> goodsIds) {
    }

    /**
     * Keys and values alternate, and the LinkedHashMap keeps them in the given order. An odd count
     * of arguments throws ArrayIndexOutOfBoundsException, and a non-String key throws
     * ClassCastException. The map is mutable, so tests may change a row with put().
     */
    static Map<String, Object> row(Object... keyValues) {
        Map<String, Object> row = new LinkedHashMap<>();
        for (int i = 0; i < keyValues.length; i += 2) {
            row.put((String) keyValues[i], keyValues[i + 1]);
        }
        return row;
    }

    /**
     * A location row in Excel labels. A null roadway leaves the location off any roadway, and the
     * column number keeps locations in one region apart.
     */
    static Map<String, Object> location(String code, String region, String roadway, int column) {
        return row("code", code, "name", "n" + code, "regionCode", region, "regionName", region, "locationType", "地面平仓",
                "locationAttributes", "存储位", "usageStatus", "空闲", "loadStatus", "0", "allowBlendItem", "是", "allowBatchItem", "否",
                "layerNum", 1, "floorNum", 2, "columnNum", column, "whetherDepth", "无", "roadWayCode", roadway);
    }

    /** The element of the array whose field has the value. */
    static JsonNode find(JsonNode array, String field, String value) {
        // indexOf gives -1 when no element has the value, and Jackson's get(-1) on an array then
        // returns null, so callers must pass a value that is present.
        return array.get(column(array, field).indexOf(value));
    }

    static List<String> ids(JsonNode array, String field, List<String> values) {
        // The ids follow the order of values, not the order of the answer array.
        return values.stream().map(value -> find(array, field, value).path("id").asText()).toList();
    }

    /** Asks again (up to 5 s) until the answer has the rows wanted. */
    static JsonNode rowsWhen(int wanted, Supplier<JsonNode> query) throws InterruptedException {
        // One first query, then up to 50 retries 100 ms apart. The rows are returned even when
        // fewer than wanted arrive, so the caller must still assert the size.
        JsonNode rows = query.get().path("rows");
        for (int i = 0; i < 50 && rows.size() < wanted; i++) {
            Thread.sleep(100);
            rows = query.get().path("rows");
        }
        return rows;
    }

    Layout layout() {
        // A new centre and unique codes keep every test apart from the data of the others.
        String wh = createWhcenter();
        String region = unique("R");
        String owner = unique("OW");
        List<String> locations = List.of(unique("L"), unique("L"));
        List<String> containers = List.of(unique("C"), unique("C"));
        List<String> goods = List.of(unique("G"), unique("G"));
        ok(post(IMPORT + "importRegionsData", List.of(row("regionCode", region, "regionName", region, "regionType", 1)), wh));
        // Two free locations in columns 1 and 2, both off any roadway.
        ok(post(IMPORT + "importLocationData", List.of(location(locations.get(0), region, null, 1), location(locations.get(1), region, null, 2)), wh));
        // Only the first container names a location; the second stands nowhere.
        ok(post(IMPORT + "importContainersData", List.of(
                row("code", containers.get(0), "containerName", "c", "containerShapeType", "托盘", "usageStatus", "0", "loadStatus", "0",
                        "cargoLocationCode", locations.get(0)),
                row("code", containers.get(1), "containerName", "c", "containerShapeType", "托盘", "usageStatus", "0", "loadStatus", "0")), wh));
        ok(post(IMPORT + "importPartnerData", List.of(row("partnerCode", owner, "partnerName", owner, "isOwner", "是")), wh));
        ok(post(IMPORT + "importGoodsData", List.of(row("partnerCode", owner, "goodsCode", goods.get(0), "goodsName", "g0", "model", "M0"),
                row("partnerCode", owner, "goodsCode", goods.get(1), "goodsName", "g1", "frequency", "高频")), wh));

        // The region id is read from the first location, which the import placed in the region.
        JsonNode locs = get("/openApi/store/cargoLocations/v1/getByCodes?codes=" + String.join(",", locations), wh);
        String ownerId = ok(post("/openApi/store/partner/v1/listByCodes", List.of(owner), wh)).get(0).path("id").asText();
        JsonNode goodsNodes = ok(post("/openApi/store/goods/v1/listByCodes?ownerId=" + ownerId, goods, wh));
        // The ids are matched by code, so the Layout lists follow the codes order whatever order
        // the answers came in.
        return new Layout(wh, region, locs.get(0).path("regionId").asText(), locations, ids(locs, "code", locations), containers, owner,
                ownerId, goods, ids(goodsNodes, "goodsCode", goods));
    }
}
