/*
 * MyBatis-Plus mapper giving WmsStockDayStat only the inherited BaseMapper CRUD methods.
 */
package com.branovik.store.dao;

import com.baomidou.mybatisplus.core.mapper.BaseMapper;
import com.branovik.store.model.WmsStockDayStat;

public interface WmsStockDayStatDao extends BaseMapper<WmsStockDayStat> {

}
