/*
 * Calls the location, container and container-operation services other modules use, once each, on
 * a layout() centre. It changes usage statuses, locks and moves a container, sets container
 * statuses, and checks which containers are missing from a location. It then plays the WCS: stock
 * is put on container 0, the container is taken down, the goods of the task are read, and the task
 * is reported done.
 */
package com.branovik.store;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.fasterxml.jackson.databind.JsonNode;

import java.util.List;

import org.junit.jupiter.api.Test;

/**
 * The location, container and container-operation services other modules call under
 * /openApi/store, one call each (their rules: ContainersTest).
 */
class OpenLocationContainerTest extends OpenImportSupport {

    private static final String LOC = "/openApi/store/cargoLocations/v1/";
    private static final String CONT = "/openApi/store/containers/v1/";
    private static final String OPERATE = "/openApi/store/containersOperate/v1/";

    @Test
    void otherModulesReadAndChangeLocationsContainersAndOperations() {
        Layout l = layout();
        String wh = l.wh();
        List<String> ids = l.locationIds();
        String c0 = l.containers().get(0);
        String c1 = l.containers().get(1);
        assertEquals(ids.get(0) + "/" + l.region(), fields(ok(get(LOC + "getByCode?code=" + l.locations().get(0), wh)), "id", "regionCode"));
        assertEquals(2, ok(post(LOC + "queryByCodes", l.locations(), wh)).size());
        // The status name OUT_ORDER reads back as "2", and IN_ORDER (set by id on the second
        // location) reads back as "1".
        ok(get(LOC + "updateUsageStatus?code=" + l.locations().get(0) + "&usageStatus=OUT_ORDER", wh));
        ok(get(LOC + "updateUsageStatusById?id=" + ids.get(1) + "&usageStatus=IN_ORDER", wh));
        assertEquals("2", ok(get(LOC + "getDetail?id=" + ids.get(0), wh)).path("usageStatus").asText());
        assertEquals(List.of("1"), column(post(LOC + "listByIds", List.of(ids.get(1)), wh), "usageStatus"));

        // Locks c1 before it is moved; updateStatus then sets both containers to usage 0 and load
        // 1, which is read back for c1.
        ok(get(CONT + "checkAndLock?containerCode=" + c1 + "&usageStatus=1", wh));
        ok(post(CONT + "updateContainersLocation", List.of(row("code", c1, "cargoLocationId", ids.get(1))), wh));
        ok(post(CONT + "updateStatus", row("lpnNos", l.containers(), "usageStatus", "0", "loadStatus", "1"), wh));
        assertEquals("0/1/" + ids.get(1), fields(ok(post(CONT + "getByCodes", List.of(c1), wh)).get(0), "usageStatus", "loadStatus", "cargoLocationId"));
        // The answer is a map keyed by container code, each entry holding the container's
        // location.
        assertEquals(l.locations().get(1), ok(post(LOC + "getLocationByLpnNos", List.of(c1), wh)).path(c1).path("code").asText());
        // Both pairs claim location 0. c0 still stands there, but c1 was moved to location 1
        // above, so only c1 is reported.
        assertEquals(mapper.valueToTree(List.of(c1)), ok(post(CONT + "checkNotExistLpnNos", List.of(row("locationId", ids.get(0), "lpnNo", c0),
                row("locationId", ids.get(0), "lpnNo", c1)), wh)));

        // The WCS asks for the goods of a container taken down and reports the task done.
        ok(post("/wmsStock/v1/createWmsStock", row("goodsId", l.goodsIds().get(0), "ownerId", l.ownerId(), "locationId", ids.get(0),
                "lpnNo", c0, "totalQty", 5, "wmsStockHistoryTypeDict", "IN_STOCK"), wh));
        // Taking c0 down creates an operation whose detail is then found by the container code.
        ok(post("/wmsContainers/v1/wcsTakeDown", row("pointCode", "OUT1", "containerCodes", List.of(c0), "reason", "check"), wh));
        JsonNode detail = post("/wmsContainersOperateDetail/v1/query", filter("lpnNo", c0, "EQUAL"), wh).path("rows").get(0);
        // The task is looked up by the detail id given as wmsBizTaskId. The goods row shows all 5
        // units locked for the outbound, under the detail's order number.
        JsonNode goods = ok(get(OPERATE + "getInfoByWmsTaskNo?wmsTaskNo=x&wmsBizTaskId=" + detail.path("id").asText(), wh));
        assertEquals(l.goodsIds().get(0) + "/5/5/" + detail.path("orderNo").asText(), fields(goods.get(0), "goodsId", "qty", "outLockQty", "orderNo"));
        ok(post(OPERATE + "noticeCompleteTask", row("wmsBizTaskId", detail.path("id").asText(), "putLocationNo", "OUT1"), wh));
        // After the done notice the operation's state is 2.
        assertEquals(2, ok(get("/wmsContainersOperate/v1/getDetail?id=" + detail.path("operateId").asText(), wh)).path("state").asInt());
    }
}
