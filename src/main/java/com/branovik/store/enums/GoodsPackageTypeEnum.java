/*
 * Packaging levels for finished goods under dictionary type "goodsPackageType", from INNER through
 * MIDDLE to OUTER. Each constant keeps a lowercase code and a display name, and no reverse lookup
 * by code is provided.
 */
package com.branovik.store.enums;

import com.branovik.base.annotation.DictType;
import com.branovik.base.constants.IDict;

/**
 * <pre>
 * 描述：成品包装类型枚举
 * </pre>
 */
@DictType(type = "goodsPackageType",name = "成品包装类型")
public enum GoodsPackageTypeEnum implements IDict<String> {
    INNER("inner", "内包装"),
    MIDDLE("middle", "中包装"),
    OUTER("outer", "外包装");

    private String code;
    private String name;

    GoodsPackageTypeEnum(String code, String name) {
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
