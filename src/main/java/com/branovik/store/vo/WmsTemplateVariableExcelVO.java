/*
 * One exported template-variable row: key and name as text, type and module through dictionary
 * enums, the enabled flag and a remark.
 */
package com.branovik.store.vo;

import cn.afterturn.easypoi.excel.annotation.Excel;

import com.branovik.base.annotation.I18nModelProperty;
import com.branovik.store.enums.TemplateVariableTypeEnum;
import com.branovik.store.enums.WmsTemplateModuleDict;

import lombok.Data;

import java.io.Serializable;

/**
 * 模板变量导出行
 */
@Data
@I18nModelProperty(value = "WmsTemplateVariableExcelVO", title = "模板变量管理")
public class WmsTemplateVariableExcelVO implements Serializable {

    @Excel(name = "变量KEY", width = 20)
    private String key;

    @Excel(name = "变量名称", width = 20)
    private String name;

    /**
     * Type and module go through TemplateVariableTypeEnum and WmsTemplateModuleDict, named in
     * enumDictClass, rather than replace lists.
     */
    @Excel(name = "变量类型", width = 20, enumDictClass = TemplateVariableTypeEnum.class)
    private String type;

    @Excel(name = "所属模块", width = 20, enumDictClass = WmsTemplateModuleDict.class)
    private String module;

    /**
     * Stored 1 is shown as 启用 (enabled) and 0 as 停用 (disabled).
     */
    @Excel(name = "状态", width = 20, replace = { "启用_1", "停用_0" }, dict = "1_启用,0_停用")
    private Integer enabled;

    @Excel(name = "备注", width = 50)
    private String remark;
}
