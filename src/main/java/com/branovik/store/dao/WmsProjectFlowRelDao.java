package com.branovik.store.dao;

import com.baomidou.mybatisplus.core.mapper.BaseMapper;
import com.branovik.store.model.WmsProjectFlowRel;

/**
 *
 * <pre>
 * 描述：wms_project_flow_rel dao接口
 * </pre>
 */
public interface WmsProjectFlowRelDao extends BaseMapper<WmsProjectFlowRel> {
}
