/*
 * Runs the bulk imports the way the import system sends them and reads every row back through the
 * store services. The first test adds roadways, a location on a roadway, projects, in/out points
 * and a location-goods link on top of layout(), then checks the stored codes, ids and links. It
 * also re-imports a region and expects an update. The second test sends batches with one bad row
 * and checks both the error message and that none of the batch was saved.
 */
package com.branovik.store;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.fasterxml.jackson.databind.JsonNode;

import java.util.List;
import java.util.Map;

import org.junit.jupiter.api.Test;

/**
 * The bulk imports of the import system under /openApi/store/importData/v1/, rows sent as
 * JSON with the labels of the Excel columns, each read back through the service.
 */
class OpenImportDataTest extends OpenImportSupport {

    @Test
    void theImportSystemLaysOutACentre() {
        Layout l = layout(); // It imports regions, locations, containers, partners and goods.
        String wh = l.wh();
        JsonNode loc = ok(get("/openApi/store/cargoLocations/v1/getByCode?code=" + l.locations().get(1), wh));
        // The Excel labels of location() are stored as codes. Here the second layout location
        // reads back as 1/1/0/1/0/0, followed by its region code.
        assertEquals("1/1/0/1/0/0/" + l.region(), fields(loc, "locationType", "locationAttributes", "usageStatus", "allowBlendItem",
                "allowBatchItem", "whetherDepth", "regionCode"));
        // The shape label of the first container is stored as 0. Its location is the first layout
        // location.
        assertEquals("0/" + l.locationIds().get(0), fields(ok(get("/openApi/store/containers/v1/getByCode?code=" + l.containers().get(0), wh)),
                "containerShapeType", "cargoLocationId"));
        assertEquals("1", ok(get("/openApi/store/partner/v1/getDetail?id=" + l.ownerId(), wh)).path("isOwner").asText());
        // The frequency label given to the second goods in layout() reads back as "high".
        assertEquals("high", post("/openApi/store/goods/v1/listByIds", l.goodsIds(), wh).get(1).path("frequency").asText());

        // The project import names its centre by code, not by id, so the code is read first.
        String whCode = ok(get("/openApi/store/whcenter/v1/getDetail?id=" + wh, wh)).path("whCode").asText();
        String roadway = unique("RW");
        String onRoadway = unique("L");
        List<String> projects = List.of(unique("PR"), unique("PR"));
        List<String> points = List.of(unique("PT"), unique("PT"));
        ok(post(IMPORT + "importRoadwaysData", List.of(row("code", roadway, "roadWayName", "rw", "regionCode", l.region(), "regionName", "x")), wh));
        // Column 3 keeps this location apart from the two layout locations in the same region; the
        // roadway code links it to the roadway imported above, which is checked below.
        ok(post(IMPORT + "importLocationData", List.of(location(onRoadway, l.region(), roadway, 3)), wh));
        ok(post(IMPORT + "importProjectData", List.of(row("projectCode", projects.get(0), "projectName", "p0", "whcenterCode", whCode),
                row("projectCode", projects.get(1), "projectName", "p1", "whcenterCode", whCode)), wh));
        // The first point sends its type as a label and the second as the code "2"; they read back
        // as "0" and "2".
        ok(post(IMPORT + "importInOutStockPointsData", List.of(
                row("pointCode", points.get(0), "pointName", "in", "stockPointType", "入库", "cargoLocationsCode", l.locations().get(0), "cargoLocationsName", "x"),
                row("pointCode", points.get(1), "pointName", "io", "stockPointType", "2", "cargoLocationsCode", l.locations().get(1), "cargoLocationsName", "x")), wh));
        // Links goods 1 to location 0; it is read back as that location's relationGoodsCode.
        ok(post(IMPORT + "importLocationsGoodsData", List.of(row("code", l.locations().get(0), "partnerCode", l.owner(), "goodsCode", l.goods().get(1))), wh));

        JsonNode road = ok(post("/openApi/store/roadways/v1/listAllByCodes", List.of(roadway), wh)).get(0);
        assertEquals(l.regionId(), road.path("regionId").asText());
        assertEquals(road.path("id").asText(), ok(get("/openApi/store/cargoLocations/v1/getByCode?code=" + onRoadway, wh)).path("roadWayId").asText());
        JsonNode projectNodes = ok(post("/openApi/store/project/v1/listByCodes", projects, wh));
        assertEquals(projects, column(projectNodes, "projectCode"));
        // Every project was matched to this centre through whcenterCode.
        projectNodes.forEach(p -> assertEquals(wh, p.path("whcenterId").asText()));
        JsonNode pointNodes = ok(post("/openApi/store/inOutStockPoints/v1/queryByCodes", points, wh));
        assertEquals(List.of("0", "2"), column(pointNodes, "stockPointType"));
        // The points come back in the order of their codes, and point i stands on location i.
        assertEquals(l.locationIds(), column(pointNodes, "cargoLocationId"));
        assertEquals(l.goods().get(1), ok(get("/openApi/store/cargoLocations/v1/getByCode?code=" + l.locations().get(0), wh)).path("relationGoodsCode").asText());

        // A second import of a code updates its row.
        ok(post(IMPORT + "importRegionsData", List.of(row("regionCode", l.region(), "regionName", "renamed", "regionType", 1)), wh));
        // The row is found by its old id with the new name, so the second import changed the
        // existing region rather than adding one.
        assertEquals("renamed", ok(post("/openApi/store/regions/v1/getByIds", List.of(l.regionId()), wh)).get(0).path("regionName").asText());
    }

    @Test
    void aBadRowRejectsTheWholeImport() {
        Layout l = layout();
        String wh = l.wh();
        String fresh = unique("L");
        String nope = unique("NOPE");
        // The first row is valid and the second names an unknown region. The message is a code
        // followed by the bad region code, and the whole batch is refused.
        assertEquals("WMS_66CBD20B" + nope, msg(post(IMPORT + "importLocationData", List.of(location(fresh, l.region(), null, 5),
                location(unique("L"), nope, null, 6)), wh)));
        // A code repeated within one batch is refused with another message.
        assertEquals("WMS_2CEAD1DB", msg(post(IMPORT + "importLocationData", List.of(location(fresh, l.region(), null, 5),
                location(fresh, l.region(), null, 6)), wh)));
        // Neither refused batch saved the fresh location, not even through its valid first row.
        assertEquals(0, ok(post("/openApi/store/cargoLocations/v1/queryByCodes", List.of(fresh), wh)).size());

        // An unknown owner stops the goods import.
        String newGoods = unique("G");
        assertEquals("WMS_7554690D", msg(post(IMPORT + "importGoodsData", List.of(row("partnerCode", nope, "goodsCode", newGoods, "goodsName", "g")), wh)));
        // The goods of the refused row were not created.
        assertEquals(0, ok(post("/openApi/store/goods/v1/listByCodes", List.of(newGoods), wh)).size());

        // Each code of a main location is checked against the centre.
        String project = unique("PR");
        // A project with no centre code, used only to pass the project check of the main-location
        // row.
        ok(post(IMPORT + "importProjectData", List.of(row("projectCode", project, "projectName", "p")), wh));
        Map<String, Object> main = row("goodsCode", l.goods().get(0), "partnerCode", l.owner(), "projectCode", project,
                "mainLocationCode", nope, "subStockCode", nope, "safetyStockQty", "1");
        // Both the location and the sub-stock code are unknown; the location is checked first, and
        // the message ends with the bad code.
        assertEquals("WMS_B46635AE" + nope, msg(post(IMPORT + "importMainLocationDataByImportSystem", List.of(main), wh)));
        // row() returns a mutable map, so the same row is changed in place. Now only the sub-stock
        // code is unknown, and a different message names it.
        main.put("mainLocationCode", l.locations().get(0));
        assertEquals("WMS_04EB718D" + nope, msg(post(IMPORT + "importMainLocationDataByImportSystem", List.of(main), wh)));

        // The special-goods check names each bad row, and the import saves none of a bad batch.
        Map<String, Object> good = row("rowIndex", "1", "ownerCode", l.owner(), "goodsCode", l.goods().get(0), "type", "oil", "state", "1",
                "orderUnitQty", 1, "orderUnit", "L", "deliveryUnitQty", 4, "deliveryUnit", "BOX");
        Map<String, Object> bad = row("rowIndex", "2", "ownerCode", l.owner(), "goodsCode", l.goods().get(1));
        // The check answers with a map keyed by rowIndex that holds only the bad rows, so row 1 is
        // absent and the size is 1.
        JsonNode check = ok(post(IMPORT + "checkImportSpecialGoodsData", List.of(good, bad), wh));
        assertEquals(1, check.size());
        assertTrue(check.path("2").asText().startsWith("WMS_642BB7F9"), check.toString());
        // The import refuses the batch as a whole because one row is bad.
        assertEquals("WMS_9B220C02", msg(post(IMPORT + "importSpecialGoodsData", List.of(good, bad), wh)));
        // The good row of the refused batch was not saved either.
        assertEquals(0, ok(post("/openApi/store/goods/v1/specialGoods/getByGoodsIds?type=oil", l.goodsIds(), wh)).size());
    }
}
