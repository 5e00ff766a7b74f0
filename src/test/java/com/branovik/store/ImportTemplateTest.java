/*
 * Checks how a centre reads import templates from the import system. grant() first saves a
 * template through the open endpoint with no centre, then records a grant of its key to a menu of
 * the current centre with a status. Listing a menu's templates needs a token made with the
 * configured secret key. Only the centre's enabled grants come back, in the order they were
 * granted.
 */
package com.branovik.store;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.branovik.store.config.ImportSystemConfig;
import com.fasterxml.jackson.databind.JsonNode;

import java.util.List;

import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;

/**
 * The templates of the import system granted to a menu of the current centre, fetched
 * with the import system's token.
 */
class ImportTemplateTest extends OpenImportSupport {

    /**
     * Base path of the grant endpoints.
     */
    private static final String GRANTS = "/wmsImportTemplate/v1/";

    @Autowired
    ImportSystemConfig importSystem;

    /** Saves a template in the import system (through its own endpoint) and grants it to the menu. */
    private String grant(String menu, int status, String customColumns, String wh) {
        String key = unique("K");
        // The template is saved with a null centre, unlike the grant that follows.
        ok(post("/openApi/customTemplate/v1/save", row("key", key, "name", "n" + key, "type", "in", "customColumns", customColumns), null));
        ok(post(GRANTS + "save", row("templateKey", key, "templateName", "t", "menuAlias", menu, "status", status), wh));
        return key;
    }

    @Test
    void aMenuGetsItsEnabledGrantsFromTheImportSystem() {
        String wh = createWhcenter();
        String menu = unique("MENU");
        // Two enabled grants, the first with custom columns, and a third that is disabled.
        List<String> keys = List.of(grant(menu, 1, "[{\"field\":\"a\"}]", wh), grant(menu, 1, null, wh), grant(menu, 0, null, wh));
        assertFalse(ok(get(GRANTS + "getImportSystemToken", wh)).asText().isEmpty());

        JsonNode granted = get(GRANTS + "getCurrentTemplateList?menuAlias=" + menu, wh);
        // Only the enabled grants come back, in the order they were granted.
        assertEquals(keys.subList(0, 2), column(granted, "key"));
        assertEquals("n" + keys.get(0), granted.get(0).path("name").asText());
        // Another centre has no grants for this menu.
        assertEquals(0, get(GRANTS + "getCurrentTemplateList?menuAlias=" + menu, createWhcenter()).size());
        // The full list gives a template's custom columns as columns.
        assertEquals("a", find(get(GRANTS + "getAllTemplateList", wh), "key", keys.get(0)).path("columns").get(0).path("field").asText());

        // Enabling the third grant adds it; an unknown grant is reported.
        String third = find(post(GRANTS + "query", filter("menuAlias", menu, "EQUAL"), wh).path("rows"), "templateKey", keys.get(2)).path("id").asText();
        ok(get(GRANTS + "updateStatus?id=" + third + "&status=1", wh));
        assertEquals(keys, column(get(GRANTS + "getCurrentTemplateList?menuAlias=" + menu, wh), "key"));
        // An unknown grant id is refused.
        assertEquals("WMS_7C6E9C1C", msg(get(GRANTS + "updateStatus?id=" + unique("NOPE") + "&status=1", wh)));
    }

    @Test
    void withoutATokenNoTemplateIsFetched() {
        String wh = createWhcenter();
        String menu = unique("MENU");
        String key = grant(menu, 1, null, wh);
        // The secret key is swapped on the shared config bean and restored in finally, so later
        // requests still get a token.
        String secret = importSystem.getSecretKey();
        importSystem.setSecretKey("wrong");
        try {
            // With the wrong key the token comes back null and the template list fails.
            assertTrue(ok(get(GRANTS + "getImportSystemToken", wh)).isNull());
            assertFalse(get(GRANTS + "getCurrentTemplateList?menuAlias=" + menu, wh).path("state").asBoolean());
        } finally {
            importSystem.setSecretKey(secret);
        }
        // With the key restored, the same grant is listed again.
        assertEquals(List.of(key), column(get(GRANTS + "getCurrentTemplateList?menuAlias=" + menu, wh), "key"));
    }
}
