package com.branovik.store.manager.impl;

import cn.hutool.core.bean.BeanUtil;
import cn.hutool.core.collection.CollectionUtil;
import cn.hutool.core.lang.Assert;
import cn.hutool.core.util.NumberUtil;
import com.baomidou.mybatisplus.core.conditions.query.LambdaQueryWrapper;
import com.baomidou.mybatisplus.core.metadata.IPage;
import com.baomidou.mybatisplus.core.toolkit.Wrappers;
import com.beust.jcommander.internal.Lists;
import com.branovik.base.context.WmsContext;
import com.branovik.base.entity.WmsAutoFillModel;
import com.branovik.base.exception.BaseException;
import com.branovik.base.i18n.I18nUtil;
import com.branovik.base.manager.impl.ProjectBaseManagerImpl;
import com.branovik.base.model.CommonResult;
import com.branovik.base.query.PageBean;
import com.branovik.base.query.PageList;
import com.branovik.base.query.QueryFilter;
import com.branovik.base.service.RedisLock;
import com.branovik.base.util.BeanUtils;
import com.branovik.base.util.StringUtil;
import com.branovik.out.feignclient.OutFeignClient;
import com.branovik.out.model.WmsOutPickTask;
import com.branovik.out.vo.UpdateStockIdVO;
import com.branovik.store.constant.WmsStockHistoryTypeDict;
import com.branovik.store.dao.WmsStockDao;
import com.branovik.store.manager.WmsCargoLocationsManager;
import com.branovik.store.manager.WmsContainersManager;
import com.branovik.store.manager.WmsProjectManager;
import com.branovik.store.manager.WmsStockManager;
import com.branovik.store.model.WmsCargoLocations;
import com.branovik.store.model.WmsStock;
import com.branovik.store.vo.BatchStockRealseOutOfLockData;
import com.branovik.store.vo.ContainersStatusVo;
import com.branovik.store.vo.StockCacheVO;
import com.branovik.store.vo.StockOutVO;
import com.branovik.uc.api.impl.util.ContextUtil;
import com.branovik.uc.api.model.IUser;
import com.branovik.wcs.feignclient.WcsFeignClient;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Optional;
import java.util.Set;
import java.util.stream.Collectors;

import javax.annotation.Resource;

import org.junit.jupiter.api.Assertions;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.i18n.LocaleContextHolder;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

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
    @Resource
    WcsFeignClient wcsFeignClient;
    @Resource
    OutFeignClient outFeignClient;

    // 批量解锁
    @Override
    @Transactional
    public void batchReaseOutOfLock(BatchStockRealseOutOfLockData batchStockRealseOutOfLockData) {
        IUser currentUser = ContextUtil.getCurrentUser();
        Assertions.assertNotNull(currentUser);
        // Only an admin may release locks. The current user must be present, or the assertion
        // fails before this check.
        if (!currentUser.isAdmin()) {
            throw new BaseException(I18nUtil.getMessage("WMS_AD852802",
                    LocaleContextHolder.getLocale()));
        }
        List<String> stockIds = batchStockRealseOutOfLockData.getStockIds();
        List<WmsStock> wmsStockList = this.listByIds(stockIds);
        // A stock with both an out-lock and a stocktake lock stays in this one list and goes
        // through both loops below. The single updateBatchById at the end writes both changes.
        wmsStockList = wmsStockList.stream().filter(item -> item.getOutLockQty() > 0 || item.getStocktakeQty() > 0).collect(Collectors.toList());
        // Fails when none of the requested stocks holds any lock, so an empty or already released
        // selection is rejected.
        if (wmsStockList.isEmpty()) {
            throw new BaseException(I18nUtil.getMessage("WMS_AB047626",
                    LocaleContextHolder.getLocale()));
        }
        // Rows without a container number are not checked against pick or WCS tasks. They are
        // still released below.
        List<String> lpnNos = wmsStockList.stream().map(WmsStock::getLpnNo).filter(StringUtil::isNotEmpty).collect(Collectors.toList());
        if(!lpnNos.isEmpty()){
            // Locks are kept while any pick task still references one of these containers, because
            // releasing them would free stock that is being picked.
            List<WmsOutPickTask> wmsOutPickTasks = outFeignClient.queryByLpnNos(lpnNos);
            if (CollectionUtil.isNotEmpty(wmsOutPickTasks)) {
                throw new BaseException(I18nUtil.getMessage("WMS_65E20F76",
                        LocaleContextHolder.getLocale()));
            }
            // Any pending WCS task on the containers also blocks the release.
            CommonResult<Integer> pendingTaskCount = wcsFeignClient.getPendingTaskCount(lpnNos);
            Integer count = pendingTaskCount.getValue();
            if (count > 0) {
                throw new BaseException(I18nUtil.getMessage("WMS_0B949DEA",
                        LocaleContextHolder.getLocale()));
            }
        }

        String remark = batchStockRealseOutOfLockData.getRemark();

        List<WmsStock> outLockStockList = wmsStockList.stream().filter(item -> item.getOutLockQty() > 0).collect(Collectors.toList());
        if (BeanUtils.isNotEmpty(outLockStockList)) {
            Long outLockQty = batchStockRealseOutOfLockData.getOutLockQty();
            for (WmsStock wmsStock : outLockStockList) {
                redisLock.tryLockAndAutoUnLock(getLockKey(wmsStock),
                        I18nUtil.getMessage("WMS_10821483", LocaleContextHolder.getLocale()),
                        100L);
                String msg = I18nUtil.getMessage("WMS_A0B5F3BA", LocaleContextHolder.getLocale()) + I18nUtil.getMessage("WMS_4E9D0531", LocaleContextHolder.getLocale()) +
                        wmsStock.getOutLockQty() + I18nUtil.getMessage("WMS_98C52545", LocaleContextHolder.getLocale()) +
                        outLockQty + I18nUtil.getMessage("WMS_9CF68D63", LocaleContextHolder.getLocale())
                        + remark;
                // The locked quantity is set to the requested value, not cleared to zero.
                // Objects.equals compares the Long values, so no history is written when nothing
                // changes.
                if (!Objects.equals(outLockQty, wmsStock.getOutLockQty())) {
                    wmsStock.setOutLockQty(outLockQty);
                    // Total quantity is untouched, so the history shows before and after equal
                    // with a change of 0.
                    this.addStockHistory(wmsStock.getId(), wmsStock, WmsStockHistoryTypeDict.ADJUST,
                            wmsStock.getTotalQty(), 0L, wmsStock.getTotalQty(), msg, null);
                }

            }
        }
        List<WmsStock> stocktakeStockList = wmsStockList.stream().filter(item -> item.getStocktakeQty() > 0).collect(Collectors.toList());
        if (BeanUtils.isNotEmpty(stocktakeStockList)) {

            Long stocktakeQty = batchStockRealseOutOfLockData.getStocktakeQty();

            for (WmsStock wmsStock : stocktakeStockList) {
                redisLock.tryLockAndAutoUnLock(getLockKey(wmsStock),
                        I18nUtil.getMessage("WMS_10821483", LocaleContextHolder.getLocale()),
                        100L);
                String msg = I18nUtil.getMessage("WMS_C4E3E55D", LocaleContextHolder.getLocale()) + I18nUtil.getMessage("WMS_4E9D0531", LocaleContextHolder.getLocale()) +
                        wmsStock.getStocktakeQty() + I18nUtil.getMessage("WMS_98C52545", LocaleContextHolder.getLocale()) +
                        stocktakeQty + I18nUtil.getMessage("WMS_9CF68D63", LocaleContextHolder.getLocale())
                        + remark;
                // Same rule as for the out-lock: history is written only when the value actually
                // changes.
                if (!Objects.equals(stocktakeQty, wmsStock.getStocktakeQty())) {
                    wmsStock.setStocktakeQty(stocktakeQty);
                    this.addStockHistory(wmsStock.getId(), wmsStock, WmsStockHistoryTypeDict.ADJUST,
                            wmsStock.getTotalQty(), 0L, wmsStock.getTotalQty(), msg, null);
                }
            }
        }
        this.updateBatchById(wmsStockList);
    }

    @Override
    @Transactional
    public void moveStock2Cache(StockCacheVO stockCacheVO) {
        // Every usable stock row on the container moves together to one cache location.
        List<WmsStock> wmsStockList = this.queryUseStockByLpnNo(stockCacheVO.getLpnNo());

        WmsCargoLocations cacheCargoLocationByAttributes = wmsCargoLocationsManager.getCacheCargoLocationByAttributes(stockCacheVO.getLocationAttributes());
        for (WmsStock wmsStock : wmsStockList) {
            wmsStock.setWmsTaskCode(stockCacheVO.getWmsTaskCode());
            redisLock.tryLockAndAutoUnLock(getLockKey(wmsStock),
                    I18nUtil.getMessage("WMS_10821483", LocaleContextHolder.getLocale()),
                    100L);
            String msg = I18nUtil.getMessage("WMS_D69A846D", LocaleContextHolder.getLocale()) + wmsStock.getLocationCode() + I18nUtil.getMessage("WMS_0C996211", LocaleContextHolder.getLocale()) + cacheCargoLocationByAttributes.getCode();
            wmsStock.setLocationId(cacheCargoLocationByAttributes.getId());
            wmsStock.setRegionId(cacheCargoLocationByAttributes.getRegionId());
            wmsStock.setLocationCode(cacheCargoLocationByAttributes.getCode());
            wmsStock.setLocationName(cacheCargoLocationByAttributes.getName());
            // The history type defaults to OUT_STOCK when the caller gives none. The quantity
            // stays the same and only the location changes.
            this.addStockHistory(wmsStock.getId(), wmsStock, ((stockCacheVO.getWmsStockHistoryTypeDict() != null) ? stockCacheVO.getWmsStockHistoryTypeDict() : WmsStockHistoryTypeDict.OUT_STOCK),
                    wmsStock.getTotalQty(), 0L, wmsStock.getTotalQty(), msg, stockCacheVO.getBizNo());
        }
        this.updateBatchById(wmsStockList);
        // The container is pointed at the same cache location so container and stock records
        // agree.
        ContainersStatusVo containersStatusVo = new ContainersStatusVo();
        containersStatusVo.setLpnNos(Collections.singletonList(stockCacheVO.getLpnNo()))
                .setUpdateLocation(true)
                .setLocationId(cacheCargoLocationByAttributes.getId())
                .setWmsTaskCode(stockCacheVO.getWmsTaskCode());
        wmsContainersManager.updateStatus(containersStatusVo);


    }

    @Override
    public String queryContainerLockStatus(String containerCode) {
        List<WmsStock> wmsStocks = this.queryByLpnNo(containerCode);
        if (CollectionUtil.isEmpty(wmsStocks)) {
            // An empty string means no stock or no lock. Otherwise the first match wins: pick
            // task, then out-lock, then stocktake.
            return "";
        }
        List<WmsOutPickTask> wmsOutPickTasks = outFeignClient.queryByLpnNo(containerCode);
        if (CollectionUtil.isNotEmpty(wmsOutPickTasks)) {
            return I18nUtil.getMessage("WMS_3DA5E90A", LocaleContextHolder.getLocale());
        }
        long count = wmsStocks.stream().filter(f -> !Objects.equals(f.getOutLockQty(), 0L)).count();
        if (count > 0) {
            return I18nUtil.getMessage("WMS_68AA227A", LocaleContextHolder.getLocale());
        }

        count = wmsStocks.stream().filter(f -> !Objects.equals(f.getStocktakeQty(), 0L)).count();
        if (count > 0) {
            return I18nUtil.getMessage("WMS_3750B70F", LocaleContextHolder.getLocale());
        }

        return "";
    }

    @Override
    public List<Map<String, Object>> queryStockQtyAndWeightStat(String whCenterId) {
        return baseMapper.queryStockQtyAndWeightStat(whCenterId);
    }

    @Override
    public PageList<WmsStock> partnerQuery(QueryFilter<WmsStock> queryFilter) {
        PageBean pageBean = queryFilter.getPageBean();
        IPage<WmsStock> result = baseMapper.selectPage(convert2IPage(pageBean), convert2Wrapper(queryFilter, WmsStock.class));
        return new PageList<>(result);
    }


    // 合箱
    @Override
    @Transactional(rollbackFor = Exception.class)
    public void merge(String sourceContainerCode, String targetContainerCode, String bizNo) {
        List<WmsStock> sourceStocks = this.queryCurrentProjectByLpnNo(sourceContainerCode);
        List<WmsStock> targetStocks = this.queryCurrentProjectByLpnNo(targetContainerCode);

        List<WmsStock> updateList = new ArrayList<>();
        List<String> deleteList = new ArrayList<>();
        List<UpdateStockIdVO> updateStockIdVOS = new ArrayList<>();
        // Project ids from both containers are gathered so every row's stock granularity can be
        // looked up in one call.
        Set<String> projectIds = sourceStocks.stream().map(WmsAutoFillModel::getProjectId).collect(Collectors.toSet());
        Set<String> targetProjectIds = targetStocks.stream().map(WmsAutoFillModel::getProjectId).collect(Collectors.toSet());
        projectIds.addAll(targetProjectIds);
        Map<String, String> stockGrainStrategyMap = wmsProjectManager.getProjectStockGranularity(new ArrayList<>(projectIds));
        for (WmsStock sourceStock : sourceStocks) {
            // Snapshot taken before the container and location are overwritten, so the source
            // history keeps the original values.
            WmsStock sourceStock_back = (WmsStock) BeanUtil.copyProperties(sourceStock, WmsStock.class, new String[0]);
            sourceStock.setLpnNo(targetContainerCode);
            // The source takes the region and location of the first target row. The target
            // container must hold at least one stock row of the current project, or get(0) throws.
            sourceStock.setRegionId(targetStocks.get(0).getRegionId());
            sourceStock.setLocationId(targetStocks.get(0).getLocationId());
            sourceStock.setLocationCode(targetStocks.get(0).getLocationCode());
            String stockGrainStrategy = stockGrainStrategyMap.get(sourceStock.getProjectId());
            // Rows are matched by a key built from each row's own project granularity. Rows from
            // different projects compare under their own strategies.
            String uniqueKey = sourceStock.getUniqueKey(stockGrainStrategy);
            Optional<WmsStock> first = targetStocks.stream().filter(f -> {
                String fStockGrainStrategy = stockGrainStrategyMap.get(f.getProjectId());
                return f.getUniqueKey(fStockGrainStrategy).equals(uniqueKey);
            }).findFirst();

            if (first.isPresent()) {
                WmsStock target = first.get();
                // The target total is captured before summing so its history can show the before
                // value.
                Long originalQty = new Long(target.getTotalQty().longValue());
                // All quantity buckets are added. For example, target 10 plus source 4 gives 14,
                // and the history reads 10, +4, 14.
                target.setTotalQty(target.getTotalQty() + sourceStock.getTotalQty());
                target.setOutLockQty(target.getOutLockQty() + sourceStock.getOutLockQty());
                target.setFrozenQty(target.getFrozenQty() + sourceStock.getFrozenQty());
                target.setStocktakeQty(target.getStocktakeQty() + sourceStock.getStocktakeQty());
                UpdateStockIdVO updateStockIdVO = new UpdateStockIdVO();
                updateStockIdVO.setSourceStockId(sourceStock.getId());
                updateStockIdVO.setTargetStockId(target.getId());
                updateStockIdVOS.add(updateStockIdVO);
                updateList.add(target);
                // The merged source row is deleted, and pick tasks pointing at it are moved to the
                // target id below.
                deleteList.add(sourceStock.getId());
                String remark = String.format(I18nUtil.getMessage("WMS_5AF8D45B", LocaleContextHolder.getLocale()),
                        sourceContainerCode, sourceStock_back.getTotalQty());
                this.addStockHistory(target.getId(), target, WmsStockHistoryTypeDict.CONTAINER_MERGE, originalQty, sourceStock_back.getTotalQty(), target.getTotalQty(), remark, bizNo);

                String remark2 = String.format(I18nUtil.getMessage("WMS_96191163",
                        LocaleContextHolder.getLocale()), targetContainerCode);
                // The source history closes the merged row: it shows its full quantity leaving and
                // 0 remaining.
                this.addStockHistory(sourceStock_back.getId(), sourceStock_back, WmsStockHistoryTypeDict.CONTAINER_MERGE, sourceStock_back.getTotalQty(), sourceStock_back.getTotalQty(), 0L, remark2, bizNo);
            } else {
                // With no matching row in the target, the source row itself moves to the target
                // container. Its quantities are unchanged.
                updateList.add(sourceStock);
                String remark = String.format(I18nUtil.getMessage("WMS_2D3C6838", LocaleContextHolder.getLocale()),
                        sourceContainerCode, targetContainerCode);
                this.addStockHistory(sourceStock.getId(), sourceStock, WmsStockHistoryTypeDict.CONTAINER_MERGE, sourceStock.getTotalQty(), sourceStock.getTotalQty(), sourceStock.getTotalQty(), remark, bizNo);
            }
        }

        // Rows are written before the merged sources are removed. Pick tasks are re-pointed only
        // when some rows were merged.
        this.updateBatchById(updateList);
        this.removePhysical(deleteList);
        if (!updateStockIdVOS.isEmpty()) {
            outFeignClient.updateStockId(updateStockIdVOS);
        }
    }

    @Override
    @Transactional(rollbackFor = Exception.class)
    public void stockOut(List<StockOutVO> stockOutVOList) {
        stockOutVOList.forEach(stockOutVO -> {
            // Every id must exist, or the assertion aborts the whole transaction.
            WmsStock wmsStock = (WmsStock) this.get(stockOutVO.getId());
            Assert.notNull(wmsStock);
            redisLock.tryLock(getLockKey(wmsStock), 100L);
            // The amount taken out may not exceed the usable quantity.
            if (NumberUtil.compare(stockOutVO.getQty(), wmsStock.getUsageQty()) > 0) {
                throw new RuntimeException(I18nUtil.getMessage("WMS_E70890F8",
                        LocaleContextHolder.getLocale()));
            }
            Long totalQty = wmsStock.getTotalQty().longValue();
            wmsStock.setTotalQty(totalQty - stockOutVO.getQty());
            // A row that reaches zero is removed physically instead of kept empty. For example,
            // total 5 minus 5 is deleted, and the history still records 5, 5, 0.
            if (NumberUtil.equals(wmsStock.getTotalQty().longValue(), 0L)) {
                this.removePhysical(Lists.newArrayList(wmsStock.getId()));
            } else {
                this.update(wmsStock);
            }
            this.addStockHistory(wmsStock.getId(), wmsStock, WmsStockHistoryTypeDict.OUT_STOCK, totalQty, stockOutVO.getQty(), wmsStock.getTotalQty(), I18nUtil.getMessage("WMS_2D835DF9",
                    LocaleContextHolder.getLocale()), "");

        });
    }

    @Override
    public List<WmsStock> queryCurrentProjectByBoxNo(String boxNo) {
        // An empty input returns an empty list. Otherwise the value is read as comma-separated box
        // numbers.
        if (StringUtil.isEmpty(boxNo)) {
            return new ArrayList<>();
        }
        String[] boxNos = boxNo.split(",");
        wmsContext.getCurrentProjectId(false);
        LambdaQueryWrapper<WmsStock> lambdaQueryWrapper = Wrappers.lambdaQuery();
        lambdaQueryWrapper.in(WmsStock::getBoxNo, Arrays.asList(boxNos));
        // Only rows that still hold stock are returned.
        lambdaQueryWrapper.gt(WmsStock::getTotalQty, 0);
        return this.list(lambdaQueryWrapper);

    }

    @Override
    public List<WmsStock> getStockTakeLockByLpnNos(List<String> lpnNos) {
        LambdaQueryWrapper<WmsStock> lambdaQueryWrapper = Wrappers.lambdaQuery();
        lambdaQueryWrapper.in(WmsStock::getLpnNo, lpnNos);
        lambdaQueryWrapper.gt(WmsStock::getTotalQty, 0);
        // Only rows with stock that are also under a stocktake lock are returned.
        lambdaQueryWrapper.gt(WmsStock::getStocktakeQty, 0);
        return this.list(lambdaQueryWrapper);
    }

    @Override
    @Transactional(rollbackFor = Exception.class)
    public void addStockHistorys(List<WmsStock> wmsStocks, WmsStockHistoryTypeDict historyTypeDict, String remark, String bizNo) {
        // A null or empty list records nothing.
        if (BeanUtils.isNotEmpty(wmsStocks)) {
            wmsStocks.forEach(wmsStock -> {
                // Each row is recorded as its whole total leaving, ending at 0. Existing
                // quantities on the rows are not changed here.
                addStockHistory(wmsStock.getId(), wmsStock, historyTypeDict, wmsStock.getTotalQty(),
                        wmsStock.getTotalQty(), 0L, remark, bizNo);
            });
        }
    }

}
