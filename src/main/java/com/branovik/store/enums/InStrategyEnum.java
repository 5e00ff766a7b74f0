/*
 * Groups the flat-warehouse and stacker-warehouse inbound strategy dictionaries as enums nested in
 * one interface, referenced as InStrategyEnum.FlatStrategy and InStrategyEnum.StandStrategy. Each
 * nested enum carries its own @DictType. Their code sets do not overlap: FlatStrategy uses "2" to
 * "4" and StandStrategy uses "1" and "5", so a stored code belongs to at most one of them.
 */
package com.branovik.store.enums;

import com.branovik.base.annotation.DictType;
import com.branovik.base.constants.IDict;

/**
 * <pre>
 * 描述：策略枚举
 * </pre>
 */
public interface InStrategyEnum {

    /**
     * <pre>
     * 描述：平库入库策略
     * </pre>
     */
    @DictType(type = "inFlatStrategy", name = "平库入库策略")
    public enum FlatStrategy implements IDict<String> {

        SAME_BATCH("2", "同批次同库位"),
        SAME_GOODS("3", "同货物同库位"),
        SAME_TIME("4", "同时间同库位");

        private String strategy;

        private String description;

        /**
         * getCode and getStrategy return the same field, and so do getName and getDescription.
         */
        FlatStrategy(String strategy, String description) {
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

    /**
     * <pre>
     * 描述：立体入库策略
     * </pre>
     */
    @DictType(type = "inStandStrategy", name = "立库入库策略")
    public enum StandStrategy implements IDict<String> {

        SYSTEM("1", "系统分配库位"),

        /**
         * Uses the same codes as InLkStrategyEnum but is a separate type, so a constant of one
         * never compares equal to a constant of the other; compare by code instead.
         */
        ROADWAY_AVERAGE("5", "按巷道平均");

        private String strategy;

        private String description;

        StandStrategy(String strategy, String description) {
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

}
