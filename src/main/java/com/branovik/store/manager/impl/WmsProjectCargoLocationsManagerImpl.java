/*
 * Keeps rows that link a project either to a whole storage region or to single cargo locations,
 * with the row's type telling which. createOrUpdate and importProjectLocations turn their input
 * into candidate rows. Each candidate whose type, region, project and location key is already
 * stored is dropped, and the rest are saved in batches. checkProjectLocationPermission and
 * queryRoadwayCodesByProjectId read these links. The first decides whether a project may use a
 * location, and the second turns a project's linked regions and locations into roadway codes. The
 * region, roadway and container-type managers are fetched from the Spring context through
 * AppUtil.getBean.
 */
package com.branovik.store.manager.impl;

import cn.hutool.core.collection.CollUtil;
import cn.hutool.core.util.StrUtil;

import com.baomidou.mybatisplus.core.conditions.query.LambdaQueryWrapper;
import com.baomidou.mybatisplus.core.toolkit.Wrappers;
import com.google.common.collect.Lists;
import com.branovik.base.handler.WhcenterIdHandler;
import com.branovik.base.handler.WhcenterIdIgnoreResult;
import com.branovik.base.i18n.I18nUtil;
import com.branovik.base.manager.impl.BaseManagerImpl;
import com.branovik.base.query.QueryFilter;
import com.branovik.base.query.QueryOP;
import com.branovik.base.util.AppUtil;
import com.branovik.base.util.LambdaQueryWrapperUtil;
import com.branovik.base.util.StringUtil;
import com.branovik.store.dao.WmsProjectCargoLocationsDao;
import com.branovik.store.manager.WmsCargoLocationsManager;
import com.branovik.store.manager.WmsContainerTypeRegionManager;
import com.branovik.store.manager.WmsProjectCargoLocationsManager;
import com.branovik.store.manager.WmsRegionsManager;
import com.branovik.store.manager.WmsRoadwaysManager;
import com.branovik.store.model.WmsCargoLocations;
import com.branovik.store.model.WmsProjectCargoLocations;
import com.branovik.store.model.WmsRegions;
import com.branovik.store.model.WmsRoadways;
import com.branovik.store.vo.WmsProjectLocationsExcelVO;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.List;
import java.util.Set;
import java.util.stream.Collectors;

import javax.annotation.Resource;

import org.springframework.beans.BeanUtils;
import org.springframework.context.i18n.LocaleContextHolder;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;
import org.springframework.util.Assert;

@Service
public class WmsProjectCargoLocationsManagerImpl extends BaseManagerImpl<WmsProjectCargoLocationsDao, WmsProjectCargoLocations> implements WmsProjectCargoLocationsManager{

    /**
     * Injected manager used here to load cargo locations by id, by a list of ids, or by code
     * filter.
     */
    @Resource
    WmsCargoLocationsManager wmsCargoLocationsManager;

    @Override
    public WmsProjectCargoLocations getDetail(String id) {
        // Delegates to the base manager's lookup by primary key.
        return this.get(id);
    }
    @Override
    @Transactional
    public void createOrUpdate(WmsProjectCargoLocations wmsProjectCargoLocations) {
        // With an id, the given record is written back as it is. Without one, the comma-separated
        // id lists are expanded into new rows.
        if (StringUtil.isNotEmpty(wmsProjectCargoLocations.getId())) {
            this.updateById(wmsProjectCargoLocations);
        } else {
            List<WmsProjectCargoLocations> items = new ArrayList<>();
            // Both id fields are comma-separated lists. The project id must be non-null, and an
            // empty location id gives no locations. Duplicates are dropped, so projects "P1,P2"
            // with locations "L1,L2,L1" give 2 x 2 = 4 rows.
            List<String> projectIds = Arrays.stream(wmsProjectCargoLocations.getProjectId().split(",")).distinct().collect(Collectors.toList());
            List<String> locationIds = StringUtil.isEmpty(wmsProjectCargoLocations.getCargoLocationId()) ? new ArrayList<>() : Arrays.stream(wmsProjectCargoLocations.getCargoLocationId().split(",")).distinct().collect(Collectors.toList());
            for (String projectId : projectIds) {
                // A location-type request makes one row per location for each project, so an empty
                // location list makes no rows. Any other type makes one row per project, with
                // every other field copied from the request.
                if(WmsProjectCargoLocations.TYPE_LOCATION.equals(wmsProjectCargoLocations.getType())){
                    for (String locationId : locationIds) {
                        WmsProjectCargoLocations item = new WmsProjectCargoLocations();
                        BeanUtils.copyProperties(wmsProjectCargoLocations, item);
                        item.setProjectId(projectId);
                        item.setCargoLocationId(locationId);
                        items.add(item);
                    }
                }else{
                    WmsProjectCargoLocations item = new WmsProjectCargoLocations();
                    BeanUtils.copyProperties(wmsProjectCargoLocations, item);
                    item.setProjectId(projectId);
                    items.add(item);
                }
            }
            // Loads stored rows for the request's region and any of its projects, so that pairs
            // already linked are skipped instead of inserted twice.
            List<WmsProjectCargoLocations> dbList = this.list(new LambdaQueryWrapper<WmsProjectCargoLocations>()
                    .eq(WmsProjectCargoLocations::getRegionId, wmsProjectCargoLocations.getRegionId())
                    .in(WmsProjectCargoLocations::getProjectId, projectIds));
            if(com.branovik.base.util.BeanUtils.isNotEmpty(dbList)){
                // The key joins type, region, project and location id with "_", and a null or
                // empty location id becomes "". So a region row with no location gives a key
                // ending in "_R1_P1_", whether the stored value is null or empty.
                Set<String> dbIds=dbList.stream().map(e->String.format("%s_%s_%s_%s",e.getType(),e.getRegionId(),e.getProjectId(),StringUtil.isEmpty(e.getCargoLocationId())?"":e.getCargoLocationId())).collect(Collectors.toSet());
                items=items.stream().filter(item->!dbIds.contains(String.format("%s_%s_%s_%s",item.getType(),item.getRegionId(),item.getProjectId(),StringUtil.isEmpty(item.getCargoLocationId())?"":item.getCargoLocationId()))).collect(Collectors.toList());
            }
            // When every candidate is already stored, nothing is written and no error is raised.
            if(com.branovik.base.util.BeanUtils.isNotEmpty(items)){
                this.saveBatch(items);
            }
        }
    }

    @Override
    public void deleteByIds(List<String> ids) {
        // Delegates to the base manager's removal by primary keys.
        this.removeByIds(ids);
    }

    @Override
    @Transactional
    public void importProjectLocations(String projectId, List<WmsProjectLocationsExcelVO> excelVOList) {
        // Both preconditions use Spring's Assert, which throws IllegalArgumentException with the
        // localized message when a check fails.
        Assert.isTrue(com.branovik.base.util.BeanUtils.isNotEmpty(excelVOList), I18nUtil.getMessage("WMS_799C9DAA", LocaleContextHolder.getLocale()));
        Assert.isTrue(StringUtil.isNotEmpty(projectId), I18nUtil.getMessage("WMS_D889BE45", LocaleContextHolder.getLocale()));
        QueryFilter<WmsCargoLocations> queryFilter = QueryFilter.build();
        // Codes are taken as they appear in the rows, duplicates included, and looked up with a
        // single IN filter on code.
        List<String> locationCodes = excelVOList.stream().map(WmsProjectLocationsExcelVO::getCargoLocationCode).collect(Collectors.toList());
        queryFilter.addFilter("code", locationCodes, QueryOP.IN);
        List<WmsCargoLocations> wmsCargoLocations = wmsCargoLocationsManager.queryNoPage(queryFilter);
        // The first check fails when no code matched and lists every code. The next step finds
        // codes that have no matching location. Any such code aborts the whole import, so none of
        // it is saved. For example, with codes A,B,C and only A and C found, the message lists B.
        Assert.isTrue(com.branovik.base.util.BeanUtils.isNotEmpty(wmsCargoLocations), String.format(I18nUtil.getMessage("WMS_D366D0BC", LocaleContextHolder.getLocale()), String.join(",", locationCodes)));
        List<String> notExistLocationCodes = locationCodes.stream()
                .filter(locationCode -> wmsCargoLocations.stream().noneMatch(item -> item.getCode().equals(locationCode)))
                .collect(Collectors.toList());
        Assert.isTrue(com.branovik.base.util.BeanUtils.isEmpty(notExistLocationCodes), String.format(I18nUtil.getMessage("WMS_D366D0BC", LocaleContextHolder.getLocale()), String.join(",", notExistLocationCodes)));

        List<WmsProjectCargoLocations> items = new ArrayList<>();
        // One location-type row per location found, with the region copied from the location
        // rather than from the spreadsheet.
        for (WmsCargoLocations location : wmsCargoLocations) {
            WmsProjectCargoLocations item = new WmsProjectCargoLocations();
            item.setProjectId(projectId);
            item.setCargoLocationId(location.getId());
            item.setRegionId(location.getRegionId());
            item.setType(WmsProjectCargoLocations.TYPE_LOCATION);
            items.add(item);
        }
        com.branovik.base.util.BeanUtils.removeDuplicate(items);
        LambdaQueryWrapper<WmsProjectCargoLocations> queryWrapper = new LambdaQueryWrapper<WmsProjectCargoLocations>()
                .eq(WmsProjectCargoLocations::getProjectId, projectId);
        LambdaQueryWrapperUtil.handleInWrapper(queryWrapper, WmsProjectCargoLocations::getCargoLocationId, wmsCargoLocations.stream().map(WmsCargoLocations::getId).collect(Collectors.toList()));
        // Candidates are compared against the rows returned by this.list(), keyed by type, region,
        // project and location id as in createOrUpdate.
        List<WmsProjectCargoLocations> dbList = this.list();
        if(com.branovik.base.util.BeanUtils.isNotEmpty(dbList)){
            Set<String> dbIds=dbList.stream().map(e->String.format("%s_%s_%s_%s",e.getType(),e.getRegionId(),e.getProjectId(),StringUtil.isEmpty(e.getCargoLocationId())?"":e.getCargoLocationId())).collect(Collectors.toSet());
            items=items.stream().filter(item->!dbIds.contains(String.format("%s_%s_%s_%s",item.getType(),item.getRegionId(),item.getProjectId(),item.getCargoLocationId()))).collect(Collectors.toList());
        }
        if (com.branovik.base.util.BeanUtils.isNotEmpty(items)) {
            // Rows are saved in chunks of 1000, so 2500 new rows take three saveBatch calls of
            // 1000, 1000 and 500.
            List<List<WmsProjectCargoLocations>> partitions = Lists.partition(items, 1000);
            for (List<WmsProjectCargoLocations> partition : partitions) {
                this.saveBatch(partition);
            }
        }
    }

    @Override
    public boolean checkProjectLocationPermission(String projectId, String locationId) {
        WmsCargoLocations wmsCargoLocations = null;
        // The location is read inside the scope opened by WhcenterIdHandler.setThreadLocalIgnore,
        // which try-with-resources closes afterward. Any exception, including one from closing, is
        // rethrown wrapped in a RuntimeException.
        try (WhcenterIdIgnoreResult result = WhcenterIdHandler.setThreadLocalIgnore()) {
            wmsCargoLocations = wmsCargoLocationsManager.get(locationId);
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
        // An unknown location fails this assertion even when the project id is blank.
        Assert.isTrue(wmsCargoLocations != null, I18nUtil.getMessage("WMS_2BE28DC3", LocaleContextHolder.getLocale()));
        // A blank project id or "-1" means no project restriction, so every existing location is
        // allowed.
        if(StrUtil.isBlank(projectId) || StrUtil.equals(projectId, "-1")){
            return true;
        }
        //只要库位直接存在于库区或库位，返回true
        List<WmsProjectCargoLocations> projectCargoLocations = this.baseMapper.selectByLocation(projectId, wmsCargoLocations.getRegionId(), locationId);
        // Permission is granted when selectByLocation returns any row for this project, the
        // location's region and the location id.
        if(com.branovik.base.util.BeanUtils.isNotEmpty(projectCargoLocations)){
            return true;
        }
        return false;
    }

    @Override
    public List<String> queryRoadwayCodesByProjectId(String projectId, String lpnNo, Integer regionType) {
        LambdaQueryWrapper<WmsProjectCargoLocations> wrapper = new LambdaQueryWrapper<WmsProjectCargoLocations>()
                .eq(WmsProjectCargoLocations::getProjectId, projectId);
        // With a region type, the search is limited to enabled regions of that type. When lpnNo is
        // given and its container type has regions linked, only those regions count. When lpnNo
        // has no linked regions, no region-id limit is added.
        if(regionType!=null){
            //如果条码存在于容器类型关联的库区，只筛选条码的容器类型可存放的库区范围

            LambdaQueryWrapper<WmsRegions> regionWrapper = new LambdaQueryWrapper<WmsRegions>()
                    .eq(WmsRegions::getEnabled, WmsRegions.STATUS_ENABLED)
                    .eq(com.branovik.base.util.BeanUtils.isNotEmpty(regionType), WmsRegions::getRegionType, regionType);
            if(StringUtil.isNotEmpty(lpnNo)){
                WmsContainerTypeRegionManager wmsContainerTypeRegionManager = AppUtil.getBean(WmsContainerTypeRegionManager.class);
                List<String> containerTypeRegionIds = wmsContainerTypeRegionManager.getRegionIdsByLpnNo(lpnNo);
                if(com.branovik.base.util.BeanUtils.isNotEmpty(containerTypeRegionIds)){
                    regionWrapper.in(WmsRegions::getId, containerTypeRegionIds);
                }
            }
            WmsRegionsManager wmsRegionsManager = AppUtil.getBean(WmsRegionsManager.class);
            List<WmsRegions> wmsRegions = wmsRegionsManager.list(regionWrapper);
            Set<String> regionIds = wmsRegions.stream().map(WmsRegions::getId).collect(Collectors.toSet());
            // No matching region means no roadway can qualify, so an empty list is returned before
            // the project query runs.
            if(regionIds.isEmpty()){
                return new ArrayList<>();
            }
            wrapper.in(WmsProjectCargoLocations::getRegionId, regionIds);

        }
        WmsProjectCargoLocationsManager wmsProjectCargoLocationsManager = AppUtil.getBean(WmsProjectCargoLocationsManager.class);
        // The project's link rows are read through the bean fetched from the context rather than
        // through this instance directly.
        List<WmsProjectCargoLocations> projectCargoLocations = wmsProjectCargoLocationsManager.list(wrapper);
        if (com.branovik.base.util.BeanUtils.isNotEmpty(projectCargoLocations)) {
            List<String> roadwayCodes = new ArrayList<>();
            //筛选出所有类型为库区的库区id
            List<String> regionIds = projectCargoLocations.stream().filter(e -> StrUtil.equals(e.getType(), WmsProjectCargoLocations.TYPE_REGION)).map(WmsProjectCargoLocations::getRegionId).collect(Collectors.toList());
            //筛选出所有类型为库位的库位id
            List<String> locationIds = projectCargoLocations.stream().filter(e -> StrUtil.equals(e.getType(), WmsProjectCargoLocations.TYPE_LOCATION)).map(WmsProjectCargoLocations::getCargoLocationId).collect(Collectors.toList());
            // Roadway ids come from the cargo locations named by location-type rows, with each id
            // kept once.
            List<String> roadwayIds = new ArrayList<>();
            //如果locationIds不为空，查询对应库位的巷道id
            if(CollUtil.isNotEmpty(locationIds)){
                List<WmsCargoLocations> wmsCargoLocations = wmsCargoLocationsManager.listByIds(locationIds);
                roadwayIds.addAll(wmsCargoLocations.stream().map(WmsCargoLocations::getRoadWayId).distinct().collect(Collectors.toList()));
            }
            //查询对应巷道编码
            if(CollUtil.isEmpty(regionIds) && CollUtil.isEmpty(roadwayIds)){
                // Neither region links nor location roadways were found, so the empty list is
                // returned without querying roadways.
                return roadwayCodes;
            }
            WmsRoadwaysManager wmsRoadwaysManager = AppUtil.getBean(WmsRoadwaysManager.class);
            // Each IN condition is added only when its list is non-empty, and the two are joined
            // with OR. For example, regions [R1] and roadways [W5] select the roadways in R1 plus
            // roadway W5.
            LambdaQueryWrapper<WmsRoadways> roadwayWrap = Wrappers.lambdaQuery(WmsRoadways.class)
                    .in(CollUtil.isNotEmpty(regionIds), WmsRoadways::getRegionId, regionIds)
                    .or()
                    .in(CollUtil.isNotEmpty(roadwayIds), WmsRoadways::getId, roadwayIds);
            List<WmsRoadways> roadways = wmsRoadwaysManager.list(roadwayWrap);
            roadwayCodes.addAll(roadways.stream().map(WmsRoadways::getCode).collect(Collectors.toList()));
            return roadwayCodes;
        }
        return new ArrayList<>();
    }

    @Override
    public List<WmsProjectCargoLocations> listByProjectIds(Collection<String> projectIds) {
        // A null or empty collection returns an empty list without querying the database.
        if (CollUtil.isEmpty(projectIds)) {
            return new ArrayList<>();
        }
        return list(Wrappers.lambdaQuery(WmsProjectCargoLocations.class).in(WmsProjectCargoLocations::getProjectId, projectIds));
    }
}
