/*
 * Describes one container spreadsheet row: Easypoi reads each @Excel annotation to map a field to
 * a named column of set width. Columns with enumDictClass convert between the stored string and
 * the given enum rather than showing the raw code. Lombok @Data generates the accessors, and
 * Serializable lets rows be serialized.
 */
package com.branovik.store.vo;

import cn.afterturn.easypoi.excel.annotation.Excel;

import com.branovik.base.annotation.I18nModelProperty;
import com.branovik.store.constant.CargoLocationsStatus;
import com.branovik.store.enums.ContainerTypeEnum;

import java.io.Serializable;
import java.math.BigDecimal;

import lombok.Data;

/**
 *
 * 描述：容器管理 VO对象
 */
@I18nModelProperty(value = "WmsContainerExcelVO", title = "容器管理")
@Data
public class WmsContainerExcelVO implements Serializable  {
    @Excel(name = "容器编号", width = 20)
    private String code;

    @Excel(name = "容器名称", width = 20)
    private String containerName;

    /**
     * The stored string must match an entry of ContainerTypeEnum, or no label can be mapped.
     */
    @Excel(name = "容器类型", enumDictClass = ContainerTypeEnum.class, width = 20)
    private String containerShapeType;

    @Excel(name = "使用状态", enumDictClass = CargoLocationsStatus.UsageStatus.class, width = 25)
    private String usageStatus;

    @Excel(name = "载货状态", enumDictClass = CargoLocationsStatus.LoadStatus.class, width = 15)
    private String loadStatus;

    @Excel(name = "库位编号", width = 20)
    private String cargoLocationCode;

    @Excel(name = "库位名称", width = 20)
    private String cargoLocationName;

    /**
     * Length, width and height are in centimetres, as the headers state; BigDecimal keeps
     * fractional sizes exact.
     */
    @Excel(name = "长（CM）", width = 20)
    private BigDecimal length;

    @Excel(name = "宽（CM）", width = 20)
    private BigDecimal wide;

    @Excel(name = "高（CM）", width = 20)
    private BigDecimal height;

    /**
     * These three limit headers carry no unit, unlike the dimension columns above.
     */
    @Excel(name = "最大体积", width = 20)
    private BigDecimal maxVolume;

    @Excel(name = "最大重量", width = 20)
    private BigDecimal maxWeight;

    @Excel(name = "最大数量", width = 20)
    private BigDecimal maxQuantity;

    @Excel(name = "备注", width = 30)
    private String remark;

}
