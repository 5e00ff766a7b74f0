/*
 * CRUD for print template designs. createOrUpdate requires a code, a name and a category, and
 * rejects a code already used by another record before calling saveOrUpdate. queryFullPage pages
 * through the DAO's selectFullPage using the filter's conditions.
 */
package com.branovik.store.manager.impl;

import com.baomidou.mybatisplus.core.metadata.IPage;
import com.branovik.base.exception.BaseException;
import com.branovik.base.i18n.I18nUtil;
import com.branovik.base.manager.impl.BaseManagerImpl;
import com.branovik.base.query.PageList;
import com.branovik.base.query.QueryFilter;
import com.branovik.base.util.BeanUtils;
import com.branovik.base.util.StringUtil;
import com.branovik.store.dao.WmsTemplateDesignDao;
import com.branovik.store.manager.WmsTemplateDesignManager;
import com.branovik.store.model.WmsTemplateDesign;

import java.util.List;

import org.springframework.context.i18n.LocaleContextHolder;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;
import org.springframework.util.Assert;

@Service
public class WmsTemplateDesignManagerImpl extends BaseManagerImpl<WmsTemplateDesignDao, WmsTemplateDesign> implements WmsTemplateDesignManager {

    @Override
    public WmsTemplateDesign getDetail(String id) {
        return this.get(id);
    }

    @Override
    public WmsTemplateDesign getByCode(String code){
        return baseMapper.selectByCode(code);
    }

    @Transactional
    @Override
    public void createOrUpdate(WmsTemplateDesign wmsTemplateDesign) {
        // Each Assert.isTrue throws IllegalArgumentException with the localized message when its
        // field is empty, before any database access.
        Assert.isTrue(StringUtil.isNotEmpty(wmsTemplateDesign.getTemplateCode()), I18nUtil.getMessage("WMS_0373BBC9", LocaleContextHolder.getLocale()));
        Assert.isTrue(StringUtil.isNotEmpty(wmsTemplateDesign.getTemplateName()), I18nUtil.getMessage("WMS_A23746E5", LocaleContextHolder.getLocale()));
        Assert.isTrue(StringUtil.isNotEmpty(wmsTemplateDesign.getCateId()), I18nUtil.getMessage("WMS_EF2CEF6C", LocaleContextHolder.getLocale()));

        // 模板编码不能重复
        WmsTemplateDesign dbTemplate = this.getByCode(wmsTemplateDesign.getTemplateCode());
        // A stored template with the same code is a conflict unless it is the record being saved.
        if (BeanUtils.isNotEmpty(dbTemplate)) {

            // Example: a new record with no id whose code is already stored fails. Saving id "B"
            // with the code held by "A" fails, while re-saving "A" with its own code passes.
            if ((StringUtil.isEmpty(wmsTemplateDesign.getId()))
                    || (StringUtil.isNotEmpty(wmsTemplateDesign.getId()) && !dbTemplate.getId().equals(wmsTemplateDesign.getId()))) {

                throw new BaseException(I18nUtil.getMessage("WMS_00EAE241", LocaleContextHolder.getLocale()) + wmsTemplateDesign.getTemplateCode() + I18nUtil.getMessage("WMS_423984E6", LocaleContextHolder.getLocale()));
            }
        }

        // Inserts when the id is empty and updates otherwise, after the uniqueness check has
        // passed.
        this.saveOrUpdate(wmsTemplateDesign);
    }

    @Override
    public void deleteByIds(List<String> ids) {
        super.removeByIds(ids);
    }

    @Override
    public PageList<WmsTemplateDesign> queryFullPage(QueryFilter<WmsTemplateDesign> queryFilter) {

        // The wrapper is built for the manager's own model class, and page settings come from the
        // filter's page bean.
        IPage<WmsTemplateDesign> ipage = baseMapper.selectFullPage(convert2IPage(queryFilter.getPageBean()),
                convert2Wrapper(queryFilter, getCurrentModelClass()));

        return new PageList<>(ipage);
    }
}
