/*
 * Site holds the ids and codes of one set of data made through the endpoints, and its helper
 * methods post and read under that centre, wh. site() builds the data in a fixed order: centre,
 * owner, project, the owner-project link, region, locations, goods and containers. Each later step
 * needs the ids of the earlier ones. receive posts createWmsStock and then finds the new row by
 * its goods code and location code, because the create reply is not used for the id.
 */
package com.branovik.store.stock;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;

import com.branovik.store.StoreTestSupport;
import com.fasterxml.jackson.databind.JsonNode;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The data the stock tests work on, made through the service's own endpoints: a warehouse centre,
 * an owner linked to a project, a flat storage region with locations, goods and containers.
 */
abstract class StockTestSupport extends StoreTestSupport {

    /**
     * An inner class, so its helpers can call the enclosing test's post, get and filter.
     */
    protected class Site {
        String wh, ownerId, ownerCode, projectId, projectCode, regionId;
        /**
         * Parallel lists: locations and locationIds hold the code and the id of the same location
         * at the same index, goods and goodsIds likewise; containers holds codes only.
         */
        final List<String> locations = new ArrayList<>(), locationIds = new ArrayList<>(), goods = new ArrayList<>(),
                goodsIds = new ArrayList<>(), containers = new ArrayList<>();

        /** A stock row as a receipt sends it. */
        Map<String, Object> stock(int goods, int location, String lpnNo, long qty) {
            // Copied into a HashMap because Map.of is immutable, takes at most ten pairs (this
            // call uses all ten) and rejects null values.
            Map<String, Object> s = new HashMap<>(Map.of("projectId", projectId, "ownerId", ownerId, "goodsId", goodsIds.get(goods),
                    "goodsCode", this.goods.get(goods), "goodsState", "00", "ownerBatchNo", "B1", "regionId", regionId,
                    "locationId", locationIds.get(location), "locationCode", locations.get(location), "totalQty", qty));
            s.putAll(Map.of("whcenterId", wh, "wmsStockHistoryTypeDict", "IN_STOCK"));
            // Put separately because lpnNo may be null.
            s.put("lpnNo", lpnNo);
            return s;
        }

        /** Receives a stock row and answers its id. */
        String receive(int goods, int location, String lpnNo, long qty) {
            return receive(stock(goods, location, lpnNo, qty));
        }

        String receive(Map<String, Object> stock) {
            ok(post("/wmsStock/v1/createWmsStock", stock, wh));
            // Gives the id of the first row for that goods at that location, so two rows there
            // with different containers are not told apart.
            return stockOf((String) stock.get("goodsCode"), (String) stock.get("locationCode")).path("id").asText();
        }

        JsonNode stocks(String property, String value) {
            // The rows of an EQUAL-filtered query under the centre.
            return post("/wmsStock/v1/query", filter(property, value, "EQUAL"), wh).path("rows");
        }

        JsonNode stockOf(String goodsCode, String locationCode) {
            for (JsonNode row : stocks("goodsCode", goodsCode)) {
                if (row.path("locationCode").asText().equals(locationCode)) {
                    return row;
                }
            }
            // A NullNode rather than null, so callers can chain path on it.
            return mapper.nullNode();
        }

        JsonNode stock(String id) {
            return get("/wmsStock/v1/getDetail?id=" + id, wh).path("value");
        }

        long qty(String id, String field) {
            // A missing field reads as 0.
            return stock(id).path(field).asLong();
        }

        /** The ledger rows of one stock row, oldest first. */
        JsonNode history(String stockId) {
            return post("/wmsStockHistory/v1/query", filter("stockId", stockId, "EQUAL"), wh).path("rows");
        }

        JsonNode ghosts(String stockId) {
            return post("/wmsStockGhost/v1/query", filter("stockId", stockId, "EQUAL"), wh).path("rows");
        }

        JsonNode location(int index) {
            return get("/wmsCargoLocations/v1/getByCode?code=" + locations.get(index), wh).path("value");
        }
    }

    protected static void fails(JsonNode answer, String message) {
        // Shows the whole answer when the state is true.
        assertFalse(answer.path("state").asBoolean(), answer.toString());
        assertEquals(message, msg(answer));
    }

    static void assertLedger(JsonNode history, String type, long original, long qty, long after) {
        // Compares the four values as one list, so a failure shows them all together.
        assertEquals(List.of(type, original, qty, after), List.of(history.path("type").asText(),
                history.path("originalQty").asLong(), history.path("qty").asLong(), history.path("afterQty").asLong()));
    }

    /** Makes a centre with an owner, a project, a flat storage region, locations, goods and containers. */
    protected Site site(int locations, int goods, int containers) {
        Site s = new Site();
        s.wh = createWhcenter();
        s.ownerCode = unique("OW");
        // The owner is made under the new centre; its id links it to the project and to the goods.
        s.ownerId = owner(s.wh, s.ownerCode).path("id").asText();
        s.projectCode = unique("PJ");
        s.projectId = project(s.wh, s.projectCode);
        // Links the owner to the project, which the stock rows name together.
        ok(post("/wmsProjectOwner/v1/save", Map.of("projectId", s.projectId, "ownerId", s.ownerId), s.wh));
        s.regionId = region(s.wh);
        for (int i = 0; i < locations; i++) {
            s.locations.add(unique("LC"));
            s.locationIds.add(location(s.wh, s.locations.get(i), s.regionId, null, i + 1, 0, null));
        }
        for (int i = 0; i < goods; i++) {
            s.goods.add(unique("GD"));
            // Goods owned by the site's owner with no extra fields.
            s.goodsIds.add(goods(s.wh, s.ownerId, s.goods.get(i), Map.of()));
        }
        for (int i = 0; i < containers; i++) {
            s.containers.add(unique("CT"));
            // An enabled container with usage and load status "0".
            ok(post("/wmsContainers/v1/save", Map.of("code", s.containers.get(i), "containerName", "C", "containerShapeType", "1",
                    "usageStatus", "0", "loadStatus", "0", "enabled", 1), s.wh));
        }
        return s;
    }
}
