/*
 * Drives the goods-setup endpoints over HTTP against a fresh warehouse centre in each test, using
 * the helpers inherited from StoreTestSupport. Each test builds its own owner and uniquely coded
 * goods. It then sends data through save, query, Excel export and Excel import, and checks both
 * the stored fields and the message code that a refused request returns. The kit test relies on
 * product() creating a finished product flagged as a kit, whose id then serves as the BOM parent.
 * The packaging and special-goods tests also import into second or third centres, to show that
 * codes, not ids, carry rows across.
 */
package com.branovik.store;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.fasterxml.jackson.databind.JsonNode;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.jupiter.api.Test;

/**
 * What goods are set up with: kits (BOM) and the kit check, packaging materials and
 * product packages, main locations, special goods.
 */
class GoodsSettingsTest extends StoreTestSupport {

    /** Saves a finished product of the owner and answers its id. */
    private String product(String wh, String ownerId, String code) {
        // Products go through saveProduct rather than goods(), and the kit value "1" is saved with
        // them; the kit check later reads it back as kitFlag 1.
        post("/wmsGoods/v1/saveProduct", Map.of("ownerId", ownerId, "goodsCode", code, "goodsName", code, "goodsTypeId", "0001", "kit", "1"), wh);
        // Looks the product up by owner id and goods code and takes value.id, which the BOM and
        // package calls then use as parentGoodsId.
        return get("/wmsGoods/v1/getByCode?ownerId=" + ownerId + "&goodsCode=" + code, wh).path("value").path("id").asText();
    }

    /**
     * Builds one kit with three components: c3 added by hand, and c1 and c2 added by import. It
     * then checks replacement on re-import, the export round trip, refused files, the kit check
     * and removal together with the product.
     */
    @Test
    void kitsAreImportedCheckedAndGoneWithTheirProduct() throws Exception {
        String wh = createWhcenter();
        JsonNode owner = owner(wh);
        String ownerId = owner.path("id").asText();
        String code = owner.path("partnerCode").asText();
        String kit = unique("PR");
        String kitId = product(wh, ownerId, kit);
        String c1 = unique("GD");
        String c2 = unique("GD");
        goods(wh, ownerId, c1, Map.of());
        goods(wh, ownerId, c2, Map.of());
        String c3Id = goods(wh, ownerId, unique("GD"), Map.of());
        // c3 joins the BOM by hand before any import, so the count of 3 below shows that an import
        // adds to the kit's existing components rather than replacing them.
        ok(post("/wmsGoodsBom/v1/save", Map.of("parentGoodsId", kitId, "goodsId", c3Id, "qty", 1), wh));

        // Column order of the BOM sheet, as the rows below fill it: owner code, parent product
        // code, component code, quantity, remark.
        String[] titles = {"货主编号", "成品编号", "组件编号", "组件数量", "备注"};
        // Two rows under one parent: c1 with quantity 2 and c2 with quantity 3.
        ok(upload("/wmsGoodsBom/v1/importData", xlsx(titles, new String[] {code, kit, c1, "2", "r"}, new String[] {code, kit, c2, "3", ""}), wh));
        // Importing a pair again replaces it.
        upload("/wmsGoodsBom/v1/importData", xlsx(titles, new String[] {code, kit, c1, "5", ""}), wh);
        // Keys the kit's BOM rows by component code: 3 entries means c1, c2 and c3 are all there,
        // and c1 holds 5 from the re-import instead of the first 2.
        Map<String, JsonNode> bom = byField(post("/wmsGoodsBom/v1/queryByParentGoodsIds", List.of(kitId), wh).path("value"), "goodsCode");
        assertEquals(3, bom.size(), bom.toString());
        assertEquals(5, bom.get(c1).path("qty").asInt());
        // The query answers the parent's code as well as its id.
        assertEquals(kit, bom.get(c2).path("parentGoodsCode").asText());
        // The export reads back through the import with the product's and the components' codes.
        ok(upload("/wmsGoodsBom/v1/importData", download("/wmsGoodsBom/v1/exportByFilter", filter("parentGoodsId", kitId, "IN"), wh), wh));
        // A parent must be a finished product, and a component must exist.
        assertEquals("WMS_0978709D", msg(upload("/wmsGoodsBom/v1/importData", xlsx(titles, new String[] {code, c1, c2, "1", ""}), wh)));
        // A valid row followed by one that names a component code no goods carries; the whole file
        // is answered with a single message code.
        assertEquals("WMS_06E7F9EA", msg(upload("/wmsGoodsBom/v1/importData", xlsx(titles, new String[] {code, kit, c2, "1", ""},
                new String[] {code, kit, "NOPE" + c2, "1", ""}), wh)));
        // No row of the refused files has added a component to the kit, which still holds c1, c2
        // and c3.
        assertEquals(3, post("/wmsGoodsBom/v1/queryByParentGoodsIds", List.of(kitId), wh).path("value").size());

        // One entry per owner code and goods code, with an optional component code, answered in
        // the same order: entry 0 is the kit asked about c1, entry 1 is a plain goods asked about
        // c2, and entry 2 is an unknown code with no component.
        JsonNode checked = post("/wmsGoods/v1/checkKitFlogByGoodsCode", List.of(Map.of("partnerCode", code, "goodsCode", kit, "componentCode", c1),
                Map.of("partnerCode", code, "goodsCode", c1, "componentCode", c2), Map.of("partnerCode", code, "goodsCode", "NOPE" + kit)), wh);
        // kitFlag reflects the kit value that product() saved.
        assertEquals(1, checked.get(0).path("kitFlag").asInt());
        assertTrue(checked.get(0).path("inBom").asBoolean());
        // c1 is plain goods with no BOM, so c2 is not in its BOM.
        assertFalse(checked.get(1).path("inBom").asBoolean());
        // An unknown goods code still gets an entry, marked goodsExist false, rather than being
        // dropped.
        assertFalse(checked.get(2).path("goodsExist").asBoolean());
        // The component list, read by owner id and kit code, carries the BOM quantity as
        // componentQty; c2 still has the 3 from the first import because no accepted row changed
        // it.
        Map<String, JsonNode> components = byField(get("/wmsGoods/v1/getGoodsBomList?ownerId=" + ownerId + "&goodsCode=" + kit, wh).path("value"), "goodsCode");
        assertEquals(3, components.get(c2).path("componentQty").asInt());

        // Deleting the product also removes its BOM rows, as the empty query below shows.
        delete("/wmsGoods/v1/deleteByIds?ids=" + kitId, wh);
        assertEquals(0, post("/wmsGoodsBom/v1/queryByParentGoodsIds", List.of(kitId), wh).path("value").size());
    }

    /**
     * Saves a packaging material with a fixed unit, procurementDefine and type and the given size,
     * then answers its id by querying its code back.
     */
    private String material(String wh, String code, String size) {
        ok(post("/wmsPackagingGoods/v1/save", Map.of("code", code, "name", "name " + code, "unit", "个", "procurementDefine", "normal",
                "type", "纸盒", "size", size), wh));
        // Takes the first row of the code query as the material; the duplicate-code refusal in the
        // test keeps a code to one material per centre.
        return post("/wmsPackagingGoods/v1/query", filter("code", code, "IN"), wh).path("rows").get(0).path("id").asText();
    }

    /**
     * Covers packaging materials (duplicate refusal, export, import into another centre) and then
     * the packages that tie a product to those materials for each sub-inventory.
     */
    @Test
    void packagingMaterialsAndProductPackages() throws Exception {
        String wh = createWhcenter();
        String m1 = unique("PM");
        String m2 = unique("PM");
        String m1Id = material(wh, m1, "large");
        material(wh, m2, "normal");
        // A second save of m1 is refused with a message that ends in the duplicated code, so the
        // expected text is built from m1.
        assertEquals("WMS_PACKAGING_CODE_EXISTS" + m1, msg(post("/wmsPackagingGoods/v1/save", Map.of("code", m1, "name", "again"), wh)));
        // The export filter takes a list of codes here, where other calls pass one comma-joined
        // string.
        byte[] file = download("/wmsPackagingGoods/v1/exportByFilter", filter("code", List.of(m1, m2), "IN"), wh);
        List<List<String>> rows = cells(file);
        // The export writes labels in columns 4 and 6, and the import into the other centre turns
        // them back into the stored values normal and large, as checked below.
        assertTrue(rows.stream().anyMatch(r -> r.get(0).equals(m1) && r.get(4).equals("常规品种") && r.get(6).equals("大")), rows.toString());
        // The fresh centre has none of these codes, so the import there must create both materials
        // from the file alone.
        String other = createWhcenter();
        ok(upload("/wmsPackagingGoods/v1/importData", file, other));
        Map<String, JsonNode> imported = byField(post("/wmsPackagingGoods/v1/query", filter("code", List.of(m1, m2), "IN"), other).path("rows"), "code");
        assertEquals(2, imported.size());
        // m1 keeps size large, and m2 keeps procurementDefine normal and its type, after the trip
        // through the file.
        assertEquals(List.of("large", "normal", "纸盒"), List.of(imported.get(m1).path("size").asText(),
                imported.get(m2).path("procurementDefine").asText(), imported.get(m2).path("type").asText()));

        // Packages of a product are saved by hand or imported per sub-inventory, an import replacing that sub-inventory's.
        JsonNode owner = owner(wh);
        String code = owner.path("partnerCode").asText();
        String product = unique("PR");
        // The product is given the same owner whose code the package rows name, so the import rows
        // find it.
        String productId = product(wh, owner.path("id").asText(), product);
        // A hand-saved package in sub-inventory S1, which the S2 imports below leave in place.
        ok(post("/wmsGoodsPackage/v1/save", Map.of("parentGoodsId", productId, "materialId", m1Id, "goodsQty", 10, "materialQty", 1,
                "type", "outer", "subInventory", "S1"), wh));
        // Saving the product's first package turns its isPackConf on.
        assertEquals(1, get("/wmsGoods/v1/getDetail?id=" + productId, wh).path("value").path("isPackConf").asInt());
        // The export reads back through the import with the packaging material's code.
        ok(upload("/wmsGoodsPackage/v1/importData?subInventory=S2", download("/wmsGoodsPackage/v1/exportByFilter",
                filter("parentGoodsId", productId, "IN"), wh), wh));
        // The S1 export imported with subInventory=S2 now also sits under S2 with m1's code, so
        // the query parameter chooses the sub-inventory the rows go to.
        assertEquals(m1, byField(get("/wmsGoods/v1/getDetail?id=" + productId, wh).path("value").path("goodsPackageList"), "subInventory")
                .get("S2").path("materialCode").asText());
        // Package sheet columns, as the rows below fill them: owner code, product code, package
        // level label, product quantity, material code, material quantity.
        String[] titles = {"货主编号", "成品编号", "包装层级", "成品数量", "材料编号", "材料用量"};
        // Two package levels for S2 in one file.
        ok(upload("/wmsGoodsPackage/v1/importData?subInventory=S2", xlsx(titles, new String[] {code, product, "内包装", "1", m1, "2"},
                new String[] {code, product, "中包装", "5", m2, "1"}), wh));
        // A second S2 import that names only the inner level, with m2 and quantity 4; the checks
        // below find S2 holding that row and S1 still holding m1.
        upload("/wmsGoodsPackage/v1/importData?subInventory=S2", xlsx(titles, new String[] {code, product, "内包装", "1", m2, "4"}), wh);
        Map<String, JsonNode> packages = byField(get("/wmsGoods/v1/getDetail?id=" + productId, wh).path("value").path("goodsPackageList"), "subInventory");
        assertEquals(2, packages.size());
        assertEquals(m1, packages.get("S1").path("materialCode").asText());
        // The level label of the last import is stored as inner, with material quantity 4 and
        // material m2.
        assertEquals(List.of("inner", 4, m2), List.of(packages.get("S2").path("type").asText(), packages.get("S2").path("materialQty").asInt(),
                packages.get("S2").path("materialCode").asText()));
        // An empty subInventory parameter, with the level column blank as well, is refused.
        assertEquals("WMS_D53089CD", msg(upload("/wmsGoodsPackage/v1/importData?subInventory=", xlsx(titles, new String[] {code, product, "", "1", m1, "2"}), wh)));
        // A material code that does not exist is answered with the same message code as a missing
        // BOM component.
        assertEquals("WMS_06E7F9EA", msg(upload("/wmsGoodsPackage/v1/importData?subInventory=S3", xlsx(titles,
                new String[] {code, product, "内包装", "1", "NOPE" + m1, "2"}), wh)));
        // Without packages a product is no longer configured.
        delete("/wmsGoodsPackage/v1/deleteByIds?ids=" + packages.get("S1").path("id").asText() + "," + packages.get("S2").path("id").asText(), wh);
        // isPackConf drops back to 0 once the product's last packages are deleted.
        assertEquals(0, get("/wmsGoods/v1/getDetail?id=" + productId, wh).path("value").path("isPackConf").asInt());
    }

    /**
     * Tests main locations per goods and sub-inventory. It covers the rule of one main location on
     * save, the batch save, look-up with and without a sub-inventory, the export of the goods
     * list, and the Excel import with its code checks.
     */
    @Test
    void goodsGetOneMainLocationPerSubInventory() throws Exception {
        String wh = createWhcenter();
        String regionId = region(wh);
        String loc1 = location(wh, regionId).path("code").asText();
        String loc2 = location(wh, regionId).path("code").asText();
        JsonNode owner = owner(wh);
        String g1 = unique("GD");
        String g2 = unique("GD");
        String g3 = unique("GD");
        String g1Id = goods(wh, owner.path("id").asText(), g1, Map.of());
        String g2Id = goods(wh, owner.path("id").asText(), g2, Map.of());
        String g3Id = goods(wh, owner.path("id").asText(), g3, Map.of());
        // One main location in S1 with safety stock 3, reused by the refused save below.
        Map<String, Object> main = Map.of("subStockCode", "S1", "locationCode", loc1, "locationType", "main", "safetyStockQty", 3);
        // A main location and a reserve location in the same sub-inventory are accepted together.
        ok(post("/wmsMainLocation/v1/saveMainLocation", Map.of("goodsId", g1Id, "goodsCode", g1, "detailList", List.of(main,
                Map.of("subStockCode", "S1", "locationCode", loc2, "locationType", "reserve"))), wh));
        // Two main locations in S1 for the same goods are refused.
        assertEquals("WMS_52E62887", msg(post("/wmsMainLocation/v1/saveMainLocation", Map.of("goodsId", g1Id, "goodsCode", g1, "detailList",
                List.of(main, Map.of("subStockCode", "S1", "locationCode", loc2, "locationType", "main"))), wh)));
        // One detail list is applied to both g2 and g3, so each gets loc2 as its main location in
        // S2.
        ok(post("/wmsMainLocation/v1/batchSaveMainLocation", Map.of("goodsIds", List.of(g2Id, g3Id), "detailList", List.of(
                Map.of("subStockCode", "S2", "locationCode", loc2, "locationType", "main"))), wh));
        // With subStockCode=S1 only g1 has a main location, so one row comes back, and
        // safetyStockQty is compared as the text "3".
        JsonNode mains = post("/wmsMainLocation/v1/getMainByGoodCodesAndSubCode?subStockCode=S1", List.of(g1, g2, g3), wh).path("value");
        assertEquals(1, mains.size());
        assertEquals(List.of(loc1, "3"), List.of(mains.get(0).path("locationCode").asText(), mains.get(0).path("safetyStockQty").asText()));
        // Without a sub-inventory the look-up answers all three main locations: g1's in S1, and
        // g2's and g3's in S2.
        assertEquals(3, post("/wmsMainLocation/v1/getMainByGoodCodesAndSubCode", List.of(g1, g2, g3), wh).path("value").size());

        // The goods list shows which goods have main locations, and where.
        post("/wmsMainLocation/v1/saveMainLocation", Map.of("goodsId", g3Id, "goodsCode", g3, "detailList", List.of()), wh);
        // One row per goods plus one more, 4 in all for g1, g2 and g3.
        List<List<String>> rows = cells(download("/wmsMainLocation/v1/exportByFilter", filter("goodsCode", g1 + "," + g2 + "," + g3, "IN"), wh));
        assertEquals(4, rows.size());
        // g1's row holds the owner name, the goods name, the code, a flag label and its main
        // location loc1.
        assertTrue(rows.contains(List.of(owner.path("partnerName").asText(), "name " + g1, g1, "是", loc1)), rows.toString());
        // g3 carries a different flag label in column 3, now that its list has been emptied.
        assertTrue(rows.stream().anyMatch(r -> r.get(2).equals(g3) && r.get(3).equals("否")), rows.toString());

        // The import checks every code it names against the centre, the sub-inventory too.
        String[] titles = {"货物编码", "货主编码", "项目编码", "安全库存数量", "主库位", "子库存"};
        String project = unique("PJ");
        project(wh, project);
        String code = owner.path("partnerCode").asText();
        String sub = unique("S");
        // An unknown location code is refused, with the code appended to the message.
        assertEquals("WMS_B46635AENOPE", msg(upload("/wmsMainLocation/v1/importExcelData", xlsx(titles, new String[] {g3, code, project, "1", "NOPE", sub}), wh)));
        byte[] file = xlsx(titles, new String[] {g3, code, project, "1", loc1, sub});
        // With a real location, the sub-inventory the centre does not have is refused, with its
        // code appended.
        assertEquals("WMS_04EB718D" + sub, msg(upload("/wmsMainLocation/v1/importExcelData", file, wh)));
        // The same file is accepted once the sub-inventory is created and the project is linked to
        // the owner.
        ok(post("/wmsWhcenterSubinv/v1/save", Map.of("subCode", sub, "status", 1), wh));
        // The project's id comes from the open API by code and is needed for the project-owner
        // link.
        String projectId = get("/openApi/store/project/v1/getByCode?code=" + project, wh).path("value").path("id").asText();
        post("/wmsProjectOwner/v1/save", Map.of("projectId", projectId, "ownerId", owner.path("id").asText()), wh);
        ok(upload("/wmsMainLocation/v1/importExcelData", file, wh));
        // g3 now has loc1 as its main location in the new sub-inventory.
        assertEquals(loc1, post("/wmsMainLocation/v1/getMainByGoodCodesAndSubCode?subStockCode=" + sub, List.of(g3), wh).path("value").get(0).path("locationCode").asText());
        // Other goods get their own main locations in that sub-inventory, from one file.
        ok(upload("/wmsMainLocation/v1/importExcelData", xlsx(titles, new String[] {g1, code, project, "1", loc2, sub},
                new String[] {g2, code, project, "2", loc2, sub}), wh));
        // All three goods hold a main location in sub: g3 from the first file, and g1 and g2 from
        // this one, both on loc2.
        assertEquals(3, post("/wmsMainLocation/v1/getMainByGoodCodesAndSubCode?subStockCode=" + sub, List.of(g1, g2, g3), wh).path("value").size());
    }

    /**
     * Fetches the oil-type special goods records of the given goods ids, keyed by goodsId.
     */
    private Map<String, JsonNode> special(String wh, String... goodsIds) {
        return byField(post("/wmsSpecialGoods/v1/getByGoodsIds?type=oil", List.of(goodsIds), wh).path("value"), "goodsId");
    }

    /**
     * Special goods: one record per goods, batch and state updates, the export, and import across
     * centres by owner and goods codes.
     */
    @Test
    void specialGoodsAreKeptOncePerGoodsUpdatedTogetherAndGoThroughExcel() throws Exception {
        String wh = createWhcenter();
        JsonNode owner = owner(wh);
        String ownerId = owner.path("id").asText();
        String g1 = unique("GD");
        String g2 = unique("GD");
        String g1Id = goods(wh, ownerId, g1, Map.of());
        String g2Id = goods(wh, ownerId, g2, Map.of());
        Map<String, Object> s1 = Map.of("ownerId", ownerId, "goodsId", g1Id, "goodsCode", g1, "state", 1, "type", "oil",
                "orderUnitQty", 4, "orderUnit", "L", "deliveryUnitQty", 1, "deliveryUnit", "barrel");
        // s2 is a copy of s1 with g2's id and code, because the map from Map.of cannot be changed
        // in place.
        Map<String, Object> s2 = new HashMap<>(s1);
        s2.putAll(Map.of("goodsId", g2Id, "goodsCode", g2));
        ok(post("/wmsSpecialGoods/v1/save", s1, wh));
        ok(post("/wmsSpecialGoods/v1/save", s2, wh));
        // Saving s1 again for the same goods is refused.
        assertEquals("WMS_91CA02E3", msg(post("/wmsSpecialGoods/v1/save", s1, wh)));

        Map<String, JsonNode> saved = special(wh, g1Id, g2Id);
        // The batch update sets orderUnit, orderUnitQty and deliveryUnitQty on both records and
        // leaves deliveryUnit as barrel, as the check below shows.
        post("/wmsSpecialGoods/v1/updateBatch", Map.of("ids", List.of(saved.get(g1Id).path("id").asLong(), saved.get(g2Id).path("id").asLong()),
                "orderUnit", "KG", "orderUnitQty", 6, "deliveryUnitQty", 2), wh);
        // state=false turns g2's record off, and the state then reads back as "0".
        post("/wmsSpecialGoods/v1/updateState?id=" + saved.get(g2Id).path("id").asText() + "&state=false", null, wh);
        JsonNode updated = special(wh, g1Id, g2Id).get(g2Id);
        assertEquals(List.of("KG", 6, 2, "barrel", "0"), List.of(updated.path("orderUnit").asText(), updated.path("orderUnitQty").asInt(),
                updated.path("deliveryUnitQty").asInt(), updated.path("deliveryUnit").asText(), updated.path("state").asText()));

        byte[] file = download("/wmsSpecialGoods/v1/exportByFilter", filter("goodsId", List.of(g1Id, g2Id), "IN"), wh);
        List<List<String>> rows = cells(file);
        // g2's export row: owner code, goods code, the state label of the disabled record in
        // column 4, order quantity 6 in column 5, and the type label in column 9.
        assertTrue(rows.stream().anyMatch(r -> r.get(0).equals(owner.path("partnerCode").asText()) && r.get(1).equals(g2)
                && r.get(4).equals("禁用") && r.get(5).equals("6") && r.get(9).equals("机油")), rows.toString());
        // The owner and goods codes find their goods in another centre.
        String other = createWhcenter();
        // The other centre gets an owner with the same partner code and goods with the same codes,
        // so the file's codes resolve there to different ids.
        String otherOwnerId = owner(other, owner.path("partnerCode").asText()).path("id").asText();
        goods(other, otherOwnerId, g1, Map.of());
        String o2Id = goods(other, otherOwnerId, g2, Map.of());
        ok(upload("/wmsSpecialGoods/v1/importData", file, other));
        JsonNode imported = special(other, o2Id).get(o2Id);
        // The imported record takes the other centre's owner id and keeps quantity 6 and state 0
        // from the file.
        assertEquals(List.of(otherOwnerId, 6, "0"), List.of(imported.path("ownerId").asText(), imported.path("orderUnitQty").asInt(),
                imported.path("state").asText()));
        // A third centre has the owner code but none of the goods, and it refuses the file.
        String stranger = createWhcenter();
        owner(stranger, owner.path("partnerCode").asText());
        assertEquals("WMS_BA29F8DE", msg(upload("/wmsSpecialGoods/v1/importData", file, stranger)));
    }

    /**
     * Two imports of the same goods that differ only in order quantity, 4 and then 6, leave a
     * single record holding the later value.
     */
    @Test
    void anImportedSpecialGoodsUpdatesItsRecord() throws Exception {
        String wh = createWhcenter();
        JsonNode owner = owner(wh);
        String g = unique("GD");
        String gId = goods(wh, owner.path("id").asText(), g, Map.of());
        // The columns follow the special-goods export: owner code, goods code, goods name, rule
        // description, state, order quantity, order unit, delivery quantity, delivery unit, type.
        String[] titles = {"货主编码", "货物编码", "货物名称", "换算规则描述", "状态", "开单规格数量", "开单规格单位", "发货规格数量", "发货规格单位", "类型"};
        for (String qty : List.of("4", "6")) {
            ok(upload("/wmsSpecialGoods/v1/importData", xlsx(titles, new String[] {owner.path("partnerCode").asText(), g, "", "", "启用",
                    qty, "L", "1", "barrel", "机油"}), wh));
        }
        assertEquals(6, special(wh, gId).get(gId).path("orderUnitQty").asInt());
        // The second import updated the first record instead of adding one, so g still has a
        // single row.
        assertEquals(1, post("/wmsSpecialGoods/v1/getByGoodsIds?type=oil", List.of(gId), wh).path("value").size());
    }
}
