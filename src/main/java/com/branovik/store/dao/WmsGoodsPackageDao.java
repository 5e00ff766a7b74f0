/*
 * Goods package mapper with one extra lookup by parent goods id.
 */
package com.branovik.store.dao;

import com.baomidou.mybatisplus.core.mapper.BaseMapper;
import com.branovik.store.model.WmsGoodsPackage;

import java.util.List;

/**
 *
 * <pre>
 * 描述：wms_goods_package dao接口
 * </pre>
 */
public interface WmsGoodsPackageDao extends BaseMapper<WmsGoodsPackage> {

  /**
   * With a single unannotated argument, the SQL may use any placeholder name.
   */
  List<WmsGoodsPackage> selectByParentGoodsId(String parentGoodsId);
}
