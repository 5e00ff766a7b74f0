/* Stand-in for the maker's framework (com.branovik.base): written for this project from its callers. */
package com.branovik.base.util.time;

import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;

/**
 * The current time as text.
 */
public final class TimeUtil {

    private static final DateTimeFormatter FORMAT = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");

    private TimeUtil() {
    }

    /** Now, as yyyy-MM-dd HH:mm:ss. */
    public static String getCurrentTime() {
        return LocalDateTime.now().format(FORMAT);
    }
}
