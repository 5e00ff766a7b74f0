package com.branovik.store.manager.impl;

import cn.hutool.core.bean.BeanUtil;
import cn.hutool.core.collection.CollUtil;
import cn.hutool.core.lang.Assert;
import cn.hutool.core.text.CharSequenceUtil;
import cn.hutool.core.util.StrUtil;

import com.baomidou.mybatisplus.core.conditions.Wrapper;
import com.baomidou.mybatisplus.core.conditions.query.LambdaQueryWrapper;
import com.baomidou.mybatisplus.core.conditions.update.LambdaUpdateWrapper;
import com.baomidou.mybatisplus.core.toolkit.Wrappers;
import com.baomidou.mybatisplus.core.toolkit.support.SFunction;
import com.beust.jcommander.internal.Lists;
import com.branovik.base.context.WmsContext;
import com.branovik.base.entity.AutoFillModel;
import com.branovik.base.entity.WmsAutoFillModel;
import com.branovik.base.i18n.I18nUtil;
import com.branovik.base.manager.impl.ProjectBaseManagerImpl;
import com.branovik.base.model.BarcodeInfo;
import com.branovik.base.model.CommonResult;
import com.branovik.base.model.OrderGoodsInfo;
import com.branovik.base.query.FieldRelation;
import com.branovik.base.query.PageList;
import com.branovik.base.query.QueryFilter;
import com.branovik.base.query.QueryOP;
import com.branovik.base.service.BarcodeParserService;
import com.branovik.base.service.RedisLock;
import com.branovik.base.util.BeanUtils;
import com.branovik.base.util.JsonUtil;
import com.branovik.base.util.StringUtil;
import com.branovik.base.util.time.TimeUtil;
import com.branovik.store.constant.CargoLocationsStatus;
import com.branovik.store.constant.RegionTypeEnum;
import com.branovik.store.constant.WmsStockHistoryTypeDict;
import com.branovik.store.dao.WmsStockDao;
import com.branovik.store.manager.WmsCargoLocationsManager;
import com.branovik.store.manager.WmsContainersManager;
import com.branovik.store.manager.WmsStockGhostManager;
import com.branovik.store.manager.WmsStockManager;
import com.branovik.store.model.WmsCargoLocations;
import com.branovik.store.model.WmsStock;
import com.branovik.store.push.service.StockPushEventPublisher;
import com.branovik.store.vo.ContainersStatusVo;
import com.branovik.store.vo.StockByBarcodeStatVO;
import com.branovik.store.vo.StockMoveVO;
import com.branovik.store.vo.UpdateCargoLocationStatueVo;

import java.io.IOException;
import java.io.Serializable;
import java.time.LocalDateTime;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;
import java.util.stream.Collectors;

import javax.annotation.Resource;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.i18n.LocaleContextHolder;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

/**
 * Stock records with project-scoped queries, outbound-lock release and moving stock onto flat
 * storage locations.
 */
@Service
public class WmsStockManagerImpl extends ProjectBaseManagerImpl<WmsStockDao, WmsStock> implements WmsStockManager {

    @Resource
    WmsCargoLocationsManager wmsCargoLocationsManager;
    @Resource
    RedisLock redisLock;
    @Resource
    WmsContainersManager wmsContainersManager;
    @Autowired
    private WmsContext wmsContext;

    @Resource
    private BarcodeParserService barcodeParserService;
    @Resource
    WmsStockGhostManager wmsStockGhostManager;
    @Resource
    StockPushEventPublisher stockPushEventPublisher;

    /**
     * Lowers the outbound-locked quantity of one stock row, holding a lock keyed on that stock.
     */
    @Override
    @Transactional
    public void releaseOutLock(String stockId, long outLockQty) {
        WmsStock wmsStock = this.get(stockId);
        redisLock.tryLockAndAutoUnLock(getLockKey(wmsStock), I18nUtil.getMessage("WMS_10821483", LocaleContextHolder.getLocale()), 100);
        Long oldOutLockQty = wmsStock.getOutLockQty();
        LambdaUpdateWrapper<WmsStock> wmsStockLambdaUpdateWrapper = Wrappers.lambdaUpdate(WmsStock.class);
        // Clamped at zero, so releasing more than is locked leaves 0. For example, 5 locked minus
        // 8 released stores 0, not -3.
        wmsStockLambdaUpdateWrapper.set(WmsStock::getOutLockQty, Math.max((oldOutLockQty - outLockQty), 0))
                .eq(WmsStock::getId, stockId);
        this.update(wmsStockLambdaUpdateWrapper);

    }

    /**
     * Lists the goods in a container that have usable quantity, keyed by container number.
     */
    @Override
    public List<OrderGoodsInfo> getCloutInInfoByWmsTaskNo(String containerNo) {
        LambdaQueryWrapper<WmsStock> lambdaQueryWrapper = Wrappers.lambdaQuery();
        lambdaQueryWrapper.eq(WmsStock::getLpnNo, containerNo).gt(WmsStock::getTotalQty, 0);
        List<WmsStock> list = list(lambdaQueryWrapper);
        if (CollUtil.isNotEmpty(list)) {
            return list.stream().filter(item -> item.getUsageQty() > 0).map(item -> {
                OrderGoodsInfo orderGoodsInfo = new OrderGoodsInfo();
                orderGoodsInfo.setGoodsId(item.getGoodsId());
                orderGoodsInfo.setGoodsName(item.getGoodsName());
                orderGoodsInfo.setGoodsCode(item.getGoodsCode());
                orderGoodsInfo.setGoodsState(item.getGoodsState());
                orderGoodsInfo.setUnit(item.getMeasure());
                orderGoodsInfo.setOwnerBatchNo(item.getOwnerBatchNo());
                orderGoodsInfo.setQty(item.getUsageQty());
                orderGoodsInfo.setOwnerId(item.getOwnerId());
                orderGoodsInfo.setOwnerName(item.getOwnerName());
                orderGoodsInfo.setTotalQty(item.getTotalQty());
                orderGoodsInfo.setOutLockQty(item.getOutLockQty());
                orderGoodsInfo.setUsageQty(item.getUsageQty());
                return orderGoodsInfo;
            }).collect(Collectors.toList());
        }
        // Returns null when the container has no stock rows, but an empty list when rows exist and
        // none has usable quantity.
        return null;
    }


    @Override
    public List<WmsStock> listByBarcode(String barcode) {
        // One barcode can parse into several entries, and all of them are used in the lookup.
        List<BarcodeInfo> barcodeInfoList = barcodeParserService.parseList(barcode);
        // An unparsable barcode is an error rather than an empty result.
        if (CollUtil.isEmpty(barcodeInfoList)) {
            throw new RuntimeException(I18nUtil.getMessage("WMS_862387C3", LocaleContextHolder.getLocale()));
        }
        return baseMapper.listByBarcodeInfos(barcodeInfoList, null, null, null, null, null);
    }

    /**
     * 校验平面位置
     *
     * @param locationCode 位置编码
     * @return /
     */
    public WmsCargoLocations checkFlatLocation(String locationCode) {

        // The code must be non-blank, resolve to a location, lie in a flat region and be a
        // goods-storage location. Otherwise an assertion error is thrown.
        Assert.notBlank(locationCode, I18nUtil.getMessage("WMS_9FA6425A", LocaleContextHolder.getLocale()));
        WmsCargoLocations cargoLocation = wmsCargoLocationsManager.getByCode(locationCode);
        Assert.notNull(cargoLocation, I18nUtil.getMessage("WMS_2BE28DC3", LocaleContextHolder.getLocale()));
        Assert.isTrue(Objects.equals(RegionTypeEnum.FLAT.getType(), cargoLocation.getRegionType()), I18nUtil.getMessage("WMS_BD824EA7", LocaleContextHolder.getLocale()) + RegionTypeEnum.FLAT.getDescription());
        Assert.isTrue(CargoLocationsStatus.LocationAttributes.STORAGE_GOODS.getCode().equals(cargoLocation.getLocationAttributes()), I18nUtil.getMessage("WMS_891069FD", LocaleContextHolder.getLocale()) + CargoLocationsStatus.LocationAttributes.STORAGE_GOODS.getDesc());
        return cargoLocation;
    }

    @Override
    @Transactional(rollbackFor = Exception.class)
    public void stockMove(StockMoveVO stockMoveVO) {
        // A single fixed key, so only one stock move runs at a time across all stock and
        // locations.
        redisLock.tryLockAndAutoUnLock("stock_move_lock", I18nUtil.getMessage("WMS_51A816C7", LocaleContextHolder.getLocale()), 100);
        String locationCode = stockMoveVO.getLocationCode();
        WmsCargoLocations cargoLocations = checkFlatLocation(locationCode);
        List<String> stockIds = stockMoveVO.getStockIds();
        if (CollUtil.isEmpty(stockIds)) {
            throw new RuntimeException(I18nUtil.getMessage("WMS_4AA16E9C", LocaleContextHolder.getLocale()));
        }
        List<WmsStock> wmsStockList = listByIds(stockIds);
        //判断库存是否盘点中 被锁定 或者出库时锁定中
        List<WmsStock> lockStocks = wmsStockList.stream().filter(item -> item.getOutLockQty() > 0 || item.getStocktakeQty() > 0).collect(Collectors.toList());
        // One locked row fails the whole request, so no row is moved.
        Assert.isTrue(CollUtil.isEmpty(lockStocks), I18nUtil.getMessage("WMS_1EB8D0B4", LocaleContextHolder.getLocale()));
        Set<String> oldLocationCodes = new HashSet<>();
        List<String> oldLocations = wmsStockList.stream().filter(item -> StringUtil.isNotEmpty(item.getLocationId())).map(WmsStock::getLocationId)
                .distinct().collect(Collectors.toList());
        if (BeanUtils.isNotEmpty(oldLocations)) {
            List<WmsCargoLocations> oldLocationList = wmsCargoLocationsManager.listByIds(oldLocations);
            String errorLocationCodes = oldLocationList.stream()
                    .filter(item -> !(CargoLocationsStatus.LocationAttributes.STORAGE_GOODS.getCode().equals(item.getLocationAttributes())))
                    .map(WmsCargoLocations::getCode).collect(Collectors.joining(","));
            // Every current location of the moved stock must be a goods-storage location. The
            // offending codes are joined with commas into the message.
            Assert.isTrue(StringUtil.isEmpty(errorLocationCodes), String.format(I18nUtil.getMessage("WMS_F9A6A522", LocaleContextHolder.getLocale()), errorLocationCodes, I18nUtil.getMessage("location_attr." + CargoLocationsStatus.LocationAttributes.STORAGE_GOODS.getCode(), LocaleContextHolder.getLocale())));
        }
        wmsStockList.forEach(oldStock -> {
            // A move onto the location the stock already sits on is rejected, and this aborts the
            // whole batch.
            if (Objects.equals(oldStock.getLocationId(), cargoLocations.getId())) {
                throw new RuntimeException(I18nUtil.getMessage("WMS_45EE26E0", LocaleContextHolder.getLocale()));
            }
            Long totalQty = new Long(oldStock.getTotalQty());
            // Empty stock rows cannot be moved.
            if (Objects.equals(totalQty, 0L)) {
                throw new RuntimeException(I18nUtil.getMessage("WMS_5EC7A522", LocaleContextHolder.getLocale()));
            }

            if (StrUtil.isNotBlank(oldStock.getLocationCode())) {
                oldLocationCodes.add(oldStock.getLocationCode());
            }
            //旧库存记录
            addStockHistory(oldStock.getId(), oldStock, WmsStockHistoryTypeDict.OUT_MOVE, totalQty, totalQty, 0L, null, null);

            //新库存
            WmsStock newStock = BeanUtil.copyProperties(oldStock, WmsStock.class);
            // A cleared id makes createWmsStock insert a new row instead of overwriting the source
            // row.
            newStock.setId(null);
            // The copy on the flat location is not tied to any container.
            newStock.setLpnNo(null);
            newStock.setRegionId(cargoLocations.getRegionId());
            newStock.setLocationId(cargoLocations.getId());
            newStock.setLocationCode(cargoLocations.getCode());
            newStock.setWmsStockHistoryTypeDict(WmsStockHistoryTypeDict.IN_MOVE);
            newStock.setCreateTime(LocalDateTime.now());
            newStock.setUpdateTime(LocalDateTime.now());
            createWmsStock(newStock);
            //旧库存处理
            oldStock.setTotalQty(0L);
            oldStock.setOutLockQty(0L);
            oldStock.setFrozenQty(0L);
            oldStock.setStocktakeQty(0L);
            // This update must happen before getFreeLocationCodes runs, so the zeroed rows no
            // longer count as load on their old locations.
            this.update(oldStock);
            wmsStockGhostManager.ghostification(Collections.singletonList(oldStock), I18nUtil.getMessage("WMS_26D13449", LocaleContextHolder.getLocale()) + TimeUtil.getCurrentTime());
            stockPushEventPublisher.publishDeleteEvent(oldStock, "移库删除");
        });
        // Old locations are freed only when no stock with quantity above zero is left on them.
        if (CollUtil.isNotEmpty(oldLocationCodes)) {
            List<String> freeLocationCodes = getFreeLocationCodes(oldLocationCodes);
            if (BeanUtils.isNotEmpty(freeLocationCodes)) {
                UpdateCargoLocationStatueVo paramVo = new UpdateCargoLocationStatueVo()
                        .setLocationCodes(freeLocationCodes)
                        .setUsageStatus(CargoLocationsStatus.UsageStatus.FREE)
                        .setLoadStatus(CargoLocationsStatus.LoadStatus.FREE);
                wmsCargoLocationsManager.updateLocationState(paramVo);
            }
        }

        // Uses the container numbers still held on the source rows. Those containers are set free
        // and their location is updated.
        List<String> containerCodes = wmsStockList.stream().map(WmsStock::getLpnNo).filter(CharSequenceUtil::isNotBlank).collect(Collectors.toList());
        ContainersStatusVo containersStatusVo = new ContainersStatusVo()
                .setLpnNos(containerCodes)
                .setUpdateLocation(true)
                .setUsageStatus(CargoLocationsStatus.UsageStatus.FREE.getCode())
                .setLoadStatus(CargoLocationsStatus.LoadStatus.FREE.getCode());
        wmsContainersManager.updateStatus(containersStatusVo);


        // The target location is marked as loaded while its usage status stays free.
        UpdateCargoLocationStatueVo paramVo = new UpdateCargoLocationStatueVo()
                .setLocationCodes(Lists.newArrayList(locationCode))
                .setUsageStatus(CargoLocationsStatus.UsageStatus.FREE)
                .setLoadStatus(CargoLocationsStatus.LoadStatus.USAGE);
        wmsCargoLocationsManager.updateLocationState(paramVo);
    }

    /**
     * Returns the codes among the given ones that hold no stock with quantity above zero. The
     * passed set is modified in place. For example, {A, B} where B still holds stock gives [A].
     */
    private List<String> getFreeLocationCodes(Set<String> oldLocationCodes) {
        List<String> freeLocationCodes = new ArrayList<>();
        if (BeanUtils.isNotEmpty(oldLocationCodes)) {
            List<WmsStock> list = this.list(new LambdaQueryWrapper<WmsStock>().in(WmsStock::getLocationCode, new ArrayList<>(oldLocationCodes)).gt(WmsStock::getTotalQty, 0));
            if (BeanUtils.isNotEmpty(list)) {
                Set<String> loadLocationCodes = list.stream().map(WmsStock::getLocationCode).collect(Collectors.toSet());
                oldLocationCodes.removeAll(loadLocationCodes);
                freeLocationCodes = new ArrayList<>(oldLocationCodes);
            } else {
                freeLocationCodes = new ArrayList<>(oldLocationCodes);
            }
        }
        return freeLocationCodes;
    }

    @Override
    public List<WmsStock> queryCurrentProjectByLocation(String locationCode) {
        if (StringUtil.isEmpty(locationCode)) {
            return new ArrayList<>();
        }
        String[] locationCodes = locationCode.split(",");
        String currentProjectId = wmsContext.getCurrentProjectId(false);
        LambdaQueryWrapper<WmsStock> lambdaQueryWrapper = Wrappers.lambdaQuery();
        // The project filter applies only when a current project is set. Otherwise rows from every
        // project match.
        lambdaQueryWrapper.eq(StrUtil.isNotBlank(currentProjectId), WmsStock::getProjectId, currentProjectId);
        lambdaQueryWrapper.in(WmsStock::getLocationCode, Arrays.asList(locationCodes));
        lambdaQueryWrapper.gt(WmsStock::getTotalQty, 0);
        return list(lambdaQueryWrapper);
    }

    @Override
    public PageList<WmsStock> queryCurrentProjectByLocationPage(QueryFilter<WmsStock> queryFilter, String locationCode) {
        if (StringUtil.isEmpty(locationCode)) {
            return new PageList<>();
        }
        String[] locationCodes = locationCode.split(",");
        String currentProjectId = wmsContext.getCurrentProjectId(false);
        if (StringUtil.isNotEmpty(currentProjectId)) {
            queryFilter.addFilter("projectId", currentProjectId, QueryOP.EQUAL, FieldRelation.AND, "projectId");
        }
        queryFilter.addFilter("locationCode", Arrays.asList(locationCodes), QueryOP.IN, FieldRelation.AND, "locationCode");
        // Unlike the list variant, this keeps rows with zero quantity, because the test is
        // greater-or-equal.
        queryFilter.addFilter("totalQty", 0, QueryOP.GREAT_EQUAL, FieldRelation.AND, "totalQty");
        return this.query(queryFilter);
    }

    @Override
    public CommonResult<StockByBarcodeStatVO> queryCurrentProjectByLocationStat(String locationCode) {
        StockByBarcodeStatVO stockByBarcodeStatVO = new StockByBarcodeStatVO();
        if (StringUtil.isEmpty(locationCode)) {
            return CommonResult.success(stockByBarcodeStatVO);
        }
        String[] locationCodes = locationCode.split(",");
        List<Map<String, Object>> maps = this.baseMapper.queryCurrentProjectByLocationStat(Arrays.asList(locationCodes), wmsContext.getCurrentProjectId(false));
        // Only the first row of the aggregate result is read. An empty result returns an empty
        // statistics object.
        if (BeanUtils.isNotEmpty(maps) && BeanUtils.isNotEmpty(maps.get(0))) {
            try {
                stockByBarcodeStatVO = JsonUtil.toBean(JsonUtil.toJsonNode(maps.get(0)), StockByBarcodeStatVO.class);
            } catch (IOException e) {
                // The checked JSON conversion error is rethrown unchecked.
                throw new RuntimeException(e);
            }
        }

        return CommonResult.success(stockByBarcodeStatVO);
    }

    @Override
    public List<WmsStock> queryCurrentProjectByLpnNo(String containerCode) {
        if (StringUtil.isEmpty(containerCode)) {
            return new ArrayList<>();
        }
        // The input is treated as a comma-separated list of container numbers.
        String[] containerCodes = containerCode.split(",");
        String currentProjectId = wmsContext.getCurrentProjectId(false);
        LambdaQueryWrapper<WmsStock> lambdaQueryWrapper = Wrappers.lambdaQuery();
        lambdaQueryWrapper.eq(StrUtil.isNotBlank(currentProjectId), WmsStock::getProjectId, currentProjectId);
        lambdaQueryWrapper.in(WmsStock::getLpnNo, Arrays.asList(containerCodes));
        lambdaQueryWrapper.gt(WmsStock::getTotalQty, 0);
        // Oldest stock comes first. Batch number, update time and id break ties so the order is
        // stable.
        lambdaQueryWrapper.orderByAsc(WmsStock::getCreateTime, WmsStock::getSystemBatchNo, WmsStock::getUpdateTime, WmsStock::getId);
        return list(lambdaQueryWrapper);
    }
}
