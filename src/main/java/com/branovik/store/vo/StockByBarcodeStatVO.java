package com.branovik.store.vo;

import io.swagger.annotations.ApiModelProperty;
import lombok.Data;
import lombok.experimental.Accessors;

import java.io.Serializable;

/**
 * 按条码统计的库存数量
 *
 */
@Data
@Accessors(chain = true)
public class StockByBarcodeStatVO implements Serializable {

    /**
     * 总库存数量
     */
    @ApiModelProperty(value = "总库存数量")
    private Long  totalQty = 0L;
    /**
     * 锁定数量
     */
    @ApiModelProperty(value = "锁定数量")
    private Long  outLockQty = 0L;
    /**
     * 冻结数量
     */
    @ApiModelProperty(value = "冻结数量")
    private Long  frozenQty = 0L;
    /**
     * 可用用数量
     */
    @ApiModelProperty(value = "可用用数量")
    private Long  usageQty = 0L;
}
