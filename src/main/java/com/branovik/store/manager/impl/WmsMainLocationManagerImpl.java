/*
 * Stores and queries main-location rows, each tying a goods item to a location code, location type
 * and sub stock, on top of the inherited base manager. The two save methods first reject any
 * request that puts two MAIN entries in one sub stock, then delete the goods' existing rows and
 * insert the submitted ones in one transaction. The import path resolves every code in the rows
 * against the current warehouse, checks project–owner links, goods ownership and MAIN uniqueness,
 * and only then builds and writes the rows. The other methods are plain filtered reads by goods
 * ids or codes.
 */
package com.branovik.store.manager.impl;

import cn.hutool.core.bean.BeanUtil;
import cn.hutool.core.lang.Assert;
import cn.hutool.core.util.StrUtil;

import com.baomidou.mybatisplus.core.conditions.query.LambdaQueryWrapper;
import com.baomidou.mybatisplus.core.toolkit.Wrappers;
import com.google.common.base.Objects;
import com.branovik.base.context.WmsContext;
import com.branovik.base.i18n.I18nUtil;
import com.branovik.base.manager.impl.BaseManagerImpl;
import com.branovik.base.query.FieldRelation;
import com.branovik.base.query.QueryFilter;
import com.branovik.base.query.QueryOP;
import com.branovik.base.util.BeanUtils;
import com.branovik.base.util.StringUtil;
import com.branovik.store.dao.WmsMainLocationDao;
import com.branovik.store.enums.MainLocationTypeEnum;
import com.branovik.store.manager.WmsCargoLocationsManager;
import com.branovik.store.manager.WmsGoodsManager;
import com.branovik.store.manager.WmsMainLocationManager;
import com.branovik.store.manager.WmsPartnerManager;
import com.branovik.store.manager.WmsProjectManager;
import com.branovik.store.manager.WmsProjectOwnerManager;
import com.branovik.store.manager.WmsWhcenterSubinvManager;
import com.branovik.store.model.WmsCargoLocations;
import com.branovik.store.model.WmsGoods;
import com.branovik.store.model.WmsMainLocation;
import com.branovik.store.model.WmsPartner;
import com.branovik.store.model.WmsProject;
import com.branovik.store.model.WmsProjectOwner;
import com.branovik.store.model.WmsWhcenterSubinv;
import com.branovik.store.vo.BatchSaveMainLocationVO;
import com.branovik.store.vo.SaveMainLocationVO;
import com.branovik.store.vo.WmsMainLocationImportVO;

import java.lang.reflect.InvocationTargetException;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.stream.Collectors;

import javax.annotation.Resource;

import org.springframework.context.i18n.LocaleContextHolder;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

/**
 * <p>
 * 主库位表 服务实现类
 * </p>
 *
 */
@Service
public class WmsMainLocationManagerImpl extends BaseManagerImpl<WmsMainLocationDao, WmsMainLocation> implements WmsMainLocationManager {

    /**
     * Used by id in the batch save and by code, scoped to the current warehouse, during import.
     */
    @Resource
    WmsGoodsManager wmsGoodsManager;

    /**
     * Partners are looked up by code during import; their ids become the row's ownerId and are
     * checked against project links and goods owners.
     */
    @Resource
    WmsPartnerManager wmsPartnerManager;

    @Resource
    WmsProjectManager wmsProjectManager;

    /**
     * Only used to confirm that every imported main location code exists as a cargo location code.
     */
    @Resource
    WmsCargoLocationsManager wmsCargoLocationManager;

    @Resource
    WmsWhcenterSubinvManager wmsWhcenterSubinvManager;

    /**
     * Holds the project–owner links that each imported project and partner pair must match.
     */
    @Resource
    WmsProjectOwnerManager wmsProjectOwnerManager;

    /**
     * Supplies the current warehouse id, requested with true for the code lookups and with false
     * for the sub-stock check and the saved whcenterId.
     */
    @Resource
    WmsContext wmsContext;

    // 导入查询分组
    private static final String IMPORT_QUERY_GROUP = "import";
    /**
     * Parameter keys added to every import lookup filter: the current warehouse id and an isAdmin
     * flag set to true.
     */
    private static final String PARAM_WHCENTER_ID = "whcenterId";
    private static final String PARAM_IS_ADMIN = "isAdmin";
    /**
     * Column names given to the import's IN filters for goods, partner and project codes.
     */
    private static final String FIELD_GOODS_CODE = "GOODS_CODE_";
    private static final String FIELD_PARTNER_CODE = "PARTNER_CODE_";
    private static final String FIELD_PROJECT_CODE = "PROJECT_CODE_";

    @Override
    public WmsMainLocation getDetail(String id) {
        return get(id);
    }

    /**
     * Delegates to the inherited saveOrUpdate inside a transaction, with no validation of its own.
     */
    @Transactional
    @Override
    public void createOrUpdate(WmsMainLocation wmsMainLocation) {
        saveOrUpdate(wmsMainLocation);
    }

    /**
     * Returns only MAIN-type rows for the given goods ids; rows of other types are left out.
     */
    @Override
    public List<WmsMainLocation> listMainLocation(List<String> goodsIds) {
        LambdaQueryWrapper<WmsMainLocation> wrapper = Wrappers.<WmsMainLocation>lambdaQuery()
                .in(WmsMainLocation::getGoodsId, goodsIds)
                .eq(WmsMainLocation::getLocationType, MainLocationTypeEnum.MAIN.getCode());
        return this.list(wrapper);
    }

    @Transactional
    @Override
    public void saveMainLocation(SaveMainLocationVO vo) {

        //校验同一个子库存只能设置一个主库位
        Map<String, List<SaveMainLocationVO.Detail>> collect = vo.getDetailList().stream().filter(f->Objects.equal(f.getLocationType(), MainLocationTypeEnum.MAIN.getCode())).collect(Collectors.groupingBy(SaveMainLocationVO.Detail::getSubStockCode));
        // Only MAIN details are grouped, so any number of other-type details may share a sub
        // stock. Example: MAIN in S1, MAIN in S1, other in S1 gives group S1 size 2 and the
        // request is rejected.
        boolean b = collect.entrySet().stream().anyMatch(entry -> entry.getValue().size() > 1);
        if(vo.getDetailList().size()>0 && b){
            // Thrown before the delete, so a rejected request leaves the stored rows unchanged.
            throw new RuntimeException(I18nUtil.getMessage("WMS_52E62887", LocaleContextHolder.getLocale()));
        }
        LambdaQueryWrapper<WmsMainLocation> queryChainWrapper = Wrappers.<WmsMainLocation>lambdaQuery()
                .eq(WmsMainLocation::getGoodsId, vo.getGoodsId());
        // Deletes every row of this goods, of any type or sub stock, so the submitted list becomes
        // the complete set; an empty list clears the goods.
        this.remove(queryChainWrapper);
        List<WmsMainLocation> list = new ArrayList<>();
        vo.getDetailList().forEach(
                detail -> {
                    // Detail fields are copied first; the goods id and code from the request are
                    // then set over them.
                    WmsMainLocation one = BeanUtil.copyProperties(detail, WmsMainLocation.class);
                    one.setGoodsId(vo.getGoodsId());
                    one.setGoodsCode(vo.getGoodsCode());
                    list.add(one);
                }
        );
        // Runs in the same transaction as the delete, so an exception raised here also rolls back
        // the removal.
        this.saveBatch(list);
    }

    @Transactional
    @Override
    public void batchSaveMainLocation(BatchSaveMainLocationVO vo) {
        //校验同一个子库存只能设置一个主库位
        Map<String, List<BatchSaveMainLocationVO.Detail>> collect = vo.getDetailList().stream().filter(f->Objects.equal(f.getLocationType(), MainLocationTypeEnum.MAIN.getCode()))
                .collect(Collectors.groupingBy(BatchSaveMainLocationVO.Detail::getSubStockCode));
        // Same one-MAIN-per-sub-stock rule as the single save, applied to the shared detail list.
        boolean b = collect.entrySet().stream().anyMatch(entry -> entry.getValue().size() > 1);
        if(vo.getDetailList().size()>0 && b){
            throw new RuntimeException(I18nUtil.getMessage("WMS_52E62887", LocaleContextHolder.getLocale()));
        }
        // Goods ids with no matching goods get no new rows, although their old rows are still
        // deleted below by id.
        List<WmsGoods> wmsGoods = wmsGoodsManager.listByIds(vo.getGoodsIds());
        LambdaQueryWrapper<WmsMainLocation> queryChainWrapper = Wrappers.<WmsMainLocation>lambdaQuery()
                .in(WmsMainLocation::getGoodsId, vo.getGoodsIds());
        this.remove(queryChainWrapper);
        List<WmsMainLocation> list = new ArrayList<>();
        wmsGoods.forEach(
                wmsGood -> {
                    // A fresh copy of the details is made per goods because each entity gets its
                    // own goodsId; with 3 goods and 2 details, 6 rows are inserted.
                    List<WmsMainLocation> mainLocations = BeanUtil.copyToList(vo.getDetailList(), WmsMainLocation.class);
                    mainLocations.forEach(
                            mainLocation -> {
                                mainLocation.setGoodsCode(wmsGood.getGoodsCode());
                                mainLocation.setGoodsId(wmsGood.getId());
                            }
                    );
                    list.addAll(mainLocations);
                }
        );
        this.saveBatch(list);
    }

    /**
     * The goods code condition always applies; the type and sub-stock conditions are dropped when
     * StringUtil.isNotEmpty is false for them.
     */
    @Override
    public List<WmsMainLocation> listByGoodsCodesAndSubStockCode(List<String> goodsCodes, String subStockCode, String mainLocationType) {
        LambdaQueryWrapper<WmsMainLocation> wrapper = Wrappers.<WmsMainLocation>lambdaQuery()
                .in(WmsMainLocation::getGoodsCode, goodsCodes)
                .eq(StringUtil.isNotEmpty(mainLocationType), WmsMainLocation::getLocationType, mainLocationType)
                .eq(StringUtil.isNotEmpty(subStockCode), WmsMainLocation::getSubStockCode, subStockCode);
        return this.list(wrapper);
    }

    /**
     * Same as the code-based lookup, but matching on goods ids.
     */
    @Override
    public List<WmsMainLocation> listByGoodsIdsAndSubStockCode(List<String> goodsIds, String subStockCode, String mainLocationType) {
        LambdaQueryWrapper<WmsMainLocation> wrapper = Wrappers.<WmsMainLocation>lambdaQuery()
                .in(WmsMainLocation::getGoodsId, goodsIds)
                .eq(StringUtil.isNotEmpty(mainLocationType), WmsMainLocation::getLocationType, mainLocationType)
                .eq(StringUtil.isNotEmpty(subStockCode), WmsMainLocation::getSubStockCode, subStockCode);
        return this.list(wrapper);
    }

    @Override
    public void importDataByImportSystem(List<WmsMainLocationImportVO> wmsMainLocationImportVOList) {
        // The lists keep duplicates and feed the IN filters; the sets are reduced below by
        // removing found codes, leaving only missing ones.
        List<String> mainLocationList = wmsMainLocationImportVOList.stream().map(WmsMainLocationImportVO::getMainLocationCode).collect(Collectors.toList());
        Set<String> mainLocationSet = new HashSet<>(mainLocationList);
        List<String> goodsCodeList = wmsMainLocationImportVOList.stream().map(WmsMainLocationImportVO::getGoodsCode).collect(Collectors.toList());
        Set<String> goodsSet = new HashSet<>(goodsCodeList);
        List<String> projectCodeList = wmsMainLocationImportVOList.stream().map(WmsMainLocationImportVO::getProjectCode).collect(Collectors.toList());
        Set<String> projectSet = new HashSet<>(projectCodeList);
        List<String> ownerCodeList = wmsMainLocationImportVOList.stream().map(WmsMainLocationImportVO::getPartnerCode).collect(Collectors.toList());
        Set<String> ownerSet = new HashSet<>(ownerCodeList);
        List<String> subStockList = wmsMainLocationImportVOList.stream().map(WmsMainLocationImportVO::getSubStockCode).collect(Collectors.toList());
        Set<String> subStockSet = new HashSet<>(subStockList);
        // 校验主库位的存在性
        LambdaQueryWrapper<WmsCargoLocations> cargoLocationsLambdaQueryWrapper = new LambdaQueryWrapper<>();
        cargoLocationsLambdaQueryWrapper.in(WmsCargoLocations::getCode, mainLocationList);
        List<WmsCargoLocations> dbCargoLocationsList = wmsCargoLocationManager.list(cargoLocationsLambdaQueryWrapper);
        Set<String> dbMainLocationSet = dbCargoLocationsList.stream().map(WmsCargoLocations::getCode).collect(Collectors.toSet());
        // Example: imported L1 and L2, database has L1, so the set becomes {L2} and the assertion
        // fails with the message followed by L2.
        mainLocationSet.removeAll(dbMainLocationSet);
        Assert.isTrue(mainLocationSet.isEmpty(), I18nUtil.getMessage("WMS_B46635AE", LocaleContextHolder.getLocale()) + String.join(",", mainLocationSet));
        //  校验物料在仓库下的存在性 - 使用带权限解析的批量查询
        QueryFilter<WmsGoods> queryFilter = QueryFilter.build();
        queryFilter.addFilter(FIELD_GOODS_CODE, goodsCodeList, QueryOP.IN, FieldRelation.AND, IMPORT_QUERY_GROUP);
        // Fetched once and shared by the goods, partner and project filters.
        String currentWhcenterId = wmsContext.getCurrentWhcenterId(true);
        queryFilter.addParams(PARAM_WHCENTER_ID, currentWhcenterId);
        queryFilter.addParams(PARAM_IS_ADMIN, true);
        List<WmsGoods> dbGoodsList = wmsGoodsManager.query(queryFilter).getRows();
        // 创建物料编码到物料的映射和存在集合
        Map<String, WmsGoods> dbGoodsMap = dbGoodsList.stream()
                .collect(Collectors.toMap(WmsGoods::getGoodsCode, v -> v, (existing, replacement) -> existing));
        Set<String> dbGoodsCodeSet = dbGoodsList.stream().map(WmsGoods::getGoodsCode).collect(Collectors.toSet());
        goodsSet.removeAll(dbGoodsCodeSet);
        Assert.isTrue(goodsSet.isEmpty(), I18nUtil.getMessage("WMS_D62A15C6", LocaleContextHolder.getLocale()) + String.join(",", goodsSet));
        // 校验货主在仓库下的存在性 - 使用带权限解析的批量查询
        QueryFilter<WmsPartner> partnerQueryFilter = QueryFilter.build();
        partnerQueryFilter.addFilter(FIELD_PARTNER_CODE, ownerCodeList, QueryOP.IN, FieldRelation.AND, IMPORT_QUERY_GROUP);
        partnerQueryFilter.addParams(PARAM_WHCENTER_ID, currentWhcenterId);
        partnerQueryFilter.addParams(PARAM_IS_ADMIN, true);
        List<WmsPartner> dbPartnerList = wmsPartnerManager.query(partnerQueryFilter).getRows();
        // 创建货主编码到货主的映射和存在集合
        Map<String, WmsPartner> dbPartnerMap = dbPartnerList.stream()
                .collect(Collectors.toMap(WmsPartner::getPartnerCode, v -> v, (existing, replacement) -> existing));
        Set<String> dbPartnerCodeSet = dbPartnerList.stream().map(WmsPartner::getPartnerCode).collect(Collectors.toSet());
        ownerSet.removeAll(dbPartnerCodeSet);
        Assert.isTrue(ownerSet.isEmpty(), I18nUtil.getMessage("WMS_F0E42CAF", LocaleContextHolder.getLocale()) + String.join(",", ownerSet));
        // 校验项目在仓库下的存在性 - 使用带权限解析的批量查询
        QueryFilter<WmsProject> projectQueryFilter = QueryFilter.build();
        projectQueryFilter.addFilter(FIELD_PROJECT_CODE, projectCodeList, QueryOP.IN, FieldRelation.AND, IMPORT_QUERY_GROUP);
        projectQueryFilter.addParams(PARAM_WHCENTER_ID, currentWhcenterId);
        projectQueryFilter.addParams(PARAM_IS_ADMIN, true);
        List<WmsProject> dbProjectList = wmsProjectManager.query(projectQueryFilter).getRows();
        // 创建项目编码到项目的映射和存在集合
        Map<String, WmsProject> dbProjectMap = dbProjectList.stream()
                .collect(Collectors.toMap(WmsProject::getProjectCode, v -> v, (existing, replacement) -> existing));
        Set<String> dbProjectCodeSet = dbProjectList.stream().map(WmsProject::getProjectCode).collect(Collectors.toSet());
        projectSet.removeAll(dbProjectCodeSet);
        Assert.isTrue(projectSet.isEmpty(), I18nUtil.getMessage("WMS_CF0E6F2E", LocaleContextHolder.getLocale()) + String.join(",", projectSet));

        // 校验子库存在仓库下的存在性
        String whcenterId = wmsContext.getCurrentWhcenterId(false);
        LambdaQueryWrapper<WmsWhcenterSubinv> wrap = new LambdaQueryWrapper<WmsWhcenterSubinv>()
                .eq(WmsWhcenterSubinv::getStatus, 1)
                .eq(StrUtil.isNotBlank(whcenterId), WmsWhcenterSubinv::getWhcenterId, whcenterId);
        List<WmsWhcenterSubinv> subinvlist = wmsWhcenterSubinvManager.list(wrap);
        Set<String> dbSubStockSet = subinvlist.stream().map(WmsWhcenterSubinv::getSubCode).collect(Collectors.toSet());
        subStockSet.removeAll(dbSubStockSet);
        Assert.isTrue(subStockSet.isEmpty(), I18nUtil.getMessage("WMS_04EB718D", LocaleContextHolder.getLocale()) + String.join(",", subStockSet));
        // 校验项目与货主的关联关系
        List<String> projectIdList = dbProjectList.stream().map(WmsProject::getId).distinct().collect(Collectors.toList());
        List<String> ownerIdList = dbPartnerList.stream().map(WmsPartner::getId).distinct().collect(Collectors.toList());
        LambdaQueryWrapper<WmsProjectOwner> projectOwnerQuery = new LambdaQueryWrapper<WmsProjectOwner>()
                .in(WmsProjectOwner::getProjectId, projectIdList)
                .in(WmsProjectOwner::getOwnerId, ownerIdList);
        List<WmsProjectOwner> dbProjectOwnerList = wmsProjectOwnerManager.list(projectOwnerQuery);
        Set<String> dbProjectOwnerPairSet = dbProjectOwnerList.stream()
                .map(po -> po.getProjectId() + ":" + po.getOwnerId())
                .collect(Collectors.toSet());
        // 检查导入数据中的项目-货主组合校验
        List<String> invalidProjectOwnerPairs = new ArrayList<>();
        for (WmsMainLocationImportVO vo : wmsMainLocationImportVOList) {
            // These lookups rely on the earlier assertions having confirmed that every project and
            // partner code was found.
            String projectId = dbProjectMap.get(vo.getProjectCode()).getId();
            String ownerId = dbPartnerMap.get(vo.getPartnerCode()).getId();
            if (!dbProjectOwnerPairSet.contains(projectId + ":" + ownerId)) {
                invalidProjectOwnerPairs.add(vo.getProjectCode() + "项目与" + vo.getPartnerCode() + "货主不存在关联关系");
            }
        }
        if (!invalidProjectOwnerPairs.isEmpty()) {
            // Messages are de-duplicated, so repeated rows with the same bad pair appear once,
            // joined by a full-width semicolon.
            throw new RuntimeException(String.join("；", invalidProjectOwnerPairs.stream().distinct().collect(Collectors.toList())));
        }
        // 检查导入数据中的物料-货主组合校验
        List<String> invalidGoodsOwnerPairs = new ArrayList<>();
        for (WmsMainLocationImportVO vo : wmsMainLocationImportVOList) {
            String goodsOwnerId = dbGoodsMap.get(vo.getGoodsCode()).getOwnerId();
            String partnerId = dbPartnerMap.get(vo.getPartnerCode()).getId();
            // The goods' ownerId must equal the partner id; two null values count as equal.
            if (!Objects.equal(goodsOwnerId, partnerId)) {
                invalidGoodsOwnerPairs.add(vo.getGoodsCode() + "物料不属于" + vo.getPartnerCode() + "货主");
            }
        }
        if (!invalidGoodsOwnerPairs.isEmpty()) {
            throw new RuntimeException(String.join("；", invalidGoodsOwnerPairs.stream().distinct().collect(Collectors.toList())));
        }
        // ==================== 校验：同一个子库存只能设置一个主库位 ====================
        // 第一步：检查导入数据中的重复子库存编码
        Map<String, List<WmsMainLocationImportVO>> subStockGroupMap = wmsMainLocationImportVOList.stream()
                .collect(Collectors.groupingBy(v -> v.getGoodsCode() + ":" + v.getSubStockCode()));
        // 检查是否存在同一子库存有多个主库位
        boolean hasDuplicateInImport = subStockGroupMap.entrySet().stream()
                .anyMatch(entry -> entry.getValue().size() > 1);
        if (hasDuplicateInImport) {
            throw new RuntimeException("同一个个子库存只能设置一个主库位");
        }
        // 第二步：查询数据库中已存在的主库位
        List<String> subStockCodeList = wmsMainLocationImportVOList.stream()
                .map(WmsMainLocationImportVO::getSubStockCode)
                .distinct()
                .collect(Collectors.toList());
        // A goods that already has a MAIN location in one of its imported sub stocks rejects the
        // whole import, so the import only adds new main locations and never replaces existing
        // ones.
        LambdaQueryWrapper<WmsMainLocation> existsQuery = Wrappers.<WmsMainLocation>lambdaQuery()
                .in(WmsMainLocation::getSubStockCode, subStockCodeList)
                .eq(WmsMainLocation::getLocationType, MainLocationTypeEnum.MAIN.getCode());
        // The database is queried by sub stock and MAIN type only, then filtered in memory to
        // goods and sub-stock pairs present in the import.
        List<WmsMainLocation> existingMainLocations = this.list(existsQuery).stream()
                .filter(m -> subStockGroupMap.containsKey(m.getGoodsCode() + ":" + m.getSubStockCode())).collect(Collectors.toList());
        if (existingMainLocations != null && !existingMainLocations.isEmpty()) {
            Set<String> existingSubStockCodes = existingMainLocations.stream()
                    .map(WmsMainLocation::getSubStockCode)
                    .collect(Collectors.toSet());

            // Lists each affected sub stock code once, since a set collects them.
            throw new RuntimeException("同一个个子库存只能设置一个主库位，已存在主库位的子库存：" + String.join(",", existingSubStockCodes));
        }

        List<WmsMainLocation> wmsMainLocationList = new ArrayList<>();
        // Every check above has passed before any row is built.
        wmsMainLocationImportVOList.stream().forEach(wmsMainLocationImportVO -> {
            try {
                WmsMainLocation wmsMainLocation = new WmsMainLocation();
                // Non-null import fields are copied first; the fields set after this override
                // anything the copy wrote.
                BeanUtils.copyNotNullProperties(wmsMainLocation, wmsMainLocationImportVO);
                // Ids and project name come from the maps built during validation, not from the
                // import row.
                wmsMainLocation.setOwnerId(dbPartnerMap.get(wmsMainLocationImportVO.getPartnerCode()).getId());
                wmsMainLocation.setProjectName(dbProjectMap.get(wmsMainLocationImportVO.getProjectCode()).getProjectName());
                wmsMainLocation.setProjectId(dbProjectMap.get(wmsMainLocationImportVO.getProjectCode()).getId());
                wmsMainLocation.setGoodsId(dbGoodsMap.get(wmsMainLocationImportVO.getGoodsCode()).getId());
                wmsMainLocation.setWhcenterId(wmsContext.getCurrentWhcenterId(false));
                wmsMainLocation.setLocationCode(wmsMainLocationImportVO.getMainLocationCode());
                // Imported rows are always stored as MAIN, whatever the import data holds.
                wmsMainLocation.setLocationType(MainLocationTypeEnum.MAIN.getCode());
                wmsMainLocation.setSubStockCode(wmsMainLocationImportVO.getSubStockCode());
                wmsMainLocation.setSafetyStockQty(Long.valueOf(wmsMainLocationImportVO.getSafetyStockQty()));
                wmsMainLocationList.add(wmsMainLocation);
            } catch (IllegalAccessException e) {
                // The checked reflection exceptions from the copy are wrapped as unchecked, since
                // the lambda cannot throw them.
                throw new RuntimeException(e);
            } catch (InvocationTargetException e) {
                throw new RuntimeException(e);
            }
        });
        // All rows are written in one batch call after the last check.
        this.saveOrUpdateBatch(wmsMainLocationList);
    }

    /**
     * Unlike listMainLocation, this returns rows of every location type.
     */
    @Override
    public List<WmsMainLocation> listByGoodsIds(List<String> goodsIds) {
        LambdaQueryWrapper<WmsMainLocation> wrapper = Wrappers.<WmsMainLocation>lambdaQuery()
                .in(WmsMainLocation::getGoodsId, goodsIds);
        return this.list(wrapper);
    }


    /**
     * Single-goods form of listByGoodsIds, with no type filter.
     */
    @Override
    public List<WmsMainLocation> listByGoodsId(String goodsId) {
        LambdaQueryWrapper<WmsMainLocation> wrapper = Wrappers.<WmsMainLocation>lambdaQuery()
                .eq(WmsMainLocation::getGoodsId, goodsId);
        return this.list(wrapper);
    }
}
