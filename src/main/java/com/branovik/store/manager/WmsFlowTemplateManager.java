/*
 * Manager for flow templates. Versioning, default selection and publishing act on one template id.
 * Init and remove methods set up or tear down templates for whole warehouse centres or projects,
 * and getNextNodeSetting and saveFlowAttr report through CommonResult.
 */
package com.branovik.store.manager;

import com.branovik.base.manager.BaseManager;
import com.branovik.base.model.CommonResult;
import com.branovik.store.dto.WmsFlowNodeDto;
import com.branovik.store.model.WmsFlowTemplate;
import com.branovik.store.vo.FlowTemplateSaveVO;
import com.branovik.store.vo.GetNextNodeSettingVO;

import java.util.List;

public interface WmsFlowTemplateManager extends BaseManager<WmsFlowTemplate> {
    WmsFlowTemplate getDetail(String id);

    void createOrUpdate(WmsFlowTemplate wmsFlowTemplate);

    /**
     * newVersion, copyNew, setDefaultVersion and publish are all keyed by the template id.
     */
    void newVersion(String templateId);

    /**
     * Takes the target project id alongside the source template id.
     */
    void copyNew(String templateId, String projectId);

    void setDefaultVersion(String templateId);

    void publish(String templateId);

    void deleteByIds(List<String> ids);

    /**
     * 获取下一节点设置
     *
     * @param getNextNodeSettingVO vo
     * @return {@link CommonResult<WmsFlowNodeDto>} 结果
     */
    CommonResult<WmsFlowNodeDto> getNextNodeSetting(GetNextNodeSettingVO getNextNodeSettingVO);

    /**
     * 得到默认模板
     *
     * @param businessType 业务类型
     * @param projectId    项目id
     */
    WmsFlowTemplate getDefaultTemplate(String businessType, String projectId);

    /**
     * Init works on one centre or project id at a time, while the matching removals take lists of
     * project or centre ids.
     */
    void initByWhCenterId(String whCenterId);

    void initByProjectId(String projectId);

    void removeByProjectIds(List<String> projectIds);

    void removeByWhCenterIds(List<String> whCenterIds);

    CommonResult<String> saveFlowAttr(FlowTemplateSaveVO flowTemplateSaveVO);
}
