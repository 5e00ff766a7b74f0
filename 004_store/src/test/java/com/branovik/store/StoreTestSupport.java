package com.branovik.store;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;

import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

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
 * class extends this one, so they share one running service.
 */
@SpringBootTest(webEnvironment = SpringBootTest.WebEnvironment.DEFINED_PORT)
@ActiveProfiles("test")
public abstract class StoreTestSupport {

    private static final AtomicInteger SEQUENCE = new AtomicInteger();

    private static final String RUN = Long.toString(System.currentTimeMillis() % 100_000_000, 36).toUpperCase();

    protected final ObjectMapper mapper = new ObjectMapper();

    @Autowired
    protected TestRestTemplate rest;

    /** a code no other test of any run uses */
    protected static String unique(String prefix) {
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

    /** calls the service as the administrator, in the warehouse centre given (none: null) */
    protected JsonNode call(HttpMethod method, String path, Object body, String whcenterId) {
        String answer = rest.exchange(path, method, entity(body, MediaType.APPLICATION_JSON, whcenterId), String.class).getBody();
        try {
            return answer == null ? mapper.nullNode() : mapper.readTree(answer);
        } catch (Exception e) {
            throw new IllegalStateException(path + " answered " + answer, e);
        }
    }

    /** the bytes a POST answers, e.g. an Excel export */
    protected byte[] download(String path, Object body, String whcenterId) {
        return rest.exchange(path, HttpMethod.POST, entity(body, MediaType.APPLICATION_JSON, whcenterId), byte[].class).getBody();
    }

    /** uploads a workbook as the part "file", as the import pages do */
    protected JsonNode upload(String path, byte[] xlsx, String whcenterId) throws Exception {
        LinkedMultiValueMap<String, Object> body = new LinkedMultiValueMap<>();
        body.add("file", new ByteArrayResource(xlsx) {
            @Override
            public String getFilename() {
                return "import.xlsx";
            }
        });
        return mapper.readTree(rest.exchange(path, HttpMethod.POST, entity(body, MediaType.MULTIPART_FORM_DATA, whcenterId), String.class).getBody());
    }

    private static HttpEntity<Object> entity(Object body, MediaType type, String whcenterId) {
        HttpHeaders headers = new HttpHeaders();
        headers.setContentType(type);
        headers.set("X-User", "admin");
        if (whcenterId != null) {
            headers.set("X-Whcenter-Id", whcenterId);
        }
        return new HttpEntity<>(body, headers);
    }

    /** saves a new warehouse centre through the service and returns its id */
    protected String createWhcenter() {
        String code = unique("WH");
        post("/wmsWhcenter/v1/save", Map.of("whCode", code, "whName", code, "managerAccount", code.toLowerCase(),
                "managerName", code, "managerPhone", "123"), null);
        return get("/wmsWhcenter/v1/getByCode?code=" + code, null).path("value").path("id").asText();
    }
}
