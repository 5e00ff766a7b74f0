package com.branovik.store.manager.impl;

import cn.hutool.core.bean.BeanUtil;
import cn.hutool.core.collection.CollUtil;
import cn.hutool.core.lang.Assert;

import com.baomidou.mybatisplus.core.conditions.query.LambdaQueryWrapper;
import com.baomidou.mybatisplus.core.toolkit.Wrappers;
import com.branovik.base.exception.BaseException;
import com.branovik.base.generator.BatchNoGenerator;
import com.branovik.base.i18n.I18nUtil;
import com.branovik.base.manager.impl.ProjectBaseManagerImpl;
import com.branovik.base.util.BeanUtils;
import com.branovik.base.util.LambdaQueryWrapperUtil;
import com.branovik.base.util.StringUtil;
import com.branovik.store.dao.WmsStockDao;
import com.branovik.store.manager.WmsCargoLocationsManager;
import com.branovik.store.manager.WmsGoodsManager;
import com.branovik.store.manager.WmsPartnerManager;
import com.branovik.store.manager.WmsProjectManager;
import com.branovik.store.manager.WmsProjectOwnerManager;
import com.branovik.store.manager.WmsStockManager;
import com.branovik.store.model.WmsCargoLocations;
import com.branovik.store.model.WmsGoods;
import com.branovik.store.model.WmsPartner;
import com.branovik.store.model.WmsProject;
import com.branovik.store.model.WmsProjectOwner;
import com.branovik.store.model.WmsStock;
import com.branovik.store.vo.WmsStockImportVO;
import java.time.LocalDateTime;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.function.Function;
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
    WmsProjectManager wmsProjectManager;

    @Resource
    WmsPartnerManager wmsPartnerManager;

    @Resource
    WmsGoodsManager wmsGoodsManager;

    @Resource
    BatchNoGenerator batchNoGenerator;

    @Resource
    WmsProjectOwnerManager wmsProjectOwnerManager;


    /**
     * The whole import is one transaction, rolled back on any exception, including checked ones.
     */
    @Transactional(rollbackFor = Exception.class)
    @Override
    public String importData(List<WmsStockImportVO> data) {
        this.checkImportPoNoAndPlanNo(data);
        StringBuilder errorMsg = new StringBuilder();
        // 校验箱号/toteId是否在库存中存在
        List<String> boxNoList = data.stream().filter(item -> StringUtil.isNotEmpty(item.getBoxNo()))
            .map(WmsStockImportVO::getBoxNo)
            .collect(Collectors.toList());
        if (BeanUtils.isNotEmpty(boxNoList)) {
            // 先检查有没有重复的箱号/toteId
            Assert.isTrue(boxNoList.size() == boxNoList.stream().distinct().count(),
                I18nUtil.getMessage("WMS_8709EF81", LocaleContextHolder.getLocale()));

            // Box numbers are split into chunks of 1000, each its own IN clause joined by OR, so
            // no single IN list exceeds 1000 values. For example, 2500 numbers become IN lists of
            // 1000, 1000 and 500. Only stock with a total quantity above zero counts as a clash.
            List<WmsStock> list = this.list(new LambdaQueryWrapper<WmsStock>().gt(WmsStock::getTotalQty, 0)
                .and(w -> CollUtil.split(boxNoList, 1000)
                    .forEach(boxNoListPart ->
                        w.or().in(WmsStock::getBoxNo, boxNoListPart)
                    )));
            // Any box number still holding stock aborts the whole import, and the message lists
            // the clashing numbers.
            Assert.isTrue(BeanUtils.isEmpty(list),
                I18nUtil.getMessage("WMS_636F18C1", LocaleContextHolder.getLocale())+ list.stream()
                    .map(WmsStock::getBoxNo)
                    .collect(Collectors.joining(",")));
        }
        // 小批量查询一次
        Set<String> projectCodeList = data.stream().map(WmsStockImportVO::getProjectCode).collect(Collectors.toSet());
        LambdaQueryWrapper<WmsProject> wmsProjectLambdaQueryWrapper = LambdaQueryWrapperUtil.handleInWrapper(Wrappers.lambdaQuery(WmsProject.class), WmsProject::getProjectCode, projectCodeList);
        List<WmsProject> wmsProjectList = wmsProjectManager.list(wmsProjectLambdaQueryWrapper);
        Set<String> projectIdList = wmsProjectList.stream().map(WmsProject::getId).collect(Collectors.toSet());
        // If codes repeat, the first match is kept; the same applies to the owner, location and
        // goods maps.
        Map<String, WmsProject> projectMap = wmsProjectList.stream().collect(Collectors.toMap(WmsProject::getProjectCode, Function.identity(), (oldValue, newValue) -> oldValue));
        // 根据项目获取所属库存粒度配置
        Map<String, String> projectStockGranularity = wmsProjectManager.getProjectStockGranularity(new ArrayList<>(projectIdList));

        // 小批量查询一次
        Set<String> ownerCodeList = data.stream().map(WmsStockImportVO::getOwnerCode).collect(Collectors.toSet());
        LambdaQueryWrapper<WmsPartner> wmsOwnerLambdaQueryWrapper = LambdaQueryWrapperUtil.handleInWrapper(Wrappers.lambdaQuery(WmsPartner.class), WmsPartner::getPartnerCode, ownerCodeList);
        List<WmsPartner> wmsOwnerList = wmsPartnerManager.list(wmsOwnerLambdaQueryWrapper);
        Map<String, WmsPartner> ownerMap = wmsOwnerList.stream().collect(Collectors.toMap(WmsPartner::getPartnerCode, Function.identity(), (oldValue, newValue) -> oldValue));
        // 小批量查询一次
        Set<String> locationCodeList = data.stream().map(WmsStockImportVO::getLocationCode).collect(Collectors.toSet());
        LambdaQueryWrapper<WmsCargoLocations> wmsLocationLambdaQueryWrapper = LambdaQueryWrapperUtil.handleInWrapper(Wrappers.lambdaQuery(WmsCargoLocations.class), WmsCargoLocations::getCode, locationCodeList);
        List<WmsCargoLocations> wmsLocationList = wmsCargoLocationsManager.list(wmsLocationLambdaQueryWrapper);
        Map<String, WmsCargoLocations> locationMap = wmsLocationList.stream().collect(Collectors.toMap(WmsCargoLocations::getCode, Function.identity(), (oldValue, newValue) -> oldValue));
        // 批号生成
        String batchNo = batchNoGenerator.generate();
        // 作业范围-通过项目id进行查询
        LambdaQueryWrapper<WmsProjectOwner> wmsProjectOwnerLambdaQueryWrapper = LambdaQueryWrapperUtil.handleInWrapper(Wrappers.lambdaQuery(WmsProjectOwner.class), WmsProjectOwner::getProjectId, projectIdList);
        List<WmsProjectOwner> wmsProjectOwners = wmsProjectOwnerManager.list(wmsProjectOwnerLambdaQueryWrapper);
        // 批量获取货品信息
        Set<String> goodsCodeList = data.stream().map(WmsStockImportVO::getGoodsCode).collect(Collectors.toSet());
        LambdaQueryWrapper<WmsGoods> wmsGoodsLambdaQueryWrapper = LambdaQueryWrapperUtil.handleInWrapper(Wrappers.lambdaQuery(WmsGoods.class), WmsGoods::getGoodsCode, goodsCodeList);
        List<WmsGoods> wmsGoodsList = wmsGoodsManager.list(wmsGoodsLambdaQueryWrapper);
        // Goods are keyed by owner id plus code, because the same goods code can exist under
        // several owners. Example: owner o1 with code G7 gives o1_G7. The lookup in step5 builds
        // the same form.
        Map<String, WmsGoods> goodsMap = wmsGoodsList.stream().collect(Collectors.toMap(item -> item.getOwnerId() + "_" + item.getGoodsCode(), Function.identity(), (oldValue, newValue) -> oldValue));
        // step1 取出货品code/货主code/货品状态/项目code/库位code缺一不可的校验

        List<WmsStockImportVO> stockImportVOList = data.stream().filter(item ->
                StringUtil.isNotEmpty(item.getGoodsCode())
            && StringUtil.isNotEmpty(item.getOwnerCode())
            && StringUtil.isNotEmpty(item.getGoodsState())
            && StringUtil.isNotEmpty(item.getProjectCode())
            && StringUtil.isNotEmpty(item.getLocationCode()))
            .collect(Collectors.toList());
        // With no complete row, the list stays empty, and the check after the loop throws this
        // message.
        if (stockImportVOList.isEmpty()) {
            errorMsg.append(I18nUtil.getMessage("WMS_332994D2", LocaleContextHolder.getLocale()));
        }
        // step1 按项目库存粒度的唯一键分组，重复的数据后续合并数量
        Map<String, List<WmsStockImportVO>> calRepeatStockMap = stockImportVOList.stream().collect(Collectors.groupingBy(item -> {
            WmsProject wmsProject1 = projectMap.get(item.getProjectCode());
            Assert.isTrue(BeanUtils.isNotEmpty(wmsProject1), String.format(I18nUtil.getMessage("WMS_EAC52F66", LocaleContextHolder.getLocale()), item.getProjectCode()));
            String stockGranularity = projectStockGranularity.get(wmsProject1.getId());
            return item.getUniqueKey(stockGranularity);
        }));
        // The lambda below appends through the alias; both names refer to the same list.
        List<WmsStockImportVO> prepareData = new ArrayList<>();
        List<WmsStockImportVO> finalPrepareData = prepareData;
        calRepeatStockMap.forEach((key, value) -> {
            // A key with a single row is kept unchanged.
            if (value.size() == 1) {
                finalPrepareData.addAll(value);
            } else {
                WmsStockImportVO wmsStockImportVO = value.get(0);
                // Rows after the first are summed into a fresh object, then added onto the first
                // row, which is the one kept. Example: three rows with total quantities 5, 3 and 2
                // leave the first row at 10; the other rows are dropped.
                WmsStockImportVO summary = value.subList(1, value.size())
                    .stream()
                    .reduce(new WmsStockImportVO(), (acc, item) -> {
                        acc.setTotalQty(acc.getTotalQty() + item.getTotalQty());
                        acc.setOutLockQty(acc.getOutLockQty() + item.getOutLockQty());
                        acc.setFrozenQty(acc.getFrozenQty() + item.getFrozenQty());
                        acc.setStocktakeQty(acc.getStocktakeQty() + item.getStocktakeQty());
                        return acc;
                    });
                wmsStockImportVO.setTotalQty(wmsStockImportVO.getTotalQty() + summary.getTotalQty());
                wmsStockImportVO.setOutLockQty(wmsStockImportVO.getOutLockQty() + summary.getOutLockQty());
                wmsStockImportVO.setFrozenQty(wmsStockImportVO.getFrozenQty() + summary.getFrozenQty());
                wmsStockImportVO.setStocktakeQty(wmsStockImportVO.getStocktakeQty() + summary.getStocktakeQty());
                finalPrepareData.add(wmsStockImportVO);
            }
        });
        List<WmsStock> list = new ArrayList<>();
        for (WmsStockImportVO wmsStockImportVO : prepareData) {
            if (StringUtil.isEmpty(wmsStockImportVO.getGoodsCode()) ||
                StringUtil.isEmpty(wmsStockImportVO.getOwnerCode())
            ) {
                continue;
            } else {
                // step2 检查货品状态是否存在
                if (StringUtil.isEmpty(wmsStockImportVO.getGoodsState())) {
                    errorMsg.append(I18nUtil.getMessage("WMS_77C3EE0E", LocaleContextHolder.getLocale())).append(wmsStockImportVO.getGoodsState()).append(I18nUtil.getMessage("WMS_281BADA7", LocaleContextHolder.getLocale())).append("<br/>");
                    continue;
                }
            }
            // Only a null owner batch number gets the generated one, so every such row in this
            // import shares a single batch number. An empty string is kept as given.
            if (wmsStockImportVO.getOwnerBatchNo() == null) {
                wmsStockImportVO.setOwnerBatchNo(batchNo);
            }
            // step2 校验货主是否存在
            WmsStock wmsStock = new WmsStock();
            BeanUtil.copyProperties(wmsStockImportVO, wmsStock);
            WmsPartner wmsPartner = ownerMap.get(wmsStockImportVO.getOwnerCode());
            if (wmsPartner == null) {
                errorMsg.append(I18nUtil.getMessage("WMS_DD3DDD33", LocaleContextHolder.getLocale())).append(wmsStockImportVO.getOwnerCode()).append(I18nUtil.getMessage("WMS_D7D11654", LocaleContextHolder.getLocale())).append("<br/>");
                continue;
            } else {
                // step2 校验项目是否存在
                if (!projectMap.containsKey(wmsStockImportVO.getProjectCode())) {
                    errorMsg.append(I18nUtil.getMessage("WMS_DD837E5E", LocaleContextHolder.getLocale())).append(wmsStockImportVO.getProjectCode()).append(I18nUtil.getMessage("WMS_D7D11654", LocaleContextHolder.getLocale())).append("<br/>");
                    continue;
                }
                wmsStock.setOwnerId(wmsPartner.getId());
                wmsStock.setOwnerName(wmsPartner.getPartnerName());
                // step3 校验货主和项目有没有关系
                List<WmsProjectOwner> wmsProjectOwners1 = wmsProjectOwners.stream().filter(item -> item.getOwnerId().equals(wmsPartner.getId())).collect(Collectors.toList());
                if (wmsProjectOwners1.isEmpty()) {
                    errorMsg.append(I18nUtil.getMessage("WMS_DD3DDD33", LocaleContextHolder.getLocale())).append(wmsStockImportVO.getOwnerCode()).append(I18nUtil.getMessage("WMS_D7D11654", LocaleContextHolder.getLocale())).append("<br/>");
                    continue;
                } else {
                    // step3 有关系后校验项目是否存在（前面的匹配是根据包含和项目code，那就有可能是项目不属于这个货主也被筛选出来了）
                    Set<String> projectIdSet = wmsProjectOwners1.stream().map(WmsProjectOwner::getProjectId).collect(Collectors.toSet());
                    // The project must both be linked to this owner and carry the row's project
                    // code. The code match alone could pick a project of another owner.
                    List<WmsProject> collect = wmsProjectList.stream().filter(item -> projectIdSet.contains(item.getId()) && item.getProjectCode().equals(wmsStockImportVO.getProjectCode())).collect(Collectors.toList());
                    // This branch does not skip the row. The error still blocks saving at the
                    // final error check.
                    if (collect.isEmpty()) {
                        errorMsg.append(I18nUtil.getMessage("WMS_7285F79E", LocaleContextHolder.getLocale())).append(wmsStockImportVO.getProjectCode()).append(I18nUtil.getMessage("WMS_136BCDFC", LocaleContextHolder.getLocale())).append(wmsStockImportVO.getOwnerCode()).append("<br/>");
                    } else {
                        WmsProject wmsProject = collect.get(0);
                        wmsStock.setProjectId(wmsProject.getId());
                        wmsStock.setProjectName(wmsProject.getProjectName());
                        wmsStock.setWhcenterId(wmsProject.getWhcenterId());
                        wmsStock.setWhcenterName(wmsProject.getWhcenterName());
                    }
                }
            }
            // step4 校验库位是否存在
            WmsCargoLocations wmsCargoLocations = locationMap.get(wmsStockImportVO.getLocationCode());
            if (wmsCargoLocations == null) {
                errorMsg.append(I18nUtil.getMessage("WMS_C60C66C9", LocaleContextHolder.getLocale())).append(wmsStockImportVO.getLocationCode()).append(I18nUtil.getMessage("WMS_64992CD1", LocaleContextHolder.getLocale())).append("<br/>");
                continue;
            }
            wmsStock.setLocationId(wmsCargoLocations.getId());
            wmsStock.setLocationCode(wmsCargoLocations.getCode());
            // step5 根据货主和货品编码匹配货品信息
            WmsGoods wmsGoods = goodsMap.get(wmsStock.getOwnerId() + "_" + wmsStock.getGoodsCode());
            if(wmsGoods == null) {
                errorMsg.append(I18nUtil.getMessage("WMS_F23EC17F", LocaleContextHolder.getLocale())).append(wmsStock.getOwnerName()).append("_").append(I18nUtil.getMessage("WMS_43C77947", LocaleContextHolder.getLocale())).append(wmsStock.getProjectName()).append("_").append(I18nUtil.getMessage("WMS_7A0AE730", LocaleContextHolder.getLocale())).append(wmsStockImportVO.getGoodsName()).append("_").append(I18nUtil.getMessage("WMS_D854AD37", LocaleContextHolder.getLocale())).append(wmsStockImportVO.getGoodsCode()).append(I18nUtil.getMessage("WMS_D7D11654", LocaleContextHolder.getLocale())).append("<br/>");
                continue;
            }
            wmsStock.setGoodsId(wmsGoods.getId());
            wmsStock.setGoodsName(wmsGoods.getGoodsName());
            wmsStock.setMeasure(wmsGoods.getMeasure());
            // Never null here, because rows without a location were skipped above.
            String regionId = locationMap.get(wmsStockImportVO.getLocationCode()).getRegionId();
            wmsStock.setRegionId(regionId);
            wmsStock.setInTime(LocalDateTime.now());
            list.add(wmsStock);
        }
        // This is an early exit only when no row is usable. Otherwise the LPN check still runs,
        // and any collected error throws before anything is saved.
        if (list.isEmpty() && errorMsg.length() > 0) {
            throw new BaseException(errorMsg.toString());
        }

        // step6 此处一次性查询当前含有的货品，减少对数据库访问次数
        Set<String> goodsCode = list.stream().map(WmsStock::getGoodsCode).collect(Collectors.toSet());
        // Existing stock is loaded in one query by goods code and, when any row has an LPN number,
        // also restricted by those LPN numbers.
        LambdaQueryWrapper<WmsStock> lambdaQueryWrapper = LambdaQueryWrapperUtil.handleInWrapper(Wrappers.lambdaQuery(WmsStock.class), WmsStock::getGoodsCode, goodsCode);


        // 判断一下是否存在lpnNo为空的,有lpnNo的话也将其作为查询条件
        Set<String> lpnNos = list.stream().map(WmsStock::getLpnNo).filter(StringUtil::isNotEmpty).collect(Collectors.toSet());
        if (!lpnNos.isEmpty()) {
            LambdaQueryWrapperUtil.handleInWrapper(lambdaQueryWrapper, WmsStock::getLpnNo, lpnNos);
        }
        List<WmsStock> wmsStocks = this.list(lambdaQueryWrapper);
        // This toMap has no merge function, so two existing stock rows with the same granularity
        // key make it throw IllegalStateException, which aborts the whole import.
        Map<String, WmsStock> stringWmsStockMap = wmsStocks.stream().collect(
                Collectors.toMap(item -> {
                    String stockGranularity = projectStockGranularity.get(item.getProjectId());
                    return item.getUniqueKey(stockGranularity);
                }, item -> item)
        );
        List<WmsStock> saveOrUpdateList = new ArrayList<>();
        // Holds existing stock plus the new rows. Merged rows are the same objects as in the map,
        // so the LPN check below sees their summed quantities.
        List<WmsStock> checkStockList = new ArrayList<>(wmsStocks);
        // step7 按项目配置的库存粒度匹配已有库存，不存在的直接新增，存在的就进行累加
        list.forEach(item -> {
            String stockGranularity = projectStockGranularity.get(item.getProjectId());
            String key = item.getUniqueKey(stockGranularity);
            if (stringWmsStockMap.containsKey(key)) {
                WmsStock wmsStock1 = stringWmsStockMap.get(key);
                wmsStock1.setTotalQty(wmsStock1.getTotalQty() + item.getTotalQty());
                wmsStock1.setOutLockQty(wmsStock1.getOutLockQty() + item.getOutLockQty());
                wmsStock1.setFrozenQty(wmsStock1.getFrozenQty() + item.getFrozenQty());
                wmsStock1.setStocktakeQty(wmsStock1.getStocktakeQty() + item.getStocktakeQty());
                // The LPN number is always taken from the import row, even when empty. The box
                // number is replaced only when the row gives one.
                wmsStock1.setLpnNo(item.getLpnNo());
                if (StringUtil.isNotEmpty(item.getBoxNo())) {
                    wmsStock1.setBoxNo(item.getBoxNo());
                }
                saveOrUpdateList.add(wmsStock1);
            } else {
                saveOrUpdateList.add(item);
                checkStockList.add(item);
            }
        });

        // An LPN with usable quantity must sit in a single location. Example: LPN L1 found in
        // locations A-01 and B-02 adds an error naming both.
        Map<String, List<WmsStock>> lpnNoStock = checkStockList.stream().filter(item -> item.getUsageQty() > 0 && StringUtil.isNotEmpty(item.getLpnNo())).collect(Collectors.groupingBy(WmsStock::getLpnNo));
        lpnNoStock.forEach((lpnNo, wmsStockList) -> {
            Set<String> locationCodeSet = wmsStockList.stream().map(WmsStock::getLocationCode).collect(Collectors.toSet());
            if (locationCodeSet.size() > 1) {
                errorMsg.append(I18nUtil.getMessage("WMS_90262FD8", LocaleContextHolder.getLocale())).append(lpnNo)
                    .append(I18nUtil.getMessage("WMS_726A042A", LocaleContextHolder.getLocale()))
                    .append(locationCodeSet.toString());
            }
        });
        if (errorMsg.length() > 0) {
            throw new BaseException(errorMsg.toString());
        }
        // step8 执行保存
        this.saveOrUpdateBatch(saveOrUpdateList);
        // step9 创建历史
        this.addImportStockHistory(saveOrUpdateList, stringWmsStockMap, projectStockGranularity);
        // An empty string means success; every failure is thrown.
        return "";
    }

}
