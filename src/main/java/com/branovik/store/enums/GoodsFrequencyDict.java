/*
 * Frequency classes for goods under dictionary type "frequency". Each constant holds a lowercase
 * code and a display name, and there is no lookup by code, so resolving a stored value means
 * scanning values().
 */
package com.branovik.store.enums;

import com.branovik.base.annotation.DictType;
import com.branovik.base.constants.IDict;

/**
 * <pre>
 * 描述：高低频枚举
 * </pre>
 */
@DictType(type = "frequency",name = "高低频")
public enum GoodsFrequencyDict implements IDict<String> {
    GENERAL("general", "常规"),
    HIGH("high", "高频"),
    LOW("low", "低频");

    private final String code;

    private final String name;
    GoodsFrequencyDict(String code, String name) {
        this.code=code;
        this.name=name;
    }

    @Override
    public String getCode() {
        return code;
    }

    public String getName() {
        return name;
    }
}
