/*
 * MyBatis-Plus mapper giving generic BaseMapper CRUD access to WmsWhcenter rows.
 */
package com.branovik.store.dao;

import com.baomidou.mybatisplus.core.mapper.BaseMapper;
import com.branovik.store.model.WmsWhcenter;

public interface WmsWhcenterDao extends BaseMapper<WmsWhcenter> {
}
