/*
 * Manager for import templates, with id-keyed lookup, save and delete, a status change, and
 * template lists by flag or by menu code.
 */
package com.branovik.store.manager;

import com.branovik.base.manager.BaseManager;
import com.branovik.base.model.CommonResult;
import com.branovik.store.dto.ImportCustomTemplateDTO;
import com.branovik.store.model.WmsImportTemplate;

import java.util.List;

public interface WmsImportTemplateManager extends BaseManager<WmsImportTemplate> {
    WmsImportTemplate getDetail(String id);

    void createOrUpdate(WmsImportTemplate wmsImportTemplate);

    /**
     * The status is a primitive int, and the outcome comes back as CommonResult<String>.
     */
    CommonResult<String> updateStatus(String id, int status);

    /**
     * The boolean decides whether custom columns are parsed into the returned DTOs.
     */
    List<ImportCustomTemplateDTO> getTemplateList(boolean parseCustomColumns);

    List<ImportCustomTemplateDTO> getTemplateByMenu(String menuCode);

    void deleteByIds(List<String> ids);
}
