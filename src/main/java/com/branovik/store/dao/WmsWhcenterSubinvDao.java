/*
 * MyBatis-Plus mapper giving generic BaseMapper CRUD access to WmsWhcenterSubinv rows.
 */
package com.branovik.store.dao;

import com.baomidou.mybatisplus.core.mapper.BaseMapper;
import com.branovik.store.model.WmsWhcenterSubinv;

public interface WmsWhcenterSubinvDao extends BaseMapper<WmsWhcenterSubinv> {
}
