/*
 * Drives the barcode-rule, barcode-record and barcode-parse endpoints over HTTP for owners
 * identified by code. Rules are saved per owner, listed in sn order, tried against a sample
 * barcode and reordered with batchSetSn. Records are saved per source and owner; a later reading
 * does not replace an earlier one, and parsing reads a record when one exists and stores one after
 * parsing through a rule. STARRED and CUT are the two rule definitions used.
 */
package com.branovik.store;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.fasterxml.jackson.databind.JsonNode;

import java.util.List;
import java.util.Map;

import org.junit.jupiter.api.Test;

/**
 * Barcode rules per owner, their test and barcode parsing (the goods a barcode names:
 * GoodsTest); the records of scanned barcodes.
 */
class BarcodeTest extends StoreTestSupport {

    /** A rule of goods code, Q and pack quantity, separated by stars. */
    private static final String STARRED = "{\"separator\":\"*\",\"content\":[{\"type\":\"param\",\"name\":\"goodsCode\"},"
            + "{\"type\":\"fixed\",\"value\":\"Q\"},{\"type\":\"param\",\"name\":\"snp\"}]}";

    /** A rule of four characters of goods code, the rest the batch. */
    private static final String CUT = "{\"content\":[{\"type\":\"param\",\"name\":\"goodsCode\",\"length\":4},{\"type\":\"param\",\"name\":\"ownerBatchNo\"}]}";

    /**
     * Saves an enabled rule for the owner, then queries by rule code and returns the id of the
     * first row found; the save answer itself is not checked.
     */
    private String rule(String ownerCode, String code, String json) {
        post("/wmsBarcodeRule/v1/save", Map.of("ruleCode", code, "ownerCode", ownerCode, "enabled", 1, "rule", json), null);
        return post("/wmsBarcodeRule/v1/query", filter("ruleCode", code, "IN"), null).path("rows").get(0).path("id").asText();
    }

    /**
     * Parses a scanned code for an owner; both values are appended to the query string as they
     * are, without URL encoding.
     */
    private JsonNode parse(String ownerCode, String scanCode) {
        return get("/wmsGoods/v1/parseBarcode?ownerCode=" + ownerCode + "&scanCode=" + scanCode, null);
    }

    @Test
    void rulesOfAnOwnerAreTestedOrderedAndParseBarcodes() {
        String ownerCode = unique("OW");
        String ruleCode = unique("BR");
        String starred = rule(ownerCode, ruleCode, STARRED);
        String cut = rule(ownerCode, unique("BR"), CUT);
        JsonNode enabled = get("/wmsBarcodeRule/v1/listEnabledByOwnerCode?ownerCode=" + ownerCode, null);
        // Enabled rules list in save order, STARRED first, and are numbered sn 0 and 1.
        assertEquals(List.of(starred, cut), column(enabled, "id"));
        assertEquals(List.of("0", "1"), column(enabled, "sn"));
        // Saving again under an existing rule code is refused with WMS_ED0304EA.
        assertEquals("WMS_ED0304EA", msg(post("/wmsBarcodeRule/v1/save", Map.of("ruleCode", ruleCode, "ownerCode", ownerCode, "rule", CUT), null)));

        // STARRED applied to AB12*Q*12 splits at the stars; only its two param parts give values,
        // AB12 and 12, while the fixed Q gives none.
        JsonNode tried = post("/wmsBarcodeRule/v1/test", Map.of("rule", STARRED, "barcode", "AB12*Q*12"), null).path("value");
        assertEquals(List.of("AB12", "12"), column(tried, "value"));
        // With STARRED listed first, ABCD*Q*7 parses to goods code ABCD, pack quantity 7 and the
        // owner's own code.
        JsonNode parsed = parse(ownerCode, "ABCD*Q*7");
        assertEquals("ABCD/7/" + ownerCode, fields(parsed, "goodsCode", "snp", "ownerCode"));
        // Swapping the sn values puts CUT first in the listing, so the order follows sn and not
        // save time.
        post("/wmsBarcodeRule/v1/batchSetSn", List.of(Map.of("id", cut, "sn", 0), Map.of("id", starred, "sn", 1)), null);
        assertEquals(List.of(cut, starred), column(get("/wmsBarcodeRule/v1/listEnabledByOwnerCode?ownerCode=" + ownerCode, null), "id"));
    }

    @Test
    void recordsKeepTheFirstReadingOfABarcodePerOwner() {
        String source = unique("SRC");
        String owner1 = unique("OW");
        String owner2 = unique("OW");
        // One call stores readings of the same source for two owners and answers with
        // WMS_3B108349.
        assertEquals("WMS_3B108349", msg(post("/wmsBarcodeRecord/v1/saveRecord", List.of(Map.of("source", source, "ownerCode", owner1,
                "goodsCode", "G1", "ownerBatchNo", "B1", "snp", 5), Map.of("source", source, "ownerCode", owner2, "goodsCode", "G2")), null)));
        // A later reading for owner1 with other goods; the record read back below still holds G1,
        // B1 and 5.
        post("/wmsBarcodeRecord/v1/saveRecord", List.of(Map.of("source", source, "ownerCode", owner1, "goodsCode", "OTHER")), null);

        JsonNode record = get("/wmsBarcodeRecord/v1/getRecord?ownerCode=" + owner1 + "&source=" + source, null).path("value");
        assertEquals(List.of("G1", "B1", "5"), List.of(record.path("goodsCode").asText(), record.path("ownerBatchNo").asText(), record.path("snp").asText()));
        assertEquals(2, get("/wmsBarcodeRecord/v1/getList?source=" + source, null).path("value").size());

        // A recorded barcode answers from its record without a rule; a parsed one is recorded.
        assertEquals("G1", parse(owner1, source).path("goodsCode").asText());
        // A rule for owner1 is saved only now, so the G1 answer above came from the record.
        rule(owner1, unique("BR"), STARRED);
        // A code ending in *Q*3 gives pack quantity 3 under STARRED, which the record stored by
        // the parse then holds.
        String scanned = unique("SC") + "*Q*3";
        parse(owner1, scanned);
        assertEquals(3, get("/wmsBarcodeRecord/v1/getRecord?ownerCode=" + owner1 + "&source=" + scanned, null).path("value").path("snp").asInt());
    }
}
