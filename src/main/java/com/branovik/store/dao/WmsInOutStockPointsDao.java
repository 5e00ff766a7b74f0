package com.branovik.store.dao;

import com.baomidou.mybatisplus.core.mapper.BaseMapper;
import com.branovik.store.model.WmsInOutStockPoints;

/**
 *
 * <pre>
 * 描述：wms_in_out_stock_points dao接口
 * </pre>
 */
public interface WmsInOutStockPointsDao extends BaseMapper<WmsInOutStockPoints> {
}
