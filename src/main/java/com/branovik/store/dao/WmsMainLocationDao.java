/*
 * MyBatis-Plus mapper giving WmsMainLocation only the inherited BaseMapper CRUD.
 */
package com.branovik.store.dao;

import com.baomidou.mybatisplus.core.mapper.BaseMapper;
import com.branovik.store.model.WmsMainLocation;

public interface WmsMainLocationDao extends BaseMapper<WmsMainLocation> {
}
