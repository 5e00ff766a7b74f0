/*
 * Separates system-wide flow templates from project-specific ones under dictionary type
 * "wmsFlowType", with codes system and project.
 */
package com.branovik.store.enums;

import com.branovik.base.annotation.DictType;
import com.branovik.base.constants.IDict;

/**
 * @Description 业务流程类型分类字典 --  系统模板、项目模板
 */
@DictType(type = "wmsFlowType", name = "业务流程类型")
public enum WmsFlowTypeDict implements IDict<String> {

    TYPE_SYSTEM("system", "系统模板"),

    TYPE_PROJECT("project", "项目模板");

    private final String code;
    private final String name;

    WmsFlowTypeDict(String code, String name) {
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
