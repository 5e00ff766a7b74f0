package com.branovik.store.dao;

import com.baomidou.mybatisplus.core.mapper.BaseMapper;
import com.branovik.store.model.WmsPackagingGoods;

/**
 *
 * <pre>
 * 描述：wms_packaging_goods dao接口
 * </pre>
 */
public interface WmsPackagingGoodsDao extends BaseMapper<WmsPackagingGoods> {
}
