package com.branovik.store.manager.impl;

import cn.hutool.core.collection.CollUtil;
import cn.hutool.core.lang.Assert;

import com.baomidou.mybatisplus.core.conditions.Wrapper;
import com.baomidou.mybatisplus.core.conditions.query.LambdaQueryWrapper;
import com.baomidou.mybatisplus.core.toolkit.Wrappers;
import com.baomidou.mybatisplus.core.toolkit.support.SFunction;
import com.branovik.base.context.WmsContext;
import com.branovik.base.entity.WmsAutoFillModel;
import com.branovik.base.i18n.I18nUtil;
import com.branovik.base.manager.impl.ProjectBaseManagerImpl;
import com.branovik.base.model.CommonResult;
import com.branovik.base.service.RedisLock;
import com.branovik.base.util.BeanUtils;
import com.branovik.base.util.StringUtil;
import com.branovik.store.constant.WmsStockHistoryTypeDict;
import com.branovik.store.dao.WmsStockDao;
import com.branovik.store.dto.WmsStockDto;
import com.branovik.store.enums.BusinessTypeEnum;
import com.branovik.store.manager.WmsCargoLocationsManager;
import com.branovik.store.manager.WmsContainersManager;
import com.branovik.store.manager.WmsProjectManager;
import com.branovik.store.manager.WmsStockManager;
import com.branovik.store.model.WmsCargoLocations;
import com.branovik.store.model.WmsContainers;
import com.branovik.store.model.WmsStock;
import com.branovik.store.vo.LockStockHistoryVO;
import com.branovik.store.vo.WmsStockVO;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.stream.Collectors;

import javax.annotation.Resource;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.i18n.LocaleContextHolder;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

/**
 *  实体操作接口实现类
 */
@Service
public class WmsStockManagerImpl extends ProjectBaseManagerImpl<WmsStockDao, WmsStock> implements WmsStockManager {

    @Resource
    WmsCargoLocationsManager wmsCargoLocationsManager;
    @Resource
    WmsProjectManager wmsProjectManager;
    @Resource
    RedisLock redisLock;
    @Resource
    WmsContainersManager wmsContainersManager;

    @Autowired
    private WmsContext wmsContext;

    @Override
    @Transactional
    public void updateBatchAndReleaseLocation(List<WmsStock> wmsStockList) {
        // A lock is taken for each stock's unique key before the batch write. The key depends on
        // the project's stock granularity.
        for (WmsStock wmsStock : wmsStockList) {
            String key = getLockKey(wmsStock);
            //加分布式锁
            redisLock.tryLock(key, 100);
        }
        this.updateBatchById(wmsStockList);
        // Rows that the update brought to zero or below are deleted outright after the update,
        // within the same transaction.
        List<WmsStock> stockList = wmsStockList.stream().filter(predicate -> predicate.getTotalQty() <= 0).collect(Collectors.toList());
        List<String> stockIds = stockList.stream().map(WmsStock::getId).collect(Collectors.toList());
        if (!stockIds.isEmpty()) {
            removePhysical(stockIds);
        }
    }

    @Override
    public List<WmsStock> queryByLocation(String locationCode) {
        if (StringUtil.isEmpty(locationCode)) {
            return new ArrayList<>();
        }
        String[] locationCodes = locationCode.split(",");
        LambdaQueryWrapper<WmsStock> lambdaQueryWrapper = Wrappers.lambdaQuery();
        // The input may hold location codes or location ids, and either one matches.
        lambdaQueryWrapper.and(wrap -> wrap.in( WmsStock::getLocationCode, Arrays.asList(locationCodes))
                .or()
                .in( WmsStock::getLocationId, Arrays.asList(locationCodes)));
        // Only stock with a positive quantity is returned, and the same holds for the container
        // query.
        lambdaQueryWrapper.gt( WmsStock::getTotalQty, 0);
        return this.list(lambdaQueryWrapper);
    }


    @Override
    public List<WmsStock> queryByLpnNo(String containerCode) {
        if (StringUtil.isEmpty(containerCode)) {
            return new ArrayList<>();
        }
        // A comma-separated list is matched exactly against container numbers.
        String[] containerCodes = containerCode.split(",");
        LambdaQueryWrapper<WmsStock> lambdaQueryWrapper = Wrappers.lambdaQuery();
        lambdaQueryWrapper.in( WmsStock::getLpnNo, Arrays.asList(containerCodes));
        lambdaQueryWrapper.gt( WmsStock::getTotalQty, 0);
        return this.list(lambdaQueryWrapper);
    }

    @Override
    public CommonResult<String> checkMoveStockByLocation(String whCenterId, String projectId, String locationCode,String moveStockIds) {
        List<String> locationCodes = Arrays.asList(locationCode.split(","));
        LambdaQueryWrapper<WmsStock> lambdaQueryWrapper = Wrappers.lambdaQuery();
        // The project filter is applied only when a project is given.
        lambdaQueryWrapper.eq( WmsAutoFillModel::getWhcenterId, whCenterId)
                .eq(StringUtil.isNotEmpty(projectId),  WmsAutoFillModel::getProjectId, projectId)
                .in( WmsStock::getLocationCode, locationCodes).gt( WmsStock::getTotalQty, 0);
        // 如果是单一库位，要考虑到归属容器
        if (CollUtil.size(locationCodes) == 1) {
            // Only the single-location case reaches here, so the whole input string is that one
            // code.
            WmsCargoLocations cargoLocation = wmsCargoLocationsManager.getByCode(locationCode);
            LambdaQueryWrapper<WmsContainers> wrap = Wrappers.lambdaQuery(WmsContainers.class).eq(WmsContainers::getCargoLocationId, cargoLocation.getId());
            List<WmsContainers> list = wmsContainersManager.list(wrap);
            // 库位上有容器时按第一个容器号过滤库存，否则只查无容器的库存
            if (BeanUtils.isNotEmpty(list)) {
                WmsContainers container = CollUtil.getFirst(list);
                lambdaQueryWrapper.eq( WmsStock::getLpnNo, container.getCode());
            } else {
                lambdaQueryWrapper.isNull( WmsStock::getLpnNo);
            }
        }
        List<WmsStock> queryList = this.list(lambdaQueryWrapper);
        // Locations with no positive stock form no group and are not checked at all. An input with
        // no matching stock passes.
        Map<String, List<WmsStock>> map = queryList.stream().collect(Collectors.groupingBy(WmsStock::getLocationCode));
        Set<String> StockIdsSet = new HashSet<>();
        // With selected ids, only those rows within each location are checked. Without them, every
        // row at the location must pass.
        if (StringUtil.isNotEmpty(moveStockIds)){
            StockIdsSet = new HashSet<>(Arrays.asList(moveStockIds.split(",")));
        }
        for (String key : map.keySet()) {
            List<WmsStock> list = map.get(key);
            Assert.isTrue(BeanUtils.isNotEmpty(list), I18nUtil.getMessage("WMS_2F6FA2F0", LocaleContextHolder.getLocale()));
            if(StringUtil.isNotEmpty(moveStockIds)){
                Set<String> finalStockIdsSet = StockIdsSet;
                // Each location must have a positive total among the selected rows. A location
                // whose stock is all unselected fails here.
                long totalQty = list.stream().filter(m-> finalStockIdsSet.contains(m.getId())).mapToLong(WmsStock::getTotalQty).sum();
                Assert.isTrue(totalQty > 0, I18nUtil.getMessage("WMS_2F6FA2F0", LocaleContextHolder.getLocale()));
                List<WmsStock> lockQty = list.stream().filter(m-> finalStockIdsSet.contains(m.getId())).filter(m -> m.getOutLockQty() > 0).collect(Collectors.toList());
                // Failing goods names are appended to the message, separated by a full-width
                // semicolon.
                Assert.isTrue(BeanUtils.isEmpty(lockQty), I18nUtil.getMessage("WMS_8B0409B5", LocaleContextHolder.getLocale()) + lockQty.stream().map(WmsStock::getGoodsName).collect(Collectors.joining("；")));
                List<WmsStock> stocktakeQty = list.stream().filter(m-> finalStockIdsSet.contains(m.getId())).filter(m -> m.getStocktakeQty() > 0).collect(Collectors.toList());
                Assert.isTrue(BeanUtils.isEmpty(stocktakeQty), I18nUtil.getMessage("WMS_9BDA258D", LocaleContextHolder.getLocale()) + stocktakeQty.stream().map(WmsStock::getGoodsName).collect(Collectors.joining("；")));
            }else {
                long totalQty = list.stream().mapToLong(WmsStock::getTotalQty).sum();
                Assert.isTrue(totalQty > 0, I18nUtil.getMessage("WMS_2F6FA2F0", LocaleContextHolder.getLocale()));
                List<WmsStock> lockQty = list.stream().filter(m -> m.getOutLockQty() > 0).collect(Collectors.toList());
                Assert.isTrue(BeanUtils.isEmpty(lockQty), I18nUtil.getMessage("WMS_8B0409B5", LocaleContextHolder.getLocale()) + lockQty.stream()
                        .map(WmsStock::getGoodsName).collect(Collectors.joining("；")));
                List<WmsStock> stocktakeQty = list.stream().filter(m -> m.getStocktakeQty() > 0).collect(Collectors.toList());
                Assert.isTrue(BeanUtils.isEmpty(stocktakeQty), I18nUtil.getMessage("WMS_9BDA258D", LocaleContextHolder.getLocale()) + stocktakeQty.stream()
                        .map(WmsStock::getGoodsName).collect(Collectors.joining("；")));
            }
        }
        // Success is reached only if every location passes all three checks: positive quantity, no
        // out-lock and no stocktake quantity.
        return  CommonResult.success(I18nUtil.getMessage("WMS_9BD552BE", LocaleContextHolder.getLocale()));
    }

    @Override
    @Transactional
    public CommonResult<String> moveLockStockByLocation(String type, String whCenterId, String projectId, String locationCode, WmsStockHistoryTypeDict historyType, BusinessTypeEnum businessType, String bizNo) {
        Map<String, String> locationBizNoMap = new HashMap<>();
        List<String> locationCodes = Arrays.asList(locationCode.split(","));
        List<String> bizNos = StringUtil.isEmpty(bizNo) ? new ArrayList<>() : Arrays.asList(bizNo.split(","));
        // Business numbers pair with locations by position only when both lists have the same
        // length. Otherwise every location gets "". Example: "A,B" with "X,Y" gives A→X and B→Y,
        // while "A,B" with "X" gives both "". A repeated location keeps its last pairing.
        for (int i = 0; i < locationCodes.size(); i++) {
            if (locationCodes.size() == bizNos.size()) {
                locationBizNoMap.put(locationCodes.get(i), bizNos.get(i));
            } else {
                locationBizNoMap.put(locationCodes.get(i), "");
            }
        }
        // If both the argument and the context warehouse are empty, the warehouse filter is
        // dropped and stock in every warehouse matches.
        if (StringUtil.isEmpty(whCenterId)) {
            whCenterId = wmsContext.getCurrentWhcenterId(false);
        }
        LambdaQueryWrapper<WmsStock> lambdaQueryWrapper = Wrappers.lambdaQuery();
        lambdaQueryWrapper.eq(StringUtil.isNotEmpty(whCenterId), WmsAutoFillModel::getWhcenterId, whCenterId)
                .in(WmsStock::getLocationCode, locationCodes).gt(WmsStock::getTotalQty, 0);
        List<WmsStock> list = this.list(lambdaQueryWrapper);
        if (BeanUtils.isNotEmpty(list)) {
            List<LockStockHistoryVO> lockStockHistoryVOList = new ArrayList<>();
            list.forEach(wmsStock -> {
                // The history quantity is the amount being locked or released: the full total on
                // "lock", otherwise the current out-lock. Any type other than "lock" counts as a
                // release. A release with nothing out-locked records the total instead. Example:
                // total 10 and out-lock 4 records 4; total 10 and out-lock 0 records 10.
                long lockQty = "lock".equals(type) ? wmsStock.getTotalQty() : wmsStock.getOutLockQty();
                if(!"lock".equals(type) && wmsStock.getTotalQty() > 0 && wmsStock.getOutLockQty() == 0){
                    lockQty = wmsStock.getTotalQty();
                }
                LockStockHistoryVO lockStockHistoryVO = new LockStockHistoryVO(wmsStock, historyType, businessType, locationBizNoMap.get(wmsStock.getLocationCode()), wmsStock.getTotalQty(), lockQty, "");
                // The history record is built before this reset so that it keeps the quantity from
                // before the change. Lock sets out-lock to the whole total and release sets it to
                // 0, never a partial amount.
                wmsStock.setOutLockQty("lock".equals(type) ? wmsStock.getTotalQty() : 0);
                lockStockHistoryVOList.add(lockStockHistoryVO);
            });
            super.updateBatchById(list);
            this.addStockLockHistory(lockStockHistoryVOList);
        }
        return CommonResult.ok();
    }

    @Override
    @Transactional
    public CommonResult<String> moveLockStockByLpnNo(String type, String whCenterId, String projectId, String lpnNo, WmsStockHistoryTypeDict historyType, BusinessTypeEnum businessType, String bizNo) {
        Map<String, String> lpnNoBizNoMap = new HashMap<>();
        List<String> lpnNos = Arrays.asList(lpnNo.split(","));
        List<String> bizNos = StringUtil.isEmpty(bizNo) ? new ArrayList<>() : Arrays.asList(bizNo.split(","));
        // Same positional pairing as for locations: counts must match or every container gets "".
        for (int i = 0; i < lpnNos.size(); i++) {
            if (lpnNos.size() == bizNos.size()) {
                lpnNoBizNoMap.put(lpnNos.get(i), bizNos.get(i));
            } else {
                lpnNoBizNoMap.put(lpnNos.get(i), "");
            }
        }
        if (StringUtil.isEmpty(whCenterId)) {
            whCenterId = wmsContext.getCurrentWhcenterId(false);
        }
        LambdaQueryWrapper<WmsStock> lambdaQueryWrapper = Wrappers.lambdaQuery();
        lambdaQueryWrapper.eq(StringUtil.isNotEmpty(whCenterId), WmsAutoFillModel::getWhcenterId, whCenterId)
                .in(WmsStock::getLpnNo, lpnNos).gt(WmsStock::getTotalQty, 0L);
        List<WmsStock> list = this.list(lambdaQueryWrapper);
        if (BeanUtils.isNotEmpty(list)) {
            List<LockStockHistoryVO> lockStockHistoryVOList = new ArrayList<>();
            list.forEach(wmsStock -> {
                long lockQty = "lock".equals(type) ? wmsStock.getTotalQty() : wmsStock.getOutLockQty();
                if(!"lock".equals(type) && wmsStock.getTotalQty() > 0 && wmsStock.getOutLockQty() == 0){
                    lockQty = wmsStock.getTotalQty();
                }
                LockStockHistoryVO lockStockHistoryVO = new LockStockHistoryVO(wmsStock, historyType, businessType, lpnNoBizNoMap.get(wmsStock.getLpnNo()), wmsStock.getTotalQty(), lockQty, "");
                wmsStock.setOutLockQty("lock".equals(type) ? wmsStock.getTotalQty() : 0);
                lockStockHistoryVOList.add(lockStockHistoryVO);
            });
            super.updateBatchById(list);
            this.addStockLockHistory(lockStockHistoryVOList);
        }
        return CommonResult.ok();
    }

    @Override
    @Transactional
    public CommonResult<String> moveLockStockByIds(String type, List<String> ids, WmsStockHistoryTypeDict historyType, BusinessTypeEnum businessType, String bizNo) {
        // Both the id list and the type are required here. The location and container variants
        // take no such precondition.
        Assert.isTrue(BeanUtils.isNotEmpty(ids), I18nUtil.getMessage("WMS_C7A7D0AE", LocaleContextHolder.getLocale()));
        Assert.isTrue(StringUtil.isNotEmpty(type), I18nUtil.getMessage("WMS_5D222252", LocaleContextHolder.getLocale()));
        List<WmsStock> list = this.list(new LambdaQueryWrapper<WmsStock>().in(WmsStock::getId, ids));
        if (BeanUtils.isNotEmpty(list)) {
            List<LockStockHistoryVO> lockStockHistoryVOList = new ArrayList<>();
            list.forEach(wmsStock -> {
                long lockQty = "lock".equals(type) ? wmsStock.getTotalQty() : wmsStock.getOutLockQty();
                if(!"lock".equals(type) && wmsStock.getTotalQty() > 0 && wmsStock.getOutLockQty() == 0){
                    lockQty = wmsStock.getTotalQty();
                }
                // One business number is shared by every stock row in this call.
                LockStockHistoryVO lockStockHistoryVO = new LockStockHistoryVO(wmsStock, historyType, businessType, bizNo, wmsStock.getTotalQty(), lockQty, "");
                wmsStock.setOutLockQty("lock".equals(type) ? wmsStock.getTotalQty() : 0);
                lockStockHistoryVOList.add(lockStockHistoryVO);
            });
            super.updateBatchById(list);
            this.addStockLockHistory(lockStockHistoryVOList);
        }
        return CommonResult.ok();
    }

    /**
     * 获取锁的key
     * @param wmsStock
     * @return
     */
    private String getLockKey(WmsStock wmsStock) {
        // The granularity is looked up per row. A batch with many rows from the same project
        // repeats the lookup for each one.
        Map<String, String> projectStockGranularity = wmsProjectManager.getProjectStockGranularity(Collections.singletonList(wmsStock.getProjectId()));
        return wmsStock.getUniqueKey(projectStockGranularity.get(wmsStock.getProjectId()));
    }



    /**
     * 获取可用库存并进行优先级排序
     * @param queryChainWrapper
     * @param wmsStockDto
     * @return
     */
    private List<WmsStockVO> getWmsStocks(LambdaQueryWrapper<WmsStock> queryChainWrapper,WmsStockDto wmsStockDto) {
        List<WmsStock> allGoodsWmsStockList = baseMapper.selectList(queryChainWrapper);
        List<WmsStockVO> wmsStockList = this.checkStockLocationStatus(allGoodsWmsStockList);
        // 指定推荐库位排序，按照优先级升序排序
        wmsStockList.sort((o1, o2) -> {
            // A null priority maps to the largest int so that such stock sorts last.
            int o1Priority = o1.getRegionPriority() != null ? o1.getRegionPriority() : Integer.MAX_VALUE;
            int o2Priority = o2.getRegionPriority() != null ? o2.getRegionPriority() : Integer.MAX_VALUE;
            return Integer.compare(o1Priority, o2Priority);
        });
        // 库位特性排序，按照优先级降序排序
        wmsStockList.sort((o1, o2) -> {
            // A null attribute maps to the smallest int so that such stock sorts last in the
            // descending order.
            int o1Priority = o1.getLocationAttributes() != null ? o1.getLocationAttributes() : Integer.MIN_VALUE;
            int o2Priority = o2.getLocationAttributes() != null ? o2.getLocationAttributes() : Integer.MIN_VALUE;
            return Integer.compare(o2Priority, o1Priority);
        });
        return wmsStockList;
    }

}
