/*
 * Inbound strategies for the stacker warehouse under dictionary type "inLkStrategy". Codes "1" and
 * "5" equal those of InStrategyEnum.StandStrategy, which is annotated with the different type
 * "inStandStrategy". getCode and getStrategy return the same field.
 */
package com.branovik.store.enums;

import com.branovik.base.annotation.DictType;
import com.branovik.base.constants.IDict;

/**
 * <pre>
 * 描述：枚举：立库入库策略
 * </pre>
 */
@DictType(type = "inLkStrategy", name = "立库入库策略")
public enum InLkStrategyEnum implements IDict<String> {

    SYSTEM("1", "系统分配库位"),

    AVERAGE_ROADWAY("5", "巷道平均");

    private String strategy;
    private String description;

    InLkStrategyEnum(String strategy, String description) {
        this.strategy = strategy;
        this.description = description;
    }

    @Override
    public String getCode() {
        return this.strategy;
    }

    public String getName() {
        return this.description;
    }

    public String getStrategy() {
        return strategy;
    }

    public String getDescription() {
        return description;
    }

}
