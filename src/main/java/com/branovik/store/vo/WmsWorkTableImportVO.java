/*
 * One work-table row, used both to read and to write work tables.
 */
package com.branovik.store.vo;

import cn.afterturn.easypoi.excel.annotation.Excel;

import com.branovik.base.annotation.I18nModelProperty;
import com.branovik.store.enums.WorkTableAttributeDict;

import lombok.Data;

import java.io.Serializable;

/**
 * 工作台导入、导出行（WmsWorkTable 的列）
 */
@Data
@I18nModelProperty(value = "WmsWorkTableImportVO", title = "工作台")
public class WmsWorkTableImportVO implements Serializable {

    @Excel(name = "编码", width = 20)
    private String code;

    @Excel(name = "名称", width = 20)
    private String name;

    /**
     * Type and floor are plain text with no mapping; only attribute goes through a dictionary,
     * WorkTableAttributeDict.
     */
    @Excel(name = "类型", width = 20)
    private String type;

    @Excel(name = "楼层", width = 20)
    private String floor;

    @Excel(name = "属性", width = 20, enumDictClass = WorkTableAttributeDict.class)
    private String attribute;

    /**
     * The enabled flag is shown as 是 (yes) for 1 and 否 (no) for 0.
     */
    @Excel(name = "是否启用", width = 20, replace = { "是_1", "否_0" }, dict = "1_是,0_否")
    private Integer enabled;

    @Excel(name = "备注", width = 50)
    private String remark;
}
