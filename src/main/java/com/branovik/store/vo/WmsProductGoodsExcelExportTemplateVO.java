/*
 * Column layout of the finished-goods template sheet; each field is an easypoi column headed by
 * its @Excel name.
 */
package com.branovik.store.vo;

import cn.afterturn.easypoi.excel.annotation.Excel;

import com.branovik.base.annotation.I18nModelProperty;

import lombok.Data;

import java.io.Serializable;

/**
 * 成品导入模板：与 WmsProductGoodsExcelVO 相同的列，少子库存（子库存由导入参数给出）
 */
@Data
@I18nModelProperty(value = "WmsProductGoodsExcelExportTemplateVO", title = "成品管理")
public class WmsProductGoodsExcelExportTemplateVO implements Serializable {

    /**
     * Owner code, goods code and goods name are the only columns marked required = true; barcode,
     * kit type and remark are not.
     */
    @Excel(name = "货主编号", width = 20, required = true)
    private String partnerCode;

    @Excel(name = "成品编号", width = 20, required = true)
    private String goodsCode;

    @Excel(name = "成品名称", width = 20, required = true)
    private String goodsName;

    @Excel(name = "成品条码", width = 20)
    private String goodsBarcode;

    /**
     * Kit type is held as the text 0, 1 or 2 and appears in the sheet as 非套件 (non-kit), 常规套件
     * (regular kit) or 非常规套件 (non-regular kit) through the replace list.
     */
    @Excel(name = "套件类型", width = 20, replace = { "非套件_0", "常规套件_1", "非常规套件_2" }, dict = "0_非套件,1_常规套件,2_非常规套件")
    private String kit;

    @Excel(name = "备注", width = 50)
    private String remark;
}
