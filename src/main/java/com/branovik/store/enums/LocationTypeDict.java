/*
 * Storage location types under dictionary type "location_type", with codes "0", "1" and "7".
 * fromState resolves a code to its constant, and getDescByState goes straight from the code to the
 * display text.
 */
package com.branovik.store.enums;

import com.branovik.base.annotation.DictType;
import com.branovik.base.constants.IDict;

/**
 * <pre>
 * 描述：库位类型 枚举
 * </pre>
 */
@DictType(type = "location_type", name = "库位类型")
public enum LocationTypeDict implements IDict<String> {

    VIRTUAL("0", "虚拟货位"),

    GROUND("1", "地面平仓"),

    JOB("7", "作业点位");

    private String state;
    private String description;

    LocationTypeDict(String state, String description) {
        this.state = state;
        this.description = description;
    }

    /**
     * Linear scan on the code. Codes "2" to "6" are not defined, so a value such as "3" returns
     * null, like any unknown or null input.
     */
    public static LocationTypeDict fromState(String state) {
        for (LocationTypeDict locationTypeDict : LocationTypeDict.values()) {
            if (locationTypeDict.getState().equals(state)) {
                return locationTypeDict;
            }
        }
        return null;
    }

    /**
     * Wraps fromState with a null check, so an unknown code gives null instead of a
     * NullPointerException.
     */
    public static String getDescByState(String state) {
        LocationTypeDict locationTypeDict = fromState(state);
        return locationTypeDict != null ? locationTypeDict.getDescription() : null;
    }

    @Override
    public String getCode() {
        return this.state;
    }

    public String getName() {
        return this.description;
    }

    public String getState() {
        return state;
    }

    public String getDescription() {
        return description;
    }

}
