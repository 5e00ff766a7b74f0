/*
 * Easypoi row model for exporting finished-goods packaging content: each row pairs a finished good
 * and packaging level with one material and its usage, and Lombok @Data supplies the accessors
 * Easypoi uses per annotated field.
 */
package com.branovik.store.vo;

import cn.afterturn.easypoi.excel.annotation.Excel;

import com.branovik.base.annotation.I18nModelProperty;

import lombok.Data;

import java.io.Serializable;
import java.math.BigDecimal;

@Data
@I18nModelProperty(value = "WmsGoodsPackageExcelExportTemplateVO",title="成品包装内容")
public class WmsGoodsPackageExcelExportTemplateVO implements Serializable{

    @Excel(name = "货主编号", width = 20)
    private String partnerCode;

    @Excel(name = "成品编号", width = 20)
    private String goodsCode;

    @Excel(name = "成品名称", width = 20)
    private String goodsName;

    /**
     * Easypoi replace pairs read display_stored, so a stored type of inner exports as 内包装 and an
     * imported 内包装 is stored back as inner.
     */
    @Excel(name = "包装层级",replace = {"内包装_inner","中包装_middle","外包装_outer"}, 
    		dict="inner_内包装,middle_中包装,outer_外包装",width = 20)
    private String type;

    @Excel(name = "成品数量", width = 20)
    private BigDecimal goodsQty;

    @Excel(name = "材料编号", width = 20)
    private String materialCode;

    @Excel(name = "材料名称", width = 20)
    private String materialName;

    @Excel(name = "材料规格", width = 20)
    private String specs;

    @Excel(name = "材料用量", width = 20)
    private BigDecimal materialQty;
}
