/*
 * Runs a push on the stockPushExecutor pool. It re-checks the enabled flag and picks the strategy
 * for the push type, falling back to the UPDATE strategy. It then looks up stock granularity for
 * the list's projects, lets the strategy build DTOs from the list and that map, and sends them
 * with bounded retries. Exceptions are caught and logged inside the task. The three-argument
 * overload calls the five-argument one directly, so that call runs on the same executor thread.
 */
package com.branovik.store.push.service;

import com.branovik.base.entity.WmsAutoFillModel;
import com.branovik.base.handler.WhcenterIdHandler;
import com.branovik.base.handler.WhcenterIdIgnoreResult;
import com.branovik.store.manager.WmsProjectManager;
import com.branovik.store.model.WmsStock;
import com.branovik.store.push.config.StockPushProperties;
import com.branovik.store.push.enums.StockPushTypeEnum;
import com.branovik.store.push.strategy.StockPushStrategy;
import com.branovik.store.push.strategy.StockPushStrategyFactory;
import com.branovik.store.vo.StockPushDTO;

import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.stream.Collectors;

import javax.annotation.Resource;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.scheduling.annotation.Async;
import org.springframework.stereotype.Service;

/**
 * 库存推送服务
 *
 * <p>
 * 负责执行库存推送的核心逻辑,包括:
 * <ul>
 * <li>策略选择</li>
 * <li>异步执行</li>
 * <li>重试机制</li>
 * <li>异常处理</li>
 * </ul>
 * </p>
 *
 */
@Service
public class StockPushService {

    private static final Logger log = LoggerFactory.getLogger(StockPushService.class);

    @Resource
    private StockPushProperties stockPushProperties;

    @Resource
    private StockPushStrategyFactory stockPushStrategyFactory;

    @Resource
    private WmsProjectManager wmsProjectManager;

    /**
     * 异步推送库存变化(带数量参数)
     *
     * @param stockList 库存列表
     * @param pushType  推送类型
     * @param remark    备注
     * @param beforeQty 变更前数量
     * @param changeQty 变更数量
     */
    @Async("stockPushExecutor")
    public void asyncPush(List<?> stockList, StockPushTypeEnum pushType, String remark,
            Long beforeQty, Long changeQty) {
        // 检查推送功能是否启用
        if (!stockPushProperties.getEnabled()) {
            // Checked again on the executor thread: the aspect and publisher check the flag before
            // submitting, but the listener does not.
            log.debug("库存推送功能未启用");
            return;
        }

        try {
            log.info("开始异步推送库存变化，类型：{}，数量：{}，备注：{}",
                    pushType.getCode(), stockList.size(), remark);

            // 获取对应的策略
            StockPushStrategy strategy = stockPushStrategyFactory.getStrategy(pushType.getCode());

            // 未找到对应策略时回退到UPDATE策略
            if (strategy == null) {
                // Example: if no strategy is registered under MOVE, a MOVE push is built and sent
                // by the UPDATE strategy instead.
                strategy = stockPushStrategyFactory.getStrategy(StockPushTypeEnum.UPDATE.getCode());
            }

            if (strategy == null) {
                log.error("未找到库存推送策略，类型：{}", pushType.getCode());
                return;
            }

            // 批量查询项目的库存粒度配置，避免在循环中重复查询
            Map<String, String> projectStockGranularity = new HashMap<>();

            // 临时设置忽略租户拦截,允许跨租户查询项目表
            try (WhcenterIdIgnoreResult ignored = WhcenterIdHandler.setThreadLocalIgnore()) {
                // The handle from setThreadLocalIgnore is closed when this block exits, even on an
                // exception, so only this query runs inside it.
                projectStockGranularity = getProjectStockGranularity(stockList);
            }

            // 构建推送数据（传入项目粒度映射，避免在循环中重复查询）
            List<StockPushDTO> pushDataList = strategy.buildPushData(stockList,
                    projectStockGranularity);

            // Nothing to send, so no push attempt and no retry.
            if (pushDataList.isEmpty()) {
                log.warn("推送数据为空");
                return;
            }

            // 执行推送(带重试机制)
            pushWithRetry(strategy, pushDataList);

        } catch (Exception e) {
            // An exception from any step, including a null stockList at size(), ends the task here
            // with a log line and is not rethrown.
            log.error("异步推送库存变化异常", e);
        }
    }

    /**
     * 批量查询项目的库存粒度配置
     * 
     * <p>遍历stockList，提取所有项目ID，一次性查询所有项目的库存粒度配置
     * 
     * @param stockList 库存列表
     * @return 项目ID -> 库存粒度的映射
     */
    private Map<String, String> getProjectStockGranularity(List<?> stockList) {
        // 遍历stockList，提取所有项目ID
        List<String> projectIds = stockList.stream()
                .filter(WmsStock.class::isInstance)
                .map(WmsStock.class::cast)
                .map(WmsAutoFillModel::getProjectId)
                .filter(Objects::nonNull)
                .distinct()
                .collect(Collectors.toList());

        // Only WmsStock elements count, so non-stock arguments collected by the aspect are
        // skipped. For example, projects A, A and null give [A]. No ids means no query and an
        // immutable empty map.
        if (projectIds.isEmpty()) {
            return Collections.emptyMap();
        }

        // 批量查询
        return wmsProjectManager.getProjectStockGranularity(projectIds);
    }

    /**
     * 带重试机制的推送
     * <p>
     * 推送失败时按照配置的重试次数和间隔进行重试
     * 
     * @param strategy 推送策略
     * @param dataList 推送数据
     */
    private void pushWithRetry(StockPushStrategy strategy, List<StockPushDTO> dataList) {
        int maxRetryTimes = stockPushProperties.getMaxRetryTimes();
        int retryInterval = stockPushProperties.getRetryInterval();

        boolean success = false;
        int retryCount = 0;

        // Makes up to maxRetryTimes + 1 attempts. With the defaults 3 and 1000 ms that is four
        // attempts and at most three one-second sleeps; with 0 it is a single attempt.
        while (retryCount <= maxRetryTimes) {
            // A false return and an exception both count as a failed attempt and lead to the next
            // one.
            try {
                success = strategy.doPush(dataList);
                if (success) {
                    if (retryCount > 0) {
                        log.info("库存推送成功，重试次数：{}", retryCount);
                    }
                    break;
                }
            } catch (Exception e) {
                log.error("库存推送异常，重试次数：{}", retryCount, e);
            }

            retryCount++;
            // No sleep follows the last attempt, so a final failure is logged without waiting.
            if (retryCount <= maxRetryTimes) {
                try {
                    Thread.sleep(retryInterval);
                } catch (InterruptedException ie) {
                    // Restores the interrupt flag and stops retrying, leaving success false so the
                    // failure log below still fires.
                    Thread.currentThread().interrupt();
                    break;
                }
            }
        }

        if (!success) {
            log.error("库存推送最终失败，已重试 {} 次，推送类型：{}", maxRetryTimes, strategy.getPushType());
        }
    }

    /**
     * 异步推送库存变化
     *
     * @param stockList 库存列表
     * @param pushType  推送类型
     * @param remark    备注
     */
    @Async("stockPushExecutor")
    public void asyncPush(List<?> stockList, StockPushTypeEnum pushType, String remark) {
        // 调用带数量参数的重载方法，beforeQty和changeQty设为null
        asyncPush(stockList, pushType, remark, null, null);
    }
}
