/*
 * Builds a lookup from push type code to strategy bean. Spring injects every StockPushStrategy
 * bean into strategyList, init copies them into strategyMap once after injection, and callers then
 * read that map through getStrategy or hasStrategy.
 */
package com.branovik.store.push.strategy;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.annotation.PostConstruct;
import javax.annotation.Resource;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.stereotype.Component;

/**
 * 库存推送策略工厂
 *
 * 自动注册所有实现 StockPushStrategy 接口的 Spring 组件，并按推送类型（ADD/UPDATE/DELETE）提供策略查找能力。
 */
@Component
public class StockPushStrategyFactory {

    private static final Logger log = LoggerFactory.getLogger(StockPushStrategyFactory.class);

    @Resource
    private List<StockPushStrategy> strategyList;

    private final Map<String, StockPushStrategy> strategyMap = new HashMap<>();

    /**
     * 初始化策略映射
     *
     * 自动扫描并注册所有实现 StockPushStrategy 接口的 Spring 组件，基于推送类型（通过 getPushType() 方法获取）进行映射，
     * 构建内部映射表以支持快速策略查找。
     */
    @PostConstruct
    public void init() {
        for (StockPushStrategy strategy : strategyList) {
            // If two beans report the same push type, only the later one in the list stays
            // registered, because put replaces the earlier entry.
            strategyMap.put(strategy.getPushType(), strategy);
            log.info("注册库存推送策略：{}", strategy.getPushType());
        }
    }

    /**
     * 根据推送类型获取策略
     *
     *  @param pushType： 推送类型（ADD/UPDATE/DELETE）
     * @return: 对应的策略实现，如果不存在则返回 null
     */
    public StockPushStrategy getStrategy(String pushType) {
        StockPushStrategy strategy = strategyMap.get(pushType);
        if (strategy == null) {
            log.warn("未找到库存推送策略：{}", pushType);
        }
        return strategy;
    }

    /**
     * 检查是否存在指定类型的策略
     *
     *  @return: 存在返回 true，否则返回 false
     */
    public boolean hasStrategy(String pushType) {
        // Unlike getStrategy, this check logs nothing; getStrategy warns and returns null for an
        // unknown type.
        return strategyMap.containsKey(pushType);
    }

}
