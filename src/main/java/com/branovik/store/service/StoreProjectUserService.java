/*
 * Answers project and warehouse-center membership questions by delegating to three managers. Only
 * the center lookup reads shared request context: it takes the current warehouse center id from
 * WmsContext and passes it as the parent id for the child-center query.
 */
package com.branovik.store.service;

import com.branovik.base.context.WmsContext;
import com.branovik.base.service.ProjectUserService;
import com.branovik.store.manager.WmsProjectManager;
import com.branovik.store.manager.WmsProjectUserManager;
import com.branovik.store.manager.WmsWhcenterManager;

import java.util.List;

import javax.annotation.Resource;

import org.springframework.context.annotation.Primary;
import org.springframework.stereotype.Service;

/**
 * 仓库项目用户
 */
@Service
@Primary
public class StoreProjectUserService implements ProjectUserService {

    @Resource
    WmsProjectUserManager wmsProjectUserManager;
    @Resource
    WmsProjectManager wmsProjectManager;
    @Resource
    WmsWhcenterManager wmsWhcenterManager;
    @Resource
    WmsContext wmsContext;

    @Override
    public List<String> getProjectIdsByUserId(String userId) {
        return wmsProjectUserManager.getProjectIdsByUserId(userId);
    }

    @Override
    public List<String> getCompartmentProjectIdsByCurrentUser() throws Exception {
        return wmsProjectManager.queryCompartmentIgnoreCurrentWhcenterId();
    }

    @Override
    public List<String> getWhcenterIdsByCurrentUser() {
        return wmsWhcenterManager.getWhcenterIdsByParentId(wmsContext.getCurrentWhcenterId(false));
    }
}
