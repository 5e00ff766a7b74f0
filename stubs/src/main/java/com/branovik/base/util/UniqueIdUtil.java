/* Stand-in for the maker's framework (com.branovik.base): written for this project from its callers. */
package com.branovik.base.util;

import cn.hutool.core.util.IdUtil;

/**
 * Ids for new rows.
 */
public final class UniqueIdUtil {

    private UniqueIdUtil() {
    }

    /** A new id: a snowflake number as text, growing with time. */
    public static String getSuid() {
        return IdUtil.getSnowflakeNextIdStr();
    }
}
