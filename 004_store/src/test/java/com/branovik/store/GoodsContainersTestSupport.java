package com.branovik.store;

import com.fasterxml.jackson.databind.JsonNode;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.poi.ss.usermodel.DataFormatter;
import org.apache.poi.ss.usermodel.Row;
import org.apache.poi.ss.usermodel.Sheet;
import org.apache.poi.ss.usermodel.Workbook;
import org.apache.poi.xssf.usermodel.XSSFWorkbook;

/**
 * The base data the container and goods jobs stand on, made through the service's own endpoints:
 * regions, cargo locations, owners and goods; and Excel sent to and read from the service.
 */
abstract class GoodsContainersTestSupport extends StoreTestSupport {

    /** a query of the rows whose property has one of the values */
    protected static Map<String, Object> whereIn(String property, Object values) {
        return Map.of("querys", List.of(Map.of("property", property, "value", values, "operation", "IN")));
    }

    protected static boolean ok(JsonNode answer) {
        return answer.path("state").asBoolean();
    }

    protected static String message(JsonNode answer) {
        return answer.path("message").asText();
    }

    /** a new region of the centre; answers its id */
    protected String region(String wh) {
        String code = unique("RG");
        post("/wmsRegions/v1/save", Map.of("regionCode", code, "regionName", code, "regionType", 1, "floor", 1), wh);
        return get("/wmsRegions/v1/getByCode?code=" + code, wh).path("value").path("id").asText();
    }

    /** a new free cargo location in the region; answers it as the service reads it back */
    protected JsonNode location(String wh, String regionId) {
        String code = unique("LC");
        post("/wmsCargoLocations/v1/save", Map.of("code", code, "name", code, "regionId", regionId, "layerNum", 1, "floorNum", 2, "columnNum", 3,
                "usageStatus", "0", "loadStatus", "0", "locationType", "1", "enabled", 1), wh);
        return get("/wmsCargoLocations/v1/getByCode?code=" + code, wh).path("value");
    }

    /** a new owner linked to the centre; answers it as the service reads it back */
    protected JsonNode owner(String wh) {
        return owner(wh, unique("OW"));
    }

    protected JsonNode owner(String wh, String code) {
        post("/wmsPartner/v1/save", Map.of("partnerCode", code, "partnerName", code, "isOwner", 1), wh);
        return post("/wmsPartner/v1/listByCodes", List.of(code), wh).path("value").path(0);
    }

    /** a new goods of the owner with the fields given; answers its id */
    protected String goods(String wh, String ownerId, String code, Map<String, Object> fields) {
        Map<String, Object> body = new HashMap<>(Map.of("ownerId", ownerId, "goodsCode", code, "goodsName", "name " + code,
                "goodsTypeId", "0001", "measure", "1"));
        body.putAll(fields);
        post("/wmsGoods/v1/save", body, wh);
        return get("/wmsGoods/v1/getByCode?ownerId=" + ownerId + "&goodsCode=" + code, wh).path("value").path("id").asText();
    }

    /** the cells of the first sheet as text, row by row */
    protected static List<List<String>> cells(byte[] xlsx) throws Exception {
        List<List<String>> rows = new ArrayList<>();
        DataFormatter formatter = new DataFormatter();
        try (Workbook workbook = new XSSFWorkbook(new ByteArrayInputStream(xlsx))) {
            for (Row row : workbook.getSheetAt(0)) {
                List<String> cells = new ArrayList<>();
                for (int i = 0; i < row.getLastCellNum(); i++) {
                    cells.add(row.getCell(i) == null ? "" : formatter.formatCellValue(row.getCell(i)));
                }
                rows.add(cells);
            }
        }
        return rows;
    }

    /** a workbook of one sheet with these rows (the first: the column titles) */
    protected static byte[] xlsx(String[]... rows) throws Exception {
        try (Workbook workbook = new XSSFWorkbook(); ByteArrayOutputStream out = new ByteArrayOutputStream()) {
            Sheet sheet = workbook.createSheet();
            for (int r = 0; r < rows.length; r++) {
                Row row = sheet.createRow(r);
                for (int c = 0; c < rows[r].length; c++) {
                    row.createCell(c).setCellValue(rows[r][c]);
                }
            }
            workbook.write(out);
            return out.toByteArray();
        }
    }
}
