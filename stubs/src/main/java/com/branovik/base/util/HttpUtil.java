/* Stand-in for the maker's framework (com.branovik.base): written for this project from its callers. */
package com.branovik.base.util;

import java.io.IOException;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.springframework.web.context.request.RequestAttributes;
import org.springframework.web.context.request.RequestContextHolder;
import org.springframework.web.context.request.ServletRequestAttributes;

/**
 * Access to the current HTTP request, and file downloads.
 */
public final class HttpUtil {

    private HttpUtil() {
    }

    /** The request this thread serves, or null. */
    public static HttpServletRequest getRequest() {
        RequestAttributes attributes = RequestContextHolder.getRequestAttributes();
        return attributes instanceof ServletRequestAttributes ? ((ServletRequestAttributes) attributes).getRequest() : null;
    }

    /**
     * Sends the text as a file to download. The file is called name with the extension of fileName
     * (name "a_2024" and fileName "a.json" give "a_2024.json"), or fileName when name is empty.
     */
    public static void downLoadFile(HttpServletRequest request, HttpServletResponse response, String content, String fileName, String name) throws IOException {
        int dot = fileName.lastIndexOf('.');
        String file = StringUtil.isEmpty(name) ? fileName : name + (dot < 0 ? "" : fileName.substring(dot));
        String encoded = URLEncoder.encode(file, StandardCharsets.UTF_8).replace("+", "%20");
        byte[] bytes = content.getBytes(StandardCharsets.UTF_8);
        response.setContentType("application/octet-stream");
        response.setHeader("Content-Disposition", "attachment; filename=\"" + encoded + "\"; filename*=UTF-8''" + encoded);
        response.setContentLength(bytes.length);
        response.getOutputStream().write(bytes);
        response.flushBuffer();
    }
}
