package com.branovik.store.dao;

import com.baomidou.mybatisplus.core.mapper.BaseMapper;
import com.branovik.store.model.WmsFlowTemplate;

import org.apache.ibatis.annotations.Param;

/**
 *
 * <pre>
 * 描述：wms_flow_template dao接口
 * </pre>
 */
public interface WmsFlowTemplateDao extends BaseMapper<WmsFlowTemplate> {

    /**
     * 根据业务类型、projectId 获取所有模板的最大版本
     * @param businessType businessType
     * @param projectId projectId
     * @return v
     */
    Integer getMaxVersion(@Param("businessType") String businessType,@Param("projectId") String projectId);

}
