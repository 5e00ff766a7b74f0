/*
 * Stores and looks up template variables, each identified by a unique key and grouped by module;
 * some variables sit under a parent through parentId. getByModule returns the enabled top-level
 * variables of one module and, for those of ARRAY type, attaches their enabled children, fetched
 * in a second query. createOrUpdate checks the required fields and that the key is unique before
 * saving, so a new row and an edited row follow the same path.
 */
package com.branovik.store.manager.impl;

import com.baomidou.mybatisplus.core.conditions.query.LambdaQueryWrapper;
import com.branovik.base.exception.BaseException;
import com.branovik.base.i18n.I18nUtil;
import com.branovik.base.manager.impl.BaseManagerImpl;
import com.branovik.base.util.BeanUtils;
import com.branovik.base.util.StringUtil;
import com.branovik.store.dao.WmsTemplateVariableDao;
import com.branovik.store.enums.TemplateVariableTypeEnum;
import com.branovik.store.manager.WmsTemplateVariableManager;
import com.branovik.store.model.WmsTemplateVariable;

import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import org.springframework.context.i18n.LocaleContextHolder;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;
import org.springframework.util.Assert;

/**
 *
 * <pre>
 * 描述：模板变量 服务类
 * </pre>
 */
@Service
public class WmsTemplateVariableManagerImpl extends BaseManagerImpl<WmsTemplateVariableDao, WmsTemplateVariable> implements WmsTemplateVariableManager {

    @Override
    public WmsTemplateVariable getDetail(String id) {
        return get(id);
    }

    @Override
    public WmsTemplateVariable getByKey(String key) {
        // Matches on the key alone, with no enabled or module filter, so disabled variables are
        // found too; createOrUpdate relies on this to keep keys unique across every module.
        return this.getOne(new LambdaQueryWrapper<WmsTemplateVariable>().eq(WmsTemplateVariable::getKey, key));
    }

    @Override
    public List<WmsTemplateVariable> getByModule(String module) {
        List<WmsTemplateVariable> list = this.list(new LambdaQueryWrapper<WmsTemplateVariable>().eq(WmsTemplateVariable::getModule, module).eq(WmsTemplateVariable::getEnabled, 1).isNull(WmsTemplateVariable::getParentId));
        // Only ARRAY-type parents are collected, so one extra query loads the children of all of
        // them together rather than one query per parent; only one level of nesting is loaded.
        List<String> parentIds = list.stream().filter(item -> TemplateVariableTypeEnum.ARRAY.getCode().equals(item.getType())).map(WmsTemplateVariable::getId).collect(Collectors.toList());
        if (BeanUtils.isNotEmpty(parentIds)) {
            List<WmsTemplateVariable> childList = this.list(new LambdaQueryWrapper<WmsTemplateVariable>().eq(WmsTemplateVariable::getEnabled, 1).in(WmsTemplateVariable::getParentId, parentIds));
            Map<String, List<WmsTemplateVariable>> map = childList.stream().collect(Collectors.groupingBy(WmsTemplateVariable::getParentId));
            // Items with no enabled children, including every non-ARRAY item, get null from
            // map.get rather than an empty list.
            list.forEach(item -> item.setChildVariable(map.get(item.getId())));
        }
        return list;
    }

    @Override
    public List<WmsTemplateVariable> getByParentId(String parentId) {
        return this.list(new LambdaQueryWrapper<WmsTemplateVariable>().eq(WmsTemplateVariable::getParentId, parentId).eq(WmsTemplateVariable::getEnabled, 1));
    }

    @Override
    @Transactional
    public void createOrUpdate(WmsTemplateVariable wmsTemplateVariable) {

        // Spring's Assert.isTrue throws IllegalArgumentException, so an empty key, name, type or
        // module stops the save before any query runs.
        Assert.isTrue(StringUtil.isNotEmpty(wmsTemplateVariable.getKey()), I18nUtil.getMessage("WMS_7FB42271", LocaleContextHolder.getLocale()));
        Assert.isTrue(StringUtil.isNotEmpty(wmsTemplateVariable.getName()), I18nUtil.getMessage("WMS_04DA2E5C", LocaleContextHolder.getLocale()));
        Assert.isTrue(StringUtil.isNotEmpty(wmsTemplateVariable.getType()), I18nUtil.getMessage("WMS_E7C279E6", LocaleContextHolder.getLocale()));
        Assert.isTrue(StringUtil.isNotEmpty(wmsTemplateVariable.getModule()), I18nUtil.getMessage("WMS_F7DE0A55", LocaleContextHolder.getLocale()));
        WmsTemplateVariable dbVariable = this.getByKey(wmsTemplateVariable.getKey());
        // A stored row with the same key is allowed only when it is the row being edited: with key
        // "k" stored under id "7", a new variable (no id) or one with id "8" is rejected, while id
        // "7" passes.
        if (BeanUtils.isNotEmpty(dbVariable) && (StringUtil.isEmpty(wmsTemplateVariable.getId()) || (StringUtil.isNotEmpty(wmsTemplateVariable.getId()) && !dbVariable.getId().equals(wmsTemplateVariable.getId())))) {
            throw new BaseException(I18nUtil.getMessage("WMS_997DF78E", LocaleContextHolder.getLocale()) + wmsTemplateVariable.getKey() + I18nUtil.getMessage("WMS_423984E6", LocaleContextHolder.getLocale()));
        }
        // An empty id makes this an insert; otherwise the row with that id is updated.
        this.saveOrUpdate(wmsTemplateVariable);
    }

    @Override
    public void deleteByIds(List<String> ids) {
        super.removeByIds(ids);
    }
}
