package com.branovik.store.dao;

import com.baomidou.mybatisplus.core.mapper.BaseMapper;
import com.branovik.store.model.WmsRegions;

import org.apache.ibatis.annotations.Param;

/**
 * <pre>
 * 描述：wms_regions dao接口
 * </pre>
 */
public interface WmsRegionsDao extends BaseMapper<WmsRegions> {

    /**
     * 根据入口找到自动派单的目标库区
     * @param regionId
     * @return
     */
    String findNextTargetArea(@Param("id") String regionId);

}
