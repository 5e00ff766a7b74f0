/*
 * Easypoi row model for finished-goods packaging content: each row ties a finished good and
 * packaging level to one material, its usage and a sub-inventory, with Lombok @Data generating the
 * accessors Easypoi reads and writes.
 */
package com.branovik.store.vo;

import cn.afterturn.easypoi.excel.annotation.Excel;

import com.branovik.base.annotation.I18nModelProperty;

import lombok.Data;

import java.io.Serializable;
import java.math.BigDecimal;

@Data
@I18nModelProperty(value = "WmsGoodsPackageExcelVO",title="成品包装内容")
public class WmsGoodsPackageExcelVO implements Serializable{

    @Excel(name = "货主编号", width = 20)
    private String partnerCode;

    @Excel(name = "成品编号", width = 20)
    private String goodsCode;

    @Excel(name = "成品名称", width = 20)
    private String goodsName;

    /**
     * Replace pairs map a stored code such as middle to the label 中包装 on export and back on
     * import; this column is 10 wide.
     */
    @Excel(name = "包装层级",replace = {"内包装_inner","中包装_middle","外包装_outer"},
    		dict="inner_内包装,middle_中包装,outer_外包装", width = 10)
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
    
    /**
     * Text column with no replace mapping, so the value passes through unchanged.
     */
    @Excel(name = "子库存", width = 20)
    private String subInventory;


}
