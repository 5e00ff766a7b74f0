/*
 * Carries a batch request that names stock records and gives the outbound-lock and stocktake-lock
 * quantities they are adjusted to, plus a remark.
 */
package com.branovik.store.vo;

import java.io.Serializable;
import java.util.List;

import javax.validation.constraints.Min;

import lombok.Data;
import lombok.experimental.Accessors;

@Data
@Accessors(chain = true)
public class BatchStockRealseOutOfLockData implements Serializable {

    /**
     * 需要释放锁定的库存ID
     */
    private List<String> stockIds;

    /**
     * 调整后的出库锁定数量
     */
    @Min(value = 0, message = "调整后的出库锁定数量不能小于0")
    private Long outLockQty = 0L;
    /**
     * 调整后的盘点锁定数量
     */
    @Min(value = 0, message = "调整后的盘点锁定数量不能小于0")
    private Long stocktakeQty = 0L;
    /**
     * 备注信息
     */
    private String remark;
}
