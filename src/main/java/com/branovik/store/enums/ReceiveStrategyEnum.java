/*
 * Holds receiving-strategy dictionaries as enums nested in an interface, where they are implicitly
 * public and static; ReceiveModeStrategy offers one-time or batch receiving under dictionary type
 * "receiveModeStrategy".
 */
package com.branovik.store.enums;

import com.branovik.base.annotation.DictType;
import com.branovik.base.constants.IDict;

/**
 * 收货策略相关枚举
 */
public interface ReceiveStrategyEnum {

    /**
     * 收货策略枚举
     *
     */
    @DictType(type = "receiveModeStrategy", name = "收货策略")
    enum ReceiveModeStrategy implements IDict<String> {
        /**
         * 单次交接
         */
        ONCE("ONCE", "一次性收货"),
        /**
         * 分批次交接
         */
        BATCH("BATCH", "分批收货");

        /**
         * strategy and description back both the strategy-specific getters and the IDict
         * getCode/getName pair, so each value is reachable under two names.
         */
        private String strategy;

        ReceiveModeStrategy(String strategy, String description) {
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
         * Returns the same string as getStrategy, so ONCE yields "ONCE" from both.
         */
        @Override
        public String getCode() {
            return this.strategy;
        }

        public String getName() {
            return this.description;
        }
    }

}
