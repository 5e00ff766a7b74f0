/*
 * Maintains warehouse roadway records and suggests a roadway for putting away a container. Single
 * and batch saves reject duplicate codes, and the batch path also checks required fields and that
 * each region code exists, then updates stored roadways matched by code and inserts the rest.
 * Deletes are refused while any cargo location still points at a roadway. The suggestion path
 * narrows a list of roadway codes through container-type regions, on-strategy rules and project
 * cargo locations. It then ranks candidates by goods distribution and task counts, using
 * areaNumbersSimilar to judge closeness, and returns the first candidate that
 * validRoadwayFreeCount finds with a free location.
 */
package com.branovik.store.manager.impl;

import cn.hutool.core.collection.CollUtil;
import cn.hutool.core.util.StrUtil;

import com.baomidou.mybatisplus.core.conditions.Wrapper;
import com.baomidou.mybatisplus.core.conditions.query.LambdaQueryWrapper;
import com.baomidou.mybatisplus.core.toolkit.Wrappers;
import com.baomidou.mybatisplus.core.toolkit.support.SFunction;
import com.beust.jcommander.Strings;
import com.branovik.base.i18n.I18nUtil;
import com.branovik.base.manager.impl.BaseManagerImpl;
import com.branovik.base.model.CommonResult;
import com.branovik.base.util.AppUtil;
import com.branovik.base.util.BeanUtils;
import com.branovik.base.util.StringUtil;
import com.branovik.store.dao.WmsRoadwaysDao;
import com.branovik.store.manager.WmsCargoLocationsManager;
import com.branovik.store.manager.WmsContainerTypeRegionManager;
import com.branovik.store.manager.WmsOnStrategyManager;
import com.branovik.store.manager.WmsProjectCargoLocationsManager;
import com.branovik.store.manager.WmsProjectManager;
import com.branovik.store.manager.WmsRegionsManager;
import com.branovik.store.manager.WmsRoadwaysManager;
import com.branovik.store.model.WmsCargoLocations;
import com.branovik.store.model.WmsRegions;
import com.branovik.store.model.WmsRoadways;
import com.branovik.store.vo.RoadwaysCargoLocationFreeCountVo;
import com.branovik.store.vo.SuggestRoadwaysParam;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import javax.annotation.Resource;

import org.springframework.context.i18n.LocaleContextHolder;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;
import org.springframework.util.Assert;

/**
 * 巷道设置保存
 *
 */
@Service
public class WmsRoadwaysManagerImpl extends BaseManagerImpl<WmsRoadwaysDao, WmsRoadways> implements WmsRoadwaysManager {

    /**
     * Queried for cargo locations that reference a roadway, both to block deletes and to count
     * free locations per roadway.
     */
    @Resource
    WmsCargoLocationsManager wmsCargoLocationsManager;

    /**
     * Looks up regions by code so a batch save can reject unknown region codes and copy each
     * region's id and name onto the roadway.
     */
    @Resource
    WmsRegionsManager wmsRegionsManager;

    /**
     * Maps a container number to the region ids its container type may use, the starting point for
     * suggestions when no codes are supplied.
     */
    @Resource
    WmsContainerTypeRegionManager wmsContainerTypeRegionManager;
    /**
     * Supplies the roadway codes an on-strategy rule assigns to a project, owner and goods
     * combination.
     */
    @Resource
    WmsOnStrategyManager wmsOnStrategyManager;

    @Override
    public WmsRoadways getDetail(String id) {
        return get(id);
    }

    /**
     * Saves one roadway after making sure its code is not held by another record; the code lookup
     * and the save share one transaction.
     */
    @Transactional
    @Override
    public void createOrUpdate(WmsRoadways wmsRoadways) {
        String id = wmsRoadways.getId();
        WmsRoadways byCode = getByCode(wmsRoadways.getCode());
        // Rejects two cases: a new record (no id) whose code already exists, and an update whose
        // code belongs to a different id. For example, updating id A to code R1 fails if R1 is
        // stored under id B, but passes if R1 is A's own code.
        if ((StringUtil.isEmpty(id) && BeanUtils.isNotEmpty(byCode)) ||
                (StringUtil.isNotEmpty(id) && BeanUtils.isNotEmpty(byCode) && !wmsRoadways.getId().equals(byCode.getId()))) {
            throw new RuntimeException(String.format(I18nUtil.getMessage("WMS_9C319BC5",
                    LocaleContextHolder.getLocale()), wmsRoadways.getCode()));
        }
        saveOrUpdate(wmsRoadways);
    }


    /**
     * Imports a batch keyed by code: all validation runs first, then stored codes are updated and
     * new ones inserted, and any exception rolls the whole batch back.
     */
    @Transactional(rollbackFor = Exception.class)
    @Override
    public boolean saveOrUpdateBatch(Collection<WmsRoadways> entityList) {
        // An empty batch returns true without touching the database.
        if (entityList.isEmpty()) {
            return true;
        }
        // One entry missing its code, roadway name, region code or region name fails the whole
        // batch before any query runs.
        List<WmsRoadways> collect = entityList.stream().filter(entity ->
                StringUtil.isEmpty(entity.getCode()) ||
                        StringUtil.isEmpty(entity.getRoadWayName()) ||
                        StringUtil.isEmpty(entity.getRegionCode()) ||
                        StringUtil.isEmpty(entity.getRegionName())
        ).collect(Collectors.toList());
        Assert.isTrue(BeanUtils.isEmpty(collect), I18nUtil.getMessage("WMS_D8DC09DF",
                LocaleContextHolder.getLocale()));

        List<String> roadwayCodes = entityList.stream().map(WmsRoadways::getCode).collect(Collectors.toList());
        // Duplicate codes inside the batch are caught by comparing list size with distinct-set
        // size, e.g. codes [A, B, A] give 3 versus 2 and fail.
        Assert.isTrue(new HashSet<>(roadwayCodes).size() == roadwayCodes.size(),
                I18nUtil.getMessage("WMS_6BB830F9", LocaleContextHolder.getLocale()));

        //校验区域是否存在
        List<String> regionsCodes = entityList.stream().map(WmsRoadways::getRegionCode).collect(Collectors.toList());
        List<WmsRegions> dbRegions = wmsRegionsManager.list(new LambdaQueryWrapper<WmsRegions>().in(WmsRegions::getRegionCode, regionsCodes));
        // The map needs region codes to be unique among stored regions, since Collectors.toMap
        // throws IllegalStateException on a repeated key.
        Map<String, WmsRegions> dbRegionsMap = dbRegions.stream()
                .collect(Collectors.toMap(WmsRegions::getRegionCode, v -> v));
        // Region codes may repeat across roadways; every code without a stored region is appended
        // to the error message.
        List<String> notExistRegionCodes = regionsCodes.stream().filter(code -> !dbRegionsMap.containsKey(code)).collect(Collectors.toList());
        Assert.isTrue(BeanUtils.isEmpty(notExistRegionCodes), I18nUtil.getMessage("WMS_66CBD20B",
                LocaleContextHolder.getLocale()) + Strings.join(",", notExistRegionCodes));

        //更新重复的code，新增不重复的code
        Map<String, WmsRoadways> dbMap = new HashMap<>();
        // When no stored roadway matches, dbMap stays empty and every item is inserted.
        List<WmsRoadways> dbList = list(new LambdaQueryWrapper<WmsRoadways>().in(WmsRoadways::getCode, roadwayCodes));
        if (BeanUtils.isNotEmpty(dbList)) {
            dbMap = dbList
                    .stream()
                    .collect(Collectors.toMap(WmsRoadways::getCode, roadway -> roadway));
        }

        List<WmsRoadways> updateList = new ArrayList<>();
        List<WmsRoadways> insertList = new ArrayList<>();
        for (WmsRoadways item : entityList) {
            // Inserted roadways are saved enabled; for codes already stored only the fields copied
            // below change, so their enabled flag keeps its stored value.
            item.setEnabled(1);

            // The region is present here because of the existence check above; its id and name
            // overwrite what the caller sent.
            WmsRegions wmsRegions = dbRegionsMap.get(item.getRegionCode());
            item.setRegionId(wmsRegions.getId());
            item.setRegionName(wmsRegions.getRegionName());

            WmsRoadways dbRoadways = dbMap.get(item.getCode());
            // Updates go through the stored entity so its id and other columns are kept; only
            // region fields, name, free bits and remark take the incoming values.
            if (BeanUtils.isNotEmpty(dbRoadways)) {
                dbRoadways.setRegionId(item.getRegionId());
                dbRoadways.setRegionName(item.getRegionName());
                dbRoadways.setRegionCode(item.getRegionCode());
                dbRoadways.setRoadWayName(item.getRoadWayName());
                dbRoadways.setFreeBits(item.getFreeBits());
                dbRoadways.setRemark(item.getRemark());
                updateList.add(dbRoadways);
            } else {
                insertList.add(item);
            }
        }
        // Updates run before inserts, and each is skipped when its list is empty.
        if (BeanUtils.isNotEmpty(updateList)) {
            super.updateBatchById(updateList);
        }
        if (BeanUtils.isNotEmpty(insertList)) {
            super.saveBatch(insertList);
        }
        return true;
    }

    /**
     * Reuses deleteByIds so the same cargo-location check applies; the id is converted with
     * toString.
     */
    @Transactional
    @Override
    public boolean removeById(Serializable id) {
        List<String> ids = new ArrayList<>();
        ids.add(id.toString());
        deleteByIds(ids);
        return true;
    }

    /**
     * Removes nothing if any cargo location references any of the ids; the whole request then
     * fails with a runtime exception carrying the localized message.
     */
    @Override
    public void deleteByIds(List<String> ids) {
        List<WmsCargoLocations> list = wmsCargoLocationsManager
                .list(new LambdaQueryWrapper<WmsCargoLocations>().in(WmsCargoLocations::getRoadWayId, ids));
        if (BeanUtils.isNotEmpty(list)) {
            throw new RuntimeException(I18nUtil.getMessage("WMS_44ECB2FC",
                    LocaleContextHolder.getLocale()));
        }
        super.removeByIds(ids);
    }

    /**
     * Relies on codes being unique, which createOrUpdate and the batch import enforce.
     */
    @Override
    public WmsRoadways getByCode(String code) {
        return getOne(new LambdaQueryWrapper<WmsRoadways>()
                .eq(WmsRoadways::getCode, code));
    }

    /**
     * Delegates to a mapper query; getSuggestRoadWays reads each result's location count and id.
     */
    @Override
    public List<WmsRoadways> getGoodsDistribution(String projectId, String goodsId, List<String> roadwayIds) {
        return baseMapper.queryGoodsDistribution(projectId, goodsId, roadwayIds);
    }

    @Override
    public List<WmsRoadways> listByCodes(List<String> codes, Integer enabled) {
        // Empty or null codes return an empty list without a query; a null enabled flag drops the
        // enabled condition.
        if (CollUtil.isEmpty(codes)) {
            return new ArrayList<>();
        }
        LambdaQueryWrapper<WmsRoadways> wrapper = Wrappers.lambdaQuery(WmsRoadways.class)
                .in(WmsRoadways::getCode, codes)
                .eq(enabled != null, WmsRoadways::getEnabled, enabled);
        return list(wrapper);
    }

    @Override
    public List<WmsRoadways> queryTaskCount(Collection<String> roadwayIds) {
        return baseMapper.queryTaskCount(roadwayIds);
    }

    /**
     * The caller's available code list is changed in place (filled, filtered, replaced), so the
     * caller sees the narrowed list afterwards. Each rejection checked here returns an error
     * CommonResult rather than throwing.
     */
    @Override
    public CommonResult<WmsRoadways> getSuggestRoadWays(SuggestRoadwaysParam param) {
        String projectId = param.getProjectId();
        String lpnNo = param.getLpnNo();
        String goodsId = param.getGoodsId();
        String ownerId = param.getOwnerId();
        List<String> availableChannelNoList = param.getAvailableChannelNoList();
        List<String> disabledChannelNoList = param.getDisabledChannelNoList();
        // With no codes supplied, candidates are all enabled roadways in the regions allowed for
        // the container's type; either lookup coming back empty ends with an error naming the
        // container number.
        if (CollUtil.isEmpty(availableChannelNoList)) {
            List<String> regionIds = wmsContainerTypeRegionManager.getRegionIdsByLpnNo(lpnNo);
            if (CollUtil.isEmpty(regionIds)) {
                return CommonResult.error(String.format(I18nUtil.getMessage("WMS_593EE2F0",
                        LocaleContextHolder.getLocale()), lpnNo));
            }

            LambdaQueryWrapper<WmsRoadways> roadwayWrapper = Wrappers.lambdaQuery(WmsRoadways.class)
                    .in(WmsRoadways::getRegionId, regionIds)
                    .eq(WmsRoadways::getEnabled, WmsRoadways.STATUS_ENABLED);
            List<WmsRoadways> list = list(roadwayWrapper);

            if (CollUtil.isEmpty(list)) {
                return CommonResult.error(String.format(I18nUtil.getMessage("WMS_A9991547",
                        LocaleContextHolder.getLocale()), lpnNo));
            }

            List<String> roadwayCodes = list.stream().map(WmsRoadways::getCode).collect(Collectors.toList());
            availableChannelNoList.addAll(roadwayCodes);
        }

        // A blank project id or the literal "-1" is replaced by the project
        // getMostCargoLocationProjectId picks for the region type and container number.
        if (StrUtil.isBlank(projectId) || StrUtil.equals(projectId, "-1")) {
            projectId = AppUtil.getBean(WmsProjectManager.class)
                    .getMostCargoLocationProjectId(StrUtil.toStringOrNull(param.getRegionType()), param.getLpnNo());
        }
        // Disabled codes are removed after the fill above, so they are excluded even when
        // candidates came from regions.
        if (CollUtil.isNotEmpty(disabledChannelNoList)) {
            availableChannelNoList.removeAll(disabledChannelNoList);
        }

        // An on-strategy rule takes precedence: candidates are cut to the intersection with its
        // codes, in the strategy's order, and an empty intersection fails with the strategy's
        // codes listed.
        List<String> strategyRoadways = wmsOnStrategyManager.queryRoadwayCodesByProjectAndOwner(projectId, ownerId, goodsId);
        if (CollUtil.isNotEmpty(strategyRoadways)) {
            List<String> rws = new ArrayList<>();
            for (String rw : strategyRoadways) {
                if (CollUtil.contains(availableChannelNoList, rw)) {
                    rws.add(rw);
                }
            }
            if (CollUtil.isEmpty(rws)) {
                return CommonResult.error(String.format(I18nUtil.getMessage("WMS_BBA46178",
                        LocaleContextHolder.getLocale()), CollUtil.join(strategyRoadways, ",")));
            }
            availableChannelNoList.clear();
            availableChannelNoList.addAll(rws);
        } else {
            // Without a strategy the project's cargo-location roadways narrow the list the same
            // way; if the project has none, the list is left as it is.
            List<String> projectRoadWays = AppUtil.getBean(WmsProjectCargoLocationsManager.class)
                    .queryRoadwayCodesByProjectId(projectId, lpnNo, param.getRegionType());
            if (CollUtil.isNotEmpty(projectRoadWays)) {
                List<String> rws = new ArrayList<>();
                for (String rw : projectRoadWays) {
                    if (CollUtil.contains(availableChannelNoList, rw)) {
                        rws.add(rw);
                    }
                }
                if (CollUtil.isEmpty(rws)) {
                    return CommonResult.error(String.format(I18nUtil.getMessage("WMS_D6A9193F",
                            LocaleContextHolder.getLocale()), CollUtil.join(projectRoadWays, ",")));
                }
                availableChannelNoList.clear();
                availableChannelNoList.addAll(rws);
            }
        }

        // Only enabled roadways (flag 1) among the remaining codes are candidates; an empty result
        // reports the remaining codes.
        List<WmsRoadways> availableRoadways = listByCodes(availableChannelNoList, 1);
        if (CollUtil.isEmpty(availableRoadways)) {
            return CommonResult.error(String.format(I18nUtil.getMessage("WMS_4874B0C6",
                    LocaleContextHolder.getLocale()), CollUtil.join(availableChannelNoList, ",")));
        }

        List<String> roadwayIds = availableRoadways.stream().map(WmsRoadways::getId).collect(Collectors.toList());
        List<WmsRoadways> wmsRoadWays = getGoodsDistribution(projectId, goodsId, roadwayIds);
        // A single distribution row is checked for free space directly, with no ranking.
        if (CollUtil.size(wmsRoadWays) == 1) {
            return validRoadwayFreeCount(wmsRoadWays);
        }

        List<Integer> locationCounts = wmsRoadWays.stream().map(WmsRoadways::getLocationCount).collect(Collectors.toList());
        // Location counts must have a standard deviation of at most 3 and a range of at most 5;
        // e.g. [10, 12, 14] has mean 12, deviation about 1.63 and range 4, so it is similar and
        // task counts decide.
        boolean similar = areaNumbersSimilar(locationCounts, 3, 5);
        if (similar) {
            // Task counts are fetched for all candidate ids and allow a range of only 3, so [10,
            // 12, 14] would fail here on range 4.
            List<WmsRoadways> wmsRoadways = queryTaskCount(roadwayIds);
            List<Integer> taskCounts = wmsRoadways.stream().map(WmsRoadways::getTaskCount).collect(Collectors.toList());
            boolean taskCountsSimilar = areaNumbersSimilar(taskCounts, 3, 3);
            if (taskCountsSimilar) {
                // Roadways with code "3" or "4" are tried first, lowest task count first; if none
                // exists or none has a free location, the remaining roadways are tried in the same
                // order.
                List<WmsRoadways> collect = wmsRoadways.stream().filter(m -> StrUtil.equalsAny(m.getCode(),"3","4"))
                        .sorted(Comparator.comparingInt(WmsRoadways::getTaskCount))
                        .collect(Collectors.toList());

                CommonResult<WmsRoadways> cr = validRoadwayFreeCount(collect);
                if (cr.getState()) {
                    return cr;
                }
                List<WmsRoadways> collect2 = wmsRoadways.stream().filter(m -> !StrUtil.equalsAny(m.getCode(),"3","4"))
                        .sorted(Comparator.comparingInt(WmsRoadways::getTaskCount))
                        .collect(Collectors.toList());
                return validRoadwayFreeCount(collect2);
            }
            // Task counts are spread out, so candidates are checked in the order the task-count
            // query returns them.
            return validRoadwayFreeCount(wmsRoadways);
        }
        // Location counts are spread out, so candidates keep the distribution query's order.
        return validRoadwayFreeCount(wmsRoadWays);
    }

    /**
     * Returns the first roadway in list order whose free location count is above zero; a roadway
     * missing from the count result counts as having none. If none qualifies, the error lists the
     * ids of all roadways checked.
     */
    private CommonResult<WmsRoadways> validRoadwayFreeCount(List<WmsRoadways> wmsRoadways) {
        List<String> roadwayIds = wmsRoadways.stream().map(WmsRoadways::getId).collect(Collectors.toList());
        List<RoadwaysCargoLocationFreeCountVo> roadwaysFreeCountList =
                wmsCargoLocationsManager.roadwaysFreeCount(roadwayIds);
        Map<String, Integer> freeCountMap = roadwaysFreeCountList.stream().
                collect(Collectors.toMap(RoadwaysCargoLocationFreeCountVo::getId, RoadwaysCargoLocationFreeCountVo::getLocationsCount));
        for (WmsRoadways roadways : wmsRoadways) {
            Integer count = freeCountMap.get(roadways.getId());
            if (count != null && count > 0) {
                return CommonResult.success(roadways);
            }
        }
        return CommonResult.error(String.format(I18nUtil.getMessage("WMS_00D28C48",
                LocaleContextHolder.getLocale()), wmsRoadways.stream().map(WmsRoadways::getId).collect(Collectors.joining(","))));
    }


    /**
     * A list is similar only when its population standard deviation (dividing by n) is at most
     * stdThreshold and max minus min is at most rangeThreshold. Example: [0, 0, 6] has mean 2,
     * deviation about 2.83 and range 6, so with limits 3 and 5 it fails on range alone.
     */
    public static boolean areaNumbersSimilar(List<Integer> numbers, double stdThreshold, double rangeThreshold) {
        if (CollUtil.isEmpty(numbers) || CollUtil.size(numbers) == 1) {
            // 列表为空或只有一个元素时，无需进行标准差比较，视为相似
            return true;
        } else {
            int sum = 0;
            // Max and min start at the first element so one pass finds both alongside the sum.
            int max = CollUtil.getFirst(numbers);
            int min = CollUtil.getFirst(numbers);
            for (int num : numbers) {
                sum += num;
                if (num > max) {
                    max = num;
                }
                if (num < min) {
                    min = num;
                }
            }
            int range = max - min;
            // 当列表长度大于等于2时，进行标准差计算及比较
            double mean = (double) sum / CollUtil.size(numbers);
            double squaredDiffSum = 0;
            for (int num : numbers) {
                squaredDiffSum += Math.pow((num - mean), 2);
            }
            double stdDev = Math.sqrt(squaredDiffSum / CollUtil.size(numbers));
            return stdDev <= stdThreshold && range <= rangeThreshold;
        }
    }

}
