package com.branovik.store.manager.impl;
import cn.hutool.core.collection.CollUtil;
import cn.hutool.core.collection.CollectionUtil;
import cn.hutool.core.lang.Assert;
import cn.hutool.core.util.StrUtil;

import com.baomidou.mybatisplus.core.conditions.query.LambdaQueryWrapper;
import com.baomidou.mybatisplus.core.conditions.update.LambdaUpdateWrapper;
import com.baomidou.mybatisplus.core.toolkit.Wrappers;
import com.branovik.base.context.WmsContext;
import com.branovik.base.i18n.I18nUtil;
import com.branovik.base.manager.impl.ProjectBaseManagerImpl;
import com.branovik.base.model.CommonResult;
import com.branovik.base.service.RedisLock;
import com.branovik.base.util.BeanUtils;
import com.branovik.base.util.StringUtil;
import com.branovik.base.util.time.TimeUtil;
import com.branovik.store.constant.CargoLocationsStatus;
import com.branovik.store.constant.WmsStockHistoryTypeDict;
import com.branovik.store.dao.WmsStockDao;
import com.branovik.store.enums.BusinessTypeEnum;
import com.branovik.store.manager.WmsCargoLocationsManager;
import com.branovik.store.manager.WmsContainersManager;
import com.branovik.store.manager.WmsStockGhostManager;
import com.branovik.store.manager.WmsStockHistoryManager;
import com.branovik.store.manager.WmsStockManager;
import com.branovik.store.model.WmsCargoLocations;
import com.branovik.store.model.WmsStock;
import com.branovik.store.model.WmsStockHistory;
import com.branovik.store.vo.BatchStockAdjustData;
import com.branovik.store.vo.ContainersStatusVo;
import com.branovik.store.vo.LockStockHistoryVO;
import com.branovik.store.vo.StockAdjustData;
import com.branovik.store.vo.StocktakeVO;
import com.branovik.store.vo.UpdateCargoLocationStatueVo;
import com.branovik.wcs.enums.WcsTaskBizTypeEnum;
import com.branovik.wcs.model.WmsWcsTask;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Function;
import java.util.stream.Collectors;

import javax.annotation.Resource;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.i18n.LocaleContextHolder;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

/**
 * Stock service; every quantity or location change made here also writes WmsStockHistory rows so
 * the stock trail stays complete.
 */
@Service
public class WmsStockManagerImpl extends ProjectBaseManagerImpl<WmsStockDao, WmsStock> implements WmsStockManager {
    @Resource
    WmsCargoLocationsManager wmsCargoLocationsManager;

    @Resource
    WmsStockHistoryManager wmsStockHistoryManager;


    @Resource
    RedisLock redisLock;

    @Resource
    WmsContainersManager wmsContainersManager;


    @Autowired
    private  WmsContext wmsContext;
    @Resource
    WmsStockGhostManager wmsStockGhostManager;

    @Override
    @Transactional(rollbackFor = Exception.class)
    public void updateStockLocation(WmsWcsTask wcsTask) {
        List<WmsStock> wmsStockList = queryByLpnNo(wcsTask.getContainerNo());
        // No stock on the task's container means nothing to move and no history is written.
        if (CollectionUtil.isEmpty(wmsStockList)){
            return;
        }
        // 获取目标库位
        WmsCargoLocations wmsCargoLocations = wmsCargoLocationsManager.getByCode(wcsTask.getPutLocationNo());
        // 构建批量历史记录
        Collection<WmsStockHistory> histories = new ArrayList<>();
        for (WmsStock wmsStock : wmsStockList) {
            StringBuilder remark = new StringBuilder();
            // The remark takes the old location code here, before the fields are overwritten
            // below; moving this line would log the target code twice.
            remark.append(I18nUtil.getMessage("WMS_52407AC5", LocaleContextHolder.getLocale())).append(wmsStock.getLocationCode());
            // 加锁
            String lockKey = getLockKey(wmsStock);
            this.redisLock.tryLockAndAutoUnLock(lockKey, I18nUtil.getMessage("WMS_10821483", LocaleContextHolder.getLocale()), 100L);
            // 更新库位信息到内存对象
            wmsStock.setRegionId(wmsCargoLocations.getRegionId());
            wmsStock.setLocationId(wmsCargoLocations.getId());
            wmsStock.setLocationCode(wmsCargoLocations.getCode());

            remark.append(I18nUtil.getMessage("WMS_AB32C43F", LocaleContextHolder.getLocale())).append(wmsStock.getLocationCode());

            // 新库位加锁
            String newlockKey = getLockKey(wmsStock);
            // The second key is computed after the location fields are overwritten, so any part of
            // the key taken from them reflects the target location.
            this.redisLock.tryLockAndAutoUnLock(newlockKey, I18nUtil.getMessage("WMS_10821483", LocaleContextHolder.getLocale()), 100L);

            // A relocation keeps the quantity: before and after are both totalQty and the change
            // is 0.
            WmsStockHistory wmsStockHistory = getWmsStockHistory(wmsStock.getId(), wmsStock, WmsStockHistoryTypeDict.CONTAINER_LOCATION_AUTO_REALLOCATE,
                    wmsStock.getTotalQty(), 0L, wmsStock.getTotalQty(), remark.toString());
            wmsStockHistory.setWmsTaskCode(wcsTask.getWmsTaskCode());
            wmsStockHistory.setBizNo(wcsTask.getWmsBizOrderNo());
            String wmsBizTypeCode = wcsTask.getWmsBizTypeCode();
            String businessType = getBusinessType(wmsBizTypeCode);
            wmsStockHistory.setBusinessType(businessType);
            histories.add(wmsStockHistory);
        }
        // 批量更新
        this.updateBatchById(wmsStockList);
        // 批量插入历史记录
        wmsStockHistoryManager.saveBatch(histories);
    }

    /**
     * Only the two inbound WCS types map to a business type; any other code, including null,
     * yields "".
     */
    private String getBusinessType(String wmsBizTypeCode) {
        if(WcsTaskBizTypeEnum.CLOUT_IN.getCode().equals(wmsBizTypeCode)){
            return BusinessTypeEnum.T106.getCode();
        }else if(WcsTaskBizTypeEnum.ADMIN_IN.getCode().equals(wmsBizTypeCode)){
            return BusinessTypeEnum.T208.getCode();
        }
        return "";
    }

    @Override
    @Transactional(rollbackFor = Exception.class)
    public void updateOutMoveStockQtyBatch(List<WmsStock> wmsStocks) {
        if (CollectionUtil.isEmpty(wmsStocks)) {
            return;
        }

        // 转换为 Map，id -> WmsStock（保留 fromStock 引用）
        Map<String, WmsStock> wmsStockMap = wmsStocks.stream()
                .collect(Collectors.toMap(WmsStock::getId, Function.identity()));

        // 查询数据库中的 stock
        List<String> stockIds = wmsStocks.stream().map(WmsStock::getId).collect(Collectors.toList());
        List<WmsStock> dbStockList = this.list(new LambdaQueryWrapper<WmsStock>()
                .in(WmsStock::getId,stockIds));

        // Ids missing from the database are skipped, because the loop walks the database rows, not
        // the input.
        if (CollectionUtil.isEmpty(dbStockList)) {
            return;
        }

        Collection<WmsStockHistory> histories = new ArrayList<>();

        for (WmsStock wmsStock : dbStockList) {
            WmsStock fromStock = wmsStockMap.get(wmsStock.getId());

            // The before-qty comes from the caller's originalQty and stays 0 when it is null or
            // not positive; longValue drops any fraction. Example: originalQty 10 and new total 7
            // log before 10, change 3, after 7.
            long yqty = 0L;
            BigDecimal originalQty = fromStock.getOriginalQty();
            if (originalQty != null && originalQty.compareTo(BigDecimal.ZERO) > 0) {
                yqty = originalQty.longValue();
            }

            StringBuilder remark = new StringBuilder();
            // The remark takes the database total here, before it is replaced by the caller's
            // value.
            remark.append(I18nUtil.getMessage("WMS_5376F47A", LocaleContextHolder.getLocale())).append(wmsStock.getTotalQty());
            // 加锁
            String lockKey = getLockKey(wmsStock);
            this.redisLock.tryLockAndAutoUnLock(lockKey, I18nUtil.getMessage("WMS_10821483", LocaleContextHolder.getLocale()), 100L);

            // 更新库存字段
            wmsStock.setTotalQty(fromStock.getTotalQty());     // 更新总数量
            wmsStock.setOutLockQty(fromStock.getOutLockQty());
            remark.append(I18nUtil.getMessage("WMS_24FFC155", LocaleContextHolder.getLocale())).append(fromStock.getTotalQty());
            histories.add(getWmsStockHistory(wmsStock.getId(), wmsStock, WmsStockHistoryTypeDict.OUT_MOVE,
                    yqty, yqty - fromStock.getTotalQty(), fromStock.getTotalQty(), remark.toString()));

        }

        // 批量更新库存
        this.updateBatchById(dbStockList);
        // 批量保存历史
        wmsStockHistoryManager.saveBatch(histories);

        // This runs after the update, so it sees the new totals; a stock that reaches 0 is ghosted
        // only after its history row is saved.
        List<WmsStock> emptyList = dbStockList.stream().filter(w -> w.getTotalQty() == 0).collect(Collectors.toList());
        if (BeanUtils.isNotEmpty(emptyList)) {
            wmsStockGhostManager.ghostification(emptyList, I18nUtil.getMessage("WMS_CE27E3D3", LocaleContextHolder.getLocale()) + TimeUtil.getCurrentTime());
        }
    }

    @Override
    @Transactional
    public void batchAdjust(BatchStockAdjustData batchStockAdjustData) {
        List<String> stockIds = batchStockAdjustData.getStockIds();
        Long targetQty = batchStockAdjustData.getTargetQty();
        String remark = batchStockAdjustData.getRemark();
        // Every stock gets the same target quantity and remark, one adjust call at a time inside
        // this transaction; an empty id list does nothing.
        stockIds.forEach(stockId ->{
            StockAdjustData stockAdjustData = new StockAdjustData().setStockId(stockId)
                    .setTargetQty(targetQty)
                    .setRemark(remark);
            this.adjust(stockAdjustData);
        });
    }

    @Override
    @Transactional
    public CommonResult<String> inventoryLockStockByLocation(String type,String whCenterId,String locationCode, WmsStockHistoryTypeDict historyType, BusinessTypeEnum businessType,String bizNo) {
        Map<String,String >locationBizNoMap = new HashMap<>();
        List<String> locationCodes = Arrays.asList(locationCode.split(","));
        // Business numbers pair with locations by position only when both lists have the same
        // length. Example: "A,B" with "X,Y" gives A→X and B→Y; "A,B" with "X" gives "" for both.
        List<String> bizNos = StringUtil.isEmpty(bizNo)?new ArrayList<>():Arrays.asList(bizNo.split(","));
        for (int i = 0; i < locationCodes.size(); i++) {
            if(locationCodes.size() == bizNos.size() ){
                locationBizNoMap.put(locationCodes.get(i), bizNos.get(i));
            }else {
                locationBizNoMap.put(locationCodes.get(i), "");
            }
        }
        // With no warehouse given, the current context warehouse is used; if that is empty too,
        // the warehouse filter is dropped.
        if (StringUtil.isEmpty(whCenterId)) {
            whCenterId=wmsContext.getCurrentWhcenterId(false);
        }
        LambdaQueryWrapper<WmsStock> lambdaQueryWrapper = Wrappers.lambdaQuery();
        // Only stock with a positive total is matched, so the totalQty>0 check below always holds.
        lambdaQueryWrapper.eq(StringUtil.isNotEmpty(whCenterId), WmsStock::getWhcenterId, whCenterId).in(WmsStock::getLocationCode, locationCodes).gt(WmsStock::getTotalQty, 0);
        List<WmsStock> list = this.list(lambdaQueryWrapper);
        if (BeanUtils.isNotEmpty(list)) {
            List<LockStockHistoryVO> lockStockHistoryVOList = new ArrayList<>();
            list.forEach(wmsStock -> {
                // "lock" records the whole total as locked. Any other type records the stocktake
                // qty, or the total when the stocktake qty is 0. Example: total 8 with stocktake 0
                // records 8; with stocktake 5 it records 5.
                long lockQty = "lock".equals(type) ? wmsStock.getTotalQty() : wmsStock.getStocktakeQty();
                if(!"lock".equals(type) && wmsStock.getTotalQty()>0){
                    if(wmsStock.getStocktakeQty()==0){
                        lockQty=wmsStock.getTotalQty();
                    }
                }
                // The history object is built before stocktakeQty is overwritten, so it carries
                // the pre-change values.
                LockStockHistoryVO lockStockHistoryVO = new LockStockHistoryVO(wmsStock,
                        historyType,
                        businessType,
                        locationBizNoMap.get(wmsStock.getLocationCode()),wmsStock.getTotalQty() , lockQty,"");
                // Locking sets stocktakeQty to the full total; any other type resets it to 0.
                wmsStock.setStocktakeQty("lock".equals(type) ? wmsStock.getTotalQty(): 0L);

                lockStockHistoryVOList.add(lockStockHistoryVO);
            });
            super.updateBatchById(list);
            addStockLockHistory(lockStockHistoryVOList);
        }
        return CommonResult.ok();
    }

    @Override
    public CommonResult<String> inventoryLockStockByLpnNo(String type,String whCenterId,String lpnNo, WmsStockHistoryTypeDict historyType, BusinessTypeEnum businessType,String bizNo) {
        Map<String,String >lpnNoBizNoMap = new HashMap<>();
        List<String> lpnNos = Arrays.asList(lpnNo.split(","));
        // Business numbers pair with containers by the same positional rule as the location
        // variant.
        List<String> bizNos = StringUtil.isEmpty(bizNo)?new ArrayList<>():Arrays.asList(bizNo.split(","));
        for (int i = 0; i < lpnNos.size(); i++) {
            if(lpnNos.size() == bizNos.size() ){
                lpnNoBizNoMap.put(lpnNos.get(i), bizNos.get(i));
            }else {
                lpnNoBizNoMap.put(lpnNos.get(i), "");
            }
        }
        if (StringUtil.isEmpty(whCenterId)) {
            whCenterId=wmsContext.getCurrentWhcenterId(false);
        }
        LambdaQueryWrapper<WmsStock> lambdaQueryWrapper = Wrappers.lambdaQuery();
        lambdaQueryWrapper.eq(StringUtil.isNotEmpty(whCenterId), WmsStock::getWhcenterId, whCenterId).in(WmsStock::getLpnNo, lpnNos).gt(WmsStock::getTotalQty, 0);
        List<WmsStock> list = this.list(lambdaQueryWrapper);
        if (BeanUtils.isNotEmpty(list)) {
            List<LockStockHistoryVO> lockStockHistoryVOList = new ArrayList<>();
            list.forEach(wmsStock -> {
                long lockQty = "lock".equals(type) ? wmsStock.getTotalQty() : wmsStock.getStocktakeQty();
                if(!"lock".equals(type) && wmsStock.getTotalQty()>0){
                    if(wmsStock.getStocktakeQty()==0){
                        lockQty=wmsStock.getTotalQty();
                    }
                }
                LockStockHistoryVO lockStockHistoryVO = new LockStockHistoryVO(wmsStock,
                        historyType,
                        businessType,
                        lpnNoBizNoMap.get(wmsStock.getLpnNo()),wmsStock.getTotalQty() , lockQty,"");
                wmsStock.setStocktakeQty("lock".equals(type) ? wmsStock.getTotalQty(): 0L);
                lockStockHistoryVOList.add(lockStockHistoryVO);
            });
            super.updateBatchById(list);
            addStockLockHistory(lockStockHistoryVOList);
        }
        return CommonResult.ok();
    }

    @Override
    public CommonResult<String> inventoryLockStockByIds(List<String> stockIds, String type,String whCenterId, WmsStockHistoryTypeDict historyType, BusinessTypeEnum businessType,String bizNo) {
        LambdaQueryWrapper<WmsStock> lambdaQueryWrapper = Wrappers.lambdaQuery();
        lambdaQueryWrapper.in(WmsStock::getId, stockIds).gt(WmsStock::getTotalQty, 0);
        List<WmsStock> list = this.list(lambdaQueryWrapper);
        if (BeanUtils.isNotEmpty(list)) {
            List<LockStockHistoryVO> lockStockHistoryVOList = new ArrayList<>();
            list.forEach(wmsStock -> {
                long lockQty = "lock".equals(type) ? wmsStock.getTotalQty() : wmsStock.getStocktakeQty();
                if(!"lock".equals(type) && wmsStock.getTotalQty()>0){
                    if(wmsStock.getStocktakeQty()==0){
                        lockQty=wmsStock.getTotalQty();
                    }
                }
                LockStockHistoryVO lockStockHistoryVO = new LockStockHistoryVO(wmsStock,
                        historyType,
                        businessType,
                        bizNo,wmsStock.getTotalQty() , lockQty,"");
                wmsStock.setStocktakeQty("lock".equals(type) ? wmsStock.getTotalQty(): 0L);
                lockStockHistoryVOList.add(lockStockHistoryVO);
            });
            super.updateBatchById(list);
            addStockLockHistory(lockStockHistoryVOList);
        }
        return CommonResult.ok();
    }

    /**
     * 盘点
     *
     * @param stocktakeVos 盘点信息
     */
    @Override
    @Transactional
    public void stockTake(List<StocktakeVO> stocktakeVos) {

        // An empty or null list is rejected before any stock is read.
        Assert.isTrue(BeanUtils.isNotEmpty(stocktakeVos), I18nUtil.getMessage("WMS_E07C3970", LocaleContextHolder.getLocale()));

        for (StocktakeVO stocktakeVO : stocktakeVos) {
            String id = stocktakeVO.getStockId();
            Long targetQty = stocktakeVO.getTargetQty();
            // A target of 0 is allowed and turns the stock into a ghost instead of updating it.
            Assert.isTrue(targetQty != null && targetQty >= 0, I18nUtil.getMessage("WMS_22699C47", LocaleContextHolder.getLocale()));
            WmsStock wmsStock = this.get(id);
            //加锁
            redisLock.tryLock(getLockKey(wmsStock), 100L);
            // The total is captured before any change so the history row keeps the counted-from
            // value.
            Long totalQty = new Long(wmsStock.getTotalQty());
            wmsStock.setWmsTaskCode(stocktakeVO.getWcsTaskCode());
            // The change field is the absolute difference, so direction shows only in before and
            // after. Example: 10 counted as 7 and 7 counted as 10 both log a change of 3.
            this.addStockHistory(id, wmsStock, WmsStockHistoryTypeDict.STOCK_TAKE,
                    totalQty, Math.abs(totalQty - targetQty),
                    targetQty, stocktakeVO.getRemark(), stocktakeVO.getBizNo());
            String lpnNo = wmsStock.getLpnNo();
            // A zero count writes its history first, then ghosts the stock; the totals are not
            // updated in place.
            if (targetQty == 0) {
                //总数=0 该库存变为幽灵库存
                wmsStockGhostManager.ghostification(Collections.singletonList(wmsStock), I18nUtil.getMessage("WMS_AF167B88", LocaleContextHolder.getLocale()) + TimeUtil.getCurrentTime());

                //查询该容器是否还有库存 没有则修改容器状态为空
                if (StrUtil.isNotBlank(lpnNo)) {
                    List<WmsStock> list = queryUseStockByLpnNo(lpnNo);
                    // The container is set to free only when no used stock is left on it after the
                    // ghosting.
                    if (CollUtil.isEmpty(list)) {
                        ContainersStatusVo containersStatusVo = new ContainersStatusVo();
                        containersStatusVo.setLpnNos(Collections.singletonList(lpnNo))
                                .setUpdateLocation(true)
                                .setLocationId(null)
                                .setLoadStatus(CargoLocationsStatus.LoadStatus.FREE.getCode())
                                .setUsageStatus(CargoLocationsStatus.UsageStatus.FREE.getCode())
                                .setWmsTaskCode(stocktakeVO.getWcsTaskCode());
                        wmsContainersManager.updateStatus(containersStatusVo);
                    }
                }

                //空闲库位的处理
                if (stocktakeVO.isFreeLocation()) {
                    String locationCode = wmsStock.getLocationCode();
                    List<WmsStock> list = queryUseStockByLocationCode(locationCode);
                    if (CollUtil.isEmpty(list)) {
                        UpdateCargoLocationStatueVo updateCargoLocationStatueVo = new UpdateCargoLocationStatueVo();
                        updateCargoLocationStatueVo.setLocationCodes(Collections.singletonList(locationCode))
                                .setUsageStatus(CargoLocationsStatus.UsageStatus.FREE)
                                .setLoadStatus(CargoLocationsStatus.LoadStatus.FREE)
                                .setWmsTaskCode(stocktakeVO.getWcsTaskCode());
                        wmsCargoLocationsManager.updateLocationState(updateCargoLocationStatueVo);
                    }
                }
            } else {
                //更新总数量以及冻结数量
                LambdaUpdateWrapper<WmsStock> updateWrapper = Wrappers.lambdaUpdate();
                updateWrapper.eq(WmsStock::getId, id);
                updateWrapper.set(WmsStock::getTotalQty, targetQty);
                updateWrapper.set(WmsStock::getFrozenQty, Long.valueOf(stocktakeVO.getFrozenQty()));
                // stocktakeQty follows the counted value only for stock held in a container;
                // without an lpnNo it is left unchanged.
                updateWrapper.set(StringUtil.isNotEmpty(lpnNo), WmsStock::getStocktakeQty, targetQty);
                this.update(updateWrapper);
            }

        }


    }

}
