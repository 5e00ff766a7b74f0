package com.branovik.store.dao;

import com.baomidou.mybatisplus.core.mapper.BaseMapper;
import com.branovik.store.model.WmsContainersOperateDetail;

/**
 *
 * <pre>
 * 描述：wms_containers_operate_detail dao接口
 * </pre>
 */
public interface WmsContainersOperateDetailDao extends BaseMapper<WmsContainersOperateDetail> {
}
