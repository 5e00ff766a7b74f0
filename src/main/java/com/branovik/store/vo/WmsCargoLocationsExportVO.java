/*
 * Extends the cargo location Excel row with one more exported column holding the related material
 * code, keeping the inherited columns.
 */
package com.branovik.store.vo;

import cn.afterturn.easypoi.excel.annotation.Excel;

import com.branovik.base.annotation.I18nModelProperty;

import lombok.Data;

/**
 *
 * 描述：导出库位管理 VO对象
 */
@I18nModelProperty(value = "WmsCargoLocationsExportVO", title = "库位管理导出")
@Data
public class WmsCargoLocationsExportVO extends WmsCargoLocationsExcelVO {

    /**
     * Header reads "related material code"; column width 20.
     */
    @Excel(name = "关联物料编号",width = 20)
    private String relationGoodsCode;

}
