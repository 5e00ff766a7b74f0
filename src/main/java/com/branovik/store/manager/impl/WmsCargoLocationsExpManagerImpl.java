/*
 * Records a cargo-location change and carries it through to containers, location states and stock
 * rows. saveCargoLocationExp copies the request into a record. When the record's data source is
 * "wcs", it runs inProcess or outProcess by scene; these set a usage status on the location and,
 * for a depth-2 slot, on the depth-1 slot with the same depth code. confirmUpdate calls
 * saveCargoLocationExp first, then moves the old and new containers through updateContainer.
 * updateContainer rewrites the container, the location status and the stock rows for that
 * container number. Both public methods roll back on any exception.
 */
package com.branovik.store.manager.impl;

import cn.hutool.core.lang.Assert;
import cn.hutool.core.util.StrUtil;

import com.branovik.base.i18n.I18nUtil;
import com.branovik.base.manager.impl.BaseManagerImpl;
import com.branovik.store.constant.CargoLocationsStatus.LoadStatus;
import com.branovik.store.constant.CargoLocationsStatus.UsageStatus;
import com.branovik.store.dao.WmsCargoLocationsExpDao;
import com.branovik.store.manager.WmsCargoLocationsExpManager;
import com.branovik.store.manager.WmsCargoLocationsManager;
import com.branovik.store.manager.WmsContainersManager;
import com.branovik.store.manager.WmsStockManager;
import com.branovik.store.model.WmsCargoLocations;
import com.branovik.store.model.WmsCargoLocationsExp;
import com.branovik.store.model.WmsContainers;
import com.branovik.store.model.WmsStock;
import com.branovik.store.vo.UpdateCargoLocationStatueVo;
import com.branovik.store.vo.WmsCargoLocationsExpVo;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.springframework.beans.BeanUtils;
import org.springframework.context.i18n.LocaleContextHolder;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

/**
 * <pre>
 * 描述：第三方库位变化记录 实现类
 * </pre>
 */
@Service
public class WmsCargoLocationsExpManagerImpl extends BaseManagerImpl<WmsCargoLocationsExpDao, WmsCargoLocationsExp> implements WmsCargoLocationsExpManager {


    /**
     * Set only by the constructor at the end of the class; all three managers are final and
     * injected by Spring.
     */
    private final WmsContainersManager wmsContainersManager;

    private final WmsCargoLocationsManager wmsCargoLocationsManager;

    private final WmsStockManager wmsStockManager;


    /**
     * Inbound handling. It overwrites the type copied from the request: "2" only for a deep slot
     * at depth 2, otherwise "1". Example: a location with whetherDepth 1, depthNum 2 and depthCode
     * D marks both itself and D's depth-1 slot INT_OBSTRUCT. It also saves a separate status "0",
     * type "1" record for that depth-1 slot. Any other location is marked IN_HAS_GOODS on its own.
     */
    private void inProcess(WmsCargoLocationsExpVo model, WmsCargoLocationsExp wmsCargoLocationsExp) {
        List<String> cargoIds = new ArrayList<>();
        WmsCargoLocations cargo = getCargoLocationsByIdOrCode(model.getCargoLocationId(), model.getCargoLocationCode());
        cargoIds.add(cargo.getId());
        UsageStatus usageStatus = UsageStatus.IN_HAS_GOODS;
        if (cargo.getWhetherDepth() == 0) {
            wmsCargoLocationsExp.setType("1");
        } else {
            wmsCargoLocationsExp.setType("2");
            if (cargo.getDepthNum() == 2) {
                // The depth-1 slot is found by the shared depth code, so both slots of one depth
                // pair change status together.
                WmsCargoLocations otherCargo = wmsCargoLocationsManager.getCargoByDepthCodeAndDepthNum(cargo.getDepthCode(), 1);
                cargoIds.add(otherCargo.getId());
                usageStatus = UsageStatus.INT_OBSTRUCT;
                WmsCargoLocationsExp wmsCargoLocationsExp2 = new WmsCargoLocationsExp();
                wmsCargoLocationsExp2.setWmsTaskNo(model.getWmsTaskNo());
                wmsCargoLocationsExp2.setCargoLocationCode(otherCargo.getCode());
                wmsCargoLocationsExp2.setStatus("0");
                wmsCargoLocationsExp2.setType("1");
                // The extra record gets the same blank-to-"manual" data source default as the main
                // record.
                wmsCargoLocationsExp2.setDataFrom(StrUtil.blankToDefault(model.getDataFrom(), "manual"));
                this.save(wmsCargoLocationsExp2);
            } else {
                wmsCargoLocationsExp.setType("1");
            }
        }
        UpdateCargoLocationStatueVo updateCargoLocationStatueVo =
                new UpdateCargoLocationStatueVo().setLocationIds(cargoIds).setUsageStatus(usageStatus);
        // 状态更新
        wmsCargoLocationsManager.updateLocationState(updateCargoLocationStatueVo);
    }

    /**
     * Outbound handling. Unlike inProcess, it reads the type already on the record (copied from
     * the request) instead of setting it. Only a deep slot at depth 2 whose type is "4" also pulls
     * in its depth-1 slot, marks both OUT_OBSTRUCT and saves a type "1" record for that slot.
     * Every other case marks just the location NO_GOODS.
     */
    private void outProcess(WmsCargoLocationsExpVo model, WmsCargoLocationsExp wmsCargoLocationsExp) {
        List<String> cargoIds = new ArrayList<>();
        WmsCargoLocations cargo = getCargoLocationsByIdOrCode(model.getCargoLocationId(), model.getCargoLocationCode());
        cargoIds.add(cargo.getId());
        UsageStatus usageStatus = UsageStatus.NO_GOODS;
        if (cargo.getWhetherDepth() == 1 && cargo.getDepthNum() == 2 && StrUtil.equals(wmsCargoLocationsExp.getType(), "4")) {
            WmsCargoLocations otherCargo = wmsCargoLocationsManager.getCargoByDepthCodeAndDepthNum(cargo.getDepthCode(), 1);
            cargoIds.add(otherCargo.getId());
            usageStatus = UsageStatus.OUT_OBSTRUCT;
            WmsCargoLocationsExp wmsCargoLocationsExp2 = new WmsCargoLocationsExp();
            wmsCargoLocationsExp2.setWmsTaskNo(model.getWmsTaskNo());
            wmsCargoLocationsExp2.setCargoLocationCode(otherCargo.getCode());
            wmsCargoLocationsExp2.setStatus("0");
            wmsCargoLocationsExp2.setType("1");
            wmsCargoLocationsExp2.setDataFrom(StrUtil.blankToDefault(model.getDataFrom(), "manual"));
            this.save(wmsCargoLocationsExp2);
        }
        UpdateCargoLocationStatueVo updateCargoLocationStatueVo =
                new UpdateCargoLocationStatueVo().setLocationIds(cargoIds).setUsageStatus(usageStatus);
        // 状态更新
        wmsCargoLocationsManager.updateLocationState(updateCargoLocationStatueVo);
    }

    /**
     * Builds the record from the request with status forced to "0" and a blank data source
     * defaulted to "manual". Location states change here only for "wcs" records with scene "IN" or
     * "OUT"; any other scene just saves the record. The returned record's data source is what
     * confirmUpdate checks afterwards.
     */
    @Override
    @Transactional(rollbackFor = Exception.class)
    public WmsCargoLocationsExp saveCargoLocationExp(WmsCargoLocationsExpVo model) {
        WmsCargoLocationsExp wmsCargoLocationsExp = new WmsCargoLocationsExp();
        BeanUtils.copyProperties(model, wmsCargoLocationsExp);
        wmsCargoLocationsExp.setStatus("0");
        wmsCargoLocationsExp.setDataFrom(StrUtil.blankToDefault(model.getDataFrom(), "manual"));
        // The match ignores case, so "WCS" and "wcs" both trigger the status update; "manual"
        // records never do.
        if (StrUtil.equalsIgnoreCase(wmsCargoLocationsExp.getDataFrom(), "wcs")) {
            if (StrUtil.equals(model.getScene(), "IN")) {
                inProcess(model, wmsCargoLocationsExp);
            } else if (StrUtil.equals(model.getScene(), "OUT")) {
                outProcess(model, wmsCargoLocationsExp);
            }
        }
        // A blank id inserts a new row; an id carried over from the request updates that row
        // instead.
        if (StrUtil.isBlank(wmsCargoLocationsExp.getId())) {
            this.save(wmsCargoLocationsExp);
        } else {
            this.updateById(wmsCargoLocationsExp);
        }
        return wmsCargoLocationsExp;
    }

    /**
     * A non-blank id wins; the code is used only when the id is blank.
     */
    private WmsCargoLocations getCargoLocationsByIdOrCode(String id, String code) {
        if (StrUtil.isNotBlank(id)) {
            return wmsCargoLocationsManager.getById(id);
        } else {
            return wmsCargoLocationsManager.getByCode(code);
        }
    }

    /**
     * The save comes first, so its location-state changes and the container moves below fall in
     * this one transaction.
     */
    @Override
    @Transactional(rollbackFor = Exception.class)
    public void confirmUpdate(WmsCargoLocationsExpVo model) {
        // 表单数据保存
        WmsCargoLocationsExp wmsCargoLocationsExp = saveCargoLocationExp(model);

        String cargoLocationId = model.getCargoLocationId();
        String cargoLocationCode = model.getCargoLocationCode();
        // For type "2" the old container is placed on the depth-1 slot, not the given location.
        // Example: a location with depth code D at depth 2 sends the old container to D's depth-1
        // slot. The assertions fail with localized messages when the location or that slot is
        // missing.
        if (StrUtil.equals(model.getType(), "2")) {
            WmsCargoLocations cargoLocations = getCargoLocationsByIdOrCode(model.getCargoLocationId(), model.getCargoLocationCode());
            Assert.isTrue(cargoLocations != null, String.format(I18nUtil.getMessage("WMS_9722168B", LocaleContextHolder.getLocale()), model.getCargoLocationCode()));
            WmsCargoLocations one = wmsCargoLocationsManager.getCargoByDepthCodeAndDepthNum(cargoLocations.getDepthCode(), 1);
            Assert.isTrue(one != null, I18nUtil.getMessage("WMS_F18346D2", LocaleContextHolder.getLocale()));
            cargoLocationId = one.getId();
            cargoLocationCode = one.getCode();
        }
        // "wcs" records skip moving the old container, because saveCargoLocationExp already set
        // their location states; the new container is moved in every case.
        if (!StrUtil.equalsIgnoreCase(wmsCargoLocationsExp.getDataFrom(), "wcs")) {
            updateContainer(model.getContainerNo(), cargoLocationId, cargoLocationCode);
        }
        updateContainer(model.getNewContainerNo(), model.getNewCargoLocationId(), model.getNewCargoLocationCode());
    }

    /**
     * Looks up the container by number and the location by id, or by code when the id is blank. A
     * missing location fails the Assert, which throws and rolls back the caller. It then writes
     * the location onto the container and sets that location to USAGE and FREE. Finally it
     * rewrites every stock row whose container number matches to the same location id and code.
     */
    private void updateContainer(String containerNo, String locationId, String locationCode) {
        WmsContainers container = wmsContainersManager.getByCode(containerNo);
        WmsCargoLocations cargoLocations = null;
        if (StrUtil.isNotBlank(locationId)) {
            cargoLocations = wmsCargoLocationsManager.getById(locationId);
            Assert.isTrue(cargoLocations != null, "库位ID不存在：" + locationId);
        } else {
            cargoLocations = wmsCargoLocationsManager.getByCode(locationCode);
            Assert.isTrue(cargoLocations != null, "库位编码不存在：" + locationCode);
        }
        container.setCargoLocationId(cargoLocations.getId());
        container.setCargoLocationCode(cargoLocations.getCode());
        wmsContainersManager.updateById(container);

        // 修改库位状态
        UpdateCargoLocationStatueVo updateCargoLocationStatueVo =
                new UpdateCargoLocationStatueVo().setLocationIds(Arrays.asList(cargoLocations.getId())).setLoadStatus(LoadStatus.USAGE).setUsageStatus(UsageStatus.FREE);
        // 状态更新
        wmsCargoLocationsManager.updateLocationState(updateCargoLocationStatueVo);

        // 修改库存表关联的库位信息
        List<WmsStock> wmsStocks = wmsStockManager.queryByLpnNo(containerNo);
        // Each stock row is changed in memory, then all are written in one batch update below.
        for (WmsStock wmsStock : wmsStocks) {
            wmsStock.setLocationId(cargoLocations.getId());
            wmsStock.setLocationCode(cargoLocations.getCode());
        }
        wmsStockManager.updateBatchById(wmsStocks);
    }

    /**
     * Constructor injection supplies the three managers; no other constructor exists.
     */
    public WmsCargoLocationsExpManagerImpl(WmsContainersManager wmsContainersManager,
                                           WmsCargoLocationsManager wmsCargoLocationsManager, WmsStockManager wmsStockManager) {
        this.wmsContainersManager = wmsContainersManager;
        this.wmsCargoLocationsManager = wmsCargoLocationsManager;
        this.wmsStockManager = wmsStockManager;
    }

}
