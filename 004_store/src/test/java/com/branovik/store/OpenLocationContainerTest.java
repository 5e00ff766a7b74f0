package com.branovik.store;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.fasterxml.jackson.databind.JsonNode;

import java.util.List;

import org.junit.jupiter.api.Test;

/**
 * Job 43: the location, container and container-operation services other modules call under
 * /openApi/store.
 */
class OpenLocationContainerTest extends OpenImportSupport {

    private static final String LOC = "/openApi/store/cargoLocations/v1/";
    private static final String CONT = "/openApi/store/containers/v1/";
    private static final String OPERATE = "/openApi/store/containersOperate/v1/";

    @Test
    void otherModulesReadAndChangeLocationsAndContainers() {
        Layout l = layout();
        String wh = l.wh();
        List<String> ids = l.locationIds();
        assertEquals(ids.get(0) + "/" + l.region(), fields(ok(get(LOC + "getByCode?code=" + l.locations().get(0), wh)), "id", "regionCode"));
        assertEquals(2, ok(post(LOC + "queryByCodes", List.of(l.locations().get(0), l.locations().get(1), unique("NOPE")), wh)).size());
        assertEquals(l.locations(), texts(post(LOC + "listByIds", ids, wh), "code"));

        ok(get(LOC + "updateUsageStatus?code=" + l.locations().get(1) + "&usageStatus=OUT_ORDER", wh));
        assertEquals("2", ok(get(LOC + "getDetail?id=" + ids.get(1), wh)).path("usageStatus").asText());
        ok(get(LOC + "updateUsageStatusById?id=" + ids.get(1) + "&usageStatus=FREE", wh));
        assertEquals("0", ok(get(LOC + "getDetail?id=" + ids.get(1), wh)).path("usageStatus").asText());
        JsonNode byLpn = ok(post(LOC + "getLocationByLpnNos", l.containers(), wh));
        assertEquals(l.locations().get(0), byLpn.path(l.containers().get(0)).path("code").asText());
        assertTrue(byLpn.path(l.containers().get(1)).isMissingNode());

        ok(post(CONT + "updateContainersLocation", List.of(row("code", l.containers().get(1), "cargoLocationId", ids.get(1))), wh));
        assertEquals("WMS_602EDB8F", post(CONT + "updateContainersLocation", List.of(row("code", unique("NOPE"), "cargoLocationId", ids.get(1))), wh)
                .path("message").asText());
        ok(post(CONT + "updateStatus", row("lpnNos", l.containers(), "usageStatus", "2", "loadStatus", "1"), wh));
        JsonNode containers = ok(post(CONT + "getByCodes", l.containers(), wh));
        assertEquals(List.of("2/1/" + ids.get(0), "2/1/" + ids.get(1)), List.of(fields(find(containers, "code", l.containers().get(0)),
                "usageStatus", "loadStatus", "cargoLocationId"), fields(find(containers, "code", l.containers().get(1)), "usageStatus", "loadStatus", "cargoLocationId")));
        assertEquals(mapper.valueToTree(List.of(l.containers().get(1))), ok(post(CONT + "checkNotExistLpnNos", List.of(
                row("locationId", ids.get(0), "lpnNo", l.containers().get(0)), row("locationId", ids.get(0), "lpnNo", l.containers().get(1))), wh)));
        // a busy container cannot be claimed; an unknown one is named
        assertEquals("WMS_E1B16EBC", get(CONT + "checkAndLock?containerCode=" + l.containers().get(0) + "&usageStatus=1", wh).path("message").asText());
        String unknown = unique("NOPE");
        assertEquals("WMS_8C395D4E" + unknown, get(CONT + "checkAndLock?containerCode=" + unknown + "&usageStatus=1", wh).path("message").asText());
    }

    @Test
    void aTakeDownFinishesWhenTheWcsHasReportedEveryContainer() {
        Layout l = layout();
        String wh = l.wh();
        ok(post(CONT + "updateContainersLocation", List.of(row("code", l.containers().get(1), "cargoLocationId", l.locationIds().get(1))), wh));
        ok(post(CONT + "updateStatus", row("lpnNos", l.containers(), "usageStatus", "0", "loadStatus", "1"), wh));
        ok(post("/wmsStock/v1/createWmsStock", row("goodsId", l.goodsIds().get(0), "ownerId", l.ownerId(), "locationId", l.locationIds().get(0),
                "lpnNo", l.containers().get(0), "totalQty", 5, "wmsStockHistoryTypeDict", "IN_STOCK"), wh));
        ok(post("/wmsContainers/v1/wcsTakeDown", row("pointCode", "OUT1", "containerCodes", l.containers(), "reason", "check"), wh));
        JsonNode details = post("/wmsContainersOperateDetail/v1/query", filter("lpnNo", l.containers(), "IN"), wh).path("rows");
        assertEquals(2, details.size());
        String operate = "/wmsContainersOperate/v1/getDetail?id=" + details.get(0).path("operateId").asText();
        JsonNode first = find(details, "lpnNo", l.containers().get(0));

        JsonNode goods = ok(get(OPERATE + "getInfoByWmsTaskNo?wmsTaskNo=x&wmsBizTaskId=" + first.path("id").asText(), wh));
        assertEquals(1, goods.size());
        assertEquals(l.goodsIds().get(0) + "/5/5/" + first.path("orderNo").asText(), fields(goods.get(0), "goodsId", "qty", "outLockQty", "orderNo"));
        assertEquals(0, ok(get(OPERATE + "getInfoByWmsTaskNo?wmsTaskNo=x&wmsBizTaskId=" + unique("NOPE"), wh)).size());

        ok(post(OPERATE + "noticeCompleteTask", row("wmsBizTaskId", first.path("id").asText(), "putLocationNo", "OUT1"), wh));
        assertEquals(1, ok(get(operate, wh)).path("state").asInt());
        ok(post(OPERATE + "noticeCompleteTask", row("wmsBizTaskId", find(details, "lpnNo", l.containers().get(1)).path("id").asText(), "putLocationNo", "OUT1"), wh));
        JsonNode done = ok(get(operate, wh));
        assertEquals(2, done.path("state").asInt());
        done.path("operateDetails").forEach(d -> assertEquals("2/OUT1", fields(d, "state", "locationCode")));
    }
}
