package com.branovik.store.dao;

import com.baomidou.mybatisplus.core.mapper.BaseMapper;
import com.branovik.store.model.WmsContainersOperate;

/**
 *
 * <pre>
 * 描述：wms_containers_operate dao接口
 * </pre>
 */
public interface WmsContainersOperateDao extends BaseMapper<WmsContainersOperate> {
}
