/*
 * Manages local grant rows, each tying an import-system template key to a menu with an enabled
 * status, and reads template definitions back through ImportTemplateUtil. getTemplateList passes
 * null to fetch the full catalogue and can parse each template's custom column JSON.
 * getTemplateByMenu first collects the enabled keys of a menu and asks only for those. The
 * remaining methods are plain CRUD on the grant rows.
 */
package com.branovik.store.manager.impl;

import com.baomidou.mybatisplus.core.conditions.query.LambdaQueryWrapper;
import com.baomidou.mybatisplus.core.conditions.update.LambdaUpdateWrapper;
import com.branovik.base.i18n.I18nUtil;
import com.branovik.base.manager.impl.BaseManagerImpl;
import com.branovik.base.model.CommonResult;
import com.branovik.base.util.JsonUtil;
import com.branovik.base.util.StringUtil;
import com.branovik.store.dao.WmsImportTemplateDao;
import com.branovik.store.dto.ImportCustomTemplateDTO;
import com.branovik.store.manager.WmsImportTemplateManager;
import com.branovik.store.model.WmsImportTemplate;
import com.branovik.store.util.ImportTemplateUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.stream.Collectors;

import org.springframework.context.i18n.LocaleContextHolder;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

/**
 * <p>
 * 导入模板授权 服务实现类：本地行把导入系统的模板（templateKey）授权给菜单
 * </p>
 */
@Service
public class WmsImportTemplateManagerImpl extends BaseManagerImpl<WmsImportTemplateDao, WmsImportTemplate> implements WmsImportTemplateManager {

    @Override
    public WmsImportTemplate getDetail(String id) {
        return get(id);
    }

    @Override
    @Transactional
    public void createOrUpdate(WmsImportTemplate wmsImportTemplate) {
        saveOrUpdate(wmsImportTemplate);
    }

    @Override
    public CommonResult<String> updateStatus(String id, int status) {
        // update returns true only when a row matched the id, so an unknown id yields the error
        // result rather than an exception. The status is written as given, with no range check.
        boolean updated = update(new LambdaUpdateWrapper<WmsImportTemplate>().set(WmsImportTemplate::getStatus, status).eq(WmsImportTemplate::getId, id));
        return updated ? CommonResult.ok().message(I18nUtil.getMessage("WMS_33130F5C", LocaleContextHolder.getLocale()))
                : CommonResult.error().message(I18nUtil.getMessage("WMS_7C6E9C1C", LocaleContextHolder.getLocale()));
    }

    /**
     * Every template of the import system, to choose from when granting one.
     */
    @Override
    public List<ImportCustomTemplateDTO> getTemplateList(boolean parseCustomColumns) {
        List<ImportCustomTemplateDTO> templates = ImportTemplateUtil.getTemplateList(null);
        // Without parsing, the list comes back exactly as ImportTemplateUtil returned it, null
        // included.
        if (!parseCustomColumns || templates == null) {
            return templates;
        }
        for (ImportCustomTemplateDTO template : templates) {
            // Templates whose customColumns is empty keep their columns unchanged.
            if (StringUtil.isNotEmpty(template.getCustomColumns())) {
                try {
                    // The parsed JSON tree is written into the returned DTOs themselves.
                    template.setColumns(JsonUtil.toJsonNode(template.getCustomColumns()));
                } catch (Exception e) {
                    // One malformed customColumns string fails the whole call.
                    throw new RuntimeException(e);
                }
            }
        }
        return templates;
    }

    /**
     * The templates granted (status 1) to the menu in the current warehouse.
     */
    @Override
    public List<ImportCustomTemplateDTO> getTemplateByMenu(String menuCode) {
        // distinct stops a key that several rows grant to the menu from being requested twice.
        List<String> keys = list(new LambdaQueryWrapper<WmsImportTemplate>().eq(WmsImportTemplate::getMenuAlias, menuCode).eq(WmsImportTemplate::getStatus, 1))
                .stream().map(WmsImportTemplate::getTemplateKey).distinct().collect(Collectors.toList());
        // Without keys the import system would answer every template.
        return keys.isEmpty() ? new ArrayList<>() : ImportTemplateUtil.getTemplateList(keys);
    }

    @Override
    public void deleteByIds(List<String> ids) {
        // Removes grant rows only; nothing is sent to the import system.
        removeByIds(ids);
    }
}
