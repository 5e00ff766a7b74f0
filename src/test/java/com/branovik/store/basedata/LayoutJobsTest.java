/*
 * Exercises the warehouse-layout base-data endpoints (regions, roadways, entry/exit points and
 * work tables), each test inside a freshly created warehouse centre and with unique codes, so rows
 * from other tests never match. Every test follows one path: create rows, check that a duplicate
 * save is answered with a message code, read the rows back, export a filtered set to bytes, delete
 * a row, then re-import the bytes and check that the row returns with its fields. Most tests end
 * by showing that a delete is refused while another row still refers to the target.
 */
package com.branovik.store.basedata;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.fasterxml.jackson.databind.JsonNode;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.jupiter.api.Test;

/**
 * Regions, roadways, entry/exit points, work tables.
 */
class LayoutJobsTest extends BaseDataTestSupport {

    /** Regions of a centre, kept apart from other centres', paged and sorted; export, import and the AGV import. */
    @Test
    void regions() throws Exception {
        String wh = createWhcenter();
        String other = createWhcenter();
        String prefix = unique("RG");
        String flat = region(wh, prefix + "A", 1);
        assertEquals("WMS_5D6A3B84", msg(post("/wmsRegions/v1/save", Map.of("regionCode", prefix + "B", "regionName", prefix + "B",
                "regionType", 2, "enabled", 1, "targetId", flat, "floor", 3), wh)));
        // Saving code prefix+A again in the same centre yields a message code instead of a row.
        assertEquals("WMS_6BB8B859", msg(post("/wmsRegions/v1/save", Map.of("regionCode", prefix + "A", "regionName", "x", "regionType", 1), wh)));
        String stand = value("/wmsRegions/v1/getByCode?code=" + prefix + "B", wh).path("id").asText();
        assertEquals(flat, value("/wmsRegions/v1/findNextTargetArea?id=" + stand, wh).asText());

        // Same code in the other centre but with type 5, so its rows can be told apart from wh's
        // type 1 and 2 rows.
        region(other, prefix + "A", 5);
        // RIGHT_LIKE on the prefix matches A and B in wh; sorted DESC with one row per page, page
        // 1 holds only B.
        List<?> querys = List.of(Map.of("property", "regionCode", "value", prefix, "operation", "RIGHT_LIKE"));
        List<?> sorter = List.of(Map.of("property", "regionCode", "direction", "DESC"));
        JsonNode page = post("/wmsRegions/v1/query", Map.of("querys", querys, "sorter", sorter, "pageBean", Map.of("page", 1, "pageSize", 1)), wh);
        // The total counts both matches in wh even though the page holds one row, and the other
        // centre's A is not counted.
        assertEquals(2, page.path("total").asInt());
        assertEquals(List.of(prefix + "B"), column(page.path("rows"), "regionCode"));
        assertEquals(List.of("5"), column(rows("/wmsRegions/v1/query", Map.of("querys", querys), other), "regionType"));

        // The export uses the same filter, so after B is deleted the import restores B with type
        // 2, enabled 1 and wh as its centre.
        byte[] exported = download("/wmsRegions/v1/exportByFilter", Map.of("querys", querys), wh);
        delete("/wmsRegions/v1/deleteByIds?ids=" + stand, wh);
        assertTrue(upload("/wmsRegions/v1/importData", exported, wh).path("state").asBoolean());
        JsonNode back = value("/wmsRegions/v1/getByCode?code=" + prefix + "B", wh);
        assertEquals(List.of("2", "1", wh), List.of(back.path("regionType").asText(), back.path("enabled").asText(), back.path("whcenterId").asText()));

        // Header row of the AGV region sheet; the third cell carries the region attribute and the
        // last the floor.
        String[] agv = {"区域编号", "区域名称", "区域属性", "备注", "仓库编码", "仓库名称", "楼层"};
        assertTrue(upload("/wmsRegions/v1/importRegionData", xlsx(agv, new String[] {prefix + "G", "g", "AGV平库区", "", "", "", "2"}), wh).path("state").asBoolean());
        // The AGV attribute text in the sheet becomes regionType 5.
        assertEquals("5", value("/wmsRegions/v1/getByCode?code=" + prefix + "G", wh).path("regionType").asText());
        // A sheet row whose attribute is not the AGV one is refused with a message code.
        assertEquals("WMS_A3E7B978", msg(upload("/wmsRegions/v1/importRegionData", xlsx(agv, new String[] {prefix + "H", "h", "平库区", "", "", "", "1"}), wh)));

        // Once a location sits in region A, deleting the region is refused, and the message ends
        // with a code.
        location(wh, unique("L"), flat, null, 1, 0, null);
        assertTrue(msg(delete("/wmsRegions/v1/deleteByIds?ids=" + flat, wh)).endsWith("WMS_C402F74B"));
    }

    /** Roadways of a region, enabled or not; export and import; the roadway suggested to a project. */
    @Test
    void roadways() throws Exception {
        String wh = createWhcenter();
        String region = region(wh, unique("RG"), 2);
        String a = unique("RW");
        String b = unique("RW");
        String idA = roadway(wh, a, region);
        String idB = roadway(wh, b, region);
        // A second save of code a in the same region is refused.
        assertEquals("WMS_9C319BC5", msg(post("/wmsRoadways/v1/save", Map.of("code", a, "roadWayName", a, "regionId", region), wh)));
        post("/wmsRoadways/v1/save", Map.of("id", idB, "code", b, "roadWayName", b, "regionId", region, "enabled", 0), wh);
        assertEquals(List.of(a), column(post("/wmsRoadways/v1/listByCodes", List.of(a, b), wh).path("value"), "code"));

        byte[] exported = download("/wmsRoadways/v1/exportByFilter", filter("code", List.of(a, b), "IN"), wh);
        delete("/wmsRoadways/v1/deleteByIds?ids=" + idB, wh);
        assertTrue(upload("/wmsRoadways/v1/importData", exported, wh).path("state").asBoolean());
        JsonNode imported = post("/wmsRoadways/v1/listByCodes", List.of(b), wh).path("value").path(0);
        assertEquals(region, imported.path("regionId").asText());

        // Only roadway a has a free location in the project's region: without a none is left, and a disabled b is no roadway.
        String p = project(wh, unique("PJ"));
        // Binds the project to the whole region (type region, empty location id), so the
        // suggestion searches that region's roadways.
        post("/wmsProjectCargoLocations/v1/save", Map.of("projectId", p, "regionId", region, "type", "region", "cargoLocationId", ""), wh);
        // A free location on roadway a is the only one in the region.
        location(wh, unique("L"), region, idA, 1, 0, null);
        String suggest = "/wmsRoadways/v1/getSuggestRoadWays";
        assertEquals(a, post(suggest, Map.of("projectId", p, "availableChannelNoList", List.of(a, b)), wh).path("value").path("code").asText());
        // Excluding a through disabledChannelNoList leaves no roadway with a free location.
        assertTrue(msg(post(suggest, Map.of("projectId", p, "availableChannelNoList", List.of(a, b), "disabledChannelNoList", List.of(a)), wh)).startsWith("WMS_00D28C48"));
        post("/wmsRoadways/v1/save", Map.of("id", imported.path("id").asText(), "code", b, "roadWayName", b, "regionId", region, "enabled", 0), wh);
        assertEquals("WMS_4874B0C6", msg(post(suggest, Map.of("projectId", p, "availableChannelNoList", List.of(b)), wh)));
        // Roadway a still has a location, so its delete is refused.
        assertEquals("WMS_44ECB2FC", msg(delete("/wmsRoadways/v1/deleteByIds?ids=" + idA, wh)));
    }

    /** Entry/exit points by floor and container type, their terminal IPs; export and import. */
    @Test
    void entryExitPoints() throws Exception {
        String wh = createWhcenter();
        String region = region(wh, unique("RG"), 3);
        String location = location(wh, unique("L"), region, null, 1, 0, null);
        String floor = unique("F");
        String a = unique("PT");
        String b = unique("PT");
        // Point a is type 1 holding containers "A,B", and point b is type 2 holding "B"; each save
        // answers with the same message code.
        for (String point : List.of(a, b)) {
            assertEquals("WMS_11C46074", msg(post("/wmsInOutStockPoints/v1/save", Map.of("pointCode", point, "pointName", point, "stockPointType",
                    point.equals(a) ? "1" : "2", "cargoLocationId", location, "floor", floor, "containerType", point.equals(a) ? "A,B" : "B", "enabled", 1), wh)));
        }
        // Reusing point code a is refused.
        assertEquals("WMS_21633FB3", msg(post("/wmsInOutStockPoints/v1/save", Map.of("pointCode", a, "pointName", "x"), wh)));
        String byFloor = "/wmsInOutStockPoints/v1/getByFloorAndContainerType?floorCode=" + floor + "&containerType=";
        // Container type B matches both points, because a's list "A,B" contains it.
        List<String> both = texts(value(byFloor + "B", wh));
        assertTrue(both.size() == 2 && both.containsAll(List.of(a, b)));

        // An IP belongs to one point: saved on another, it leaves the first.
        String ip = unique("IP");
        String idA = value("/wmsInOutStockPoints/v1/getByCode?code=" + a, wh).path("id").asText();
        String idB = value("/wmsInOutStockPoints/v1/getByCode?code=" + b, wh).path("id").asText();
        assertEquals("WMS_3B108349", msg(post("/wmsInOutStockPoints/v1/saveIp?id=" + idA + "&ip=" + ip, null, wh)));
        // The IP lookup passes no centre, so it resolves across centres.
        assertEquals(a, value("/wmsInOutStockPoints/v1/getPointCodeByIp?ip=" + ip, null).path("pointCode").asText());
        post("/wmsInOutStockPoints/v1/saveIp?id=" + idB + "&ip=" + ip, null, wh);
        assertEquals(b, value("/wmsInOutStockPoints/v1/getPointCodeByIp?ip=" + ip, null).path("pointCode").asText());

        byte[] exported = download("/wmsInOutStockPoints/v1/exportByFilter", filter("pointCode", List.of(a, b), "IN"), wh);
        delete("/wmsInOutStockPoints/v1/deleteByIds?ids=" + idB, wh);
        assertTrue(upload("/wmsInOutStockPoints/v1/importData", exported, wh).path("state").asBoolean());
        JsonNode back = value("/wmsInOutStockPoints/v1/getByCode?code=" + b, wh);
        assertEquals(List.of(location, "2", "1"), List.of(back.path("cargoLocationId").asText(), back.path("stockPointType").asText(), back.path("enabled").asText()));
        // The location is still used by point a and the restored b, so its delete is refused.
        assertEquals("WMS_95817B62", msg(delete("/wmsCargoLocations/v1/deleteByIds?ids=" + location, wh)));
    }

    /** Work tables, switched on and off; export and import. */
    @Test
    void workTables() throws Exception {
        String wh = createWhcenter();
        String a = unique("WT");
        String b = unique("WT");
        for (String code : List.of(a, b)) {
            // Both tables share type, floor 2 and attribute, so only the code tells them apart.
            assertTrue(post("/wmsWorkTable/v1/save", Map.of("code", code, "name", code, "type", "1", "floor", "2", "attribute", "1"), wh).path("state").asBoolean());
        }
        assertEquals("WMS_D0A1530D", msg(post("/wmsWorkTable/v1/save", Map.of("code", a, "name", "x"), wh)));
        Map<String, Object> mine = filter("code", List.of(a, b), "IN");
        List<String> ids = column(rows("/wmsWorkTable/v1/query", mine, wh), "id");
        post("/wmsWorkTable/v1/switchEnabled", Map.of("ids", ids, "enabled", 0), wh);
        assertEquals(List.of("0", "0"), column(rows("/wmsWorkTable/v1/query", mine, wh), "enabled"));
        // An empty id list is refused instead of being treated as a no-op.
        assertEquals("WMS_3DE9D6DC", msg(post("/wmsWorkTable/v1/switchEnabled", Map.of("ids", List.of(), "enabled", 1), wh)));

        // The export, asked with a page of one row, holds every match: it brings the switched-off
        // state back, and a new code in it is added.
        Map<String, Object> onePage = new HashMap<>(mine);
        onePage.put("pageBean", Map.of("page", 1, "pageSize", 1));
        byte[] exported = download("/wmsWorkTable/v1/exportByFilter", onePage, wh);
        // Switching both tables back on before the import makes the import's effect on enabled
        // visible.
        post("/wmsWorkTable/v1/switchEnabled", Map.of("ids", ids, "enabled", 1), wh);
        String c = unique("WT");
        // Replacing b's code with c in the exported bytes turns b's row into a new table c.
        assertTrue(upload("/wmsWorkTable/v1/importData", replace(exported, b, c), wh).path("state").asBoolean());
        JsonNode rows = rows("/wmsWorkTable/v1/query", filter("code", List.of(a, b, c), "IN"), wh);
        List<String> codes = column(rows, "code");
        // a is 0 because the import overwrote it, b is 1 because it no longer appears in the file,
        // and c is added switched off with floor 2 copied from b's row.
        assertEquals(List.of("0", "1", "0", "2"), List.of(rows.path(codes.indexOf(a)).path("enabled").asText(), rows.path(codes.indexOf(b)).path("enabled").asText(),
                rows.path(codes.indexOf(c)).path("enabled").asText(), rows.path(codes.indexOf(c)).path("floor").asText()));
    }
}
