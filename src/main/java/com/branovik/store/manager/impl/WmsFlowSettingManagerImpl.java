/*
 * Stores flow settings grouped by template: single records are read or saved by id, and listing,
 * grouping and deleting work on all rows that share a templateId. saveBatch replaces a template's
 * settings as a whole, deleting that template's rows and saving the given list in one transaction.
 */
package com.branovik.store.manager.impl;

import com.baomidou.mybatisplus.core.conditions.query.LambdaQueryWrapper;
import com.branovik.base.i18n.I18nUtil;
import com.branovik.base.manager.impl.BaseManagerImpl;
import com.branovik.base.model.CommonResult;
import com.branovik.base.util.BeanUtils;
import com.branovik.store.dao.WmsFlowSettingDao;
import com.branovik.store.manager.WmsFlowSettingManager;
import com.branovik.store.model.WmsFlowSetting;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import org.springframework.context.i18n.LocaleContextHolder;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;
import org.springframework.util.Assert;

@Service
public class WmsFlowSettingManagerImpl extends BaseManagerImpl<WmsFlowSettingDao, WmsFlowSetting> implements WmsFlowSettingManager {

    @Override
    public WmsFlowSetting getDetail(String id) {
        return this.get(id);
    }

    @Override
    @Transactional
    public void createOrUpdate(WmsFlowSetting wmsFlowSetting) {
        this.saveOrUpdate(wmsFlowSetting);
    }

    /**
     * Groups the template's settings by nodeKey. For example, rows with node keys a, a and b give
     * {a=[2 rows], b=[1 row]}. A template with no rows gives an empty map.
     */
    @Override
    public Map<String, List<WmsFlowSetting>> getByMapTemplate(String templateId) {
        Map<String, List<WmsFlowSetting>> settingMap = new HashMap<>();
        List<WmsFlowSetting> list = list(new LambdaQueryWrapper<WmsFlowSetting>().eq(WmsFlowSetting::getTemplateId, templateId));
        if (BeanUtils.isNotEmpty(list)) {
            settingMap = list.stream().collect(Collectors.groupingBy(WmsFlowSetting::getNodeKey));
        }
        return settingMap;
    }

    /**
     * Assumes every element shares the first element's templateId; only that template's old rows
     * are deleted. An empty list fails the assertion before anything is removed, and a failed save
     * rolls back the delete.
     */
    @Override
    @Transactional
    public CommonResult<String> saveBatch(List<WmsFlowSetting> flowSettings) {
        Assert.isTrue(BeanUtils.isNotEmpty(flowSettings), I18nUtil.getMessage("WMS_365F40DB", LocaleContextHolder.getLocale()));
        String templateId = flowSettings.get(0).getTemplateId();
        Assert.isTrue(BeanUtils.isNotEmpty(templateId), I18nUtil.getMessage("WMS_1327907C", LocaleContextHolder.getLocale()));
        remove(new LambdaQueryWrapper<WmsFlowSetting>().eq(WmsFlowSetting::getTemplateId, templateId));
        saveOrUpdateBatch(flowSettings);
        return CommonResult.ok();
    }

    @Override
    public List<WmsFlowSetting> getByTemplateId(String templateId) {
        return list(new LambdaQueryWrapper<WmsFlowSetting>().eq(WmsFlowSetting::getTemplateId, templateId));
    }

    @Override
    public void deleteByTemplateId(String templateId) {
        remove(new LambdaQueryWrapper<WmsFlowSetting>().eq(WmsFlowSetting::getTemplateId, templateId));
    }
}
