/*
 * MyBatis-Plus mapper giving WmsStockGhost only the inherited BaseMapper CRUD methods.
 */
package com.branovik.store.dao;

import com.baomidou.mybatisplus.core.mapper.BaseMapper;
import com.branovik.store.model.WmsStockGhost;

public interface WmsStockGhostDao extends BaseMapper<WmsStockGhost> {

}
