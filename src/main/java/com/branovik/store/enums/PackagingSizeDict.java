/*
 * Packaging material sizes under dictionary type "packagingSize", coded "normal", "large" and
 * "extraLarge". The codes are case-sensitive strings, so a lookup by code must match that exact
 * casing.
 */
package com.branovik.store.enums;

import com.branovik.base.annotation.DictType;
import com.branovik.base.constants.IDict;

/**
 * 包材尺寸
**/
@DictType(type = "packagingSize", name = "包材尺寸")
public enum PackagingSizeDict implements IDict<String> {
    NORMAL("normal", "普通"),
    LARGE("large", "大"),
    EXTRA_LARGE("extraLarge", "特大");

    private final String code;
    private final String name;

    PackagingSizeDict(String code, String name) {
        this.code = code;
        this.name = name;
    }
    @Override
    public String getCode() {
        return code;
    }

    public String getName() {
        return name;
    }
}
