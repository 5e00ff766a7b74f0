package com.branovik.store.dao;

import com.baomidou.mybatisplus.core.mapper.BaseMapper;
import com.branovik.store.model.WmsProjectIoStrategy;

/**
 *
 * <pre>
 * 描述：WMS_PROJECT_IO_STRATEGY dao接口
 * </pre>
 */
public interface WmsProjectIoStrategyDao extends BaseMapper<WmsProjectIoStrategy> {
}
