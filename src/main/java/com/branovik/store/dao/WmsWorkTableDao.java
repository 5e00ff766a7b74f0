/*
 * MyBatis-Plus mapper giving generic BaseMapper CRUD access to WmsWorkTable rows.
 */
package com.branovik.store.dao;

import com.baomidou.mybatisplus.core.mapper.BaseMapper;
import com.branovik.store.model.WmsWorkTable;

public interface WmsWorkTableDao extends BaseMapper<WmsWorkTable> {
}
