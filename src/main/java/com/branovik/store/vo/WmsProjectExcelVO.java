/*
 * One project import row: project code and name, the warehouse it belongs to, and a remark.
 */
package com.branovik.store.vo;

import cn.afterturn.easypoi.excel.annotation.Excel;

import com.branovik.base.annotation.I18nModelProperty;

import lombok.Data;

import java.io.Serializable;

/**
 * 项目导入行
 */
@Data
@I18nModelProperty(value = "WmsProjectExcelVO", title = "项目管理")
public class WmsProjectExcelVO implements Serializable {

    @Excel(name = "项目编号", width = 20)
    private String projectCode;

    @Excel(name = "项目名称", width = 20)
    private String projectName;

    /**
     * The warehouse appears as both a code column and a name column; no column here is marked
     * required.
     */
    @Excel(name = "仓库编号", width = 20)
    private String whcenterCode;

    @Excel(name = "仓库名称", width = 20)
    private String whcenterName;

    @Excel(name = "备注", width = 50)
    private String remark;
}
