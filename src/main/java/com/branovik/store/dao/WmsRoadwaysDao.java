/*
 * Roadway mapper adding a goods-distribution query and a per-roadway task count.
 */
package com.branovik.store.dao;

import com.baomidou.mybatisplus.core.mapper.BaseMapper;
import com.branovik.store.model.WmsRoadways;

import java.util.Collection;
import java.util.List;

import org.apache.ibatis.annotations.Param;

/**
 * 描述：wms_roadways dao接口
 */
public interface WmsRoadwaysDao extends BaseMapper<WmsRoadways> {
    /**
     * Filters by project, goods and a list of roadway ids; like queryTaskCount, it returns
     * WmsRoadways objects rather than a dedicated result type.
     */
    List<WmsRoadways> queryGoodsDistribution(@Param("projectId") String projectId, @Param("goodsId") String goodsId, @Param("roadwayIds") List<String> roadwayIds);
    /**
     * 统计各巷道的任务数
     * @param roadwayIds 巷道id
     * @return 列表
     */
    List<WmsRoadways> queryTaskCount(@Param("roadwayIds") Collection<String> roadwayIds);
}
