/*
 * Stores put-away strategies and answers which roadway codes apply to a project, owner and goods.
 * Strategies are selected here in memory. The chosen ids go to WmsOnStrategyDetailManager, whose
 * detail rows hold the regions and locations. Deleting strategies also deletes their detail rows
 * in the same transaction.
 */
package com.branovik.store.manager.impl;

import cn.hutool.core.util.StrUtil;

import com.baomidou.mybatisplus.core.conditions.query.LambdaQueryWrapper;
import com.branovik.base.manager.impl.BaseManagerImpl;
import com.branovik.store.dao.WmsOnStrategyDao;
import com.branovik.store.manager.WmsOnStrategyDetailManager;
import com.branovik.store.manager.WmsOnStrategyManager;
import com.branovik.store.model.WmsOnStrategy;
import com.branovik.store.model.WmsOnStrategyDetail;

import java.util.List;
import java.util.stream.Collectors;

import javax.annotation.Resource;

import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

/**
 * <p>
 * 上架策略 服务实现类
 * </p>
 */
@Service
public class WmsOnStrategyManagerImpl extends BaseManagerImpl<WmsOnStrategyDao, WmsOnStrategy> implements WmsOnStrategyManager {

    /**
     * Owns the detail rows; used for the cascading delete and for the roadway lookup.
     */
    @Resource
    WmsOnStrategyDetailManager wmsOnStrategyDetailManager;

    @Override
    public WmsOnStrategy getDetail(String id) {
        return get(id);
    }

    @Override
    @Transactional
    public void createOrUpdate(WmsOnStrategy model) {
        saveOrUpdate(model);
    }

    /**
     * Removes the strategies with their details.
     */
    @Override
    @Transactional
    public void deleteByIds(List<String> ids) {
        removeByIds(ids);
        // Details are matched by strategyId. Both removals share the transaction, so an exception
        // in either one rolls back both.
        wmsOnStrategyDetailManager.remove(new LambdaQueryWrapper<WmsOnStrategyDetail>().in(WmsOnStrategyDetail::getStrategyId, ids));
    }

    /**
     * Enabled strategies of the project and owner. A strategy keeps no sub-inventory, so topSubId
     * narrows nothing.
     */
    @Override
    public List<WmsOnStrategy> queryByProjectAndOwner(String projectId, String ownerId, String topSubId) {
        // Only status 1 counts, and the project and owner must match exactly.
        return list(new LambdaQueryWrapper<WmsOnStrategy>().eq(WmsOnStrategy::getProjectId, projectId).eq(WmsOnStrategy::getOwnerId, ownerId)
                .eq(WmsOnStrategy::getStatus, 1));
    }

    /**
     * The caller passes a goods id as the third argument. Strategies of type "1" cover all goods of
     * the owner, type "2" only their goods (the filter of WmsCargoLocationsManagerImpl's
     * suggestion by project).
     */
    @Override
    public List<String> queryRoadwayCodesByProjectAndOwner(String projectId, String ownerId, String goodsId) {
        // Example: s1 has type 1, s2 has type 2 for goods g1, and s3 has type 2 for g2; goodsId g1
        // keeps s1 and s2. StrUtil.equals treats two nulls as equal, so a null goodsId also keeps
        // type 2 strategies that have no goods. Any other type is dropped.
        List<String> strategyIds = queryByProjectAndOwner(projectId, ownerId, null).stream()
                .filter(item -> StrUtil.equals(item.getType(), "1") || (StrUtil.equals(item.getType(), "2") && StrUtil.equals(goodsId, item.getGoodsId())))
                .map(WmsOnStrategy::getId).collect(Collectors.toList());
        // When no strategy matches, the result is an empty list and no detail query runs.
        return wmsOnStrategyDetailManager.queryRoadwayCodesByStrategyId(strategyIds);
    }
}
