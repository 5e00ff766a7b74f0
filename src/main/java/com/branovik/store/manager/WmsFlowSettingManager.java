/*
 * Manager for flow settings that belong to a flow template, with reads, a batch save and a delete
 * keyed by template id.
 */
package com.branovik.store.manager;

import com.branovik.base.manager.BaseManager;
import com.branovik.base.model.CommonResult;
import com.branovik.store.model.WmsFlowSetting;

import java.util.List;
import java.util.Map;

public interface WmsFlowSettingManager extends BaseManager<WmsFlowSetting> {
    WmsFlowSetting getDetail(String id);

    void createOrUpdate(WmsFlowSetting wmsFlowSetting);

    /**
     * Uses the same template key as getByTemplateId, but returns a map from string key to list
     * instead of a flat list.
     */
    Map<String, List<WmsFlowSetting>> getByMapTemplate(String templateId);

    CommonResult<String> saveBatch(List<WmsFlowSetting> flowSettingList);

    List<WmsFlowSetting> getByTemplateId(String id);

    void deleteByTemplateId(String templateId);
}
