/*
 * Drives the container endpoints over HTTP inside a warehouse centre made per test, checking JSON
 * answers, exported sheets and the state of locations and stock. Helpers save a container with
 * given shape, usage and load codes, look containers up by code, and keep the operation details of
 * one type. Each test builds its own regions and locations, then walks one flow: lock and free,
 * move and delete; export and import between centres; take-down and take-back with WCS task
 * completion; stock release on take-back; out-point choice by floor; and container-type regions.
 * Some message keys come back with the offending code appended.
 */
package com.branovik.store;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.fasterxml.jackson.databind.JsonNode;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.jupiter.api.Test;

/**
 * Containers with their status, lock and location rules; take-down and take-back with
 * WCS tasks (through the WCS stand-in) and their completion; container-type regions.
 */
class ContainersTest extends StoreTestSupport {

    /**
     * Saves an enabled container in centre wh with a generated code, named after that code, and
     * returns the code; the save must answer ok.
     */
    private String container(String wh, String shapeType, String usage, String load, String locationId) {
        String code = unique("CT");
        Map<String, Object> body = new HashMap<>(Map.of("code", code, "containerName", "name " + code, "containerShapeType", shapeType,
                "usageStatus", usage, "loadStatus", load, "enabled", 1));
        // Added separately because Map.of throws on a null value, and a container saved without a
        // location passes null here.
        body.put("cargoLocationId", locationId);
        ok(post("/wmsContainers/v1/save", body, wh));
        return code;
    }

    /**
     * Fetches the containers with these codes and keys them by code; a code that is not found is
     * simply absent from the map, which the delete checks rely on.
     */
    private Map<String, JsonNode> byCodes(String wh, String... codes) {
        return byField(post("/wmsContainers/v1/getByCodes", List.of(codes), wh).path("value"), "code");
    }

    /**
     * Usage status code of one container as text; an unknown code makes get return null and the
     * path call throw.
     */
    private String usage(String wh, String code) {
        return byCodes(wh, code).get(code).path("usageStatus").asText();
    }

    /** The take-down or take-back details of the containers, of the type given. */
    private List<JsonNode> details(String wh, String type, String... codes) {
        // Filtering by type is done here, after one query for all details of the codes; order is
        // whatever the query returns.
        List<JsonNode> list = new ArrayList<>();
        post("/wmsContainersOperateDetail/v1/query", filter("lpnNo", List.of(codes), "IN"), wh).path("rows").forEach(d -> {
            if (d.path("type").asText().equals(type)) {
                list.add(d);
            }
        });
        return list;
    }

    /**
     * Reads a location of centre wh by its code and returns the value node.
     */
    private JsonNode locationByCode(String wh, String code) {
        return get("/wmsCargoLocations/v1/getByCode?code=" + code, wh).path("value");
    }

    @Test
    void containersAreSavedLockedFreedMovedAndDeleted() {
        String wh = createWhcenter();
        String regionId = region(wh);
        String loc1 = location(wh, regionId).path("id").asText();
        String loc2 = location(wh, regionId).path("id").asText();
        // c1 starts on loc1 with load 1; c2 has no location and load 0.
        String c1 = container(wh, "1", "0", "1", loc1);
        String c2 = container(wh, "1", "0", "0", null);
        // Saving an existing container code again is refused with WMS_9EBE6074.
        assertEquals("WMS_9EBE6074", msg(post("/wmsContainers/v1/save", Map.of("code", c1, "containerName", "again"), wh)));
        assertEquals(loc1, post("/wmsContainers/v1/query", filter("code", c1, "IN"), wh).path("rows").get(0).path("cargoLocationId").asText());
        // Moved to another free location, a container frees the one it left.
        ok(get("/wmsCargoLocations/v1/updateData?ids=" + loc1 + "&field=LOAD_STATUS_&value=1", wh));
        // loc1 was just marked loaded through updateData, so the 0 read below shows the move
        // cleared it; the target loc3 is given by code, not id.
        String loc3 = location(wh, regionId).path("code").asText();
        ok(post("/wmsContainers/v1/cargoLocationModify", Map.of("containerCode", c1, "cargoLocationCode", loc3), wh));
        // Expected pair: the old location's load is 0 and the new one's is 1.
        assertEquals(List.of("0", "1"), List.of(get("/wmsCargoLocations/v1/getDetail?id=" + loc1, wh).path("value").path("loadStatus").asText(),
                locationByCode(wh, loc3).path("loadStatus").asText()));

        // A free container is claimed once, and its load becomes in use.
        ok(get("/wmsContainers/v1/checkAndLock?containerCode=" + c2 + "&usageStatus=5&orderNo=ORD1", wh));
        // c2 was saved with load 0 and reads 1 after the lock.
        assertEquals("1", byCodes(wh, c2).get(c2).path("loadStatus").asText());
        // A second lock on c2 is refused with WMS_E1B16EBC; an unknown code is refused with the
        // key followed by the code, here NOPE.
        assertEquals("WMS_E1B16EBC", msg(get("/wmsContainers/v1/checkAndLock?containerCode=" + c2 + "&usageStatus=5", wh)));
        assertEquals("WMS_8C395D4ENOPE", msg(get("/wmsContainers/v1/checkAndLock?containerCode=NOPE&usageStatus=5", wh)));

        // Usage and load are set together for a list of codes; the answer is not checked, only the
        // stored load.
        post("/wmsContainers/v1/updateStatus", Map.of("lpnNos", List.of(c2), "usageStatus", "0", "loadStatus", "0"), wh);
        JsonNode freed = byCodes(wh, c2).get(c2);
        assertEquals("0", freed.path("loadStatus").asText());

        // Binding by location id moves c2 to loc2; an unknown container code is refused with
        // WMS_602EDB8F.
        ok(post("/wmsContainers/v1/updateContainersLocation", List.of(Map.of("code", c2, "cargoLocationId", loc2)), wh));
        assertEquals(loc2, byCodes(wh, c2).get(c2).path("cargoLocationId").asText());
        assertEquals("WMS_602EDB8F", msg(post("/wmsContainers/v1/updateContainersLocation",
                List.of(Map.of("code", "NOPE", "cargoLocationId", loc2)), wh)));

        // Deleting by the freed container's id leaves only c1 among the two codes.
        delete("/wmsContainers/v1/deleteByIds?ids=" + freed.path("id").asText(), wh);
        assertEquals(List.of(c1), List.copyOf(byCodes(wh, c1, c2).keySet()));
    }

    @Test
    void containersExportedFromOneCentreImportIntoAnother() throws Exception {
        String wh = createWhcenter();
        // c1 has shape 1, usage 2 and load 1; c2 has shape 0, usage 0 and load 0.
        String c1 = container(wh, "1", "2", "1", null);
        String c2 = container(wh, "0", "0", "0", null);
        byte[] file = download("/wmsContainers/v1/exportByFilter", filter("code", List.of(c1, c2), "IN"), wh);
        List<List<String>> rows = cells(file);
        // Two containers give three rows, the two plus one for the titles.
        assertEquals(3, rows.size());
        // The codes go out as their labels.
        assertTrue(rows.stream().anyMatch(r -> r.get(0).equals(c1) && r.get(2).equals("料框") && r.get(3).equals("出库单占用")), rows.toString());

        // Importing the same file into a second centre turns the labels back into codes: 料框
        // becomes shape 1 and 出库单占用 usage 2.
        String other = createWhcenter();
        ok(upload("/wmsContainers/v1/importData", file, other));
        Map<String, JsonNode> imported = byCodes(other, c1, c2);
        assertEquals("1", imported.get(c1).path("containerShapeType").asText());
        assertEquals("2", imported.get(c1).path("usageStatus").asText());

        // A location code binds the container to that location of the centre.
        String[] titles = {"容器编号", "容器名称", "容器类型", "使用状态", "载货状态", "库位编号"};
        // The row is written in labels; 循环箱 reads back as shape 2 and 在用 as load 1, and the
        // location code binds loc.
        JsonNode loc = location(other, region(other));
        String c3 = unique("CT");
        ok(upload("/wmsContainers/v1/importData", xlsx(titles, new String[] {c3, "n", "循环箱", "空闲", "在用", loc.path("code").asText()}), other));
        JsonNode bound = byCodes(other, c3).get(c3);
        assertEquals(loc.path("id").asText(), bound.path("cargoLocationId").asText());
        assertEquals("2", bound.path("containerShapeType").asText());
        assertEquals("1", bound.path("loadStatus").asText());
        // Exported and read back, the container keeps its location.
        ok(upload("/wmsContainers/v1/importData", download("/wmsContainers/v1/exportByFilter", filter("code", c3, "IN"), other), other));
        assertEquals(loc.path("id").asText(), byCodes(other, c3).get(c3).path("cargoLocationId").asText());
        // A location the centre lacks stops the import.
        assertEquals("WMS_AA72F6BBNOLOC", msg(upload("/wmsContainers/v1/importData",
                xlsx(titles, new String[] {unique("CT"), "n", "料框", "空闲", "空闲", "NOLOC"}), other)));
    }

    /**
     * Take-down and take-back of two loaded containers: task sending, operation state across two
     * completions, and the exported operation list.
     */
    @Test
    void takeDownAndTakeBackSendWcsTasksAndFinishOnTheirCompletion() throws Exception {
        String wh = createWhcenter();
        String regionId = region(wh);
        JsonNode loc1 = location(wh, regionId);
        JsonNode loc2 = location(wh, regionId);
        String c1 = container(wh, "1", "0", "1", loc1.path("id").asText());
        // Both containers sit loaded on their own locations before the take-down.
        String c2 = container(wh, "1", "0", "1", loc2.path("id").asText());

        // One call covers both containers and answers a single WCS task code.
        JsonNode down = post("/wmsContainers/v1/wcsTakeDown", Map.of("containerCodes", List.of(c1, c2), "pointCode", "OUT1", "reason", "check"), wh);
        String taskCode = down.path("value").asText();
        assertTrue(taskCode.startsWith("WCS"), down.toString());
        // Once its container is taken down, loc2's usage reads 2.
        assertEquals("2", locationByCode(wh, loc2.path("code").asText()).path("usageStatus").asText());
        // Each container gets one down detail; all share one operateId, go to OUT1 and start in
        // state 1.
        List<JsonNode> details = details(wh, "down", c1, c2);
        assertEquals(2, details.size());
        String operateId = details.get(0).path("operateId").asText();
        assertTrue(details.stream().allMatch(d -> d.path("outMode").asText().equals("OUT1") && d.path("state").asInt() == 1
                && d.path("operateId").asText().equals(operateId)), details.toString());
        // A container already taken down is not taken down twice.
        assertEquals("WMS_43A10B9D", msg(post("/wmsContainers/v1/wcsTakeDown", Map.of("containerCodes", List.of(c1), "pointCode", "OUT1",
                "reason", "again"), wh)));

        // The device finishes one task and the WCS posts it back; the operation runs until both are done.
        JsonNode task = get("/wmsWcsTask/v1/finish?wmsTaskCode=" + taskCode, wh).path("value");
        // The answer of the finish endpoint is posted back unchanged as the completion notice for
        // that one container.
        ok(post("/wmsContainersOperate/v1/noticeCompleteTask", task, wh));
        JsonNode operate = get("/wmsContainersOperate/v1/getDetail?id=" + operateId, wh).path("value");
        // With one of two details done, the operation stays in state 1; its finished detail shows
        // 2 and the other still 1.
        assertEquals(1, operate.path("state").asInt(), operate.toString());
        String finished = task.path("containerNo").asText();
        operate.path("operateDetails").forEach(d -> assertEquals(d.path("lpnNo").asText().equals(finished) ? 2 : 1, d.path("state").asInt()));
        // The other container's down detail supplies the order number and detail id for a notice
        // built by hand, put at OUT1.
        JsonNode remaining = details(wh, "down", finished.equals(c1) ? c2 : c1).get(0);
        post("/wmsContainersOperate/v1/noticeCompleteTask", Map.of("containerNo", remaining.path("lpnNo").asText(), "putLocationNo", "OUT1",
                "wmsBizOrderNo", remaining.path("orderNo").asText(), "wmsBizTaskId", remaining.path("id").asText()), wh);
        operate = get("/wmsContainersOperate/v1/getDetail?id=" + operateId, wh).path("value");
        // With both details done, the operation reaches state 2.
        assertEquals(2, operate.path("state").asInt());

        // A take-back sends an in-task; the container is on its way in and its location is free again.
        ok(post("/wmsContainers/v1/takeBack", List.of(c1), wh));
        // After the take-back c1's usage reads 1 and loc1's load 0; a second take-back is refused
        // with WMS_865726C1, leaving one back detail.
        assertEquals("1", usage(wh, c1));
        assertEquals("0", locationByCode(wh, loc1.path("code").asText()).path("loadStatus").asText());
        assertEquals("WMS_865726C1", msg(post("/wmsContainers/v1/takeBack", List.of(c1), wh)));
        assertEquals(1, details(wh, "back", c1).size());

        // The export shows the operation list.
        List<List<String>> rows = cells(download("/wmsContainersOperateDetail/v1/exportList", filter("lpnNo", List.of(c1, c2), "IN"), wh));
        // Four rows: the title row, two down details and one back detail. Columns follow
        // WmsContainersOperateDetailExcelVO, so column 1 is type, 2 is lpnNo and 5 is state; down
        // is shown as 下架, back as 回库, state 2 as 執行完成 would not match, the labels checked are 执行完成
        // for 2 and 执行中 for 1.
        assertEquals(4, rows.size());
        assertTrue(rows.stream().anyMatch(r -> r.get(2).equals(c2) && r.get(1).equals("下架") && r.get(5).equals("执行完成")), rows.toString());
        assertTrue(rows.stream().anyMatch(r -> r.get(2).equals(c1) && r.get(1).equals("回库") && r.get(5).equals("执行中")), rows.toString());
    }

    /**
     * Stock on a container stays out-locked through take-down completion; only take-back
     * completion releases it and moves it to the put location.
     */
    @Test
    void onlyTakeBackCompletionReleasesTheStockAndMovesItToThePutLocation() {
        String wh = createWhcenter();
        String regionId = region(wh);
        JsonNode loc1 = location(wh, regionId);
        JsonNode loc2 = location(wh, regionId);
        String ownerId = owner(wh).path("id").asText();
        String goodsId = goods(wh, ownerId, unique("GD"), Map.of());
        String c1 = container(wh, "1", "0", "1", loc1.path("id").asText());
        // Five units of goods are put on c1 at loc1 as an IN_STOCK history entry.
        post("/wmsStock/v1/createWmsStock", Map.of("goodsId", goodsId, "ownerId", ownerId, "lpnNo", c1, "locationId", loc1.path("id").asText(),
                "locationCode", loc1.path("code").asText(), "totalQty", 5, "wmsStockHistoryTypeDict", "IN_STOCK"), wh);

        // Taking down the loaded container out-locks all 5 units, as the task lookup below shows.
        String taskCode = post("/wmsContainers/v1/wcsTakeDown", Map.of("containerCodes", List.of(c1), "pointCode", "OUT1", "reason", "r"), wh)
                .path("value").asText();
        JsonNode down = details(wh, "down", c1).get(0);
        // The goods on a task are looked up by WMS task number together with the down detail's
        // order number and id.
        JsonNode goodsOnTask = get("/wmsContainersOperate/v1/getInfoByWmsTaskNo?wmsTaskNo=" + taskCode + "&wmsBizOrderNo="
                + down.path("orderNo").asText() + "&wmsBizTaskId=" + down.path("id").asText(), wh);
        assertEquals(goodsId, goodsOnTask.get(0).path("goodsId").asText());
        assertEquals(5, goodsOnTask.get(0).path("outLockQty").asInt());
        // Completing the take-down leaves outLockQty at 5.
        post("/wmsContainersOperate/v1/noticeCompleteTask", get("/wmsWcsTask/v1/finish?wmsTaskCode=" + taskCode, wh).path("value"), wh);
        assertEquals(5, stock(wh, c1).path("outLockQty").asInt());

        post("/wmsContainers/v1/takeBack", List.of(c1), wh);
        JsonNode back = details(wh, "back", c1).get(0);
        // Completion carries loc2 as putLocationNo and biz type adminIn; afterwards the lock is 0
        // and both the stock and the back detail point at loc2.
        post("/wmsContainersOperate/v1/noticeCompleteTask", Map.of("containerNo", c1, "putLocationNo", loc2.path("code").asText(),
                "wmsBizOrderNo", back.path("orderNo").asText(), "wmsBizTaskId", back.path("id").asText(), "wmsBizTypeCode", "adminIn"), wh);
        JsonNode stock = stock(wh, c1);
        assertEquals(0, stock.path("outLockQty").asInt());
        assertEquals(loc2.path("id").asText(), stock.path("locationId").asText());
        assertEquals(loc2.path("code").asText(), details(wh, "back", c1).get(0).path("locationCode").asText());
        // A container that carries stock stays.
        assertEquals("WMS_07AA4891", msg(delete("/wmsContainers/v1/deleteByIds?ids=" + byCodes(wh, c1).get(c1).path("id").asText(), wh)));
        // The refused delete leaves c1 still found by its code.
        assertEquals(1, byCodes(wh, c1).size());
    }

    /**
     * First stock row whose lpnNo is this container code; with no row, get returns null and a
     * later path call throws.
     */
    private JsonNode stock(String wh, String lpnNo) {
        return post("/wmsStock/v1/query", filter("lpnNo", List.of(lpnNo), "IN"), wh).path("rows").get(0);
    }

    /**
     * takeDown is given a floor in pointCode and chooses an out point of that floor that takes the
     * container's type.
     */
    @Test
    void takeDownPicksAnOutPointOfTheFloorForTheContainerType() {
        String wh = createWhcenter();
        String regionId = region(wh);
        String floor = unique("F");
        String point = unique("PT");
        // An enabled point of stockPointType 1 on a new floor, taking container types 0 and 1.
        post("/wmsInOutStockPoints/v1/save", Map.of("pointCode", point, "pointName", point, "enabled", 1, "stockPointType", "1",
                "floor", floor, "containerType", "0,1"), wh);
        // c1 has shape 1, which the point takes; c2 has shape 2, which it does not.
        String c1 = container(wh, "1", "0", "1", location(wh, regionId).path("id").asText());
        String c2 = container(wh, "2", "0", "1", location(wh, regionId).path("id").asText());

        // One batch holds one container type only.
        assertEquals("WMS_5D80B411", msg(post("/wmsContainers/v1/takeDown", Map.of("containerCodes", List.of(c1, c2), "pointCode", floor,
                "reason", "r"), wh)));
        // The floor, not a point code, goes in pointCode; the chosen point shows as putLocationNo
        // of the finished task.
        String taskCode = post("/wmsContainers/v1/takeDown", Map.of("containerCodes", List.of(c1), "pointCode", floor, "reason", "r"), wh)
                .path("value").asText();
        // The WCS task carries the container to the point.
        assertEquals(point, get("/wmsWcsTask/v1/finish?wmsTaskCode=" + taskCode, wh).path("value").path("putLocationNo").asText());
        // No out point of the floor takes this type.
        assertEquals("WMS_41C2B82A", msg(post("/wmsContainers/v1/takeDown", Map.of("containerCodes", List.of(c2), "pointCode", floor,
                "reason", "r"), wh)));
        // The refused take-down leaves c2's usage at 0.
        assertEquals("0", usage(wh, c2));
    }

    @Test
    void containerTypeRegionsAddOnlyNewRegionsAndAnswerByContainer() {
        String wh = createWhcenter();
        String r1 = region(wh);
        String r2 = region(wh);
        String r3 = region(wh);
        // regionId takes a comma-separated list; the second save repeats r2, and the count of
        // three below shows it was not stored twice.
        ok(post("/wmsContainerTypeRegion/v1/save", Map.of("containerShapeType", "2", "regionId", r1 + "," + r2), wh));
        post("/wmsContainerTypeRegion/v1/save", Map.of("containerShapeType", "2", "regionId", r2 + "," + r3), wh);
        String box = container(wh, "2", "0", "0", null);
        String tray = container(wh, "0", "0", "0", null);

        // The box of shape 2 gets r1, r2 and r3; the tray of shape 0, whose type has no regions,
        // gets an empty list.
        JsonNode ids = get("/wmsContainerTypeRegion/v1/getEnableRegionIdsByLpnNo?lpnNo=" + box, wh).path("value");
        assertEquals(3, ids.size(), ids.toString());
        assertTrue(ids.toString().contains(r1) && ids.toString().contains(r3));
        assertEquals(0, get("/wmsContainerTypeRegion/v1/getEnableRegionIdsByLpnNo?lpnNo=" + tray, wh).path("value").size());
    }
}
