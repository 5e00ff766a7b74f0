/*
 * Packaging material types under dictionary type "packagingType". Every constant uses the same
 * Chinese text for both code and name, so getByValue, which matches on code, and getByName, which
 * matches on name, return the same result for any input.
 */
package com.branovik.store.enums;

import com.branovik.base.annotation.DictType;
import com.branovik.base.constants.IDict;

/**
 * 包材类型
**/
@DictType(type = "packagingType", name = "包材类型")
public enum PackagingTypeDict implements IDict<String> {
    BOX("箱子", "箱子"),
    BAG("袋子", "袋子"),
    CARTON("纸盒", "纸盒"),
    OTHER("其它", "其它");

    private final String code;
    private final String name;

    PackagingTypeDict(String code, String name) {
        this.code = code;
        this.name = name;
    }

    /**
     * Returns null for null or unknown text, because the scan compares with equals and never trims
     * or normalises the input.
     */
    public static PackagingTypeDict getByValue(String value) {
        for (PackagingTypeDict packagingTypeDict : PackagingTypeDict.values()) {
            if (packagingTypeDict.getCode().equals(value)) {
                return packagingTypeDict;
            }
        }
        return null;
    }

    public static PackagingTypeDict getByName(String name) {
        for (PackagingTypeDict packagingTypeDict : PackagingTypeDict.values()) {
            if (packagingTypeDict.getName().equals(name)) {
                return packagingTypeDict;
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
