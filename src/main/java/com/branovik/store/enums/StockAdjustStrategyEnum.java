/*
 * Defines when stock is adjusted, after picking or after shipment, registered as dictionary type
 * "kcdzcl" with codes and labels served through IDict.
 */
package com.branovik.store.enums;

import com.branovik.base.annotation.DictType;
import com.branovik.base.constants.IDict;

/*
 *@Description 库存调整策略字典项
 */
@DictType(type = "kcdzcl", name = "库存调整策略")
public enum StockAdjustStrategyEnum implements IDict<String> {
    /*
     * 拣货完成
     */
    PICKING_COMPLETED("pickingCompleted", "拣货完成"),

    /*
     * 发运完成
     */
    SHIPMENT_COMPLETED("shipmentCompleted", "发运完成");

    private String strategy;

    StockAdjustStrategyEnum(String strategy, String description) {
        this.strategy = strategy;
        this.description = description;
    }

    private String description;


    public String getStrategy() {
        return strategy;
    }

    public String getDescription() {
        return description;
    }


    /**
     * getCode and getStrategy return the same value, so SHIPMENT_COMPLETED gives
     * "shipmentCompleted" from either; getName likewise mirrors getDescription.
     */
    @Override
    public String getCode() {
        return this.strategy;
    }

    public String getName() {
        return this.description;
    }
}
