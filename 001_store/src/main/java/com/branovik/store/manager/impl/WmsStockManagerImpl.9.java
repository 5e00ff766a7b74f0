package com.branovik.store.manager.impl;
import cn.hutool.core.collection.CollUtil;
import cn.hutool.core.lang.Assert;
import cn.hutool.core.util.NumberUtil;
import cn.hutool.core.util.StrUtil;
import cn.hutool.log.Log;
import com.baomidou.mybatisplus.core.conditions.query.LambdaQueryWrapper;
import com.baomidou.mybatisplus.core.conditions.update.LambdaUpdateWrapper;
import com.baomidou.mybatisplus.core.metadata.IPage;
import com.baomidou.mybatisplus.core.toolkit.Wrappers;
import com.branovik.base.context.WmsContext;
import com.branovik.base.entity.AutoFillModel;
import com.branovik.base.exception.BaseException;
import com.branovik.base.i18n.I18nUtil;
import com.branovik.base.manager.impl.ProjectBaseManagerImpl;
import com.branovik.base.model.BarcodeInfo;
import com.branovik.base.model.CommonResult;
import com.branovik.base.query.PageBean;
import com.branovik.base.query.PageList;
import com.branovik.base.query.QueryFilter;
import com.branovik.base.service.BarcodeParserService;
import com.branovik.base.service.RedisLock;
import com.branovik.base.util.BeanUtils;
import com.branovik.base.util.JsonUtil;
import com.branovik.base.util.StringUtil;
import com.branovik.store.constant.CargoLocationsStatus;
import com.branovik.store.dao.WmsStockDao;
import com.branovik.store.manager.WmsCargoLocationsManager;
import com.branovik.store.manager.WmsContainersManager;
import com.branovik.store.manager.WmsGoodsManager;
import com.branovik.store.manager.WmsPartnerManager;
import com.branovik.store.manager.WmsStockManager;
import com.branovik.store.model.WmsCargoLocations;
import com.branovik.store.model.WmsContainers;
import com.branovik.store.model.WmsGoods;
import com.branovik.store.model.WmsPartner;
import com.branovik.store.model.WmsStock;
import com.branovik.store.vo.ReleaseOutLockDto;
import com.branovik.store.vo.StockByBarcodeStatVO;
import com.branovik.store.vo.StockCheckVo;
import com.branovik.store.vo.TransOwnerVO;
import com.branovik.store.vo.UpdateCargoLocationStatueVo;

import java.io.IOException;
import java.time.LocalDateTime;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;
import java.util.function.Function;
import java.util.stream.Collectors;

import javax.annotation.Resource;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.i18n.LocaleContextHolder;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

/**
 * <p>
 * 库存 业务实现
 * </p>
 */
@Service
public class WmsStockManagerImpl extends ProjectBaseManagerImpl<WmsStockDao, WmsStock> implements WmsStockManager {

    private final static Logger log = LoggerFactory.getLogger(WmsStockManagerImpl.class);

    @Resource
    WmsCargoLocationsManager wmsCargoLocationsManager;
    @Resource
    WmsPartnerManager wmsPartnerManager;
    @Resource
    RedisLock redisLock;
    @Resource
    WmsGoodsManager wmsGoodsManager;

    @Resource
    WmsContainersManager wmsContainersManager;

    @Autowired
    private WmsContext wmsContext;

    @Resource
    private BarcodeParserService barcodeParserService;

    /**
     * 按照条码列表查询当前项目的库存信息
     *
     * @param barcode   条码字符串
     * @param ownerCode 货主编码
     * @return List<WmsStock>
     */
    @Override
    public List<WmsStock> queryCurrentProjectByBarcode(String barcode, String ownerCode, String boxNo, String goodsCode, String poNo, String planNo, boolean snpCheck) {
        // At least one of barcode, goods code, box number, PO number or plan number is required;
        // owner code alone is not enough.
        Assert.isTrue(StringUtil.isNotEmpty(barcode) || StringUtil.isNotEmpty(goodsCode) || StringUtil.isNotEmpty(boxNo) || StringUtil.isNotEmpty(poNo) || StringUtil.isNotEmpty(planNo), "请扫描条码或填写箱子号、柜号或托号");
        List<BarcodeInfo> barcodeInfoList = null;
        if (StringUtil.isNotEmpty(barcode)) {
            barcodeInfoList = barcodeParserService.parseList(barcode);
            if (CollUtil.isEmpty(barcodeInfoList)) {
                throw new RuntimeException(I18nUtil.getMessage("WMS_862387C3", LocaleContextHolder.getLocale()));
            }
            if (StrUtil.isNotBlank(ownerCode)) {
                // A given owner code overrides the owner parsed from every barcode.
                barcodeInfoList.forEach(e -> e.setOwnerCode(ownerCode));
            }
        }
        //如果扫码不存在箱子号，则解析里面的箱子号
        if (StringUtil.isEmpty(boxNo)) {
            if (BeanUtils.isNotEmpty(barcodeInfoList)) {
                // Only the first parsed barcode supplies the box number, and only when none was
                // passed in.
                boxNo = barcodeInfoList.get(0).getBoxNo();
            }
        }
        List<WmsStock> wmsStocks = baseMapper.listByBarcodeInfos(barcodeInfoList, wmsContext.getCurrentProjectId(false), boxNo, goodsCode, poNo, planNo);
        //开启数量校验且有箱子号时，按扫码的数量、箱子号和物料过滤
        if (snpCheck) {
            if (StringUtil.isNotEmpty(boxNo)) {
                if (BeanUtils.isNotEmpty(wmsStocks)) {
                    if (BeanUtils.isNotEmpty(barcodeInfoList)) {
                        //扫码的数量
                        Long snp = barcodeInfoList.get(0).getSnp();
                        String barBoxNo = barcodeInfoList.get(0).getBoxNo();
                        String barGoodsCode = barcodeInfoList.get(0).getGoodsCode();
                        // A row is kept only if quantity, box number and goods code all match the
                        // first parsed barcode; for example snp 50 keeps only boxes holding
                        // exactly 50.
                        wmsStocks = wmsStocks.stream().filter(item -> {
                            return (Objects.equals(item.getTotalQty(), snp)
                                    && item.getBoxNo().equals(barBoxNo)
                                    && item.getGoodsCode().equals(barGoodsCode));
                        }).collect(Collectors.toList());
                        // Fails when no stock row matches the scanned quantity, box and goods.
                        Assert.isTrue(BeanUtils.isNotEmpty(wmsStocks), I18nUtil.getMessage("WMS_92B4DA6C", LocaleContextHolder.getLocale()));
                    }
                }
            }
        }
        return wmsStocks;
    }

    @Override
    public PageList<WmsStock> queryCurrentProjectByBarcodePage(QueryFilter<WmsStock> queryFilter, String barcode, String ownerCode) {
        List<BarcodeInfo> barcodeInfoList = barcodeParserService.parseList(barcode);
        if (CollUtil.isEmpty(barcodeInfoList)) {
            throw new RuntimeException(I18nUtil.getMessage("WMS_862387C3", LocaleContextHolder.getLocale()));
        }
        if (StrUtil.isNotBlank(ownerCode)) {
            barcodeInfoList.forEach(e -> e.setOwnerCode(ownerCode));
        }
        IPage<WmsStock> result = baseMapper.listByBarcodeInfosPage(convert2IPage(queryFilter.getPageBean()), convert2Wrapper(queryFilter, WmsStock.class), barcodeInfoList, wmsContext.getCurrentProjectId(false));
        return new PageList<>(result);
    }

    @Override
    public CommonResult<StockByBarcodeStatVO> queryCurrentProjectByBarcodeStat(String barcode, String ownerCode) {
        List<BarcodeInfo> barcodeInfoList = barcodeParserService.parseList(barcode);
        if (CollUtil.isEmpty(barcodeInfoList)) {
            throw new RuntimeException(I18nUtil.getMessage("WMS_862387C3", LocaleContextHolder.getLocale()));
        }
        if (StrUtil.isNotBlank(ownerCode)) {
            barcodeInfoList.forEach(e -> e.setOwnerCode(ownerCode));
        }
        List<Map<String, Object>> maps = baseMapper.listByBarcodeInfosStat(barcodeInfoList, wmsContext.getCurrentProjectId(false));
        StockByBarcodeStatVO stockByBarcodeStatVO = new StockByBarcodeStatVO();
        // Only the first statistics row is mapped; an empty result returns an empty VO with
        // success.
        if (CollUtil.isNotEmpty(maps) && BeanUtils.isNotEmpty(maps.get(0))) {
            try {
                stockByBarcodeStatVO = JsonUtil.toBean(JsonUtil.toJsonNode(maps.get(0)), StockByBarcodeStatVO.class);
            } catch (IOException e) {
                throw new RuntimeException(e);
            }
        }
        return CommonResult.success(stockByBarcodeStatVO);
    }

    /**
     * 转货主
     *
     * @param transOwnerVO 转货主参数
     */
    @Override
    @Transactional
    public void transOwner(TransOwnerVO transOwnerVO) {
        List<String> stockIds = transOwnerVO.getStockIds();
        if (CollUtil.isEmpty(stockIds)) {
            throw new BaseException(I18nUtil.getMessage("WMS_571C15D9", LocaleContextHolder.getLocale()));
        }
        List<WmsStock> wmsStockList = listByIds(stockIds);
        Set<String> goodsCodes = wmsStockList.stream().map(WmsStock::getGoodsCode).collect(Collectors.toSet());
        // Every selected stock row must share one goods code, because one target goods record is
        // looked up for all of them.
        if (goodsCodes.size() > 1) {
            throw new BaseException(I18nUtil.getMessage("WMS_515BAE89", LocaleContextHolder.getLocale()));
        }
        Log.get().info(I18nUtil.getMessage("WMS_56E0CFEC", LocaleContextHolder.getLocale()), stockIds, wmsStockList.get(0).getOwnerName(), wmsStockList.get(0).getGoodsCode());
        String newOwnerId = transOwnerVO.getNewOwnerId();
        if (StringUtil.isEmpty(newOwnerId)) {
            throw new BaseException(I18nUtil.getMessage("WMS_50ABC76E", LocaleContextHolder.getLocale()));
        }
        // Only the first row's owner is compared with the new owner.
        if (Objects.equals(newOwnerId, wmsStockList.get(0).getOwnerId())) {
            throw new BaseException(I18nUtil.getMessage("WMS_D72D7218", LocaleContextHolder.getLocale()));
        }
        WmsPartner wmsPartner = wmsPartnerManager.getById(newOwnerId);
        // The new owner must have its own goods record with the same code; its id replaces goodsId
        // on every row.
        WmsGoods newOwnerGoods = wmsGoodsManager.getByCode(wmsPartner.getId(), wmsStockList.get(0).getGoodsCode());
        if (newOwnerGoods == null) {
            throw new BaseException(I18nUtil.getMessage("WMS_F687D261", LocaleContextHolder.getLocale()) + wmsStockList.get(0).getGoodsCode() + I18nUtil.getMessage("WMS_591F7290", LocaleContextHolder.getLocale()));
        }
        wmsStockList.forEach(wmsStock -> {
            wmsStock.setOwnerId(wmsPartner.getId());
            wmsStock.setOwnerName(wmsPartner.getPartnerName());
            wmsStock.setGoodsId(newOwnerGoods.getId());
        });
        this.updateBatchById(wmsStockList);
        Log.get().info(I18nUtil.getMessage("WMS_2F4CAA78", LocaleContextHolder.getLocale()), stockIds, newOwnerGoods.getPartnerName(), wmsStockList.get(0).getGoodsCode());
    }

    @Override
    public void releaseOutLocks(List<ReleaseOutLockDto> releaseOutLockDtos) {
        // Each entry is released separately, in list order.
        releaseOutLockDtos.forEach(releaseOutLockDto -> {
            this.releaseOutLock(releaseOutLockDto.getStockId(), releaseOutLockDto.getOutLockQty());
        });
    }


    @Override
    @Transactional(rollbackFor = Exception.class)
    public void stockCheck(StockCheckVo stockCheckVo) {
        log.info("库存盘点开始 >>> {}", JsonUtil.toJsonString(stockCheckVo));
        // 通过巷道/排/列/层 来确定库位
        LambdaQueryWrapper<WmsCargoLocations> cargoWrapper = Wrappers.lambdaQuery(WmsCargoLocations.class)
                .eq(WmsCargoLocations::getRoadWayId, stockCheckVo.getRoadwayId())
                .eq(WmsCargoLocations::getLayerNum, stockCheckVo.getLayerNum())
                .eq(WmsCargoLocations::getFloorNum, stockCheckVo.getFloorNum())
                .eq(WmsCargoLocations::getColumnNum, stockCheckVo.getColumnNum());
        // Roadway, layer, floor and column together pick the target; getOne with false does not
        // throw when several rows match.
        WmsCargoLocations newCargoLocation = wmsCargoLocationsManager.getOne(cargoWrapper, false);
        Assert.isTrue(newCargoLocation != null, I18nUtil.getMessage("WMS_AC64E04A", LocaleContextHolder.getLocale()));

        // 获取旧库存信息
        WmsContainers container = wmsContainersManager.getByCode(stockCheckVo.getContainerCode());
        String sourceLocationId = container.getCargoLocationId();
        LambdaQueryWrapper<WmsStock> stockWrap = Wrappers.lambdaQuery(WmsStock.class)
                .eq(WmsStock::getLocationId, sourceLocationId);
        // Old stock is read from the container's current location before any quantity is
        // rewritten, so the sum reflects pre-check contents.
        List<WmsStock> oldCargoStockList = this.list(stockWrap);

        // 是否存在货品
        long sum = oldCargoStockList.stream().filter(m -> Objects.nonNull(m.getTotalQty())).mapToLong(WmsStock::getTotalQty).sum();

        // A zero sum, including an empty list or all-null quantities, frees the source location.
        if (sum == 0) {
            // 原库位更新成空闲
            UpdateCargoLocationStatueVo param = new UpdateCargoLocationStatueVo()
                    .setLocationIds(Arrays.asList(sourceLocationId))
                    .setUsageStatus(CargoLocationsStatus.UsageStatus.FREE)
                    .setLoadStatus(CargoLocationsStatus.LoadStatus.FREE);
            wmsCargoLocationsManager.updateLocationState(param);
        }

        for (StockCheckVo.StockDetail stockDetail : stockCheckVo.getStockDetailList()) {
            // 更新库位及数量
            updateCheckResult(stockDetail.getId(), newCargoLocation, NumberUtil.parseInt(stockDetail.getTotalQty()));
        }

        // 新目标库位状态由空闲 更新成使用
        UpdateCargoLocationStatueVo param = new UpdateCargoLocationStatueVo()
                .setLocationIds(Arrays.asList(newCargoLocation.getId()))
                .setUsageStatus(CargoLocationsStatus.UsageStatus.FREE)
                .setLoadStatus(CargoLocationsStatus.LoadStatus.USAGE);
        wmsCargoLocationsManager.updateLocationState(param);

        // 当前容器信息存储
        container.setCargoLocationId(newCargoLocation.getId());
        // The container is moved last, after its stock and both location states are updated.
        wmsContainersManager.updateById(container);
    }

    @Override
    public PageList<WmsStock> queryIgnoreProject(QueryFilter<WmsStock> queryFilter) {
        PageBean pageBean = queryFilter.getPageBean();
        IPage<WmsStock> wmsStockIPage = baseMapper.selectPage(convert2IPage(pageBean), convert2Wrapper(queryFilter, WmsStock.class));
        return new PageList<>(wmsStockIPage);
    }

    /**
     * 盘点更新
     *
     * @param cargoLocation 新目标库位
     */
    private void updateCheckResult(String id, WmsCargoLocations cargoLocation, int totalQty) {
        // Location, quantity and update time are set in one statement keyed by stock id; other
        // columns are left untouched.
        LambdaUpdateWrapper<WmsStock> updateWrapper = Wrappers.lambdaUpdate(WmsStock.class)
                .set(WmsStock::getLocationId, cargoLocation.getId())
                .set(WmsStock::getLocationCode, cargoLocation.getCode())
                .set(WmsStock::getTotalQty, totalQty)
                .set(AutoFillModel::getUpdateTime, LocalDateTime.now())
                .eq(WmsStock::getId, id);
        update(updateWrapper);
    }

    @Override
    public void removePhysical(List<String> ids) {
        // Ids go in chunks of at most 1000 so each IN list stays bounded; for example 2500 ids
        // give calls of 1000, 1000 and 500. An empty list makes no call.
        List<List<String>> partition = com.google.common.collect.Lists.partition(ids, 1000);
        partition.forEach(list -> {
            baseMapper.removePhysical(list);
        });
    }

    @Override
    @Transactional
    public void changeStockAndReleaseLocation(Set<String> stockIds) {
        List<WmsStock> wmsStocks = this.listByIds(stockIds);
        List<String> lpnNos = wmsStocks.stream().map(WmsStock::getLpnNo).collect(Collectors.toList());
        // All stock with positive quantity on the same LPNs is moved, not just the selected ids,
        // so a pallet never ends up split across locations.
        List<WmsStock> allWmsStocks = this.queryUseStockByLpnNos(lpnNos);
        Set<String> lpnNoSets = wmsStocks.stream().map(WmsStock::getLpnNo).collect(Collectors.toSet());
        UpdateCargoLocationStatueVo updateCargoLocationStatueVo = new UpdateCargoLocationStatueVo();
        // Old locations are marked NO_GOODS/USAGE before reassignment; the new locations are set
        // to FREE/USAGE only after stock and containers are saved.
        updateCargoLocationStatueVo.setLocationIds(allWmsStocks.stream().map(WmsStock::getLocationId).collect(Collectors.toList())).setUsageStatus(CargoLocationsStatus.UsageStatus.NO_GOODS)
                .setLoadStatus(CargoLocationsStatus.LoadStatus.USAGE);
        wmsCargoLocationsManager.updateLocationState(updateCargoLocationStatueVo);
        // Asks for one free virtual location per distinct LPN; if fewer come back, the whole move
        // is refused before any stock or container is changed.
        List<WmsCargoLocations> wmsCargoLocations = wmsCargoLocationsManager.getVirtualCargoLocationsFree(lpnNoSets.size());
        if (wmsCargoLocations.size() != lpnNoSets.size()) {
            throw new BaseException(I18nUtil.getMessage("WMS_E3BBBFBD", LocaleContextHolder.getLocale()) + (stockIds.size() - wmsCargoLocations.size()) + I18nUtil.getMessage("WMS_66943120", LocaleContextHolder.getLocale()));
        }
        List<WmsContainers> wmsContainersList = wmsContainersManager.getByCodes(lpnNos);
        Map<String, WmsContainers> wmsContainersMap = wmsContainersList.stream().collect(Collectors.toMap(WmsContainers::getCode, Function.identity()));
        Iterator<WmsCargoLocations> iterator = wmsCargoLocations.iterator();
        Map<String, List<WmsStock>> wmsStocksMap = allWmsStocks.stream().collect(Collectors.groupingBy(WmsStock::getLpnNo));
        // Each LPN group takes the next free virtual location, so the iterator must hold at least
        // one location per group; the size check above guarantees that, because groups come from
        // the same LPNs.
        wmsStocksMap.forEach((lpnNo, wmsStockList) -> {
            WmsCargoLocations locations = iterator.next();
            wmsStockList.forEach(wmsStock -> {
                wmsStock.setLocationId(locations.getId());
                wmsStock.setLocationCode(locations.getCode());
            });
            // A container is updated only when one exists with the LPN as its code; LPNs without a
            // container move only their stock rows.
            if (wmsContainersMap.containsKey(lpnNo)) {
                WmsContainers wmsContainers = wmsContainersMap.get(lpnNo);
                wmsContainers.setCargoLocationId(locations.getId());
                wmsContainers.setCargoLocationCode(locations.getCode());
            }
            // The new location id is locked in Redis (wait value 100) while the LPN is placed on
            // it.
            redisLock.tryLockAndAutoUnLock(locations.getId(), I18nUtil.getMessage("WMS_10821483", LocaleContextHolder.getLocale()), 100L);
        });
        wmsContainersManager.updateBatchById(wmsContainersList);
        this.updateBatchById(allWmsStocks);
        UpdateCargoLocationStatueVo updateCargoLocationStatueVo2 = new UpdateCargoLocationStatueVo();
        updateCargoLocationStatueVo2.setLocationIds(allWmsStocks.stream().map(WmsStock::getLocationId).collect(Collectors.toList())).setUsageStatus(CargoLocationsStatus.UsageStatus.FREE)
                .setLoadStatus(CargoLocationsStatus.LoadStatus.USAGE);
        wmsCargoLocationsManager.updateLocationState(updateCargoLocationStatueVo2);

    }

    @Override
    public List<WmsStock> queryUseStockByLpnNos(List<String> lpnNos) {
        LambdaQueryWrapper<WmsStock> lambdaQueryWrapper = Wrappers.lambdaQuery();
        // One LPN uses eq, several use IN. With an empty list neither condition is added, so only
        // the quantity filter applies.
        lambdaQueryWrapper.eq(CollUtil.size(lpnNos) == 1, WmsStock::getLpnNo, CollUtil.getFirst(lpnNos))
                .in(CollUtil.size(lpnNos) > 1, WmsStock::getLpnNo, lpnNos)
                .gt(WmsStock::getTotalQty, 0);
        return this.list(lambdaQueryWrapper);
    }
}
