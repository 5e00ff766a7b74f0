package com.branovik.store.dao;

import com.baomidou.mybatisplus.core.mapper.BaseMapper;
import com.branovik.store.model.WmsContainers;

/**
 *
 * <pre>
 * 描述：wms_containers dao接口
 * </pre>
 */
public interface WmsContainersDao extends BaseMapper<WmsContainers> {
}
