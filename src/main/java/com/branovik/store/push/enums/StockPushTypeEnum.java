/*
 * Lists the kinds of stock change that can trigger a push; each constant carries a string code and
 * a description.
 */
package com.branovik.store.push.enums;

/**
 * 库存推送类型枚举
 *
 * <p>定义不同类型的库存变化事件,用于触发相应的推送策略
 *
 */
public enum StockPushTypeEnum {
    
    /**
     * 新增库存 - 入库操作
     */
    ADD("ADD", "新增库存"),
    
    /**
     * 更新库存 - 盘点、调整等操作
     */
    UPDATE("UPDATE", "更新库存"),
    
    /**
     * 删除库存 - 出库操作
     */
    DELETE("DELETE", "删除库存"),
    
    /**
     * 移库操作
     */
    MOVE("MOVE", "移库操作"),
    
    /**
     * 批量操作
     */
    BATCH("BATCH", "批量操作");
    
    /**
     * The key StockPushService uses to look up a push strategy, and the type shown in its log
     * lines.
     */
    private final String code;
    private final String desc;
    
    StockPushTypeEnum(String code, String desc) {
        this.code = code;
        this.desc = desc;
    }
    
    public String getCode() {
        return code;
    }
    
    public String getDesc() {
        return desc;
    }
}
