/*
 * One exported row of container operation details for easypoi; each field is a column whose header
 * and width come from its @Excel annotation.
 */
package com.branovik.store.vo;

import cn.afterturn.easypoi.excel.annotation.Excel;

import com.branovik.base.annotation.I18nModelProperty;

import lombok.Data;

import java.io.Serializable;
import java.time.LocalDateTime;

/**
 * 容器操作明细导出行
 */
@Data
@I18nModelProperty(value = "WmsContainersOperateDetailExcelVO", title = "容器操作明细")
public class WmsContainersOperateDetailExcelVO implements Serializable {

    @Excel(name = "单据编号", width = 20)
    private String orderNo;

    /**
     * Entries in replace are written label_value, so type down is written as 下架 and back as 回库;
     * ContainersTest reads column 1 of the export expecting these labels.
     */
    @Excel(name = "操作类型", width = 15, replace = { "下架_down", "回库_back" }, dict = "down_下架,back_回库")
    private String type;

    @Excel(name = "容器编号", width = 20)
    private String lpnNo;

    @Excel(name = "库位编号", width = 20)
    private String locationCode;

    @Excel(name = "出库口", width = 20)
    private String outMode;

    /**
     * Stored state 1 is shown as 执行中 (running) and 2 as 执行完成 (finished); in the export this is
     * column 5, after orderNo, type, lpnNo, locationCode and outMode.
     */
    @Excel(name = "状态", width = 15, replace = { "执行中_1", "执行完成_2" }, dict = "1_执行中,2_执行完成")
    private Integer state;

    @Excel(name = "开始时间", width = 25)
    private LocalDateTime startTime;

    @Excel(name = "完成时间", width = 25)
    private LocalDateTime finishTime;

    @Excel(name = "备注", width = 50)
    private String remark;
}
