/* Stand-in for the maker's framework (com.branovik.base): written for this project from its callers. */
package com.branovik.base.util;

/**
 * The WMS task code that the next location log written on this thread records.
 */
public final class LocationLogThreadUtil {

    private static final ThreadLocal<String> WMS_TASK_CODE = new ThreadLocal<>();

    private LocationLogThreadUtil() {
    }

    public static void setWmsTaskCode(String wmsTaskCode) {
        WMS_TASK_CODE.set(wmsTaskCode);
    }

    /** The code set on this thread, or null; it is cleared. */
    public static String getAndRemoveWmsTaskCode() {
        String code = WMS_TASK_CODE.get();
        WMS_TASK_CODE.remove();
        return code;
    }
}
