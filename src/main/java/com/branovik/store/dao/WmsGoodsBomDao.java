package com.branovik.store.dao;

import com.baomidou.mybatisplus.core.mapper.BaseMapper;
import com.branovik.store.model.WmsGoodsBom;

import java.util.List;

import org.apache.ibatis.annotations.Param;

/**
 *
 * <pre>
 * 描述：wms_goods_bom dao接口
 * </pre>
 */
public interface WmsGoodsBomDao extends BaseMapper<WmsGoodsBom> {

    /**
     * 根据 tenantId parentGoodsId 查询组合商品
     * @param ids ids
     * @return
     */
    List<WmsGoodsBom> queryByParentGoodsIds(@Param("parentGoodsIds") List<List<String>> ids);
}
