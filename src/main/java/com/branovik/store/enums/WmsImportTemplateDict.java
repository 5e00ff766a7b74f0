/*
 * Distinguishes the standard import template from custom ones under dictionary type
 * "importTemplate" and resolves a constant from its code.
 */
package com.branovik.store.enums;

import com.branovik.base.annotation.DictType;
import com.branovik.base.constants.IDict;

/**
 * <pre>
 *     导入模板类型字典
 * </pre>
 */
@DictType(type = "importTemplate", name = "导入模板类型")
public enum WmsImportTemplateDict implements IDict<String> {
    KIT_NO("standard", "标准模板"),
    KIT_NORMAL("custom", "自定义模板");

    private final String code;
    private final String name;

    WmsImportTemplateDict(String code, String name) {
        this.code = code;
        this.name = name;
    }

    /**
     * Linear, case-sensitive scan over both constants: "custom" returns KIT_NORMAL, while an
     * unknown or null code returns null.
     */
    public static WmsImportTemplateDict getByCode(String code) {
        for (WmsImportTemplateDict etm : WmsImportTemplateDict.values()) {
            if (etm.getCode().equals(code)) {
                return etm;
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
