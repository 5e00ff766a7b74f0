/*
 * Keeps the packaging rows of goods in step with each goods' isPackConf flag. Every write path
 * stores or removes WmsGoodsPackage rows first and then calls wmsGoodsManager.updateIsPackConf.
 * The flag therefore follows the row count: 1 once a goods has packages, 0 when a delete leaves it
 * none. Single saves, per-goods replacement and Excel import each run in one transaction together
 * with that flag update. The import resolves partner, goods and material codes into ids before any
 * row is written, so a bad code fails the call before anything is stored.
 */
package com.branovik.store.manager.impl;

import cn.hutool.core.bean.BeanUtil;
import cn.hutool.core.util.StrUtil;

import com.baomidou.mybatisplus.core.conditions.query.LambdaQueryWrapper;
import com.branovik.base.i18n.I18nUtil;
import com.branovik.base.manager.impl.BaseManagerImpl;
import com.branovik.base.util.BeanUtils;
import com.branovik.base.util.LambdaQueryWrapperUtil;
import com.branovik.base.util.StringUtil;
import com.branovik.store.dao.WmsGoodsPackageDao;
import com.branovik.store.manager.WmsGoodsManager;
import com.branovik.store.manager.WmsGoodsPackageManager;
import com.branovik.store.manager.WmsPackagingGoodsManager;
import com.branovik.store.manager.WmsPartnerManager;
import com.branovik.store.model.WmsGoods;
import com.branovik.store.model.WmsGoodsPackage;
import com.branovik.store.model.WmsPackagingGoods;
import com.branovik.store.model.WmsPartner;
import com.branovik.store.vo.WmsGoodsPackageExcelVO;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.function.Function;
import java.util.stream.Collectors;

import javax.annotation.Resource;

import org.springframework.context.i18n.LocaleContextHolder;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;
import org.springframework.util.Assert;

/**
 * <p>
 * 物料包装内容 服务实现类；保存、删除后同步货物的包装信息是否配置（isPackConf）
 * </p>
 */
@Service
public class WmsGoodsPackageManagerImpl extends BaseManagerImpl<WmsGoodsPackageDao, WmsGoodsPackage> implements WmsGoodsPackageManager {
    /**
     * Receives the isPackConf updates and, in importData, answers the goods lookup.
     */
    @Resource
    WmsGoodsManager wmsGoodsManager;
    /**
     * Used only by importData, to turn partner codes into partner rows.
     */
    @Resource
    WmsPartnerManager wmsPartnerManager;
    /**
     * Used only by importData, to turn material codes into packaging material ids.
     */
    @Resource
    WmsPackagingGoodsManager wmsPackagingGoodsManager;

    @Override
    public WmsGoodsPackage getDetail(String id) {
        return get(id);
    }

    @Override
    @Transactional
    public void createOrUpdate(WmsGoodsPackage wmsGoodsPackage) {
        // Inserts when the id is empty and otherwise updates. Even on an update the parent goods
        // is marked configured, since it has at least this package.
        saveOrUpdate(wmsGoodsPackage);
        wmsGoodsManager.updateIsPackConf(Collections.singletonList(wmsGoodsPackage.getParentGoodsId()), 1);
    }

    /**
     * With materialCode and materialName of the packaging material.
     */
    @Override
    public List<WmsGoodsPackage> getListByGoodsId(String goodsId) {
        return baseMapper.selectByParentGoodsId(goodsId);
    }

    @Override
    @Transactional
    public void deleteByIds(List<String> ids) {
        // Parent goods ids must be read before removeByIds, because the rows are gone afterwards.
        // The set keeps a goods shared by several deleted packages only once.
        Set<String> goodsIds = listByIds(ids).stream().map(WmsGoodsPackage::getParentGoodsId).collect(Collectors.toSet());
        removeByIds(ids);
        // Goods left without a package are no longer configured.
        list(LambdaQueryWrapperUtil.handleInWrapper(new LambdaQueryWrapper<WmsGoodsPackage>(), WmsGoodsPackage::getParentGoodsId, goodsIds))
                .forEach(item -> goodsIds.remove(item.getParentGoodsId()));
        // Example: goods A has p1 and p2, goods B has p3. Deleting p1 and p3 starts with {A, B};
        // p2 still points to A, so only B is set to 0.
        wmsGoodsManager.updateIsPackConf(goodsIds, 0);
    }

    @Override
    public void deleteByGoodsIds(List<String> goodsIds) {
        // Removes every package of the given goods in one statement and does not touch their
        // isPackConf flags.
        remove(new LambdaQueryWrapper<WmsGoodsPackage>().in(WmsGoodsPackage::getParentGoodsId, goodsIds));
    }

    /**
     * Rows with an id are updated, rows without one added, and the goods' other packages removed.
     */
    @Override
    @Transactional
    public void saveByGoodsId(String goodsId, List<WmsGoodsPackage> packages) {
        // The goods id from the argument replaces any parent id the rows carried.
        packages.forEach(item -> item.setParentGoodsId(goodsId));
        // Only rows that already carry an id count as kept. New rows have no id yet, and running
        // the delete before the save keeps them out of its reach.
        List<String> keepIds = packages.stream().map(WmsGoodsPackage::getId).filter(StringUtil::isNotEmpty).collect(Collectors.toList());
        // notIn is applied only when keepIds has entries, avoiding an empty NOT IN; with none
        // kept, every package of the goods is removed. Example: stored p1, p2, p3 and incoming p1
        // plus one new row give keepIds [p1], so p2 and p3 are removed, p1 is updated and the new
        // row is inserted.
        remove(new LambdaQueryWrapper<WmsGoodsPackage>().eq(WmsGoodsPackage::getParentGoodsId, goodsId)
                .notIn(!keepIds.isEmpty(), WmsGoodsPackage::getId, keepIds));
        saveOrUpdateBatch(packages);
        // An empty list leaves the goods with no packages, so the flag drops to 0.
        wmsGoodsManager.updateIsPackConf(Collections.singletonList(goodsId), packages.isEmpty() ? 0 : 1);
    }

    /**
     * Rows name the owner, the finished product and the packaging material by code. The import
     * replaces the packages the products have in the imported sub-inventories.
     */
    @Override
    @Transactional(rollbackFor = Exception.class)
    public void importData(List<WmsGoodsPackageExcelVO> excelVOList) {
        // Any failed Assert throws IllegalArgumentException, which rollbackFor = Exception.class
        // turns into a rollback. All the checks run before the first write. An empty list fails
        // here.
        Assert.isTrue(BeanUtils.isNotEmpty(excelVOList), I18nUtil.getMessage("WMS_799C9DAA", LocaleContextHolder.getLocale()));
        // Every row needs all three codes; one blank code rejects the whole file.
        Assert.isTrue(excelVOList.stream().noneMatch(item -> StringUtil.isEmpty(item.getPartnerCode()) || StringUtil.isEmpty(item.getGoodsCode())
                || StringUtil.isEmpty(item.getMaterialCode())), I18nUtil.getMessage("WMS_CB327B3E", LocaleContextHolder.getLocale()));
        Set<String> partnerCodes = excelVOList.stream().map(WmsGoodsPackageExcelVO::getPartnerCode).collect(Collectors.toSet());
        Map<String, WmsPartner> partnerMap = wmsPartnerManager.queryPartnerMapByCodes(partnerCodes);
        // Unknown codes are collected so the message can list them all, joined by commas, e.g.
        // P7,P9.
        List<String> notExist = partnerCodes.stream().filter(code -> !partnerMap.containsKey(code)).collect(Collectors.toList());
        Assert.isTrue(notExist.isEmpty(), String.format(I18nUtil.getMessage("WMS_7554690D", LocaleContextHolder.getLocale()), String.join(",", notExist)));

        // Goods come from one query: finished products (flag 1) whose owner is one of the found
        // partners and whose code is one of the imported codes. This matches every owner-code
        // pairing, so the per-row key lookup below decides which pairs really occur.
        LambdaQueryWrapper<WmsGoods> goodsWrapper = LambdaQueryWrapperUtil.handleInWrapper(new LambdaQueryWrapper<WmsGoods>().eq(WmsGoods::getFinishedProduct, 1),
                WmsGoods::getOwnerId, partnerMap.values().stream().map(WmsPartner::getId).collect(Collectors.toList()));
        LambdaQueryWrapperUtil.handleInWrapper(goodsWrapper, WmsGoods::getGoodsCode, excelVOList.stream().map(WmsGoodsPackageExcelVO::getGoodsCode).collect(Collectors.toSet()));
        // When two goods share a unique key, the first one read is kept.
        Map<String, WmsGoods> goodsMap = wmsGoodsManager.list(goodsWrapper).stream().collect(Collectors.toMap(WmsGoods::getUniqueKey, Function.identity(), (k1, k2) -> k1));
        Map<String, WmsPackagingGoods> materialMap = wmsPackagingGoodsManager.list(LambdaQueryWrapperUtil.handleInWrapper(new LambdaQueryWrapper<WmsPackagingGoods>(),
                        WmsPackagingGoods::getCode, excelVOList.stream().map(WmsGoodsPackageExcelVO::getMaterialCode).collect(Collectors.toSet())))
                .stream().collect(Collectors.toMap(WmsPackagingGoods::getCode, Function.identity(), (k1, k2) -> k1));

        List<WmsGoodsPackage> packages = new ArrayList<>();
        for (WmsGoodsPackageExcelVO item : excelVOList) {
            // The partner lookup cannot be null here, because every code passed the check above.
            // The key is the owner id and the goods code joined by a colon (owner 101 and code G1
            // give 101:G1). It must have the same form as WmsGoods.getUniqueKey for a row to be
            // found.
            WmsGoods goods = goodsMap.get(StrUtil.join(":", partnerMap.get(item.getPartnerCode()).getId(), item.getGoodsCode()));
            Assert.notNull(goods, String.format(I18nUtil.getMessage("WMS_74470F0A", LocaleContextHolder.getLocale()), item.getPartnerCode(), item.getGoodsCode()));
            // Materials are matched by code alone, across all owners; the partner code appears
            // only in the error message.
            WmsPackagingGoods material = materialMap.get(item.getMaterialCode());
            Assert.notNull(material, String.format(I18nUtil.getMessage("WMS_06E7F9EA", LocaleContextHolder.getLocale()), item.getPartnerCode(), item.getMaterialCode()));
            // Copies the same-named properties of the row, including the sub-inventory used by the
            // delete below; the two ids are then set from the resolved records.
            WmsGoodsPackage goodsPackage = BeanUtil.copyProperties(item, WmsGoodsPackage.class);
            goodsPackage.setParentGoodsId(goods.getId());
            goodsPackage.setMaterialId(material.getId());
            packages.add(goodsPackage);
        }
        Set<String> goodsIds = packages.stream().map(WmsGoodsPackage::getParentGoodsId).collect(Collectors.toSet());
        // The goods set and the sub-inventory set are matched independently. With goods A in S1
        // and goods B in S2 imported, the packages of both A and B in both S1 and S2 are removed.
        remove(new LambdaQueryWrapper<WmsGoodsPackage>().in(WmsGoodsPackage::getParentGoodsId, goodsIds)
                .in(WmsGoodsPackage::getSubInventory, packages.stream().map(WmsGoodsPackage::getSubInventory).collect(Collectors.toSet())));
        // Rows are only inserted, so two identical Excel rows give two packages.
        saveBatch(packages);
        // Every imported goods now has at least one package.
        wmsGoodsManager.updateIsPackConf(goodsIds, 1);
    }
}
