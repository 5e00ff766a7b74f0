/*
 * One finished-goods import row, read with easypoi by column header.
 */
package com.branovik.store.vo;

import cn.afterturn.easypoi.excel.annotation.Excel;

import com.branovik.base.annotation.I18nModelProperty;

import lombok.Data;

import java.io.Serializable;

/**
 * 成品导入行：模板 WmsProductGoodsExcelExportTemplateVO 的列加子库存
 */
@Data
@I18nModelProperty(value = "WmsProductGoodsExcelVO", title = "成品管理")
public class WmsProductGoodsExcelVO implements Serializable {

    /**
     * These columns repeat WmsProductGoodsExcelExportTemplateVO with the same names, widths and
     * required flags; a change to one class needs the same change in the other, or a filled
     * template no longer lines up.
     */
    @Excel(name = "货主编号", width = 20, required = true)
    private String partnerCode;

    @Excel(name = "成品编号", width = 20, required = true)
    private String goodsCode;

    @Excel(name = "成品名称", width = 20, required = true)
    private String goodsName;

    @Excel(name = "成品条码", width = 20)
    private String goodsBarcode;

    @Excel(name = "套件类型", width = 20, replace = { "非套件_0", "常规套件_1", "非常规套件_2" }, dict = "0_非套件,1_常规套件,2_非常规套件")
    private String kit;

    @Excel(name = "备注", width = 50)
    private String remark;

    /**
     * Sub-inventory is the one column the template lacks, so a sheet filled from the template
     * leaves this field null.
     */
    @Excel(name = "子库存", width = 20)
    private String subInventory;
}
