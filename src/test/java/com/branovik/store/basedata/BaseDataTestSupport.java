/*
 * Adds to the shared base the short readers the base-data tests use: text lists, an answer's value
 * or rows, saving a roadway by code, and a location's usage/load pair.
 */
package com.branovik.store.basedata;

import com.branovik.store.StoreTestSupport;
import com.fasterxml.jackson.databind.JsonNode;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * The answers the base-data tests read, and the roadways and location states they work with.
 */
abstract class BaseDataTestSupport extends StoreTestSupport {

    /**
     * Each element as text; for example, ["A","B"] gives [A, B].
     */
    static List<String> texts(JsonNode array) {
        List<String> values = new ArrayList<>();
        array.forEach(value -> values.add(value.asText()));
        return values;
    }

    JsonNode value(String path, String whcenterId) {
        return get(path, whcenterId).path("value");
    }

    /**
     * The rows of a paged query answer, or a missing node when the answer has none.
     */
    JsonNode rows(String path, Object filter, String whcenterId) {
        return post(path, filter, whcenterId).path("rows");
    }

    /** Saves an enabled roadway of the region and answers its id. */
    String roadway(String wh, String code, String regionId) {
        // The save's answer is not checked. The id is read back by code and is empty text if no
        // roadway has that code.
        post("/wmsRoadways/v1/save", Map.of("code", code, "roadWayName", code, "regionId", regionId, "enabled", 1), wh);
        return post("/wmsRoadways/v1/listAllByCodes", List.of(code), wh).path("value").path(0).path("id").asText();
    }

    /** The usage and load status of a location, e.g. "0/1". */
    String state(String wh, String code) {
        JsonNode location = value("/wmsCargoLocations/v1/getByCode?code=" + code, wh);
        // Missing fields read as empty text, so a code that is not found gives "/".
        return location.path("usageStatus").asText() + "/" + location.path("loadStatus").asText();
    }
}
