package com.branovik.store.dao;

import com.baomidou.mybatisplus.core.mapper.BaseMapper;
import com.branovik.store.model.WmsOnStrategy;

/**
 *
 * <pre>
 * 描述：wms_on_strategy dao接口
 * </pre>
 */
public interface WmsOnStrategyDao extends BaseMapper<WmsOnStrategy> {
}
