/*
 * Names the value types a template variable can take, string, number, date or array, as dictionary
 * type "template_variable_type".
 */
package com.branovik.store.enums;

import com.branovik.base.annotation.DictType;
import com.branovik.base.constants.IDict;

/**
 * 模板变量类型
 *
 */
@DictType(type = "template_variable_type", name = "模板变量类型")
public enum TemplateVariableTypeEnum implements IDict<String> {
    /**
     * Codes are lowercase, so STRING is stored and compared as "string".
     */
    STRING("string", "字符串"),
    NUMBER("number", "数字"),
    DATE("date", "日期"),
    ARRAY("array", "数组");
    private String code;
    private String name;

    TemplateVariableTypeEnum(String code, String name) {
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
