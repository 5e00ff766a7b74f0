/*
 * Mapper for on-shelf strategy detail rows, adding enabled-row listings and a roadway-code lookup
 * across several strategy ids.
 */
package com.branovik.store.dao;

import com.baomidou.mybatisplus.core.conditions.Wrapper;
import com.baomidou.mybatisplus.core.mapper.BaseMapper;
import com.baomidou.mybatisplus.core.metadata.IPage;
import com.branovik.store.model.WmsOnStrategyDetail;

import java.util.Collection;
import java.util.List;

import org.apache.ibatis.annotations.Param;

public interface WmsOnStrategyDetailDao extends BaseMapper<WmsOnStrategyDetail> {

    /**
     * Paged enabled-row query whose extra conditions come from the caller wrapper, bound as ew.
     */
    IPage<List<WmsOnStrategyDetail>> selectEnableList(IPage<WmsOnStrategyDetail> page, @Param ("ew") Wrapper<WmsOnStrategyDetail> queryWrapper);

    /**
     * Unpaged and without conditions, so it returns every row the mapper SQL treats as enabled.
     */
    List<WmsOnStrategyDetail> selectAllEnableList();

    /**
     * 根据策略id 查询注入的巷道
     * @param strategyIds 策略id集合
     * @return multi
     */
    List<String> queryRoadwayCodesByStrategyId(@Param ("strategyIds")Collection<String> strategyIds);
}
