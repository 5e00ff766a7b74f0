package com.branovik.store.manager;

import com.branovik.base.manager.BaseManager;
import com.branovik.store.model.WmsProjectFlowRel;

/**
 * 项目与工作流管理
 *
 * wmsProjectFlowRel
 */
public interface WmsProjectFlowRelManager extends BaseManager<WmsProjectFlowRel> {

    /**
     * 控制器调用
     *
     * @param id 主键
     * @return 项目与工作流管理信息
     */
    WmsProjectFlowRel getDetail(String id);

    /**
     * 控制器调用
     *
     * @param model 项目与工作流管理实体
     */
    void createOrUpdate(WmsProjectFlowRel model);

    /**
     * 根据 项目ID和业务ID 获取唯一的关系
     *
     * @param projectId  项目ID
     * @param businessId 业务ID
     * @return
     */
    WmsProjectFlowRel getByProjectIdAndBusinessId(String projectId, String businessId);

    /**
     * 新增项目与工作流的关系
     *
     * @param projectId  项目ID
     * @param businessId 业务ID
     * @param flowId     工作流ID
     */
    void addNewRel(String projectId, String businessId, String flowId);

}
