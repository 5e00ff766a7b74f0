/* Stand-in for the maker's framework (com.branovik.base): written for this project from its callers. */
package com.branovik.base.constants;

import java.util.Objects;

/**
 * A dictionary enum: a code and the name shown for it.
 */
public interface IDict<T> {

    T getCode();

    String getName();

    /**
     * The constant of the enum whose code equals the value, or null.
     */
    static <E extends Enum<E> & IDict<?>> E getByValue(Class<E> type, Object code) {
        for (E e : type.getEnumConstants()) {
            if (Objects.equals(String.valueOf(e.getCode()), String.valueOf(code))) {
                return e;
            }
        }
        return null;
    }
}
