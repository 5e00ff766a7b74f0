package com.branovik.store.manager.impl;

import cn.hutool.core.bean.BeanUtil;

import com.baomidou.mybatisplus.core.conditions.query.LambdaQueryWrapper;
import com.branovik.base.context.WmsContext;
import com.branovik.base.entity.WmsAutoFillModel;
import com.branovik.base.i18n.I18nUtil;
import com.branovik.base.manager.impl.ProjectBaseManagerImpl;
import com.branovik.base.query.PageList;
import com.branovik.base.query.QueryFilter;
import com.branovik.base.service.RedisLock;
import com.branovik.base.util.AuthenticationUtil;
import com.branovik.base.util.BeanUtils;
import com.branovik.base.util.StringUtil;
import com.branovik.inner.enums.InventoryFormEnum;
import com.branovik.inner.enums.InventoryResultEnum;
import com.branovik.store.constant.WmsStockHistoryTypeDict;
import com.branovik.store.dao.WmsStockDao;
import com.branovik.store.dto.WmsStockDto;
import com.branovik.store.enums.BusinessTypeEnum;
import com.branovik.store.enums.IoTypeStrategyEnum;
import com.branovik.store.manager.WmsCargoLocationsManager;
import com.branovik.store.manager.WmsProjectIoStrategyManager;
import com.branovik.store.manager.WmsProjectManager;
import com.branovik.store.manager.WmsStockManager;
import com.branovik.store.model.WmsCargoLocations;
import com.branovik.store.model.WmsProject;
import com.branovik.store.model.WmsStock;
import com.branovik.store.model.WmsStockHistory;
import com.branovik.store.vo.LocationStockVO;
import com.branovik.store.vo.WmsStockVO;
import java.math.BigDecimal;
import java.util.ArrayList;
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
 * 库存管理
 *
 */
@Service
public class WmsStockManagerImpl extends ProjectBaseManagerImpl<WmsStockDao, WmsStock> implements WmsStockManager {

    @Resource
    WmsCargoLocationsManager wmsCargoLocationsManager;

    @Resource
    WmsProjectIoStrategyManager wmsProjectIoStrategyManager;

    @Override
    public PageList<WmsStock> queryGoodsInventoryPage(QueryFilter<WmsStock> queryFilter) {
        //分页查询
        PageList<WmsStock> query = super.query(queryFilter);
        //处理货品盘点和容器/货位盘点
        if (BeanUtils.isNotEmpty(query) && BeanUtils.isNotEmpty(query.getRows())){
            List<WmsStock> queryRows = query.getRows();
            //获取货品盘点项目ID
            Set<String> goodsStrategyProjectIds = getGoodsStrategyProjectIds(queryRows);
            //货位容器库存
            Map<String, List<WmsStock>> inventoryStockListMap = new HashMap<>();
            //货位名称
            Map<String, String> locationNameMap = new HashMap<>();
            //容器/货位盘点库存信息
            List<WmsStock> rows = queryRows.stream().filter(item -> !goodsStrategyProjectIds.contains(item.getProjectId())).collect(Collectors.toList());
            if (BeanUtils.isNotEmpty(rows)){
                //判断用容器还是货位盘点
                List<WmsStock> lpnNoStock = rows.stream().filter(wmsStock -> StringUtil.isNotEmpty(wmsStock.getLpnNo())).collect(Collectors.toList());
                List<WmsStock> locationStock = rows.stream().filter(wmsStock -> StringUtil.isEmpty(wmsStock.getLpnNo())).collect(Collectors.toList());
                //查看选中货位库存
                List<LocationStockVO> locationStockVOS = convert2LocationStockVO(locationStock);
                //查看选中容器库存
                List<LocationStockVO> lpnNoStockVOS = convert2ContainerStockVO(lpnNoStock);
                // Container VOs are added after location VOs, so when both share a location code
                // the container stock list overwrites the location one in the map below.
                if (BeanUtils.isNotEmpty(lpnNoStockVOS)){
                    locationStockVOS.addAll(lpnNoStockVOS);
                }
                //根据货位分组
                Map<String, List<WmsStock>> locationStockMap = new HashMap<>();
                for (LocationStockVO vo : locationStockVOS) {
                    locationStockMap.put(vo.getLocationCode(),vo.getStockList());
                    locationNameMap.put(vo.getLocationCode(),vo.getLocationName());
                }
                queryRows.forEach(wmsStock -> {
                    List<WmsStock> wmsStocks = locationStockMap.get(wmsStock.getLocationCode());
                    inventoryStockListMap.put(wmsStock.getId(),wmsStocks);
                });
            }
            //处理货品盘点
            List<WmsStock> goodsRows = queryRows.stream().filter(item -> goodsStrategyProjectIds.contains(item.getProjectId())).collect(Collectors.toList());
            Map<String, List<WmsStock>> locationGoodsStockMap = new HashMap<>();
            if (BeanUtils.isNotEmpty(goodsRows)){
                //根据货位编号获取货位名称
                List<String> locationCodes = goodsRows.stream().map(WmsStock::getLocationCode).distinct().collect(Collectors.toList());
                List<WmsCargoLocations> locations = wmsCargoLocationsManager.list(new LambdaQueryWrapper<WmsCargoLocations>().in(WmsCargoLocations::getCode, locationCodes));
                locations.forEach(location -> locationNameMap.put(location.getCode(),location.getName()));
                // 分组 -> 根据货位组
                locationGoodsStockMap = goodsRows.stream().collect(Collectors.groupingBy(WmsStock::getLocationCode));
            }
            //货位库存map
            Map<String, List<WmsStock>> flocationGoodsStockMap = locationGoodsStockMap;
            List<WmsStock> newRows = new ArrayList<>();
            //根据货位去重
            Set<String> locationCodes = new HashSet<>();
            // Only the first row per location code is kept, so a page can hold fewer rows than the
            // page size while the total count stays unchanged. Later rows of the same location are
            // dropped even when they carry other goods.
            query.getRows().forEach(stock -> {
                if (!locationCodes.contains(stock.getLocationCode())) {
                    stock.setLocationName(locationNameMap.get(stock.getLocationCode()));
                    //处理货位容器盘点
                    if (inventoryStockListMap.containsKey(stock.getId())){
                        stock.setInventoryStockList(inventoryStockListMap.get(stock.getId()));
                    }else {
                        //处理货品盘点
                        List<WmsStock> wmsStocks = flocationGoodsStockMap.get(stock.getLocationCode());
                        if (BeanUtils.isNotEmpty(wmsStocks)){
                            List<WmsStock> inventoryStockList = new ArrayList<>();
                            for (WmsStock wmsStock : wmsStocks) {
                                // Copies are attached because the kept row is itself in its
                                // location's group, so attaching the group directly would make the
                                // row hold itself in its own inventory list.
                                WmsStock copyStock = new WmsStock();
                                BeanUtil.copyProperties(wmsStock, copyStock);
                                inventoryStockList.add(copyStock);
                            }
                            stock.setInventoryStockList(inventoryStockList);
                        }
                    }
                    locationCodes.add(stock.getLocationCode());
                    newRows.add(stock);
                }
            });
            query.setRows(newRows);
        }
        return query;
    }

    // 获取货品盘点项目ID
    private Set<String> getGoodsStrategyProjectIds(List<WmsStock> stocks){
        //先获取项目id
        List<String> projectIds = stocks.stream().map(WmsAutoFillModel::getProjectId).distinct().collect(Collectors.toList());
        Map<String, List<String>> projectStrategyMap = wmsProjectIoStrategyManager.getStrategyByProjects(projectIds,IoTypeStrategyEnum.IO_STOCK_TAKE.getCode());
        //存储项目ID
        Set<String> projectIdSet = new HashSet<>();
        // A project counts as goods stock-take only when its stock-take strategy list contains the
        // GOODS code. Projects missing from the map, or with an empty list, fall to container or
        // location stock-take.
        for (String projectId : projectStrategyMap.keySet()) {
            List<String> strategys = projectStrategyMap.get(projectId);
            if (BeanUtils.isNotEmpty(strategys) && strategys.contains(InventoryFormEnum.GOODS.getCode())){
                projectIdSet.add(projectId);
            }
        }
        return projectIdSet;
    }

    @Resource
    WmsProjectManager wmsProjectManager;
    /**
     * 转换成LocationStockVO
     *
     * @param wmsStockList
     * @return
     */
    private List<LocationStockVO> convert2ContainerStockVO(List<WmsStock> wmsStockList) {
        List<LocationStockVO> locationStockVOList = new ArrayList<>();
        if (BeanUtils.isNotEmpty(wmsStockList)) {
            //查询容器库存
            List<String> lpnNos = wmsStockList.stream().map(WmsStock::getLpnNo).collect(Collectors.toList());
            // Reloads every row on the selected containers with positive quantity, newest first,
            // with id as tie-break for equal create times, so the stock list order is stable.
            List<WmsStock> stocks = this.list(
                    new LambdaQueryWrapper<WmsStock>().in(WmsStock::getLpnNo, lpnNos)
                            .gt(WmsStock::getTotalQty, 0).orderByDesc(WmsStock::getCreateTime)
                            .orderByDesc(WmsStock::getId)
            );
            List<String> locationCodes = stocks.stream().map(WmsStock::getLocationCode).collect(Collectors.toList());
            // Duplicates are removed only to shorten the IN list. Several containers may sit on
            // one location.
            BeanUtils.removeDuplicate(locationCodes);
            String whCenterId = wmsContext.getCurrentWhcenterId(false);
            // Only projects of the current warehouse center are loaded. Stock rows from other
            // projects keep an empty project name.
            List<WmsProject> projects = wmsProjectManager.list(new LambdaQueryWrapper<WmsProject>().eq(WmsProject::getWhcenterId, whCenterId));
            Map<String, WmsProject> projectsMap = projects.stream().collect(Collectors.toMap(WmsProject::getId, project -> project));
            List<WmsCargoLocations> list = wmsCargoLocationsManager.list(new LambdaQueryWrapper<WmsCargoLocations>().in(WmsCargoLocations::getCode, locationCodes));
            // Collectors.toMap throws IllegalStateException if two loaded locations share a code.
            Map<String, WmsCargoLocations> locationsMap = list.stream().collect(Collectors.toMap(WmsCargoLocations::getCode, location -> location));
            Map<String, List<WmsStock>> lpnStockMap = stocks.stream().collect(Collectors.groupingBy(WmsStock::getLpnNo));
            for (WmsStock stock : wmsStockList) {
                LocationStockVO vo = new LocationStockVO();
                WmsCargoLocations location = locationsMap.get(stock.getLocationCode());
                // A container row whose location code matches no location is left out of the
                // result.
                if (BeanUtils.isEmpty(location)){
                    continue;
                }
                BeanUtil.copyProperties(stock, vo);
                vo.setLocationName(location.getName());
                stock.setLocationName(location.getName());
                List<WmsStock> wmsStocks = lpnStockMap.get(stock.getLpnNo());
                if (BeanUtils.isNotEmpty(wmsStocks)) {
                    wmsStocks.forEach(wmsStock -> {
                        // A project id of "-1" is treated as no project and gets no name.
                        if (StringUtil.isNotEmpty(wmsStock.getProjectId()) && !"-1".equals(wmsStock.getProjectId())){
                            WmsProject project = projectsMap.get(wmsStock.getProjectId());
                            if (project!=null){
                                wmsStock.setProjectName(project.getName());
                            }
                        }
                    });
                }
                if (BeanUtils.isNotEmpty(wmsStocks)) {
                    // Rows without a goods code count neither as a kind nor in the total. For
                    // example, rows (A,5), (A,3), (B,2) give kindsNum 2 and totalQty 10.
                    Set<String> goodsCode = wmsStocks.stream().filter(wmsStock -> StringUtil.isNotEmpty(wmsStock.getGoodsCode())).map(WmsStock::getGoodsCode).collect(Collectors.toSet());
                    vo.setKindsNum(goodsCode.size());
                    long totalQty =  wmsStocks.stream().filter(wmsStock -> StringUtil.isNotEmpty(wmsStock.getGoodsCode())).mapToLong(WmsStock::getTotalQty).sum();
                    vo.setTotalQty(totalQty);
                    // The grouped list is attached as is and was just given project names, so the
                    // VO shares these row objects.
                    vo.setStockList(wmsStocks);
                }
                locationStockVOList.add(vo);
            }
        }
        return locationStockVOList;
    }

    @Autowired
    private WmsContext wmsContext;
    /**
     * 把货位库存转成LocationStockVO
     *
     * @param wmsStockList
     * @return
     */
    private List<LocationStockVO> convert2LocationStockVO(List<WmsStock> wmsStockList) {
        List<LocationStockVO> locationStockVOList = new ArrayList<>();
        if (BeanUtils.isNotEmpty(wmsStockList)) {
            List<String> locationCodes = wmsStockList.stream().map(WmsStock::getLocationCode).collect(Collectors.toList());
            // Loads all positive-quantity rows on the selected locations, newest first, with id as
            // tie-break.
            List<WmsStock> stocks = this.list(new LambdaQueryWrapper<WmsStock>().in(WmsStock::getLocationCode, locationCodes)
                    .gt(WmsStock::getTotalQty, 0).orderByDesc(WmsStock::getCreateTime)
                    .orderByDesc(WmsStock::getId));

            String whCenterId = wmsContext.getCurrentWhcenterId(false);
            List<WmsProject> projects = wmsProjectManager.list(new LambdaQueryWrapper<WmsProject>().eq(WmsProject::getWhcenterId, whCenterId));
            Map<String, WmsProject> projectsMap = projects.stream().collect(Collectors.toMap(WmsProject::getId, project -> project));

            List<WmsCargoLocations> list = wmsCargoLocationsManager.list(new LambdaQueryWrapper<WmsCargoLocations>().in(WmsCargoLocations::getCode, locationCodes));
            Map<String, WmsCargoLocations> locationsMap = list.stream().collect(Collectors.toMap(WmsCargoLocations::getCode, location -> location));
            // Rows sharing a location code get the same list object as their stock list.
            Map<String, List<WmsStock>> locationStockMap = stocks.stream().collect(Collectors.groupingBy(WmsStock::getLocationCode));
            for (WmsStock stock : wmsStockList) {
                LocationStockVO vo = new LocationStockVO();
                WmsCargoLocations location = locationsMap.get(stock.getLocationCode());
                BeanUtil.copyProperties(stock, vo);
                vo.setLocationName(location.getName());
                // The input row is given the location name as well as the VO.
                stock.setLocationName(location.getName());
                List<WmsStock> wmsStocks = locationStockMap.get(stock.getLocationCode());
                if (BeanUtils.isNotEmpty(wmsStocks)) {
                    wmsStocks.forEach(wmsStock -> {
                        if (StringUtil.isNotEmpty(wmsStock.getProjectId()) && !"-1".equals(wmsStock.getProjectId())){
                            WmsProject project = projectsMap.get(wmsStock.getProjectId());
                            if (project!=null){
                                wmsStock.setProjectName(project.getName());
                            }
                        }
                    });
                }
                if (BeanUtils.isNotEmpty(wmsStocks)) {
                    Set<String> goodsCode = wmsStocks.stream().filter(wmsStock -> StringUtil.isNotEmpty(wmsStock.getGoodsCode())).map(WmsStock::getGoodsCode).collect(Collectors.toSet());
                    vo.setKindsNum(goodsCode.size());
                    // Only rows with a goods code are summed. For example, rows (A,5), (A,3),
                    // (B,2) give kindsNum 2 and totalQty 10.
                    long totalQty = wmsStocks.stream().filter(wmsStock -> StringUtil.isNotEmpty(wmsStock.getGoodsCode())).mapToLong(WmsStock::getTotalQty).sum();
                    vo.setTotalQty(totalQty);
                    vo.setStockList(wmsStocks);
                }
                locationStockVOList.add(vo);
            }
        }
        return locationStockVOList;
    }

    /**
     * 把wmsStock数据转成WmsStockHistory历史
     *
     * @param wmsStock
     * @param historyTypeDict
     * @param businessTypeEnum
     * @param bizNo
     * @param totalQty
     * @param lockQty
     * @param remark
     * @return
     */
    public WmsStockHistory getAddStockLockHistory(final WmsStock wmsStock, final WmsStockHistoryTypeDict historyTypeDict, BusinessTypeEnum businessTypeEnum, String bizNo, Long totalQty, Long lockQty, final String remark) {
        String tmpRemark = remark;
        if (StringUtil.isEmpty(tmpRemark)) {
            // The default remark is one message for OUT_LOCK, STOCKTAKE_LOCK and MOVE_LOCK and
            // another for every other type, followed by the lock quantity.
            String typeDesc = !WmsStockHistoryTypeDict.OUT_LOCK.equals(historyTypeDict) && !WmsStockHistoryTypeDict.STOCKTAKE_LOCK.equals(historyTypeDict) && !WmsStockHistoryTypeDict.MOVE_LOCK.equals(historyTypeDict) ? I18nUtil.getMessage("WMS_B651D443", LocaleContextHolder.getLocale()) : I18nUtil.getMessage("WMS_C1C00484", LocaleContextHolder.getLocale());
            tmpRemark = typeDesc + lockQty;
        }
        // A lock does not change the total quantity, so original and after are both totalQty and
        // the change is 0. For example, totalQty 10 gives 10, 0, 10.
        WmsStockHistory wmsStockHistory = getWmsStockHistory(wmsStock.getId(), wmsStock, historyTypeDict, totalQty, 0L, totalQty, tmpRemark);
        // When businessTypeEnum is given, it overrides the type taken from the stock's bizAttr.
        // Otherwise that type stays.
        if (businessTypeEnum != null) {
            wmsStockHistory.setBusinessType(businessTypeEnum.getCode());
        }
        // The bizNo argument always replaces the one from bizAttr, even when it is null.
        wmsStockHistory.setBizNo(bizNo);
        wmsStockHistory.setWmsTaskCode(wmsStock.getWmsTaskCode());
        return wmsStockHistory;
    }

    /**
     *  转换成WmsStockHistory
     *
     * @param stockId
     * @param wmsStock
     * @param historyTypeDict
     * @param originalQty
     * @param qty
     * @param afterQty
     * @param remark
     * @return
     */
    private static WmsStockHistory getWmsStockHistory(String stockId, WmsStock wmsStock, WmsStockHistoryTypeDict historyTypeDict, Long originalQty, Long qty, Long afterQty, String remark) {
        WmsStockHistory wmsStockHistory = new WmsStockHistory();
        wmsStockHistory.setType(historyTypeDict.getCode());
        wmsStockHistory.setWhcenterId(wmsStock.getWhcenterId());
        wmsStockHistory.setWarehouseName(wmsStock.getWhcenterName());
        wmsStockHistory.setOwnerId(wmsStock.getOwnerId());
        wmsStockHistory.setOwnerName(wmsStock.getOwnerName());
        wmsStockHistory.setProjectId(wmsStock.getProjectId());
        wmsStockHistory.setProjectName(wmsStock.getProjectName());
        wmsStockHistory.setGoodsId(wmsStock.getGoodsId());
        wmsStockHistory.setGoodsCode(wmsStock.getGoodsCode());
        wmsStockHistory.setGoodsName(wmsStock.getGoodsName());
        // The history batch number comes from the owner batch number.
        wmsStockHistory.setBatchNo(wmsStock.getOwnerBatchNo());
        wmsStockHistory.setCargoLocationsCode(wmsStock.getLocationCode());
        // Only the size of the change is stored, so the direction must be read from original and
        // after. qty must not be null.
        wmsStockHistory.setQty(new BigDecimal(qty).abs());
        wmsStockHistory.setContainerCode(wmsStock.getLpnNo());
        wmsStockHistory.setRemark(remark);
        wmsStockHistory.setBoxNo(wmsStock.getBoxNo());
        wmsStockHistory.setProp1(wmsStock.getProp1());
        wmsStockHistory.setProp2(wmsStock.getProp2());
        wmsStockHistory.setProp3(wmsStock.getProp3());
        wmsStockHistory.setProp4(wmsStock.getProp4());
        wmsStockHistory.setProp5(wmsStock.getProp5());
        wmsStockHistory.setProp6(wmsStock.getProp6());
        wmsStockHistory.setSupplierId(wmsStock.getSupplierId());
        wmsStockHistory.setSupplierCode(wmsStock.getSupplierCode());
        wmsStockHistory.setSupplierName(wmsStock.getSupplierName());
        wmsStockHistory.setOriginalQty(BigDecimal.valueOf(originalQty));
        wmsStockHistory.setAfterQty(BigDecimal.valueOf(afterQty));
        wmsStockHistory.setUnits(wmsStock.getMeasure());
        WmsStock.BizAttr bizAttr = wmsStock.getBizAttr();
        if (bizAttr != null) {
            wmsStockHistory.setBizNo(bizAttr.getBizNo());
            // When bizAttr is present, its bizType must not be null.
            wmsStockHistory.setBusinessType(bizAttr.getBizType().getCode());
        }

        wmsStockHistory.setStockId(stockId);
        // Creator and updater are copied from the stock only when no user is authenticated, so the
        // creator is also recorded as updater.
        if (AuthenticationUtil.authenticationEmpty()) {
            wmsStockHistory.setCreateBy(wmsStock.getCreateBy());
            wmsStockHistory.setCreatorName(wmsStock.getCreatorName());
            wmsStockHistory.setUpdateBy(wmsStock.getCreateBy());
            wmsStockHistory.setUpdaterName(wmsStock.getCreatorName());
        }
        if (WmsStockHistoryTypeDict.STOCK_TAKE.equals(historyTypeDict)){
            // A stock-take entry with no remark and a changed quantity gets a remark of task code,
            // result and size. After below original is a loss, otherwise a profit. For example, 10
            // to 7 is a loss of 3.
            if(StringUtil.isEmpty(wmsStockHistory.getRemark()) && wmsStockHistory.getAfterQty().compareTo(wmsStockHistory.getOriginalQty()) != 0){
                remark = String.format(I18nUtil.getMessage("WMS_036F09A5", LocaleContextHolder.getLocale()),wmsStock.getWmsTaskCode(),wmsStockHistory.getAfterQty().compareTo(wmsStockHistory.getOriginalQty()) < 0 ? InventoryResultEnum.RESULT_LOSS.getName() : InventoryResultEnum.RESULT_PROFIT.getName(),wmsStockHistory.getQty());
                wmsStockHistory.setRemark(remark);
            }
        }

        return wmsStockHistory;
    }

    @Resource
    RedisLock redisLock;
    /**
     * 锁住库存
     *
     * @param wmsStockDto
     * @return
     */
    @Override
    @Transactional
    public List<WmsStockVO> lockOutStock(WmsStockDto wmsStockDto) {
        List<WmsStockVO> wmsStocks = this.lockOutStockByStrategy(wmsStockDto);
        // onlyCheckStock must not be null. When it is true, the chosen stock is returned without
        // taking any Redis locks.
        if(wmsStockDto.getOnlyCheckStock()){
            return wmsStocks;
        }
        // Locks are taken only after the strategy has chosen the stock, one key per returned row,
        // inside the transaction.
        wmsStocks.forEach(wmsStock ->{
            String key = getLockKey(wmsStock);
            redisLock.tryLock(key, 100L);
        });
        return wmsStocks;
    }

}
