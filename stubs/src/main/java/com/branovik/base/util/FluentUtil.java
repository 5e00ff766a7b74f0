/* Stand-in for the maker's framework (com.branovik.base): written for this project from its callers. */
package com.branovik.base.util;

import cn.hutool.http.HttpRequest;
import cn.hutool.http.HttpResponse;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

/**
 * Plain HTTP calls to other systems. The headers come as one Base64 text of a JSON object
 * (for example {"Authorization":"Bearer t"} encoded whole); each field is one header.
 */
public final class FluentUtil {

    private FluentUtil() {
    }

    /** POSTs the body as JSON and answers the response body. */
    public static String post(String url, String base64Headers, Object body) throws IOException {
        HttpRequest request = HttpRequest.post(url).headerMap(headers(base64Headers), true).body(JsonUtil.toJson(body));
        try (HttpResponse response = request.execute()) {
            return response.body();
        }
    }

    /** GETs the URL and answers the response body; base64Headers may be null. */
    public static String get(String url, String base64Headers) throws IOException {
        try (HttpResponse response = HttpRequest.get(url).headerMap(headers(base64Headers), true).execute()) {
            return response.body();
        }
    }

    private static Map<String, String> headers(String base64Headers) throws IOException {
        Map<String, String> headers = new HashMap<>();
        if (StringUtil.isNotEmpty(base64Headers)) {
            String json = new String(java.util.Base64.getDecoder().decode(base64Headers), StandardCharsets.UTF_8);
            JsonUtil.toJsonNode(json).fields().forEachRemaining(e -> headers.put(e.getKey(), e.getValue().asText()));
        }
        return headers;
    }
}
