/*
 * MyBatis-Plus mapper for goods, adding a barcode lookup and two paged queries that combine a
 * caller wrapper, bound as ew, with extra parameters.
 */
package com.branovik.store.dao;

import com.baomidou.mybatisplus.core.conditions.Wrapper;
import com.baomidou.mybatisplus.core.mapper.BaseMapper;
import com.baomidou.mybatisplus.core.metadata.IPage;
import com.branovik.store.model.WmsGoods;

import java.util.List;

import org.apache.ibatis.annotations.Param;

/**
 *
 * <pre>
 * 描述：wms_goods dao接口
 * </pre>
 */
public interface WmsGoodsDao extends BaseMapper<WmsGoods> {

    /**
     * The Java argument barcode is exposed to SQL as goodsBarcode, so the mapper must use that
     * name.
     */
    List<WmsGoods> listByBarcode(@Param ("ownerId") String ownerId,
            @Param ("goodsBarcode") String barcode);

    /**
     * Pages over goods, applying the wrapper together with a project-id list and a
     * warehouse-center id.
     */
    IPage<WmsGoods> productQuery(IPage<WmsGoods> page, @Param("ew") Wrapper<WmsGoods> queryWrapper,
            @Param("projectIds") List<String> projectIds, @Param("whCenterId") String whCenterId);

    IPage<WmsGoods> mainLocationQuery(IPage<WmsGoods> page, @Param("ew") Wrapper<WmsGoods> queryWrapper);
}
