package com.branovik.store.push.event;

import com.branovik.store.model.WmsStock;
import com.branovik.store.push.enums.StockPushTypeEnum;

import java.time.LocalDateTime;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.springframework.context.ApplicationEvent;

/**
 * 库存变化事件
 * 
 * <p>当库存发生变化时,发布此事件,异步监听器会接收并处理
 * 
 * <p>使用场景:
 * <ul>
 *   <li>库存新增:入库操作</li>
 *   <li>库存更新:盘点、调整等操作</li>
 *   <li>库存删除:出库操作</li>
 *   <li>批量操作:批量入库、批量出库等</li>
 * </ul>
 * 
 *
 */
public class StockChangeEvent extends ApplicationEvent {
    
    /**
     * 变化的库存列表
     * <p>可以是单个库存,也可以是批量库存
     */
    private final List<WmsStock> stockList;
    
    /**
     * 推送类型
     * 标识此次变化对应的业务类型(新增/更新/删除等)
     */
    private final StockPushTypeEnum pushType;
    
    /**
     * 备注信息
     * 记录此次库存变化的业务描述
     */
    private final String remark;
    
    /**
     * 变更前数量（用于更新事件）
     */
    private final Long beforeQty;
    
    /**
     * 变更数量（用于更新事件）
     */
    private final Long changeQty;
    
    /**
     * 事件发生时间
     */
    private final LocalDateTime eventTime;
    
    /**
     * 构造函数 - 批量库存变化事件
     * 
     * @param source 事件源(发布事件的对象)
     * @param stockList 变化的库存列表
     * @param pushType 推送类型
     * @param remark 备注信息
     */
    public StockChangeEvent(Object source, List<WmsStock> stockList, StockPushTypeEnum pushType, String remark) {
        // These constructors keep the caller's list reference as is, so changes the caller makes
        // afterwards are visible to the asynchronous listener.
        super(source);
        this.stockList = stockList;
        this.pushType = pushType;
        this.remark = remark;
        // Without quantities, both stay null and are passed to the push service as null.
        this.beforeQty = null;
        this.changeQty = null;
        // The time is taken when the event is created, not when the asynchronous listener handles
        // it.
        this.eventTime = LocalDateTime.now();
    }
    
    /**
     * 构造函数 - 批量库存变化事件（带数量参数，用于更新事件）
     * 
     * @param source 事件源(发布事件的对象)
     * @param stockList 变化的库存列表
     * @param pushType 推送类型
     * @param remark 备注信息
     * @param beforeQty 变更前数量
     * @param changeQty 变更数量
     */
    public StockChangeEvent(Object source, List<WmsStock> stockList, StockPushTypeEnum pushType, 
            String remark, Long beforeQty, Long changeQty) {
        super(source);
        this.stockList = stockList;
        this.pushType = pushType;
        this.remark = remark;
        this.beforeQty = beforeQty;
        this.changeQty = changeQty;
        this.eventTime = LocalDateTime.now();
    }
    
    /**
     * 构造函数 - 单个库存变化事件
     * <p>自动将单个库存转换为列表
     * 
     * @param source 事件源
     * @param stock 变化的库存
     * @param pushType 推送类型
     * @param remark 备注信息
     */
    public StockChangeEvent(Object source, WmsStock stock, StockPushTypeEnum pushType, String remark) {
        super(source);
        // A null stock still yields a one-element list holding null, not an empty list. The list
        // is a mutable ArrayList, unlike the fixed-size singleton it wraps.
        this.stockList = new ArrayList<>(Collections.singletonList(stock));
        this.pushType = pushType;
        this.remark = remark;
        this.beforeQty = null;
        this.changeQty = null;
        this.eventTime = LocalDateTime.now();
    }
    
    /**
     * 构造函数 - 单个库存变化事件（带数量参数，用于更新事件）
     * <p>自动将单个库存转换为列表
     * 
     * @param source 事件源
     * @param stock 变化的库存
     * @param pushType 推送类型
     * @param remark 备注信息
     * @param beforeQty 变更前数量
     * @param changeQty 变更数量
     */
    public StockChangeEvent(Object source, WmsStock stock, StockPushTypeEnum pushType, 
            String remark, Long beforeQty, Long changeQty) {
        super(source);
        this.stockList = new ArrayList<>(Collections.singletonList(stock));
        this.pushType = pushType;
        this.remark = remark;
        this.beforeQty = beforeQty;
        this.changeQty = changeQty;
        this.eventTime = LocalDateTime.now();
    }
    
    /**
     * Returns the internal list itself; callers share it with the event.
     */
    public List<WmsStock> getStockList() {
        return stockList;
    }
    
    public StockPushTypeEnum getPushType() {
        return pushType;
    }
    
    public String getRemark() {
        return remark;
    }
    
    public Long getBeforeQty() {
        return beforeQty;
    }
    
    public Long getChangeQty() {
        return changeQty;
    }
    
    public LocalDateTime getEventTime() {
        return eventTime;
    }
}
