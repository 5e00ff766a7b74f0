/*
 * Receives each published StockChangeEvent on the stockPushExecutor pool. It forwards the event's
 * stock list, type, remark and both quantities to StockPushService.asyncPush, which is itself
 * asynchronous on the same pool.
 */
package com.branovik.store.push.service;

import com.branovik.store.push.enums.StockPushTypeEnum;
import com.branovik.store.push.event.StockChangeEvent;

import javax.annotation.Resource;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.context.event.EventListener;
import org.springframework.scheduling.annotation.Async;
import org.springframework.stereotype.Component;

/**
 * 库存变化事件监听器
 *
 * <p>
 * 异步监听库存变化事件,触发库存推送
 * 使用 @Async 注解实现异步处理,不阻塞主业务流程
 * </p>
 *
 * 
 */
@Component
public class StockChangeEventListener {

    private static final Logger log = LoggerFactory.getLogger(StockChangeEventListener.class);

    @Resource
    private StockPushService stockPushService;

    /**
     * 处理库存变化事件
     * <p>
     * 使用异步执行,不阻塞事件发布者
     * 推送失败不影响主业务流程
     * 
     * @param event 库存变化事件
     */
    @Async("stockPushExecutor")
    @EventListener
    public void handleStockChangeEvent(StockChangeEvent event) {
        // Catches only what is thrown while handing the event to the service. Exceptions inside
        // the pushed task are logged by the service, and nothing reaches the publisher.
        try {
            StockPushTypeEnum pushType = event.getPushType();
            // 推送服务内部已经判断开关，这里直接调用即可
            stockPushService.asyncPush(event.getStockList(), pushType, event.getRemark(),
                    event.getBeforeQty(), event.getChangeQty());
        } catch (Exception e) {
            // 事件处理失败不影响主流程,只记录日志
            log.error("处理库存变化事件异常", e);
        }
    }
}
