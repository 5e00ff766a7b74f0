package com.branovik.store.stock;

import static org.junit.jupiter.api.Assertions.assertTrue;

import com.branovik.store.StoreTestSupport;
import com.fasterxml.jackson.databind.JsonNode;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.apache.poi.ss.usermodel.Row;
import org.apache.poi.ss.usermodel.Sheet;
import org.apache.poi.ss.usermodel.Workbook;
import org.apache.poi.ss.usermodel.WorkbookFactory;
import org.apache.poi.xssf.usermodel.XSSFWorkbook;
import org.springframework.core.io.ByteArrayResource;
import org.springframework.http.HttpEntity;
import org.springframework.http.HttpHeaders;
import org.springframework.http.MediaType;
import org.springframework.util.LinkedMultiValueMap;

/**
 * The data the stock jobs work on, made through the service's own endpoints: a warehouse centre,
 * an owner linked to a project, a flat storage region with locations, goods and containers.
 */
abstract class StockTestSupport extends StoreTestSupport {

    /** one warehouse centre with what the stock tests need in it */
    protected class Site {
        String wh;
        String ownerId;
        String ownerCode;
        String projectId;
        String projectCode;
        String regionId;
        final List<String> locations = new ArrayList<>();
        final List<String> locationIds = new ArrayList<>();
        final List<String> goods = new ArrayList<>();
        final List<String> goodsIds = new ArrayList<>();
        final List<String> containers = new ArrayList<>();

        /** a stock row as a receipt sends it */
        Map<String, Object> stock(int goodsIndex, int locationIndex, String lpnNo, long qty) {
            Map<String, Object> s = new LinkedHashMap<>();
            s.put("whcenterId", wh);
            s.put("projectId", projectId);
            s.put("ownerId", ownerId);
            s.put("goodsId", goodsIds.get(goodsIndex));
            s.put("goodsCode", goods.get(goodsIndex));
            s.put("goodsName", goods.get(goodsIndex));
            s.put("goodsState", "00");
            s.put("ownerBatchNo", "B1");
            s.put("regionId", regionId);
            s.put("locationId", locationIds.get(locationIndex));
            s.put("locationCode", locations.get(locationIndex));
            s.put("lpnNo", lpnNo);
            s.put("totalQty", qty);
            s.put("wmsStockHistoryTypeDict", "IN_STOCK");
            return s;
        }

        /** receives a stock row and answers its id */
        String receive(int goodsIndex, int locationIndex, String lpnNo, long qty) {
            return receive(stock(goodsIndex, locationIndex, lpnNo, qty));
        }

        String receive(Map<String, Object> stock) {
            ok(post("/wmsStock/v1/createWmsStock", stock, wh));
            return stockOf((String) stock.get("goodsCode"), (String) stock.get("locationCode")).path("id").asText();
        }

        /** the stock rows of this centre with the given property value */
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

        /** the ledger rows of one stock row, oldest first */
        JsonNode history(String stockId) {
            return post("/wmsStockHistory/v1/query", filter("stockId", stockId), wh).path("rows");
        }
    }

    /** a query filter with one EQUAL condition, one large page, in the order of insertion */
    protected Map<String, Object> filter(String property, Object value) {
        return Map.of("pageBean", Map.of("page", 1, "pageSize", 100),
                "querys", List.of(Map.of("property", property, "value", value, "operation", "EQUAL", "relation", "AND")),
                "sorter", List.of(Map.of("property", "id", "direction", "ASC")));
    }

    protected static JsonNode ok(JsonNode answer) {
        assertTrue(answer.path("state").asBoolean(), answer.toString());
        return answer;
    }

    /** a centre with an owner, a project, a flat storage region, locations, goods and containers */
    protected Site site(int locations, int goods, int containers) {
        Site s = new Site();
        s.wh = createWhcenter();
        s.ownerCode = unique("OW");
        ok(post("/wmsPartner/v1/save", Map.of("partnerCode", s.ownerCode, "partnerName", s.ownerCode, "isOwner", "1",
                "status", "1"), s.wh));
        s.ownerId = post("/wmsPartner/v1/listByCodes", List.of(s.ownerCode), s.wh).path("value").get(0).path("id").asText();
        s.projectCode = unique("PJ");
        ok(post("/openApi/store/importData/v1/importProjectData", List.of(Map.of("projectCode", s.projectCode,
                "projectName", s.projectCode)), s.wh));
        s.projectId = get("/openApi/store/project/v1/getByCode?code=" + s.projectCode, s.wh).path("value").path("id").asText();
        ok(post("/wmsProjectOwner/v1/save", Map.of("projectId", s.projectId, "ownerId", s.ownerId), s.wh));
        String region = unique("RG");
        ok(post("/wmsRegions/v1/save", Map.of("regionCode", region, "regionName", region, "regionType", 1, "enabled", 1,
                "priority", 5), s.wh));
        s.regionId = get("/wmsRegions/v1/getByCode?code=" + region, s.wh).path("value").path("id").asText();
        for (int i = 0; i < locations; i++) {
            String code = unique("LC");
            ok(post("/wmsCargoLocations/v1/save", Map.ofEntries(Map.entry("code", code), Map.entry("name", code),
                    Map.entry("regionId", s.regionId), Map.entry("locationType", "1"), Map.entry("locationAttributes", "1"),
                    Map.entry("usageStatus", "0"), Map.entry("loadStatus", "0"), Map.entry("enabled", 1),
                    Map.entry("layerNum", 1), Map.entry("floorNum", 1), Map.entry("columnNum", i + 1)), s.wh));
            s.locations.add(code);
            s.locationIds.add(get("/wmsCargoLocations/v1/getByCode?code=" + code, s.wh).path("value").path("id").asText());
        }
        for (int i = 0; i < goods; i++) {
            String code = unique("GD");
            ok(post("/wmsGoods/v1/save", Map.of("ownerId", s.ownerId, "goodsCode", code, "goodsName", code,
                    "goodsTypeId", "0001", "measure", "PCS", "enabled", 1), s.wh));
            s.goods.add(code);
            s.goodsIds.add(get("/wmsGoods/v1/getByCode?ownerId=" + s.ownerId + "&goodsCode=" + code, s.wh)
                    .path("value").path("id").asText());
        }
        for (int i = 0; i < containers; i++) {
            String code = unique("CT");
            ok(post("/wmsContainers/v1/save", Map.of("code", code, "containerName", code, "containerShapeType", "1",
                    "usageStatus", "0", "loadStatus", "0", "enabled", 1), s.wh));
            s.containers.add(code);
        }
        return s;
    }

    /** an xlsx of one sheet: the header row, then the rows */
    protected static byte[] xlsx(List<List<Object>> rows) throws Exception {
        try (Workbook wb = new XSSFWorkbook(); ByteArrayOutputStream out = new ByteArrayOutputStream()) {
            Sheet sheet = wb.createSheet();
            for (int r = 0; r < rows.size(); r++) {
                Row row = sheet.createRow(r);
                for (int c = 0; c < rows.get(r).size(); c++) {
                    Object v = rows.get(r).get(c);
                    if (v instanceof Number n) {
                        row.createCell(c).setCellValue(n.doubleValue());
                    } else if (v != null) {
                        row.createCell(c).setCellValue(v.toString());
                    }
                }
            }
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

    /** uploads a file as the Excel imports take it */
    protected JsonNode upload(String path, byte[] file, String whcenterId) throws Exception {
        LinkedMultiValueMap<String, Object> body = new LinkedMultiValueMap<>();
        body.add("file", new ByteArrayResource(file) {
            @Override
            public String getFilename() {
                return "import.xlsx";
            }
        });
        HttpHeaders headers = new HttpHeaders();
        headers.setContentType(MediaType.MULTIPART_FORM_DATA);
        headers.set("X-User", "admin");
        headers.set("X-Whcenter-Id", whcenterId);
        return mapper.readTree(rest.postForObject(path, new HttpEntity<>(body, headers), String.class));
    }

    /** the bytes an export answers */
    protected byte[] download(String path, Object filter, String whcenterId) {
        HttpHeaders headers = new HttpHeaders();
        headers.setContentType(MediaType.APPLICATION_JSON);
        headers.set("X-User", "admin");
        headers.set("X-Whcenter-Id", whcenterId);
        return rest.postForObject(path, new HttpEntity<>(filter, headers), byte[].class);
    }
}
