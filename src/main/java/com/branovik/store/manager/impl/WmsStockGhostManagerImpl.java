/*
 * Moves stock records into a ghost table. Each stock row is copied into a WmsStockGhost that keeps
 * the original id in stockId together with a reason, and then the stock rows are physically
 * removed. The container-code overload finds in-use stock by pallet number and builds the reason
 * from the current user's full name and the current time. After removal it frees the cargo
 * location if no in-use stock is left on it. The list overload takes the reason from the caller
 * and does not touch locations. Both roll back on any exception, so the ghost inserts and the
 * removals commit or fail together.
 */
package com.branovik.store.manager.impl;

import cn.hutool.core.bean.BeanUtil;
import cn.hutool.core.collection.CollUtil;

import com.beust.jcommander.internal.Lists;
import com.branovik.base.i18n.I18nUtil;
import com.branovik.base.manager.impl.BaseManagerImpl;
import com.branovik.base.util.time.DateUtil;
import com.branovik.store.constant.CargoLocationsStatus;
import com.branovik.store.dao.WmsStockGhostDao;
import com.branovik.store.manager.WmsCargoLocationsManager;
import com.branovik.store.manager.WmsStockGhostManager;
import com.branovik.store.manager.WmsStockManager;
import com.branovik.store.model.WmsStock;
import com.branovik.store.model.WmsStockGhost;
import com.branovik.uc.api.impl.util.ContextUtil;

import java.util.ArrayList;
import java.util.List;

import javax.annotation.Resource;

import org.springframework.context.i18n.LocaleContextHolder;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

@Service
public class WmsStockGhostManagerImpl extends BaseManagerImpl<WmsStockGhostDao, WmsStockGhost> implements WmsStockGhostManager {

    @Resource
    WmsStockManager wmsStockManager;

    @Resource
    WmsCargoLocationsManager wmsCargoLocationsManager;

    @Override
    public WmsStockGhost getDetail(String id) {
        return this.get(id);
    }

    @Transactional
    @Override
    public void createOrUpdate(WmsStockGhost wmsStockGhost) {
        this.saveOrUpdate(wmsStockGhost);
    }



    /**
     * 通过托盘号虚拟化所有库存
     */
    @Transactional(rollbackFor = Exception.class)
    @Override
    public void ghostification(String containerCode) {
        List<WmsStock> wmsStocks = wmsStockManager.queryUseStockByLpnNo(containerCode);

        // No in-use stock on the container means nothing is written and no location is changed.
        if (CollUtil.isEmpty(wmsStocks)) {
            return;
        }

        String reason = String.format(I18nUtil.getMessage("WMS_A52E1789", LocaleContextHolder.getLocale()), ContextUtil.getCurrentUser().getFullname(), DateUtil.getCurrentTime());
        List<WmsStockGhost> ghostList = new ArrayList<>();
        List<String> stockIds = new ArrayList<>();

        wmsStocks.forEach(wmsStock -> {
            stockIds.add(wmsStock.getId());

            WmsStockGhost ghost = new WmsStockGhost();
            // The copy also brings over the stock's id, which the next lines move into stockId and
            // then clear so the ghost is inserted under its own id.
            BeanUtil.copyProperties(wmsStock, ghost);

            ghost.setStockId(wmsStock.getId());
            ghost.setId(null);
            ghost.setReason(reason);

            ghostList.add(ghost);
        });


        // Ghosts are saved before the stock rows are removed; a failure in either rolls back both.
        this.saveBatch(ghostList);

        wmsStockManager.removePhysical(stockIds);

        // 获取库位上是否还有其他库存
        WmsStock wmsStock = wmsStocks.get(0);

        // Only the first stock's location is checked, so other locations holding stock from the
        // same container keep their status.
        String locationCode = wmsStock.getLocationCode();

        // Runs after the removal, so the stock just ghosted no longer counts as occupying the
        // location.
        List<WmsStock> list = wmsStockManager.queryUseStockByLocationCode(locationCode);

        if (CollUtil.isEmpty(list)) {
            // Sets both the usage status and the load status of the location to FREE.
            wmsCargoLocationsManager.updateStatus(
                    Lists.newArrayList(locationCode),
                    CargoLocationsStatus.UsageStatus.FREE.getCode(),
                    CargoLocationsStatus.LoadStatus.FREE.getCode()
            );
        }
    }

    @Transactional(rollbackFor = Exception.class)
    @Override
    public void ghostification(List<WmsStock> stockList, String reason) {
        // A null or empty list returns without writing; the caller supplies the reason and handles
        // location status.
        if (CollUtil.isEmpty(stockList)) {
            return;
        }

        List<WmsStockGhost> ghostList = new ArrayList<>();
        List<String> stockIds = new ArrayList<>();

        stockList.forEach(wmsStock -> {
            stockIds.add(wmsStock.getId());

            WmsStockGhost ghost = new WmsStockGhost();
            BeanUtil.copyProperties(wmsStock, ghost);

            ghost.setStockId(wmsStock.getId());
            ghost.setId(null);
            ghost.setReason(reason);

            ghostList.add(ghost);
        });


        this.saveBatch(ghostList);

        wmsStockManager.removePhysical(stockIds);
    }
}
