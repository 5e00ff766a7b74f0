/*
 * Lists the stock-take strategies, a whole-warehouse count or a count by material, as dictionary
 * type "stockTakeStrategy", each constant carrying a short code and a Chinese label.
 */
package com.branovik.store.enums;

import com.branovik.base.annotation.DictType;
import com.branovik.base.constants.IDict;

/**
 * 盘点策略枚举
 */
@DictType(type = "stockTakeStrategy", name = "盘点策略")
public enum StockTakeStrategyEnum implements IDict<String> {

    /**
     * 按全盘策略
     */
    TAKE_BY_ALL("all", "全盘"),

    /**
     * 按物料盘策略
     */
    TAKE_BY_GOODS("goods", "按物料盘");

    private String strategy;

    StockTakeStrategyEnum(String strategy, String description) {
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
     * The IDict code is the strategy string, so TAKE_BY_GOODS reads as "goods", and getName
     * returns the description.
     */
    @Override
    public String getCode() {
        return this.strategy;
    }

    public String getName() {
        return this.description;
    }

}
