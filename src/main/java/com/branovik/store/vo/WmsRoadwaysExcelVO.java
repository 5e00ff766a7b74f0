/*
 * One roadway row, used both to import and to export roadways: code and name, the region by code
 * and by name, a free-slot count and a remark.
 */
package com.branovik.store.vo;

import cn.afterturn.easypoi.excel.annotation.Excel;

import com.branovik.base.annotation.I18nModelProperty;

import lombok.Data;

import java.io.Serializable;

/**
 * 巷道导入、导出行
 */
@Data
@I18nModelProperty(value = "WmsRoadwaysExcelVO", title = "巷道管理")
public class WmsRoadwaysExcelVO implements Serializable {

    @Excel(name = "巷道编号", width = 20)
    private String code;

    @Excel(name = "巷道名称", width = 20)
    private String roadWayName;

    @Excel(name = "区域编号", width = 20)
    private String regionCode;

    @Excel(name = "所属区域", width = 20)
    private String regionName;

    /**
     * freeBits is a Long, while the per-roadway free counts in RoadwaysCargoLocationFreeCountVo
     * are Integer.
     */
    @Excel(name = "空闲位", width = 20)
    private Long freeBits;

    @Excel(name = "备注", width = 50)
    private String remark;
}
