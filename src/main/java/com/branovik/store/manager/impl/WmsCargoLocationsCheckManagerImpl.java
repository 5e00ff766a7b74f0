/*
 * Queries cargo location check records for one road way and layer, optionally narrowed to one
 * floor.
 */
package com.branovik.store.manager.impl;

import com.baomidou.mybatisplus.core.conditions.query.LambdaQueryWrapper;
import com.baomidou.mybatisplus.core.toolkit.Wrappers;
import com.branovik.base.manager.impl.BaseManagerImpl;
import com.branovik.store.dao.WmsCargoLocationsCheckDao;
import com.branovik.store.manager.WmsCargoLocationsCheckManager;
import com.branovik.store.model.WmsCargoLocationsCheck;

import java.util.List;
import java.util.Objects;

import org.springframework.stereotype.Service;

/**
 * 储位检测表管理上级类实现
 */
@Service
public class WmsCargoLocationsCheckManagerImpl extends BaseManagerImpl<WmsCargoLocationsCheckDao, WmsCargoLocationsCheck> implements WmsCargoLocationsCheckManager {


    @Override
    public List<WmsCargoLocationsCheck> query(String roadWayId, Integer layerNum, Integer floorNum) {
        // roadWayId and layerNum are always compared with eq. The floor condition is added only
        // when floorNum is non-null, so a null floor returns the rows of every floor on that road
        // way and layer.
        LambdaQueryWrapper<WmsCargoLocationsCheck> wrap = Wrappers.lambdaQuery(WmsCargoLocationsCheck.class)
                .eq(WmsCargoLocationsCheck::getRoadWayId, roadWayId)
                .eq(WmsCargoLocationsCheck::getLayerNum, layerNum)
                .eq(Objects.nonNull(floorNum), WmsCargoLocationsCheck::getFloorNum, floorNum);
        return list(wrap);
    }
}
