/*
 * Categories of inbound and outbound strategy under dictionary type "ioTypeStrategy". Each code is
 * a string key in camelCase or snake_case form, and getCode and getType return that same value.
 */
package com.branovik.store.enums;

import com.branovik.base.annotation.DictType;
import com.branovik.base.constants.IDict;

/**
 * <pre>
 * 描述：枚举：出入库策略类型
 * </pre>
 */
@DictType(type = "ioTypeStrategy", name = "出入库策略类型")
public enum IoTypeStrategyEnum implements IDict<String> {

    //入库平库策略
    IO_TYPE_IN_FLAT("in_flat", "平库入库"),
    //入库立库策略
    IO_TYPE_IN_LK("in_lk", "立库入库"),
    //出库策略
    IO_TYPE_OUT("out", "出库"),
    //库存调整策略
    IO_TYPE_STOCK_ADJUST("stockAdjust", "库存调整"),
    //收货策略
    IO_TYPE_RECEIVE_Mode("receiveMode", "收货策略"),
    //允许分批收货策略
    IO_TYPE_ALLOW_BATCH_RECEIVE("allowBatchReceive", "允许分批收货"),
    // 盘点策略
    IO_STOCK_TAKE("stockTake", "盘点策略"),

    // 盘点库存更新策略
    IO_STOCK_TAKE_UPDATE("stockTakeUpdate", "盘点库存更新策略"),

    IO_TYPE_IN_REQUIRED("inRequired", "入库必填字段");

    private String type;

    private String description;

    /**
     * Constants differ only by their type string and nothing here checks uniqueness, so a new
     * entry needs a code not already listed.
     */
    IoTypeStrategyEnum(String type, String description) {
        this.type = type;
        this.description = description;
    }

    @Override
    public String getCode() {
        return this.type;
    }

    public String getName() {
        return this.description;
    }

    public String getType() {
        return type;
    }

    public String getDescription() {
        return description;
    }

}
