/*
 * Manages warehouse region records. It covers create/update with a region-code uniqueness check, a
 * batch upsert keyed by region code, deletion blocked by linked cargo locations, an Excel import
 * of AGV regions, and per-warehouse-center copies of a template cache region. Each write path
 * except the cache-region ones ends by fetching the WmsRegionsManager bean from Spring and calling
 * removeAllCache, which evicts the list served by getAllFromCache. importAgvRegionData validates
 * the sheet and then hands its rows to saveOrUpdateBatch, which stamps the current warehouse
 * center. The cache-region methods open WhcenterIdHandler scopes in try-with-resources, so the
 * warehouse-center setting is restored when the block closes.
 */
package com.branovik.store.manager.impl;

import cn.hutool.extra.spring.SpringUtil;

import com.baomidou.mybatisplus.core.conditions.query.LambdaQueryWrapper;
import com.beust.jcommander.Strings;
import com.branovik.base.cache.annotation.CacheEvict;
import com.branovik.base.cache.annotation.Cacheable;
import com.branovik.base.context.WmsContext;
import com.branovik.base.handler.WhcenterIdHandler;
import com.branovik.base.handler.WhcenterIdIgnoreResult;
import com.branovik.base.handler.WhcenterSwitchResult;
import com.branovik.base.i18n.I18nUtil;
import com.branovik.base.manager.impl.BaseManagerImpl;
import com.branovik.base.util.BeanUtils;
import com.branovik.base.util.StringUtil;
import com.branovik.base.util.UniqueIdUtil;
import com.branovik.store.constant.RegionTypeEnum;
import com.branovik.store.dao.WmsRegionsDao;
import com.branovik.store.manager.WmsCargoLocationsManager;
import com.branovik.store.manager.WmsProjectCargoLocationsManager;
import com.branovik.store.manager.WmsRegionsManager;
import com.branovik.store.manager.WmsWhcenterManager;
import com.branovik.store.model.WmsCargoLocations;
import com.branovik.store.model.WmsProjectCargoLocations;
import com.branovik.store.model.WmsRegions;
import com.branovik.store.model.WmsWhcenter;
import com.branovik.store.vo.AgvRegionImportVO;

import java.io.Serializable;
import java.time.LocalDateTime;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import javax.annotation.Resource;

import org.springframework.context.i18n.LocaleContextHolder;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;
import org.springframework.util.Assert;
import org.springframework.web.multipart.MultipartFile;

import poi.easypoi.util.ExcelUtils;

@Service
public class WmsRegionsManagerImpl extends BaseManagerImpl<WmsRegionsDao, WmsRegions> implements WmsRegionsManager {


    /**
     * Used only by deleteByIds, to refuse deleting regions that cargo locations still reference.
     */
    @Resource
    WmsCargoLocationsManager wmsCargoLocationsManager;

    /**
     * Resolves the current warehouse center whose id and name saveOrUpdateBatch stamps on every
     * row.
     */
    @Resource
    WmsWhcenterManager wmsWhcenterManager;

    @Resource
    WmsContext wmsContext;

    /**
     * Project cargo-location links are deleted together with their regions in deleteByIds.
     */
    @Resource
    WmsProjectCargoLocationsManager wmsProjectCargoLocationsManager;

    @Override
    public WmsRegions getDetail(String id) {
        return super.get(id);
    }

    /**
     * Saves one region and then evicts the cached region list; the code check runs before the
     * write, so a clash leaves the table untouched.
     */
    @Transactional
    @Override
    public void createOrUpdate(WmsRegions wmsRegions) {
        String id = wmsRegions.getId();
        WmsRegions byCode = getByCode(wmsRegions.getRegionCode());
        // A new record (empty id) clashes with any stored row of the same code; an existing record
        // clashes only when the row found by code has a different id. For example, record A saving
        // code R1 that A already owns passes, but record B saving R1 fails.
        if (StringUtil.isEmpty(id) && BeanUtils.isNotEmpty(byCode) || StringUtil.isNotEmpty(id) && BeanUtils.isNotEmpty(byCode) && !wmsRegions.getId().equals(byCode.getId())) {
            throw new RuntimeException(String.format(I18nUtil.getMessage("WMS_6BB8B859", LocaleContextHolder.getLocale()), wmsRegions.getRegionCode()));
        }

        this.saveOrUpdate(wmsRegions);

        // The eviction goes through the container-managed bean rather than this, so the CacheEvict
        // annotation on removeAllCache is applied.
        WmsRegionsManager wmsRegionsManager = SpringUtil.getBean(WmsRegionsManager.class);
        wmsRegionsManager.removeAllCache();
    }

    /**
     * Upserts by region code instead of by id. An empty input returns true without querying or
     * evicting the cache.
     */
    @Override
    @Transactional(rollbackFor = Exception.class)
    public boolean saveOrUpdateBatch(Collection<WmsRegions> entityList) {
        if (entityList.isEmpty()) {
            return true;
        }

        // Every row needs a code, a name and a type, and the codes must be unique within the
        // input; either failure throws IllegalArgumentException before any read or write.
        List<WmsRegions> collect = entityList.stream().filter(entity -> StringUtil.isEmpty(entity.getRegionCode()) || StringUtil.isEmpty(entity.getRegionName())
                || entity.getRegionType() == null).collect(Collectors.toList());
        Assert.isTrue(BeanUtils.isEmpty(collect), I18nUtil.getMessage("WMS_3ED78D89", LocaleContextHolder.getLocale()));

        List<String> regionsCode = entityList.stream().map(WmsRegions::getRegionCode).collect(Collectors.toList());

        Assert.isTrue(new HashSet<>(regionsCode).size() == regionsCode.size(), I18nUtil.getMessage("WMS_3878BBEC", LocaleContextHolder.getLocale()));

        List<WmsRegions> dbRegions = this.list(new LambdaQueryWrapper<WmsRegions>().in(WmsRegions::getRegionCode, regionsCode));
        // Collectors.toMap throws IllegalStateException if two stored rows share a code.
        Map<String, WmsRegions> dbRegionsMap = dbRegions.stream().collect(Collectors.toMap(WmsRegions::getRegionCode, v -> v));

        WmsWhcenter wmsWhcenter = wmsWhcenterManager.get(wmsContext.getCurrentWhcenterId(true));

        List<WmsRegions> updateList = new ArrayList<>();
        List<WmsRegions> insertList = new ArrayList<>();

        // Each incoming item is set enabled and stamped with the current center. When a stored row
        // has the same code, only the center, name, type and remark are copied onto that stored
        // row, which keeps its id and its other columns. Only items with no stored match are
        // inserted.
        for (WmsRegions item : entityList) {
            item.setEnabled(1);
            item.setWhcenterId(wmsWhcenter.getId());
            item.setWhcenterName(wmsWhcenter.getWhName());

            WmsRegions dbRegion = dbRegionsMap.get(item.getRegionCode());
            if (BeanUtils.isNotEmpty(dbRegion)) {
                dbRegion.setWhcenterId(item.getWhcenterId());
                dbRegion.setWhcenterName(item.getWhcenterName());
                dbRegion.setRegionName(item.getRegionName());
                dbRegion.setRegionType(item.getRegionType());
                dbRegion.setRemark(item.getRemark());
                updateList.add(dbRegion);
            } else {
                insertList.add(item);
            }
        }
        if (BeanUtils.isNotEmpty(updateList)) {
            super.updateBatchById(updateList);
        }

        if (BeanUtils.isNotEmpty(insertList)) {
            super.saveBatch(insertList);
        }

        WmsRegionsManager wmsRegionsManager = SpringUtil.getBean(WmsRegionsManager.class);
        wmsRegionsManager.removeAllCache();

        return true;
    }


    /**
     * Wraps the single id in a list so the cargo-location check and link cleanup in deleteByIds
     * also apply to one-off removals.
     */
    @Override
    @Transactional
    public boolean removeById(Serializable id) {
        List<String> ids = new ArrayList<>();
        ids.add(id.toString());

        deleteByIds(ids);

        WmsRegionsManager wmsRegionsManager = SpringUtil.getBean(WmsRegionsManager.class);
        wmsRegionsManager.removeAllCache();
        return true;
    }

    /**
     * Runs in one transaction, so an exception after the link delete rolls that delete back along
     * with everything else.
     */
    @Transactional
    @Override
    public void deleteByIds(List<String> ids) {

        // 区域下关联储位的不允许删除
        List<WmsCargoLocations> list = wmsCargoLocationsManager.list(new LambdaQueryWrapper<WmsCargoLocations>().in(WmsCargoLocations::getRegionId, ids));
        // If any requested region still has cargo locations, the whole delete is refused, and the
        // message starts with the comma-joined names of those regions.
        if (BeanUtils.isNotEmpty(list)) {
            List<String> regionNames = list.stream().map(WmsCargoLocations::getRegionName).collect(Collectors.toList());
            BeanUtils.removeDuplicate(regionNames);
            throw new RuntimeException(Strings.join(",", regionNames) + I18nUtil.getMessage("WMS_C402F74B", LocaleContextHolder.getLocale()));
        }

        // Links are removed before the regions themselves.
        wmsProjectCargoLocationsManager.remove(new LambdaQueryWrapper<WmsProjectCargoLocations>().in(WmsProjectCargoLocations::getRegionId, ids));

        super.removeByIds(ids);

        WmsRegionsManager wmsRegionsManager = SpringUtil.getBean(WmsRegionsManager.class);
        wmsRegionsManager.removeAllCache();
    }

    @Override
    public WmsRegions getByCode(String code) {
        return getOne(new LambdaQueryWrapper<WmsRegions>().eq(WmsRegions::getRegionCode, code));
    }

    /**
     * Falls back to the context's center id when none is passed, and returns an empty list if
     * there is still none. The center id only decides whether the query runs; the query itself
     * filters only on the enabled status.
     */
    @Override
    public List<String> getCurrentAuthRegionIds(String whcenterId) {

        List<String> authRegionsIds = new ArrayList<>();
        if (StringUtil.isEmpty(whcenterId)) {
            whcenterId = wmsContext.getCurrentWhcenterId(false);
        }
        if (StringUtil.isNotEmpty(whcenterId)) {
            // 查询出所有启用的分区
            List<WmsRegions> wmsRegions = this.list(new LambdaQueryWrapper<WmsRegions>().eq(WmsRegions::getEnabled, WmsRegions.STATUS_ENABLED));
            if (BeanUtils.isNotEmpty(wmsRegions)) {
                authRegionsIds = wmsRegions.stream().map(WmsRegions::getId).collect(Collectors.toList());
            }
        }
        return authRegionsIds;
    }

    /**
     * Cached under the fixed key entityList, so every caller shares one list until removeAllCache
     * evicts it.
     */
    @Cacheable(value = "eip:wms:regions",key = "'entityList'")
    @Override
    public List<WmsRegions> getAllFromCache() {
        return getAll();
    }

    /**
     * Has an empty body; the eviction is done entirely by the annotation.
     */
    @CacheEvict(value = "eip:wms:regions",key = "'entityList'")
    @Override
    public void removeAllCache() {

    }

    @Override
    public String findNextTargetArea(String id) {
        return baseMapper.findNextTargetArea(id);
    }

    /**
     * All three conditions are combined with AND, so only enabled regions of exactly that type and
     * floor are returned.
     */
    @Override
    public List<WmsRegions> listByRegionTypeAndFloor(Integer regionType, Integer floor) {
        LambdaQueryWrapper<WmsRegions> queryWrapper = new LambdaQueryWrapper<>();
        queryWrapper.eq(WmsRegions::getRegionType, regionType);
        queryWrapper.eq(WmsRegions::getFloor, floor);
        queryWrapper.eq(WmsRegions::getEnabled, WmsRegions.STATUS_ENABLED);
        return baseMapper.selectList(queryWrapper);
    }

    @Transactional(rollbackFor = Exception.class)
    @Override
    public void importAgvRegionData(List<MultipartFile> file) {
        // Only the first uploaded file is read; any further files are ignored.
        Assert.isTrue(BeanUtils.isNotEmpty(file) && file.size() > 0 && file.get(0) != null && !file.get(0).isEmpty(), I18nUtil.getMessage("ResponseErrorEnums.5013", LocaleContextHolder.getLocale()));

        List<AgvRegionImportVO> excelData;
        try {
            excelData = ExcelUtils.importExcel(file.get(0), AgvRegionImportVO.class);
        } catch (Exception e) {
            // Parse failures are rethrown as unchecked exceptions, so the transaction rolls back.
            throw new RuntimeException(e.getMessage(),e);
        }

        Assert.isTrue(BeanUtils.isNotEmpty(excelData), I18nUtil.getMessage("WMS_C79AEAA5", LocaleContextHolder.getLocale()));

        List<String> agvRegionTypeList = Arrays.asList(
                String.valueOf(RegionTypeEnum.AGV_STAND_.getType()),
                String.valueOf(RegionTypeEnum.AGV_FLAT.getType()),
                String.valueOf(RegionTypeEnum.LIFT.getType()));

        // Rows missing a code, name, type or floor reject the whole import.
        List<AgvRegionImportVO> invalidRows = excelData.stream().filter(item -> StringUtil.isEmpty(item.getRegionCode())
                || StringUtil.isEmpty(item.getRegionName())
                || StringUtil.isEmpty(item.getRegionType())
                || item.getFloor() == null).collect(Collectors.toList());
        Assert.isTrue(BeanUtils.isEmpty(invalidRows), I18nUtil.getMessage("WMS_FC0B633D", LocaleContextHolder.getLocale()));

        List<String> regionCodeList = excelData.stream().map(AgvRegionImportVO::getRegionCode).filter(StringUtil::isNotEmpty).collect(Collectors.toList());
        Assert.isTrue(new HashSet<>(regionCodeList).size() == regionCodeList.size(),I18nUtil.getMessage("WMS_DC3B2344", LocaleContextHolder.getLocale()));

        // Types are compared as strings against the three AGV-related enum values, which also
        // ensures that Integer.valueOf below receives one of those values.
        excelData.stream().map(AgvRegionImportVO::getRegionType).forEach(regionType -> {
            if (!agvRegionTypeList.contains(String.valueOf(regionType))){
                throw new RuntimeException(I18nUtil.getMessage("WMS_A3E7B978", LocaleContextHolder.getLocale()));
            }
        });

        List<WmsRegions> dbRegionList = this.list(new LambdaQueryWrapper<WmsRegions>().in(WmsRegions::getRegionCode, regionCodeList));
        Map<String, WmsRegions> dbRegionMap = dbRegionList.stream().collect(Collectors.toMap(WmsRegions::getRegionCode, v -> v));

        List<WmsRegions> regionsList = new ArrayList<>();
        for (AgvRegionImportVO vo : excelData) {
            // Reusing the stored entity keeps its id. saveOrUpdateBatch, however, matches by code
            // again and copies only its own subset of fields onto the stored row.
            WmsRegions db = dbRegionMap.get(vo.getRegionCode());
            WmsRegions regions = db != null ? db : new WmsRegions();
            regions.setRegionCode(vo.getRegionCode());
            regions.setRegionName(vo.getRegionName());
            regions.setRegionType(Integer.valueOf(vo.getRegionType()));
            regions.setWhcenterCode(vo.getWhcenterCode());
            regions.setWhcenterName(vo.getWhcenterName());
            regions.setRemark(vo.getRemark());
            regions.setFloor(vo.getFloor());

            regionsList.add(regions);
        }
        // saveOrUpdateBatch replaces the center id and name with the current center and evicts the
        // cache.
        this.saveOrUpdateBatch(regionsList);
    }

    /**
     * Clones the template cache region into a new row for the given center and returns the new id.
     * The template object itself is mutated with a fresh id, center and creation time, so the save
     * creates a new row rather than changing the template.
     */
    @Override
    public String initCacheRegionData(String whcenterId) {
        WmsRegions cacheRegion = this.getInitCacheRegionData();
        cacheRegion.setId(UniqueIdUtil.getSuid());
        cacheRegion.setWhcenterId(whcenterId);
        cacheRegion.setCreateTime(LocalDateTime.now());

        // The save runs while the center id is temporarily switched to the target center; closing
        // the result ends the switch. Any exception is rethrown as an unchecked one.
        try (WhcenterSwitchResult ignoreResult = WhcenterIdHandler.switchTempWhcenterId(whcenterId)) {
            this.save(cacheRegion);
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
        return cacheRegion.getId();
    }

    /**
     * Looks up the single template row: the cache code, enabled, and no center.
     */
    private WmsRegions getInitCacheRegionData() {
        // The center filter is ignored for this thread so that rows with a null center id can be
        // seen.
        try (WhcenterIdIgnoreResult ignoreResult = WhcenterIdHandler.setThreadLocalIgnore()) {
            WmsRegions cacheRegion = this.getOne(new LambdaQueryWrapper<WmsRegions>()
                    .eq(WmsRegions::getRegionCode, WmsRegions.CACHE_REGIONS_CODE)
                    .eq(WmsRegions::getEnabled, WmsRegions.STATUS_ENABLED)
                    .isNull(WmsRegions::getWhcenterId));

            // If the template is missing, the IllegalArgumentException is caught below and
            // rethrown wrapped in a RuntimeException.
            Assert.isTrue(BeanUtils.isNotEmpty(cacheRegion), String.format(I18nUtil.getMessage("WMS_620B9F08", LocaleContextHolder.getLocale()), WmsRegions.CACHE_REGIONS_CODE));
            return cacheRegion;
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    @Override
    public void removeCacheRegionData(List<String> whcenterIds) {
        for (String whcenterId : whcenterIds) {
            try (WhcenterSwitchResult ignoreResult = WhcenterIdHandler.switchTempWhcenterId(whcenterId)) {
                this.remove(new LambdaQueryWrapper<WmsRegions>()
                        .eq(WmsRegions::getRegionCode, WmsRegions.CACHE_REGIONS_CODE));
            } catch (Exception e) {
                throw new RuntimeException(e);
            }
        }
    }

}
