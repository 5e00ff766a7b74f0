package com.branovik.store.manager.impl;

import cn.hutool.core.bean.BeanUtil;
import cn.hutool.core.lang.Assert;
import cn.hutool.core.text.CharSequenceUtil;
import cn.hutool.core.util.StrUtil;
import com.baomidou.mybatisplus.core.conditions.query.LambdaQueryWrapper;
import com.baomidou.mybatisplus.core.toolkit.Wrappers;
import com.branovik.base.context.WmsContext;
import com.branovik.base.exception.BaseException;
import com.branovik.base.i18n.I18nUtil;
import com.branovik.base.manager.impl.ProjectBaseManagerImpl;
import com.branovik.base.util.BeanUtils;
import com.branovik.base.util.LambdaQueryWrapperUtil;
import com.branovik.base.util.StringUtil;
import com.branovik.base.util.time.TimeUtil;
import com.branovik.store.constant.GoodsTypeDict;
import com.branovik.store.constant.WmsStockHistoryTypeDict;
import com.branovik.store.dao.WmsStockDao;
import com.branovik.store.manager.WmsCargoLocationsManager;
import com.branovik.store.manager.WmsGoodsManager;
import com.branovik.store.manager.WmsPartnerManager;
import com.branovik.store.manager.WmsStockGhostManager;
import com.branovik.store.manager.WmsStockHistoryManager;
import com.branovik.store.manager.WmsStockManager;
import com.branovik.store.manager.WmsWhcenterManager;
import com.branovik.store.model.WmsCargoLocations;
import com.branovik.store.model.WmsGoods;
import com.branovik.store.model.WmsPartner;
import com.branovik.store.model.WmsStock;
import com.branovik.store.model.WmsStockHistory;
import com.branovik.store.model.WmsWhcenter;
import com.branovik.store.vo.WmsStockImportVO;
import java.time.LocalDateTime;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.function.Function;
import java.util.stream.Collectors;

import javax.annotation.Resource;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.i18n.LocaleContextHolder;
import org.springframework.stereotype.Service;

@Service
public class WmsStockManagerImpl extends ProjectBaseManagerImpl<WmsStockDao, WmsStock> implements WmsStockManager {

    @Resource
    WmsCargoLocationsManager wmsCargoLocationsManager;

    @Resource
    WmsStockHistoryManager wmsStockHistoryManager;

    @Resource
    WmsWhcenterManager wmsWhcenterManager;

    @Resource
    WmsPartnerManager wmsPartnerManager;

    @Resource
    WmsGoodsManager wmsGoodsManager;


    @Autowired
    private WmsContext wmsContext;

    @Resource
    WmsStockGhostManager wmsStockGhostManager;

    /**
     * 校验导入数据中的采购单号和计划号的绑定关系
     * 收集导入数据中的采购单号和计划号，检查：
     * 1. 导入数据内部是否存在同一采购单号对应多个计划号
     * 2. 导入数据与已存在数据中是否存在同一采购单号对应多个计划号
     *
     * @param importDatas 导入数据列表
     * @return 导入数据中采购单号和计划号的映射关系
     * @throws IllegalArgumentException 如果发现同一采购单号对应多个计划号
     */
    private Map<String, String> checkImportPoNoAndPlanNo(List<WmsStockImportVO> importDatas) {
        // 构建采购单号和计划号的映射关系
        Map<String, String> poNoToPlanNoMap = new HashMap<>();

        for (int i = 0; i < importDatas.size(); i++) {
            WmsStockImportVO importVo = importDatas.get(i);
            String poNo = importVo.getProp2();
            String planNo = importVo.getProp1();
            // Row 1 is the header, so the first data row (i = 0) is reported as row 2.
            int rowIndex = i + 2; // 行号从2开始（第一行是表头）

            // 如果采购单号和计划号都为空，跳过
            if (StrUtil.isBlank(poNo) && StrUtil.isBlank(planNo)) {
                continue;
            }
            // 只有当采购单号不为空时才进行校验
            if (StrUtil.isNotBlank(poNo)) {
                // A blank plan number is stored as "", so two rows with blank plan numbers count
                // as the same binding. A blank and a non-blank plan number count as a conflict.
                String planNoKey = StrUtil.isNotBlank(planNo) ? planNo : "";

                if (poNoToPlanNoMap.containsKey(poNo)) {
                    // 发现同一采购单号对应多个计划号
                    String existingPlanNo = poNoToPlanNoMap.get(poNo);
                    if (!existingPlanNo.equals(planNoKey)) {
                        String errorMsg = String.format("第%d行%s",
                                rowIndex,
                                "采购单号[" + poNo + "]已被计划号[" + (StrUtil.isNotBlank(existingPlanNo) ? existingPlanNo : "空")
                                        + "]使用，不能被计划号[" + (StrUtil.isNotBlank(planNo) ? planNo : "空") + "]重复使用");
                        // Hutool's Assert throws IllegalArgumentException here. Checking stops at
                        // the first conflicting row.
                        Assert.isTrue(false, errorMsg);
                    }
                } else {
                    // 第一次出现该采购单号，记录映射关系
                    poNoToPlanNoMap.put(poNo, planNoKey);
                }
            }
        }

        // 检查与已存在数据中的采购单号和计划号绑定关系
        if (!poNoToPlanNoMap.isEmpty()) {
            List<String> importPoNos = poNoToPlanNoMap.keySet().stream()
                    .filter(CharSequenceUtil::isNotBlank)
                    .collect(Collectors.toList());
            if (BeanUtils.isNotEmpty(importPoNos)) {
                // 查询已存在的库存数据，获取所有不同的采购单号和计划号组合
                LambdaQueryWrapper<WmsStock> queryWrapper = new LambdaQueryWrapper<>();
                // The lookup covers every stock whose prop2 is one of the imported purchase order
                // numbers, with no warehouse or project filter.
                queryWrapper.in(WmsStock::getProp2, importPoNos);
                queryWrapper.isNotNull(WmsStock::getProp2);

                List<WmsStock> dbStocks = this.list(queryWrapper);
                if (BeanUtils.isNotEmpty(dbStocks)) {
                    // 构建数据库中采购单号和计划号的映射
                    Map<String, String> dbPoNoToPlanNoMap = dbStocks.stream()
                            .filter(stock -> StrUtil.isNotBlank(stock.getProp2()))
                            .collect(Collectors.toMap(
                                    WmsStock::getProp2,
                                    stock -> StrUtil.isNotBlank(stock.getProp1()) ? stock.getProp1() : "",
                                    (k1, k2) -> k1
                            ));

                    // 检查导入数据与数据库数据的绑定关系
                    for (Map.Entry<String, String> entry : poNoToPlanNoMap.entrySet()) {
                        String poNo = entry.getKey();
                        String importPlanNo = entry.getValue();
                        if (dbPoNoToPlanNoMap.containsKey(poNo)) {
                            String dbPlanNo = dbPoNoToPlanNoMap.get(poNo);
                            // Both sides use "" for a blank plan number, so a blank in the
                            // database matches only a blank in the import.
                            if (!dbPlanNo.equals(importPlanNo)) {
                                String errorMsg = "采购单号[" + poNo + "]已被计划号[" +
                                        (StrUtil.isNotBlank(dbPlanNo) ? dbPlanNo : "空") + "]使用，不能被计划号[" +
                                        (StrUtil.isNotBlank(importPlanNo) ? importPlanNo : "空") + "]重复使用";
                                Assert.isTrue(false, errorMsg);
                            }
                        }
                    }
                }
            }
        }

        // The map holds only non-blank purchase order numbers, each bound to its plan number or
        // "".
        return poNoToPlanNoMap;
    }

    /**
     * 导入库存历史记录
     */
    private void addImportStockHistory(List<WmsStock> saveOrUpdateList, Map<String, WmsStock> stringWmsStockMap, Map<String, String> projectStockGranularity) {
        // 添加库存记录
        if (BeanUtils.isNotEmpty(saveOrUpdateList)) {
            List<WmsStockHistory> wmsStockHistories = new ArrayList<>();
            //需要判断是不是有更新的库存如果是的话需要判断是否库存为0需要放入幽灵库存中

            saveOrUpdateList.forEach(item -> {
                String stockGranularity = projectStockGranularity.get(item.getProjectId());
                // The key must be built with the project's own stock granularity, the same way the
                // map passed in was keyed.
                String key = item.getUniqueKey(stockGranularity);
                WmsStockHistory wmsStockHistory = null;
                // A key that is present but maps to null is recorded as a new stock with origin 0.
                if (stringWmsStockMap.containsKey(key)) {
                    //更新库存
                    WmsStock existingStock = stringWmsStockMap.get(key);
                    if (BeanUtils.isNotEmpty(existingStock)) {
                        Long originQty = (existingStock == null) ? 0L : existingStock.getTotalQty().longValue();
                        Long qty = item.getTotalQty();
                        // The history keeps origin, change and result. For example, an origin of
                        // 10 with an import of -4 is stored as 10, -4, 6.
                        wmsStockHistory = getWmsStockHistory(existingStock.getId(), item, WmsStockHistoryTypeDict.IMPORT, originQty, qty, originQty + qty, "");
                        //添加幽灵库存记录
                        if (existingStock != null && (originQty + qty) <= 0L) {
                            wmsStockGhostManager.ghostification(Collections.singletonList(existingStock), I18nUtil.getMessage("WMS_A63292F3", LocaleContextHolder.getLocale()) + TimeUtil.getCurrentTime());
                        }
                    } else {
                        //只是新增库存
                        wmsStockHistory = getWmsStockHistory(item.getId(), item, WmsStockHistoryTypeDict.IMPORT, 0L, item.getTotalQty(), item.getTotalQty(), "");
                    }
                } else {
                    //只是新增库存 库存对比
                    wmsStockHistory = getWmsStockHistory(item.getId(), item, WmsStockHistoryTypeDict.IMPORT, 0L, item.getTotalQty(), item.getTotalQty(), "");
                }
                wmsStockHistories.add(wmsStockHistory);
            });
            // All history rows are saved in one batch after the loop, so nothing is written when
            // the list is empty.
            wmsStockHistoryManager.saveOrUpdateBatch(wmsStockHistories);
        }
    }

    @Override
    public String emptyContainerImport(List<WmsStockImportVO> data) {
        String currentWhcenterId = wmsContext.getCurrentWhcenterId(false);

//        校验货主是否合法
        Set<String> ownerCodeList = data.stream().map(WmsStockImportVO::getOwnerCode).collect(Collectors.toSet());
        LambdaQueryWrapper<WmsPartner> wmsOwnerLambdaQueryWrapper = LambdaQueryWrapperUtil.handleInWrapper(Wrappers.lambdaQuery(WmsPartner.class), WmsPartner::getPartnerCode, ownerCodeList);
        List<WmsPartner> wmsOwnerList = wmsPartnerManager.list(wmsOwnerLambdaQueryWrapper);
        WmsPartner centerDefault = wmsPartnerManager.getCurrentCenterDefault(currentWhcenterId);
        Assert.isTrue(BeanUtils.isNotEmpty(centerDefault), I18nUtil.getMessage("WMS_927C6774", LocaleContextHolder.getLocale()), new Object[0]);

        //筛选异常的partnerCode
        Set<String> errorPartnerCodes = wmsOwnerList.stream().filter(row -> !centerDefault.getPartnerCode().equals(row.getPartnerCode())).map(WmsPartner::getPartnerCode).collect(Collectors.toSet());
        Assert.isTrue(BeanUtils.isEmpty(errorPartnerCodes), I18nUtil.getMessage("WMS_DD3DDD33", LocaleContextHolder.getLocale()) + String.join("，", errorPartnerCodes) + I18nUtil.getMessage("WMS_D181F126", LocaleContextHolder.getLocale()), new Object[0]);

//        校验库位编码是否合法
        Set<String> locationCodeList = data.stream().map(WmsStockImportVO::getLocationCode).collect(Collectors.toSet());
        LambdaQueryWrapper<WmsCargoLocations> wmsLocationLambdaQueryWrapper = LambdaQueryWrapperUtil.handleInWrapper(Wrappers.lambdaQuery(WmsCargoLocations.class), WmsCargoLocations::getCode, locationCodeList);
        List<WmsCargoLocations> wmsLocationList = wmsCargoLocationsManager.list(wmsLocationLambdaQueryWrapper);
        // If two locations share a code, the first one returned is used.
        Map<String, WmsCargoLocations> locationMap = wmsLocationList.stream().collect(Collectors.toMap(WmsCargoLocations::getCode, Function.identity(), (oldValue, newValue) -> oldValue));


        StringBuilder errorMsg = new StringBuilder();
        WmsWhcenter wmsWhcenter = wmsWhcenterManager.get(currentWhcenterId);

//        校验物料编码
        Set<String> goodsCodeList = data.stream().map(WmsStockImportVO::getGoodsCode).collect(Collectors.toSet());
        LambdaQueryWrapper<WmsGoods> wmsGoodsLambdaQueryWrapper = LambdaQueryWrapperUtil.handleInWrapper(Wrappers.lambdaQuery(WmsGoods.class), WmsGoods::getGoodsCode, goodsCodeList);
        // Goods are looked up only under the centre default owner. This matches the owner set on
        // each stock at line 283 and the key used at line 299.
        wmsGoodsLambdaQueryWrapper.eq(WmsGoods::getOwnerId, centerDefault.getId());

        List<WmsGoods> wmsGoodsList = wmsGoodsManager.list(wmsGoodsLambdaQueryWrapper);

//        判断是否是容器物料
        Set<String> errorGoodsCodes = wmsGoodsList.stream().filter(row -> !GoodsTypeDict.CONTAINER.getCode().equals(row.getGoodsTypeId())).map(WmsGoods::getGoodsCode).collect(Collectors.toSet());
        Assert.isTrue(BeanUtils.isEmpty(errorGoodsCodes), I18nUtil.getMessage("WMS_D854AD37", LocaleContextHolder.getLocale()) + String.join("，", errorGoodsCodes) + I18nUtil.getMessage("WMS_18219BEE", LocaleContextHolder.getLocale()), new Object[0]);

        // The key is ownerId + "_" + goodsCode. The lookup at line 299 must build it the same way.
        Map<String, WmsGoods> goodsMap = wmsGoodsList.stream().collect(Collectors.toMap(row -> row.getOwnerId() + "_" + row.getGoodsCode(), Function.identity(), (oldValue, newValue) -> oldValue));

        // 去重合并
        List<WmsStockImportVO> stockImportVOList = data.stream().filter(row -> StringUtil.isNotEmpty(row.getGoodsCode()) && StringUtil.isNotEmpty(row.getOwnerCode()) && StringUtil.isNotEmpty(row.getGoodsState()) && StringUtil.isNotEmpty(row.getLocationCode())).collect(Collectors.toList());

        // 先进行一个分组处理
        Map<String, List<WmsStockImportVO>> calRepeatStockMap = stockImportVOList.stream().collect(Collectors.groupingBy(row -> row.getGoodsCode() + "_" + row.getLocationCode() + "_" + row.getGoodsState() + "_" + row.getOwnerCode()));
        List<WmsStockImportVO> prepareData = new ArrayList<>();

        calRepeatStockMap.forEach((key, value) -> {
            if (value.size() == 1) {
                prepareData.addAll(value);
            } else {
                // The first row of the group keeps all its non-quantity fields, such as batch
                // number and names. The other rows only contribute their summed quantities.
                WmsStockImportVO wmsStockImportVO = value.get(0);
                // The new WmsStockImportVO is the reduce identity, so its four quantity getters
                // must start at zero rather than null or unboxing fails. With duplicates of 2, 3
                // and 4, the summary is 3+4=7 and the first row ends at 2+7=9.
                WmsStockImportVO summary = value.subList(1, value.size()).stream().reduce(new WmsStockImportVO(), (acc, row) -> {
                    acc.setTotalQty(acc.getTotalQty() + row.getTotalQty());
                    acc.setOutLockQty(acc.getOutLockQty() + row.getOutLockQty());
                    acc.setFrozenQty(acc.getFrozenQty() + row.getFrozenQty());
                    acc.setStocktakeQty(acc.getStocktakeQty() + row.getStocktakeQty());
                    return acc;
                });
                wmsStockImportVO.setTotalQty(wmsStockImportVO.getTotalQty() + summary.getTotalQty());
                wmsStockImportVO.setOutLockQty(wmsStockImportVO.getOutLockQty() + summary.getOutLockQty());
                wmsStockImportVO.setFrozenQty(wmsStockImportVO.getFrozenQty() + summary.getFrozenQty());
                wmsStockImportVO.setStocktakeQty(wmsStockImportVO.getStocktakeQty() + summary.getStocktakeQty());
                prepareData.add(wmsStockImportVO);
            }
        });

        List<WmsStock> list = new ArrayList<>();
        WmsPartner wmsPartner = wmsPartnerManager.getCurrentCenterDefault(wmsContext.getCurrentWhcenterId(false));
        Assert.isTrue(wmsPartner != null, I18nUtil.getMessage("WMS_A72556E4", LocaleContextHolder.getLocale()), new Object[0]);
        for (WmsStockImportVO vo : prepareData) {
            if (StringUtil.isEmpty(vo.getGoodsCode()) || StringUtil.isEmpty(vo.getOwnerCode())) {
                continue;
            }

//        校验物料状态是否合法
            if (StringUtil.isEmpty(vo.getGoodsState())) {
                errorMsg.append(I18nUtil.getMessage("WMS_77C3EE0E", LocaleContextHolder.getLocale())).append(vo.getGoodsState()).append(I18nUtil.getMessage("WMS_281BADA7", LocaleContextHolder.getLocale())).append("<br/>");
                continue;
            }

            WmsStock wmsStock = new WmsStock();
            BeanUtil.copyProperties(vo, wmsStock);
            // 设置货主
            wmsStock.setOwnerId(wmsPartner.getId());
            wmsStock.setOwnerName(wmsPartner.getPartnerName());
//             设置仓库
            wmsStock.setWhcenterId(wmsWhcenter.getId());
            wmsStock.setWhcenterName(wmsWhcenter.getWhName());
//              库位校验

            WmsCargoLocations wmsCargoLocations = locationMap.get(vo.getLocationCode());
            if (wmsCargoLocations == null) {
                errorMsg.append(I18nUtil.getMessage("WMS_C60C66C9", LocaleContextHolder.getLocale())).append(vo.getLocationCode()).append(I18nUtil.getMessage("WMS_64992CD1", LocaleContextHolder.getLocale())).append("<br/>");
                continue;
            }
            wmsStock.setLocationId(wmsCargoLocations.getId());
            wmsStock.setLocationCode(wmsCargoLocations.getCode());

//                 物料校验
            WmsGoods wmsGoods = goodsMap.get(wmsStock.getOwnerId() + "_" + wmsStock.getGoodsCode());
            if (wmsGoods == null) {
                errorMsg.append(I18nUtil.getMessage("WMS_F23EC17F", LocaleContextHolder.getLocale())).append(wmsStock.getOwnerName()).append("_").append(I18nUtil.getMessage("WMS_7A0AE730", LocaleContextHolder.getLocale())).append(vo.getGoodsName()).append("_").append(I18nUtil.getMessage("WMS_D854AD37", LocaleContextHolder.getLocale())).append(vo.getGoodsCode()).append(I18nUtil.getMessage("WMS_D7D11654", LocaleContextHolder.getLocale())).append("<br/>");
                continue;
            }
            wmsStock.setGoodsId(wmsGoods.getId());
            wmsStock.setGoodsName(wmsGoods.getGoodsName());
            wmsStock.setMeasure(wmsGoods.getMeasure());
            // This lookup cannot be null because rows with an unknown location were skipped above.
            String regionId = locationMap.get(vo.getLocationCode()).getRegionId();
            wmsStock.setRegionId(regionId);
            wmsStock.setInTime(LocalDateTime.now());
            list.add(wmsStock);
        }

        Set<String> goodsCode = list.stream().map(WmsStock::getGoodsCode).collect(Collectors.toSet());
        LambdaQueryWrapper<WmsStock> lambdaQueryWrapper = LambdaQueryWrapperUtil.handleInWrapper(Wrappers.lambdaQuery(WmsStock.class), WmsStock::getGoodsCode, goodsCode);
        List<WmsStock> wmsStocks = this.list(lambdaQueryWrapper);
        Map<String, WmsStock> stringWmsStockMap = new HashMap<>();
        for (WmsStock item : wmsStocks) {
            // The key concatenates project, location, goods, owner batch and goods state with no
            // separator. Line 329 must build new-row keys the same way, or no match is found.
            stringWmsStockMap.put(item.getProjectId() + item.getLocationId() + item.getGoodsId() + item.getOwnerBatchNo()
                    + item.getGoodsState(), item);
        }
        List<WmsStock> saveOrUpdateList = new ArrayList<>();

        list.forEach(row -> {
            String projectId = row.getProjectId();
            String locationId = row.getLocationId();
            String goodsId = row.getGoodsId();
            String ownerBatchNo = row.getOwnerBatchNo();
            String goodsState = row.getGoodsState();
            String key = projectId + locationId + goodsId + ownerBatchNo + goodsState;
            if (stringWmsStockMap.containsKey(key)) {
                WmsStock existingStock = stringWmsStockMap.get(key);
                // The matched stock object is changed in place and saved with summed quantities.
                // Its id makes the batch save update it instead of inserting.
                existingStock.setTotalQty(existingStock.getTotalQty() + row.getTotalQty());
                existingStock.setOutLockQty(existingStock.getOutLockQty() + row.getOutLockQty());
                existingStock.setFrozenQty(existingStock.getFrozenQty() + row.getFrozenQty());
                existingStock.setStocktakeQty(existingStock.getStocktakeQty() + row.getStocktakeQty());
                saveOrUpdateList.add(existingStock);
            } else {
                saveOrUpdateList.add(row);
            }

        });
        // Errors from every row are collected before this point, so the caller sees all bad rows
        // at once. Nothing is saved if any row failed.
        if (errorMsg.length() > 0) {
            throw new BaseException(errorMsg.toString());
        }
        this.saveOrUpdateBatch(saveOrUpdateList);
        // An empty string is the success result. Failures are raised as exceptions.
        return "";
    }
}
