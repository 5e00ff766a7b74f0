/*
 * Names one stock row and the quantity it should end up at, with its owner batch number and a
 * note.
 */
package com.branovik.store.vo;

import lombok.Data;
import lombok.experimental.Accessors;

import java.io.Serializable;

/**
 * 库存调整：一条库存调整到目标数量
 */
@Data
@Accessors(chain = true)
public class StockAdjustData implements Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * 库存ID
     */
    private String stockId;

    /**
     * 目标数量
     */
    private Long targetQty;

    /**
     * 货主批次号
     */
    private String ownerBatchNo;

    /**
     * 备注
     */
    private String remark;
}
