package com.branovik.store.manager.impl;

import cn.hutool.core.bean.BeanUtil;
import cn.hutool.core.collection.CollUtil;
import cn.hutool.core.util.NumberUtil;
import cn.hutool.core.util.StrUtil;
import cn.hutool.extra.spring.SpringUtil;
import cn.hutool.log.Log;

import com.baomidou.mybatisplus.core.conditions.query.LambdaQueryWrapper;
import com.baomidou.mybatisplus.core.conditions.update.LambdaUpdateWrapper;
import com.baomidou.mybatisplus.core.metadata.IPage;
import com.baomidou.mybatisplus.core.toolkit.Wrappers;
import com.baomidou.mybatisplus.extension.plugins.pagination.Page;
import com.beust.jcommander.Strings;
import com.google.common.collect.Lists;
import com.branovik.base.cache.annotation.CacheEvict;
import com.branovik.base.cache.annotation.Cacheable;
import com.branovik.base.constants.IDict;
import com.branovik.base.context.WmsContext;
import com.branovik.base.feign.PortalFeignService;
import com.branovik.base.handler.WhcenterIdHandler;
import com.branovik.base.handler.WhcenterIdIgnoreResult;
import com.branovik.base.handler.WhcenterSwitchResult;
import com.branovik.base.i18n.I18nUtil;
import com.branovik.base.manager.impl.BaseManagerImpl;
import com.branovik.base.model.CommonResult;
import com.branovik.base.query.FieldRelation;
import com.branovik.base.query.PageBean;
import com.branovik.base.query.QueryFilter;
import com.branovik.base.query.QueryOP;
import com.branovik.base.service.RedisLock;
import com.branovik.base.util.AppUtil;
import com.branovik.base.util.BeanUtils;
import com.branovik.base.util.JsonUtil;
import com.branovik.base.util.LambdaQueryWrapperUtil;
import com.branovik.base.util.StringUtil;
import com.branovik.base.util.UniqueIdUtil;
import com.branovik.out.enums.OutPriorityDict;
import com.branovik.store.constant.CargoLocationsStatus;
import com.branovik.store.constant.CargoLocationsStatus.LocationAttributes;
import com.branovik.store.constant.RegionTypeEnum;
import com.branovik.store.dao.WmsCargoLocationsDao;
import com.branovik.store.dto.AuthLocationQuery;
import com.branovik.store.dto.CreateWcsTaskVoDto;
import com.branovik.store.dto.RoadWayAndFloorNumVO;
import com.branovik.store.dto.WmsWcsTaskDto;
import com.branovik.store.enums.InStrategyEnum;
import com.branovik.store.enums.IoTypeStrategyEnum;
import com.branovik.store.enums.LocationTypeDict;
import com.branovik.store.feignclient.InnerCameraConfigFeignClient;
import com.branovik.store.feignclient.WcsFeignClient;
import com.branovik.store.manager.WmsCargoLocationLogManager;
import com.branovik.store.manager.WmsCargoLocationsCheckManager;
import com.branovik.store.manager.WmsCargoLocationsManager;
import com.branovik.store.manager.WmsContainerTypeRegionManager;
import com.branovik.store.manager.WmsContainersManager;
import com.branovik.store.manager.WmsGoodsManager;
import com.branovik.store.manager.WmsInOutStockPointsManager;
import com.branovik.store.manager.WmsOnStrategyDetailManager;
import com.branovik.store.manager.WmsOnStrategyManager;
import com.branovik.store.manager.WmsPartnerManager;
import com.branovik.store.manager.WmsProjectCargoLocationsManager;
import com.branovik.store.manager.WmsProjectIoStrategyManager;
import com.branovik.store.manager.WmsProjectManager;
import com.branovik.store.manager.WmsRegionsManager;
import com.branovik.store.manager.WmsRoadwaysManager;
import com.branovik.store.manager.WmsStockManager;
import com.branovik.store.model.WmsCargoLocations;
import com.branovik.store.model.WmsCargoLocationsCheck;
import com.branovik.store.model.WmsContainers;
import com.branovik.store.model.WmsGoods;
import com.branovik.store.model.WmsInOutStockPoints;
import com.branovik.store.model.WmsOnStrategy;
import com.branovik.store.model.WmsOnStrategyDetail;
import com.branovik.store.model.WmsPartner;
import com.branovik.store.model.WmsProject;
import com.branovik.store.model.WmsProjectCargoLocations;
import com.branovik.store.model.WmsProjectIoStrategy;
import com.branovik.store.model.WmsRegions;
import com.branovik.store.model.WmsRoadways;
import com.branovik.store.model.WmsStock;
import com.branovik.store.vo.CameraTaskVO;
import com.branovik.store.vo.CargoLocationCheckParam;
import com.branovik.store.vo.CargoLocationDetailVO;
import com.branovik.store.vo.CargoTreeVo;
import com.branovik.store.vo.CheckNeedMoveResultVo;
import com.branovik.store.vo.LocationQueryVO;
import com.branovik.store.vo.ProjectCargoLocationFreeCountVo;
import com.branovik.store.vo.RoadwaysCargoLocationFreeCountVo;
import com.branovik.store.vo.SuggestLocationParam;
import com.branovik.store.vo.UpdateCargoLocationStatueVo;
import com.branovik.store.vo.WmsAddLocationsGoodsVO;
import com.branovik.store.vo.WmsLocationsGoodsExcelVO;
import com.branovik.wcs.enums.TaskTypeEnum;
import com.branovik.wcs.enums.WcsTaskBizTypeEnum;

import java.io.Serializable;
import java.math.BigDecimal;
import java.time.LocalDateTime;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.Set;
import java.util.TreeSet;
import java.util.concurrent.TimeUnit;
import java.util.function.Function;
import java.util.stream.Collectors;

import javax.annotation.Resource;

import lombok.extern.slf4j.Slf4j;

import org.apache.commons.lang3.StringUtils;
import org.springframework.context.i18n.LocaleContextHolder;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;
import org.springframework.util.Assert;

/**
 * 库位主数据
 */
@Slf4j
@Service
public class WmsCargoLocationsManagerImpl extends BaseManagerImpl<WmsCargoLocationsDao, WmsCargoLocations> implements WmsCargoLocationsManager {

    /**
     * Used only by deleteByIds, to refuse deleting locations that an in/out stock point still
     * references.
     */
    @Resource
    WmsInOutStockPointsManager wmsInOutStockPointsManager;
    @Resource
    WmsProjectManager wmsProjectManager;
    @Resource
    WmsProjectCargoLocationsManager wmsProjectCargoLocationsManager;
    @Resource
    WmsProjectIoStrategyManager wmsProjectIoStrategyManager;

    @Resource
    WmsRegionsManager wmsRegionsManager;

    @Resource
    WmsRoadwaysManager wmsRoadwaysManager;

    @Resource
    WmsContainersManager wmsContainersManager;
    @Resource
    WmsOnStrategyManager wmsOnStrategyManager;
    @Resource
    WmsGoodsManager wmsGoodsManager;
    @Resource
    WmsOnStrategyDetailManager wmsOnStrategyDetailManager;

    @Resource
    WmsContainerTypeRegionManager wmsContainerTypeRegionManager;

    /**
     * Reads configured values by alias. The second argument of each call is passed as the fallback
     * value.
     */
    @Resource
    PortalFeignService portalFeignService;

    @Resource
    WmsStockManager wmsStockManager;

    /**
     * Gives the per-location lock in getSuggestCargoLocations. Two concurrent suggestion calls
     * therefore cannot both return the same location while the key is held.
     */
    @Resource
    private RedisLock redisLock;

    /**
     * Used only for the location detail and base queries in queryCargoLocationDetail. Every other
     * query goes through the inherited baseMapper or the list and update helpers.
     */
    @Resource
    private WmsCargoLocationsDao wmsCargoLocationsDao;

    /**
     * Receives change-log rows after a successful update. Callers pass the entities as they are
     * after the write.
     */
    @Resource
    private WmsCargoLocationLogManager wmsCargoLocationLogManager;

    /**
     * Maps a location's floor number to a camera URL for createMovePositionTask.
     */
    @Resource
    private InnerCameraConfigFeignClient innerCameraConfigFeignClient;

    /**
     * Creates move-position tasks in the control system for createMovePositionTask.
     */
    @Resource
    private WcsFeignClient wcsFeignClient;

    @Resource
    private WmsPartnerManager wmsPartnerManager;

    /**
     * Adds a change-log entry only when the update actually wrote a row. A failed or no-op update
     * leaves the log untouched.
     */
    @Override
    public boolean updateById(WmsCargoLocations entity) {
        boolean updateById = super.updateById(entity);
        if (updateById) {
            //日志写入库位变更日志表
            wmsCargoLocationLogManager.insertLog(entity);
        }
        return updateById;
    }

    /**
     * Batch form of updateById: one log batch is written for the whole collection, and only when
     * the batch update reports success.
     */
    @Override
    public boolean updateBatchById(Collection<WmsCargoLocations> entityList) {
        boolean b = super.updateBatchById(entityList);
        if (b) {
            //日志写入库位变更日志表
            wmsCargoLocationLogManager.insertBatchLog(entityList);
        }
        return b;
    }

    /**
     * Evicts the cached region type before writing, so a region change is not hidden behind a
     * stale cache entry. The cache entry is not refreshed here; the next getRegionType call
     * reloads it.
     */
    @Override
    public void update(WmsCargoLocations wmsCargoLocations) {
        // The manager is fetched from the Spring context rather than called on this, so the call
        // passes through the proxy that applies @CacheEvict. A direct this-call would skip the
        // eviction.
        SpringUtil.getBean(WmsCargoLocationsManager.class).removeCacheRegionType(wmsCargoLocations.getCode());
        super.update(wmsCargoLocations);
    }

    /**
     * Returns null when no location has the id. When the location exists but its region does not,
     * the region fields are left unset instead of causing a failure.
     */
    @Override
    public WmsCargoLocations getDetail(String id) {
        WmsCargoLocations wmsCargoLocations = this.get(id);
        if (BeanUtils.isNotEmpty(wmsCargoLocations)) {
            //获取区域信息
            WmsRegions wmsRegions = wmsRegionsManager.get(wmsCargoLocations.getRegionId());
            if (BeanUtils.isNotEmpty(wmsRegions)) {
                wmsCargoLocations.setRegionCode(wmsRegions.getRegionCode());
                wmsCargoLocations.setRegionName(wmsRegions.getRegionName());
                wmsCargoLocations.setRegionType(wmsRegions.getRegionType());
            }

        }
        return wmsCargoLocations;
    }

    /**
     * Keeps location codes unique. A new record (no id) fails if the code is already stored. An
     * existing record fails if the code belongs to a different id. For example, id X saved with a
     * code held by id Y throws, while id X resaved with its own code passes.
     */
    @Override
    @Transactional
    public void createOrUpdate(WmsCargoLocations wmsCargoLocations) {
        String id = wmsCargoLocations.getId();
        WmsCargoLocations byCode = getByCode(wmsCargoLocations.getCode());
        // The first branch covers inserts and the second covers updates. When byCode is null,
        // neither branch applies and the save goes ahead.
        if ((StringUtil.isEmpty(id) && BeanUtils.isNotEmpty(byCode))
                || (StringUtil.isNotEmpty(id) && BeanUtils.isNotEmpty(byCode) && !wmsCargoLocations.getId().equals(byCode.getId()))) {
            throw new RuntimeException(String.format(I18nUtil.getMessage("WMS_90B6440E", LocaleContextHolder.getLocale()), wmsCargoLocations.getCode()));
        }
        this.saveOrUpdate(wmsCargoLocations);
    }

    /**
     * Validates the whole import before writing anything: required fields, duplicate codes, region
     * codes, then roadway codes. Only after that does it insert or update in chunks. The
     * collection is cast to List when partitioning, so callers must pass a List.
     */
    @Override
    @Transactional(rollbackFor = Exception.class)
    public boolean saveOrUpdateBatch(Collection<WmsCargoLocations> entityList) {

        // An empty import is a successful no-op, so the IN queries below never receive an empty
        // list.
        if (entityList.isEmpty()) {
            return true;
        }

        // Any row missing one of these fields fails the assertion below, and the import writes
        // nothing.
        List<WmsCargoLocations> collect = entityList.stream().filter(entity ->
                StringUtil.isEmpty(entity.getCode())
                        || StringUtil.isEmpty(entity.getName())
                        || StringUtil.isEmpty(entity.getRegionCode())
                        || StringUtil.isEmpty(entity.getRegionName())
                        || entity.getLocationType() == null
                        || StringUtil.isEmpty(entity.getLocationAttributes())
                        || StringUtil.isEmpty(entity.getUsageStatus())
                        || StringUtil.isEmpty(entity.getLoadStatus())
                        || entity.getAllowBlendItem() == null
                        || entity.getAllowBatchItem() == null
                        || entity.getLayerNum() == null
                        || entity.getFloorNum() == null
                        || entity.getColumnNum() == null
                        || entity.getWhetherDepth() == null).collect(Collectors.toList());
        Assert.isTrue(BeanUtils.isEmpty(collect), I18nUtil.getMessage("WMS_42B60A10", LocaleContextHolder.getLocale()));

        // Duplicate check: codes [A, B, A] give a set of size 2 against a list of size 3, so the
        // assertion fails.
        List<String> locationsCodes = entityList.stream().map(WmsCargoLocations::getCode).collect(Collectors.toList());
        Assert.isTrue(new HashSet<>(locationsCodes).size() == locationsCodes.size(), I18nUtil.getMessage("WMS_2CEAD1DB", LocaleContextHolder.getLocale()));
        //获取导入的区域编码
        List<String> regionsCodes = entityList.stream().map(WmsCargoLocations::getRegionCode).collect(Collectors.toList());
        // Region codes are deduplicated so each one is queried once.
        BeanUtils.removeDuplicate(regionsCodes);
        List<WmsRegions> dbRegions = wmsRegionsManager.list(new LambdaQueryWrapper<WmsRegions>()
                .in(WmsRegions::getRegionCode, regionsCodes));
        // Region code must be unique in stored regions; Collectors.toMap throws
        // IllegalStateException if two stored regions share a code.
        Map<String, WmsRegions> dbRegionsMap = dbRegions.stream().collect(Collectors.toMap(WmsRegions::getRegionCode, v -> v));
        List<String> notExistRegionCodes = regionsCodes.stream().filter(code -> !dbRegionsMap.containsKey(code)).collect(Collectors.toList());
        // The message lists every import region code with no stored region, joined by commas.
        Assert.isTrue(BeanUtils.isEmpty(notExistRegionCodes), I18nUtil.getMessage("WMS_66CBD20B", LocaleContextHolder.getLocale()) + Strings.join(",", notExistRegionCodes));
        //获取导入的巷道编码
        List<String> roadWayCodes = entityList.stream().filter(item -> StringUtil.isNotEmpty(item.getRoadWayCode())).map(WmsCargoLocations::getRoadWayCode).collect(Collectors.toList());
        // Stays empty when no row names a roadway. toSaveBatch only reads this map for rows that
        // have a roadway code, so an empty map is enough in that case.
        Map<String, WmsRoadways> dbRoadwayMap = new HashMap<>();
        if (BeanUtils.isNotEmpty(roadWayCodes)) {
            BeanUtils.removeDuplicate(roadWayCodes);
            LambdaQueryWrapper<WmsRoadways> queryWrapper = new LambdaQueryWrapper<>();
            LambdaQueryWrapperUtil.handleInWrapper(queryWrapper, WmsRoadways::getCode, roadWayCodes);
            List<WmsRoadways> dbRoadways = wmsRoadwaysManager.list(queryWrapper);
            dbRoadwayMap = dbRoadways.stream().collect(Collectors.toMap(WmsRoadways::getCode, v -> v));
            // Effectively-final copy, so the lambda on the next line can read the map.
            Map<String, WmsRoadways> finalDbRoadwayMap = dbRoadwayMap;
            List<String> notExistRoadwayCodes = roadWayCodes.stream().filter(code -> !finalDbRoadwayMap.containsKey(code)).collect(Collectors.toList());
            // The message lists every import roadway code with no stored roadway. Rows without a
            // roadway code are not checked.
            Assert.isTrue(BeanUtils.isEmpty(notExistRoadwayCodes), I18nUtil.getMessage("WMS_6901F278", LocaleContextHolder.getLocale()) + Strings.join(",", notExistRoadwayCodes));
        }

        //变更库位与巷道
        if (BeanUtils.isNotEmpty(entityList)) {
            // Chunks of 10000 rows bound the size of each code IN query in toSaveBatch. With 25000
            // rows, toSaveBatch runs three times: 10000, 10000 and 5000.
            List<List<WmsCargoLocations>> partitions = Lists.partition((List<WmsCargoLocations>) entityList, 10000);
            for (List<WmsCargoLocations> partition : partitions) {
                this.toSaveBatch(partition, dbRegionsMap, dbRoadwayMap);
            }
        }
        return true;
    }

    /**
     * Splits one chunk into updates of existing codes and inserts of new codes. It relies on
     * saveOrUpdateBatch having proven that every region and named roadway exists. Both maps are
     * read without null checks.
     */
    private void toSaveBatch(Collection<WmsCargoLocations> entityList, Map<String, WmsRegions> dbRegionsMap, Map<String, WmsRoadways> dbRoadwayMap) {

        List<String> locationsCodes = entityList.stream().map(WmsCargoLocations::getCode).collect(Collectors.toList());

        Map<String, WmsCargoLocations> dbMap = new HashMap<>();
        LambdaQueryWrapper<WmsCargoLocations> queryWrapper = new LambdaQueryWrapper<>();
        LambdaQueryWrapperUtil.handleInWrapper(queryWrapper, WmsCargoLocations::getCode, locationsCodes);
        // A single query loads every stored location in the chunk by code. The map built from it
        // decides, per row, between update and insert.
        List<WmsCargoLocations> dbList = this.list(queryWrapper);
        if (BeanUtils.isNotEmpty(dbList)) {
            dbMap = dbList.stream().collect(Collectors.toMap(WmsCargoLocations::getCode, v -> v));
        }

        List<WmsCargoLocations> updateList = new ArrayList<>();
        List<WmsCargoLocations> insertList = new ArrayList<>();
        for (WmsCargoLocations item : entityList) {
            // Every imported row is forced to enabled, whether it is new or existing.
            item.setEnabled(1);
            if (item.getWhetherDepth() == null) {
                item.setWhetherDepth(0);
            }
            //获取区域信息
            WmsRegions wmsRegions = dbRegionsMap.get(item.getRegionCode());
            // Safe to dereference because every region code was checked by the caller's assertion.
            item.setRegionId(wmsRegions.getId());
            item.setRegionName(wmsRegions.getRegionName());

            //获取巷道信息
            if (StringUtil.isNotEmpty(item.getRoadWayCode())) {
                // Only rows with a roadway code reach this lookup. Those codes were all asserted
                // to exist by the caller.
                WmsRoadways dbRoadway = dbRoadwayMap.get(item.getRoadWayCode());
                item.setRoadWayId(dbRoadway.getId());
                item.setRoadWayName(dbRoadway.getRoadWayName());
            }
            WmsCargoLocations dbCargoLocation = dbMap.get(item.getCode());
            // For an existing code, the imported values are copied onto the stored entity, so
            // columns not copied here keep their stored values.
            if (BeanUtils.isNotEmpty(dbCargoLocation)) {
                dbCargoLocation.setRegionId(item.getRegionId());
                dbCargoLocation.setRegionCode(item.getRegionCode());
                dbCargoLocation.setName(item.getName());
                dbCargoLocation.setLocationType(item.getLocationType());
                dbCargoLocation.setLocationAttributes(item.getLocationAttributes());
                dbCargoLocation.setUsageStatus(item.getUsageStatus());
                dbCargoLocation.setLoadStatus(item.getLoadStatus());
                dbCargoLocation.setAllowBlendItem(item.getAllowBlendItem());
                dbCargoLocation.setAllowBatchItem(item.getAllowBatchItem());

                dbCargoLocation.setLayerNum(item.getLayerNum());
                dbCargoLocation.setFloorNum(item.getFloorNum());
                dbCargoLocation.setColumnNum(item.getColumnNum());
                // The roadway id is copied even when the row named no roadway, so such an import
                // clears the stored roadway id.
                dbCargoLocation.setRoadWayId(item.getRoadWayId());

                dbCargoLocation.setRemark(item.getRemark());

                // The region may have changed, so the cached region type for this code is evicted
                // before the write.
                SpringUtil.getBean(WmsCargoLocationsManager.class).removeCacheRegionType(dbCargoLocation.getCode());
                updateList.add(dbCargoLocation);
            } else {
                // Only inserts receive a creation time. Updated rows keep their original creation
                // time.
                item.setCreationTime(LocalDateTime.now());
                insertList.add(item);
            }
        }

        if (BeanUtils.isNotEmpty(updateList)) {
            List<List<WmsCargoLocations>> partitions = Lists.partition(updateList, 1000);
            for (List<WmsCargoLocations> partition : partitions) {
                // Calls the base class batch update directly, so the logging override of
                // updateBatchById in this class is not run for imported rows. Updates are written
                // in chunks of 1000.
                super.updateBatchById(partition);
            }
        }

        if (BeanUtils.isNotEmpty(insertList)) {
            List<List<WmsCargoLocations>> partitions = Lists.partition(insertList, 1000);
            for (List<WmsCargoLocations> partition : partitions) {
                // Inserts are written in chunks of 1000 through the base class save.
                super.saveBatch(partition);
            }
        }

    }

    /**
     * Routes single deletes through deleteByIds, so the in/out-point check, authorisation cleanup
     * and cache eviction also apply to them.
     */
    @Override
    @Transactional
    public boolean removeById(Serializable id) {
        List<String> ids = new ArrayList<>();
        ids.add(id.toString());
        this.deleteByIds(ids);
        return true;
    }

    /**
     * Deletion order: refuse if any in/out stock point still points at one of the locations, then
     * drop project authorisations, evict cached region types, and finally delete the rows. The
     * transaction rolls all of it back if a later step throws.
     */
    @Override
    @Transactional
    public void deleteByIds(List<String> ids) {
        // A single referencing stock point blocks the whole batch, not just the location it points
        // at.
        List<WmsInOutStockPoints> list = wmsInOutStockPointsManager.list(new LambdaQueryWrapper<WmsInOutStockPoints>()
                .in(WmsInOutStockPoints::getCargoLocationId, ids)
        );
        if (BeanUtils.isNotEmpty(list)) {
            throw new RuntimeException(I18nUtil.getMessage("WMS_95817B62", LocaleContextHolder.getLocale()));
        }
        wmsProjectCargoLocationsManager.remove(new LambdaQueryWrapper<WmsProjectCargoLocations>()
                .in(WmsProjectCargoLocations::getCargoLocationId, ids)
        );
        // The rows are read before deletion because their codes are needed to evict the cache. The
        // ids alone are not cache keys.
        LambdaQueryWrapper<WmsCargoLocations> queryWrapper = new LambdaQueryWrapper<WmsCargoLocations>()
                .in(WmsCargoLocations::getId, ids);
        List<WmsCargoLocations> wmsCargoLocations = this.list(queryWrapper);
        // Fetched through the Spring context so that @CacheEvict on removeCacheRegionType runs
        // through the proxy.
        WmsCargoLocationsManager wmsCargoLocationsManager = SpringUtil.getBean(WmsCargoLocationsManager.class);
        wmsCargoLocations.forEach(item -> wmsCargoLocationsManager.removeCacheRegionType(item.getCode()));
        //库位删除
        super.removeByIds(ids);

    }

    /**
     * Returns null when the code is unknown. The false flag makes getOne return the first match
     * instead of throwing when several rows share the code. Region code, name and type are filled
     * in only when the region still exists.
     */
    @Override
    public WmsCargoLocations getByCode(String code) {
        WmsCargoLocations location = this.getOne(new LambdaQueryWrapper<WmsCargoLocations>().eq(WmsCargoLocations::getCode, code), false);
        if (location != null) {
            //获取区域信息
            WmsRegions wmsRegions = wmsRegionsManager.get(location.getRegionId());
            if (wmsRegions != null) {
                location.setRegionCode(wmsRegions.getRegionCode());
                location.setRegionName(wmsRegions.getRegionName());
                location.setRegionType(wmsRegions.getRegionType());
            }
        }
        return location;
    }

    /**
     * Adds the container code (lpnNo) to the result of getByCode, but only for non-virtual
     * locations. A non-virtual location may hold at most one container; two or more fail the
     * assertion, and the message lists their codes.
     */
    @Override
    public WmsCargoLocations getFullByCode(String code) {
        WmsCargoLocations locations = getByCode(code);
        if (BeanUtils.isNotEmpty(locations) && !LocationTypeDict.VIRTUAL.getCode().equals(locations.getLocationType())) {
            List<WmsContainers> list = wmsContainersManager.list(
                    new LambdaQueryWrapper<WmsContainers>().eq(WmsContainers::getCargoLocationId, locations.getId())
            );
            if (BeanUtils.isNotEmpty(list)) {
                com.baomidou.mybatisplus.core.toolkit.Assert.isTrue(list.size() == 1, I18nUtil.getMessage("WMS_476916D4", LocaleContextHolder.getLocale()) + list.stream().map(WmsContainers::getCode).collect(Collectors.joining(",")));
                locations.setLpnNo(list.get(0).getCode());
            }
        }

        return locations;
    }

    @Override
    public void updateUsageStatus(String outLocation, CargoLocationsStatus.UsageStatus usageStatus) {
        // outLocation is a comma-separated list of codes, for example "A-01,A-02" becomes two
        // codes.
        List<String> outLocationCodes = Arrays.asList(outLocation.split(","));

        LambdaUpdateWrapper<WmsCargoLocations> wrap = Wrappers.lambdaUpdate(WmsCargoLocations.class)
                .set(WmsCargoLocations::getUsageStatus, usageStatus.getCode())
                .in(WmsCargoLocations::getCode, outLocationCodes);

        // After a successful update, the rows are re-read by code so that the log records the new
        // usage status.
        if (this.update(wrap)) {
            //日志写入库位变更日志表
            wmsCargoLocationLogManager.insertBatchLog(listByCodes(outLocationCodes));
        }
    }

    /**
     * Loads locations by code for logging. An empty list is not guarded here.
     */
    private List<WmsCargoLocations> listByCodes(List<String> codes) {
        LambdaQueryWrapper<WmsCargoLocations> query = Wrappers.lambdaQuery(WmsCargoLocations.class);
        query.in(WmsCargoLocations::getCode, codes);
        return this.list(query);
    }

    /**
     * Wraps the positional arguments in a SuggestLocationParam. A non-empty roadWayId becomes a
     * one-element roadway filter; an empty one leaves the roadway unrestricted.
     */
    @Override
    public List<WmsCargoLocations> getSuggestByProject(String projectId, Integer regionType, String goodsId, int maxCount, String lpnNo, String regionId, String roadWayId) {
        SuggestLocationParam param = new SuggestLocationParam()
                .setProjectId(projectId)
                .setRegionType(regionType)
                .setGoodsId(goodsId)
                .setMaxCount(maxCount)
                .setLpnNo(lpnNo)
                .setRegionId(regionId);
        if (StringUtil.isNotEmpty(roadWayId)) {
            param.setRoadWayIds(Arrays.asList(roadWayId));
        }
        return this.getSuggestCargoLocations(param);
    }

    /**
     * Returns at most one location, claimed for the caller. A blank or "-1" project id triggers a
     * search across projects with free space, calling this method again once per project.
     * Otherwise the candidates come from the project's authorised regions and locations,
     * optionally spread by roadway, reordered by the double-deep filter, and then claimed through
     * a Redis lock.
     */
    @Override
    public List<WmsCargoLocations> getSuggestCargoLocations(SuggestLocationParam param) {
        String projectId = param.getProjectId();
        Integer regionType = param.getRegionType();
        String goodsId = param.getGoodsId();
        int maxCount = param.getMaxCount();
        String lpnNo = param.getLpnNo();
        String regionId = param.getRegionId();
        List<String> roadWayIds = param.getRoadWayIds();
        // Returned empty when no enabled region matches the filters in the project-search branch.
        List<WmsCargoLocations> list = new ArrayList<>();

        //projectId为空或者projectId为-1自动获取项目
        if (StrUtil.isBlank(projectId) || "-1".equals(projectId)) {
            //获取符合条件的所有区域id
            LambdaQueryWrapper<WmsRegions> regionWrapper = new LambdaQueryWrapper<WmsRegions>()
                    .eq(WmsRegions::getEnabled, WmsRegions.STATUS_ENABLED);

            // The condition-first eq adds the filter only when the value is non-empty. A null
            // regionType therefore leaves the region type unrestricted.
            regionWrapper.eq(BeanUtils.isNotEmpty(regionType), WmsRegions::getRegionType, regionType);
            regionWrapper.eq(BeanUtils.isNotEmpty(regionId), WmsRegions::getId, regionId);

            // The container's allowed regions narrow the search only when at least one is
            // configured. A container type with no region rows leaves every matching region
            // eligible.
            if (StringUtil.isNotEmpty(lpnNo)) {
                List<String> containerTypeRegionIds = wmsContainerTypeRegionManager.getRegionIdsByLpnNo(lpnNo);
                if (BeanUtils.isNotEmpty(containerTypeRegionIds)) {
                    regionWrapper.in(WmsRegions::getId, containerTypeRegionIds);
                }

            }

            List<WmsRegions> wmsRegions = wmsRegionsManager.list(regionWrapper);
            if (BeanUtils.isEmpty(wmsRegions)) {
                return list;
            }
            List<String> regionIds = wmsRegions.stream().map(WmsRegions::getId).collect(Collectors.toList());
            BeanUtils.removeDuplicate(regionIds);

            // The mapper returns free-location counts per project for these regions. Projects are
            // tried in the order the mapper returns them.
            List<ProjectCargoLocationFreeCountVo> countMap = baseMapper.countFreeByProject(regionIds);
            if (BeanUtils.isNotEmpty(countMap)) {
                for (ProjectCargoLocationFreeCountVo item : countMap) {
                    // The shared param object is changed to each project in turn. Its projectId
                    // stays set to the last project tried, which matters to callers that reuse it.
                    projectId = item.getProjectId();
                    if (StrUtil.isBlank(projectId)) {
                        continue;
                    }
                    //根据项目获取推荐库位
                    param.setProjectId(projectId);
                    // The recursive call has a non-blank project id, so it goes straight to the
                    // project branch and cannot start another search.
                    List<WmsCargoLocations> suggestByProject = getSuggestCargoLocations(param);
                    if (BeanUtils.isNotEmpty(suggestByProject)) {
                        return suggestByProject;
                    }
                }
                // After every project has been tried without a result, an empty list is returned.
                // When the count list itself is empty, control instead falls through to the
                // project checks below with the original blank or "-1" id.
                return list;
            }
        }
        //根据项目获取可用库位
        com.baomidou.mybatisplus.core.toolkit.Assert.isTrue(StringUtil.isNotEmpty(projectId), I18nUtil.getMessage("WMS_D889BE45", LocaleContextHolder.getLocale()));

        // The project must exist. A missing project fails the assertion rather than returning an
        // empty list.
        WmsProject wmsProject = wmsProjectManager.get(projectId);
        com.baomidou.mybatisplus.core.toolkit.Assert.isTrue(BeanUtils.isNotEmpty(wmsProject), I18nUtil.getMessage("WMS_302959F5", LocaleContextHolder.getLocale()));

        // Stays empty unless the project has authorisation rows of the region or location type. An
        // empty list leads to an empty result further down.
        List<WmsCargoLocations> suggestByProjects = new ArrayList<>();
        LambdaQueryWrapper<WmsProjectCargoLocations> wrapper = new LambdaQueryWrapper<WmsProjectCargoLocations>()
                .eq(WmsProjectCargoLocations::getProjectId, projectId);
        //尝试读取托盘可用区域授权给项目
        if (StringUtil.isNotEmpty(lpnNo)) {
            // As in the search branch, the container's allowed regions narrow the project's
            // authorisations only when some are configured.
            List<String> containerTypeRegionIds = wmsContainerTypeRegionManager.getRegionIdsByLpnNo(lpnNo);
            if (BeanUtils.isNotEmpty(containerTypeRegionIds)) {
                wrapper.in(WmsProjectCargoLocations::getRegionId, containerTypeRegionIds);
            }
        }
        if (StringUtil.isNotEmpty(regionId)) {
            wrapper.eq(WmsProjectCargoLocations::getRegionId, regionId);
        }

        // Each row authorises either a whole region (TYPE_REGION, read through regionId) or a
        // single location (TYPE_LOCATION, read through cargoLocationId). Both lists are passed to
        // the mapper.
        List<WmsProjectCargoLocations> projectCargoLocations = wmsProjectCargoLocationsManager.list(wrapper);
        if (BeanUtils.isNotEmpty(projectCargoLocations)) {
            List<String> regionIds = projectCargoLocations.stream().filter(e -> StrUtil.equals(e.getType(), WmsProjectCargoLocations.TYPE_REGION)).map(WmsProjectCargoLocations::getRegionId).collect(Collectors.toList());
            List<String> locationIds = projectCargoLocations.stream().filter(e -> StrUtil.equals(e.getType(), WmsProjectCargoLocations.TYPE_LOCATION)).map(WmsProjectCargoLocations::getCargoLocationId).collect(Collectors.toList());
            if (BeanUtils.isNotEmpty(regionIds) || BeanUtils.isNotEmpty(locationIds)) {

                if (StringUtil.isNotEmpty(goodsId)) {
                    //根据货品ID获取货品信息
                    WmsGoods wmsGoods = wmsGoodsManager.get(goodsId);
                    // A goods id that does not resolve to goods fails here, before any strategy
                    // lookup.
                    com.baomidou.mybatisplus.core.toolkit.Assert.isTrue(BeanUtils.isNotEmpty(wmsGoods), String.format(I18nUtil.getMessage("WMS_67F8CFEC", LocaleContextHolder.getLocale()), goodsId));

                    //判断是否存在启用的按需分配策略
                    Integer onStrategyType = null;
                    // Only active strategies (status 1) for this project and the goods' owner are
                    // considered.
                    List<WmsOnStrategy> strategys = wmsOnStrategyManager.list(new LambdaQueryWrapper<WmsOnStrategy>()
                            .eq(WmsOnStrategy::getProjectId, projectId)
                            .eq(WmsOnStrategy::getOwnerId, wmsGoods.getOwnerId())
                            .eq(WmsOnStrategy::getStatus, 1)
                    );
                    if (BeanUtils.isNotEmpty(strategys)) {
                        // A strategy applies when its type is "1", or when its type is "2" and it
                        // names exactly this goods id. One such strategy is enough to switch to
                        // the strategy-based query.
                        List<WmsOnStrategy> goodsStrategys = strategys.stream().filter(item -> StrUtil.equals(item.getType(), "1") || (StrUtil.equals(item.getType(), "2") && goodsId.equals(item.getGoodsId()))).collect(Collectors.toList());
                        if (BeanUtils.isNotEmpty(goodsStrategys)) {
                            onStrategyType = 1;
                        }
                    }

                    // Without an applicable strategy, the mapper is first called with true as its
                    // fifth argument. If that returns nothing, it is called again with null in
                    // that place.
                    if (BeanUtils.isEmpty(onStrategyType)) {
                        //没有按需分配的情况
                        suggestByProjects = baseMapper.getSuggestByProject(null, regionIds, locationIds, regionType, true, null, null, null, null, roadWayIds);
                        // Fallback query, run only when the first query returned no locations.
                        if (BeanUtils.isEmpty(suggestByProjects)) {
                            suggestByProjects = baseMapper.getSuggestByProject(null, regionIds, locationIds, regionType, null, null, null, null, null, roadWayIds);

                        }
                    } else {
                        //有按需分配策略时按项目、货主、货品查询
                        suggestByProjects = baseMapper.getSuggestByProject(null, regionIds, locationIds, regionType, null, onStrategyType, projectId, wmsGoods.getOwnerId(), wmsGoods.getId(), roadWayIds);
                    }

                } else {
                    // Without a goods id, no owner or strategy lookup happens, and the query uses
                    // only the authorisations, region type and roadway filter.
                    suggestByProjects = baseMapper.getSuggestByProject(null, regionIds, locationIds, regionType, null, null, null, null, null, roadWayIds);
                }

            }

        }
        if (BeanUtils.isNotEmpty(suggestByProjects)) {
            // Roadway averaging is considered only when there are candidates. It applies only to
            // stand regions whose project has the matching active inbound strategy.
            boolean applyAverageRoadway = isApplyAverageRoadway(projectId, regionType);
            if (applyAverageRoadway) {
                //平均分配
                suggestByProjects = applyAverageRoadway(suggestByProjects, projectId, goodsId);
            }
        }


        // The candidates are reordered, and some are dropped, by the double-deep rules before any
        // is claimed. See suggestCanUseCargoLocations for the order.
        suggestByProjects = suggestCanUseCargoLocations(suggestByProjects);

        // Candidates are tried in order. The first one that passes the checks and wins the lock is
        // returned at once, so at most one location comes back whatever maxCount says.
        for (WmsCargoLocations cargo : suggestByProjects) {
            if (CollUtil.isNotEmpty(param.getExcludeLocationCodes())
                    && CollUtil.contains(param.getExcludeLocationCodes(), cargo.getCode())) {
                continue;
            }
            // Usage status and load status must both be FREE. The mapper's filters are not relied
            // on here, so a location changed since the query is skipped.
            if (!CargoLocationsStatus.UsageStatus.FREE.getCode().equals(cargo.getUsageStatus())) {
                continue;
            }
            if (!CargoLocationsStatus.LoadStatus.FREE.getCode().equals(cargo.getLoadStatus())) {
                continue;
            }

            //分布式锁，防止并发推荐到同一个库位
            String lockKey = "cargo_sugguest_lock:" + cargo.getCode();
            // Waits up to 100 milliseconds for the per-code lock. A candidate whose lock is held
            // by another caller is skipped, and the next one is tried.
            boolean lockFlag = redisLock.tryLock(lockKey, 100, TimeUnit.MILLISECONDS);
            if (!lockFlag) {
                continue;
            }
            //推荐双深库位时处理出库位
            if (NumberUtil.equals(cargo.getWhetherDepth(), 1)
                    && NumberUtil.equals(cargo.getDepthNum(), 2)) {
                // When the chosen slot is depthNum 2, its depthNum 1 partner is marked
                // SUGGUEST_SYNC_LOCK. The partner must exist; releaseOutDepthLocation later undoes
                // this mark.
                WmsCargoLocations outCargo = getCargoByDepthCodeAndDepthNum(cargo.getDepthCode(), 1);
                outCargo.setUsageStatus(CargoLocationsStatus.UsageStatus.SUGGUEST_SYNC_LOCK.getCode());
                // update() evicts the partner's cached region type before writing, like every call
                // through the overridden update.
                this.update(outCargo);

            }
            if (NumberUtil.equals(cargo.getWhetherDepth(), 1)
                    && NumberUtil.equals(cargo.getDepthNum(), 1)) {
                // When the chosen slot is depthNum 1, the depthNum 2 partner is marked only if it
                // is fully free. A partner that is in use or loaded is left as it is.
                WmsCargoLocations inCargo = getCargoByDepthCodeAndDepthNum(cargo.getDepthCode(), 2);
                if (inCargo.getUsageStatus().equals(CargoLocationsStatus.UsageStatus.FREE.getCode())
                        && inCargo.getLoadStatus().equals(CargoLocationsStatus.LoadStatus.FREE.getCode())) {
                    inCargo.setUsageStatus(CargoLocationsStatus.UsageStatus.SUGGUEST_SYNC_LOCK.getCode());
                    this.update(inCargo);
                }
            }
            // When the caller supplied a usage status, it is written to the chosen location. That
            // write is logged through updateUsageStatusById.
            if (param.getUsageStatus() != null) {
                this.updateUsageStatusById(cargo.getId(), param.getUsageStatus());
            }
            return Arrays.asList(cargo);
        }

        // Reached when every candidate was excluded, not free, or locked by another caller.
        return new ArrayList<>();
    }

    /**
     * Per roadway, drops the first few single-deep or depthNum 1 candidates, so that a reserve of
     * locations stays free. Locations without a roadway id are dropped entirely. When none of the
     * candidates' roadways are found, the input is returned unchanged.
     */
    private List<WmsCargoLocations> filterReserveSuggestByProjects(List<WmsCargoLocations> suggestByProjects) {
        List<String> roadWayIds = suggestByProjects.stream().map(WmsCargoLocations::getRoadWayId).collect(Collectors.toList());
        BeanUtils.removeDuplicate(roadWayIds);
        List<WmsRoadways> roadways = wmsRoadwaysManager.list(new LambdaQueryWrapper<WmsRoadways>()
                .in(WmsRoadways::getId, roadWayIds)
        );
        if (BeanUtils.isNotEmpty(roadways)) {
            List<WmsCargoLocations> filterReserveSuggests = new ArrayList<>();
            // The grouped lists are new lists, so the removals in getUsableLocations do not touch
            // suggestByProjects.
            Map<String, List<WmsCargoLocations>> map = suggestByProjects.stream()
                    .filter(f -> StrUtil.isNotBlank(f.getRoadWayId()))
                    .collect(Collectors.groupingBy(WmsCargoLocations::getRoadWayId));
            String qtyStr = portalFeignService.getByAlias("reserveLocationQty", "3");
            // The configured reserve count is parsed as an int. A non-numeric configured value
            // throws NumberFormatException.
            int qty = Integer.parseInt(qtyStr);
            for (String roadWayId : map.keySet()) {
                List<WmsCargoLocations> roadwayLocations = map.get(roadWayId);
                // The lists of all roadways are merged in map key order, not in the original
                // candidate order.
                List<WmsCargoLocations> usableLocations = getUsableLocations(roadwayLocations, qty);
                if (BeanUtils.isNotEmpty(usableLocations)) {
                    filterReserveSuggests.addAll(usableLocations);
                }

            }
            return filterReserveSuggests;
        }
        return suggestByProjects;
    }

    /**
     * Removes, in list order, up to qty locations that are single-deep (whetherDepth 0) or
     * depthNum 1 of a double-deep pair. For example, with qty 3 and [single, D1, D2, single], it
     * removes single, D1 and the second single; D2 is neither kind, so [D2] is returned.
     */
    private List<WmsCargoLocations> getUsableLocations(List<WmsCargoLocations> roadwayLocations, int qty) {
        int reserveQty = 0;
        Iterator<WmsCargoLocations> iterator = roadwayLocations.iterator();
        // Stops when qty locations have been removed or the list ends. A qty of 0 removes nothing.
        while (iterator.hasNext() && reserveQty < qty) {
            WmsCargoLocations location = iterator.next();
            // Compares the boxed whetherDepth value after unboxing, so a null whetherDepth throws
            // NullPointerException here.
            if (location.getWhetherDepth() == 0) {
                iterator.remove();
                reserveQty++;
            } else if (location.getWhetherDepth() == 1 && location.getDepthNum() == 1) {
                iterator.remove();
                reserveQty++;
            }
        }

        // Returns the same list object it was given, now shortened.
        return roadwayLocations;
    }

    /**
     * True only for the stand region type with an active project strategy for the IO_TYPE_IN_LK
     * inbound type whose content is ROADWAY_AVERAGE. A null region type is always false.
     */
    private boolean isApplyAverageRoadway(String projectId, Integer regionType) {
        if (BeanUtils.isNotEmpty(regionType) && RegionTypeEnum.STAND.getCode().equals(regionType)) {
            List<WmsProjectIoStrategy> list = wmsProjectIoStrategyManager.list(new LambdaQueryWrapper<WmsProjectIoStrategy>()
                    .eq(WmsProjectIoStrategy::getIoType, IoTypeStrategyEnum.IO_TYPE_IN_LK.getType())
                    .eq(WmsProjectIoStrategy::getType, WmsProjectIoStrategy.STRATEGY_TYPE_PROJECT)
                    .eq(WmsProjectIoStrategy::getStatus, "1")
                    .eq(WmsProjectIoStrategy::getStrategyContent, InStrategyEnum.StandStrategy.ROADWAY_AVERAGE.getStrategy())
                    .eq(WmsProjectIoStrategy::getProjectId, projectId)
            );
            if (BeanUtils.isNotEmpty(list)) {
                return true;
            }
        }
        return false;
    }

    private List<WmsCargoLocations> applyAverageRoadway(List<WmsCargoLocations> suggestByProjects, String projectId, String goodsId) {
        // Fewer than two candidates leave nothing to reorder.
        if (BeanUtils.isEmpty(suggestByProjects) || suggestByProjects.size() < 2) {
            return suggestByProjects;
        }
        //按层级从小到大排序
        List<WmsCargoLocations> result = new ArrayList<>();

        // Works on a copy, so clearing and refilling result does not touch the input list until
        // the sort further down.
        if (BeanUtils.isEmpty(result)) {
            result.addAll(suggestByProjects);
        }


        //先放单深库位，再放双深库位
        List<WmsCargoLocations> noDepthList = result.stream().filter(e -> e.getWhetherDepth() == 0).sorted((x, y) -> Long.compare(x.getLayerNum(), y.getLayerNum())).collect(Collectors.toList());
        // Single-deep candidates, sorted by layer, come before double-deep ones. Candidates whose
        // whetherDepth is neither 0 nor 1 are left out of this list and come back only in the
        // final append.
        List<WmsCargoLocations> depthList = result.stream().filter(e -> e.getWhetherDepth() == 1).sorted((x, y) -> Long.compare(x.getLayerNum(), y.getLayerNum())).collect(Collectors.toList());
        result.clear();
        result.addAll(noDepthList);
        result.addAll(depthList);

        //只取第一个库位所在层的库位
        if (result.size() > 1) {
            // Narrows to the layer of the first candidate. For example, with [S2(layer 1),
            // S1(layer 2), D1(layer 1)], layer 1 gives [S2, D1].
            Long layerNum = result.get(0).getLayerNum();
            List<WmsCargoLocations> layerList = result.stream().filter(e -> e.getLayerNum().equals(layerNum)).collect(Collectors.toList());
            // The narrowed set replaces result only when that layer holds at least two candidates.
            // It is also passed through the double-deep filter, which can drop some of them.
            if (BeanUtils.isNotEmpty(layerList) && layerList.size() > 1) {
                result.clear();
                List<WmsCargoLocations> cargoList = suggestCanUseCargoLocations(layerList);
                result.addAll(cargoList);
            }
        }


        if (BeanUtils.isNotEmpty(result)) {
            //为了将后续剩余的满足条件的库位加入到result中
            Set<String> locationCodes = result.stream().map(WmsCargoLocations::getCode).collect(Collectors.toSet());
            //保证所有的位置的数据
            suggestByProjects.sort((x, y) -> Long.compare(x.getLayerNum(), y.getLayerNum()));
            // The input is sorted by layer in place. Every candidate not yet in result is then
            // appended, so the layer-1 group leads and the rest follow; the example gives [S2, D1,
            // S1] when D1 passes the filter.
            for (WmsCargoLocations item : suggestByProjects) {
                if (!locationCodes.contains(item.getCode())) {
                    result.add(item);
                }
            }
            return result;
        }
        // Reached only when the double-deep filter dropped every candidate of the chosen layer.
        // The input, now sorted by layer, is returned.
        return suggestByProjects;
    }

    /**
     * 双深库位获取库位
     */
    @Override
    public WmsCargoLocations getCargoByDepthCodeAndDepthNum(String depthCode, Integer depthNum) {
        // The lookup matches on depthCode and depthNum, and only among double-deep locations.
        // getOne with false returns the first match instead of throwing when several match, and
        // returns null when none does.
        LambdaQueryWrapper<WmsCargoLocations> wrapper = Wrappers.<WmsCargoLocations>lambdaQuery()
                .eq(WmsCargoLocations::getDepthCode, depthCode)
                .eq(WmsCargoLocations::getDepthNum, depthNum)
                .eq(WmsCargoLocations::getWhetherDepth, 1);
        return this.getOne(wrapper, false);
    }

    @Override
    public void releaseOutDepthLocation(String locationCode) {
        // Acts only on a depthNum 2 double-deep location. Unknown codes, single-deep locations and
        // depthNum 1 slots return silently.
        WmsCargoLocations in = getByCode(locationCode);
        if (in == null || !in.getWhetherDepth().equals(1)
                || in.getDepthNum() == null
                || !in.getDepthNum().equals(2)) {
            return;
        }
        WmsCargoLocations out = getCargoByDepthCodeAndDepthNum(in.getDepthCode(), 1);
        // The depthNum 1 partner is freed only when it still holds SUGGUEST_SYNC_LOCK, the mark
        // set while suggesting its partner. Any other status is left alone.
        if (out == null || !StrUtil.equals(out.getUsageStatus(), CargoLocationsStatus.UsageStatus.SUGGUEST_SYNC_LOCK.getCode())) {
            return;
        }
        updateUsageStatusById(out.getId(), CargoLocationsStatus.UsageStatus.FREE);
    }

    @Override
    public List<WmsCargoLocations> suggestCanUseCargoLocations(WmsCargoLocations cargoLocation, CargoLocationsStatus.UsageStatus usageStatus) {
        // The single location goes through the same double-deep filter as a list. The status is
        // written only when the location passes and a status was given.
        List<WmsCargoLocations> wmsCargoLocations = suggestCanUseCargoLocations(Arrays.asList(cargoLocation));
        if (CollUtil.isNotEmpty(wmsCargoLocations) && usageStatus != null) {
            updateUsageStatusById(cargoLocation.getId(), usageStatus);
        }
        return wmsCargoLocations;
    }

    @Override
    public List<WmsCargoLocations> suggestCanUseCargoLocations(List<WmsCargoLocations> cargoList) {

        // Result order: single-deep locations sorted by layer, then depthNum 2 slots whose partner
        // passes its check, then depthNum 1 slots whose partner passes its check. Double-deep
        // entries with a null depthNum are dropped.
        List<WmsCargoLocations> result = new ArrayList<>();

        if (CollUtil.isEmpty(cargoList)) {
            return result;
        }

        // whetherDepth must be non-null on every entry, since equals is called on it.
        List<WmsCargoLocations> noDoubleList = cargoList.stream().filter(m -> !(m.getWhetherDepth().equals(1))
        ).collect(Collectors.toList());

        if (CollUtil.isNotEmpty(noDoubleList)) {
            noDoubleList.sort(Comparator.comparingLong(WmsCargoLocations::getLayerNum));
            result.addAll(noDoubleList);
        }


        // A depthNum 2 slot is kept only when its depthNum 1 partner is FREE or SUGGUEST_SYNC_LOCK
        // in usage and FREE in load, that is, when nothing stands in front of it.
        List<WmsCargoLocations> depthNum2List = cargoList.stream().filter(m -> m.getDepthNum() != null && m.getDepthNum().equals(2) && m.getWhetherDepth().equals(1)
        ).collect(Collectors.toList());
        if (CollUtil.isNotEmpty(depthNum2List)) {
            Set<String> depthCode = depthNum2List.stream().map(WmsCargoLocations::getDepthCode).collect(Collectors.toSet());
            LambdaQueryWrapper<WmsCargoLocations> wrapper = Wrappers.<WmsCargoLocations>lambdaQuery()
                    .eq(WmsCargoLocations::getDepthNum, 1);
            LambdaQueryWrapperUtil.handleInWrapper(wrapper, WmsCargoLocations::getDepthCode, depthCode);
            // All partners are loaded in one query by depthCode. The query filters on depthNum but
            // not on whetherDepth.
            List<WmsCargoLocations> outCargoLocations = this.list(wrapper);

            // When several partners share a depthCode, the merge function keeps the first one
            // returned.
            Map<String, WmsCargoLocations> outCargoMap = outCargoLocations.stream().collect(
                    Collectors.toMap(m -> m.getDepthCode(), Function.identity(), (x, y) -> x));
            List<WmsCargoLocations> doubleCargoLocations = new ArrayList<>();
            for (WmsCargoLocations cl : depthNum2List) {
                WmsCargoLocations wmsCargoLocations = outCargoMap.get(cl.getDepthCode());
                // A depthNum 2 slot without a stored partner is dropped.
                if (wmsCargoLocations != null) {
                    if ((wmsCargoLocations.getUsageStatus().equals(CargoLocationsStatus.UsageStatus.FREE.getCode())
                            || wmsCargoLocations.getUsageStatus().equals(CargoLocationsStatus.UsageStatus.SUGGUEST_SYNC_LOCK.getCode()))
                            && wmsCargoLocations.getLoadStatus().equals(CargoLocationsStatus.LoadStatus.FREE.getCode())) {
                        doubleCargoLocations.add(cl);
                    }
                }
            }
            if (CollUtil.isNotEmpty(doubleCargoLocations)) {
                doubleCargoLocations.sort(Comparator.comparingLong(WmsCargoLocations::getLayerNum));
                result.addAll(doubleCargoLocations);
            }

        }

        // A depthNum 1 slot is kept only when its depthNum 2 partner is FREE or SUGGUEST_SYNC_LOCK
        // in usage and USAGE in load, that is, when the slot behind it already holds something.
        List<WmsCargoLocations> depthNum1List = cargoList.stream().filter(m -> m.getDepthNum() != null && m.getDepthNum().equals(1) && m.getWhetherDepth().equals(1)
        ).collect(Collectors.toList());
        if (CollUtil.isNotEmpty(depthNum1List)) {
            Set<String> depthCode = depthNum1List.stream().map(WmsCargoLocations::getDepthCode).collect(Collectors.toSet());
            LambdaQueryWrapper<WmsCargoLocations> wrapper = Wrappers.<WmsCargoLocations>lambdaQuery()
                    .eq(WmsCargoLocations::getDepthNum, 2);
            LambdaQueryWrapperUtil.handleInWrapper(wrapper, WmsCargoLocations::getDepthCode, depthCode);
            List<WmsCargoLocations> inCargoLocations = this.list(wrapper);

            Map<String, WmsCargoLocations> inCargoMap = inCargoLocations.stream().collect(
                    Collectors.toMap(m -> m.getDepthCode(), Function.identity(), (x, y) -> x));

            List<WmsCargoLocations> doubleCargoLocations = new ArrayList<>();
            // As above, a depthNum 1 slot whose partner is missing is dropped.
            for (WmsCargoLocations cl : depthNum1List) {
                WmsCargoLocations wmsCargoLocations = inCargoMap.get(cl.getDepthCode());
                if (wmsCargoLocations != null) {
                    if ((wmsCargoLocations.getUsageStatus().equals(CargoLocationsStatus.UsageStatus.FREE.getCode())
                            || wmsCargoLocations.getUsageStatus().equals(CargoLocationsStatus.UsageStatus.SUGGUEST_SYNC_LOCK.getCode()))
                            && wmsCargoLocations.getLoadStatus().equals(CargoLocationsStatus.LoadStatus.USAGE.getCode())) {
                        doubleCargoLocations.add(cl);
                    }
                }
            }
            if (CollUtil.isNotEmpty(doubleCargoLocations)) {
                doubleCargoLocations.sort(Comparator.comparingLong(WmsCargoLocations::getLayerNum));
                result.addAll(doubleCargoLocations);
            }
        }

        return result;
    }

    /**
     * Cached per location code. An entry stays until removeCacheRegionType is called for that code,
     * so any path that changes a location's region must evict it.
     */
    @Override
    @Cacheable(value = "eip:wms:cargoLocationRegionType", key = "#locationCode")
    public Integer getRegionType(String locationCode) {
        return baseMapper.getRegionType(locationCode);
    }

    @Override
    @CacheEvict(value = "eip:wms:cargoLocationRegionType", key = "#locationCode")
    public void removeCacheRegionType(String locationCode) {

    }

    @Override
    public void updateLocationState(UpdateCargoLocationStatueVo param) {
        // Returns without writing when neither ids nor codes are given. Otherwise the IN clause
        // below would have nothing to select by.
        if (CollUtil.isEmpty(param.getLocationCodes()) && CollUtil.isEmpty(param.getLocationIds())) {
            return;
        }

        // Each status is set only when it is non-null, so passing only loadStatus leaves usage
        // status unchanged.
        LambdaUpdateWrapper<WmsCargoLocations> resp = Wrappers.lambdaUpdate(WmsCargoLocations.class)
                .set(param.getUsageStatus() != null, WmsCargoLocations::getUsageStatus, param.getUsageStatus() != null ? param.getUsageStatus().getCode() : null)
                .set(param.getLoadStatus() != null, WmsCargoLocations::getLoadStatus, param.getLoadStatus() != null ? param.getLoadStatus().getCode() : null);
        // When ids are present, they take precedence and the codes are ignored.
        if (BeanUtils.isNotEmpty(param.getLocationIds())) {
            resp.in(WmsCargoLocations::getId, param.getLocationIds());
        } else {
            resp.in(WmsCargoLocations::getCode, param.getLocationCodes());
        }

        // An optional guard: only rows whose current usage status equals eqUsageStatus are
        // updated. For example, FREE changes only locations that are still free.
        if (StringUtil.isNotEmpty(param.getEqUsageStatus())) {
            resp.eq(WmsCargoLocations::getUsageStatus, param.getEqUsageStatus());
        }

        // Log rows are reloaded by the same ids or codes, and the WMS task code is passed along
        // with them.
        if (this.update(resp)) {
            //日志写入库位变更日志表
            wmsCargoLocationLogManager.insertBatchLog(listByIdsOrCodes(param.getLocationIds(), param.getLocationCodes()), param.getWmsTaskCode());
        }
    }

    /**
     * Picks ids over codes, the same way updateLocationState does.
     */
    private List<WmsCargoLocations> listByIdsOrCodes(List<String> ids, List<String> codes) {
        LambdaQueryWrapper<WmsCargoLocations> query = Wrappers.lambdaQuery(WmsCargoLocations.class);
        if (CollUtil.isNotEmpty(ids)) {
            query.in(WmsCargoLocations::getId, ids);
        } else {
            query.in(WmsCargoLocations::getCode, codes);
        }
        return this.list(query);
    }

    /**
     * Searches the enabled regions (filtered by type, id and container type) for projects with
     * free locations. It returns the first non-empty suggestion from getSuggestByProject, with no
     * goods id, and an empty list otherwise.
     */
    @Override
    public List<WmsCargoLocations> getSuggestByFree(Integer regionType, String regionId, int maxCount, String lpnNo, String roadWayId) {

        //获取符合条件的所有区域id
        LambdaQueryWrapper<WmsRegions> regionWrapper = new LambdaQueryWrapper<WmsRegions>()
                .eq(WmsRegions::getEnabled, WmsRegions.STATUS_ENABLED);
        // 增加regionType 和 regionId 筛选
        regionWrapper.eq(BeanUtils.isNotEmpty(regionType), WmsRegions::getRegionType, regionType);
        regionWrapper.eq(BeanUtils.isNotEmpty(regionId), WmsRegions::getId, regionId);

        if (StringUtil.isNotEmpty(lpnNo)) {
            List<String> containerTypeRegionIds = wmsContainerTypeRegionManager.getRegionIdsByLpnNo(lpnNo);
            if (BeanUtils.isNotEmpty(containerTypeRegionIds)) {
                regionWrapper.in(WmsRegions::getId, containerTypeRegionIds);
            }

        }

        List<WmsRegions> wmsRegions = wmsRegionsManager.list(regionWrapper);
        if (BeanUtils.isEmpty(wmsRegions)) {
            return new ArrayList<>();
        }

        List<String> regionIds = wmsRegions.stream().map(WmsRegions::getId).collect(Collectors.toList());
        BeanUtils.removeDuplicate(regionIds);

        List<ProjectCargoLocationFreeCountVo> countMap = baseMapper.countFreeByProject(regionIds);
        if (BeanUtils.isNotEmpty(countMap)) {
            for (ProjectCargoLocationFreeCountVo item : countMap) {
                String projectId = item.getProjectId();
                if (StrUtil.isBlank(projectId)) {
                    continue;
                }
                // Each call can claim a location through the lock and status marks in
                // getSuggestCargoLocations. Only the first successful project's result is
                // returned.
                List<WmsCargoLocations> suggestByProject = getSuggestByProject(projectId, regionType, null, maxCount, lpnNo, regionId, roadWayId);
                if (BeanUtils.isNotEmpty(suggestByProject)) {
                    return suggestByProject;
                }
            }
        }

        return new ArrayList<>();
    }

    @Override
    public List<WmsCargoLocations> querySameDepthCodeByCode(String code) {
        // The requested location comes first, followed by the other enabled locations with the
        // same depthCode. The code must exist, since the depthCode is read from the loaded entity.
        List<WmsCargoLocations> list = new ArrayList<>();
        WmsCargoLocations wmsCargoLocations = getByCode(code);
        list.add(wmsCargoLocations);
        if (StrUtil.isNotBlank(wmsCargoLocations.getDepthCode())) {
            LambdaQueryWrapper<WmsCargoLocations> wrap = Wrappers.<WmsCargoLocations>lambdaQuery()
                    .eq(WmsCargoLocations::getDepthCode, wmsCargoLocations.getDepthCode())
                    .eq(WmsCargoLocations::getEnabled, WmsCargoLocations.STATUS_ENABLED)
                    .ne(WmsCargoLocations::getCode, code);
            // A blank depthCode leaves a one-element list. checkNeedMoveByCode and
            // checkLocationTypeAndContainer read that as single-deep.
            list.addAll(list(wrap));
        }

        return list;
    }

    /**
     * Returns up to maxCount authorised storage locations. Requested codes come first, in request
     * order; the remaining slots are filled from the rest of the authorised list.
     */
    @Override
    public List<WmsCargoLocations> listByStrategy(LocationQueryVO locationQueryVO) {

        int maxCount = locationQueryVO.getMaxCount();
        AuthLocationQuery authLocationQuery = new AuthLocationQuery()
                .setProjectId(locationQueryVO.getProjectId())
                .setLocationAttributes(CargoLocationsStatus.LocationAttributes.STORAGE_GOODS.getCode())
                .setRegionType(locationQueryVO.getRegionType())
                .setEnabled(locationQueryVO.getEnabled())
                .setMaxCount(maxCount);
        // The mapper applies project authorisation, storage attribute, region type, enabled flag
        // and the maxCount limit.
        List<WmsCargoLocations> list = baseMapper.listByAuthQuery(authLocationQuery);

        //构造查询结果
        Map<String, WmsCargoLocations> codeMap = list.stream().collect(Collectors.toMap(WmsCargoLocations::getCode, Function.identity()));

        //推荐库位中逐个查询，如果没在list中出现，就不要了
        List<String> locationCode = locationQueryVO.getLocationCode() != null ? locationQueryVO.getLocationCode() : new ArrayList<>();
        // Example with maxCount 3: the authorised list is [A, B, C, D] and the request is [C, X,
        // C]. The distinct request [C, X] keeps only C, then A and B fill the rest, giving [C, A,
        // B].
        List<WmsCargoLocations> result = new ArrayList<>();
        for (String lc : locationCode.stream().distinct().collect(Collectors.toList())) {
            // Requested codes beyond maxCount are not examined.
            if (result.size() >= maxCount) {
                break;
            }
            WmsCargoLocations cargoLocations = codeMap.get(lc);
            if (cargoLocations != null) {
                result.add(cargoLocations);
            }
        }

        //数量不足时，用list中其余的库位补足
        if (result.size() < maxCount) {
            Set<String> collect = result.stream().map(WmsCargoLocations::getCode).collect(Collectors.toSet());
            // Only as many extra locations as are still missing are taken, in the mapper's order,
            // skipping codes already chosen.
            result.addAll(CollUtil.sub(list.stream().filter(f -> !collect.contains(f.getCode())).collect(Collectors.toList()), 0, maxCount - result.size()));
        }

        // Final cut to maxCount. It has an effect only when result already exceeds the limit.
        return CollUtil.sub(result, 0, maxCount);


    }

    @Override
    public List<WmsCargoLocations> queryByCodes(List<String> codes) {
        // An empty or null code list returns an empty list without querying.
        if (CollUtil.isEmpty(codes)) {
            return new ArrayList<>();
        }

        // A single code uses eq; several codes use IN. Exactly one of the two conditions is active
        // for a non-empty list.
        LambdaQueryWrapper<WmsCargoLocations> wrap = Wrappers.<WmsCargoLocations>lambdaQuery()
                .eq(CollUtil.size(codes) == 1, WmsCargoLocations::getCode, CollUtil.getFirst(codes))
                .in(CollUtil.size(codes) > 1, WmsCargoLocations::getCode, codes);

        List<WmsCargoLocations> wmsCargoLocations = list(wrap);
        //查询区域信息

        List<WmsRegions> wmsRegionsList = wmsRegionsManager.getAllFromCache();
        // Regions come from the region manager's cache. Locations whose region id is not in it
        // keep empty region fields.
        Map<String, WmsRegions> regionMap = wmsRegionsList.stream().collect(Collectors.toMap(WmsRegions::getId, Function.identity()));
        wmsCargoLocations.forEach(wmsCargoLocation -> {
            if (regionMap.containsKey(wmsCargoLocation.getRegionId())) {
                WmsRegions wmsRegions = regionMap.get(wmsCargoLocation.getRegionId());
                wmsCargoLocation.setRegionCode(wmsRegions.getRegionCode());
                wmsCargoLocation.setRegionName(wmsRegions.getRegionName());
                wmsCargoLocation.setRegionType(wmsRegions.getRegionType());
                wmsCargoLocation.setRegionPriority(wmsRegions.getPriority());
            }
        });

        return wmsCargoLocations;
    }

    @Override
    public void updateStatus(List<String> locationCodes, String usageStatus, String loadStatus) {
        // A null load status or an empty code list makes the call a no-op. A null usage status is
        // still written as null.
        if (loadStatus == null || locationCodes.isEmpty()) {
            return;
        }
        LambdaUpdateWrapper<WmsCargoLocations> updateWrapper = Wrappers.lambdaUpdate(WmsCargoLocations.class)
                .in(WmsCargoLocations::getCode, locationCodes)
                .set(WmsCargoLocations::getUsageStatus, usageStatus)
                .set(WmsCargoLocations::getLoadStatus, loadStatus)
                .set(WmsCargoLocations::getUpdateTime, LocalDateTime.now());
        // Update time is always set when the update runs. The log rows are re-read by code
        // afterwards.
        if (this.update(updateWrapper)) {
            //日志写入库位变更日志表
            wmsCargoLocationLogManager.insertBatchLog(listByCodes(locationCodes));
        }
    }

    @Override
    @Transactional(rollbackFor = Exception.class)
    public void updateUsageStatusById(String id, CargoLocationsStatus.UsageStatus status) {
        // A single-row status change that also stamps the update time. The log entry uses a fresh
        // read of the row.
        LambdaUpdateWrapper<WmsCargoLocations> updateWrapper = Wrappers.lambdaUpdate(WmsCargoLocations.class);
        updateWrapper.set(WmsCargoLocations::getUsageStatus, status.getCode());
        updateWrapper.eq(WmsCargoLocations::getId, id);
        //更新更新时间
        updateWrapper.set(WmsCargoLocations::getUpdateTime, LocalDateTime.now());
        if (this.update(updateWrapper)) {
            //日志写入库位变更日志表
            wmsCargoLocationLogManager.insertLog(this.get(id));
        }
    }

    @Override
    public WmsCargoLocations getAnyOne(String whcenterId, Integer regionType) {
        return baseMapper.getAnyOne(whcenterId, regionType);
    }

    @Override
    public boolean checkAuth(String projectId, String locationCode) {
        AuthLocationQuery authLocationQuery = new AuthLocationQuery()
                .setProjectId(projectId);
        Integer count = baseMapper.countAuth(authLocationQuery, locationCode);
        // True when the mapper counts at least one authorised match for the project and location
        // code.
        return count > 0;
    }

    @Override
    public Integer countByProject(String projectId, RegionTypeEnum regionTypeEnum) {
        AuthLocationQuery authLocationQuery = new AuthLocationQuery()
                .setProjectId(projectId)
                .setRegionType(regionTypeEnum.getType());

        // Region type is passed as the enum's type value.
        return baseMapper.countByProject(authLocationQuery);
    }

    @Override
    public Integer countOccupiedLocationByProject(String projectId, RegionTypeEnum regionTypeEnum) {
        AuthLocationQuery authLocationQuery = new AuthLocationQuery()
                .setProjectId(projectId)
                .setRegionType(regionTypeEnum.getType());
        return baseMapper.countOccupiedLocationByProject(authLocationQuery);
    }

    /**
     * 获取移库的目标库位
     *
     * @param locationCode 需要移出的库位编码
     * @return 目标库位，没有可用库位时返回null
     */
    @Override
    public WmsCargoLocations getDepthMoveLocation(String locationCode) {

        // getOne without the false flag is used here, so a code stored on several rows raises an
        // error instead of picking one.
        WmsCargoLocations location = this.getOne(new LambdaQueryWrapper<WmsCargoLocations>()
                .eq(WmsCargoLocations::getCode, locationCode));
        com.baomidou.mybatisplus.core.toolkit.Assert.isTrue(BeanUtils.isNotEmpty(location), I18nUtil.getMessage("WMS_AB77BA2C", LocaleContextHolder.getLocale()) + locationCode);
        // Empty strings stand for "unknown". A blank projectId makes getSuggestCargoLocations
        // search across all projects with free space.
        String projectId = "";
        String lpnNo = "";
        String ownerId = "";
        // Only stock rows with a positive total quantity count. Project, LPN and owner are each
        // taken from the first row that has that value, so they can come from different stock
        // rows.
        List<WmsStock> stockList = wmsStockManager.list(new LambdaQueryWrapper<WmsStock>().eq(WmsStock::getLocationCode, locationCode).gt(WmsStock::getTotalQty, 0));
        if (BeanUtils.isNotEmpty(stockList)) {
            Optional<String> firstProjectId = stockList.stream().filter(f -> StringUtil.isNotEmpty(f.getProjectId())).map(WmsStock::getProjectId).findFirst();
            if (firstProjectId.isPresent()) {
                projectId = firstProjectId.get();
            }
            Optional<String> firstLpnNo = stockList.stream().filter(f -> StringUtil.isNotEmpty(f.getLpnNo())).map(WmsStock::getLpnNo).findFirst();
            if (firstLpnNo.isPresent()) {
                lpnNo = firstLpnNo.get();
            }
            Optional<String> firstOwnerId = stockList.stream().filter(f -> StringUtil.isNotEmpty(f.getOwnerId())).map(WmsStock::getOwnerId).findFirst();
            if (firstOwnerId.isPresent()) {
                ownerId = firstOwnerId.get();
            }
        }


        // The target must be a stand location in the same region and roadway as the source. The
        // suggestion call also claims it, with lock and partner status marks.
        List<WmsCargoLocations> toCargoLocations = this.getSuggestByProject(projectId, RegionTypeEnum.STAND.getType(), null, 1000, lpnNo, location.getRegionId(), location.getRoadWayId());
        if (BeanUtils.isEmpty(toCargoLocations)) {
            return null;
        }
        try {
            // Puts single-deep before double-deep. A null whetherDepth makes the comparator throw;
            // that is caught and logged, and the list keeps its order.
            toCargoLocations.sort(Comparator.comparingInt(WmsCargoLocations::getWhetherDepth));
        } catch (Exception e) {
            log.error("库位排序失败：{}", e);
        }

        //返回库位，并带上容器、项目和货主
        WmsCargoLocations toCargoLocation = CollUtil.getFirst(toCargoLocations);
        // The returned entity carries the source's LPN, project and owner, so the caller can build
        // the move from it.
        if (toCargoLocation != null) {
            toCargoLocation.setLpnNo(lpnNo);
            toCargoLocation.setProjectId(projectId);
            toCargoLocation.setOwnerId(ownerId);
        }

        return toCargoLocation;
    }

    @Override
    public CheckNeedMoveResultVo checkNeedMoveByCode(String locationCode) {
        // needMove codes: 0 means no move (also the result on any error), 1 means the partner's
        // usage status is an outbound status, and 2 means the loaded partner must be moved first.
        // For needMove 1 and 2, outLocation holds the blocking partner.
        CheckNeedMoveResultVo checkNeedMoveResultVo = new CheckNeedMoveResultVo(0, null);
        try {
            List<WmsCargoLocations> wmsCargoLocations = querySameDepthCodeByCode(locationCode);

            //单深库位，不需要移库
            if (CollUtil.size(wmsCargoLocations) == 1) {
                // A list of one location means no partner shares the depthCode, so there is
                // nothing in front to move.
                return checkNeedMoveResultVo;
            }
            WmsCargoLocations inLocation = wmsCargoLocations.stream().filter(m -> StrUtil.equals(m.getCode(), locationCode)).findFirst().get();
            // A depthNum 1 location has no partner blocking its access, so no move is needed.
            if (inLocation.getDepthNum() != null && inLocation.getDepthNum() == 1) {
                return checkNeedMoveResultVo;
            }
            //第二排
            WmsCargoLocations outLocation = wmsCargoLocations.stream().filter(m -> !StrUtil.equals(m.getCode(), locationCode)).findFirst().get();
            if (outLocation == null) {
                return checkNeedMoveResultVo;
            }
            // Set before the status checks, so the partner is returned even when needMove stays 0.
            checkNeedMoveResultVo.setOutLocation(outLocation);

            //库位状态属于以下 则需要移库
            if (CollUtil.contains(CargoLocationsStatus.UsageStatus.getOutStatus(), outLocation.getUsageStatus())) {
                // The partner is already in an outbound status, so the caller is told a move is
                // involved without checking containers.
                Log.get().info(I18nUtil.getMessage("WMS_8F688445", LocaleContextHolder.getLocale()), outLocation.getCode());
                checkNeedMoveResultVo.setNeedMove(1);
                return checkNeedMoveResultVo;
            }
            //如果是虚拟库位，那就需要要错误提示
            if (LocationTypeDict.VIRTUAL.getCode().equals(outLocation.getLocationType())) {
                // A virtual partner is logged as an error and reported as needMove 0.
                Log.get().error(I18nUtil.getMessage("WMS_3F652DD2", LocaleContextHolder.getLocale()), outLocation.getCode());
                return checkNeedMoveResultVo;
            }

            // 空闲空位的不需要移库
            if ((outLocation.getUsageStatus().equals(CargoLocationsStatus.UsageStatus.FREE.getCode())
                    || outLocation.getUsageStatus().equals(CargoLocationsStatus.UsageStatus.SUGGUEST_SYNC_LOCK.getCode()))
                    && outLocation.getLoadStatus().equals(CargoLocationsStatus.LoadStatus.FREE.getCode())) {
                // An empty partner, free or sync-locked in usage, blocks nothing.
                Log.get().info(I18nUtil.getMessage("WMS_4FDACD01", LocaleContextHolder.getLocale()), outLocation.getCode());
                return checkNeedMoveResultVo;
            }

            //空闲载物的需要查找是否有外部库位不存在
            if (outLocation.getUsageStatus().equals(CargoLocationsStatus.UsageStatus.FREE.getCode())
                    && outLocation.getLoadStatus().equals(CargoLocationsStatus.LoadStatus.USAGE.getCode())) {
                // The free-and-loaded case is the only one that can return needMove 2. Its own
                // errors are caught here and reported as 0.
                try {
                    //存货里面的容器
                    String stockContainer = "";
                    //库位上的容器
                    String locationContainer = "";
                    // The stock container is any LPN on positive-quantity stock. The location
                    // container is the container record linked to the partner location.
                    List<WmsStock> stockList = wmsStockManager.list(new LambdaQueryWrapper<WmsStock>().eq(WmsStock::getLocationCode, outLocation.getCode())
                            .gt(WmsStock::getTotalQty, 0));
                    if (BeanUtils.isNotEmpty(stockList)) {
                        Optional<String> stockContainerCode = stockList.stream().filter(f -> StringUtil.isNotEmpty(f.getLpnNo())).map(WmsStock::getLpnNo).findAny();
                        if (stockContainerCode.isPresent()) {
                            stockContainer = stockContainerCode.get();
                        }
                    }
                    // getOne without the false flag throws when two containers point at the
                    // partner. The exception is caught below and the result is needMove 0.
                    WmsContainers outContainers = wmsContainersManager.getOne(new LambdaQueryWrapper<WmsContainers>().eq(WmsContainers::getCargoLocationId, outLocation.getId()));

                    if (outContainers != null) {
                        locationContainer = outContainers.getCode();
                    }
                    // Without any container code there is nothing to move, so an error is logged
                    // and 0 is returned.
                    if (StringUtil.isEmpty(stockContainer) && StringUtil.isEmpty(locationContainer)) {
                        Log.get().error(I18nUtil.getMessage("WMS_F9537BA4", LocaleContextHolder.getLocale()));
                        return checkNeedMoveResultVo;
                    } else {
                        // The stock-side container code is preferred. The linked container's code
                        // is used only when stock names none.
                        checkNeedMoveResultVo.setOutLpnNo(StringUtil.isNotEmpty(stockContainer) ? stockContainer : locationContainer);
                    }
                    // A mismatch is only logged; it does not change the outcome.
                    if (!stockContainer.equals(locationContainer)) {
                        Log.get().error(I18nUtil.getMessage("WMS_FAD035D5", LocaleContextHolder.getLocale()), stockContainer, locationContainer);
                    }

                    // A missing container record or an enabled one leads to needMove 2. A
                    // container that is not enabled is logged and gives 0.
                    if (outContainers == null || outContainers.getEnabled() == 1) {
                        //需要移库
                        checkNeedMoveResultVo.setNeedMove(2);
                        return checkNeedMoveResultVo;
                    } else {
                        Log.get().error(I18nUtil.getMessage("WMS_BB5531E3", LocaleContextHolder.getLocale()), locationContainer);
                        return checkNeedMoveResultVo;
                    }

                } catch (Exception e) {
                    log.error("查找外部库位的容器异常：{}", e);
                    return checkNeedMoveResultVo;
                }
            }


            return checkNeedMoveResultVo;
        } catch (Exception e) {
            // Any other failure, including a missing requested code in the stream lookup, is
            // logged and reported as needMove 0.
            log.error("查询库位是否需要移库异常：{}", e);
            return checkNeedMoveResultVo;
        }
    }

    /**
     * Keeps only the ids that are depthNum 2 slots of double-deep pairs. An empty input list is
     * not guarded.
     */
    @Override
    public List<String> getDepthLocationIds(List<String> locationIds) {
        LambdaQueryWrapper<WmsCargoLocations> queryWrapper = new LambdaQueryWrapper<WmsCargoLocations>()
                .in(WmsCargoLocations::getId, locationIds)
                .eq(WmsCargoLocations::getWhetherDepth, 1)
                .eq(WmsCargoLocations::getDepthNum, 2);
        List<WmsCargoLocations> wmsCargoLocations = this.list(queryWrapper);
        return wmsCargoLocations.stream().map(WmsCargoLocations::getId).collect(Collectors.toList());
    }

    /**
     * Returns the first free, enabled stand storage location in the roadway that is not a depthNum
     * 2 slot, or null. Candidates are limited by the container type's regions and the project's
     * authorisations. Regions and locations used by enabled putaway strategy details are excluded.
     */
    private WmsCargoLocations queryDepthMoveLocation(String projectId, String roadWayId, String locationId) {
        String lpnNo = "";
        // The first container linked to the location supplies the LPN. With no container, the
        // region is not filtered by container type.
        List<WmsContainers> containers = wmsContainersManager.list(new LambdaQueryWrapper<WmsContainers>().eq(WmsContainers::getCargoLocationId, locationId));
        if (BeanUtils.isNotEmpty(containers)) {
            lpnNo = containers.get(0).getCode();
        }

        //获取符合条件的所有区域id
        LambdaQueryWrapper<WmsRegions> regionWrapper = new LambdaQueryWrapper<WmsRegions>()
                .eq(WmsRegions::getEnabled, WmsRegions.STATUS_ENABLED);
        regionWrapper.eq(WmsRegions::getRegionType, RegionTypeEnum.STAND.getCode());

        if (StringUtil.isNotEmpty(lpnNo)) {
            List<String> containerTypeRegionIds = wmsContainerTypeRegionManager.getRegionIdsByLpnNo(lpnNo);
            if (BeanUtils.isNotEmpty(containerTypeRegionIds)) {
                regionWrapper.in(WmsRegions::getId, containerTypeRegionIds);
            }

        }

        List<WmsRegions> wmsRegions = wmsRegionsManager.list(regionWrapper);
        if (BeanUtils.isEmpty(wmsRegions)) {
            return null;
        }

        List<String> regionIds = wmsRegions.stream().map(WmsRegions::getId).collect(Collectors.toList());
        BeanUtils.removeDuplicate(regionIds);

        //上架策略使用的区域和库位，不作为新的移库库位
        List<WmsOnStrategyDetail> strategys = wmsOnStrategyDetailManager.selectAllEnableList();
        // Both exclusion lists stay null when no strategy detail supplies them, so no NOT IN
        // filter is added.
        List<String> notInRegionIds = null, notInLocationIds = null;
        if (BeanUtils.isNotEmpty(strategys)) {
            // A strategy detail with a region but no location excludes the whole region. A detail
            // with a location excludes that location alone.
            List<String> useRegionIds = strategys.stream().filter(item -> StringUtil.isNotEmpty(item.getRegionId()) && StringUtil.isEmpty(item.getLocationId())).map(WmsOnStrategyDetail::getRegionId).collect(Collectors.toList());
            if (BeanUtils.isNotEmpty(useRegionIds)) {
                notInRegionIds = useRegionIds;
            }
            List<String> useLocationIds = strategys.stream().filter(item -> StringUtil.isNotEmpty(item.getLocationId())).map(WmsOnStrategyDetail::getLocationId).collect(Collectors.toList());
            if (BeanUtils.isNotEmpty(useLocationIds)) {
                notInLocationIds = useLocationIds;
            }
        }

        QueryFilter<WmsCargoLocations> queryFilter = QueryFilter.build();
        // Only page 1 with 10 rows is read, and no total count is run. A row outside these 10 is
        // never considered.
        queryFilter.withPage(new PageBean(1, 10, false));
        if (StringUtil.isNotEmpty(projectId)) {
            LambdaQueryWrapper<WmsProjectCargoLocations> wrapper = new LambdaQueryWrapper<WmsProjectCargoLocations>().eq(WmsProjectCargoLocations::getProjectId, projectId);
            if (BeanUtils.isNotEmpty(regionIds)) {
                wrapper.in(WmsProjectCargoLocations::getRegionId, regionIds);
            }
            // When the project has no authorisation rows in these regions, no project filter is
            // added, and the search is not limited by project.
            List<WmsProjectCargoLocations> projectCargoLocations = wmsProjectCargoLocationsManager.list(wrapper);
            if (BeanUtils.isNotEmpty(projectCargoLocations)) {
                List<String> authRegionIds = projectCargoLocations.stream().filter(e -> StringUtil.isNotEmpty(e.getRegionId())
                        && StringUtil.isEmpty(e.getCargoLocationId()))
                        .map(WmsProjectCargoLocations::getRegionId).collect(Collectors.toList());
                List<String> authLocationIds = projectCargoLocations.stream().filter(e -> StringUtil.isNotEmpty(e.getCargoLocationId()))
                        .map(WmsProjectCargoLocations::getCargoLocationId).collect(Collectors.toList());
                // Authorisation rows exist but name neither a region nor a location, so nothing is
                // eligible and null is returned.
                if (!BeanUtils.isNotEmpty(authRegionIds)
                        && !BeanUtils.isNotEmpty(authLocationIds)) {
                    return null;
                }

                if (BeanUtils.isNotEmpty(authRegionIds)) {
                    BeanUtils.removeDuplicate(authRegionIds);
                    // Region and location authorisations share the "project" group with OR, so a
                    // location qualifies through either one.
                    queryFilter.addFilter("regionId", new ArrayList<>(authRegionIds), QueryOP.IN, FieldRelation.OR, "project");
                }
                if (BeanUtils.isNotEmpty(authLocationIds)) {
                    BeanUtils.removeDuplicate(authLocationIds);
                    queryFilter.addFilter("ID_", new ArrayList<>(authLocationIds), QueryOP.IN, FieldRelation.OR, "project");
                }
            }
        }

        queryFilter.addFilter("enabled", 1, QueryOP.EQUAL);
        queryFilter.addFilter("usageStatus", CargoLocationsStatus.UsageStatus.FREE.getCode(), QueryOP.EQUAL);
        queryFilter.addFilter("loadStatus", CargoLocationsStatus.LoadStatus.FREE.getCode(), QueryOP.EQUAL);

        queryFilter.addFilter("locationAttributes", CargoLocationsStatus.LocationAttributes.STORAGE_GOODS.getCode(), QueryOP.EQUAL);
        queryFilter.addFilter("regionId", regionIds, QueryOP.IN);

        // Roadway must match exactly. The location being moved out is not excluded by id here; its
        // usage status filter is the only guard.
        queryFilter.addFilter("roadWayId", roadWayId, QueryOP.EQUAL);

        //过滤策略使用的库位
        if (BeanUtils.isNotEmpty(notInRegionIds)) {
            // Strategy exclusions form their own AND group, so they apply on top of the project
            // group.
            queryFilter.addFilter("regionId", notInRegionIds, QueryOP.NOT_IN, FieldRelation.AND, "strategy");
        }
        if (BeanUtils.isNotEmpty(notInLocationIds)) {
            queryFilter.addFilter("id", notInLocationIds, QueryOP.NOT_IN, FieldRelation.AND, "strategy");
        }

        List<WmsCargoLocations> rows = super.query(queryFilter).getRows();
        if (BeanUtils.isNotEmpty(rows) && rows.size() > 0) {
            for (WmsCargoLocations row : rows) {
                // The loop returns the first row that is not a depthNum 2 slot. A null depthNum
                // throws on unboxing.
                if (row.getDepthNum() != 2) {
                    return row;
                }
            }
        }

        return null;


    }

    @Override
    public Set<CargoTreeVo> getCargoTree() {
        // A TreeSet, so ordering and duplicate handling of roadways come from CargoTreeVo's own
        // comparison, not from the query order.
        Set<CargoTreeVo> result = new TreeSet<>();
        List<WmsRoadways> list = wmsRoadwaysManager.list(Wrappers.lambdaQuery(WmsRoadways.class)
                .orderByAsc(WmsRoadways::getCode));
        for (WmsRoadways roadway : list) {
            CargoTreeVo cargoTreeVo = new CargoTreeVo().setRoadWayId(roadway.getId()).setRoadWayCode(roadway.getCode()).setRoadWayName(roadway.getRoadWayName());

            // Selects only the coordinates of enabled locations in the roadway, ordered by layer,
            // floor and column. One query runs per roadway.
            LambdaQueryWrapper<WmsCargoLocations> wrapper = Wrappers.lambdaQuery(WmsCargoLocations.class)
                    .select(WmsCargoLocations::getLayerNum, WmsCargoLocations::getFloorNum, WmsCargoLocations::getColumnNum)
                    .eq(WmsCargoLocations::getRoadWayId, roadway.getId())
                    .eq(WmsCargoLocations::getEnabled, WmsCargoLocations.STATUS_ENABLED)
                    .orderByAsc(WmsCargoLocations::getLayerNum)
                    .orderByAsc(WmsCargoLocations::getFloorNum)
                    .orderByAsc(WmsCargoLocations::getColumnNum);
            List<WmsCargoLocations> cargoList = list(wrapper);
            for (WmsCargoLocations cargo : cargoList) {
                // Each location adds its layer, then its floor under that layer, then its column
                // under that floor.
                cargoTreeVo.getLayers().add(new CargoTreeVo.LayerTreeVo().setLayerNum(cargo.getLayerNum()));
                cargoTreeVo.getFloorsByLayerNum(cargo.getLayerNum()).add(
                        new CargoTreeVo.FloorTreeVo().setFloorNum(cargo.getFloorNum()));
                cargoTreeVo.getColumnsByFloorNum(cargo.getLayerNum(), cargo.getFloorNum()).add(
                        new CargoTreeVo.ColumnTreeVo().setColumnNum(cargo.getColumnNum()));
            }

            result.add(cargoTreeVo);
        }

        return result;
    }

    /**
     * Saves one roadway layer's inventory check. Each submitted floor and column is keyed as
     * roadwayId:layer:floor:column, for example "R1:3:2:5". That key either creates a new check
     * row or updates all existing check rows with the same key.
     */
    @Override
    @Transactional(rollbackFor = Exception.class)
    public void submitCargoLocationCheck(CargoLocationCheckParam param) {
        log.info("提交库位盘点：{}", JsonUtil.toJsonString(param));
        //查询存量库位
        LambdaQueryWrapper<WmsCargoLocations> wrapper = Wrappers.lambdaQuery(WmsCargoLocations.class)
                .eq(WmsCargoLocations::getRoadWayId, param.getRoadWayId())
                .eq(WmsCargoLocations::getLayerNum, param.getLayerNum())
                .eq(WmsCargoLocations::getEnabled, WmsCargoLocations.STATUS_ENABLED);
        List<WmsCargoLocations> list = list(wrapper);
        // Collectors.toMap throws IllegalStateException if two enabled locations share the same
        // coordinates in this roadway and layer.
        Map<String, String> locationsMap = list.stream().collect(Collectors.toMap(m -> StrUtil.join(":", m.getRoadWayId(), m.getLayerNum(), m.getFloorNum(), m.getColumnNum()), m -> m.getId()));

        List<WmsCargoLocationsCheck> locationCheckList = AppUtil.getBean(WmsCargoLocationsCheckManager.class).query(param.getRoadWayId(), param.getLayerNum(), null);
        // Existing check rows are grouped by the same key format, so lookups match the submitted
        // coordinates.
        Map<String, List<WmsCargoLocationsCheck>> locationCheckMap = locationCheckList.stream().collect(Collectors.groupingBy(m -> StrUtil.join(":", m.getRoadWayId(), m.getLayerNum(), m.getFloorNum(), m.getColumnNum())));

        List<WmsCargoLocationsCheck> checkList = new ArrayList<>();
        for (CargoLocationCheckParam.FloorVo floor : param.getFloors()) {
            Integer floorNum = floor.getFloorNum();
            for (CargoLocationCheckParam.ColumnVo column : floor.getColumns()) {
                String key = StrUtil.join(":", param.getRoadWayId(), param.getLayerNum(), floorNum, column.getColumnNum());
                String locationId = locationsMap.get(key);
                List<WmsCargoLocationsCheck> checks = locationCheckMap.get(key);
                // With no check row for the coordinates, a new one is created. Its locationId is
                // null when no enabled location sits there.
                if (CollUtil.isEmpty(checks)) {
                    // A blank container code is stored as the literal "空" placeholder instead of
                    // null.
                    WmsCargoLocationsCheck check = new WmsCargoLocationsCheck().setRoadWayId(param.getRoadWayId())
                            .setLayerNum(param.getLayerNum())
                            .setFloorNum(floorNum).setColumnNum(column.getColumnNum())
                            .setContainerNo(StrUtil.blankToDefault(column.getContainerCode(), "空"))
                            .setLocationId(locationId);
                    checkList.add(check);
                } else {
                    // When check rows exist, each matching row gets the new container code and is
                    // saved again.
                    for (WmsCargoLocationsCheck check : checks) {
                        check.setContainerNo(StrUtil.blankToDefault(column.getContainerCode(), "空"));
                        checkList.add(check);
                    }

                }


            }
        }

        // Inserts and updates are written in one batch call within the transaction.
        AppUtil.getBean(WmsCargoLocationsCheckManager.class).saveOrUpdateBatch(checkList);

    }

    @Override
    public List<CargoTreeVo.ColumnTreeVo> queryCheckColumns(String roadWayId, Integer layerNum, Integer floorNum) {
        // A null floorNum is passed straight to the check manager.
        List<WmsCargoLocationsCheck> locationCheckList = AppUtil.getBean(WmsCargoLocationsCheckManager.class).query(roadWayId, layerNum, floorNum);
        if (CollUtil.isEmpty(locationCheckList)) {
            return new ArrayList<>();
        }
        List<CargoTreeVo.ColumnTreeVo> result = new ArrayList<>();
        for (WmsCargoLocationsCheck check : locationCheckList) {
            // The Integer column number is boxed into the Long the tree node expects.
            CargoTreeVo.ColumnTreeVo columnTreeVo = new CargoTreeVo.ColumnTreeVo().setColumnNum(new Long(check.getColumnNum()))
                    .setContainerCode(check.getContainerNo());
            result.add(columnTreeVo);
        }

        return result;
    }

    /**
     * Returns the first size free, enabled virtual locations from page 1. No ordering is applied,
     * so which ones come back depends on the database.
     */
    @Override
    public List<WmsCargoLocations> getVirtualCargoLocationsFree(int size) {
        LambdaQueryWrapper<WmsCargoLocations> queryWrapper = Wrappers.lambdaQuery(WmsCargoLocations.class)
                .eq(WmsCargoLocations::getLocationType, LocationTypeDict.VIRTUAL.getCode())
                .eq(WmsCargoLocations::getEnabled, WmsCargoLocations.STATUS_ENABLED)
                .eq(WmsCargoLocations::getUsageStatus, CargoLocationsStatus.UsageStatus.FREE.getCode())
                .eq(WmsCargoLocations::getLoadStatus, CargoLocationsStatus.LoadStatus.FREE.getCode());
        // A size of 0 or less is handed to the pagination plugin as it is.
        IPage<WmsCargoLocations> page = new Page<>(1, size);
        IPage<WmsCargoLocations> iPage = baseMapper.selectPage(page, queryWrapper);
        return iPage.getRecords();
    }

    /**
     * 查询库位详情；传入id时合并该库位的货品明细，否则返回库位基础信息
     */
    @Override
    public List<CargoLocationDetailVO> queryCargoLocationDetail(String roadWayNum, String floorNum, String layerNum, String id) {
        // 获取当前仓库中心id
        WmsContext bean = AppUtil.getBean(WmsContext.class);
        // The warehouse centre comes from the current context and is passed to both queries.
        String whcenterId = bean.getCurrentWhcenterId(false);
        // With an id, the per-goods rows of that location are merged into one summary. Without an
        // id, only base location data is returned, with no merging.
        if (StringUtil.isNotEmpty(id)) {
            List<CargoLocationDetailVO> details = wmsCargoLocationsDao.queryCargoLocationDetail(whcenterId, roadWayNum, floorNum, layerNum, id);
            return aggregateCargoLocationDetail(details);
        }
        return wmsCargoLocationsDao.queryCargoLocationBase(whcenterId, roadWayNum, floorNum, layerNum, id);
    }

    /**
     * 合并库位详细信息，将多个商品明细合并到一个对象的goodsDetailList中
     *
     * @param details 包含相同库位不同商品的详细信息列表
     * @return 合并后的库位详细信息列表
     */
    private List<CargoLocationDetailVO> aggregateCargoLocationDetail(List<CargoLocationDetailVO> details) {
        // An empty or null list is returned unchanged. Otherwise a single-element list is
        // returned, built on a copy of the first row.
        if (CollUtil.isEmpty(details)) {
            return details;
        }

        // 取第一条数据作为基础
        CargoLocationDetailVO first = details.get(0);
        // A copy of the first row supplies the location-level fields of the summary.
        CargoLocationDetailVO vo = new CargoLocationDetailVO();
        BeanUtil.copyProperties(first, vo);

        List<CargoLocationDetailVO.GoodsDetailItem> result = new ArrayList<>();
        List<CargoLocationDetailVO> cargoLocationDetailVOS = new ArrayList<>();

        // 收集所有LPN号、商品名称、商品编码、批次信息等
        LinkedHashSet<String> lpnSet = new LinkedHashSet<>();
        LinkedHashSet<String> goodsNameSet = new LinkedHashSet<>();
        LinkedHashSet<String> goodsCodeSet = new LinkedHashSet<>();
        LinkedHashSet<String> batchSet = new LinkedHashSet<>();
        // Quantities are added exactly with BigDecimal. A total quantity that is not numeric makes
        // the BigDecimal constructor throw.
        BigDecimal totalQtySum = BigDecimal.ZERO;

        // 遍历所有详细信息，构建商品明细列表
        for (CargoLocationDetailVO cargoLocationDetailVO : details) {
            // Null rows are skipped, both in the counts and in the goods detail list.
            if (cargoLocationDetailVO == null) {
                continue;
            }

            // 收集各种信息
            if (StringUtil.isNotEmpty(cargoLocationDetailVO.getLpnNo())) {
                lpnSet.add(cargoLocationDetailVO.getLpnNo());
            }
            if (StringUtil.isNotEmpty(cargoLocationDetailVO.getGoodsName())) {
                goodsNameSet.add(cargoLocationDetailVO.getGoodsName());
            }
            if (StringUtil.isNotEmpty(cargoLocationDetailVO.getGoodsCode())) {
                goodsCodeSet.add(cargoLocationDetailVO.getGoodsCode());
            }
            if (StringUtil.isNotEmpty(cargoLocationDetailVO.getOwnerBatchNo())) {
                batchSet.add(cargoLocationDetailVO.getOwnerBatchNo());
            }
            if (StringUtil.isNotEmpty(cargoLocationDetailVO.getTotalQty())) {
                totalQtySum = totalQtySum.add(new BigDecimal(String.valueOf(cargoLocationDetailVO.getTotalQty())));
            }

            // 构建商品明细项
            CargoLocationDetailVO.GoodsDetailItem goodsDetailItem = new CargoLocationDetailVO.GoodsDetailItem();
            // Each row becomes one goods detail item. Its batch number is then set from
            // ownerBatchNo, because the item's field has a different name.
            BeanUtil.copyProperties(cargoLocationDetailVO, goodsDetailItem);

            // 设置批次号
            goodsDetailItem.setBatchNo(cargoLocationDetailVO.getOwnerBatchNo());

            result.add(goodsDetailItem);
        }

        vo.setGoodsDetailList(result);
        // Distinct LPNs are kept in first-seen order, for example rows L1, L1, L2 give "L1,L2" and
        // lpnCount 2.
        vo.setLpnNo(CollUtil.isEmpty(lpnSet) ? null : String.join(",", lpnSet));
        // goodsCount counts distinct goods codes, not rows. Two rows of the same goods count as 1.
        vo.setGoodsCount(String.valueOf(goodsCodeSet.size()));
        vo.setLpnCount(String.valueOf(lpnSet.size()));
        // Zero is written as "0". Otherwise trailing zeros are stripped in plain notation, for
        // example 2.50 plus 1.50 gives "4".
        vo.setTotalQty(totalQtySum.compareTo(BigDecimal.ZERO) == 0 ? "0" : totalQtySum.stripTrailingZeros().toPlainString());
        vo.setBatchCount(String.valueOf(batchSet.size()));
        // Per-goods fields are cleared on the summary because each row's values now live in
        // goodsDetailList.
        vo.setGoodsName(null);
        vo.setGoodsCode(null);
        vo.setFrozenQty(null);
        vo.setOwnerBatchNo(null);
        vo.setOwnerName(null);
        vo.setProjectName(null);

        cargoLocationDetailVOS.add(vo);
        return cargoLocationDetailVOS;
    }

    @Override
    public List<ProjectCargoLocationFreeCountVo> countFreeByProject(Collection<String> regionIds) {
        return baseMapper.countFreeByProject(regionIds);
    }

    @Override
    public List<RoadwaysCargoLocationFreeCountVo> roadwaysFreeCount(Collection<String> roadwayIds) {
        return baseMapper.roadwaysFreeCount(roadwayIds);
    }

    /**
     * Returns null for a blank attribute. An attribute outside the cache and receiving set throws
     * IllegalArgumentException. Otherwise it returns one enabled location with that attribute, or
     * throws when none exists.
     */
    @Override
    public WmsCargoLocations getCacheCargoLocationByAttributes(String locationAttributes) {
        if(StrUtil.isBlank(locationAttributes)) {
            return null;
        }
        boolean contains = Arrays.asList(LocationAttributes.MOVE_CACHE.getCode(), LocationAttributes.PICKING_CACHE.getCode(),
                LocationAttributes.PD_CACHE.getCode(), LocationAttributes.PUTAWAY_CACHE.getCode(),
                LocationAttributes.RECEIVED_CACHE.getCode(), LocationAttributes.SPECIAL_CONTAINER_CACHE.getCode(),
                LocationAttributes.SPECIAL_CONTAINER_CACHE.getCode(), LocationAttributes.RECEIVING_GOODS.getCode(),
                LocationAttributes.PACK_TABLE_CACHE.getCode()).contains(locationAttributes);
        if(!contains) {
            throw new IllegalArgumentException(I18nUtil.getMessage("WMS_C4B4B08A", LocaleContextHolder.getLocale()));
        }
        LambdaQueryWrapper<WmsCargoLocations> queryWrapper = Wrappers.lambdaQuery(WmsCargoLocations.class)
                .eq(WmsCargoLocations::getLocationAttributes, locationAttributes)
                .eq(WmsCargoLocations::getEnabled, WmsCargoLocations.STATUS_ENABLED);
        // Only one row is fetched (page 1, size 1) and no order is given, so with several matches
        // any one of them may be returned.
        Page<WmsCargoLocations> wmsCargoLocationsPage = baseMapper.selectPage(new Page<>(1, 1), queryWrapper);
        if(CollUtil.isEmpty(wmsCargoLocationsPage.getRecords())) {
            // The message includes the attribute's description when the dictionary knows the code,
            // and a generic text otherwise.
            LocationAttributes locAttr = IDict.getByValue(LocationAttributes.class, locationAttributes);
            throw new IllegalArgumentException(I18nUtil.getMessage("WMS_CD269D7B", LocaleContextHolder.getLocale())
                    + (locAttr != null ? locAttr.getDesc() + I18nUtil.getMessage("WMS_EF07E4BD", LocaleContextHolder.getLocale())
                    : I18nUtil.getMessage("WMS_6CE9993D", LocaleContextHolder.getLocale())));
        }
        return wmsCargoLocationsPage.getRecords().get(0);
    }

    @Override
    public Set<String> getAllowOutLocationAttrs() {
        Set<String> allowOutLocationAttrs = new HashSet<>();
        // The storage attribute is always allowed, whatever the configuration says.
        allowOutLocationAttrs.add(CargoLocationsStatus.LocationAttributes.STORAGE_GOODS.getCode());

        // The configured value is a comma-separated list of attribute codes. The picking-cache
        // code is passed as the fallback.
        String allowOutLocationAttr = portalFeignService.getByAlias("allowOutLocationAttr", CargoLocationsStatus.LocationAttributes.PICKING_CACHE.getCode());
        if (StrUtil.isNotBlank(allowOutLocationAttr)) {
            allowOutLocationAttrs.addAll(StrUtil.split(allowOutLocationAttr, ","));
        }

        return allowOutLocationAttrs;
    }

    /**
     * Creates a move-position control task for a stand location and returns the camera URL for the
     * location's floor number together with the new task's code. The location must exist, belong
     * to a stand region and have a floor number.
     */
    @Override
    public CameraTaskVO createMovePositionTask(String locationCode) {
        WmsCargoLocations cargoLocations = getByCode(locationCode);
        com.baomidou.mybatisplus.core.toolkit.Assert.notNull(cargoLocations, I18nUtil.getMessage("WMS_2BE28DC3", LocaleContextHolder.getLocale()));
        com.baomidou.mybatisplus.core.toolkit.Assert.isTrue(RegionTypeEnum.STAND.getCode().equals(cargoLocations.getRegionType()), I18nUtil.getMessage("WMS_1C44ED9B", LocaleContextHolder.getLocale()));
        com.baomidou.mybatisplus.core.toolkit.Assert.notNull(cargoLocations.getFloorNum(), I18nUtil.getMessage("WMS_08826ADE", LocaleContextHolder.getLocale()));

        CommonResult<String> urlByRowNum = innerCameraConfigFeignClient.getUrlByRowNum(cargoLocations.getFloorNum());
        // Fails unless the camera lookup both reports success and returns a non-blank URL.
        com.baomidou.mybatisplus.core.toolkit.Assert.isTrue(urlByRowNum.getState() && StrUtil.isNotBlank(urlByRowNum.getValue()),
                String.format(I18nUtil.getMessage("WMS_7F196864", LocaleContextHolder.getLocale()), cargoLocations.getFloorNum()));

        // The container number sent with the task depends only on the floor number: floors 1 and 2
        // use one literal code, and every other floor uses the other.
        String containerCode = "STPYW0001";
        if (Lists.newArrayList(1L,2L).contains(cargoLocations.getFloorNum())) {
            containerCode = "BTPYW0001";
        }
        CreateWcsTaskVoDto createWcsTaskVo = new CreateWcsTaskVoDto()
                .setPutLocationNo(locationCode)
                .setWcsTaskBizType(WcsTaskBizTypeEnum.MOVE_POSITION)
                .setTaskType(TaskTypeEnum.MOVE_POSITION)
                .setContainerNo(containerCode)
                .setPriority(OutPriorityDict.L3.getCode());

        CommonResult<WmsWcsTaskDto> wcsTask = wcsFeignClient.createWcsTask(createWcsTaskVo);
        // The task code is null when the response carries no value. The response's state is not
        // checked before reading it.
        String wmsTaskCode = wcsTask.getValue() != null ? wcsTask.getValue().getWmsTaskCode() : null;
        String cameraUrl = urlByRowNum.getValue();
        return new CameraTaskVO().setCameraUrl(cameraUrl).setWmsTaskCode(wmsTaskCode);
    }

    @Override
    public List<RoadWayAndFloorNumVO> queryRoadWayAndFloorNum() {

        return baseMapper.queryRoadWayAndFloorNum();
    }

    /**
     * Validates the partner of a depthNum 2 location before it is used. The result is success by
     * default, and false with a message only when the loaded partner is virtual or its container
     * is not enabled.
     */
    @Override
    public CommonResult<String> checkLocationTypeAndContainer(String locationCode) {
        CommonResult<String> result = CommonResult.ok();
        // The same single-deep and depthNum 1 shortcuts as in checkNeedMoveByCode apply, and both
        // return success.
        List<WmsCargoLocations> wmsCargoLocations = querySameDepthCodeByCode(locationCode);

        //单深库位，不需要校验
        if (CollUtil.size(wmsCargoLocations) == 1) {
            return result;
        }
        WmsCargoLocations inLocation = wmsCargoLocations.stream().filter(m -> StrUtil.equals(m.getCode(), locationCode)).findFirst().get();
        if (inLocation.getDepthNum() != null && inLocation.getDepthNum() == 1) {
            return result;
        }

        //第二排
        WmsCargoLocations outLocation = wmsCargoLocations.stream().filter(m -> !StrUtil.equals(m.getCode(), locationCode)).findFirst().get();
        if (outLocation == null) {
            return result;
        }

        //库位状态属于以下 则需要移库
        if (CollUtil.contains(CargoLocationsStatus.UsageStatus.getOutStatus(), outLocation.getUsageStatus())) {
            // A partner in an outbound status is only logged, and the check passes.
            Log.get().info(I18nUtil.getMessage("WMS_8F688445", LocaleContextHolder.getLocale()), outLocation.getCode());
            return result;
        }

        //有载物的需要查找是否有外部库位不存在
        if (CargoLocationsStatus.LoadStatus.USAGE.getCode().equals(outLocation.getLoadStatus())) {
            //如果是虚拟库位，那就需要要错误提示
            if (LocationTypeDict.VIRTUAL.getCode().equals(outLocation.getLocationType())) {
                // A loaded virtual partner fails the check; its code is placed in the message.
                result.setState(false);
                result.setMessage(String.format(I18nUtil.getMessage("WMS_837D0B57", LocaleContextHolder.getLocale()), outLocation.getCode()));
                return result;
            }
            // getOne without the false flag throws when two containers point at the partner, and
            // this method does not catch it.
            WmsContainers outContainers = wmsContainersManager.getOne(new LambdaQueryWrapper<WmsContainers>().eq(WmsContainers::getCargoLocationId, outLocation.getId()));
            if (outContainers != null) {
                if (outContainers.getEnabled() != 1) {
                    result.setState(false);
                    result.setMessage(String.format(I18nUtil.getMessage("WMS_219AD0C5", LocaleContextHolder.getLocale()), outContainers.getCode()));
                    return result;
                }
            } else {
                // With no linked container, the stock's LPN is the fallback. The check then reads
                // the enabled flag of the location whose code equals that LPN.
                List<WmsStock> stockList = wmsStockManager.list(new LambdaQueryWrapper<WmsStock>().eq(WmsStock::getLocationCode, outLocation.getCode())
                        .gt(WmsStock::getTotalQty, 0));
                if (BeanUtils.isNotEmpty(stockList)) {
                    Optional<String> stockContainerCode = stockList.stream().filter(f -> StringUtil.isNotEmpty(f.getLpnNo())).map(WmsStock::getLpnNo).findAny();
                    if (stockContainerCode.isPresent()) {
                        WmsCargoLocations byCode = getByCode(stockContainerCode.get());
                        if (BeanUtils.isNotEmpty(byCode) && byCode.getEnabled() != 1) {
                            result.setState(false);
                            result.setMessage(String.format(I18nUtil.getMessage("WMS_219AD0C5", LocaleContextHolder.getLocale()), stockContainerCode.get()));
                            return result;
                        }
                    }

                }
            }

        }

        return result;
    }

    @Override
    public void initCacheLocationData(String whcenterId, String regionId) {
        // Template rows are the enabled, non-storage locations with no warehouse centre. They are
        // copied as new rows, each with a fresh id and creation time, for the given centre and
        // region.
        List<WmsCargoLocations> cacheLocations = getInitCacheLocationData();
        cacheLocations.forEach(cacheLocation -> {
            cacheLocation.setWhcenterId(whcenterId);
            cacheLocation.setRegionId(regionId);
            cacheLocation.setId(UniqueIdUtil.getSuid());
            cacheLocation.setCreationTime(LocalDateTime.now());
        });
        // The insert runs while the temporary centre is switched in. Try-with-resources restores
        // the previous centre even when saveBatch throws.
        try (WhcenterSwitchResult switchResult = WhcenterIdHandler.switchTempWhcenterId(whcenterId)) {
            this.saveBatch(cacheLocations);
        } catch (Exception e) {
            // Checked and unchecked failures alike are wrapped in RuntimeException.
            throw new RuntimeException(e);
        }
    }

    private List<WmsCargoLocations> getInitCacheLocationData() {
        // Centre filtering is turned off for this query, because the templates have no centre id
        // and would otherwise be filtered out. Closing the resource restores filtering.
        try (WhcenterIdIgnoreResult ignoreResult = WhcenterIdHandler.setThreadLocalIgnore()) {
            List<WmsCargoLocations> cacheLocations = this.list(new LambdaQueryWrapper<WmsCargoLocations>()
                    .ne(WmsCargoLocations::getLocationAttributes, LocationAttributes.STORAGE_GOODS.getCode())
                    .eq(WmsCargoLocations::getEnabled, WmsCargoLocations.STATUS_ENABLED)
                    .isNull(WmsCargoLocations::getWhcenterId));
            // At least one template must exist. The assertion failure is also wrapped in
            // RuntimeException by the catch below.
            com.baomidou.mybatisplus.core.toolkit.Assert.isTrue(BeanUtils.isNotEmpty(cacheLocations), I18nUtil.getMessage("WMS_2617F40D", LocaleContextHolder.getLocale()));
            return cacheLocations;
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    @Override
    public void removeCacheLocationData(List<String> whcenterIds) {
        // Each centre is handled under its own temporary switch, and only its non-storage
        // locations are removed. The method is not transactional, so a failure stops the loop
        // after earlier centres have already been cleared.
        for (String whcenterId : whcenterIds) {
            try (WhcenterSwitchResult ignoreResult = WhcenterIdHandler.switchTempWhcenterId(whcenterId)) {
                this.remove(new LambdaQueryWrapper<WmsCargoLocations>()
                        .ne(WmsCargoLocations::getLocationAttributes, LocationAttributes.STORAGE_GOODS.getCode())
                        .eq(WmsCargoLocations::getWhcenterId, whcenterId));
            } catch (Exception e) {
                throw new RuntimeException(e);
            }
        }
    }

    /**
     * Links imported locations to goods. Owners must be active owners, locations must exist, and
     * each goods code must exist under its owner; every check runs before any write. Goods are
     * matched by owner code plus goods code, so the same goods code under two owners resolves
     * separately.
     */
    @Override
    @Transactional(rollbackFor = Exception.class)
    public CommonResult<String> importLocationsGoodsData(List<WmsLocationsGoodsExcelVO> locationsGoodsExcelVOS) {
        com.baomidou.mybatisplus.core.toolkit.Assert.isTrue(BeanUtils.isNotEmpty(locationsGoodsExcelVOS), I18nUtil.getMessage("WMS_799C9DAA", LocaleContextHolder.getLocale()));

        // Owner codes are deduplicated, and the assertion messages below list the missing ones,
        // joined by commas.
        Set<String> ownerCodes = locationsGoodsExcelVOS.stream().map(WmsLocationsGoodsExcelVO::getPartnerCode).distinct().collect(Collectors.toSet());

        //判断货主是否存在
        List<WmsPartner> list = wmsPartnerManager.list(new LambdaQueryWrapper<WmsPartner>()
                .in(WmsPartner::getPartnerCode, new ArrayList<>(ownerCodes))
                .eq(WmsPartner::getStatus, "1")
                .eq(WmsPartner::getIsOwner, "1")
        );
        com.baomidou.mybatisplus.core.toolkit.Assert.isTrue(BeanUtils.isNotEmpty(list), I18nUtil.getMessage("WMS_549B6B34", LocaleContextHolder.getLocale()) + ownerCodes.stream().collect(Collectors.joining(",")));
        Set<String> dbCodes = list.stream().map(WmsPartner::getPartnerCode).collect(Collectors.toSet());
        // The non-empty check above is not enough on its own, since some owners could be found and
        // others not. This difference names the missing ones.
        String notExistCodes = ownerCodes.stream().filter(f -> !dbCodes.contains(f)).collect(Collectors.joining(","));
        com.baomidou.mybatisplus.core.toolkit.Assert.isTrue(StringUtils.isEmpty(notExistCodes), I18nUtil.getMessage("WMS_549B6B34", LocaleContextHolder.getLocale()) + notExistCodes);


        //判断库位是否存在
        Set<String> locationCodes = locationsGoodsExcelVOS.stream().map(WmsLocationsGoodsExcelVO::getCode).collect(Collectors.toSet());
        List<WmsCargoLocations> locations = this.list(new LambdaQueryWrapper<WmsCargoLocations>()
                .in(WmsCargoLocations::getCode, locationCodes));
        com.baomidou.mybatisplus.core.toolkit.Assert.isTrue(BeanUtils.isNotEmpty(locations), I18nUtil.getMessage("WMS_F02645E5", LocaleContextHolder.getLocale()) + locationCodes.stream().collect(Collectors.joining(",")));

        Set<String> dbLocationCodes = locations.stream().map(WmsCargoLocations::getCode).collect(Collectors.toSet());
        // Same difference check for location codes, so a partly found set still fails the import.
        String notExistLocationCodes = locationCodes.stream().filter(f -> !dbLocationCodes.contains(f)).collect(Collectors.joining(","));
        com.baomidou.mybatisplus.core.toolkit.Assert.isTrue(StringUtils.isEmpty(notExistLocationCodes), I18nUtil.getMessage("WMS_F02645E5", LocaleContextHolder.getLocale()) + notExistLocationCodes);

        //判断货品是否存在
        Map<String, WmsCargoLocations> dbLocationMap = locations.stream().collect(Collectors.toMap(WmsCargoLocations::getCode, f -> f));

        Map<String, WmsPartner> dbPartnerMap = new HashMap<>();
        list.forEach(f -> dbPartnerMap.put(f.getPartnerCode(), f));
        Map<String, WmsGoods> uniDbGoodsMap = new HashMap<>();
        // Goods are resolved with one query per owner, because goods codes are only unique within
        // an owner.
        Map<String, List<WmsLocationsGoodsExcelVO>> ownerCodeItems = locationsGoodsExcelVOS.stream().collect(Collectors.groupingBy(WmsLocationsGoodsExcelVO::getPartnerCode));
        for (String ownerCode : ownerCodeItems.keySet()) {
            WmsPartner wmsPartner = dbPartnerMap.get(ownerCode);
            List<WmsLocationsGoodsExcelVO> ownerCodeItemsList = ownerCodeItems.get(ownerCode);
            Set<String> goodsCodes = ownerCodeItemsList.stream().map(WmsLocationsGoodsExcelVO::getGoodsCode).collect(Collectors.toSet());
            List<WmsGoods> goodsList = wmsGoodsManager.listByCodes(wmsPartner.getId(), goodsCodes);
            com.baomidou.mybatisplus.core.toolkit.Assert.isTrue(BeanUtils.isNotEmpty(goodsList), String.format(I18nUtil.getMessage("WMS_D042E25C", LocaleContextHolder.getLocale()), ownerCode, goodsCodes.stream().collect(Collectors.joining(","))));

            Set<String> dbGoodsCodes = goodsList.stream().map(WmsGoods::getGoodsCode).collect(Collectors.toSet());
            String notExistGoodsCodes = goodsCodes.stream().filter(f -> !dbGoodsCodes.contains(f)).collect(Collectors.joining(","));
            com.baomidou.mybatisplus.core.toolkit.Assert.isTrue(StringUtil.isEmpty(notExistGoodsCodes), String.format(I18nUtil.getMessage("WMS_D042E25C", LocaleContextHolder.getLocale()), ownerCode, notExistGoodsCodes));
            goodsList.forEach(goods -> {
                // The key joins owner and goods code with an underscore, for example owner P01 and
                // goods G100 give "P01_G100". The rows below build the same key.
                String key = ownerCode + "_" + goods.getGoodsCode();
                uniDbGoodsMap.put(key, goods);
            });
        }

        //赋值并修改库位
        List<WmsCargoLocations> updateLocations = new ArrayList<>();
        for (WmsLocationsGoodsExcelVO excelVO : locationsGoodsExcelVOS) {
            WmsCargoLocations dbLocation = dbLocationMap.get(excelVO.getCode());
            // Every key is present, since the owner and goods checks above passed for all rows.
            String goodsKey = excelVO.getPartnerCode() + "_" + excelVO.getGoodsCode();
            WmsGoods dbGoods = uniDbGoodsMap.get(goodsKey);
            // When a location code appears in several rows, the same entity is changed each time.
            // The last row's goods wins, and the entity is added to the update list once per row.
            dbLocation.setRelationGoodsId(dbGoods.getId());
            dbLocation.setRelationGoodsCode(dbGoods.getGoodsCode());
            dbLocation.setRelationGoodsName(dbGoods.getGoodsName());
            updateLocations.add(dbLocation);
        }
        // Goes through this class's updateBatchById, so a change-log batch is written after a
        // successful update.
        this.updateBatchById(updateLocations);

        return CommonResult.ok();
    }

    /**
     * Links every listed location to the same goods. The location list must be non-empty, every
     * code must exist, and the goods id must resolve before anything is written.
     */
    @Override
    @Transactional(rollbackFor = Exception.class)
    public CommonResult<String> locationRelationGoods(WmsAddLocationsGoodsVO addLocationsGoodsVO) {

        com.baomidou.mybatisplus.core.toolkit.Assert.isTrue(BeanUtils.isNotEmpty(addLocationsGoodsVO), I18nUtil.getMessage("WMS_40437174", LocaleContextHolder.getLocale()));
        com.baomidou.mybatisplus.core.toolkit.Assert.isTrue(BeanUtils.isNotEmpty(addLocationsGoodsVO.getLocationCode()), I18nUtil.getMessage("WMS_6F200E1A", LocaleContextHolder.getLocale()));
        com.baomidou.mybatisplus.core.toolkit.Assert.isTrue(BeanUtils.isNotEmpty(addLocationsGoodsVO.getGoodsId()), I18nUtil.getMessage("WMS_315533ED", LocaleContextHolder.getLocale()));

        //判断库位是否存在
        List<String> locationCodes = addLocationsGoodsVO.getLocationCode();
        // Each location is loaded once, even if its code appears more than once in the request.
        List<WmsCargoLocations> locations = this.list(new LambdaQueryWrapper<WmsCargoLocations>()
                .in(WmsCargoLocations::getCode, locationCodes)
        );
        com.baomidou.mybatisplus.core.toolkit.Assert.isTrue(BeanUtils.isNotEmpty(locations), I18nUtil.getMessage("WMS_F02645E5", LocaleContextHolder.getLocale()) + locationCodes.stream().collect(Collectors.joining(",")));
        Set<String> dbLocationCodes = locations.stream().map(WmsCargoLocations::getCode).collect(Collectors.toSet());
        String notExistLocationCodes = locationCodes.stream().filter(f -> !dbLocationCodes.contains(f)).collect(Collectors.joining(","));
        com.baomidou.mybatisplus.core.toolkit.Assert.isTrue(StringUtils.isEmpty(notExistLocationCodes), I18nUtil.getMessage("WMS_F02645E5", LocaleContextHolder.getLocale()) + notExistLocationCodes);

        //判断货品是否存在
        WmsGoods wmsGoods = wmsGoodsManager.get(addLocationsGoodsVO.getGoodsId());
        // The goods are checked after the locations, so a request with both problems reports the
        // missing locations first.
        com.baomidou.mybatisplus.core.toolkit.Assert.isTrue(BeanUtils.isNotEmpty(wmsGoods), I18nUtil.getMessage("WMS_048C5930", LocaleContextHolder.getLocale()) + addLocationsGoodsVO.getGoodsId());

        for (WmsCargoLocations location : locations) {
            location.setRelationGoodsId(wmsGoods.getId());
            location.setRelationGoodsCode(wmsGoods.getGoodsCode());
            location.setRelationGoodsName(wmsGoods.getGoodsName());
        }
        // The logging override writes one change-log batch after the update succeeds.
        this.updateBatchById(locations);

        return CommonResult.ok();
    }


}
