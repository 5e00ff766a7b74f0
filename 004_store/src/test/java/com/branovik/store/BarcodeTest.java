package com.branovik.store;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.fasterxml.jackson.databind.JsonNode;

import java.util.List;
import java.util.Map;

import org.junit.jupiter.api.Test;

/**
 * Jobs 22 and 23: barcode rules per owner, their test and barcode parsing (the goods a barcode names:
 * GoodsTest); the records of scanned barcodes.
 */
class BarcodeTest extends GoodsContainersTestSupport {

    /** goods code * Q * pack quantity */
    private static final String STARRED = "{\"separator\":\"*\",\"content\":[{\"type\":\"param\",\"name\":\"goodsCode\"},"
            + "{\"type\":\"fixed\",\"value\":\"Q\"},{\"type\":\"param\",\"name\":\"snp\"}]}";

    /** four characters of goods code, the rest the batch */
    private static final String CUT = "{\"content\":[{\"type\":\"param\",\"name\":\"goodsCode\",\"length\":4},{\"type\":\"param\",\"name\":\"ownerBatchNo\"}]}";

    private String rule(String ownerCode, String code, String json) {
        post("/wmsBarcodeRule/v1/save", Map.of("ruleCode", code, "ownerCode", ownerCode, "enabled", 1, "rule", json), null);
        return post("/wmsBarcodeRule/v1/query", whereIn("ruleCode", code), null).path("rows").get(0).path("id").asText();
    }

    private JsonNode parse(String ownerCode, String scanCode) {
        return get("/wmsGoods/v1/parseBarcode?ownerCode=" + ownerCode + "&scanCode=" + scanCode, null);
    }

    @Test
    void rulesOfAnOwnerParseBarcodesInTheirOrder() {
        String ownerCode = unique("OW");
        String ruleCode = unique("BR");
        String starred = rule(ownerCode, ruleCode, STARRED);
        String cut = rule(ownerCode, unique("BR"), CUT);
        JsonNode enabled = get("/wmsBarcodeRule/v1/listEnabledByOwnerCode?ownerCode=" + ownerCode, null);
        assertEquals(2, enabled.size());
        assertEquals(List.of(starred, "0", cut, "1"), List.of(enabled.get(0).path("id").asText(), enabled.get(0).path("sn").asText(),
                enabled.get(1).path("id").asText(), enabled.get(1).path("sn").asText()));
        assertEquals("WMS_ED0304EA", message(post("/wmsBarcodeRule/v1/save", Map.of("ruleCode", ruleCode, "ownerCode", ownerCode, "rule", CUT), null)));

        JsonNode tried = post("/wmsBarcodeRule/v1/test", Map.of("rule", STARRED, "barcode", "AB12*Q*12"), null).path("value");
        assertEquals("AB12", tried.get(0).path("value").asText());
        assertEquals(12, tried.get(1).path("value").asInt());
        assertTrue(message(post("/wmsBarcodeRule/v1/test", Map.of("rule", STARRED, "barcode", "AB12*X*12"), null)).startsWith("WMS_887A3FF6"));

        // the first rule in sn order that fits reads the barcode
        JsonNode first = parse(ownerCode, "ABCD*Q*7");
        assertEquals(List.of("ABCD", "7", ownerCode), List.of(first.path("goodsCode").asText(), first.path("snp").asText(), first.path("ownerCode").asText()));
        assertEquals("B0042", parse(ownerCode, "WXYZB0042").path("ownerBatchNo").asText());
        post("/wmsBarcodeRule/v1/batchSetSn", List.of(Map.of("id", cut, "sn", 0), Map.of("id", starred, "sn", 1)), null);
        assertEquals("*Q*8", parse(ownerCode, "EFGH*Q*8").path("ownerBatchNo").asText());
        get("/wmsBarcodeRule/v1/changeEnable?id=" + cut + "&enable=0", null);
        assertEquals(8, parse(ownerCode, "IJKL*Q*8").path("snp").asInt());
        assertTrue(parse(ownerCode, "no-rule-fits").isNull());
        assertTrue(parse(unique("OW"), "ABCD*Q*7").isNull());
    }

    @Test
    void recordsKeepTheFirstReadingOfABarcodePerOwner() {
        String source = unique("SRC");
        String owner1 = unique("OW");
        String owner2 = unique("OW");
        assertEquals("WMS_3B108349", message(post("/wmsBarcodeRecord/v1/saveRecord", List.of(Map.of("source", source, "ownerCode", owner1,
                "goodsCode", "G1", "ownerBatchNo", "B1", "snp", 5), Map.of("source", source, "ownerCode", owner2, "goodsCode", "G2")), null)));
        post("/wmsBarcodeRecord/v1/saveRecord", List.of(Map.of("source", source, "ownerCode", owner1, "goodsCode", "OTHER")), null);

        JsonNode record = get("/wmsBarcodeRecord/v1/getRecord?ownerCode=" + owner1 + "&source=" + source, null).path("value");
        assertEquals(List.of("G1", "B1", "5"), List.of(record.path("goodsCode").asText(), record.path("ownerBatchNo").asText(), record.path("snp").asText()));
        assertEquals(2, get("/wmsBarcodeRecord/v1/getList?source=" + source, null).path("value").size());

        // a recorded barcode answers from its record, no rule needed; a parsed one is recorded
        assertEquals("G1", parse(owner1, source).path("goodsCode").asText());
        rule(owner1, unique("BR"), STARRED);
        String scanned = unique("SC") + "*Q*3";
        parse(owner1, scanned);
        assertEquals(3, get("/wmsBarcodeRecord/v1/getRecord?ownerCode=" + owner1 + "&source=" + scanned, null).path("value").path("snp").asInt());
    }
}
