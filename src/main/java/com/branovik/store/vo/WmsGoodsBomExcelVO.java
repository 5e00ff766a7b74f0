/*
 * One imported row of a goods combination: owner code and finished-goods code name the parent,
 * while code and qty name one component and how many of it the parent takes.
 */
package com.branovik.store.vo;

import cn.afterturn.easypoi.excel.annotation.Excel;

import com.branovik.base.annotation.I18nModelProperty;

import lombok.Data;

import java.io.Serializable;
import java.math.BigDecimal;

/**
 * 物料组合（BOM）导入行
 */
@Data
@I18nModelProperty(value = "WmsGoodsBomExcelVO", title = "物料组合")
public class WmsGoodsBomExcelVO implements Serializable {

    @Excel(name = "货主编号", width = 20)
    private String partnerCode;

    @Excel(name = "成品编号", width = 20)
    private String goodsCode;

    @Excel(name = "组件编号", width = 20)
    private String code;

    /**
     * BigDecimal, so a fractional component quantity read from the sheet keeps its decimals.
     */
    @Excel(name = "组件数量", width = 20)
    private BigDecimal qty;

    @Excel(name = "备注", width = 50)
    private String remark;
}
