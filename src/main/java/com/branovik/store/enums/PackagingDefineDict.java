/*
 * Purchasing definition for packaging materials under dictionary type "packagingDefine", with two
 * codes, "normal" and "disposable". Each constant holds only a code and a display name, and there
 * is no reverse lookup.
 */
package com.branovik.store.enums;

import com.branovik.base.annotation.DictType;
import com.branovik.base.constants.IDict;

/**
 * 包材采购定义
 */
@DictType(type = "packagingDefine", name = "包材采购定义")
public enum PackagingDefineDict implements IDict<String> {
    NORMAL("normal", "常规品种"),
    DISPOSABLE("disposable", "一次订购");

    private final String code;
    private final String name;

    PackagingDefineDict(String code, String name) {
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
