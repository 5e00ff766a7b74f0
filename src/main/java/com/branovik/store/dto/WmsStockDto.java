/*
 * Carries goods, location, batch, container and quantity values plus flags for how stock is
 * compared; chained setters let a caller build it in one expression, e.g. new
 * WmsStockDto().setGoodsId(g).setOrderQty(q).
 */
package com.branovik.store.dto;

import io.swagger.annotations.ApiModel;
import lombok.Data;
import lombok.experimental.Accessors;

import java.math.BigDecimal;

@ApiModel(value = "WmsOutPickTaskDto对象", description = "WmsOutPickTaskDto")
@Data
@Accessors(chain = true)
public class WmsStockDto {
    private String projectId;
    private String goodsId;
    private String goodsState;
    private String locationCode;
    private String ownerBathNo;
    private String containerCode;
    /**
     * The generated equals compares this with BigDecimal.equals, so quantities 1.0 and 1.00 make
     * two otherwise equal DTOs unequal.
     */
    private BigDecimal orderQty;
    private String strategy;
    private String strategy2;
    private Boolean strictMode = true;//为true时按库存批次对比,为false时仅按货主批次对比 //真实的批次
    private Boolean onlyCheckStock = false;//为true时只验证库存状态 ,false时验证任务状态
    private String excludeLocationId;//不包含的库位id
    private String subInventory;//子库
    private String supplierId;//供货商

}
