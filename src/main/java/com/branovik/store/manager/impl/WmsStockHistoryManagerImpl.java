/*
 * Paged and unpaged queries over stock history. When the params flag containsSubWhcenterData is
 * true, warehouse-center and compartment-project query fields are added through
 * ProjectQueryFilterUtil. The select then runs with the thread-local warehouse-center ignore
 * active, returning rows across the matched centers. Otherwise it falls back to the
 * ProjectBaseManagerImpl behaviour. partnerQuery always runs the plain paged select.
 */
package com.branovik.store.manager.impl;

import com.baomidou.mybatisplus.core.metadata.IPage;
import com.branovik.base.conf.WmsYmlConfig;
import com.branovik.base.handler.WhcenterIdHandler;
import com.branovik.base.handler.WhcenterIdIgnoreResult;
import com.branovik.base.manager.impl.ProjectBaseManagerImpl;
import com.branovik.base.query.PageBean;
import com.branovik.base.query.PageList;
import com.branovik.base.query.QueryFilter;
import com.branovik.base.util.wms.ProjectQueryFilterUtil;
import com.branovik.store.dao.WmsStockHistoryDao;
import com.branovik.store.manager.WmsProjectManager;
import com.branovik.store.manager.WmsStockHistoryManager;
import com.branovik.store.model.WmsStockHistory;

import java.util.List;
import java.util.Map;

import javax.annotation.Resource;

import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

@Service
public class WmsStockHistoryManagerImpl extends ProjectBaseManagerImpl<WmsStockHistoryDao, WmsStockHistory> implements WmsStockHistoryManager {

    @Resource
    WmsYmlConfig wmsYmlConfig;

    @Resource
    WmsProjectManager wmsProjectManager;

    @Override
    public PageList<WmsStockHistory> query(QueryFilter<WmsStockHistory> queryFilter) {

        Map<String, Object> params = queryFilter.getParams();
        // A missing key means false; a present value must be a Boolean, since a String fails the
        // cast and null fails on unboxing.
        boolean containsSubWhcenterData = params.containsKey("containsSubWhcenterData") && (boolean) params.get("containsSubWhcenterData");
        if (containsSubWhcenterData) {
            // The fields are added before the ignore scope opens, so they become conditions of the
            // wrapper built below.
            ProjectQueryFilterUtil.addWhcenterIdQueryField(queryFilter);
            try {
                // Checked exceptions from adding the compartment project field are wrapped as
                // RuntimeException.
                ProjectQueryFilterUtil.addSupportCompartmentProjectIdQueryField(queryFilter);
            } catch (Exception e) {
                throw new RuntimeException(e);
            }


            // 切换检索
            try(WhcenterIdIgnoreResult ignored = WhcenterIdHandler.setThreadLocalIgnore()) {

                PageBean pageBean = queryFilter.getPageBean();
                // Page number and size come from the filter's page bean, and the conditions come
                // from the filter converted for WmsStockHistory.
                IPage<WmsStockHistory> result = baseMapper.selectPage(convert2IPage(pageBean), convert2Wrapper(queryFilter, WmsStockHistory.class));
                return new PageList<>(result);
            } catch (Exception e) {
                // Also catches anything thrown while closing the ignore handle; the handle is
                // closed before the page is returned.
                throw new RuntimeException(e);
            }
        }

        // Taken when the flag is absent or false, without the extra fields or the ignore scope.
        return super.query(queryFilter);
    }

    /**
     * 不分页条件查询
     */
    @Override
    public List<WmsStockHistory> queryNoPage(QueryFilter<WmsStockHistory> queryFilter) {
        Map<String, Object> params = queryFilter.getParams();
        boolean containsSubWhcenterData = params.containsKey("containsSubWhcenterData") && (boolean) params.get("containsSubWhcenterData");
        // Same flag handling and field additions as query, but without paging.
        if (containsSubWhcenterData) {
            ProjectQueryFilterUtil.addWhcenterIdQueryField(queryFilter);
            try {
                ProjectQueryFilterUtil.addSupportCompartmentProjectIdQueryField(queryFilter);
            } catch (Exception e) {
                throw new RuntimeException(e);
            }


            // 切换检索
            try(WhcenterIdIgnoreResult ignored = WhcenterIdHandler.setThreadLocalIgnore()) {

                // Like super.queryNoPage, this path calls selectList without the filter's page
                // bean, so it returns all matching records.
                return baseMapper.selectList(convert2Wrapper(queryFilter, WmsStockHistory.class));
            } catch (Exception e) {
                throw new RuntimeException(e);
            }
        }

        return super.queryNoPage(queryFilter);
    }

    @Override
    public PageList<WmsStockHistory> partnerQuery(QueryFilter<WmsStockHistory> queryFilter) {
        // Unlike query, never adds the extra fields or opens the ignore scope, whatever the params
        // hold.
        PageBean pageBean = queryFilter.getPageBean();
        IPage<WmsStockHistory> result = baseMapper.selectPage(convert2IPage(pageBean), convert2Wrapper(queryFilter, WmsStockHistory.class));
        return new PageList<>(result);
    }

    @Override
    public WmsStockHistory getDetail(String id) {
        return this.get(id);
    }

    @Transactional
    @Override
    public void createOrUpdate(WmsStockHistory wmsStockHistory) {
        this.saveOrUpdate(wmsStockHistory);
    }



}
