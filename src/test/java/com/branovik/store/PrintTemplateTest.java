/*
 * Saves print templates with Groovy scripts and runs them on print data through executeScript. A
 * list is run row by row, and a single object is run once. It checks duplicate codes, read-back,
 * export, scripts that return text or throw, and the StoreScriptImpl helpers that fill goods main
 * locations, related goods and images. It also checks module variables and their enabled children.
 * Each test makes its own centre and codes.
 */
package com.branovik.store;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.fasterxml.jackson.databind.JsonNode;

import java.util.List;
import java.util.Set;

import org.junit.jupiter.api.Test;

/**
 * Print templates with their Groovy data scripts, the script helpers of StoreScriptImpl,
 * and the template variables of a module.
 */
class PrintTemplateTest extends OpenImportSupport {

    private static final String DESIGN = "/wmsTemplateDesign/v1/";

    /**
     * Returns the code so that a save can be used where the code is needed.
     */
    private String saveTemplate(String code, String script, String wh) {
        ok(post(DESIGN + "save", row("templateCode", code, "templateName", "n" + code, "cateId", "cate", "content", "{}",
                "groovyScript", script), wh));
        return code;
    }

    /**
     * Not wrapped in ok(), so tests can also check a failing call.
     */
    private JsonNode execute(String code, Object printData, String wh) {
        return post(DESIGN + "executeScript?templateCode=" + code, printData, wh);
    }

    @Test
    void templatesAreSavedReadBackExportedAndRunTheirScript() throws Exception {
        String wh = createWhcenter();
        // The script gets the print data as printData and sets total to qty times 2.
        String doubling = saveTemplate(unique("TD"), "def m = printData; m.total = m.qty * 2; return m", wh);
        // A template with no script at all.
        String plain = saveTemplate(unique("TD"), null, wh);

        // Saving an existing code again is refused; the message puts the code between two message
        // codes.
        assertEquals("WMS_00EAE241" + plain + "WMS_423984E6", msg(post(DESIGN + "save", row("templateCode", plain, "templateName", "x", "cateId", "c"), wh)));

        JsonNode read = ok(get(DESIGN + "getByCode?code=" + doubling, wh));
        assertEquals("n" + doubling + "/cate", fields(read, "templateName", "cateId"));
        assertTrue(read.path("groovyScript").asText().contains("qty * 2"));

        // A list runs the script once per row, so 3 becomes 6 and 5 becomes 10, compared as text.
        JsonNode run = ok(execute(doubling, List.of(row("qty", 3), row("qty", 5)), wh));
        assertEquals(List.of("6", "10"), column(run, "total"));
        // A single object runs once: qty 6 gives a total of 12.
        assertEquals(12, ok(execute(doubling, row("qty", 6), wh)).path("total").asInt());
        // Without a script the print data comes back as it was sent.
        assertEquals(mapper.valueToTree(List.of(row("qty", 3))), ok(execute(plain, List.of(row("qty", 3)), wh)));
        // An unknown template code is refused.
        assertEquals("WMS_F30E530F", msg(execute(unique("NOPE"), row("qty", 1), wh)));

        // The export answers with bytes that are parsed as a JSON array; a Set is compared because
        // the order is not fixed.
        JsonNode exported = mapper.readTree(rest.postForObject(DESIGN + "exportByFilter", filter("templateCode", List.of(doubling, plain), "IN"), byte[].class));
        assertEquals(Set.of(doubling, plain), Set.copyOf(column(exported, "templateCode")));
    }

    @Test
    void scriptResultsAreReadAsJsonAndAFailedRowKeepsItsData() {
        String wh = createWhcenter();
        // The script returns a text of JSON, or throws when the row has bad set.
        String code = saveTemplate(unique("TD"), "if (printData.bad) throw new RuntimeException('bad'); return '{\"n\":' + printData.n + '}'", wh);
        // A text result is read as JSON; a row whose script fails comes back unchanged.
        JsonNode rows = ok(execute(code, List.of(row("n", 1), row("n", 2, "bad", true)), wh));
        // The first row's text {"n":1} parses to a copy of that row, and the second row throws and
        // is kept as sent, so the list equals its input.
        assertEquals(mapper.valueToTree(List.of(row("n", 1), row("n", 2, "bad", true))), rows);
        // A single object's text result is parsed too: n 7 gives {"n":7}.
        assertEquals(7, ok(execute(code, row("n", 7), wh)).path("n").asInt());
        // A single object whose script fails fails the call.
        JsonNode failed = execute(code, row("n", 2, "bad", true), wh);
        // Unlike a row of a list, a failing single object makes the call answer state false with a
        // message code.
        assertEquals("false/WMS_8AC700FC", fields(failed, "state", "message"));
    }

    @Test
    void scriptsFillGoodsDataThroughStoreScriptImpl() throws Exception {
        Layout l = layout();
        String sub = unique("S");
        // Goods 0 gets two main locations under different sub-stocks; the script asks for sub,
        // whose location is location 1.
        ok(post("/wmsMainLocation/v1/saveMainLocation", row("goodsId", l.goodsIds().get(0), "goodsCode", l.goods().get(0), "detailList",
                List.of(row("subStockCode", sub, "locationCode", l.locations().get(1), "locationType", "main"),
                        row("subStockCode", unique("S"), "locationCode", l.locations().get(0), "locationType", "main"))), l.wh()));
        String main = saveTemplate(unique("TD"), "return storeScriptImpl.backfillGoodsMainLocation(printData, '" + sub + "')", l.wh());
        String relation = saveTemplate(unique("TD"), "return storeScriptImpl.backfillRelationGoodsInfo(printData)", l.wh());

        JsonNode mains = ok(execute(main, List.of(row("id", l.goodsIds().get(0)), row("id", l.goodsIds().get(1))), l.wh()));
        assertEquals(l.locations().get(1), mains.get(0).path("mainLocationCode").asText());
        // Goods 1 has no main location, so the field is not added to its row.
        assertTrue(mains.get(1).path("mainLocationCode").isMissingNode());

        JsonNode related = ok(execute(relation, List.of(row("relationGoodsId", l.goodsIds().get(0)), row("relationGoodsId", "nope")), l.wh()));
        assertEquals("g0", related.get(0).path("relationGoodsName").asText());
        assertEquals("M0", related.get(0).path("model").asText());
        // A row whose related goods id is unknown comes back unchanged.
        assertEquals(mapper.valueToTree(row("relationGoodsId", "nope")), related.get(1));

        // The goods' image, filed through the file service, comes to the script through the portal.
        byte[] picture = {1, 2, 3};
        String fileId = upload("/openApi/system/file/v1/upload", picture, l.wh()).path("value").path("fileId").asText();
        // The file is named after goods 0 plus ".png", which ties the upload to that goods only.
        ok(post("/wmsGoods/v1/saveGoodsFileDetail", List.of(row("fileId", fileId, "fileName", l.goods().get(0) + ".png")), l.wh()));
        String image = saveTemplate(unique("TD"), "return storeScriptImpl.backfillGoodsImageData(printData)", l.wh());
        JsonNode images = ok(execute(image, List.of(row("id", l.goodsIds().get(0)), row("id", l.goodsIds().get(1))), l.wh()));
        // The image comes back as the Base64 text of the same three bytes; goods 1 has no image
        // and gets no field.
        assertEquals(java.util.Base64.getEncoder().encodeToString(picture), images.get(0).path("imageData").asText());
        assertTrue(images.get(1).path("imageData").isMissingNode());
    }

    @Test
    void variablesOfAModuleComeWithTheirEnabledChildren() {
        String wh = createWhcenter();
        String module = unique("MOD");
        String items = unique("items");
        ok(post("/wmsTemplateVariable/v1/save", row("key", items, "name", "items", "type", "array", "module", module), wh));
        ok(post("/wmsTemplateVariable/v1/save", row("key", unique("no"), "name", "no", "type", "string", "module", module), wh));
        // A key that already exists in the module is refused, and the message names that key.
        assertEquals("WMS_997DF78E" + items + "WMS_423984E6", msg(post("/wmsTemplateVariable/v1/save", row("key", items, "name", "again",
                "type", "string", "module", module), wh)));

        JsonNode top = get("/wmsTemplateVariable/v1/getListByModule?module=" + module, wh);
        String parentId = find(top, "key", items).path("id").asText();
        String qty = unique("qty");
        ok(post("/wmsTemplateVariable/v1/save", row("key", qty, "name", "qty", "type", "number", "module", module, "parentId", parentId), wh));
        // A second child that is saved disabled.
        ok(post("/wmsTemplateVariable/v1/save", row("key", unique("off"), "name", "off", "type", "number", "module", module,
                "parentId", parentId, "enabled", 0), wh));

        top = get("/wmsTemplateVariable/v1/getListByModule?module=" + module, wh);
        // Only the two top-level variables are listed; children sit under childVariable, where the
        // disabled one is left out.
        assertEquals(2, top.size());
        assertEquals(List.of(qty), column(find(top, "key", items).path("childVariable"), "key"));
    }
}
