/*
 * Exercises the goods-master endpoints of one centre: saving goods per owner, querying by code,
 * Excel export and import into other centres, finished-product import and export, label data,
 * barcode look-ups and attaching files named after goods codes. query() is the shared read path.
 * It filters by a comma-joined code list and keys the rows by goodsCode, so tests compare sets of
 * codes.
 */
package com.branovik.store;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.fasterxml.jackson.databind.JsonNode;

import java.util.List;
import java.util.Map;

import org.junit.jupiter.api.Test;

/**
 * The goods master, finished products, labels and attachment files.
 */
class GoodsTest extends StoreTestSupport {

    /**
     * Joins the codes with commas for an IN filter on goodsCode and keys the result rows by
     * goodsCode; path selects either the goods query or the product query.
     */
    private Map<String, JsonNode> query(String path, String wh, String... codes) {
        return byField(post(path, filter("goodsCode", String.join(",", codes), "IN"), wh).path("rows"), "goodsCode");
    }

    @Test
    void goodsAreSavedPerOwnerAndGoOutAndBackInThroughExcel() throws Exception {
        String wh = createWhcenter();
        JsonNode owner = owner(wh);
        String ownerId = owner.path("id").asText();
        String g1 = unique("GD");
        String g2 = unique("GD");
        // g1 carries the optional fields that the export and import are checked on; g2 has none of
        // them.
        goods(wh, ownerId, g1, Map.of("goodsBarcode", "BC" + g1, "goodsTypeId", "0022", "frequency", "high", "vulnerable", 1));
        String g2Id = goods(wh, ownerId, g2, Map.of());
        // A second goods with g1's code under the same owner is refused, with the code appended to
        // the message.
        assertEquals("WMS_GOODS_CODE_EXISTS" + g1, msg(post("/wmsGoods/v1/save", Map.of("ownerId", ownerId, "goodsCode", g1, "goodsName", "n",
                "goodsTypeId", "0001"), wh)));
        Map<String, JsonNode> saved = query("/wmsGoods/v1/query", wh, g1, g2);
        assertEquals(2, saved.size());

        byte[] file = download("/wmsGoods/v1/exportByFilter", filter("goodsCode", g1 + "," + g2, "IN"), wh);
        List<List<String>> rows = cells(file);
        // Column 5 holds a label for goods type 0022 and column 15 a label for frequency high,
        // rather than the stored values.
        assertTrue(rows.stream().anyMatch(r -> r.get(0).equals(owner.path("partnerCode").asText()) && r.get(2).equals(g1)
                && r.get(5).equals("养护品") && r.get(15).equals("高频")), rows.toString());

        // The same owner code in another centre takes the goods in by their labels; a second import updates them.
        String other = createWhcenter();
        // Goods are matched to their owner by partner code, so the other centre needs an owner
        // with that code first.
        String otherOwnerId = owner(other, owner.path("partnerCode").asText()).path("id").asText();
        ok(upload("/wmsGoods/v1/importData", file, other));
        // The same file is imported twice: the second import updates the goods, and the query
        // still finds two.
        ok(upload("/wmsGoods/v1/importData", file, other));
        Map<String, JsonNode> imported = query("/wmsGoods/v1/query", other, g1, g2);
        assertEquals(2, imported.size());
        JsonNode i1 = imported.get(g1);
        // The stored values come back from the labels: type 0022, frequency high, vulnerable 1,
        // and the barcode.
        assertEquals(List.of(otherOwnerId, "0022", "high", "1", "BC" + g1), List.of(i1.path("ownerId").asText(), i1.path("goodsTypeId").asText(),
                i1.path("frequency").asText(), i1.path("vulnerable").asText(), i1.path("goodsBarcode").asText()));
        // A centre without that owner code refuses the file.
        assertEquals("WMS_7554690D", msg(upload("/wmsGoods/v1/importData", file, createWhcenter())));

        delete("/wmsGoods/v1/deleteByIds?ids=" + g2Id, wh);
        // Only g1 remains after g2 is deleted.
        assertEquals(List.of(g1), List.copyOf(query("/wmsGoods/v1/query", wh, g1, g2).keySet()));
    }

    /**
     * Products are imported with subInventory=S1. A kit-type label maps to kit 1, each product
     * gets S1, an existing code stops the whole file, and an empty subInventory is refused.
     */
    @Test
    void finishedProductsAreImportedPerSubInventoryAndExported() throws Exception {
        String wh = createWhcenter();
        JsonNode owner = owner(wh);
        String code = owner.path("partnerCode").asText();
        String p1 = unique("PR");
        String p2 = unique("PR");
        String p3 = unique("PR");
        String[] titles = {"货主编号", "成品编号", "成品名称", "成品条码", "套件类型", "备注"};
        ok(upload("/wmsGoods/v1/importProductData?subInventory=S1", xlsx(titles, new String[] {code, p1, "name " + p1, "BC" + p1, "常规套件", ""},
                new String[] {code, p2, "name " + p2, "", "非套件", ""}), wh));
        Map<String, JsonNode> products = query("/wmsGoods/v1/productQuery", wh, p1, p2);
        // p1's kit-type label is stored as kit 1.
        assertEquals("1", products.get(p1).path("kit").asText());
        assertEquals("S1", products.get(p2).path("subInventory").asText());
        // A code the owner has already stops the whole file.
        assertTrue(msg(upload("/wmsGoods/v1/importProductData?subInventory=S1", xlsx(titles, new String[] {code, p3, "name " + p3, "", "非套件", ""},
                new String[] {code, p1, "n", "", "非套件", ""}), wh)).contains("WMS_GOODS_CODE_EXISTS" + p1));
        // p3 came before the duplicate p1 in the refused file, yet it was not created, so nothing
        // from that file is kept.
        assertEquals(2, query("/wmsGoods/v1/productQuery", wh, p1, p2, p3).size());
        // An empty subInventory parameter is refused.
        assertEquals("WMS_132EE87C", msg(upload("/wmsGoods/v1/importProductData?subInventory=", xlsx(titles, new String[] {code, p3, "n", "", "", ""}), wh)));

        List<List<String>> rows = cells(download("/wmsGoods/v1/exportFinishedProducts", filter("goodsCode", p1 + "," + p2, "IN"), wh));
        // Two products and one more row, 3 in all.
        assertEquals(3, rows.size());
        // p1's export row: owner name, code, sub-inventory S1, name, and two label columns, the
        // last being the kit-type label it was imported with.
        assertTrue(rows.contains(List.of(owner.path("partnerName").asText(), p1, "S1", "name " + p1, "未配置", "常规套件")), rows.toString());
    }

    @Test
    void finishedProductsLabelsAndAttachments() {
        String wh = createWhcenter();
        JsonNode owner = owner(wh);
        String ownerId = owner.path("id").asText();
        String g1 = unique("GD");
        String g2 = unique("GD");
        String p1 = unique("PR");
        String g1Id = goods(wh, ownerId, g1, Map.of("goodsBarcode", "BC" + g1));
        String g2Id = goods(wh, ownerId, g2, Map.of());
        ok(post("/wmsGoods/v1/saveProduct", Map.of("ownerId", ownerId, "goodsCode", p1, "goodsName", p1, "goodsTypeId", "0001"), wh));
        Map<String, JsonNode> products = query("/wmsGoods/v1/productQuery", wh, p1, g1, g2);
        // Only p1, saved through saveProduct, comes back from productQuery; the goods saved with
        // goods() are not products.
        assertEquals(List.of(p1), List.copyOf(products.keySet()));

        JsonNode label = get("/wmsGoods/v1/generateLabelInfo?id=" + g1Id, wh);
        assertEquals("BC" + g1, label.path("barcode").asText());
        assertEquals(owner.path("partnerCode").asText(), label.path("ownerCode").asText());
        // Goods without a barcode get their goods code as the label barcode.
        assertEquals(g2, get("/wmsGoods/v1/generateLabelInfo?id=" + g2Id, wh).path("barcode").asText());
        // An unknown id is refused.
        assertEquals("WMS_67F8CFEC", msg(get("/wmsGoods/v1/generateLabelInfo?id=NOPE", wh)));

        // The goods a barcode names are found by code or by barcode of their owner.
        JsonNode found = post("/wmsGoods/v1/listByBarcodes", List.of(Map.of("ownerCode", owner.path("partnerCode").asText(), "goodsCode", "BC" + g1),
                Map.of("ownerCode", owner.path("partnerCode").asText(), "goodsCode", g2), Map.of("ownerCode", "NOPE", "goodsCode", g2)), wh);
        // Each entry pairs an owner code with a code that may be either a barcode or a goods code.
        // The entry with an unknown owner yields nothing, so two results come back, g1 first and
        // g2 last.
        assertEquals(List.of(g1Id, g2Id), List.of(found.get(0).path("id").asText(), found.get(found.size() - 1).path("id").asText()));
        assertEquals(2, found.size());
        assertEquals(g1, get("/wmsGoods/v1/getByOwnerCodeAndGoodsBarcode?ownerCode=" + owner.path("partnerCode").asText() + "&goodsBarcode=BC" + g1, wh)
                .get(0).path("goodsCode").asText());

        // Files are named after the goods codes.
        assertEquals("WMS_D62A15C6NOPE" + g1, msg(post("/wmsGoods/v1/checkGoodsFileDetail", List.of(Map.of("fileName", g1 + ".png", "fileId", "f1"),
                Map.of("fileName", "NOPE" + g1 + ".pdf", "fileId", "f2")), wh)));
        // Each file name without its extension is a goods code; the png is attached to g1 as an
        // image and the pdf as a document.
        ok(post("/wmsGoods/v1/saveGoodsFileDetail", List.of(Map.of("fileName", g1 + ".png", "fileId", "img1"),
                Map.of("fileName", g1 + ".pdf", "fileId", "doc1")), wh));
        JsonNode detail = get("/wmsGoods/v1/getDetail?id=" + g1Id, wh).path("value");
        assertTrue(detail.path("imageJson").asText().contains("img1"), detail.toString());
        assertTrue(detail.path("docsJson").asText().contains("doc1"));
        // The document id goes only to docsJson.
        assertFalse(detail.path("imageJson").asText().contains("doc1"));
    }
}
