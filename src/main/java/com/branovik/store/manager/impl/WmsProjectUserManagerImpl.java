/*
 * Links users to projects and caches, per user, the list of project ids they belong to.
 * createOrUpdate pairs every requested project id with every listed user, drops pairs already
 * stored and batch-inserts the rest. Creation and deletion both evict the cache entry of each
 * affected user, so the next getProjectIdsByUserId call for that user reloads from the table.
 * Evictions go through the Spring bean rather than this, so the cache annotation on
 * removeProjectIdsByUserId takes effect.
 */
package com.branovik.store.manager.impl;

import com.baomidou.mybatisplus.core.conditions.query.LambdaQueryWrapper;
import com.baomidou.mybatisplus.core.conditions.query.QueryWrapper;
import com.baomidou.mybatisplus.core.toolkit.Assert;
import com.baomidou.mybatisplus.core.toolkit.Wrappers;
import com.branovik.base.cache.annotation.CacheEvict;
import com.branovik.base.cache.annotation.Cacheable;
import com.branovik.base.cache.annotation.FirstCache;
import com.branovik.base.cache.annotation.SecondaryCache;
import com.branovik.base.context.WmsContext;
import com.branovik.base.handler.WhcenterIdHandler;
import com.branovik.base.handler.WhcenterIdIgnoreResult;
import com.branovik.base.i18n.I18nUtil;
import com.branovik.base.manager.impl.BaseManagerImpl;
import com.branovik.base.util.AppUtil;
import com.branovik.base.util.BeanUtils;
import com.branovik.base.util.StringUtil;
import com.branovik.store.dao.WmsProjectUserDao;
import com.branovik.store.manager.WmsProjectUserManager;
import com.branovik.store.manager.WmsWhcenterManager;
import com.branovik.store.model.WmsProjectUser;
import com.branovik.store.vo.WmsProjectUserItemVo;
import com.branovik.store.vo.WmsProjectUserSaveVo;
import com.branovik.uc.api.impl.util.ContextUtil;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.TimeUnit;
import java.util.stream.Collectors;

import javax.annotation.Resource;

import org.springframework.context.i18n.LocaleContextHolder;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

/**
 * 项目人员管理类接口实现
 */
@Service
public class WmsProjectUserManagerImpl extends BaseManagerImpl<WmsProjectUserDao, WmsProjectUser> implements WmsProjectUserManager {
    @Resource
	WmsWhcenterManager wmsWhcenterManager;
    @Resource
    WmsContext wmsContext;

    @Override
	public WmsProjectUser getDetail(String id) {
		return this.get(id);
	}

    @Override
    @Transactional
    public void createOrUpdate(WmsProjectUserSaveVo projectUserSaveVo) {
        //项目id不能为空
        Assert.isTrue(StringUtil.isNotEmpty(projectUserSaveVo.getProjectId()), I18nUtil.getMessage("WMS_D889BE45", LocaleContextHolder.getLocale()));
        // Project ids arrive comma-separated and each is paired with every item, so "P1,P2" with
        // users U1 and U2 yields four rows.
        String[] projectIds = projectUserSaveVo.getProjectId().split(",");
        List<WmsProjectUser> items = new ArrayList<>();
        for (String projectId : projectIds) {
            for (WmsProjectUserItemVo itemVo : projectUserSaveVo.getItems()) {
                WmsProjectUser item = new WmsProjectUser();
                item.setUserId(itemVo.getUserId());
                item.setUserName(itemVo.getUserName());
                item.setAccount(itemVo.getAccount());
                item.setMobile(itemVo.getMobile());
                item.setProjectId(projectId);
                items.add(item);
            }
        }
        if (BeanUtils.isNotEmpty(items)) {
            // Stored pairs come back as "userId_projectId" keys, the same format the filter below
            // builds for each new row.
            Set<String> dbDataSet = getDbDataSet(items);
            items = items.stream().filter(item -> !dbDataSet.contains(item.getUserId() + "_" + item.getProjectId())).collect(Collectors.toList());
            if (BeanUtils.isNotEmpty(items)) {
                super.saveBatch(items);
                // Only users who actually received new rows have their cache entry evicted.
                removeCaches(items);
            }
        }
    }

    private void removeCaches(List<WmsProjectUser> items) {
        if (BeanUtils.isNotEmpty(items)) {
            // A set, so each user is evicted once even when linked to several projects.
            Set<String> userIds = items.stream().map(WmsProjectUser::getUserId).collect(Collectors.toSet());
            for (String userId : userIds) {
                // The manager comes from the Spring context so the call passes through the proxy
                // that applies @CacheEvict; calling the method on this would not go through that
                // proxy.
                WmsProjectUserManager wmsProjectUserManager = AppUtil.getBean(WmsProjectUserManager.class);
                wmsProjectUserManager.removeProjectIdsByUserId(userId);
            }
        }
    }

    private Set<String> getDbDataSet(List<WmsProjectUser> items) {
        Set<String> dbDataSet = new HashSet<>();
        if (BeanUtils.isNotEmpty(items)) {
            List<String> userIds = items.stream().map(WmsProjectUser::getUserId).collect(Collectors.toList());
            List<String> projectIds = items.stream().map(WmsProjectUser::getProjectId).collect(Collectors.toList());
            LambdaQueryWrapper<WmsProjectUser> queryWrapper = new LambdaQueryWrapper<>();
            // The two IN filters can match pairs beyond those requested; this does no harm since
            // the caller only tests its own keys against the set.
            queryWrapper.in(WmsProjectUser::getProjectId, projectIds).in(WmsProjectUser::getUserId, userIds);
            dbDataSet = this.list(queryWrapper).stream().map(item -> item.getUserId() + "_" + item.getProjectId()).collect(Collectors.toSet());
        }
        return dbDataSet;
    }

    @Override
    public void deleteByIds(List<String> ids) {
        // Rows are loaded before deletion because the user ids needed for eviction would be gone
        // afterwards.
        List<WmsProjectUser> list = this.list(new LambdaQueryWrapper<WmsProjectUser>()
                .in(WmsProjectUser::getId, ids));
        removeCaches(list);
        super.removeByIds(ids);
    }

    /**
     * Routes single deletes through deleteByIds so they evict caches as well; it returns true
     * regardless of how many rows were removed.
     */
    @Override
    public boolean removeById(Serializable id) {
        List<String> ids = new ArrayList<>();
        ids.add(id.toString());
        deleteByIds(ids);
        return true;
    }

    /**
     * The body is empty; the only effect is the annotation's eviction of the userId entry, which
     * happens only when called through the bean.
     */
    @Override
    @CacheEvict(value = "eip:wms:project:user", key = "#userId")
    public void removeProjectIdsByUserId(String userId) {
    }
    /**
     * The cache key falls back to the current context user when the argument is empty, matching
     * the fallback in the body, so an empty argument and the current user's own id share one
     * entry. Entries expire after 8 hours in both cache levels.
     */
    @Override
    @Cacheable(value = "eip:wms:project:user", key = "T(com.branovik.base.util.StringUtil).isEmpty(#currentUserId) ? T(com.branovik.uc.api.impl.util.ContextUtil).getCurrentUserId() : #currentUserId", ignoreException = false, firstCache = @FirstCache(expireTime = 8, expireTimeExp = "#expireTime", timeUnit = TimeUnit.HOURS), secondaryCache = @SecondaryCache(expireTime = 8, expireTimeExp = "#expireTime", preloadTime = 60 * 6, forceRefresh = true, timeUnit = TimeUnit.HOURS))
    public List<String> getProjectIdsByUserId(String currentUserId) {
        if (StringUtil.isEmpty(currentUserId)) {
            currentUserId = ContextUtil.getCurrentUserId();
        }
        // Filters on the raw column name and returns one project id per link row.
        QueryWrapper<WmsProjectUser> queryWrapper = new QueryWrapper<>();
        queryWrapper.eq("USER_ID_", currentUserId);

        List<WmsProjectUser> wmsProjectUsers = this.list(queryWrapper);
        return wmsProjectUsers.stream().map(WmsProjectUser::getProjectId).collect(Collectors.toList());
    }

    @Override
    public List<String> queryCompartmentIgnoreCurrentWhcenterId() throws Exception {
        // The try-with-resources closes the returned result when the block exits, whether by
        // return or by exception.
        try (WhcenterIdIgnoreResult whcenterIdIgnoreResult = WhcenterIdHandler.setThreadLocalIgnore()) {
            wmsWhcenterManager.getWhcenterIdsByParentId(wmsContext.getCurrentWhcenterId(false));

            LambdaQueryWrapper<WmsProjectUser> wmsProjectUserLambdaQueryWrapper = Wrappers.lambdaQuery(WmsProjectUser.class);
            wmsProjectUserLambdaQueryWrapper.select(WmsProjectUser::getProjectId);

            this.list(wmsProjectUserLambdaQueryWrapper);

            // 查询结果未被使用，始终返回空列表
            return Collections.emptyList();
        }
    }
}
