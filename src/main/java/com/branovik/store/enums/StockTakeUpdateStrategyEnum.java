/*
 * Chooses the moment a stock take writes its counts back to stock, when the task is submitted or
 * when the result is confirmed, and can resolve a constant from its stored code by a linear scan.
 */
package com.branovik.store.enums;

import com.branovik.base.annotation.DictType;
import com.branovik.base.constants.IDict;

/**
 * @Description 盘点更新库存策略
 */
@DictType(type = "stockTakeUpdateStrategy", name = "盘点库存更新策略")
public enum StockTakeUpdateStrategyEnum implements IDict<String> {
    /**
     * 策略：盘点任务提交时更新
     */
    UPDATE_BY_SUBMIT("submit", "盘点任务提交"),
    /**
     * 策略：盘点结果确认时更新
     */
    UPDATE_BY_CONFIRM("confirm", "盘点结果确认");

    /**
     * 策略
     */
    private String strategy;
    /**
     * 描述
     */
    private String description;

    /**
     * 构造函数
     *
     * @param strategy    策略
     * @param description 描述
     */
    StockTakeUpdateStrategyEnum(String strategy, String description) {
        this.strategy = strategy;
        this.description = description;
    }

    /**
     * 根据策略获取枚举
     *
     * @param strategy 策略
     * @return 枚举
     */
    public static StockTakeUpdateStrategyEnum getByStrategy(String strategy) {
        // Scans all constants in declaration order and compares with equals on the stored value,
        // so the match is case-sensitive: "confirm" returns UPDATE_BY_CONFIRM, while "Confirm" or
        // null matches nothing.
        for (StockTakeUpdateStrategyEnum value : StockTakeUpdateStrategyEnum.values()) {
            if (value.strategy.equals(strategy)) {
                return value;
            }
        }
        // An unknown or null code gives null rather than an exception, so callers must check the
        // result.
        return null;
    }

    /**
     * 获取策略
     *
     * @return 策略
     */
    public String getStrategy() {
        return strategy;
    }

    public String getDescription() {
        return description;
    }

    /**
     * Same string as getStrategy; this is the value getByStrategy matches against.
     */
    @Override
    public String getCode() {
        return this.strategy;
    }

    public String getName() {
        return this.description;
    }
}
