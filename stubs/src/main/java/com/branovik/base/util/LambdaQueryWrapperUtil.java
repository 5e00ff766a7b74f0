/* Stand-in for the maker's framework (com.branovik.base): written for this project from its callers. */
package com.branovik.base.util;

import com.baomidou.mybatisplus.core.conditions.query.LambdaQueryWrapper;
import com.baomidou.mybatisplus.core.toolkit.support.SFunction;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
 * IN conditions of any length.
 */
public final class LambdaQueryWrapperUtil {

    /** The most values one IN list holds. */
    private static final int BATCH = 1000;

    private LambdaQueryWrapperUtil() {
    }

    /**
     * Adds "column IN values" to the wrapper and answers it. More than 1000 values become IN lists
     * of at most 1000, ORed inside one pair of brackets; no values match no row.
     */
    public static <T> LambdaQueryWrapper<T> handleInWrapper(LambdaQueryWrapper<T> wrapper, SFunction<T, ?> column, Collection<?> values) {
        if (values == null || values.isEmpty()) {
            wrapper.apply("1 = 0");
            return wrapper;
        }
        if (values.size() <= BATCH) {
            wrapper.in(column, values);
            return wrapper;
        }
        List<?> list = new ArrayList<>(values);
        wrapper.and(w -> {
            for (int i = 0; i < list.size(); i += BATCH) {
                if (i > 0) {
                    w.or();
                }
                w.in(column, list.subList(i, Math.min(i + BATCH, list.size())));
            }
        });
        return wrapper;
    }
}
