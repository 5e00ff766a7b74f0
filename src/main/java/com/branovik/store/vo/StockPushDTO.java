/*
 * Serializable snapshot of one stock row sent outward: identity, goods, batch, sub-inventory,
 * location and container fields as strings, followed by four quantities.
 */
package com.branovik.store.vo;

import lombok.Data;

import java.io.Serializable;

/**
 * 推送给 MES 的库存变化：库存的非空属性按名称复制而来，uniqueKey 按项目库存粒度生成
 */
@Data
public class StockPushDTO implements Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * 库存唯一键（仓库;项目;货主;粒度字段…）
     */
    private String uniqueKey;

    private String id;
    private String whcenterId;
    private String projectId;
    private String ownerId;
    private String goodsId;
    private String goodsCode;
    private String goodsName;
    private String goodsState;
    private String ownerBatchNo;
    private String systemBatchNo;
    private String subInventory;
    private String locationId;
    private String locationCode;
    private String lpnNo;
    private String boxNo;
    private String measure;
    /**
     * The four quantities are total, locked for outbound, frozen and under stocktake; as boxed
     * Longs, any the copy leaves unset stay null rather than zero.
     */
    private Long totalQty;
    private Long outLockQty;
    private Long frozenQty;
    private Long stocktakeQty;
}
