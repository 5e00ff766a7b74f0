/*
 * Saves app versions through the HTTP API and checks that a second main version of the same app
 * type becomes the default download while the earlier main one turns non-main and a non-main
 * version stays so; also checks that copying an id that was never saved fails.
 */
package com.branovik.store;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;

import com.fasterxml.jackson.databind.JsonNode;

import java.util.List;

import org.junit.jupiter.api.Test;

/**
 * PDA app versions; the one saved last as main is the default the PDA downloads, the
 * earlier main ones are demoted.
 */
class ApkVersionTest extends OpenImportSupport {

    @Test
    void theLastMainVersionIsTheDefault() {
        String first = unique("V");
        String second = unique("V");
        String side = unique("V");
        // Two main versions of app type 1 are saved in turn, then a non-main one with no apkUri.
        ok(post("/wmsApkVersion/v1/save", row("appType", "1", "version", first, "isMain", "y", "apkUri", "u1"), null));
        ok(post("/wmsApkVersion/v1/save", row("appType", "1", "version", second, "isMain", "y", "apkUri", "u2"), null));
        ok(post("/wmsApkVersion/v1/save", row("appType", "1", "version", side, "isMain", "n"), null));

        JsonNode main = ok(get("/wmsApkVersion/v1/getDefaultApkVersion", null));
        // The default must be the second save, with its own uri u2 and still marked y.
        assertEquals(List.of(second, "u2", "y"), List.of(main.path("version").asText(), main.path("apkUri").asText(), main.path("isMain").asText()));

        JsonNode rows = post("/wmsApkVersion/v1/query", filter("version", List.of(first, second, side), "IN"), null).path("rows");
        assertEquals(3, rows.size());
        // Each of the three rows must read y only if it is the second version; the first main now
        // reads n.
        rows.forEach(row -> assertEquals(row.path("version").asText().equals(second) ? "y" : "n", row.path("isMain").asText()));

        // The id is never saved, so the copy answers with state false and the key WMS_7C6E9C1C.
        JsonNode copy = get("/wmsApkVersion/v1/copy?id=" + unique("NOPE"), null);
        assertFalse(copy.path("state").asBoolean());
        assertEquals("WMS_7C6E9C1C", msg(copy));
    }
}
