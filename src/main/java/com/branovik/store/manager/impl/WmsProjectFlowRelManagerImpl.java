/*
 * Stores which template applies to a given project and business id. createOrUpdate writes through
 * saveOrUpdate, which inserts or updates the record. getByProjectIdAndBusinessId finds the record
 * for both ids, and addNewRel creates a fresh row for them.
 */
package com.branovik.store.manager.impl;

import com.baomidou.mybatisplus.core.conditions.query.LambdaQueryWrapper;
import com.branovik.base.manager.impl.BaseManagerImpl;
import com.branovik.store.dao.WmsProjectFlowRelDao;
import com.branovik.store.manager.WmsProjectFlowRelManager;
import com.branovik.store.model.WmsProjectFlowRel;

import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

@Service
public class WmsProjectFlowRelManagerImpl extends BaseManagerImpl<WmsProjectFlowRelDao, WmsProjectFlowRel> implements WmsProjectFlowRelManager{
    @Override
    public WmsProjectFlowRel getDetail(String id) {
        return this.get(id);
    }
    @Override
    @Transactional
    public void createOrUpdate(WmsProjectFlowRel wmsProjectFlowRel) {
        this.saveOrUpdate(wmsProjectFlowRel);
    }

    @Override
    public WmsProjectFlowRel getByProjectIdAndBusinessId(String projectId, String businessId) {
        // Both ids must match. MyBatis-Plus getOne returns null when no row matches, and by
        // default it throws when more than one row matches.
        return this.getOne(new LambdaQueryWrapper<WmsProjectFlowRel>()
                .eq(WmsProjectFlowRel::getProjectId,projectId)
                .eq(WmsProjectFlowRel::getBusinessId,businessId));
    }

    @Override
    public void addNewRel(String projectId, String businessId, String templateId) {
        // A new row is always created, without checking for an existing row for the same project
        // and business id.
        WmsProjectFlowRel wmsProjectFlowRel = new WmsProjectFlowRel();
        wmsProjectFlowRel.setProjectId(projectId);
        wmsProjectFlowRel.setBusinessId(businessId);
        wmsProjectFlowRel.setTemplateId(templateId);
        this.create(wmsProjectFlowRel);
    }
}
