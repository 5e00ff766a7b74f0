/*
 * One imported row that links a storage location, given by its code, to goods named by owner code
 * and goods code; easypoi fills each field from the column with the matching header.
 */
package com.branovik.store.vo;

import cn.afterturn.easypoi.excel.annotation.Excel;

import com.branovik.base.annotation.I18nModelProperty;

import lombok.Data;

import java.io.Serializable;

/**
 * 库位关联货品导入行
 */
@Data
@I18nModelProperty(value = "WmsLocationsGoodsExcelVO", title = "库位关联货品")
public class WmsLocationsGoodsExcelVO implements Serializable {

    @Excel(name = "库位编号", width = 20)
    private String code;

    @Excel(name = "货主编号", width = 20)
    private String partnerCode;

    @Excel(name = "货物编号", width = 20)
    private String goodsCode;
}
