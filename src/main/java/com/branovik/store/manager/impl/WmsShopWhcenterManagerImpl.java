/*
 * Keeps the mapping from each shop code to its primary warehouse code. A batch save checks the
 * input and fills in the warehouse name and any existing row id. For shops that have no row yet,
 * it also creates a partner record and links that partner to the warehouse and the warehouse's
 * parent. Reads attach the warehouse id to each mapping, and the list of all shop codes is cached.
 * Each write path evicts that cache through the Spring bean rather than `this`, so the annotation
 * proxy runs.
 */
package com.branovik.store.manager.impl;

import cn.hutool.core.collection.CollectionUtil;
import cn.hutool.extra.spring.SpringUtil;

import com.baomidou.mybatisplus.core.conditions.query.LambdaQueryWrapper;
import com.baomidou.mybatisplus.core.conditions.query.QueryWrapper;
import com.baomidou.mybatisplus.core.toolkit.Wrappers;
import com.baomidou.mybatisplus.core.toolkit.support.SFunction;
import com.branovik.base.cache.annotation.CacheEvict;
import com.branovik.base.cache.annotation.Cacheable;
import com.branovik.base.exception.BaseException;
import com.branovik.base.i18n.I18nUtil;
import com.branovik.base.manager.impl.BaseManagerImpl;
import com.branovik.base.util.LambdaQueryWrapperUtil;
import com.branovik.base.util.StringUtil;
import com.branovik.store.dao.WmsShopWhcenterDao;
import com.branovik.store.manager.WmsPartnerManager;
import com.branovik.store.manager.WmsShopWhcenterManager;
import com.branovik.store.manager.WmsWhcenterManager;
import com.branovik.store.manager.WmsWhcenterPartnerManager;
import com.branovik.store.model.WmsPartner;
import com.branovik.store.model.WmsShopWhcenter;
import com.branovik.store.model.WmsWhcenter;
import com.branovik.store.model.WmsWhcenterPartner;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.stream.Collectors;

import javax.annotation.Resource;

import org.springframework.context.i18n.LocaleContextHolder;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

/**
 *
 * <pre>
 * 描述：wms店铺仓库关系表 实现类
 * </pre>
 */
@Service
public class WmsShopWhcenterManagerImpl extends BaseManagerImpl<WmsShopWhcenterDao, WmsShopWhcenter>  implements WmsShopWhcenterManager{
    /**
     * Used to check primary warehouse codes and to resolve warehouse names, ids and parent ids.
     */
    @Resource
    WmsWhcenterManager wmsWhcenterManager;
    @Resource
    WmsPartnerManager wmsPartnerManager;
    @Resource
    WmsWhcenterPartnerManager wmsWhcenterPartnerManager;

    @Override
    public WmsShopWhcenter getDetail(String id) {
        return get(id);
    }

    @Override
    @Transactional
    public void createOrUpdate(WmsShopWhcenter wmsShopWhcenter) {
        // A single record goes through the batch path, so it gets the same checks, id matching and
        // partner creation as a bulk save.
        List<WmsShopWhcenter> wmsShopWhcenters = new ArrayList<>();
        wmsShopWhcenters.add(wmsShopWhcenter);
        saveOrUpdateBatch(wmsShopWhcenters);
        // Looked up through the container so the call passes the Spring proxy; a plain self-call
        // would skip the `@CacheEvict` advice.
        SpringUtil.getBean(WmsShopWhcenterManager.class).removeShopCodeListCache();
    }


    /**
     * Checks run before any write, and a failed check throws and stops the whole batch. The order
     * is: missing warehouse code, duplicate shop codes, unknown warehouse codes. After that come
     * enrichment, partner inserts, link inserts and the mapping save, all in one transaction.
     */
    @Transactional
    @Override
    public boolean saveOrUpdateBatch(Collection<WmsShopWhcenter> entityList, int batchSize) {
        StringBuilder errorMsg = new StringBuilder();
        // A single entry without a primary warehouse code rejects the whole batch.
        if(entityList.stream().anyMatch(item -> StringUtil.isEmpty(item.getPrimaryWhCode()))) {
            throw new BaseException(I18nUtil.getMessage("WMS_89720EFC", LocaleContextHolder.getLocale()));
        }
        // Collects every shop code that appears more than once in the batch before throwing. For
        // example, two entries for S1 and two for S2 give two message lines joined by `<br/>`.
        entityList
                .stream()
                .collect(Collectors.groupingBy(WmsShopWhcenter::getShopCode))
                .entrySet().stream()
                .filter(entry -> entry.getValue().size() > 1)
                .map(Map.Entry::getKey)
                .collect(Collectors.toList())
                .forEach(shopCode -> errorMsg.append(I18nUtil.getMessage("WMS_5ABC1FDF", LocaleContextHolder.getLocale())).append(shopCode).append(I18nUtil.getMessage("WMS_254C520A", LocaleContextHolder.getLocale())).append("<br/>"));
        if(StringUtil.isNotZeroEmpty(errorMsg.toString())){
            throw new BaseException(errorMsg.toString());
        }
        Set<String> primaryWhCodes = entityList.stream()
                .map(WmsShopWhcenter::getPrimaryWhCode)
                .collect(Collectors.toSet());
        // Loads only the warehouses named in the batch, so the check below runs against one query
        // result.
        List<WmsWhcenter> whcenters = wmsWhcenterManager.list(LambdaQueryWrapperUtil.handleInWrapper(new QueryWrapper<WmsWhcenter>().lambda(), WmsWhcenter::getWhCode, primaryWhCodes));
        // 查找 primaryWhCodes 中不存在于 whcenters 中的 whCode
        List<String> notExistWhCodes = primaryWhCodes.stream()
                .filter(code -> whcenters.stream().noneMatch(whcenter -> whcenter.getWhCode().equals(code)))
                .collect(Collectors.toList());
        // The message lists every missing code at once, for example `[W9, W12]`.
        if (!notExistWhCodes.isEmpty()) {
            throw new BaseException(I18nUtil.getMessage("WMS_D7378163", LocaleContextHolder.getLocale()) + notExistWhCodes);
        }
        Map<String, WmsWhcenter> whcenterMap = whcenters.stream().collect(Collectors.toMap(WmsWhcenter::getWhCode, item -> item));

        List<String> shopCodes = entityList.stream().map(WmsShopWhcenter::getShopCode).collect(Collectors.toList());
        LambdaQueryWrapper<WmsShopWhcenter> wrapper = LambdaQueryWrapperUtil.handleInWrapper(Wrappers.lambdaQuery(WmsShopWhcenter.class), WmsShopWhcenter::getShopCode, shopCodes);

        // Existing mappings are matched by shop code, not by id. Passing a shop that already has a
        // row therefore turns into an update of that row.
        List<WmsShopWhcenter> list = this.list(wrapper);
        Map<String, WmsShopWhcenter> wmsShopWhcenterMap = list.stream().collect(Collectors.toMap(WmsShopWhcenter::getShopCode, item -> item));
        // 补充仓库名称，补充id
        entityList.forEach(entity -> {
            // This cannot miss, because every primary code was shown to exist above.
            entity.setPrimaryWhName(whcenterMap.get(entity.getPrimaryWhCode()).getWhName());
            if (wmsShopWhcenterMap.containsKey(entity.getShopCode())) {
                entity.setId(wmsShopWhcenterMap.get(entity.getShopCode()).getId());
            }
        });
        //构建一个shopCode和仓库的map
        Map<String, WmsShopWhcenter> entityMap = entityList.stream().collect(Collectors.toMap(WmsShopWhcenter::getShopCode, item -> item));
        // Entries still without an id after matching are the new shops, and only these get partner
        // records and warehouse links.
        List<WmsShopWhcenter> newWmsShopWhcenterList = entityList.stream().filter(item -> StringUtil.isEmpty(item.getId())).collect(Collectors.toList());
//        根据shopCode查wms往来单位
        List<WmsPartner> wmsPartners = wmsPartnerManager.list(LambdaQueryWrapperUtil.handleInWrapper(Wrappers.lambdaQuery(WmsPartner.class), WmsPartner::getPartnerCode, shopCodes));
        // If several partners share a code, the merge keeps the last one, so the map never throws
        // on duplicates.
        Map<String, WmsPartner> wmsPartnerMap = wmsPartners.stream().collect(Collectors.toMap(WmsPartner::getPartnerCode, item -> item,(oldValue, newValue) -> newValue));
        List<WmsPartner> insertWmsPartner = new ArrayList<>();
        // 提前批量转化
        newWmsShopWhcenterList.forEach(item -> {
            // A new shop that already has a partner with the same code gets no new partner and,
            // below, no new warehouse link.
            if (!wmsPartnerMap.containsKey(item.getShopCode())) {
                WmsPartner wmsPartner = new WmsPartner();
                wmsPartner.setPartnerCode(item.getShopCode());
                wmsPartner.setPartnerName(item.getShopName());
                wmsPartner.setContactPerson(item.getPrimaryContact());
                wmsPartner.setContactInfo(item.getContactNumber());
                wmsPartner.setDetailAddress(item.getAddress());
                // The partner is created as none of carrier, supplier, customer or warehouse, with
                // status "1".
                wmsPartner.setIsCarrier("0");
                wmsPartner.setIsSupplier("0");
                wmsPartner.setIsCustomer("0");
                wmsPartner.setIsWarehouse(0);
                wmsPartner.setStatus("1");
                insertWmsPartner.add(wmsPartner);
            }
        });
        if(!insertWmsPartner.isEmpty()){
//            批量插入
            wmsPartnerManager.saveBatch(insertWmsPartner);
        }

        List<WmsWhcenterPartner> wmsWhcenterPartnerList=new ArrayList<>();
        for (WmsPartner wmsPartner : insertWmsPartner) {
            // Partner code equals shop code here, so this finds the batch entry that caused the
            // partner to be created.
            String primaryWhCode = entityMap.get(wmsPartner.getPartnerCode()).getPrimaryWhCode();
            WmsWhcenter wmsWhcenter = whcenterMap.get(primaryWhCode);
            String id =wmsWhcenter.getId();
            WmsWhcenterPartner wmsWhcenterPartner = new WmsWhcenterPartner();
            wmsWhcenterPartner.setWhcenterId(id);
            wmsWhcenterPartner.setPartnerId(wmsPartner.getId());
            wmsWhcenterPartnerList.add(wmsWhcenterPartner);
            // When the warehouse has a parent, the partner is also linked to the parent. For
            // example, W1 with parent P gives two link rows for the same partner.
            String parentId = wmsWhcenter.getParentId();
            if (StringUtil.isNotZeroEmpty(parentId)) {
                WmsWhcenterPartner masterWhPartner = new WmsWhcenterPartner();
                masterWhPartner.setWhcenterId(parentId);
                masterWhPartner.setPartnerId(wmsPartner.getId());
                wmsWhcenterPartnerList.add(masterWhPartner);
            }
        }
        //        批量插入
        if(!wmsWhcenterPartnerList.isEmpty()){
            wmsWhcenterPartnerManager.saveBatch(wmsWhcenterPartnerList);
        }
        // Evicted inside the transaction, before the mapping rows themselves are written.
        SpringUtil.getBean(WmsShopWhcenterManager.class).removeShopCodeListCache();
        // The parent implementation does the actual insert or update. Entries given an id above
        // become updates, and the rest become inserts.
        return super.saveOrUpdateBatch(entityList, batchSize);
    }

    /**
     * Returns the stored mappings for the given shop codes, each with `primaryWhId` set from a
     * second query on warehouse codes. An empty result skips that query.
     */
    @Override
    public List<WmsShopWhcenter> getShopWhcenterList(List<String> shopCode) {
        LambdaQueryWrapper<WmsShopWhcenter> wrapper = LambdaQueryWrapperUtil.handleInWrapper(Wrappers.lambdaQuery(WmsShopWhcenter.class), WmsShopWhcenter::getShopCode, shopCode);
        List<WmsShopWhcenter> shopWhcenters = list(wrapper);
        if (CollectionUtil.isNotEmpty(shopWhcenters)){
            List<String> primaryWhCodes = shopWhcenters.stream().map(WmsShopWhcenter::getPrimaryWhCode).collect(Collectors.toList());
            List<WmsWhcenter> whcenters = wmsWhcenterManager.list(LambdaQueryWrapperUtil.handleInWrapper(Wrappers.lambdaQuery(WmsWhcenter.class), WmsWhcenter::getWhCode, primaryWhCodes));
            Map<String, WmsWhcenter> whcenterMap = whcenters.stream().collect(Collectors.toMap(WmsWhcenter::getWhCode, item -> item));
            shopWhcenters.forEach(shopWhcenter -> {
                // Warehouses are keyed by code, so each mapping's stored primary code picks its
                // warehouse row.
                WmsWhcenter whcenter = whcenterMap.get(shopWhcenter.getPrimaryWhCode());
                shopWhcenter.setPrimaryWhId(whcenter.getId());
            });
        }
        return shopWhcenters;
    }

    /**
     * Caches the codes of all mapping rows under one fixed key. Every write path here evicts that
     * key, so the next call reloads from the table.
     */
    @Cacheable(value = "eip:wms:shopCode", key = "'codeList'")
    @Override
    public List<String> getShopCodeList() {
        List<WmsShopWhcenter> wmsShopWhcenters = this.getAll();
        return wmsShopWhcenters.stream().map(WmsShopWhcenter::getShopCode).collect(Collectors.toList());
    }

    /**
     * The body is empty on purpose, because the annotation does the eviction. It only works when
     * called through the Spring bean.
     */
    @CacheEvict(value = "eip:wms:shopCode", key = "'codeList'")
    @Override
    public void removeShopCodeListCache() {

    }

    @Override
    public void removeByIds(String... ids) {
        // The cached code list is cleared after the rows are deleted.
        super.removeByIds(ids);
        SpringUtil.getBean(WmsShopWhcenterManager.class).removeShopCodeListCache();
    }

    @Override
    public void remove(Serializable id) {
        // Same eviction as for bulk removal, so a deleted shop code stops appearing in the cached
        // list.
        super.remove(id);
        SpringUtil.getBean(WmsShopWhcenterManager.class).removeShopCodeListCache();
    }
}
