package com.branovik.store.manager.impl;
import cn.hutool.core.collection.CollUtil;
import cn.hutool.core.lang.Assert;
import cn.hutool.core.util.StrUtil;

import com.baomidou.mybatisplus.core.conditions.query.LambdaQueryWrapper;
import com.baomidou.mybatisplus.core.conditions.update.LambdaUpdateWrapper;
import com.baomidou.mybatisplus.core.metadata.IPage;
import com.baomidou.mybatisplus.core.toolkit.Wrappers;
import com.branovik.base.context.BaseContext;
import com.branovik.base.exception.BaseException;
import com.branovik.base.handler.WhcenterIdHandler;
import com.branovik.base.handler.WhcenterIdIgnoreResult;
import com.branovik.base.i18n.I18nUtil;
import com.branovik.base.manager.impl.ProjectBaseManagerImpl;
import com.branovik.base.model.CommonResult;
import com.branovik.base.query.FieldRelation;
import com.branovik.base.query.PageBean;
import com.branovik.base.query.PageList;
import com.branovik.base.query.QueryFilter;
import com.branovik.base.query.QueryOP;
import com.branovik.base.service.RedisLock;
import com.branovik.base.util.BeanUtils;
import com.branovik.base.util.StringUtil;
import com.branovik.base.util.time.TimeUtil;
import com.branovik.base.util.wms.ProjectQueryFilterUtil;
import com.branovik.base.util.wms.ProjectUtils;
import com.branovik.store.constant.CargoLocationsStatus;
import com.branovik.store.constant.WmsStockHistoryTypeDict;
import com.branovik.store.dao.WmsStockDao;
import com.branovik.store.enums.BusinessTypeEnum;
import com.branovik.store.manager.WmsCargoLocationsManager;
import com.branovik.store.manager.WmsContainersManager;
import com.branovik.store.manager.WmsStockGhostManager;
import com.branovik.store.manager.WmsStockManager;
import com.branovik.store.model.WmsCargoLocations;
import com.branovik.store.model.WmsStock;
import com.branovik.store.push.service.StockPushEventPublisher;
import com.branovik.store.vo.ContainersStatusVo;
import com.branovik.store.vo.LockStockHistoryVO;
import com.branovik.store.vo.StockAdjustData;
import com.branovik.store.vo.UpdateCargoLocationStatueVo;
import com.branovik.uc.api.impl.util.ContextUtil;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.stream.Collectors;

import javax.annotation.Resource;
import org.springframework.context.i18n.LocaleContextHolder;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

@Service
public class WmsStockManagerImpl extends ProjectBaseManagerImpl<WmsStockDao, WmsStock> implements WmsStockManager {

    @Resource
    WmsCargoLocationsManager wmsCargoLocationsManager;

    @Resource
    RedisLock redisLock;

    @Resource
    WmsContainersManager wmsContainersManager;

    @Resource
    WmsStockGhostManager wmsStockGhostManager;
    @Resource
    private BaseContext baseContext;
    @Resource
    StockPushEventPublisher stockPushEventPublisher;

    // 返回给定库位中库位类型为0或库位属性不为1的库位编码
    private Set<String> getVirtualLocationCodes(List<String> locationCodes) {
        // Returns an empty set when the input is empty or nothing matches, never null.
        Set<String> virtualLocationCodes = new HashSet<>();
        if (BeanUtils.isNotEmpty(locationCodes)) {
            List<WmsCargoLocations> list = wmsCargoLocationsManager.list(new LambdaQueryWrapper<WmsCargoLocations>()
                    .in(WmsCargoLocations::getCode, locationCodes)
                    .last(" AND (LOCATION_TYPE_='0' OR  LOCATION_ATTRIBUTES_!='1') "));
            if (BeanUtils.isNotEmpty(list)) {
                virtualLocationCodes = list.stream().map(WmsCargoLocations::getCode).collect(Collectors.toSet());
            }
        }
        return virtualLocationCodes;
    }

    @Override
    @Transactional
    public CommonResult<String> lockContainerOutWmsStock(List<String> stockIds, String bizNo) {
        // An id list that matches no rows changes nothing and still returns ok.
        List<WmsStock> list = list(new LambdaUpdateWrapper<WmsStock>().in(WmsStock::getId, stockIds));
        if (BeanUtils.isNotEmpty(list)) {
            List<LockStockHistoryVO> lockStockHistoryVOList = new ArrayList<>();
            // The whole total is locked for outbound regardless of any earlier lock; the history
            // records the total and the new lock quantity.
            list.forEach(wmsStock -> {
                //库存直接全部锁定
                wmsStock.setOutLockQty(wmsStock.getTotalQty());
                //库存操作日志
                LockStockHistoryVO lockStockHistoryVO = new LockStockHistoryVO(wmsStock,
                        WmsStockHistoryTypeDict.OUT_LOCK,
                        BusinessTypeEnum.T202,
                        bizNo, wmsStock.getTotalQty(), wmsStock.getOutLockQty(), "");
                lockStockHistoryVOList.add(lockStockHistoryVO);
            });
            super.updateBatchById(list);
            addStockLockHistory(lockStockHistoryVOList);
        }
        return CommonResult.ok();
    }

    @Override
    @Transactional
    public CommonResult<String> unLockContainerOutWmsStock(List<String> stockIds, String bizNo) {
        List<WmsStock> list = list(new LambdaUpdateWrapper<WmsStock>().in(WmsStock::getId, stockIds));
        if (BeanUtils.isNotEmpty(list)) {
            List<LockStockHistoryVO> lockStockHistoryVOList = new ArrayList<>();
            list.forEach(wmsStock -> {
                //库存操作日志
                LockStockHistoryVO lockStockHistoryVO = new LockStockHistoryVO(wmsStock,
                        WmsStockHistoryTypeDict.OUT_UNLOCK,
                        BusinessTypeEnum.T202,
                        bizNo, wmsStock.getTotalQty(), wmsStock.getOutLockQty(), "");
                // Unlocking always clears the full outbound lock, not part of it.
                wmsStock.setOutLockQty(0L);
                lockStockHistoryVOList.add(lockStockHistoryVO);
            });
            super.updateBatchById(list);
            addStockLockHistory(lockStockHistoryVOList);
        }
        return CommonResult.ok();
    }

    @Override
    @Transactional
    public CommonResult<String> outContainerWmsStock(List<WmsStock> wmsStocks) {
        List<String> ids = wmsStocks.stream().map(WmsStock::getId).collect(Collectors.toList());
        // Only the stored total is zeroed; the objects in wmsStocks keep their original total,
        // which the history below records as both the before and the change quantity.
        update(new LambdaUpdateWrapper<WmsStock>()
                .set(WmsStock::getTotalQty, 0).in(WmsStock::getId,ids));
        wmsStocks.forEach(wmsStock->{
            addStockHistory(wmsStock.getId(),wmsStock, WmsStockHistoryTypeDict.OUT_STOCK,wmsStock.getTotalQty(),wmsStock.getTotalQty(),0L,null,wmsStock.getWmsTaskCode());
        });
        //添加删除推送事件
        stockPushEventPublisher.publishDeleteEvent(wmsStocks, "容器出库删除");
        //删除库存
        removePhysical(ids);
        return CommonResult.ok();
    }

    @Override
    public List<WmsStock> queryUseStockByLpnNo(String containerCode) {
        // Several container codes can be passed as one comma-separated string.
        List<String> lpnNos = Arrays.asList(containerCode.split(","));
        return queryUseStockByLpnNos(lpnNos);
    }

    @Override
    public List<WmsStock> queryUseStockByLocationCode(String locationCode) {
        LambdaQueryWrapper<WmsStock> lambdaQueryWrapper = Wrappers.lambdaQuery();
        lambdaQueryWrapper.in(WmsStock::getLocationCode, Arrays.asList(locationCode.split(",")));
        // Only rows with a positive total count as stock in use.
        lambdaQueryWrapper.gt(WmsStock::getTotalQty, 0);
        return list(lambdaQueryWrapper);
    }

    @Override
    public PageList<WmsStock> queryStockSummary(QueryFilter<WmsStock> queryFilter) {
        //判断是否包含各分库的库存数据
        Map<String, Object> params = queryFilter.getParams();
        // With sub-warehouse data requested, the per-user project restriction below is not
        // applied.
        if(params.containsKey("containsSubWhcenterData") && (Boolean)params.get("containsSubWhcenterData")){
            //所有仓库库存，直接查库存表
            ProjectQueryFilterUtil.addWhcenterIdQueryField(queryFilter);
            //如果选择了某个项目,就查询该项目的库存
            try {
                ProjectQueryFilterUtil.addSupportCompartmentProjectIdQueryField(queryFilter);
            } catch (Exception e) {
                throw new RuntimeException(e);
            }
            // Try-with-resources closes the ignore flag when the block ends, so the
            // warehouse-center filter is skipped only for this query, even if it throws.
            try (WhcenterIdIgnoreResult ignored = WhcenterIdHandler.setThreadLocalIgnore()) {
                PageBean pageBean = queryFilter.getPageBean();
                IPage<WmsStock> result = this.baseMapper.queryStockSummary(
                        this.convert2IPage(pageBean),
                        this.convert2Wrapper(queryFilter, WmsStock.class));
                return new PageList<>(result);
            } catch (Exception e) {
                throw new RuntimeException(e);
            }
        }

        //非admin用户只能看到自己负责的项目
        if(!ContextUtil.getCurrentUser().isAdmin()){
            String currentUserId = ProjectQueryFilterUtil.getCurrentFromSystemUserId();
            List<String> projectIdsByUserId = ProjectUtils.getProjectIdsByUserId(currentUserId);
            // A non-admin user with no projects gets an exception instead of an empty page.
            if(CollUtil.isEmpty(projectIdsByUserId)){
                throw new RuntimeException(I18nUtil.getMessage("WMS_B596D6D3", LocaleContextHolder.getLocale()));
            }else{
                queryFilter.addFilter("PROJECT_ID_", projectIdsByUserId, QueryOP.IN, FieldRelation.AND,"inner");
            }
        }

        IPage<WmsStock> result = this.baseMapper.queryStockSummary(
                this.convert2IPage(queryFilter.getPageBean()),
                this.convert2Wrapper(queryFilter, WmsStock.class));
        return new PageList<>(result);
    }

    @Override
    public List<String> getLocationCodesByProjectIdAndBatchNo(String projectId, String batchNo) {
        LambdaQueryWrapper<WmsStock> queryWrapper = Wrappers.lambdaQuery(WmsStock.class);
        queryWrapper.eq(WmsStock::getProjectId, projectId);
        queryWrapper.eq(StrUtil.isNotBlank(batchNo), WmsStock::getOwnerBatchNo, batchNo);
        // Rows are ordered by quantity descending and distinct keeps the first occurrence, so
        // locations holding the most stock come first; blank location codes are dropped.
        queryWrapper.ne(WmsStock::getTotalQty, 0);
        queryWrapper.select(WmsStock::getLocationCode);
        queryWrapper.orderByDesc(WmsStock::getTotalQty);
        List<WmsStock> list = this.list(queryWrapper);
        return list.stream().filter(f -> StrUtil.isNotBlank(f.getLocationCode())).map(WmsStock::getLocationCode).distinct().collect(Collectors.toList());
    }
    @Override
    public List<String> getLocationCodesByGoodsId(String goodsId) {
        LambdaQueryWrapper<WmsStock> queryWrapper = Wrappers.lambdaQuery(WmsStock.class);
        queryWrapper.eq(WmsStock::getGoodsId, goodsId);
        // Same ordering rule as above: largest stock first, one entry per location, blank codes
        // dropped.
        queryWrapper.ne(WmsStock::getTotalQty, 0);
        queryWrapper.select(WmsStock::getLocationCode);
        queryWrapper.orderByDesc(WmsStock::getTotalQty);
        List<WmsStock> list = this.list(queryWrapper);
        return list.stream().filter(f -> StrUtil.isNotBlank(f.getLocationCode())).map(WmsStock::getLocationCode).distinct().collect(Collectors.toList());
    }

    @Override
    @Transactional(rollbackFor = Exception.class)
    public Long adjust(StockAdjustData stockAdjustData) {
        String id = stockAdjustData.getStockId();
        Long targetQty = stockAdjustData.getTargetQty();
        //校验目标数量
        Assert.isTrue(targetQty != null && targetQty >= 0, I18nUtil.getMessage("WMS_22699C47", LocaleContextHolder.getLocale()));
        WmsStock wmsStock = get(id);
        // The lock is taken after the row is read, so the quantities checked below come from that
        // earlier read.
        redisLock.tryLock(getLockKey(wmsStock), 100L);
        Long totalQty = new Long(wmsStock.getTotalQty());
        Long occupyQty = wmsStock.getOccupyQty();
        // The target may not drop below the occupied quantity, and stock that is already zero
        // cannot be adjusted.
        if (targetQty < occupyQty) {
            throw new RuntimeException(I18nUtil.getMessage("WMS_C6C1806A", LocaleContextHolder.getLocale()));
        }
        if (totalQty == 0) {
            throw new BaseException(I18nUtil.getMessage("WMS_B0343414", LocaleContextHolder.getLocale()));
        }
        // Adjusting owner batch number generates a history remark
        if (StringUtil.isNotEmpty(stockAdjustData.getOwnerBatchNo()) && 
                !wmsStock.getOwnerBatchNo().equals(stockAdjustData.getOwnerBatchNo())) {
            String remark = String.format(
                I18nUtil.getMessage("WMS_555A4ED6", LocaleContextHolder.getLocale()),
                StringUtil.isNotEmpty(stockAdjustData.getRemark()) ? stockAdjustData.getRemark() : "",
                StringUtil.isNotEmpty(stockAdjustData.getRemark()) ? "；" : "",
                wmsStock.getOwnerBatchNo(),
                stockAdjustData.getOwnerBatchNo()
            );
            stockAdjustData.setRemark(remark);
        }
        // The change quantity is the absolute difference, e.g. total 10 adjusted to 4 logs 10, 6,
        // 4, and total 4 adjusted to 10 logs 4, 6, 10; the direction shows only in the before and
        // after values.
        addStockHistory(id, wmsStock, WmsStockHistoryTypeDict.ADJUST, totalQty,
                Math.abs(totalQty - targetQty), targetQty, stockAdjustData.getRemark(), null);
        // A zero target does not update the row; the stock goes through ghostification, and the
        // container and location are freed only if no stock with a positive quantity is left on
        // them.
        if (targetQty == 0) {
            // 如果数量已为0了则转幽灵库存
            wmsStockGhostManager.ghostification(Collections.singletonList(wmsStock),
                    I18nUtil.getMessage("WMS_AF167B88", LocaleContextHolder.getLocale()) + TimeUtil.getCurrentTime());
            //添加删除推送事件
            stockPushEventPublisher.publishDeleteEvent(wmsStock, "库存调整清零");
            // 调整容器状态，如果没有库存了则将设置容器为空闲状态
            String lpnNo = wmsStock.getLpnNo();
            if (StrUtil.isNotBlank(lpnNo)) {
                // This query runs after ghostification, so the container is freed only when it
                // returns nothing.
                List<WmsStock> list = queryUseStockByLpnNo(lpnNo);
                if (CollUtil.isEmpty(list)) {
                    ContainersStatusVo containersStatusVo = new ContainersStatusVo();
                    containersStatusVo.setLpnNos(Collections.singletonList(lpnNo)).setUpdateLocation(true)
                            .setLocationId(null)
                            .setLoadStatus(CargoLocationsStatus.LoadStatus.FREE.getCode())
                            .setUsageStatus(CargoLocationsStatus.UsageStatus.FREE.getCode());
                    wmsContainersManager.updateStatus(containersStatusVo);
                }
            }
            // 调整库位，如果库位没有了没有库存就更新空闲状态
            String locationCode = wmsStock.getLocationCode();
            List<WmsStock> list = queryUseStockByLocationCode(locationCode);
            if (CollUtil.isEmpty(list)) {
                UpdateCargoLocationStatueVo updateCargoLocationStatueVo = new UpdateCargoLocationStatueVo();
                updateCargoLocationStatueVo.setLocationCodes(Collections.singletonList(locationCode)).setUsageStatus(CargoLocationsStatus.UsageStatus.FREE)
                        .setLoadStatus(CargoLocationsStatus.LoadStatus.FREE);
                wmsCargoLocationsManager.updateLocationState(updateCargoLocationStatueVo);
            }
        } else {
            LambdaUpdateWrapper<WmsStock> updateWrapper = Wrappers.lambdaUpdate();
            updateWrapper.eq(WmsStock::getId, id);
            updateWrapper.set(WmsStock::getTotalQty, targetQty);
            // Update owner batch number if provided
            updateWrapper.set(StringUtil.isNotEmpty(stockAdjustData.getOwnerBatchNo()),
                    WmsStock::getOwnerBatchNo, stockAdjustData.getOwnerBatchNo());
            update(updateWrapper);
            wmsStock.setTotalQty(targetQty);
            // 这里的数量传需要变更的数
            stockPushEventPublisher.publishUpdateEvent(wmsStock, "库存调整", totalQty, targetQty - totalQty);
        }
        // Returns the quantity before the adjustment, not the target.
        return totalQty;
    }

    @Transactional(rollbackFor = Exception.class)
    @Override
    public Long freeze(String id, Long frozenQty) {
        // The freeze quantity must be present and greater than zero.
        Assert.isTrue(frozenQty != null && frozenQty > 0, I18nUtil.getMessage("WMS_DBF37A9E", LocaleContextHolder.getLocale()));
        WmsStock wmsStock = get(id);
        // The row read above serves only to build the lock key; it is read again inside the lock
        // so the check and the history use the quantities current while the lock is held.
        return redisLock.executeWithLock(getLockKey(wmsStock), () -> {
            WmsStock wmsStockLock = get(id);
            Long originFrozenQty = new Long(wmsStockLock.getFrozenQty());
            Long canFreezeQty = new Long(wmsStockLock.getUsageQty());
            // The freeze is capped by the usable quantity read inside the lock.
            if (frozenQty > canFreezeQty) {
                throw new RuntimeException(I18nUtil.getMessage("WMS_807B8998", LocaleContextHolder.getLocale()));
            }
            LambdaUpdateWrapper<WmsStock> updateWrapper = Wrappers.lambdaUpdate();
            updateWrapper.eq(WmsStock::getId, id);
            // The increment is done in SQL against the stored value; frozenQty is a validated
            // positive Long, so only a number goes into the statement.
            updateWrapper.setSql("FROZEN_QTY_ = FROZEN_QTY_ + " + frozenQty);
            update(updateWrapper);
            // 增加历史
            addStockHistory(id, wmsStockLock, WmsStockHistoryTypeDict.INNER_FREEZE, originFrozenQty, frozenQty,originFrozenQty + frozenQty, null, null);
            wmsStockLock.setFrozenQty(originFrozenQty + frozenQty);
            stockPushEventPublisher.publishUpdateEvent(wmsStockLock, "库存冻结", originFrozenQty, frozenQty);
            // Returns the usable quantity as it was before this freeze.
            return canFreezeQty;
        },5000L);
    }

    @Transactional(rollbackFor = Exception.class)
    @Override
    public Long thaw(String id, Long thawQty) {
        // The thaw quantity must be present and greater than zero.
        Assert.isTrue(thawQty != null && thawQty > 0, I18nUtil.getMessage("WMS_4DDED85A", LocaleContextHolder.getLocale()));
        WmsStock wmsStock = get(id);

        // 使用封装的方法执行带锁的操作
        return redisLock.executeWithLock(getLockKey(wmsStock), () -> {
            WmsStock wmsStockLock = get(id);
            Long frozenQty = new Long(wmsStockLock.getFrozenQty());
            // Thawing more than is currently frozen is rejected, so the frozen quantity never goes
            // negative.
            if (thawQty > wmsStockLock.getFrozenQty()) {
                throw new RuntimeException(I18nUtil.getMessage("WMS_38035672", LocaleContextHolder.getLocale()));
            }
            LambdaUpdateWrapper<WmsStock> updateWrapper = Wrappers.lambdaUpdate();
            updateWrapper.eq(WmsStock::getId, id);
            updateWrapper.setSql("FROZEN_QTY_ = FROZEN_QTY_ - " + thawQty);
            update(updateWrapper);
            // 增加历史
            addStockHistory(id, wmsStockLock, WmsStockHistoryTypeDict.THAW, frozenQty, thawQty,frozenQty - thawQty, null, null);
            wmsStockLock.setFrozenQty(frozenQty - thawQty);
            stockPushEventPublisher.publishUpdateEvent(wmsStockLock, "库存解冻", frozenQty, -thawQty);
            // Returns the frozen quantity as it was before the thaw.
            return frozenQty;
        }, 5000L);
    }

    @Override
    public PageList<WmsStock> queryMovePage(QueryFilter<WmsStock> queryFilter, String ownerId) {
        String tenantId = baseContext.getCurrentTenantId();
        // A blank owner id is passed on as null.
        if(StringUtil.isEmpty(ownerId)){
            ownerId = null;
        }
        IPage<WmsStock> result = this.baseMapper.queryMovePage(
                this.convert2IPage(queryFilter.getPageBean()),
                this.convert2Wrapper(queryFilter, WmsStock.class),
                ownerId,
                tenantId
        );
        return new PageList<>(result);
    }
}
