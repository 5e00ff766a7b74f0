/*
 * Every test class extends this one, so they all share one application started on its configured
 * port with the test profile. Requests go through TestRestTemplate with JSON or multipart bodies,
 * always as user admin, and with a centre header when one is given. Answers are parsed into
 * Jackson trees, and small helpers pull fields, rows and workbook cells out of them. Base data is
 * saved through the service's own endpoints and then read back by code to get its id, so most
 * helpers need the centre id of the data they belong to. Codes come from unique(), so data from
 * other tests or runs cannot clash with them.
 */
package com.branovik.store;

import static org.junit.jupiter.api.Assertions.assertTrue;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

import org.apache.poi.ss.usermodel.Cell;
import org.apache.poi.ss.usermodel.DataFormatter;
import org.apache.poi.ss.usermodel.Row;
import org.apache.poi.ss.usermodel.Sheet;
import org.apache.poi.ss.usermodel.Workbook;
import org.apache.poi.xssf.usermodel.XSSFWorkbook;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.boot.test.web.client.TestRestTemplate;
import org.springframework.core.io.ByteArrayResource;
import org.springframework.http.HttpEntity;
import org.springframework.http.HttpHeaders;
import org.springframework.http.HttpMethod;
import org.springframework.http.MediaType;
import org.springframework.test.context.ActiveProfiles;
import org.springframework.util.LinkedMultiValueMap;

/**
 * The service started against MariaDB (wms_store_test), called over HTTP as a caller would: the
 * sign-in stand-in's headers, a warehouse centre created through the service itself. Every test
 * class extends this one, so they share one running service. It also holds the helpers the tests
 * share: queries, answers, workbooks and the base data made through the service's own endpoints.
 */
@SpringBootTest(webEnvironment = SpringBootTest.WebEnvironment.DEFINED_PORT)
@ActiveProfiles("test")
public abstract class StoreTestSupport {

    /**
     * One counter shared by all test classes in the JVM; each call to unique() takes the next
     * number.
     */
    private static final AtomicInteger SEQUENCE = new AtomicInteger();

    /**
     * Tag for this run: the current milliseconds modulo 100,000,000, written in base 36 and
     * upper-cased. For example, 12345678 becomes "7CLZI". The result is never longer than six
     * characters, because 36^6 is greater than 10^8.
     */
    private static final String RUN = Long.toString(System.currentTimeMillis() % 100_000_000, 36).toUpperCase();

    /**
     * Used here to parse answer text into trees. Request bodies are serialised by the
     * RestTemplate.
     */
    protected final ObjectMapper mapper = new ObjectMapper();

    /**
     * Bound to the running server, so relative paths such as /wmsRegions/v1/query reach it.
     */
    @Autowired
    protected TestRestTemplate rest;

    /** A code that no other test of any run uses. */
    protected static String unique(String prefix) {
        // For example, prefix "WH", run "7CLZI" and the 12th call give "WH7CLZI12".
        return prefix + RUN + SEQUENCE.incrementAndGet();
    }

    protected JsonNode post(String path, Object body, String whcenterId) {
        return call(HttpMethod.POST, path, body, whcenterId);
    }

    protected JsonNode get(String path, String whcenterId) {
        return call(HttpMethod.GET, path, null, whcenterId);
    }

    protected JsonNode delete(String path, String whcenterId) {
        return call(HttpMethod.DELETE, path, null, whcenterId);
    }

    /** Calls the service as the administrator, in the warehouse centre given (none: null). */
    protected JsonNode call(HttpMethod method, String path, Object body, String whcenterId) {
        // TestRestTemplate does not throw on error statuses, so a failing endpoint's body still
        // reaches the test, where it can be asserted on.
        String answer = rest.exchange(path, method, entity(body, MediaType.APPLICATION_JSON, whcenterId), String.class).getBody();
        try {
            // An empty body becomes a NullNode, so callers can still chain path(). An answer that
            // is not JSON fails, with the path and the raw text in the message.
            return answer == null ? mapper.nullNode() : mapper.readTree(answer);
        } catch (Exception e) {
            throw new IllegalStateException(path + " answered " + answer, e);
        }
    }

    /** The bytes a POST answers, e.g. an Excel export. */
    protected byte[] download(String path, Object body, String whcenterId) {
        // Raw bytes with no parsing, ready to read with cells() or to upload again.
        return rest.exchange(path, HttpMethod.POST, entity(body, MediaType.APPLICATION_JSON, whcenterId), byte[].class).getBody();
    }

    /** Uploads a workbook as the part "file", as the import pages do. */
    protected JsonNode upload(String path, byte[] xlsx, String whcenterId) throws Exception {
        // A multipart body with a single part, named "file".
        LinkedMultiValueMap<String, Object> body = new LinkedMultiValueMap<>();
        // A plain ByteArrayResource has no file name, and without one the part would not go out as
        // a file upload, hence the override.
        body.add("file", new ByteArrayResource(xlsx) {
            @Override
            public String getFilename() {
                return "import.xlsx";
            }
        });
        return mapper.readTree(rest.exchange(path, HttpMethod.POST, entity(body, MediaType.MULTIPART_FORM_DATA, whcenterId), String.class).getBody());
    }

    /**
     * X-User is always admin. X-Whcenter-Id is set only when a centre is given, so null means a
     * call made outside any centre.
     */
    private static HttpEntity<Object> entity(Object body, MediaType type, String whcenterId) {
        HttpHeaders headers = new HttpHeaders();
        headers.setContentType(type);
        headers.set("X-User", "admin");
        if (whcenterId != null) {
            headers.set("X-Whcenter-Id", whcenterId);
        }
        return new HttpEntity<>(body, headers);
    }

    /** A query with one condition, on one large page, in the order of insertion. */
    protected static Map<String, Object> filter(String property, Object value, String operation) {
        // Map.of refuses null, so neither value nor property may be null. The sorter on id,
        // ascending, gives a stable order, and the page of 100 is large enough for the few rows a
        // test makes.
        return Map.of("pageBean", Map.of("page", 1, "pageSize", 100), "querys", List.of(Map.of("property", property,
                "value", value, "operation", operation)), "sorter", List.of(Map.of("property", "id", "direction", "ASC")));
    }

    /** Asserts that the call succeeded and answers its value. */
    protected static JsonNode ok(JsonNode answer) {
        // The whole answer becomes the assertion message, so a failure shows the service's own
        // message.
        assertTrue(answer.path("state").asBoolean(), answer.toString());
        return answer.path("value");
    }

    protected static String msg(JsonNode answer) {
        // Answers empty text when the answer has no message.
        return answer.path("message").asText();
    }

    /** One field of each row. */
    protected static List<String> column(JsonNode rows, String field) {
        List<String> values = new ArrayList<>();
        // asText(null) gives null for a missing or JSON null field rather than "", so an absent
        // field differs from an empty one.
        rows.forEach(row -> values.add(row.path(field).asText(null)));
        return values;
    }

    /** The values of the fields of a row, joined by "/". */
    protected static String fields(JsonNode row, String... names) {
        List<String> values = new ArrayList<>();
        for (String name : names) {
            // A missing field adds "", so every name keeps its position. For example, names a and
            // b, with only b = 2, give "/2".
            values.add(row.path(name).asText());
        }
        return String.join("/", values);
    }

    /** The rows by the value of their field. */
    protected static Map<String, JsonNode> byField(JsonNode rows, String field) {
        Map<String, JsonNode> map = new HashMap<>();
        // When several rows share a value, the last one wins.
        rows.forEach(r -> map.put(r.path(field).asText(), r));
        return map;
    }

    /** A workbook of one sheet with these rows (the first: the column titles). */
    protected static byte[] xlsx(String[]... rows) throws Exception {
        try (Workbook workbook = new XSSFWorkbook()) {
            Sheet sheet = workbook.createSheet();
            for (int r = 0; r < rows.length; r++) {
                Row row = sheet.createRow(r);
                for (int c = 0; c < rows[r].length; c++) {
                    // Every cell is written as a string, numbers included; "2" for a floor is
                    // stored as text.
                    row.createCell(c).setCellValue(rows[r][c]);
                }
            }
            // Serialised inside the try, before close() releases the workbook.
            return bytes(workbook);
        }
    }

    /** The cells of the first sheet as text, row by row. */
    protected static List<List<String>> cells(byte[] xlsx) throws Exception {
        List<List<String>> rows = new ArrayList<>();
        DataFormatter formatter = new DataFormatter();
        try (Workbook workbook = new XSSFWorkbook(new ByteArrayInputStream(xlsx))) {
            // The sheet's iterator skips rows that were never created, so such rows add nothing to
            // the result.
            for (Row row : workbook.getSheetAt(0)) {
                List<String> cells = new ArrayList<>();
                // getLastCellNum is one past the last cell, so the loop covers every column up to
                // it, and gaps become "". A row with no cells answers -1 and gives an empty list.
                for (int i = 0; i < row.getLastCellNum(); i++) {
                    // DataFormatter gives each cell as it is displayed, so a numeric 2 reads "2".
                    cells.add(row.getCell(i) == null ? "" : formatter.formatCellValue(row.getCell(i)));
                }
                rows.add(cells);
            }
        }
        return rows;
    }

    /** The workbook with every cell of the first sheet that reads from set to the text to. */
    protected static byte[] replace(byte[] xlsx, String from, String to) throws Exception {
        DataFormatter formatter = new DataFormatter();
        try (Workbook workbook = new XSSFWorkbook(new ByteArrayInputStream(xlsx))) {
            for (Row row : workbook.getSheetAt(0)) {
                // The row iterator passes over missing cells, so only cells that exist can be
                // changed.
                for (Cell cell : row) {
                    // The match is made on displayed text, so numeric cells can match as well; a
                    // replaced cell always becomes a string cell.
                    if (from.equals(formatter.formatCellValue(cell))) {
                        cell.setCellValue(to);
                    }
                }
            }
            return bytes(workbook);
        }
    }

    private static byte[] bytes(Workbook workbook) throws Exception {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        workbook.write(out);
        return out.toByteArray();
    }

    /** Saves a new warehouse centre through the service and answers its id. */
    protected String createWhcenter() {
        // The save's answer is not checked; the id comes from reading the code back, and is empty
        // text if nothing was saved.
        String code = unique("WH");
        post("/wmsWhcenter/v1/save", Map.of("whCode", code, "whName", code, "managerAccount", code.toLowerCase(),
                "managerName", code, "managerPhone", "123"), null);
        return get("/wmsWhcenter/v1/getByCode?code=" + code, null).path("value").path("id").asText();
    }

    /** Saves an enabled region of the centre and answers its id. */
    protected String region(String wh, String code, int type) {
        // Unlike createWhcenter, this save is asserted to succeed.
        ok(post("/wmsRegions/v1/save", Map.of("regionCode", code, "regionName", code, "regionType", type, "enabled", 1), wh));
        return get("/wmsRegions/v1/getByCode?code=" + code, wh).path("value").path("id").asText();
    }

    /** Saves a new flat storage region of the centre and answers its id. */
    protected String region(String wh) {
        // Region type 1, with a fresh code.
        return region(wh, unique("RG"), 1);
    }

    /**
     * Saves a free storage location on row 7 and answers its id. A depthNum of 0 makes it single-depth,
     * 1 or 2 a slot of the pair depthCode.
     */
    protected String location(String wh, String code, String regionId, String roadwayId, int layer, int depthNum, String depthCode) {
        // The column is layer * 10 + depthNum. For example, layer 1 with depth slot 2 gives column
        // 12, so the two slots of a pair on the same layer get different columns.
        Map<String, Object> location = new HashMap<>(Map.of("code", code, "name", code, "regionId", regionId, "layerNum", layer,
                "floorNum", 7, "columnNum", layer * 10 + depthNum, "usageStatus", "0", "loadStatus", "0", "locationType", "1", "locationAttributes", "1"));
        // Map.of takes at most ten pairs, so the remaining fields are added with putAll.
        location.putAll(Map.of("allowBlendItem", 1, "allowBatchItem", 1, "enabled", 1, "whetherDepth", depthNum == 0 ? 0 : 1));
        // These three values may be null, which Map.of refuses, so they go in one by one through
        // put.
        location.put("roadWayId", roadwayId);
        // A depthNum of 0 is sent as null, not as 0.
        location.put("depthNum", depthNum == 0 ? null : depthNum);
        location.put("depthCode", depthCode);
        ok(post("/wmsCargoLocations/v1/save", location, wh));
        return get("/wmsCargoLocations/v1/getByCode?code=" + code, wh).path("value").path("id").asText();
    }

    /** Saves a new free location of the region and answers it as the service reads it back. */
    protected JsonNode location(String wh, String regionId) {
        String code = unique("LC");
        // Single-depth, with no roadway, on layer 1.
        location(wh, code, regionId, null, 1, 0, null);
        return get("/wmsCargoLocations/v1/getByCode?code=" + code, wh).path("value");
    }

    /** Saves a new owner linked to the centre and answers it as the service reads it back. */
    protected JsonNode owner(String wh) {
        return owner(wh, unique("OW"));
    }

    protected JsonNode owner(String wh, String code) {
        // The save is asserted; the owner is then read back as the first row of listByCodes.
        ok(post("/wmsPartner/v1/save", Map.of("partnerCode", code, "partnerName", code, "isOwner", "1"), wh));
        return post("/wmsPartner/v1/listByCodes", List.of(code), wh).path("value").path(0);
    }

    /** Saves a new goods of the owner with the fields given and answers its id. */
    protected String goods(String wh, String ownerId, String code, Map<String, Object> fields) {
        // goodsTypeId "0001" and measure "1" are only defaults. putAll runs afterwards, so fields
        // can override them or any other key.
        Map<String, Object> body = new HashMap<>(Map.of("ownerId", ownerId, "goodsCode", code, "goodsName", "name " + code,
                "goodsTypeId", "0001", "measure", "1"));
        body.putAll(fields);
        ok(post("/wmsGoods/v1/save", body, wh));
        return get("/wmsGoods/v1/getByCode?ownerId=" + ownerId + "&goodsCode=" + code, wh).path("value").path("id").asText();
    }

    /** Makes a project of the centre through the import system's project import and answers its id. */
    protected String project(String wh, String code) {
        // A list of one project goes to the open import endpoint. Its id is then read back through
        // the open project API, using the same centre header.
        ok(post("/openApi/store/importData/v1/importProjectData", List.of(Map.of("projectCode", code, "projectName", code)), wh));
        return get("/openApi/store/project/v1/getByCode?code=" + code, wh).path("value").path("id").asText();
    }
}
