/*
 * Maintains the links between a container shape type and the regions it may be stored in.
 * createOrUpdate updates one row by id. For a new entry it splits a comma-separated regionId and
 * inserts one row per region not yet linked to that shape type, filling the region code and name
 * from WmsRegions and the center from WmsContext. The lookups return region ids by container
 * number or by shape type, and an empty list when nothing matches.
 */
package com.branovik.store.manager.impl;

import com.baomidou.mybatisplus.core.conditions.query.LambdaQueryWrapper;
import com.branovik.base.context.WmsContext;
import com.branovik.base.manager.impl.BaseManagerImpl;
import com.branovik.base.util.BeanUtils;
import com.branovik.base.util.StringUtil;
import com.branovik.store.dao.WmsContainerTypeRegionDao;
import com.branovik.store.manager.WmsContainerTypeRegionManager;
import com.branovik.store.manager.WmsRegionsManager;
import com.branovik.store.manager.WmsWhcenterManager;
import com.branovik.store.model.WmsContainerTypeRegion;
import com.branovik.store.model.WmsRegions;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.stream.Collectors;

import javax.annotation.Resource;

import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

/**
 * <pre>
 * 描述：托盘规格与区域关联 实现类
 * </pre>
 */
@Service
public class WmsContainerTypeRegionManagerImpl extends BaseManagerImpl<WmsContainerTypeRegionDao, WmsContainerTypeRegion> implements WmsContainerTypeRegionManager {

    @Resource
    WmsRegionsManager wmsRegionsManager;
    @Resource
    WmsWhcenterManager wmsWhcenterManager;

    @Resource
    WmsContext wmsContext;

    @Override
    public WmsContainerTypeRegion getDetail(String id) {
        return this.get(id);
    }

    /**
     * 编辑时直接更新该条数据
     * 新增时，按逗号分割多条数据进行新增
     * @param wmsContainerTypeRegion
     */
    @Override
    @Transactional
    public void  createOrUpdate(WmsContainerTypeRegion wmsContainerTypeRegion) {
        // With an id, the row is updated exactly as given, and regionId is not split.
        if (StringUtil.isNotEmpty(wmsContainerTypeRegion.getId())) {
            this.updateById(wmsContainerTypeRegion);
        } else {
            // Example: regionId "r1,r2,r3" for a shape type already linked to r2 inserts rows only
            // for r1 and r3.
            String[] regionIds = wmsContainerTypeRegion.getRegionId().split(",");
            List<WmsContainerTypeRegion> dbList = list(new LambdaQueryWrapper<WmsContainerTypeRegion>()
                    .eq(WmsContainerTypeRegion::getContainerShapeType, wmsContainerTypeRegion.getContainerShapeType()));
            Set<String> dbRegionIds = new HashSet<>();
            if (BeanUtils.isNotEmpty(dbList)) {
                dbRegionIds = dbList.stream().map(WmsContainerTypeRegion::getRegionId).collect(Collectors.toSet());
            }
            Set<String> finalDbRegionIds = dbRegionIds;
            // Existing links are matched by shape type alone, so regions already linked are
            // silently skipped rather than reported.
            List<String> addRegionIds = Arrays.stream(regionIds).filter(regionId -> !finalDbRegionIds.contains(regionId)).collect(Collectors.toList());
            if (BeanUtils.isNotEmpty(addRegionIds)) {
                String centerId = wmsContext.getCurrentWhcenterId(true);
                List<WmsRegions> wmsRegions = wmsRegionsManager.list(new LambdaQueryWrapper<WmsRegions>().in(WmsRegions::getId, addRegionIds));
                // Keyed by region id so that each new row below can take its code and name.
                Map<String, WmsRegions> wmsRegionsMap = wmsRegions.stream().collect(Collectors.toMap(WmsRegions::getId, v -> v));
                List<WmsContainerTypeRegion> addList = new ArrayList<>();
                for (String addRegionId : addRegionIds) {
                    WmsContainerTypeRegion addItem = new WmsContainerTypeRegion();
                    // Every input field is copied, including the comma-joined regionId, which the
                    // next lines replace with a single id.
                    org.springframework.beans.BeanUtils.copyProperties(wmsContainerTypeRegion,addItem);
                    WmsRegions wmsRegion = wmsRegionsMap.get(addRegionId);
                    addItem.setWhcenterId(centerId);
                    addItem.setRegionId(addRegionId);
                    addItem.setRegionCode(wmsRegion.getRegionCode());
                    addItem.setRegionName(wmsRegion.getRegionName());
                    addList.add(addItem);
                }
                if (BeanUtils.isNotEmpty(addList)) {
                    saveBatch(addList);
                }
            }
        }
    }

    /**
     * 通过托盘编号查询托盘能存放的区域ids
     * @param lpnNo 托盘编号
     * @return
     */
    @Override
    public List<String> getRegionIdsByLpnNo(String lpnNo) {
        // The container-to-region match is done by the DAO query; here the ids are only extracted
        // from its rows.
        List<WmsContainerTypeRegion> wmsContainerTypeRegions = baseMapper.queryByLpnNo(lpnNo);
        if (BeanUtils.isNotEmpty(wmsContainerTypeRegions)) {
            return wmsContainerTypeRegions.stream().map(WmsContainerTypeRegion::getRegionId).collect(Collectors.toList());
        }
        return new ArrayList<>();
    }

    @Override
    public List<String> getRegionIdsByContainerType(String containerType) {
        List<String> regionIds = new ArrayList<>();
        List<WmsContainerTypeRegion> list = list(new LambdaQueryWrapper<WmsContainerTypeRegion>()
                .eq(WmsContainerTypeRegion::getContainerShapeType, containerType));
        if (BeanUtils.isNotEmpty(list)) {
            return list.stream().map(WmsContainerTypeRegion::getRegionId).collect(Collectors.toList());
        }
        return regionIds;
    }

    @Override
    public void deleteByIds(List<String> ids) {
        super.removeByIds(ids);
    }

}
