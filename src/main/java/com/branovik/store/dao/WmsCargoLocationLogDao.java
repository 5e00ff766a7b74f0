package com.branovik.store.dao;

import com.baomidou.mybatisplus.core.mapper.BaseMapper;
import com.branovik.store.model.WmsCargoLocationLog;

/**
 *
 * <pre>
 * 描述：cargo_location_logdao接口
 * </pre>
 */
public interface WmsCargoLocationLogDao extends BaseMapper<WmsCargoLocationLog> {
}
