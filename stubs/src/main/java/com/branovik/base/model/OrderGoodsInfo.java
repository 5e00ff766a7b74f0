/* Stand-in for the maker's framework (com.branovik.base): written for this project from its callers. */
package com.branovik.base.model;

import lombok.Data;

import java.io.Serializable;

/**
 * A goods line of an order with its quantities.
 */
@Data
public class OrderGoodsInfo implements Serializable {

    private static final long serialVersionUID = 1L;

    private String goodsId;
    private String goodsCode;
    private String goodsName;
    private String goodsState;
    private String ownerBatchNo;
    private String unit;
    private String ownerId;
    private String ownerName;
    private String orderNo;
    private Long qty;
    private Long totalQty;
    private Long usageQty;
    private Long outLockQty;
}
