/* Stand-in for the maker's framework (com.branovik.base): written for this project from its callers. */
package com.branovik.base.util;

import java.nio.charset.StandardCharsets;

/**
 * Base64 of text.
 */
public final class Base64 {

    private Base64() {
    }

    /** The UTF-8 bytes of the text in Base64. */
    public static String getBase64(String text) {
        return java.util.Base64.getEncoder().encodeToString(text.getBytes(StandardCharsets.UTF_8));
    }
}
