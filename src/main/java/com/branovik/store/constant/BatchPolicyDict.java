/*
 * Dictionary enum for batch policies, registered under type batchPolicy, with a single entry. Two
 * linear lookups map between its stored code and its display name.
 */
package com.branovik.store.constant;

import com.branovik.base.annotation.DictType;
import com.branovik.base.constants.IDict;

/**
 * 批次策略
 */
@DictType(type = "batchPolicy", name = "批次策略")
public enum BatchPolicyDict implements IDict<String> {
    /**
     * 货主批次
     */
    HZPC("hzpc", "货主批次");

    private final String code;
    private final String name;

    BatchPolicyDict(String code, String name) {
        this.code = code;
        this.name = name;
    }

    /**
     * Scans the values in declaration order and returns null rather than throwing when no code
     * matches; a null argument also yields null, since value.code.equals(null) is false.
     */
    public static BatchPolicyDict getByCode(String code) {
        for (BatchPolicyDict value : BatchPolicyDict.values()) {
            if (value.code.equals(code)) {
                return value;
            }
        }
        return null;
    }

    /**
     * Reverse lookup by exact display name: 货主批次 gives hzpc, and any other name gives null.
     */
    public static String getCodeByName(String name) {
        for (BatchPolicyDict value : BatchPolicyDict.values()) {
            if (value.name.equals(name)) {
                return value.code;
            }
        }
        return null;
    }

    @Override
    public String getCode() {
        return code;
    }

    public String getName() {
        return name;
    }

}
