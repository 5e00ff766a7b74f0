/*
 * Manages warehouse centers and keeps dependent data in step: creating a center also creates a
 * default partner, a warehouse admin user through the user-center Feign client, a default region,
 * its locations and a default flow. Deleting checks that no regions, projects, stock above zero or
 * child centers refer to the centers, then removes the rows, their sub-inventory links, default
 * partners, remote admin users, regions, locations and flows. A rename of an existing center is
 * pushed to the remote organisation, and its cached org users are cleared. The batch import
 * validates codes and sends each new center through createOrUpdate, so imported centers get the
 * same setup. Other methods set parent centers, fetch centers, partners and projects by id lists,
 * and answer admin checks.
 */
package com.branovik.store.manager.impl;

import cn.hutool.core.collection.CollUtil;

import com.baomidou.mybatisplus.core.conditions.query.LambdaQueryWrapper;
import com.baomidou.mybatisplus.core.conditions.query.QueryWrapper;
import com.beust.jcommander.Strings;
import com.fasterxml.jackson.databind.JsonNode;
import com.branovik.base.cache.annotation.Cacheable;
import com.branovik.base.cache.annotation.FirstCache;
import com.branovik.base.cache.annotation.SecondaryCache;
import com.branovik.base.context.WmsContext;
import com.branovik.base.feign.UCFeignService;
import com.branovik.base.i18n.I18nUtil;
import com.branovik.base.manager.impl.BaseManagerImpl;
import com.branovik.base.model.CommonResult;
import com.branovik.base.util.BeanUtils;
import com.branovik.base.util.JsonUtil;
import com.branovik.base.util.StringUtil;
import com.branovik.store.dao.WmsWhcenterDao;
import com.branovik.store.manager.WmsCargoLocationsManager;
import com.branovik.store.manager.WmsFlowTemplateManager;
import com.branovik.store.manager.WmsPartnerManager;
import com.branovik.store.manager.WmsProjectManager;
import com.branovik.store.manager.WmsRegionsManager;
import com.branovik.store.manager.WmsStockManager;
import com.branovik.store.manager.WmsWhcenterManager;
import com.branovik.store.manager.WmsWhcenterSubinvManager;
import com.branovik.store.model.WmsPartner;
import com.branovik.store.model.WmsProject;
import com.branovik.store.model.WmsRegions;
import com.branovik.store.model.WmsStock;
import com.branovik.store.model.WmsWhcenter;
import com.branovik.store.vo.BasicDataQueryVO;
import com.branovik.store.vo.BasicDataResultVO;
import com.branovik.store.vo.SetMasterWhcenterVO;
import com.branovik.uc.api.impl.util.ContextUtil;
import com.branovik.uc.api.model.IUser;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;
import java.util.regex.Pattern;
import java.util.stream.Collectors;

import javax.annotation.Resource;

import org.springframework.context.i18n.LocaleContextHolder;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;
import org.springframework.util.Assert;

/**
 *
 * <pre>
 * 描述：仓库中心表 服务类
 * </pre>
 */
@Service
public class WmsWhcenterManagerImpl extends BaseManagerImpl<WmsWhcenterDao, WmsWhcenter> implements WmsWhcenterManager {

    /**
     * Matches codes of one or more characters containing no space and nothing in the Unicode range
     * U+4E00 to U+9FA5: "WH-01" passes, "WH 01" fails.
     */
    public static final String codeRegex = "^[^ \\u4e00-\\u9fa5]+$";


    @Resource
    UCFeignService ucFeignService;

    @Resource
    WmsRegionsManager wmsRegionsManager;
    @Resource
    WmsProjectManager wmsProjectManager;
    @Resource
    WmsPartnerManager wmsPartnerManager;
    @Resource
    WmsStockManager wmsStockManager;
    @Resource
    WmsContext wmsContext;
    @Resource
    private WmsWhcenterSubinvManager wmsWhcenterSubinvManager;
    @Resource
    WmsFlowTemplateManager wmsFlowTemplateManager;
    @Resource
    WmsCargoLocationsManager wmsCargoLocationsManager;


    /**
     * Cached by id in a first and a second cache level, each expiring after 30 minutes; getDetail
     * and isAdmin read through this method, while the other methods here use getById or list.
     */
    @Cacheable(value = "eip:wms:whcenter",key = "#id",ignoreException = false,
            firstCache = @FirstCache(expireTime = 30, timeUnit = TimeUnit.MINUTES),
            secondaryCache = @SecondaryCache(expireTime = 30, preloadTime = 30, forceRefresh = true, timeUnit = TimeUnit.MINUTES))
    @Override
    public WmsWhcenter get(Serializable id) {
        return super.get(id);
    }

    @Override
    public WmsWhcenter getDetail(String id) {
        WmsWhcenter wmsWhcenter = this.get(id);
        // A parentId of "0" marks a top-level center and is handed to callers as null.
        if (BeanUtils.isNotEmpty(wmsWhcenter) && "0".equals(wmsWhcenter.getParentId())) {
            wmsWhcenter.setParentId(null);
        }
        return wmsWhcenter;
    }

    @Override
    @Transactional
    public void createOrUpdate(WmsWhcenter wmsWhcenter) {
        // Read before saveOrUpdate, which gives a new entity its id, so an empty value here still
        // shows later that this call is an insert.
        String id = wmsWhcenter.getId();
        //判断编码重复
        WmsWhcenter byCode = this.getByCode(wmsWhcenter.getWhCode());
        // Same rule as for template variables: a stored center with this code is allowed only when
        // it has the same id as the entity being saved.
        if ((StringUtil.isEmpty(id) && BeanUtils.isNotEmpty(byCode)) || (StringUtil.isNotEmpty(id) && BeanUtils.isNotEmpty(byCode) && !wmsWhcenter.getId().equals(byCode.getId()))) {
            throw new RuntimeException(String.format(I18nUtil.getMessage("WMS_1E5C5E11", LocaleContextHolder.getLocale()), wmsWhcenter.getWhCode()));
        }
        this.saveOrUpdate(wmsWhcenter);
        // Any RuntimeException thrown below rolls back the local writes of this transaction, but
        // calls already made to the remote user service are not undone by that rollback.
        if (StringUtil.isEmpty(id)) {
            //创建一个默认的业主信息
            try {
                wmsPartnerManager.createDefaultByCenter(wmsWhcenter.getId(), wmsWhcenter.getWhCode());
            } catch (Exception e) {
                throw new RuntimeException(I18nUtil.getMessage("WMS_5C314DEB", LocaleContextHolder.getLocale()) + e.getMessage());
            }

            //创建一个仓库管理员
            Map<String, Object> param = new HashMap<>();
            param.put("account", wmsWhcenter.getManagerAccount());
            param.put("userName", wmsWhcenter.getManagerName());
            param.put("mobile", wmsWhcenter.getManagerPhone());
            param.put("orgCode", wmsWhcenter.getWhCode());
            param.put("orgName", wmsWhcenter.getWhName());
            param.put("type", "warehouse_admin");
            param.put("whCenterId", wmsWhcenter.getId());

            // Creates the warehouse_admin account in the remote user service; the center code and
            // name are sent as the organisation code and name.
            CommonResult<String> result = ucFeignService.addWmsOrgUser(param);
            // A false state from the remote call aborts creation, and its message is appended to
            // the localized error.
            if (!result.getState()) {
                throw new RuntimeException(I18nUtil.getMessage("WMS_1C7600F4", LocaleContextHolder.getLocale()) + result.getMessage());
            }

            //创建一个默认区域
            String regionId = wmsRegionsManager.initCacheRegionData(wmsWhcenter.getId());
            //创建缓存数据-库位
            wmsCargoLocationsManager.initCacheLocationData(wmsWhcenter.getId(), regionId);
            //创建默认流程
            wmsFlowTemplateManager.initByWhCenterId(wmsWhcenter.getId());

        }
        // 如果不是新增，需要同步修改组织，修改组织名称
        else if (BeanUtils.isNotEmpty(byCode) && !wmsWhcenter.getWhName().equals(byCode.getWhName())) {
            // byCode was read before the save and still holds the old name, so renaming "North" to
            // "North-2" sends "North-2" to the remote organisation with this code.
            CommonResult<String> result = ucFeignService.updateNameByCode(wmsWhcenter.getWhCode(), wmsWhcenter.getWhName());
            Assert.isTrue(result.getState(), I18nUtil.getMessage("WMS_637217B5", LocaleContextHolder.getLocale()) + result.getMessage());
            ucFeignService.clearOrgUserCacheByOrgCode(wmsWhcenter.getWhCode());
        }

        // Existing centers that have no partner with IS_WAREHOUSE_ = 1 get the default partner
        // created here, so an edit also repairs a missing one.
        if (StringUtil.isNotEmpty(id)) {
            List<WmsPartner> defaultList = wmsPartnerManager.list(new QueryWrapper<WmsPartner>().eq("WHCENTER_ID_", id).eq("IS_WAREHOUSE_", 1));
            if (BeanUtils.isEmpty(defaultList)) {
                try {
                    wmsPartnerManager.createDefaultByCenter(wmsWhcenter.getId(), wmsWhcenter.getWhCode());
                } catch (Exception e) {
                    throw new RuntimeException(I18nUtil.getMessage("WMS_5C314DEB", LocaleContextHolder.getLocale()) + e.getMessage());
                }
            }
        }
    }

    //批量新增
    @Override
    @Transactional(rollbackFor = Exception.class)
    public boolean saveOrUpdateBatch(Collection<WmsWhcenter> entityList) {
        // An empty batch returns true without running any query.
        if (entityList.isEmpty()) {
            return true;
        }
        //非空验证
        List<WmsWhcenter> collect = entityList.stream().filter(entity -> StringUtil.isEmpty(entity.getWhCode()) || StringUtil.isEmpty(entity.getWhName()) || StringUtil.isEmpty(entity.getManagerName()) || StringUtil.isEmpty(entity.getManagerAccount())).collect(Collectors.toList());
        // One blank code, name, manager name or manager account fails the whole batch before
        // anything is written.
        Assert.isTrue(BeanUtils.isEmpty(collect), I18nUtil.getMessage("WMS_BB118324", LocaleContextHolder.getLocale()));
        List<String> whCodes = entityList.stream().map(WmsWhcenter::getWhCode).collect(Collectors.toList());
        //编码规范校验，不能含有空格，不能含有中文
        Pattern pattern = Pattern.compile(codeRegex);
        Assert.isTrue(whCodes.stream().allMatch(item -> pattern.matcher(item).matches()), I18nUtil.getMessage("WMS_E2CDB751", LocaleContextHolder.getLocale()));
        // 编码字段验证编码重复
        Assert.isTrue(new HashSet<>(whCodes).size() == whCodes.size(), I18nUtil.getMessage("WMS_70FDADE2", LocaleContextHolder.getLocale()));
        Map<String, WmsWhcenter> dbMap = new HashMap<>();
        //查询编码是否已经存在
        List<WmsWhcenter> dbList = this.list(new LambdaQueryWrapper<WmsWhcenter>().in(WmsWhcenter::getWhCode, whCodes));
        // Any code already stored fails the batch, and the message lists those codes joined by
        // "、".
        Assert.isTrue(BeanUtils.isEmpty(dbList), String.format(I18nUtil.getMessage("WMS_D1D0AEA6", LocaleContextHolder.getLocale()), CollUtil.join(dbList.stream().map(WmsWhcenter::getWhCode).collect(Collectors.toList()), "、")));
        if (BeanUtils.isNotEmpty(dbList)) {
            dbMap = dbList.stream().collect(Collectors.toMap(WmsWhcenter::getWhCode, item -> item));
        }
        List<WmsWhcenter> updateList = new ArrayList<>();
        for (WmsWhcenter item : entityList) {
            WmsWhcenter wmsWhcenter = dbMap.get(item.getWhCode());
            if (BeanUtils.isNotEmpty(wmsWhcenter)) {
                //已存在数据，仅更新联系电话，具体地址信息，备注几个字段，不更新业务信息
                wmsWhcenter.setManagerPhone(item.getManagerPhone());
                wmsWhcenter.setRemark(item.getRemark());
                wmsWhcenter.setProvince(item.getProvince());
                wmsWhcenter.setCity(item.getCity());
                wmsWhcenter.setDistrict(item.getDistrict());
                wmsWhcenter.setAddress(item.getAddress());
                updateList.add(wmsWhcenter);
            } else {
                //数据不存在，新增，后续逻辑都按新增来处理
                item.setStatus("1");
                this.createOrUpdate(item);
            }
        }
        if (BeanUtils.isNotEmpty(updateList)) {
            super.updateBatchById(updateList);
        }
        return true;
    }

    @Override
    @Transactional
    public boolean removeById(Serializable id) {
        List<String> ids = new ArrayList<>();
        ids.add(id.toString());
        // Routed through deleteByIds so a single delete gets all the reference checks and cleanup
        // of a bulk delete.
        this.deleteByIds(ids);
        return true;
    }

    @Override
    @Transactional(rollbackFor = Exception.class)
    public boolean removeByIds(Collection<? extends Serializable> idList) {
        // 删除仓库与子库关联表数据
        wmsWhcenterSubinvManager.deleteByWhcenterIds(idList);
        return super.removeByIds(idList);
    }

    @Override
    @Transactional
    public void deleteByIds(List<String> ids) {
        //查询是否有关联的库区数据
        List<WmsRegions> wmsRegions = wmsRegionsManager.list(new QueryWrapper<WmsRegions>().in("WHCENTER_ID_", ids));
        Assert.isTrue(BeanUtils.isEmpty(wmsRegions), I18nUtil.getMessage("WMS_9A74294C", LocaleContextHolder.getLocale()));
        //查询是否有关联项目
        List<WmsProject> projects = wmsProjectManager.list(new QueryWrapper<WmsProject>().in("WHCENTER_ID_", ids));
        Assert.isTrue(BeanUtils.isEmpty(projects), I18nUtil.getMessage("WMS_3B0333F6", LocaleContextHolder.getLocale()));

        //查询关联库存，只要存在数量大于0的库存，不允许删除仓库
        List<WmsStock> wmsStocks = wmsStockManager.list(new QueryWrapper<WmsStock>().in("WHCENTER_ID_", ids).gt("TOTAL_QTY_", 0));
        Assert.isTrue(BeanUtils.isEmpty(wmsStocks), I18nUtil.getMessage("WMS_11D91667", LocaleContextHolder.getLocale()));
        //查询是否存在下级节点
        List<WmsWhcenter> wmsWhcenters = this.list(new LambdaQueryWrapper<WmsWhcenter>().in(WmsWhcenter::getParentId, ids));
        Assert.isTrue(BeanUtils.isEmpty(wmsWhcenters), I18nUtil.getMessage("WMS_7AA2E03E", LocaleContextHolder.getLocale()));
        // The rows are read before removal because their codes and manager accounts are needed for
        // the remote cleanup after the delete.
        List<WmsWhcenter> list = this.list(new QueryWrapper<WmsWhcenter>().in("id_", ids));
        // super.removeByIds skips this class's override, so the sub-inventory links are deleted
        // once, explicitly on the next step.
        super.removeByIds(ids);
        // 删除仓库与子库关联表数据
        wmsWhcenterSubinvManager.deleteByWhcenterIds(ids);
        List<String> codes = list.stream().map(WmsWhcenter::getWhCode).collect(Collectors.toList());

        // All codes go in one comma-separated string, for example "A,B" for two centers.
        ucFeignService.clearOrgUserCacheByOrgCode(Strings.join(",", codes));

        // Partner and remote-user cleanup runs only when rows were found for the ids.
        if (BeanUtils.isNotEmpty(list)) {
            //需要同步删除默认业主信息
            wmsPartnerManager.removeDefaultByCenter(codes);

            List<String> accountList = list.stream().map(WmsWhcenter::getManagerAccount).collect(Collectors.toList());
            List<String> orgCodeList = list.stream().map(WmsWhcenter::getWhCode).collect(Collectors.toList());
            Map<String, Object> param = new HashMap<>();
            param.put("account", StringUtil.join(accountList, ","));
            param.put("orgCode", StringUtil.join(orgCodeList, ","));
            param.put("whCenterId", StringUtil.join(ids, ","));
            // Accounts, codes and ids are each sent as one comma-joined string; a false state
            // rolls back the local deletes.
            CommonResult<String> result = ucFeignService.deleteWmsOrgUser(param);
            if (!result.getState()) {
                throw new RuntimeException(I18nUtil.getMessage("WMS_0859DC05", LocaleContextHolder.getLocale()) + result.getMessage());
            }
        }

        //删除关联库区、库位及流程模板
        wmsRegionsManager.removeCacheRegionData(ids);
        wmsCargoLocationsManager.removeCacheLocationData(ids);
        wmsFlowTemplateManager.removeByWhCenterIds(ids);

    }

    @Override
    public WmsWhcenter getByCode(String code) {
        return this.getOne(new LambdaQueryWrapper<WmsWhcenter>().eq(WmsWhcenter::getWhCode, code));
    }

    @Override
    public void setMasterWhcenter(SetMasterWhcenterVO setMasterWhcenterVO) {
        // The master must exist and at least one listed center must be found; ids that match no
        // row are skipped.
        WmsWhcenter wmsWhcenter = this.getById(setMasterWhcenterVO.getMasterWhcenterId());
        Assert.isTrue(BeanUtils.isNotEmpty(wmsWhcenter), I18nUtil.getMessage("WMS_969BF657", LocaleContextHolder.getLocale()));

        List<WmsWhcenter> wmsWhcenters = this.list(new LambdaQueryWrapper<WmsWhcenter>().in(WmsWhcenter::getId, setMasterWhcenterVO.getWhcenterIds()));
        Assert.isTrue(BeanUtils.isNotEmpty(wmsWhcenters), I18nUtil.getMessage("WMS_2088D490", LocaleContextHolder.getLocale()));
        wmsWhcenters.forEach(item -> {
            item.setParentId(setMasterWhcenterVO.getMasterWhcenterId());
            // The parent name is copied from the request, not from the loaded master row.
            item.setParentWhName(setMasterWhcenterVO.getMasterWhcenterName());
        });
        this.updateBatchById(wmsWhcenters);

    }

    @Override
    public List<String> getWhcenterIdsByParentId(String currentWhcenterId) {
        // Only the id column is selected, and only direct children are returned, not deeper
        // levels.
        List<WmsWhcenter> wmsWhcenters = lambdaQuery().select(WmsWhcenter::getId).eq(WmsWhcenter::getParentId, currentWhcenterId).list();
        return wmsWhcenters.stream().map(WmsWhcenter::getId).collect(Collectors.toList());
    }

    @Override
    public BasicDataResultVO queryBasicData(BasicDataQueryVO queryVO) {
        BasicDataResultVO resultVO = new BasicDataResultVO();
        // 查询仓库
        if (BeanUtils.isNotEmpty(queryVO.getCenterIds())) {
            List<WmsWhcenter> list = this.list(new LambdaQueryWrapper<WmsWhcenter>().in(WmsWhcenter::getId, queryVO.getCenterIds()));
            if (BeanUtils.isNotEmpty(list)) {
                resultVO.setCenterMap(list.stream().collect(Collectors.toMap(WmsWhcenter::getId, item -> item)));
            }
        }
        // 查询业主
        if (BeanUtils.isNotEmpty(queryVO.getOwnerIds())) {
            List<WmsPartner> list = wmsPartnerManager.list(new LambdaQueryWrapper<WmsPartner>().in(WmsPartner::getId, queryVO.getOwnerIds()));
            if (BeanUtils.isNotEmpty(list)) {
                Map<String, WmsPartner> map = new HashMap<>();
                list.forEach(item -> {
                    map.put(item.getId(), item);
                });
                resultVO.setOwnerMap(map);
            }
        }
        // 查询项目
        if (BeanUtils.isNotEmpty(queryVO.getProjectIds())) {
            List<WmsProject> list = wmsProjectManager.list(new LambdaQueryWrapper<WmsProject>().in(WmsProject::getId, queryVO.getProjectIds()));
            if (BeanUtils.isNotEmpty(list)) {
                resultVO.setProjectMap(list.stream().collect(Collectors.toMap(WmsProject::getId, item -> item)));
            }
        }
        return resultVO;
    }

    @Override
    public String getManagerId(String centerId) {
        WmsWhcenter wmsWhcenter = this.getById(centerId);
        if (BeanUtils.isNotEmpty(wmsWhcenter)) {
            // Returns the "id" field of the remote user found by the manager account, or null when
            // the center or the user is not found.
            JsonNode user = ucFeignService.getUser(wmsWhcenter.getManagerAccount(), "");
            if (user != null) {
                return JsonUtil.getString(user, "id", null);
            }
        }
        return null;
    }

    /**
     * 判断当前用户是否仓库管理员
     *
     * @return true-是，false-否  如果当前用户是系统管理员，也会返回true
     */
    @Override
    public CommonResult<Boolean> isAdmin() {
        IUser user = ContextUtil.getCurrentUser();
        // System administrators are accepted before any center lookup or remote call.
        if (user.isAdmin()) {
            return CommonResult.ok().value(true);
        }
        WmsWhcenter wmsWhcenter = this.getDetail(wmsContext.getCurrentWhcenterId(true));
        // The current center must load, otherwise this throws instead of returning false.
        com.baomidou.mybatisplus.core.toolkit.Assert.isTrue(BeanUtils.isNotEmpty(wmsWhcenter), I18nUtil.getMessage("WMS_5868CD4E", LocaleContextHolder.getLocale()));
        CommonResult<Boolean> whAdmin = ucFeignService.isWhAdmin(null);
        // Only a successful remote call whose value is true counts as warehouse admin; a failed
        // call gives false.
        if (whAdmin.getState() && whAdmin.getValue()) {
            return CommonResult.ok().value(true);
        } else {
            return CommonResult.ok().value(false);
        }
    }
}
