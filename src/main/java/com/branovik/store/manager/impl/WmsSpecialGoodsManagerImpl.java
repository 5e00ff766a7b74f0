/*
 * Checks, imports and edits special-goods records, each tied to one goods item and its owner
 * partner, on top of the base manager's CRUD. Single saves reject a second record for the same
 * goods id. Batch imports first check required fields, then look up owner partners by code and
 * goods by owner and code, copy the resolved ids and goods name into each row, and save everything
 * in one transaction. A separate pre-import check gathers problems per spreadsheet row instead of
 * throwing, so the caller can show every faulty row at once.
 */
package com.branovik.store.manager.impl;

import cn.hutool.core.collection.CollUtil;
import cn.hutool.core.text.CharSequenceUtil;
import cn.hutool.core.util.StrUtil;

import com.baomidou.mybatisplus.core.conditions.query.LambdaQueryWrapper;
import com.baomidou.mybatisplus.core.conditions.query.QueryWrapper;
import com.baomidou.mybatisplus.core.conditions.update.UpdateWrapper;
import com.baomidou.mybatisplus.core.toolkit.Wrappers;
import com.branovik.base.i18n.I18nUtil;
import com.branovik.base.manager.impl.BaseManagerImpl;
import com.branovik.base.model.CommonResult;
import com.branovik.base.query.FieldRelation;
import com.branovik.base.query.QueryField;
import com.branovik.base.query.QueryFilter;
import com.branovik.base.query.QueryOP;
import com.branovik.base.util.BeanUtils;
import com.branovik.base.util.StringUtil;
import com.branovik.store.dao.WmsSpecialGoodsDao;
import com.branovik.store.manager.WmsGoodsManager;
import com.branovik.store.manager.WmsPartnerManager;
import com.branovik.store.manager.WmsSpecialGoodsManager;
import com.branovik.store.model.WmsGoods;
import com.branovik.store.model.WmsPartner;
import com.branovik.store.model.WmsSpecialGoods;
import com.branovik.store.vo.WmsSpecialGoodsExcelVO;
import com.branovik.store.vo.WmsSpecialUpdateVO;

import io.jsonwebtoken.lang.Assert;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;
import java.util.function.Function;
import java.util.stream.Collectors;

import javax.annotation.Resource;

import org.springframework.context.i18n.LocaleContextHolder;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

/**
 *
 * <pre>
 * 描述：物料套装表 业务服务类实现
 * </pre>
 */
@Service
public class WmsSpecialGoodsManagerImpl extends BaseManagerImpl<WmsSpecialGoodsDao, WmsSpecialGoods> implements WmsSpecialGoodsManager {

    /**
     * Used to resolve goods by owner and code, and to list goods by code during the import check.
     */
    @Resource
    WmsGoodsManager wmsGoodsManager;

    /**
     * Used to resolve owner partners by partner code or by id.
     */
    @Resource
    WmsPartnerManager wmsPartnerManager;

    /**
     * 获取详情
     *
     * @param id 数据id
     * @return 数据详情
     */
    @Override
    public WmsSpecialGoods getDetail(String id) {
        return get(id);
    }

    /**
     * 创建或者更新
     *
     * @param wmsSpecialGoods 新实体
     */
    @Override
    @Transactional
    public void createOrUpdate(WmsSpecialGoods wmsSpecialGoods) {
        // Both assertions throw IllegalArgumentException before any lookup, so a record without
        // goods id or goods code never reaches the database.
        Assert.isTrue(StringUtil.isNotEmpty(wmsSpecialGoods.getGoodsId()),I18nUtil.getMessage("WMS_315533ED", LocaleContextHolder.getLocale()));
        Assert.isTrue(StringUtil.isNotEmpty(wmsSpecialGoods.getGoodsCode()),I18nUtil.getMessage("WMS_CEB42505", LocaleContextHolder.getLocale()));
        // Goods id is the uniqueness key: at most one special-goods record may exist per goods.
        WmsSpecialGoods dbSpecialGoods = getByGoodsId(wmsSpecialGoods.getGoodsId());
        // Rejects a create (no id) when a record already exists for the goods, and an update whose
        // id differs from the stored one. For example, with record 7 stored for goods G, saving id
        // 7 passes, while saving with no id or id 9 throws.
        if (BeanUtils.isNotEmpty(dbSpecialGoods) && (StringUtil.isEmpty(wmsSpecialGoods.getId()) || !dbSpecialGoods.getId().equals(wmsSpecialGoods.getId()))) {
            throw new RuntimeException(I18nUtil.getMessage("WMS_91CA02E3", LocaleContextHolder.getLocale()));
        }
        saveOrUpdate(wmsSpecialGoods);
    }

    /**
     * 删除实体
     *
     * @param ids 待删除的数据id列表
     */
    @Override
    public void deleteByIds(List<String> ids) {
        super.removeByIds(ids);
    }

    /**
     * The whole batch shares one transaction; any exception, checked or not, rolls back every row
     * written so far.
     */
    @Transactional(rollbackFor = Exception.class)
    @Override
    public boolean saveOrUpdateBatch(Collection<WmsSpecialGoods> entityList) {
        try {
            // A null or empty collection skips all work and still returns true.
            if (BeanUtils.isNotEmpty(entityList)) {
                // Collects rows missing any of the eight import fields; goods id is not among them
                // because it is filled in from the goods master data further down.
                List<WmsSpecialGoods> emptyList = entityList.stream().filter(item -> StringUtil.isEmpty(item.getGoodsCode())
                        || StringUtil.isEmpty(item.getOwnerCode()) || BeanUtils.isEmpty(item.getState())
                        || BeanUtils.isEmpty(item.getType()) || BeanUtils.isEmpty(item.getOrderUnitQty())
                        || BeanUtils.isEmpty(item.getOrderUnit()) || BeanUtils.isEmpty(item.getDeliveryUnitQty())
                        || BeanUtils.isEmpty(item.getDeliveryUnit())).collect(Collectors.toList());
                Assert.isTrue(CollUtil.isEmpty(emptyList), I18nUtil.getMessage("WMS_9B220C02", LocaleContextHolder.getLocale()));
                // Each distinct owner code is looked up once, in one call.
                List<String> partnerCodes = entityList.stream().map(WmsSpecialGoods::getOwnerCode).filter(CharSequenceUtil::isNotBlank).distinct().collect(Collectors.toList());
                List<WmsPartner> partnerList = wmsPartnerManager.listByCodes(partnerCodes);
                // Assumes listByCodes returns at most one partner per code, since toMap without a
                // merge function throws IllegalStateException on a duplicate key.
                Map<String, WmsPartner> partnerMap = partnerList.stream().collect(Collectors.toMap(WmsPartner::getPartnerCode, Function.identity()));
                // Codes asked for but not returned are joined for the message; with codes [A, B,
                // C] and partners found for A and C, the text is "B".
                String notExistPartnerCodes = partnerCodes.stream().filter(f->!partnerMap.keySet().contains(f)).collect(Collectors.joining(","));
                Assert.isTrue(StringUtil.isEmpty(notExistPartnerCodes),I18nUtil.getMessage("WMS_00CFEFD4", LocaleContextHolder.getLocale())+notExistPartnerCodes);
                // Throws if a row's goods code is not found under its owner, so the loop below
                // only runs on rows whose goods exist.
                Map<String, WmsGoods> goodsMap = getGoodsMap(entityList,partnerMap);
                entityList.forEach(item -> {
                    String ownerId = partnerMap.get(item.getOwnerCode()).getId();
                    // The key has the form ownerId:goodsCode, for example owner id P1 and code
                    // G100 give "P1:G100", and must match the key under which getGoodsMap stored
                    // the goods.
                    String uniqueKey = StrUtil.join(":", ownerId, item.getGoodsCode());
                    WmsGoods wmsGoods = goodsMap.get(uniqueKey);
                    // Goods id, owner id and goods name always come from master data and overwrite
                    // whatever the import row carried.
                    item.setGoodsId(wmsGoods.getId());
                    item.setOwnerId(ownerId);
                    item.setGoodsName(wmsGoods.getGoodsName());
                });
                List<String> goodsIds = entityList.stream().map(WmsSpecialGoods::getGoodsId).collect(Collectors.toList());
                // A row for goods that already have a record updates that record.
                Map<String, String> dbIdMap = list(new LambdaQueryWrapper<WmsSpecialGoods>().in(WmsSpecialGoods::getGoodsId, goodsIds)).stream()
                        .collect(Collectors.toMap(WmsSpecialGoods::getGoodsId, WmsSpecialGoods::getId, (v1, v2) -> v1));
                // Rows with no stored record keep their own id, which may be null; the base batch
                // save then inserts them instead of updating.
                entityList.forEach(item -> item.setId(dbIdMap.getOrDefault(item.getGoodsId(), item.getId())));
                // Calls the base implementation on purpose; calling this override again would
                // recurse.
                super.saveOrUpdateBatch(entityList);
            }
            return true;
        } catch (Throwable e) {
            throw e;
        }
    }

    /**
     * Builds a map from goods unique key to goods for every owner in the batch, and fails with
     * IllegalArgumentException if a row's owner or goods code cannot be resolved.
     */
    private Map<String, WmsGoods> getGoodsMap(Collection<WmsSpecialGoods> importDatas,Map<String, WmsPartner> partnerMap) {
        Map<String, WmsGoods> goodsMap = new HashMap<>();
        importDatas.forEach(importData -> {
            WmsPartner wmsPartner = partnerMap.get(importData.getOwnerCode());
            // Spring's Assert throws IllegalArgumentException here; the owner code is put into the
            // localized message through String.format.
            org.springframework.util.Assert.isTrue(BeanUtils.isNotEmpty(wmsPartner), String.format(I18nUtil.getMessage("WMS_5F6079A3", LocaleContextHolder.getLocale()), importData.getOwnerCode()));
            importData.setOwnerId(partnerMap.get(importData.getOwnerCode()).getId());
        });
        // Grouping by owner code means one goods query per owner, not one per row.
        Map<String, List<WmsSpecialGoods>> goodsCodeMap = importDatas.stream().collect(Collectors.groupingBy(WmsSpecialGoods::getOwnerCode));
        goodsCodeMap.forEach((ownerCode, importDataList) -> {
            String ownerId = partnerMap.get(ownerCode).getId();
            // Owners with an empty id are skipped, so their rows neither add goods nor get the
            // missing-code check.
            if (StringUtil.isNotEmpty(ownerId) && BeanUtils.isNotEmpty(importDataList)) {
                // Codes are deduplicated in a set, so a code repeated across rows is queried once.
                Set<String> goodsCodeList = importDataList.stream().map(WmsSpecialGoods::getGoodsCode).filter(CharSequenceUtil::isNotBlank).collect(Collectors.toSet());
                List<WmsGoods> goodsList = wmsGoodsManager.listByCodes(ownerId, goodsCodeList);
                goodsList.forEach(goods -> {
                    // A later goods with the same unique key replaces the earlier one.
                    goodsMap.put(goods.getUniqueKey(), goods);
                });
                Set<String> ownerGoodsCodes = goodsList.stream().map(WmsGoods::getGoodsCode).collect(Collectors.toSet());
                // Every row whose code is absent from the owner's goods is listed, so a code
                // missing in two rows appears twice in the message.
                String notExistGoodsCodes = importDataList.stream().filter(f->!ownerGoodsCodes.contains(f.getGoodsCode())).map(WmsSpecialGoods::getGoodsCode).collect(Collectors.joining(","));
                // All rows in the group share one owner code, so the partner name of the first row
                // names the owner for the whole group.
                Assert.isTrue(StringUtil.isEmpty(notExistGoodsCodes),String.format(I18nUtil.getMessage("WMS_BA29F8DE", LocaleContextHolder.getLocale()),partnerMap.get(importDataList.get(0).getOwnerCode()).getPartnerName(),notExistGoodsCodes));
            }
        });
        return goodsMap;
    }

    /**
     * 批量更新
     *
     * @param vo 待更新的数据列表
     */
    @Override
    public void updateBatch(WmsSpecialUpdateVO vo) {
        // Writes order unit, order unit quantity and delivery unit quantity onto every record
        // whose id is in the list; the delivery unit and all other columns stay as stored.
        UpdateWrapper<WmsSpecialGoods> updateWrapper = new UpdateWrapper<>();
        updateWrapper.lambda().set(WmsSpecialGoods::getOrderUnit, vo.getOrderUnit())
                .set(WmsSpecialGoods::getOrderUnitQty, vo.getOrderUnitQty())
                .set(WmsSpecialGoods::getDeliveryUnitQty, vo.getDeliveryUnitQty())
                .in(WmsSpecialGoods::getId, vo.getIds());
        update(updateWrapper);
    }

    /**
     * 根据物料id获取套装额外信息
     *
     * @param goodsId 物料id
     * @return 数据
     */
    @Override
    public WmsSpecialGoods getByGoodsId(String goodsId) {
        // Matches on the raw column name; returns null when no record has this goods id, which
        // createOrUpdate relies on to allow a create.
        return this.getOne(new QueryWrapper<WmsSpecialGoods>().eq("GOODS_ID_", goodsId));
    }

    /**
     * 根据物料id列表查找已有的信息
     *
     * @param goodsIds 物料id列表
     * @param type 套装类型
     * @return        已存在的套装信息
     */
    @Override
    public List<WmsSpecialGoods> listByGoodsIds(List<String> goodsIds, String type) {
        // 物料id按每1000个一组拆分后用or拼接
        LambdaQueryWrapper<WmsSpecialGoods> wrapper = Wrappers.lambdaQuery(WmsSpecialGoods.class)
                .eq(WmsSpecialGoods::getType, type)
                .and(CollUtil.isNotEmpty(goodsIds), w -> CollUtil.split(goodsIds, 1000).forEach(ids -> w.or().in(WmsSpecialGoods::getGoodsId, ids)));
        // With 2,500 ids the condition becomes three IN lists of 1,000, 1,000 and 500 joined by OR
        // inside one bracket, ANDed with the type; an empty id list adds no goods filter, so every
        // record of that type is returned.
        return this.list(wrapper);
    }

    /**
     * Checks parsed spreadsheet rows without saving; messages are collected per row index, and the
     * result only carries a value when at least one row failed.
     */
    @Override
    public CommonResult<Map<String, String>> checkImportSpecialGoodsData(List<WmsSpecialGoodsExcelVO> importDatas) {
        List<String> goodsCodes = importDatas.stream()
                .map(WmsSpecialGoodsExcelVO::getGoodsCode)
                .filter(CharSequenceUtil::isNotBlank)
                .distinct()
                .collect(Collectors.toList());
        // Skips the query when no row has a goods code, so no empty IN list is sent.
        List<WmsSpecialGoods> wmsSpecialGoodsList = goodsCodes.isEmpty() ? new ArrayList<>() : this.list(new LambdaQueryWrapper<WmsSpecialGoods>()
                .in(WmsSpecialGoods::getGoodsCode, goodsCodes));
        Set<String> dbSpecialGoodsSet = new HashSet<>();
        if(!wmsSpecialGoodsList.isEmpty()){
            // Existing records are matched by goods code alone, not by owner.
            dbSpecialGoodsSet = wmsSpecialGoodsList.stream().map(WmsSpecialGoods::getGoodsCode).collect(Collectors.toSet());
        }
        Map<String,String> errorMsgMap = new HashMap<>();
        QueryFilter<WmsGoods> queryFilter = QueryFilter.build();
        List<QueryField> queryFields = new ArrayList<>();
        queryFields.add(new QueryField("goodsCode", goodsCodes, QueryOP.IN,FieldRelation.AND));
        queryFilter.setQuerys(queryFields);
        List<WmsGoods> goodsList = wmsGoodsManager.listGoods(queryFilter).getRows();
        Map<String, Set<String>> goodsOwnerCodeMap = new HashMap<>();
        if(CollUtil.isNotEmpty(goodsList)){
            List<String> ownerIds = goodsList.stream()
                    .map(WmsGoods::getOwnerId)
                    .distinct()
                    .collect(Collectors.toList());
            List<WmsPartner> partnerList = wmsPartnerManager.list(new LambdaQueryWrapper<WmsPartner>()
                    .in(WmsPartner::getId, ownerIds));

            // Keyed by partner id; like the code map above, this assumes the id list holds no
            // duplicates.
            Map<String, WmsPartner> partnerMap = partnerList.stream()
                    .collect(Collectors.toMap(WmsPartner::getId, Function.identity()));

            // Keyed by goods code. When the same code exists under several owners, every
            // partner code is kept, so rows are checked against all of those owners.
            goodsOwnerCodeMap = goodsList.stream()
                    .filter(goods -> {
                        // Goods whose owner id has no partner row are dropped, which keeps the
                        // lookup on the partner inside the mapping below from ever being null.
                        WmsPartner partner = partnerMap.get(goods.getOwnerId());
                        return BeanUtils.isNotEmpty(partner);
                    })
                    .collect(Collectors.groupingBy(
                            WmsGoods::getGoodsCode,
                            Collectors.mapping(goods -> {
                                WmsPartner partner = partnerMap.get(goods.getOwnerId());
                                return partner.getPartnerCode();
                            }, Collectors.toSet())
                    ));
        }
        // First pass: checks the eight required fields and writes one formatted message per row
        // listing every missing field.
        for(int i = 0;i<importDatas.size();i++){
            WmsSpecialGoodsExcelVO item = importDatas.get(i);
            List<String> errorFields = new ArrayList<>();
            if(StrUtil.isBlank(item.getGoodsCode())){
                errorFields.add(I18nUtil.getMessage("WMS_AEBF78F8", LocaleContextHolder.getLocale()));
            }
            if(StrUtil.isBlank(item.getOwnerCode())){
                errorFields.add(I18nUtil.getMessage("WMS_DE999115", LocaleContextHolder.getLocale()));
            }
            if (StrUtil.isBlank(item.getType())) {
                errorFields.add(I18nUtil.getMessage("WMS_226B0912", LocaleContextHolder.getLocale()));
            }
            if (StrUtil.isBlank(item.getState())) {
                errorFields.add(I18nUtil.getMessage("WMS_3FEA7CA7", LocaleContextHolder.getLocale()));
            }
            if (Objects.isNull(item.getOrderUnitQty())) {
                errorFields.add(I18nUtil.getMessage("WMS_CBB7574E", LocaleContextHolder.getLocale()));
            }
            if (StrUtil.isBlank(item.getOrderUnit())) {
                errorFields.add(I18nUtil.getMessage("WMS_80CE80FB", LocaleContextHolder.getLocale()));
            }
            if (Objects.isNull(item.getDeliveryUnitQty())) {
                errorFields.add(I18nUtil.getMessage("WMS_0BB00F48", LocaleContextHolder.getLocale()));
            }
            if (StrUtil.isBlank(item.getDeliveryUnit())) {
                errorFields.add(I18nUtil.getMessage("WMS_6622D849", LocaleContextHolder.getLocale()));
            }
            if(CollUtil.isNotEmpty(errorFields)){
                // Keyed by row index, so two rows with the same index would overwrite each other's
                // message.
                errorMsgMap.put(item.getRowIndex(), String.format(I18nUtil.getMessage("WMS_642BB7F9", LocaleContextHolder.getLocale()), CollUtil.join(errorFields, ",")));
            }
        }
        // Second pass: a blank or unknown goods code finds no owner set, giving the first error; a
        // known code whose owners do not include the row's owner code gives the second.
        for(int i = 0;i<importDatas.size();i++){
            WmsSpecialGoodsExcelVO item = importDatas.get(i);
            List<String> errorFields = new ArrayList<>();
            Set<String> dbOwnerCodes = goodsOwnerCodeMap.get(item.getGoodsCode());
            if(CollUtil.isEmpty(dbOwnerCodes)){
                errorFields.add("物料不存在");
            }else if(!dbOwnerCodes.contains(item.getOwnerCode())){
                errorFields.add("物料不是该货主的物料");
            }
            if(CollUtil.isNotEmpty(errorFields)){
                String existingError = errorMsgMap.get(item.getRowIndex());
                String newError = CollUtil.join(errorFields, ",");
                // Appends to a message from the first pass so that one row can report several
                // problems separated by commas.
                if(StrUtil.isNotBlank(existingError)){
                    errorMsgMap.put(item.getRowIndex(), existingError + "," + newError);
                } else {
                    errorMsgMap.put(item.getRowIndex(), newError);
                }
            }
        }
        // Third pass: flags rows whose goods code already has a special-goods record, appending in
        // the same way.
        for(int i = 0;i<importDatas.size();i++){
            WmsSpecialGoodsExcelVO item = importDatas.get(i);
            List<String> errorFields = new ArrayList<>();
            if(dbSpecialGoodsSet.contains(item.getGoodsCode())){
                errorFields.add("对应的物料套装已存在");
            }
            if(CollUtil.isNotEmpty(errorFields)){
                String existingError = errorMsgMap.get(item.getRowIndex());
                String newError = CollUtil.join(errorFields, ",");
                if(StrUtil.isNotBlank(existingError)){
                    errorMsgMap.put(item.getRowIndex(), existingError + "," + newError);
                } else {
                    errorMsgMap.put(item.getRowIndex(), newError);
                }
            }
        }
        if(CollUtil.isNotEmpty(errorMsgMap)){
            // Errors are returned as the value of a successful result, so a success status alone
            // does not mean the rows are valid.
            return CommonResult.ok().value(errorMsgMap);
        }

        // The owner-code check runs only when the three passes found nothing, so at this point the
        // error map is empty and plain put cannot overwrite earlier messages.
        List<String> partnerCodes = importDatas.stream().map(WmsSpecialGoodsExcelVO::getOwnerCode).filter(CharSequenceUtil::isNotBlank).distinct().collect(Collectors.toList());
        List<WmsPartner> partnerList = wmsPartnerManager.listByCodes(partnerCodes);
        Map<String, WmsPartner> partnerMap = partnerList.stream().collect(Collectors.toMap(WmsPartner::getPartnerCode, Function.identity()));
        for(int i = 0;i<importDatas.size();i++){
            WmsSpecialGoodsExcelVO item = importDatas.get(i);
            if(!partnerMap.containsKey(item.getOwnerCode())){
                // Uses the same localized message as getGoodsMap, with the missing owner code
                // filled in.
                errorMsgMap.put(item.getRowIndex(), String.format(I18nUtil.getMessage("WMS_5F6079A3", LocaleContextHolder.getLocale()), item.getOwnerCode()));
            }
        }
        if(CollUtil.isNotEmpty(errorMsgMap)){
            return CommonResult.ok().value(errorMsgMap);
        }
        // A result with no value means every row passed all checks.
        return CommonResult.ok();
    }
}
