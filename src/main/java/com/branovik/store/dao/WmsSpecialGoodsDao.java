/*
 * MyBatis-Plus mapper giving WmsSpecialGoods only the inherited BaseMapper CRUD methods.
 */
package com.branovik.store.dao;

import com.baomidou.mybatisplus.core.mapper.BaseMapper;
import com.branovik.store.model.WmsSpecialGoods;

public interface WmsSpecialGoodsDao extends BaseMapper<WmsSpecialGoods> {
}
