package com.branovik.store.dao;

import com.baomidou.mybatisplus.core.mapper.BaseMapper;
import com.branovik.store.model.WmsStockHistory;

/**
 *
 * <pre>
 * 描述：wms_stock_history dao接口
 * </pre>
 */
public interface WmsStockHistoryDao extends BaseMapper<WmsStockHistory> {
}
