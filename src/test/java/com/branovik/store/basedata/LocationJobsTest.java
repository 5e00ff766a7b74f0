/*
 * The tests drive the location and put-away endpoints over HTTP through the helpers of
 * BaseDataTestSupport, and every call carries the centre id wh. layout runs before each test and
 * builds a fresh centre, region, roadway and project. It grants the whole region to the project
 * and creates the three locations, so no test sees another test's data. suggest and setState wrap
 * the two calls the tests repeat most. Within a test the steps depend on order: a state set
 * earlier decides what later suggestions and move checks return.
 */
package com.branovik.store.basedata;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.fasterxml.jackson.databind.JsonNode;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/**
 * Locations and put-away strategies, on one stand region of a new centre, granted to a project: a single-depth
 * location l1 (layer 2) and a double-depth pair, outer d1 and inner d2 (layer 1), on roadway w.
 */
class LocationJobsTest extends BaseDataTestSupport {

    /**
     * Base path shared by every location endpoint below; each call appends its action name.
     */
    private static final String L = "/wmsCargoLocations/v1/";

    /**
     * Set again by layout before every test; idL1 and idD1 are the ids that location returns, w is
     * the roadway id, wCode its code, and l1, d1, d2 are location codes.
     */
    private String wh, region, w, wCode, project, l1, d1, d2, idL1, idD1;

    @BeforeEach
    void layout() {
        wh = createWhcenter();
        // Every code in this layout is built from this one prefix; d1 and d2 also pass it as the
        // last argument of location.
        String prefix = unique("LC");
        region = region(wh, prefix + "R", 2);
        wCode = prefix + "W";
        w = roadway(wh, wCode, region);
        project = project(wh, prefix + "P");
        // Type "region" with an empty cargoLocationId grants every location of the region to the
        // project at once, not one location.
        post("/wmsProjectCargoLocations/v1/save", Map.of("projectId", project, "regionId", region, "type", "region", "cargoLocationId", ""), wh);
        l1 = prefix + "L1";
        d1 = prefix + "D1";
        d2 = prefix + "D2";
        // From the class comment, the fifth argument is the layer and the sixth the depth: 1 marks
        // the outer slot d1 and 2 the inner slot d2, both passing the shared prefix.
        idD1 = location(wh, d1, region, w, 1, 1, prefix);
        location(wh, d2, region, w, 1, 2, prefix);
        // Depth 0 and a null last argument make l1 a single-depth slot on layer 2, outside the
        // pair.
        idL1 = location(wh, l1, region, w, 2, 0, null);
    }

    /**
     * Returns the codes of the suggested locations in the order of the response.
     */
    private List<String> suggest(Map<String, Object> more) {
        // Copied into a HashMap because Map.of is immutable; putAll runs after the defaults, so a
        // key in more overrides projectId or regionType.
        Map<String, Object> param = new HashMap<>(Map.of("projectId", project, "regionType", 2));
        param.putAll(more);
        return column(post(L + "getSuggestCargoLocations", param, wh), "code");
    }

    /**
     * Updates by codes and sets both statuses; the call by locationIds below shows the other form
     * of the same endpoint.
     */
    private void setState(String code, String usage, String load) {
        post(L + "updateLocationState", Map.of("locationCodes", List.of(code), "usageStatus", usage, "loadStatus", load), wh);
    }

    /** Locations, their status updates, the double-depth move checks; export and import. */
    @Test
    void cargoLocations() throws Exception {
        // l1 already exists from layout, so saving its code again is expected to return this
        // message code.
        assertEquals("WMS_90B6440E", msg(post(L + "save", Map.of("code", l1, "name", "x", "regionId", region), wh)));
        // A comma-separated value with EQUAL matches either code, so l1 and d1 give two rows.
        assertEquals(2, rows(L + "query", filter("code", l1 + "," + d1, "EQUAL"), wh).size());
        // The region was created with type 2, so the type 2 list holds all three locations and the
        // type 1 list none.
        assertEquals(3, get(L + "getEnableList?type=2&regionId=" + region, wh).size());
        assertEquals(0, get(L + "getEnableList?type=1&regionId=" + region, wh).size());
        setState(l1, "OUT_ORDER", "USAGE");
        // Setting OUT_ORDER/USAGE reads back as "2/1".
        assertEquals("2/1", state(wh, l1));
        // This update carries eqUsageStatus "0"; l1's usage is OUT_ORDER at this point, and the
        // test expects the state to stay "2/1".
        post(L + "updateLocationState", Map.of("locationIds", List.of(idL1), "usageStatus", "FREE", "eqUsageStatus", "0"), wh);
        assertEquals("2/1", state(wh, l1));
        get(L + "updateUsageStatus?usageStatus=0&code=" + l1, wh);
        // Only the first part changes: "2/1" becomes "0/1" while the load part stays.
        assertEquals("0/1", state(wh, l1));
        // Reset so the move checks and the export below start from a free l1.
        setState(l1, "FREE", "FREE");

        // The inner slot needs a move when its outer slot is on its way out or holds a container.
        String check = L + "checkNeedMoveByCode?locationCode=";
        // With both slots free the inner slot d2 needs no move ("0"), and the reply still names d1
        // as its outer location.
        JsonNode free = value(check + d2, wh);
        assertEquals(List.of("0", d1), List.of(free.path("needMove").asText(), free.path("outLocation").path("code").asText()));
        // The outer slot alone going OUT_ORDER raises needMove to 1 for the inner slot.
        setState(d1, "OUT_ORDER", "FREE");
        assertEquals(1, value(check + d2, wh).path("needMove").asInt());
        String container = unique("CT");
        // The container is saved onto d1 by its id, so the move check can report its code.
        post("/wmsContainers/v1/save", Map.of("code", container, "name", container, "enabled", 1, "cargoLocationId", idD1), wh);
        setState(d1, "FREE", "USAGE");
        JsonNode blocked = value(check + d2, wh);
        // An outer slot holding a container gives needMove "2", and outLpnNo names that container.
        assertEquals(List.of("2", container), List.of(blocked.path("needMove").asText(), blocked.path("outLpnNo").asText()));
        // d1 is itself the outer slot, so checking it returns 0 even while it holds the container.
        assertEquals(0, value(check + d1, wh).path("needMove").asInt());
        // l1 is expected as the target for moving out of d2.
        assertEquals(l1, value(L + "getDepthMoveLocation?locationCode=" + d2, wh).path("code").asText());

        // Export, delete and import form a round trip; the import must rebuild l1 from the
        // exported bytes alone.
        byte[] exported = download(L + "exportByFilter", filter("code", l1, "EQUAL"), wh);
        delete(L + "deleteByIds?ids=" + idL1, wh);
        assertTrue(upload(L + "importData", exported, wh).path("state").asBoolean());
        JsonNode back = value(L + "getByCode?code=" + l1, wh);
        // After the import l1 keeps its region, roadway and layer, and its state reads "0/0" even
        // though it was exported while "0/1".
        assertEquals(List.of(region, w, "2", "0/0"), List.of(back.path("regionId").asText(), back.path("roadWayId").asText(),
                back.path("layerNum").asText(), state(wh, l1)));
    }

    /** The put-away suggestion fills single slots, then inner slots before outer ones, and locks the pair. */
    @Test
    void putAwaySuggestion() {
        // With every slot free the single-depth l1 comes first.
        assertEquals(List.of(l1), suggest(Map.of()));
        // With l1 excluded the inner slot d2 is chosen before its outer slot d1.
        assertEquals(List.of(d2), suggest(Map.of("excludeLocationCodes", List.of(l1))));
        // Suggesting d2 locks its outer slot d1, which now reads "11/0".
        assertEquals("11/0", state(wh, d1));
        // Releasing by the inner code frees the outer slot again.
        post(L + "releaseOutDepthLocation?locationCode=" + d2, null, wh);
        assertEquals("0/0", state(wh, d1));

        // The queried rows are posted back unchanged as the candidate list.
        JsonNode mine = rows(L + "query", filter("code", List.of(l1, d1, d2), "IN"), wh);
        // Of l1, d1 and d2, the outer slot d1 is left out while its inner slot d2 is free.
        assertEquals(List.of(l1, d2), column(post(L + "suggestCanUseCargoLocations", mine, wh), "code"));
        // Once the inner slot holds goods, the pair's outer slot becomes the choice.
        setState(d2, "FREE", "USAGE");
        assertEquals(List.of(d1), suggest(Map.of("excludeLocationCodes", List.of(l1))));
        // The suggestion does not touch the inner slot's state.
        assertEquals("0/1", state(wh, d2));

        // By project and by free region, l1 is the one expected result at this point.
        assertEquals(List.of(l1), column(get(L + "getSuggestByProject?regionType=2&projectId=" + project, wh), "code"));
        assertEquals(List.of(l1), column(get(L + "getSuggestByFree?regionType=2&regionId=" + region, wh), "code"));
        // The free-location page of a centre whose manager has no project is empty.
        JsonNode none = post(L + "queryFree", filter("code", l1, "EQUAL"), createWhcenter());
        assertTrue(none.path("rows").isArray() && none.path("rows").isEmpty(), none.toString());
        // maxCount 2 limits the list; the unknown "NO" code adds nothing, and the inner slot comes
        // before the outer one.
        assertEquals(List.of(d2, d1), column(post(L + "listByStrategy", Map.of("projectId", project, "regionType", 2,
                "maxCount", 2, "locationCode", List.of(d2, "NO" + d2)), wh), "code"));
        // An unknown project id gives this message code instead of a list.
        assertEquals("WMS_302959F5", msg(post(L + "getSuggestCargoLocations", Map.of("projectId", "none"), wh)));
    }

    /** Location detail, the roadway tree, the check by position and the camera's move task. */
    @Test
    void locationCheck() {
        // Looked up by roadway code, all three locations come back; the order is not asserted,
        // hence containsAll.
        List<String> detail = column(get(L + "queryCargoLocationDetil?roadWayNum=" + wCode, wh), "code");
        assertTrue(detail.size() == 3 && detail.containsAll(List.of(l1, d1, d2)));
        // Looked up by id, the reply is still an array, so path(0) takes its single row.
        JsonNode one = get(L + "queryCargoLocationDetil?id=" + idL1, wh).path(0);
        // No goods have been put on l1, so goodsCount is "0".
        assertEquals(List.of(l1, "0"), List.of(one.path("code").asText(), one.path("goodsCount").asText()));
        // The tree groups locations by roadway and lists its layers, here 1 and 2 from layout, in
        // ascending order.
        JsonNode tree = get(L + "getCargoTree", wh);
        assertEquals(List.of(wCode), column(tree, "roadWayCode"));
        assertEquals(List.of("1", "2"), column(tree.path(0).path("layers"), "layerNum"));

        // Column 11 carries a container code and column 99 none, so both cases are stored for
        // floor 7 of layer 1.
        post(L + "submitCargoLocationCheck", Map.of("roadWayId", w, "layerNum", 1, "floors", List.of(Map.of("floorNum", 7,
                "columns", List.of(Map.of("columnNum", 11, "containerCode", "CK1"), Map.of("columnNum", 99))))), wh);
        List<String> checked = column(value(L + "queryCheckColumns?layerNum=1&floorNum=7&roadWayId=" + w, wh), "containerCode");
        // The column without a container reads back as "空" rather than empty.
        assertTrue(checked.size() == 2 && checked.containsAll(List.of("CK1", "空")));

        // The camera config is saved for row 7 with no centre id.
        post("/openApi/inner/cameraConfig/v1/save?rowNum=7&url=http://camera/7", null, null);
        JsonNode task = value(L + "createMovePositionTask?locationCode=" + l1, wh);
        // The task reply carries the url configured for row 7.
        assertEquals("http://camera/7", task.path("cameraUrl").asText());
        // The task is finished through the WCS task endpoint by its task code.
        JsonNode done = value("/wmsWcsTask/v1/finish?wmsTaskCode=" + task.path("wmsTaskCode").asText(), null);
        // The finished task puts the fixed container code STPYW0001 onto l1.
        assertEquals(List.of(l1, "STPYW0001"), List.of(done.path("putLocationNo").asText(), done.path("containerNo").asText()));
        String flat = unique("LF");
        // The flat location sits in a new type 1 region with no roadway.
        location(wh, flat, region(wh, unique("RG"), 1), null, 1, 0, null);
        // A location without a roadway gives this message code instead of a task.
        assertEquals("WMS_1C44ED9B", msg(get(L + "createMovePositionTask?locationCode=" + flat, wh)));
    }

    /** Goods related to locations, by hand and by Excel import. */
    @Test
    void locationGoods() throws Exception {
        // Every centre has a default owner; its id and partnerCode tie the goods to it.
        JsonNode owner = value("/wmsPartner/v1/getCurrentCenterDefault?centerId=" + wh, null);
        String goodsCode = unique("G");
        String goods = goods(wh, owner.path("id").asText(), goodsCode, Map.of());
        // One call relates the goods to two locations.
        post(L + "locationRelationGoods", Map.of("locationCode", List.of(l1, d1), "goodsId", goods), wh);
        // An unknown location code gives a message starting with this code.
        assertTrue(msg(post(L + "locationRelationGoods", Map.of("locationCode", List.of("NO" + l1), "goodsId", goods), wh)).startsWith("WMS_F02645E5"));
        // Header row of the sheet that importLocationsGoodsData reads; each row gives a location,
        // an owner code and a goods code.
        String[] header = {"库位编号", "货主编号", "货物编号"};
        String ownerCode = owner.path("partnerCode").asText();
        // The sheet relates the same goods to d2, the one location left without it.
        assertTrue(upload(L + "importLocationsGoodsData", xlsx(header, new String[] {d2, ownerCode, goodsCode}), wh).path("state").asBoolean());
        // The same row with an unknown owner code gives this message code.
        assertTrue(msg(upload(L + "importLocationsGoodsData", xlsx(header, new String[] {d2, "NO" + ownerCode, goodsCode}), wh)).startsWith("WMS_549B6B34"));
        JsonNode rows = rows(L + "query", filter("code", List.of(l1, d1, d2), "IN"), wh);
        // By hand and by import, all three locations now carry the goods code.
        assertEquals(List.of(goodsCode, goodsCode, goodsCode), column(rows, "relationGoodsCode"));
    }

    /** Location exceptions from the devices and by hand, and the confirmed container moves. */
    @Test
    void locationExceptions() {
        String task = unique("T");
        String exp = "/wmsCargoLocationsExp/v1/";
        // Saving an exception from device data for the inner slot d2 returns a textual value.
        assertTrue(post(exp + "save", Map.of("wmsTaskNo", task, "cargoLocationCode", d2, "dataFrom", "wcs", "scene", "IN"), wh).path("value").isTextual());
        // All records of this task number are fetched; their order is not fixed, so they are
        // matched by code below.
        JsonNode records = rows(exp + "query", filter("wmsTaskNo", task, "EQUAL"), wh);
        List<String> codes = column(records, "cargoLocationCode");
        // An exception on the inner slot also records its outer slot d1, as type "1", while d2 is
        // type "2".
        assertEquals(List.of("1", "2"), List.of(records.path(codes.indexOf(d1)).path("type").asText(), records.path(codes.indexOf(d2)).path("type").asText()));
        // Both slots of the pair read "15/0" afterwards.
        assertEquals(List.of("15/0", "15/0"), List.of(state(wh, d1), state(wh, d2)));
        // Here the type is given and dataFrom is upper case; l1 then reads "12/0".
        post(exp + "save", Map.of("wmsTaskNo", task, "cargoLocationCode", l1, "dataFrom", "WCS", "scene", "OUT", "type", "3"), wh);
        assertEquals("12/0", state(wh, l1));

        // Once confirmed, the old container stays on the location and the new one goes to its location.
        String old = unique("CT");
        String moved = unique("CT");
        // Both containers are saved without a location, so any location they get comes from the
        // confirmation.
        for (String code : List.of(old, moved)) {
            post("/wmsContainers/v1/save", Map.of("code", code, "name", code, "enabled", 1), wh);
        }
        // The confirmation puts old on l1 and moved on d1, and both locations then read "0/1".
        assertEquals("WMS_55AA6366", msg(post(exp + "confirmUpdate", Map.of("wmsTaskNo", task, "cargoLocationCode", l1,
                "containerNo", old, "newContainerNo", moved, "newCargoLocationCode", d1, "type", "1"), wh)));
        JsonNode containers = rows("/wmsContainers/v1/query", filter("code", List.of(old, moved), "IN"), wh);
        List<String> containerCodes = column(containers, "code");
        assertEquals(List.of(idL1, idD1), List.of(containers.path(containerCodes.indexOf(old)).path("cargoLocationId").asText(),
                containers.path(containerCodes.indexOf(moved)).path("cargoLocationId").asText()));
        assertEquals(List.of("0/1", "0/1"), List.of(state(wh, l1), state(wh, d1)));
        // Without a task number and with an unknown new location code, the message ends with that
        // code.
        assertTrue(msg(post(exp + "confirmUpdate", Map.of("cargoLocationCode", l1, "containerNo", old,
                "newContainerNo", moved, "newCargoLocationCode", "NO" + d1), wh)).endsWith("NO" + d1));
    }

    /** An owner's put-away strategy reserves its locations and roadways; export and import. */
    @Test
    void putAwayStrategies() throws Exception {
        String reserved = unique("L");
        // A fifth-layer location in the same region and roadway, reserved below for the strategy.
        String idReserved = location(wh, reserved, region, w, 5, 0, null);
        String owner = value("/wmsPartner/v1/getCurrentCenterDefault?centerId=" + wh, null).path("id").asText();
        String goods = goods(wh, owner, unique("G"), Map.of());
        // Goods of a second owner, not covered by the strategy.
        String otherGoods = goods(wh, owner(wh).path("id").asText(), unique("G"), Map.of());
        Map<String, Object> ofProject = filter("projectId", project, "EQUAL");
        // Saving the owner's put-away strategy returns this message code, and the strategy is
        // found by project on the next line.
        assertEquals("WMS_FD2F6178", msg(post("/wmsOnStrategy/v1/save", Map.of("projectId", project, "ownerId", owner, "type", "1", "status", 1), wh)));
        String strategy = rows("/wmsOnStrategy/v1/query", ofProject, wh).path(0).path("id").asText();
        // The detail ties the strategy to the region and to the reserved location.
        post("/wmsOnStrategyDetail/v1/save", Map.of("strategyId", strategy, "regionId", region, "locationId", idReserved), wh);

        // The owner's goods go to the reserved location only; other goods never do.
        assertEquals(List.of(reserved), suggest(Map.of("goodsId", goods)));
        // The other owner's goods never get the reserved location; with l1 excluded they get d2.
        assertEquals(List.of(d2), suggest(Map.of("goodsId", otherGoods, "excludeLocationCodes", List.of(l1))));
        String elsewhere = unique("RW");
        // A roadway the strategy does not cover.
        roadway(wh, elsewhere, region);
        // Limited to that roadway, the roadway suggestion for the owner's goods gives this message
        // code.
        assertTrue(msg(post("/wmsRoadways/v1/getSuggestRoadWays", Map.of("projectId", project, "ownerId", owner, "goodsId", goods,
                "availableChannelNoList", List.of(elsewhere)), wh)).startsWith("WMS_BBA46178"));

        byte[] exported = download("/wmsOnStrategy/v1/exportByFilter", ofProject, wh);
        delete("/wmsOnStrategy/v1/deleteByIds?ids=" + strategy, wh);
        // Deleting a strategy deletes its details too.
        assertEquals(0, rows("/wmsOnStrategyDetail/v1/query", filter("strategyId", strategy, "EQUAL"), wh).size());
        // Without the strategy the owner's goods go back to the first free slot, l1.
        assertEquals(List.of(l1), suggest(Map.of("goodsId", goods)));
        assertTrue(upload("/wmsOnStrategy/v1/importData", exported, wh).path("state").asBoolean());
        JsonNode back = rows("/wmsOnStrategy/v1/query", ofProject, wh).path(0);
        // The import restores the strategy's owner and status; its details are not checked.
        assertEquals(List.of(owner, "1"), List.of(back.path("ownerId").asText(), back.path("status").asText()));
    }
}
