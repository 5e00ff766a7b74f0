package com.branovik.store.dao;

import com.baomidou.mybatisplus.core.mapper.BaseMapper;
import com.branovik.store.model.WmsShopWhcenter;

/**
 * 描述：wms_shop_whcenter dao接口
 */
public interface WmsShopWhcenterDao extends BaseMapper<WmsShopWhcenter> {
}
