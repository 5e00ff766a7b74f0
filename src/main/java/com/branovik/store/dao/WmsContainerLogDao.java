package com.branovik.store.dao;

import com.baomidou.mybatisplus.core.mapper.BaseMapper;
import com.branovik.store.model.WmsContainerLog;

/**
 *
 * <pre>
 * 描述：wms_containers_log dao接口
 * </pre>
 */
public interface WmsContainerLogDao extends BaseMapper<WmsContainerLog> {
}
