package com.branovik.store.basedata;

import com.branovik.store.StoreTestSupport;
import com.fasterxml.jackson.databind.JsonNode;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.poi.ss.usermodel.Cell;
import org.apache.poi.ss.usermodel.CellType;
import org.apache.poi.ss.usermodel.Row;
import org.apache.poi.ss.usermodel.Workbook;
import org.apache.poi.xssf.usermodel.XSSFWorkbook;

/**
 * Excel export and import over HTTP, and the regions, roadways, locations and projects the
 * base-data tests build through the endpoints.
 */
abstract class BaseDataTestSupport extends StoreTestSupport {

    static Map<String, Object> filter(String property, Object value, String operation) {
        return Map.of("querys", List.of(Map.of("property", property, "value", value, "operation", operation)));
    }

    /** one field of each row */
    static List<String> column(JsonNode rows, String field) {
        List<String> values = new ArrayList<>();
        rows.forEach(row -> values.add(row.path(field).asText(null)));
        return values;
    }

    static List<String> texts(JsonNode array) {
        List<String> values = new ArrayList<>();
        array.forEach(value -> values.add(value.asText()));
        return values;
    }

    static String msg(JsonNode answer) {
        return answer.path("message").asText();
    }

    JsonNode value(String path, String whcenterId) {
        return get(path, whcenterId).path("value");
    }

    JsonNode rows(String path, Object filter, String whcenterId) {
        return post(path, filter, whcenterId).path("rows");
    }

    /** a workbook of one sheet: the header row, then the rows */
    @SafeVarargs
    static byte[] sheet(List<String> header, List<String>... rows) throws Exception {
        try (Workbook book = new XSSFWorkbook()) {
            List<List<String>> all = new ArrayList<>(List.of(header));
            all.addAll(List.of(rows));
            for (int r = 0; r < all.size(); r++) {
                Row row = r == 0 ? book.createSheet().createRow(0) : book.getSheetAt(0).createRow(r);
                for (int c = 0; c < all.get(r).size(); c++) {
                    row.createCell(c).setCellValue(all.get(r).get(c));
                }
            }
            return bytes(book);
        }
    }

    /** the workbook with every text cell equal to from set to to */
    static byte[] replace(byte[] xlsx, String from, String to) throws Exception {
        try (Workbook book = new XSSFWorkbook(new ByteArrayInputStream(xlsx))) {
            for (Row row : book.getSheetAt(0)) {
                for (Cell cell : row) {
                    if (cell.getCellType() == CellType.STRING && from.equals(cell.getStringCellValue())) {
                        cell.setCellValue(to);
                    }
                }
            }
            return bytes(book);
        }
    }

    private static byte[] bytes(Workbook book) throws Exception {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        book.write(out);
        return out.toByteArray();
    }

    /** a region of the centre; its id */
    String region(String wh, String code, int type) {
        post("/wmsRegions/v1/save", Map.of("regionCode", code, "regionName", code, "regionType", type, "enabled", 1), wh);
        return value("/wmsRegions/v1/getByCode?code=" + code, wh).path("id").asText();
    }

    /** an enabled roadway of the region; its id */
    String roadway(String wh, String code, String regionId) {
        post("/wmsRoadways/v1/save", Map.of("code", code, "roadWayName", code, "regionId", regionId, "enabled", 1), wh);
        return post("/wmsRoadways/v1/listAllByCodes", List.of(code), wh).path("value").path(0).path("id").asText();
    }

    /** a free storage location on row 7; depthNum 0: single-depth, 1 or 2: a slot of the pair depthCode; its id */
    String location(String wh, String code, String regionId, String roadwayId, int layer, int depthNum, String depthCode) {
        Map<String, Object> location = new HashMap<>(Map.of("code", code, "name", code, "regionId", regionId, "layerNum", layer,
                "floorNum", 7, "columnNum", layer * 10 + depthNum, "usageStatus", "0", "loadStatus", "0", "locationType", "1", "locationAttributes", "1"));
        location.putAll(Map.of("allowBlendItem", 1, "allowBatchItem", 1, "enabled", 1, "whetherDepth", depthNum == 0 ? 0 : 1));
        location.put("roadWayId", roadwayId);
        location.put("depthNum", depthNum == 0 ? null : depthNum);
        location.put("depthCode", depthCode);
        post("/wmsCargoLocations/v1/save", location, wh);
        return value("/wmsCargoLocations/v1/getByCode?code=" + code, wh).path("id").asText();
    }

    /** a project of the centre, made by the import system's project import; its id */
    String project(String wh, String code) {
        post("/openApi/store/importData/v1/importProjectData", List.of(Map.of("projectCode", code, "projectName", code)), wh);
        return value("/openApi/store/project/v1/getByCode?code=" + code, wh).path("id").asText();
    }

    /** usage and load status of a location, e.g. "0/1" */
    String state(String wh, String code) {
        JsonNode location = value("/wmsCargoLocations/v1/getByCode?code=" + code, wh);
        return location.path("usageStatus").asText() + "/" + location.path("loadStatus").asText();
    }
}
