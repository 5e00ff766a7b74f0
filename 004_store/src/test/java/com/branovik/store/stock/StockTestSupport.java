package com.branovik.store.stock;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.branovik.store.StoreTestSupport;
import com.fasterxml.jackson.databind.JsonNode;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.poi.ss.usermodel.Row;
import org.apache.poi.ss.usermodel.Workbook;
import org.apache.poi.ss.usermodel.WorkbookFactory;
import org.apache.poi.xssf.usermodel.XSSFWorkbook;

/**
 * The data the stock jobs work on, made through the service's own endpoints: a warehouse centre,
 * an owner linked to a project, a flat storage region with locations, goods and containers.
 */
abstract class StockTestSupport extends StoreTestSupport {

    protected class Site {
        String wh, ownerId, ownerCode, projectId, projectCode, regionId;
        final List<String> locations = new ArrayList<>(), locationIds = new ArrayList<>(), goods = new ArrayList<>(),
                goodsIds = new ArrayList<>(), containers = new ArrayList<>();

        /** a stock row as a receipt sends it */
        Map<String, Object> stock(int goods, int location, String lpnNo, long qty) {
            Map<String, Object> s = new HashMap<>(Map.of("projectId", projectId, "ownerId", ownerId, "goodsId", goodsIds.get(goods),
                    "goodsCode", this.goods.get(goods), "goodsState", "00", "ownerBatchNo", "B1", "regionId", regionId,
                    "locationId", locationIds.get(location), "locationCode", locations.get(location), "totalQty", qty));
            s.putAll(Map.of("whcenterId", wh, "wmsStockHistoryTypeDict", "IN_STOCK"));
            s.put("lpnNo", lpnNo);
            return s;
        }

        /** receives a stock row and answers its id */
        String receive(int goods, int location, String lpnNo, long qty) {
            return receive(stock(goods, location, lpnNo, qty));
        }

        String receive(Map<String, Object> stock) {
            ok(post("/wmsStock/v1/createWmsStock", stock, wh));
            return stockOf((String) stock.get("goodsCode"), (String) stock.get("locationCode")).path("id").asText();
        }

        JsonNode stocks(String property, String value) {
            return post("/wmsStock/v1/query", filter(property, value), wh).path("rows");
        }

        JsonNode stockOf(String goodsCode, String locationCode) {
            for (JsonNode row : stocks("goodsCode", goodsCode)) {
                if (row.path("locationCode").asText().equals(locationCode)) {
                    return row;
                }
            }
            return mapper.nullNode();
        }

        JsonNode stock(String id) {
            return get("/wmsStock/v1/getDetail?id=" + id, wh).path("value");
        }

        long qty(String id, String field) {
            return stock(id).path(field).asLong();
        }

        /** the ledger rows of one stock row, oldest first */
        JsonNode history(String stockId) {
            return post("/wmsStockHistory/v1/query", filter("stockId", stockId), wh).path("rows");
        }

        JsonNode ghosts(String stockId) {
            return post("/wmsStockGhost/v1/query", filter("stockId", stockId), wh).path("rows");
        }

        JsonNode location(int index) {
            return get("/wmsCargoLocations/v1/getByCode?code=" + locations.get(index), wh).path("value");
        }
    }

    /** a query filter with one EQUAL condition, one large page, in the order of insertion */
    protected static Map<String, Object> filter(String property, Object value) {
        return Map.of("pageBean", Map.of("page", 1, "pageSize", 100), "querys", List.of(Map.of("property", property,
                "value", value, "operation", "EQUAL")), "sorter", List.of(Map.of("property", "id", "direction", "ASC")));
    }

    protected static JsonNode ok(JsonNode answer) {
        assertTrue(answer.path("state").asBoolean(), answer.toString());
        return answer;
    }

    protected static void fails(JsonNode answer, String message) {
        assertFalse(answer.path("state").asBoolean(), answer.toString());
        assertEquals(message, answer.path("message").asText());
    }

    /** the fields of a row, as text */
    static List<String> values(JsonNode row, String... fields) {
        return java.util.Arrays.stream(fields).map(f -> row.path(f).asText()).toList();
    }

    static void assertLedger(JsonNode history, String type, long original, long qty, long after) {
        assertEquals(List.of(type, original, qty, after), List.of(history.path("type").asText(),
                history.path("originalQty").asLong(), history.path("qty").asLong(), history.path("afterQty").asLong()));
    }

    /** a centre with an owner, a project, a flat storage region, locations, goods and containers */
    protected Site site(int locations, int goods, int containers) {
        Site s = new Site();
        s.wh = createWhcenter();
        s.ownerCode = unique("OW");
        s.ownerId = owner(s.wh, s.ownerCode);
        s.projectCode = unique("PJ");
        ok(post("/openApi/store/importData/v1/importProjectData", List.of(Map.of("projectCode", s.projectCode,
                "projectName", s.projectCode)), s.wh));
        s.projectId = get("/openApi/store/project/v1/getByCode?code=" + s.projectCode, s.wh).path("value").path("id").asText();
        ok(post("/wmsProjectOwner/v1/save", Map.of("projectId", s.projectId, "ownerId", s.ownerId), s.wh));
        String region = unique("RG");
        ok(post("/wmsRegions/v1/save", Map.of("regionCode", region, "regionName", region, "regionType", 1, "enabled", 1), s.wh));
        s.regionId = get("/wmsRegions/v1/getByCode?code=" + region, s.wh).path("value").path("id").asText();
        for (int i = 0; i < locations; i++) {
            s.locations.add(unique("LC"));
            Map<String, Object> location = new HashMap<>(Map.of("code", s.locations.get(i), "name", s.locations.get(i),
                    "regionId", s.regionId, "locationType", "1", "locationAttributes", "1", "usageStatus", "0", "loadStatus", "0",
                    "enabled", 1, "layerNum", 1, "floorNum", 1));
            location.put("columnNum", i + 1);
            ok(post("/wmsCargoLocations/v1/save", location, s.wh));
            s.locationIds.add(s.location(i).path("id").asText());
        }
        for (int i = 0; i < goods; i++) {
            s.goods.add(unique("GD"));
            s.goodsIds.add(goods(s.wh, s.ownerId, s.goods.get(i)));
        }
        for (int i = 0; i < containers; i++) {
            s.containers.add(unique("CT"));
            ok(post("/wmsContainers/v1/save", Map.of("code", s.containers.get(i), "containerName", "C", "containerShapeType", "1",
                    "usageStatus", "0", "loadStatus", "0", "enabled", 1), s.wh));
        }
        return s;
    }

    protected String owner(String wh, String code) {
        ok(post("/wmsPartner/v1/save", Map.of("partnerCode", code, "partnerName", code, "isOwner", "1"), wh));
        return post("/wmsPartner/v1/listByCodes", List.of(code), wh).path("value").get(0).path("id").asText();
    }

    protected String goods(String wh, String ownerId, String code) {
        ok(post("/wmsGoods/v1/save", Map.of("ownerId", ownerId, "goodsCode", code, "goodsName", code, "goodsTypeId", "0001"), wh));
        return get("/wmsGoods/v1/getByCode?ownerId=" + ownerId + "&goodsCode=" + code, wh).path("value").path("id").asText();
    }

    /** an xlsx of one sheet: the header row, then the rows */
    protected static byte[] xlsx(List<List<Object>> rows) throws Exception {
        Workbook wb = new XSSFWorkbook();
        wb.createSheet();
        for (int r = 0; r < rows.size(); r++) {
            for (int c = 0; c < rows.get(r).size(); c++) {
                cell(wb, r, c, rows.get(r).get(c).toString());
            }
        }
        return bytes(wb);
    }

    /** the given cell of the first sheet of a workbook set to a value */
    protected static byte[] edit(byte[] workbook, int row, int column, String value) throws Exception {
        Workbook wb = WorkbookFactory.create(new ByteArrayInputStream(workbook));
        cell(wb, row, column, value);
        return bytes(wb);
    }

    private static void cell(Workbook wb, int r, int c, String value) {
        Row row = wb.getSheetAt(0).getRow(r) != null ? wb.getSheetAt(0).getRow(r) : wb.getSheetAt(0).createRow(r);
        row.createCell(c).setCellValue(value);
    }

    private static byte[] bytes(Workbook wb) throws Exception {
        try (wb; ByteArrayOutputStream out = new ByteArrayOutputStream()) {
            wb.write(out);
            return out.toByteArray();
        }
    }

    /** the cells of the first sheet of a workbook, as text */
    protected static List<List<String>> cells(byte[] workbook) throws Exception {
        List<List<String>> rows = new ArrayList<>();
        try (Workbook wb = WorkbookFactory.create(new ByteArrayInputStream(workbook))) {
            for (Row row : wb.getSheetAt(0)) {
                List<String> cells = new ArrayList<>();
                for (int c = 0; c < row.getLastCellNum(); c++) {
                    cells.add(row.getCell(c) == null ? "" : row.getCell(c).toString());
                }
                rows.add(cells);
            }
        }
        return rows;
    }
}
