/* Stand-in for the maker's framework (com.branovik.base): written for this project from its callers. */
package com.branovik.base.util.time;

/**
 * Date helpers.
 */
public final class DateUtil {

    private DateUtil() {
    }

    /** Now, as yyyy-MM-dd HH:mm:ss. */
    public static String getCurrentTime() {
        return TimeUtil.getCurrentTime();
    }
}
