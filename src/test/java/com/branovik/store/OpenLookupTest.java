/*
 * Checks the read-only look-ups of the other open controllers, on a layout() centre. The first
 * test follows one project through its owner, its in/out strategies and its location grants, and
 * uses a second project that has none of these to prove the look-ups leave it out. The second test
 * covers centre hierarchy, partners, regions allowed for a container, in/out points by IP, shops,
 * work tables, packaging and sub-inventories. Rows are saved through the internal endpoints and
 * read back through the open ones.
 */
package com.branovik.store;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.fasterxml.jackson.databind.JsonNode;

import java.util.List;

import org.junit.jupiter.api.Test;

/**
 * The look-ups of the other open controllers, grouped: what belongs to a project, and
 * what belongs to a warehouse centre.
 */
class OpenLookupTest extends OpenImportSupport {

    private static final String OPEN = "/openApi/store/";

    @Test
    void projectsTheirOwnersStrategiesAndGrants() {
        Layout l = layout();
        String wh = l.wh();
        List<String> codes = List.of(unique("PR"), unique("PR"));
        // Imported without a centre code, yet both projects are listed under this centre below.
        ok(post(IMPORT + "importProjectData", List.of(row("projectCode", codes.get(0), "projectName", "p0"), row("projectCode", codes.get(1), "projectName", "p1")), wh));
        JsonNode projects = ok(post(OPEN + "project/v1/listByCodes", codes, wh));
        String project = projects.get(0).path("id").asText();
        String other = projects.get(1).path("id").asText();
        assertEquals(codes.get(0), ok(get(OPEN + "project/v1/getDetail?id=" + project, wh)).path("projectCode").asText());
        assertEquals(project, ok(get(OPEN + "project/v1/getByCode?code=" + codes.get(0), wh)).path("id").asText());
        assertEquals(codes, column(ok(get(OPEN + "project/v1/queryByWhcenterId?whCenterId=" + wh, wh)), "projectCode"));
        // The answer is keyed by project id, and this project's granularity text names goodsId.
        assertTrue(ok(post(OPEN + "project/v1/getProjectStockGranularity", List.of(project), wh)).path(project).asText().contains("goodsId"));

        ok(post("/wmsProjectOwner/v1/save", row("projectId", project, "ownerId", l.ownerId()), wh));
        assertEquals(l.ownerId(), ok(get(OPEN + "projectOwner/v1/getByProjectIdAndOwnerId?projectId=" + project + "&ownerId=" + l.ownerId(), wh)).path("ownerId").asText());
        // Only the first project has an owner, so the other one is left out of the answer.
        assertEquals(List.of(project), column(ok(post(OPEN + "projectOwner/v1/queryByProjectIds", List.of(project, other), wh)), "projectId"));

        // The two in-strategies are saved with order 2 first and order 1 second.
        ok(post("/wmsProjectIoStrategy/v1/save", row("type", "project", "projectId", project, "items", List.of(
                row("ioType", "in", "strategyContent", "late", "order", 2), row("ioType", "in", "strategyContent", "early", "order", 1),
                row("ioType", "out", "strategyContent", "fifo", "order", 1))), wh));
        // They come back sorted by order, so "early" (1) comes before "late" (2).
        assertEquals(mapper.valueToTree(List.of("early", "late")), ok(get(OPEN + "projectIoStrategy/v1/getProjectStrategy?projectId=" + project + "&ioType=in", wh)));
        assertEquals("fifo", ok(get(OPEN + "projectIoStrategy/v1/getInByProjectId?projectId=" + project + "&ioType=out", wh)).path("strategyContent").asText());
        // The project ids travel in the query string with no body. The other project has no
        // strategy and gets no key, so the map has size 1.
        JsonNode byProject = ok(post(OPEN + "projectIoStrategy/v1/getProjectStrategyMap?ioType=in&projectIds=" + project + "," + other, null, wh));
        assertEquals(mapper.valueToTree(List.of("early", "late")), byProject.path(project));
        assertEquals(1, byProject.size());

        ok(post("/wmsProjectCargoLocations/v1/save", row("projectId", project, "cargoLocationId", l.locationIds().get(0), "type", "location"), wh));
        String permission = OPEN + "projectCargoLocations/v1/checkLocationPermission?projectId=" + project + "&locationId=";
        // Only location 0 was granted, so location 1 answers false.
        assertTrue(ok(get(permission + l.locationIds().get(0), wh)).asBoolean());
        assertFalse(ok(get(permission + l.locationIds().get(1), wh)).asBoolean());
        // An unknown location id is an error, not false.
        assertEquals("WMS_2BE28DC3", msg(get(permission + unique("NOPE"), wh)));
        assertEquals(List.of(l.locationIds().get(0)), column(ok(post(OPEN + "projectCargoLocations/v1/listByProjectIds", List.of(project), wh)), "cargoLocationId"));
    }

    @Test
    void warehousesPartnersLayoutPointsShopsTablesAndPackaging() {
        Layout l = layout();
        String wh = l.wh();
        String whCode = ok(get(OPEN + "whcenter/v1/getDetail?id=" + wh, wh)).path("whCode").asText();
        String child = createWhcenter();
        // Makes this centre the master of the new child centre.
        ok(post("/wmsWhcenter/v1/setMasterWhcenter", row("whcenterIds", List.of(child), "masterWhcenterId", wh, "masterWhcenterName", whCode), wh));
        assertEquals(mapper.valueToTree(List.of(child)), ok(get(OPEN + "whcenter/v1/getWhcenterIdsByParentId?parentId=" + wh, wh)));

        assertEquals(List.of(l.owner()), column(ok(post(OPEN + "partner/v1/listByIds", List.of(l.ownerId()), wh)), "partnerCode"));
        // The centre's default partner code ends with the centre code.
        assertTrue(ok(get(OPEN + "partner/v1/getCurrentCenterDefault?centerId=" + wh, wh)).path("partnerCode").asText().endsWith(whCode));

        // Shape type 0 is the first container's shape, so its region becomes the one region
        // allowed for it.
        ok(post("/wmsContainerTypeRegion/v1/save", row("containerShapeType", 0, "regionId", l.regionId()), wh));
        assertEquals(mapper.valueToTree(List.of(l.regionId())), ok(get(OPEN + "regions/v1/getEnableRegionIdsByLpnNo?lpnNo=" + l.containers().get(0), wh)));

        String point = unique("PT");
        ok(post(IMPORT + "importInOutStockPointsData", List.of(row("pointCode", point, "pointName", "p", "stockPointType", "1",
                "cargoLocationsCode", l.locations().get(1), "cargoLocationsName", "x")), wh));
        String pointId = ok(get(OPEN + "inOutStockPoints/v1/getByCode?code=" + point, wh)).path("id").asText();
        String ip = unique("10.13.");
        ok(post("/wmsInOutStockPoints/v1/saveIp?id=" + pointId + "&ip=" + ip, null, wh));
        // The IP look-up is sent with no centre, and the point is still found.
        assertEquals(point, ok(get(OPEN + "inOutStockPoints/v1/getPointCodeByIp?ip=" + ip, null)).path("pointCode").asText());

        String shop = unique("SH");
        ok(post("/wmsShopWhcenter/v1/save", row("shopCode", shop, "shopName", "s", "primaryWhCode", whCode), wh));
        // The unknown second shop code is left out, so one row comes back.
        JsonNode shops = ok(post(OPEN + "shopWhcenter/v1/getShopWhcenterList", List.of(shop, unique("SH")), wh));
        assertEquals(1, shops.size());
        assertEquals(shop + "/" + wh, fields(shops.get(0), "shopCode", "primaryWhId"));

        List<String> tables = List.of(unique("WT"), unique("WT"));
        tables.forEach(code -> ok(post("/wmsWorkTable/v1/save", row("code", code, "name", code, "floor", "1"), wh)));
        // The two tables come back in the order they were saved.
        assertEquals(tables, column(ok(post(OPEN + "workTable/v1/query", filter("code", tables, "IN"), wh)).path("rows"), "code"));
        String pack = unique("PK");
        ok(post("/wmsPackagingGoods/v1/save", row("code", pack, "name", "box"), wh));
        JsonNode packs = ok(post(OPEN + "packagingGoods/v1/query", filter("code", pack, "EQUAL"), wh)).path("rows");
        assertEquals(pack, ok(get(OPEN + "packagingGoods/v1/getDetail?id=" + packs.get(0).path("id").asText(), wh)).path("code").asText());

        // A centre without sub-inventories has none enabled and no default.
        assertEquals(0, ok(get(OPEN + "whcenterSubinv/v1/getEnableList?whcenterId=" + wh, wh)).size());
        // With no sub-inventory there is no default, and the call answers with an error.
        assertEquals("WMS_97867C19", msg(get(OPEN + "whcenterSubinv/v1/getDefault?whcenterId=" + wh, wh)));
    }
}
