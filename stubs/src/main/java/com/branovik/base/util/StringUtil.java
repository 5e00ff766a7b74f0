/* Stand-in for the maker's framework (com.branovik.base): written for this project from its callers. */
package com.branovik.base.util;

import java.util.List;
import java.util.concurrent.ThreadLocalRandom;

/**
 * String helpers.
 */
public final class StringUtil {

    private StringUtil() {
    }

    public static boolean isEmpty(String s) {
        return s == null || s.isEmpty();
    }

    public static boolean isNotEmpty(String s) {
        return !isEmpty(s);
    }

    /** Not empty and not "0". */
    public static boolean isNotZeroEmpty(String s) {
        return isNotEmpty(s) && !"0".equals(s);
    }

    public static String join(List<String> list, String separator) {
        return list == null ? "" : String.join(separator, list);
    }

    /** One element, chosen at random, of a comma-separated list. */
    public static String randomOne(String csv) {
        if (isEmpty(csv)) {
            return csv;
        }
        String[] items = csv.split(",");
        return items[ThreadLocalRandom.current().nextInt(items.length)].trim();
    }
}
