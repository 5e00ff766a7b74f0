/*
 * Manages warehouse partner records: validated single create or update, batch upsert keyed by
 * partner code, deletion with cascading cleanup, lookups by code, and the per-center default
 * warehouse partner. A new partner is linked to the current center through the center-partner
 * relation table. When a contact account is supplied, an org user is registered through the
 * user-center Feign service, and deletion removes the relation rows, containers and those users.
 * The batch path updates codes already in the database in one batch and sends unknown codes one by
 * one through createOrUpdate. The current center id comes from WmsContext, and the default partner
 * is identified by its code prefix plus the IS_WAREHOUSE_ flag.
 */
package com.branovik.store.manager.impl;

import cn.hutool.core.collection.CollUtil;

import com.baomidou.mybatisplus.core.conditions.query.LambdaQueryWrapper;
import com.baomidou.mybatisplus.core.conditions.query.QueryWrapper;
import com.baomidou.mybatisplus.core.metadata.IPage;
import com.baomidou.mybatisplus.core.toolkit.Wrappers;
import com.branovik.base.context.WmsContext;
import com.branovik.base.feign.UCFeignService;
import com.branovik.base.handler.WhcenterIdHandler;
import com.branovik.base.handler.WhcenterSwitchResult;
import com.branovik.base.i18n.I18nUtil;
import com.branovik.base.manager.impl.BaseManagerImpl;
import com.branovik.base.model.CommonResult;
import com.branovik.base.query.PageList;
import com.branovik.base.query.QueryFilter;
import com.branovik.base.util.BeanUtils;
import com.branovik.base.util.LambdaQueryWrapperUtil;
import com.branovik.base.util.StringUtil;
import com.branovik.base.util.UniqueIdUtil;
import com.branovik.store.dao.WmsPartnerDao;
import com.branovik.store.manager.WmsGoodsManager;
import com.branovik.store.manager.WmsPartnerManager;
import com.branovik.store.manager.WmsProjectOwnerManager;
import com.branovik.store.manager.WmsWhcenterManager;
import com.branovik.store.manager.WmsWhcenterPartnerManager;
import com.branovik.store.model.WmsPartner;
import com.branovik.store.model.WmsProjectOwner;
import com.branovik.store.model.WmsWhcenter;
import com.branovik.store.model.WmsWhcenterPartner;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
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
 * 
 * <pre>
 * 描述：仓储合作方
 * </pre>
 */
@Service
public class WmsPartnerManagerImpl extends BaseManagerImpl<WmsPartnerDao, WmsPartner> implements WmsPartnerManager {

    /**
     * Remote user-center client, used to register an org user when a partner gains a contact
     * account and to delete those users when partners are removed.
     */
    @Resource
    UCFeignService ucFeignService;

    @Resource
    WmsProjectOwnerManager wmsProjectOwnerManager;

    @Resource
    WmsGoodsManager wmsGoodsManager;

    @Resource
    WmsWhcenterPartnerManager wmsWhcenterPartnerManager;

    /**
     * Source of the current center id, which ties new partners to a center and filters
     * listByCodes.
     */
    @Resource
    WmsContext wmsContext;

    @Resource
    WmsWhcenterManager wmsWhcenterManager;

    /**
     * Plain lookup by primary key through the base get, with no related data loaded.
     */
    @Override
    public WmsPartner getDetail(String id) {
        return get(id);
    }

    /**
     * Rejects codes containing an underscore and the exact code "*L" with a localized
     * RuntimeException; the code must be non-null because contains is called on it.
     */
    private void checkCode(String partnerCode) {
        if (partnerCode.contains("_")) {
            throw new RuntimeException(I18nUtil.getMessage("WMS_7A43FD21", LocaleContextHolder.getLocale()));
        }
        if ("*L".equals(partnerCode)) {
            throw new RuntimeException(I18nUtil.getMessage("WMS_D47089AD", LocaleContextHolder.getLocale()) + "*L");
        }
    }

    @Override
    @Transactional
    public CommonResult<String> createOrUpdate(WmsPartner wmsPartner) {
        // The success message is chosen up front: an empty id means insert, otherwise update.
        String msg = StringUtil.isEmpty(wmsPartner.getId()) ? I18nUtil.getMessage("WMS_5B3BA6B3", LocaleContextHolder.getLocale()) : I18nUtil.getMessage("WMS_5DE7C7C1", LocaleContextHolder.getLocale());
        // Contact fields are all-or-none: if any of person, account or info is set, all three must
        // be, e.g. person "A" with an empty account fails the Assert with
        // IllegalArgumentException.
        if (StringUtil.isNotEmpty(wmsPartner.getContactPerson()) || StringUtil.isNotEmpty(wmsPartner.getContactAccount()) || StringUtil.isNotEmpty(wmsPartner.getContactInfo())) {
            Assert.isTrue(StringUtil.isNotEmpty(wmsPartner.getContactPerson()) && StringUtil.isNotEmpty(wmsPartner.getContactAccount()) && StringUtil.isNotEmpty(wmsPartner.getContactInfo()), I18nUtil.getMessage("WMS_796D6459", LocaleContextHolder.getLocale()));
        }

        // The id is captured before saving so later steps can still tell an insert from an update
        // after the entity's id is filled in.
        String id = wmsPartner.getId();

        checkCode(wmsPartner.getPartnerCode());

        // Looked up by code alone; reused both for the duplicate check and to see whether the
        // stored record already had a contact account.
        WmsPartner byCode = getByCode(wmsPartner.getPartnerCode());

        //判断合作方是否已存在
        if ((StringUtil.isEmpty(id) && BeanUtils.isNotEmpty(byCode)) || (StringUtil.isNotEmpty(id) && BeanUtils.isNotEmpty(byCode) && !wmsPartner.getId().equals(byCode.getId()))) {
            //查询已存在合作方所绑定的中心
            List<WmsWhcenterPartner> list = wmsWhcenterPartnerManager.list(Wrappers.<WmsWhcenterPartner>lambdaQuery().eq(WmsWhcenterPartner::getPartnerId, byCode.getId()));
            // Stays empty unless the existing partner is bound to centers that still resolve, so
            // the format below gets an empty fragment in that case.
            String centerMsg = "";
            if (BeanUtils.isNotEmpty(list)) {
                List<WmsWhcenter> centerList = wmsWhcenterManager.list(Wrappers.<WmsWhcenter>lambdaQuery().in(WmsWhcenter::getId, list.stream().map(WmsWhcenterPartner::getWhcenterId).collect(Collectors.toList())));
                if (BeanUtils.isNotEmpty(centerList)) {
                    // Center names are joined with "、" and end in a full-width comma so the
                    // fragment reads inline in the localized message.
                    centerMsg = I18nUtil.getMessage("WMS_E11A16A2", LocaleContextHolder.getLocale()) + centerList.stream().map(WmsWhcenter::getWhName).collect(Collectors.joining("、")) + "，";
                }
            }
            msg = String.format(I18nUtil.getMessage("WMS_17F60835", LocaleContextHolder.getLocale()), wmsPartner.getPartnerCode(), centerMsg);
            // Nothing is saved on a duplicate; the data string "exist|<current center
            // id>|<existing partner id>" lets the caller locate the conflicting record.
            return new CommonResult<>(Boolean.FALSE, msg, String.format("exist|%s|%s", wmsContext.getCurrentWhcenterId(Boolean.TRUE), byCode.getId()));
        }

        //保存合作方信息
        super.saveOrUpdate(wmsPartner);

        //新增时才保存中心与合作方关系
        if (StringUtil.isEmpty(id)) {
            // addWhcenterPartner skips partners already linked to the current center, so repeated
            // inserts do not create duplicate links.
            addWhcenterPartner(Collections.singletonList(wmsPartner));
        }

        //保存用户信息
        if (StringUtil.isNotEmpty(wmsPartner.getContactAccount()) && (StringUtil.isEmpty(id) || (BeanUtils.isNotEmpty(byCode) && StringUtil.isEmpty(byCode.getContactAccount())))) {
            // The user is registered on insert, or on update when the stored record had no
            // account; e.g. updating partner X whose stored account is empty with account "u1"
            // registers "u1", while a later account change does not.
            Map<String, Object> param = new HashMap<>();
            param.put("account", wmsPartner.getContactAccount());
            param.put("userName", wmsPartner.getContactPerson());
            param.put("mobile", wmsPartner.getContactInfo());
            param.put("orgCode", wmsPartner.getPartnerCode());
            param.put("orgName", wmsPartner.getPartnerName());
            param.put("type", WmsPartner.WMS_ROLE_PARTNER_ADMIN);
            // The whCenterId key carries the partner's own id as set by the save above.
            param.put("whCenterId", wmsPartner.getId());
            CommonResult<String> result = ucFeignService.addWmsOrgUser(param);
            // A failed remote call throws a RuntimeException, so the transaction rolls back the
            // partner and relation rows saved above.
            if (!result.getState()) {
                throw new RuntimeException(I18nUtil.getMessage("WMS_1C7600F4", LocaleContextHolder.getLocale()) + result.getMessage());
            }
        }
        // Reached only after a save, returning the insert or update message picked at the start.
        return CommonResult.ok().message(msg);
    }

    /**
     * 保存当前中心与合作方关系
     */
    private void addWhcenterPartner(List<WmsPartner> wmsPartners) {
        // Links only the partners not yet linked to the current center: existing links for those
        // ids are queried first, e.g. partners A and B with A already linked yields one new row
        // for B.
        String centerId = wmsContext.getCurrentWhcenterId(true);
        List<String> partnerIds = wmsPartners.stream().map(WmsPartner::getId).collect(Collectors.toList());
        // Duplicates are removed from the id list before it becomes the IN condition of the
        // lookup.
        BeanUtils.removeDuplicate(partnerIds);
        LambdaQueryWrapper<WmsWhcenterPartner> queryWrapper = Wrappers.<WmsWhcenterPartner>lambdaQuery().eq(WmsWhcenterPartner::getWhcenterId, centerId);
        LambdaQueryWrapperUtil.handleInWrapper(queryWrapper, WmsWhcenterPartner::getPartnerId, partnerIds);
        List<WmsWhcenterPartner> dbRefs = wmsWhcenterPartnerManager.list(queryWrapper);
        // An empty result becomes an empty set, so every given partner counts as unlinked.
        Set<String> dbIds = BeanUtils.isNotEmpty(dbRefs) ? dbRefs.stream().map(WmsWhcenterPartner::getPartnerId).collect(Collectors.toSet()) : new HashSet<>();
        List<WmsWhcenterPartner> centerPartners = new ArrayList<>();
        for (WmsPartner partner : wmsPartners) {
            if (!dbIds.contains(partner.getId())) {
                WmsWhcenterPartner wmsWhcenterPartner = new WmsWhcenterPartner();
                wmsWhcenterPartner.setPartnerId(partner.getId());
                wmsWhcenterPartner.setWhcenterId(centerId);
                centerPartners.add(wmsWhcenterPartner);
            }
        }
        if (BeanUtils.isNotEmpty(centerPartners)) {
            wmsWhcenterPartnerManager.saveBatch(centerPartners);
        }
    }

    @Override
    @Transactional(rollbackFor = Exception.class)
    public boolean saveOrUpdateBatch(Collection<WmsPartner> entityList) {
        // Empty input returns true without any query.
        if (entityList.isEmpty()) {
            return true;
        }
        // Every item must have both code and name; one missing either fails the whole batch before
        // anything is written.
        List<WmsPartner> collect = entityList.stream().filter(entity -> StringUtil.isEmpty(entity.getPartnerCode())
                || StringUtil.isEmpty(entity.getPartnerName())).collect(Collectors.toList());
        Assert.isTrue(BeanUtils.isEmpty(collect), I18nUtil.getMessage("WMS_F339027B", LocaleContextHolder.getLocale()));
        List<String> partnerCodes = entityList.stream().map(WmsPartner::getPartnerCode).collect(Collectors.toList());
        // Codes must be unique within the input, e.g. ["P1","P1"] gives a set of size 1 against a
        // list of size 2 and is rejected.
        Assert.isTrue(new HashSet<>(partnerCodes).size() == partnerCodes.size(), I18nUtil.getMessage("WMS_6D0D5BC7", LocaleContextHolder.getLocale()));
        Map<String, WmsPartner> dbMap = new HashMap<>();
        LambdaQueryWrapper<WmsPartner> queryWrapper = new LambdaQueryWrapper<>();
        LambdaQueryWrapperUtil.handleInWrapper(queryWrapper, WmsPartner::getPartnerCode, partnerCodes);
        List<WmsPartner> dbList = list(queryWrapper);
        if (BeanUtils.isNotEmpty(dbList)) {
            // Keyed by code; if the database holds several rows with one code, the first one read
            // is kept.
            dbMap = dbList.stream().collect(Collectors.toMap(WmsPartner::getPartnerCode, item -> item, (k1, k2) -> k1));
        }

        List<WmsPartner> updateList = new ArrayList<>();
        for (WmsPartner item : entityList) {
            checkCode(item.getPartnerCode());
            // Status is forced to "1" and each role flag is normalized so any value other than
            // "1", including null, becomes "0".
            item.setStatus("1");
            item.setIsCarrier("1".equals(item.getIsCarrier()) ? "1" : "0");
            item.setIsCustomer("1".equals(item.getIsCustomer()) ? "1" : "0");
            item.setIsOwner("1".equals(item.getIsOwner()) ? "1" : "0");
            item.setIsSupplier("1".equals(item.getIsSupplier()) ? "1" : "0");
            // For a known code only the role flags, contact info, remark and address are copied
            // onto the stored row; name and the other stored fields stay as they are.
            WmsPartner wmsPartner = dbMap.get(item.getPartnerCode());
            if (BeanUtils.isNotEmpty(wmsPartner)) {
                wmsPartner.setIsOwner(item.getIsOwner());
                wmsPartner.setIsSupplier(item.getIsSupplier());
                wmsPartner.setIsCustomer(item.getIsCustomer());
                wmsPartner.setIsCarrier(item.getIsCarrier());
                wmsPartner.setContactInfo(item.getContactInfo());
                wmsPartner.setRemark(item.getRemark());
                wmsPartner.setDetailAddress(item.getDetailAddress());
                updateList.add(wmsPartner);
            } else {
                // Unknown codes go through the full single-record path, so contact validation, the
                // duplicate check, center linking and user registration all apply.
                createOrUpdate(item);
            }
        }
        if (BeanUtils.isNotEmpty(updateList)) {
            // Updated partners are also linked to the current center when they are not linked yet.
            super.updateBatchById(updateList);
            addWhcenterPartner(updateList);
        }
        return true;
    }

    @Override
    @Transactional
    public boolean removeById(Serializable id) {
        List<String> ids = new ArrayList<>();
        ids.add(id.toString());
        deleteByIds(ids);
        return true;
    }

    /**
     * 删除合作方
     */
    @Override
    @Transactional
    public void deleteByIds(List<String> ids) {
        //业主绑定合作方时不允许删除
        List<WmsProjectOwner> projectOwners = wmsProjectOwnerManager.list(Wrappers.<WmsProjectOwner>lambdaQuery().in(WmsProjectOwner::getOwnerId, ids));
        // If any project owner references one of the ids as its owner, the whole batch is refused
        // before anything is removed.
        Assert.isTrue(BeanUtils.isEmpty(projectOwners), I18nUtil.getMessage("WMS_19519E76", LocaleContextHolder.getLocale()));

        // Rows are read before removal because their accounts and codes are needed for the remote
        // cleanup afterwards.
        List<WmsPartner> list = list(Wrappers.<WmsPartner>lambdaQuery().in(WmsPartner::getId, ids));
        //删除合作方
        super.removeByIds(ids);
        //删除中心合作方中间表
        wmsWhcenterPartnerManager.remove(Wrappers.<WmsWhcenterPartner>lambdaQuery().in(WmsWhcenterPartner::getPartnerId, ids));
        //删除容器及用户
        if (BeanUtils.isNotEmpty(list)) {
            // Containers and users are cleaned up only when at least one of the ids matched a
            // stored partner.
            wmsGoodsManager.removeContainersByPartner(ids);
            // Empty accounts are skipped but every code is sent, e.g. accounts "a" and "" with
            // codes "P1","P2" send account "a" and orgCode "P1,P2".
            List<String> accountList = list.stream().filter(item -> StringUtil.isNotEmpty(item.getContactAccount())).map(WmsPartner::getContactAccount).collect(Collectors.toList());
            List<String> orgCodeList = list.stream().map(WmsPartner::getPartnerCode).collect(Collectors.toList());
            Map<String, Object> param = new HashMap<>();
            param.put("account", StringUtil.join(accountList, ","));
            param.put("orgCode", StringUtil.join(orgCodeList, ","));
            CommonResult<String> result = ucFeignService.deleteWmsOrgUser(param);
            if (!result.getState()) {
                // Throwing here rolls back the deletions performed above in this transaction.
                throw new RuntimeException(I18nUtil.getMessage("WMS_0859DC05", LocaleContextHolder.getLocale()) + result.getMessage());
            }
        }
    }

    @Override
    public WmsPartner getByCode(String code) {
        // No explicit center filter is applied; getOne returns null when nothing matches and, with
        // its default settings, raises an error when several rows match.
        return getOne(Wrappers.<WmsPartner>lambdaQuery().eq(WmsPartner::getPartnerCode, code));
    }

    @Override
    public List<WmsPartner> listByCodes(List<String> codes) {
        // Null or empty input returns a new empty list without querying.
        if (CollUtil.isEmpty(codes)) {
            return new ArrayList<>();
        }
        LambdaQueryWrapper<WmsPartner> queryWrapper = new LambdaQueryWrapper<>();
        queryWrapper.in((WmsPartner::getPartnerCode), codes);
        // Unlike getByCode, results are limited to the current center through a raw condition on
        // the WHCENTER_ID_ column.
        queryWrapper.apply("WHCENTER_ID_ = {0}", wmsContext.getCurrentWhcenterId(Boolean.FALSE));
        return this.list(queryWrapper);
    }

    @Override
    public Map<String, WmsPartner> queryPartnerMapByCodes(Collection<String> partnerCodes) {
        if (CollUtil.isEmpty(partnerCodes)) {
            // Null or empty input returns a new empty map without querying.
            return new HashMap<>();
        }
        //编码按每批 1000 个拆分，用 or 拼接多个 in 条件
        LambdaQueryWrapper<WmsPartner> wrapper = Wrappers.<WmsPartner>lambdaQuery()
                .and(w -> CollUtil.split(partnerCodes, 1000).forEach(code -> w.or().in(WmsPartner::getPartnerCode, code)));
        // For example, 2500 codes produce IN groups of 1000, 1000 and 500; if rows share a code
        // the first one read wins in the map.
        List<WmsPartner> list = this.list(wrapper);
        return list.stream().collect(Collectors.toMap(WmsPartner::getPartnerCode, Function.identity(), (k1, k2) -> k1));
    }

    @Override
    public WmsPartner getCurrentCenterDefault(String centerId) {
        // Exactly one partner flagged IS_WAREHOUSE_ = 1 must exist for the center: none throws one
        // message, several throw another.
        List<WmsPartner> list = list(new QueryWrapper<WmsPartner>().eq("WHCENTER_ID_", centerId).eq("IS_WAREHOUSE_", 1));
        if (BeanUtils.isNotEmpty(list) && list.size() == 1) {
            return list.get(0);
        } else {
            if (BeanUtils.isEmpty(list)) {
                throw new RuntimeException(I18nUtil.getMessage("WMS_24B8F99A", LocaleContextHolder.getLocale()));
            } else {
                throw new RuntimeException(I18nUtil.getMessage("WMS_A66F7F8A", LocaleContextHolder.getLocale()));
            }
        }
    }

    @Override
    @Transactional
    public void removeDefaultByCenter(List<String> whCenterCodes) {
        List<String> newCodes = new ArrayList<>();
        for (String whCenterCode : whCenterCodes) {
            // Rebuilds the code that createDefaultByCenter gives each center's default partner.
            String newCenterCode = WmsPartner.CENTER_DEFAULT_OWNER_PREFIX + whCenterCode;
            newCodes.add(newCenterCode);
        }
        List<WmsPartner> list = list(Wrappers.<WmsPartner>lambdaQuery().eq(WmsPartner::getIsWarehouse, 1).in(WmsPartner::getPartnerCode, newCodes));
        if (BeanUtils.isNotEmpty(list)) {
            // Deletion goes through deleteByIds, so the project-owner check and the relation,
            // container and user cleanup apply.
            deleteByIds(list.stream().map(WmsPartner::getId).collect(Collectors.toList()));
        }
    }

    @Override
    public PageList<List<WmsPartner>> baseQueryPage(QueryFilter<WmsPartner> queryFilter) {
        // Paging and filtering are converted from the QueryFilter and run by the DAO's own
        // baseQueryPage query.
        IPage<List<WmsPartner>> listIPage = baseMapper.baseQueryPage(convert2IPage(queryFilter.getPageBean()), convert2Wrapper(queryFilter, WmsPartner.class));
        return new PageList<>(listIPage);
    }

    @Override
    @Transactional
    public void createDefaultByCenter(String whcenterId, String whcenterCode) throws Exception {
        // The id is generated before the block so the relation row written after it can reference
        // the same partner.
        String partnerId = UniqueIdUtil.getSuid();
        // The center id is temporarily switched to the target center for the insert and container
        // creation, for the duration of the try block.
        try (WhcenterSwitchResult result = WhcenterIdHandler.switchTempWhcenterId(whcenterId)) {
            WmsPartner wmsPartner = new WmsPartner();
            wmsPartner.setId(partnerId);
            wmsPartner.setPartnerCode(WmsPartner.CENTER_DEFAULT_OWNER_PREFIX + whcenterCode);
            wmsPartner.setPartnerName(I18nUtil.getMessage("WMS_3BB44BF1", LocaleContextHolder.getLocale()));
            wmsPartner.setStatus("1");
            wmsPartner.setIsOwner("1");
            wmsPartner.setIsSupplier("0");
            wmsPartner.setIsCarrier("0");
            wmsPartner.setIsCustomer("0");
            // This flag, with the prefixed code, is what getCurrentCenterDefault and
            // removeDefaultByCenter use to find the default partner.
            wmsPartner.setIsWarehouse(1);
            save(wmsPartner);
            wmsGoodsManager.createContainersByPartner(wmsPartner.getId());
        }
        // The relation row is written after the switch ends, with the target center id set
        // explicitly.
        WmsWhcenterPartner wmsWhcenterPartner = new WmsWhcenterPartner();
        wmsWhcenterPartner.setPartnerId(partnerId);
        wmsWhcenterPartner.setWhcenterId(whcenterId);
        wmsWhcenterPartnerManager.save(wmsWhcenterPartner);
    }


}
