/*
 * Turns stock changes into StockChangeEvent objects and publishes them through Spring's
 * ApplicationEventPublisher, where StockChangeEventListener picks them up. Every method first
 * checks stock.push.enabled and returns without logging or publishing when it is off. Single-stock
 * variants wrap the stock in a one-element list. Only the single update variant carries the before
 * and change quantities; every other variant leaves them null. Moves can be published only as a
 * list.
 */
package com.branovik.store.push.service;

import com.branovik.store.model.WmsStock;
import com.branovik.store.push.config.StockPushProperties;
import com.branovik.store.push.enums.StockPushTypeEnum;
import com.branovik.store.push.event.StockChangeEvent;

import java.util.List;

import javax.annotation.Resource;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.context.ApplicationEventPublisher;
import org.springframework.stereotype.Service;

/**
 * 库存推送事件发布服务
 *
 * <p>
 * 负责发布库存变化事件,供监听器异步处理
 * 统一管理事件发布逻辑,简化调用
 * </p>
 *
 * 
 */
@Service
public class StockPushEventPublisher {

    private static final Logger log = LoggerFactory.getLogger(StockPushEventPublisher.class);

    @Resource
    private StockPushProperties stockPushProperties;

    /**
     * By default Spring delivers published events to listeners on the calling thread; the
     * listener's Async annotation is what moves the work off this thread.
     */
    @Resource
    private ApplicationEventPublisher eventPublisher;

    /**
     * 发布库存新增事件
     * <p>
     * 适用场景:入库操作
     * 
     * @param stock  新增的库存
     * @param remark 备注信息
     */
    public void publishAddEvent(WmsStock stock, String remark) {
        // Checked before the stock is touched, so a null stock passes silently while pushing is
        // disabled; when it is enabled, the log line below dereferences it.
        if (!stockPushProperties.getEnabled()) {
            return;
        }
        log.debug("发布库存新增事件，库存ID：{}", stock.getId());

        // The single-stock constructor copies the stock into a new mutable list, so the listener
        // receives a list either way.
        StockChangeEvent event = new StockChangeEvent(this, stock, StockPushTypeEnum.ADD, remark);
        eventPublisher.publishEvent(event);
    }

    /**
     * 发布库存新增事件(批量)
     * <p>
     * 适用场景:批量入库
     * 
     * @param stockList 新增的库存列表
     * @param remark    备注信息
     */
    public void publishAddEvent(List<WmsStock> stockList, String remark) {
        if (!stockPushProperties.getEnabled()) {
            return;
        }
        log.debug("发布库存新增事件（批量），数量：{}", stockList.size());

        StockChangeEvent event = new StockChangeEvent(this, stockList, StockPushTypeEnum.ADD, remark);
        eventPublisher.publishEvent(event);
    }

    /**
     * 发布库存更新事件
     * <p>
     * 适用场景:盘点、调整操作
     * 
     * @param stock     更新的库存
     * @param remark    备注信息
     * @param beforeQty 变更前数量
     * @param changeQty 变更数量
     */
    public void publishUpdateEvent(WmsStock stock, String remark, Long beforeQty, Long changeQty) {
        if (!stockPushProperties.getEnabled()) {
            return;
        }
        // Both quantities are taken as given: nothing here checks them or derives one from the
        // other, and they reach the event untouched.
        log.debug("发布库存更新事件，库存ID：{}，变更前数量：{}，变更数量：{}",
                stock.getId(), beforeQty, changeQty);

        StockChangeEvent event = new StockChangeEvent(this, stock, StockPushTypeEnum.UPDATE, remark, beforeQty,
                changeQty);
        eventPublisher.publishEvent(event);
    }

    /**
     * 发布库存更新事件(批量)
     * <p>
     * 适用场景:批量盘点、调整
     * 
     * @param stockList 更新的库存列表
     * @param remark    备注信息
     */
    public void publishUpdateEvent(List<WmsStock> stockList, String remark) {
        // Unlike the single-stock variant, the batch update has no quantity parameters, so its
        // event carries null for both.
        if (!stockPushProperties.getEnabled()) {
            return;
        }
        log.debug("发布库存更新事件（批量），数量：{}", stockList.size());

        StockChangeEvent event = new StockChangeEvent(this, stockList, StockPushTypeEnum.UPDATE, remark);
        eventPublisher.publishEvent(event);
    }

    /**
     * 发布库存删除事件
     * <p>
     * 适用场景:出库操作,数量降为0
     * 
     * @param stock  删除的库存
     * @param remark 备注信息
     */
    public void publishDeleteEvent(WmsStock stock, String remark) {
        if (!stockPushProperties.getEnabled()) {
            return;
        }
        log.debug("发布库存删除事件，库存ID：{}", stock.getId());

        StockChangeEvent event = new StockChangeEvent(this, stock, StockPushTypeEnum.DELETE, remark);
        eventPublisher.publishEvent(event);
    }

    /**
     * 发布库存删除事件(批量)
     * <p>
     * 适用场景:批量出库
     * 
     * @param stockList 删除的库存列表
     * @param remark    备注信息
     */
    public void publishDeleteEvent(List<WmsStock> stockList, String remark) {
        // As in every batch variant, a null list is harmless only while pushing is disabled,
        // because size() is called right after this check.
        if (!stockPushProperties.getEnabled()) {
            return;
        }
        log.debug("发布库存删除事件（批量），数量：{}", stockList.size());

        StockChangeEvent event = new StockChangeEvent(this, stockList, StockPushTypeEnum.DELETE, remark);
        eventPublisher.publishEvent(event);
    }

    /**
     * 发布移库事件
     * <p>
     * 适用场景:库存移动
     * 
     * @param stockList 移库的库存列表
     * @param remark    备注信息
     */
    public void publishMoveEvent(List<WmsStock> stockList, String remark) {
        if (!stockPushProperties.getEnabled()) {
            return;
        }
        // MOVE events exist only in list form, so a single moved stock has to be wrapped by the
        // caller.
        log.debug("发布移库事件，数量：{}", stockList.size());

        StockChangeEvent event = new StockChangeEvent(this, stockList, StockPushTypeEnum.MOVE, remark);
        eventPublisher.publishEvent(event);
    }
}
