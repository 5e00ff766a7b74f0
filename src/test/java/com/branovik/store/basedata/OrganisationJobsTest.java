/*
 * The tests cover warehouse centres, sub-inventories, partners, shop mapping, project owners,
 * users, location grants and in/out strategies, all through HTTP helpers from BaseDataTestSupport.
 * Each test creates its own centres, so no test depends on another. The last argument of each call
 * is the centre the call acts from; null is passed where the centre goes in the request itself or
 * no centre applies. Most tests save records, read them back, assert the returned message codes
 * and run an export, delete and import round trip.
 */
package com.branovik.store.basedata;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.fasterxml.jackson.databind.JsonNode;

import java.util.List;
import java.util.Map;

import org.junit.jupiter.api.Test;

/**
 * Warehouse centres, sub-inventories, partners, shop mapping, project owners, users and
 * location grants, project in/out strategies.
 */
class OrganisationJobsTest extends BaseDataTestSupport {

    /**
     * Saves a centre whose name and manager name are its code and whose manager account is the
     * code in lower case; the raw reply is returned so callers can read its message.
     */
    private JsonNode saveCentre(String code) {
        return post("/wmsWhcenter/v1/save", Map.of("whCode", code, "whName", code, "managerAccount", code.toLowerCase(),
                "managerName", code, "status", "1"), null);
    }

    /**
     * Reads one field of the centre's default owner, such as its id or partnerCode.
     */
    private String defaultOwner(String wh, String field) {
        return value("/wmsPartner/v1/getCurrentCenterDefault?centerId=" + wh, null).path(field).asText();
    }

    /** A new centre gets its default owner, cache region and system flows; masters, look-ups, export, import, delete. */
    @Test
    void warehouseCentres() throws Exception {
        String code = unique("WHM");
        String childCode = unique("WHC");
        assertEquals("WMS_B0BB6981", msg(saveCentre(code)));
        saveCentre(childCode);
        assertEquals("WMS_1E5C5E11", msg(saveCentre(code)));
        String master = value("/wmsWhcenter/v1/getByCode?code=" + code, null).path("id").asText();
        String child = value("/wmsWhcenter/v1/getByCode?code=" + childCode, null).path("id").asText();
        // A new centre's default owner gets the partner code "CKHZ" followed by the centre code.
        assertEquals("CKHZ" + code, defaultOwner(master, "partnerCode"));
        // The only region a new centre starts with is CACHE.
        assertEquals(List.of("CACHE"), column(rows("/wmsRegions/v1/query", "{}", master), "regionCode"));

        // Makes child a child centre of master; the child list is then read from the master's
        // context.
        post("/wmsWhcenter/v1/setMasterWhcenter", Map.of("masterWhcenterId", master, "masterWhcenterName", code, "whcenterIds", List.of(child)), null);
        assertEquals(List.of(childCode), column(get("/wmsWhcenter/v1/getChildWhcenterList", master), "whCode"));
        // An unknown master id gives this message code.
        assertEquals("WMS_969BF657", msg(post("/wmsWhcenter/v1/setMasterWhcenter", Map.of("masterWhcenterId", "none", "masterWhcenterName", "x", "whcenterIds", List.of(child)), null)));
        assertEquals(code, post("/wmsWhcenter/v1/queryBasicData", Map.of("centerIds", List.of(master)), null).path("centerMap").path(master).path("whCode").asText());
        // Codes of centres and partners are resolved together; the centre's id is found under its
        // code in whcenterMap.
        JsonNode byOrg = post("/wmsWhcenter/v1/queryByOrgCodes", Map.of("whcenterCodes", List.of(code), "partnerCodes", List.of("CKHZ" + code)), null).path("value");
        assertEquals(master, byOrg.path("whcenterMap").path(code).path("id").asText());
        // isAdmin returns true when asked from the new centre's context.
        assertTrue(value("/wmsWhcenter/v1/isAdmin", master).asBoolean());

        byte[] exported = download("/wmsWhcenter/v1/exportByFilter", filter("whCode", code, "EQUAL"), null);
        // Importing the unchanged export gives this message code, since the centre code already
        // exists.
        assertEquals("WMS_D1D0AEA6", msg(upload("/wmsWhcenter/v1/importData", exported, null)));
        String copyCode = unique("WHI");
        // The same export with every occurrence of code replaced by copyCode imports as a new
        // centre, with status "1".
        assertTrue(upload("/wmsWhcenter/v1/importData", replace(exported, code, copyCode), null).path("state").asBoolean());
        assertEquals("1", value("/wmsWhcenter/v1/getByCode?code=" + copyCode, null).path("status").asText());
        // A centre's code can be changed to a new one.
        String copy = value("/wmsWhcenter/v1/getByCode?code=" + copyCode, null).path("id").asText();
        String newCode = unique("WHN");
        // Saving with an id and a new code changes the code of that record, and the lookup by the
        // new code finds the same id.
        assertTrue(post("/wmsWhcenter/v1/save", Map.of("id", copy, "whCode", newCode, "whName", copyCode), null).path("state").asBoolean());
        assertEquals(copy, value("/wmsWhcenter/v1/getByCode?code=" + newCode, null).path("id").asText());

        // A centre with a child is not deleted, and its manager keeps the account.
        assertEquals("WMS_7AA2E03E", msg(delete("/wmsWhcenter/v1/deleteByIds?ids=" + master, child)));
        assertEquals(code.toLowerCase(), get("/openApi/uc/getUser?account=" + code.toLowerCase(), null).path("account").asText());

        // A centre deleted from another centre takes its cache region and system flows with it.
        assertTrue(delete("/wmsWhcenter/v1/deleteByIds?ids=" + child, master).path("state").asBoolean());
        assertTrue(value("/wmsWhcenter/v1/getDetail?id=" + child, null).isNull());
        // The sum of both totals is 0 only if the child's regions and its flow templates are all
        // gone.
        assertEquals(0, post("/wmsRegions/v1/query", "{}", child).path("total").asInt() + post("/wmsFlowTemplate/v1/query", "{}", child).path("total").asInt());
    }

    /** A centre's sub-inventories, saved in the current centre; its default and enabled ones. */
    @Test
    void subInventories() {
        String wh = createWhcenter();
        String a = unique("SUB");
        String b = unique("SUB");
        for (String code : List.of(a, b)) {
            // Both sub-inventories are saved in the current centre wh with default 0.
            assertEquals("WMS_F6088E4A", msg(post("/wmsWhcenterSubinv/v1/save", Map.of("subCode", code, "status", 1, "default", 0), wh)));
        }
        // Saving an existing subCode again gives a different message code.
        assertEquals("WMS_D0A1530D", msg(post("/wmsWhcenterSubinv/v1/save", Map.of("subCode", a, "status", 1), wh)));
        String info = "/wmsWhcenterSubinv/v1/getWhcenterSubinvInfo?whcenterId=" + wh + "&subCode=";
        String idA = value(info + a, null).path("id").asText();
        String idB = value(info + b, null).path("id").asText();
        String getDefault = "/wmsWhcenterSubinv/v1/getDefault?whcenterId=" + wh;
        // No sub-inventory is the default yet, so getDefault gives this message code.
        assertEquals("WMS_97867C19", msg(get(getDefault, null)));
        post("/wmsWhcenterSubinv/v1/toggleDefault", Map.of("ids", List.of(idA), "value", 1, "whcenterId", wh), null);
        // getDefault finds the centre either from the call's context, as here, or from the
        // whcenterId parameter.
        assertEquals(a, value("/wmsWhcenterSubinv/v1/getDefault", wh).path("subCode").asText());
        // Making b the default takes it from a, so one default remains.
        post("/wmsWhcenterSubinv/v1/toggleDefault", Map.of("ids", List.of(idB), "value", 1, "whcenterId", wh), null);
        assertEquals(b, value(getDefault, null).path("subCode").asText());

        // Disabling b, the default, leaves no default to find; the enabled list holds only a.
        post("/wmsWhcenterSubinv/v1/toggleStatus", Map.of("ids", List.of(idB), "value", 0), null);
        assertEquals("WMS_97867C19", msg(get(getDefault, null)));
        assertEquals(List.of(a), column(get("/wmsWhcenterSubinv/v1/getEnableList", wh), "subCode"));
    }

    /** Partners of a centre and their links; the export imported in another centre gives it the same partners. */
    @Test
    void partners() throws Exception {
        String wh = createWhcenter();
        String other = createWhcenter();
        String owner = unique("PO");
        String supplier = unique("PS");
        assertEquals("WMS_5B3BA6B3", msg(post("/wmsPartner/v1/save", Map.of("partnerCode", owner, "partnerName", owner, "isOwner", "1",
                "isSupplier", "0", "status", "1"), wh)));
        post("/wmsPartner/v1/save", Map.of("partnerCode", supplier, "partnerName", supplier, "isOwner", "0", "isSupplier", "1",
                "status", "1", "contactPerson", "p", "contactAccount", supplier.toLowerCase(), "contactInfo", "1"), wh);
        // Saving an existing partner code gives this message code, and the value starts with
        // "exist|", the centre id and "|".
        JsonNode duplicate = post("/wmsPartner/v1/save", Map.of("partnerCode", owner, "partnerName", owner), wh);
        assertEquals("WMS_17F60835", msg(duplicate));
        assertTrue(duplicate.path("value").asText().startsWith("exist|" + wh + "|"));

        // The sorter makes the rows come back in partnerCode order, which the list comparisons
        // below depend on.
        Map<String, Object> mine = Map.of("querys", List.of(Map.of("property", "partnerCode", "value", List.of(owner, supplier), "operation", "IN")),
                "sorter", List.of(Map.of("property", "partnerCode", "direction", "ASC")));
        assertEquals(List.of(owner, supplier), column(rows("/wmsPartner/v1/query", mine, wh), "partnerCode"));

        // Exported from wh and imported into the other centre.
        assertTrue(upload("/wmsPartner/v1/importData", download("/wmsPartner/v1/exportByFilter", mine, wh), other).path("state").asBoolean());
        JsonNode copies = rows("/wmsPartner/v1/query", mine, other);
        assertEquals(List.of(owner, supplier), column(copies, "partnerCode"));
        // The imported partners keep their isSupplier flags.
        assertEquals(List.of("0", "1"), column(copies, "isSupplier"));
        Map<String, Object> links = filter("partnerCode", List.of(owner, supplier), "IN");
        // The import also creates both partners' links to the other centre.
        assertEquals(2, post("/wmsWhcenterPartner/v1/manage/query", links, other).path("total").asInt());

        // By the sort order the second row is the supplier.
        String supplierId = copies.path(1).path("id").asText();
        delete("/wmsPartner/v1/deleteByIds?ids=" + supplierId, other);
        assertTrue(value("/wmsPartner/v1/getDetail?id=" + supplierId, other).isNull());
        // Deleting the partner removes its link, so only the owner's link remains.
        assertEquals(List.of(owner), column(rows("/wmsWhcenterPartner/v1/manage/query", links, other), "partnerCode"));
    }

    /** Shops mapped to their primary centre, each with a partner; export and import. */
    @Test
    void shopMapping() throws Exception {
        String code = unique("WHS");
        saveCentre(code);
        String wh = value("/wmsWhcenter/v1/getByCode?code=" + code, null).path("id").asText();
        List<String> shops = List.of(unique("SHOP"), unique("SHOP"));
        // Each shop is mapped to the centre by its code and saved with this message code.
        for (String shop : shops) {
            assertEquals("WMS_912D342B", msg(post("/wmsShopWhcenter/v1/save", Map.of("shopCode", shop, "shopName", shop, "primaryWhCode", code), wh)));
        }
        // An unknown primary centre code gives a message starting with this code.
        assertTrue(msg(post("/wmsShopWhcenter/v1/save", Map.of("shopCode", unique("SHOP"), "primaryWhCode", "NO" + code), wh)).startsWith("WMS_D7378163"));
        Map<String, Object> mine = filter("shopCode", shops, "IN");
        JsonNode rows = rows("/wmsShopWhcenter/v1/query", mine, wh);
        // saveCentre used the code as the centre name, so primaryWhName equals the code.
        assertEquals(List.of(code, code), column(rows, "primaryWhName"));
        // The request body is the plain list of shop codes; the reply maps each shop to the
        // centre's id.
        assertEquals(List.of(wh, wh), column(post("/wmsShopWhcenter/v1/getShopWhcenterList", shops, wh).path("value"), "primaryWhId"));
        // Each mapped shop also appears as a partner in the address book list.
        assertTrue(column(get("/wmsPartner/v1/getEnableList?addressBook=true", wh), "partnerCode").containsAll(shops));

        byte[] exported = download("/wmsShopWhcenter/v1/exportByFilter", mine, wh);
        delete("/wmsShopWhcenter/v1/deleteByIds?ids=" + rows.path(0).path("id").asText(), wh);
        // One of the two shops is deleted, and the import restores it.
        assertEquals(1, rows("/wmsShopWhcenter/v1/query", mine, wh).size());
        assertTrue(upload("/wmsShopWhcenter/v1/importData", exported, wh).path("state").asBoolean());
        assertEquals(2, rows("/wmsShopWhcenter/v1/query", mine, wh).size());
    }

    /** A project's owners, users and location grants. */
    @Test
    void projectOwnersUsersAndGrants() throws Exception {
        String wh = createWhcenter();
        String p = project(wh, unique("PJ"));
        String q = project(wh, unique("PJ"));
        String ownerCode = unique("OW");
        String owner = owner(wh, ownerCode).path("id").asText();
        // ownerId takes comma-separated ids, here the new owner and the centre's default owner.
        post("/wmsProjectOwner/v1/save", Map.of("projectId", p, "ownerId", owner + "," + defaultOwner(wh, "id")), wh);
        // Saving again with one owner does not drop the other: the query still finds both.
        post("/wmsProjectOwner/v1/save", Map.of("projectId", p, "ownerId", owner), wh);
        List<String> owners = column(rows("/wmsProjectOwner/v1/manage/query", filter("projectId", p, "EQUAL"), wh), "partnerCode");
        assertTrue(owners.size() == 2 && owners.containsAll(List.of(ownerCode, defaultOwner(wh, "partnerCode"))));
        // An owner tied to a project gives this message code when deleted.
        assertEquals("WMS_19519E76", msg(delete("/wmsPartner/v1/deleteByIds?ids=" + owner, wh)));

        String user = unique("U");
        // projectId takes comma-separated ids, so each user is saved for both projects.
        Map<String, Object> users = Map.of("projectId", p + "," + q, "items", List.of(Map.of("userId", user), Map.of("userId", user + "B")));
        post("/wmsProjectUser/v1/save", users, wh);
        // Saving the same users twice does not duplicate rows: the user still has two.
        post("/wmsProjectUser/v1/save", users, wh);
        String projectsOf = "/wmsProjectUser/v1/getProjectIdsByUserId?userId=" + user;
        assertEquals(List.of(p, q), texts(value(projectsOf, wh)));
        // An empty project id gives this message code.
        assertEquals("WMS_D889BE45", msg(post("/wmsProjectUser/v1/save", Map.of("projectId", "", "items", List.of()), wh)));
        JsonNode rows = rows("/wmsProjectUser/v1/query", filter("userId", user, "EQUAL"), wh);
        assertEquals(2, rows.size());
        delete("/wmsProjectUser/v1/deleteByIds?ids=" + rows.path(0).path("id").asText(), wh);
        // Deleting one of the user's rows leaves one project for that user.
        assertEquals(1, value(projectsOf, wh).size());

        // Two regions, each with one location and no roadway; a's region is created inline.
        String regionB = region(wh, unique("RG"), 1);
        String a = unique("LA");
        String idA = location(wh, a, region(wh, unique("RG"), 1), null, 1, 0, null);
        String idB = location(wh, unique("LB"), regionB, null, 1, 0, null);
        // The grant is imported from a sheet whose rows hold a location code and name.
        String grant = "/wmsProjectCargoLocations/v1/importProjectLocations?projectId=" + p;
        String[] header = {"库位编号", "库位名称"};
        assertTrue(upload(grant, xlsx(header, new String[] {a, a}), wh).path("state").asBoolean());
        // An unknown location code gives this message code.
        assertEquals("WMS_D366D0BC", msg(upload(grant, xlsx(header, new String[] {"NO" + a, "x"}), wh)));
        String check = "/wmsProjectCargoLocations/v1/checkLocationPermission?projectId=";
        // The sheet granted idA to p but not idB; project id -1 is expected to answer true.
        assertEquals(List.of(true, false, true), List.of(value(check + p + "&locationId=" + idA, wh).asBoolean(),
                value(check + p + "&locationId=" + idB, wh).asBoolean(), value(check + "-1&locationId=" + idB, wh).asBoolean()));
        // Granting regionB to both projects at once gives q access to idB.
        post("/wmsProjectCargoLocations/v1/save", Map.of("projectId", p + "," + q, "regionId", regionB, "type", "region", "cargoLocationId", ""), wh);
        assertTrue(value(check + q + "&locationId=" + idB, wh).asBoolean());
    }

    /** A project's in/out strategies, in their order; export and import. */
    @Test
    void projectStrategies() throws Exception {
        String wh = createWhcenter();
        String p = project(wh, unique("PJ"));
        // Four items are saved together; the last has empty content and no status or order, and it
        // is not among the out strategies read back.
        assertEquals("WMS_7809133C", msg(post("/wmsProjectIoStrategy/v1/save", Map.of("type", "project", "projectId", p, "items", List.of(
                Map.of("ioType", "in_lk", "strategyContent", "5", "status", "1", "order", 0),
                Map.of("ioType", "out", "strategyContent", "fifo", "status", "1", "order", 2),
                Map.of("ioType", "out", "strategyContent", "lifo", "status", "1", "order", 1),
                Map.of("ioType", "out", "strategyContent", ""))), wh)));
        // Type shop with no items gives this message code.
        assertEquals("WMS_014054BE", msg(post("/wmsProjectIoStrategy/v1/save", Map.of("type", "shop", "projectId", p, "items", List.of()), wh)));
        String ofProject = "/wmsProjectIoStrategy/v1/getProjectStrategy?projectId=" + p + "&ioType=out";
        // Out strategies come back sorted by order: lifo (1) before fifo (2), not in the order
        // they were saved.
        assertEquals(List.of("lifo", "fifo"), texts(value(ofProject, wh)));
        assertEquals("5", get("/wmsProjectIoStrategy/v1/getInByProjectId?projectId=" + p + "&ioType=in_lk", wh).path("strategyContent").asText());

        byte[] exported = download("/wmsProjectIoStrategy/v1/exportByFilter", filter("projectId", p, "EQUAL"), wh);
        JsonNode rows = rows("/wmsProjectIoStrategy/v1/query", filter("projectId", p, "EQUAL"), wh);
        // The row to delete is found by the index of "fifo" in the strategyContent column.
        delete("/wmsProjectIoStrategy/v1/deleteByIds?ids=" + rows.path(column(rows, "strategyContent").indexOf("fifo")).path("id").asText(), wh);
        assertEquals(List.of("lifo"), texts(value(ofProject, wh)));
        assertTrue(upload("/wmsProjectIoStrategy/v1/importData", exported, wh).path("state").asBoolean());
        // The import brings fifo back in its place after lifo.
        assertEquals(List.of("lifo", "fifo"), texts(value(ofProject, wh)));
    }

    /** A goods' strategies are found within the project, and a second save replaces them. */
    @Test
    void goodsStrategies() {
        String wh = createWhcenter();
        String p = project(wh, unique("PJ"));
        // G1 is saved twice; the second save, with lifo, replaces the first.
        for (String content : List.of("fifo", "lifo")) {
            post("/wmsProjectIoStrategy/v1/save", Map.of("type", "goods", "projectId", p, "goodsId", "G1", "items", List.of(
                    Map.of("ioType", "out", "strategyContent", content, "order", 0))), wh);
        }
        post("/wmsProjectIoStrategy/v1/save", Map.of("type", "goods", "projectId", p, "goodsId", "G2", "items", List.of(
                Map.of("ioType", "out", "strategyContent", "fifo", "order", 0))), wh);
        // The body lists the goods ids, and the reply maps each id to its strategies.
        JsonNode found = post("/wmsProjectIoStrategy/v1/getGoodsStrategy?projectId=" + p + "&ioType=out", List.of("G1", "G2"), wh).path("value");
        // G1 has only lifo left, and G2 keeps its own fifo.
        assertEquals(List.of(List.of("lifo"), List.of("fifo")), List.of(texts(found.path("G1")), texts(found.path("G2"))));
    }
}
