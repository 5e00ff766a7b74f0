/*
 * Keeps in/out stock point records and checks them against cargo locations and containers read
 * through two injected managers. Saves come in two forms: one record with a point-code uniqueness
 * check, or a batch upsert keyed by point code that fills location id, name, code and region from
 * the matching cargo location. Lookups work by id, code, code list or IP. Binding an IP first
 * takes it off any other point that holds it. IP reads and writes run with WhcenterIdHandler's
 * thread-local ignore flag held open by try-with-resources. Floor queries pick enabled OUT or
 * OUTIN points whose container-type list covers a container's shape type.
 */
package com.branovik.store.manager.impl;

import cn.hutool.core.collection.CollUtil;
import cn.hutool.core.util.StrUtil;

import com.baomidou.mybatisplus.core.conditions.query.LambdaQueryWrapper;
import com.baomidou.mybatisplus.core.conditions.update.LambdaUpdateWrapper;
import com.baomidou.mybatisplus.core.toolkit.Wrappers;
import com.branovik.base.handler.WhcenterIdHandler;
import com.branovik.base.handler.WhcenterIdIgnoreResult;
import com.branovik.base.i18n.I18nUtil;
import com.branovik.base.manager.impl.BaseManagerImpl;
import com.branovik.base.util.BeanUtils;
import com.branovik.base.util.StringUtil;
import com.branovik.store.dao.WmsInOutStockPointsDao;
import com.branovik.store.dto.FloorAndContainerCodeDto;
import com.branovik.store.enums.PointAttrDict;
import com.branovik.store.manager.WmsCargoLocationsManager;
import com.branovik.store.manager.WmsContainersManager;
import com.branovik.store.manager.WmsInOutStockPointsManager;
import com.branovik.store.model.WmsCargoLocations;
import com.branovik.store.model.WmsContainers;
import com.branovik.store.model.WmsInOutStockPoints;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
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
 * <p>
 * 出入库站点 服务实现类
 * </p>
 */
@Service
public class WmsInOutStockPointsManagerImpl extends BaseManagerImpl<WmsInOutStockPointsDao, WmsInOutStockPoints> implements WmsInOutStockPointsManager {

    /**
     * Used to check batch location codes, copy location id, name and region onto points, and
     * refresh location code and name in getByCode.
     */
    @Resource
    WmsCargoLocationsManager wmsCargoLocationsManager;

    /**
     * Used to look up containers by code so their shape types can be matched against point
     * container types.
     */
    @Resource
    WmsContainersManager wmsContainersManager;

    @Override
    public WmsInOutStockPoints getDetail(String id) {
        return this.get(id);
    }

    @Override
    @Transactional
    public void createOrUpdate(WmsInOutStockPoints wmsInOutStockPoints) {
        // A missing id means an insert, so any point already holding the code is a clash. For an
        // update, the holder must be this same record: if record A's code already belongs to
        // record B, the save fails.
        String id = wmsInOutStockPoints.getId();
        // Passes false because only the holder's id is compared, so its location fields need no
        // refresh.
        WmsInOutStockPoints byCode = getByCode(wmsInOutStockPoints.getPointCode(),false);
        if (StringUtil.isEmpty(id) && BeanUtils.isNotEmpty(byCode)) {
            throw new RuntimeException(String.format(I18nUtil.getMessage("WMS_21633FB3", LocaleContextHolder.getLocale()), wmsInOutStockPoints.getPointCode()));
        } else if (StringUtil.isNotEmpty(id) && BeanUtils.isNotEmpty(byCode) && !wmsInOutStockPoints.getId().equals(byCode.getId())) {
            throw new RuntimeException(String.format(I18nUtil.getMessage("WMS_21633FB3", LocaleContextHolder.getLocale()), wmsInOutStockPoints.getPointCode()));
        }
        // Reached only after the code checks pass; saveOrUpdate picks insert or update from the
        // id.
        this.saveOrUpdate(wmsInOutStockPoints);
    }

    @Override
    @Transactional(rollbackFor = Exception.class)
    public boolean saveOrUpdateBatch(Collection<WmsInOutStockPoints> entityList) {
        // An empty batch returns at once and runs no queries.
        if (entityList.isEmpty()) {
            return true;
        }
        // Gathers every entity missing any of the five required fields. The assert below throws
        // IllegalArgumentException with the localized message if even one is found.
        List<WmsInOutStockPoints> collect = entityList.stream().filter(entity -> StringUtil.isEmpty(entity.getPointCode()) || StringUtil.isEmpty(entity.getPointName()) || StringUtil.isEmpty(entity.getStockPointType()) || StringUtil.isEmpty(entity.getCargoLocationsCode()) || StringUtil.isEmpty(entity.getCargoLocationsName())).collect(Collectors.toList());
        Assert.isTrue(BeanUtils.isEmpty(collect), I18nUtil.getMessage("WMS_6D7409DF", LocaleContextHolder.getLocale()));
        List<String> pointCodes = entityList.stream().map(WmsInOutStockPoints::getPointCode).collect(Collectors.toList());
        // Codes repeated within the batch are rejected by comparing set size to list size. For
        // example [P1, P2, P1] gives 2 against 3 and fails.
        Assert.isTrue(new HashSet<>(pointCodes).size() == pointCodes.size(), I18nUtil.getMessage("WMS_C34E7042", LocaleContextHolder.getLocale()));
        List<String> locationsCodes = entityList.stream().map(WmsInOutStockPoints::getCargoLocationsCode).collect(Collectors.toList());
        List<WmsCargoLocations> dbLocations = wmsCargoLocationsManager.list(new LambdaQueryWrapper<WmsCargoLocations>().in(WmsCargoLocations::getCode, locationsCodes));
        // Collectors.toMap throws IllegalStateException if two stored locations share a code.
        Map<String, WmsCargoLocations> dbLocationsMap = dbLocations.stream().collect(Collectors.toMap(WmsCargoLocations::getCode, d -> d));
        // Lists each requested location code with no stored match, joined by commas into the error
        // message. The check leaves every dbLocationsMap lookup in the loop non-null.
        List<String> notExistLocations = locationsCodes.stream().filter(code -> !dbLocationsMap.containsKey(code)).collect(Collectors.toList());
        Assert.isTrue(BeanUtils.isEmpty(notExistLocations), I18nUtil.getMessage("WMS_764CD751", LocaleContextHolder.getLocale()) + String.join(",", notExistLocations));
        Map<String, WmsInOutStockPoints> dbMap = new HashMap<>();
        // Existing points with the incoming codes decide, per entity, between update and insert.
        List<WmsInOutStockPoints> dbList = this.list(new LambdaQueryWrapper<WmsInOutStockPoints>().in(WmsInOutStockPoints::getPointCode, pointCodes));
        if (BeanUtils.isNotEmpty(dbList)) {
            dbMap = dbList.stream().collect(Collectors.toMap(WmsInOutStockPoints::getPointCode, d -> d));
        }
        List<WmsInOutStockPoints> updateList = new ArrayList<>();
        List<WmsInOutStockPoints> insertList = new ArrayList<>();
        for (WmsInOutStockPoints wmsInOutStockPoints : entityList) {
            // Only inserted entities are saved with this value. An update saves the database copy,
            // whose enabled flag stays as stored.
            wmsInOutStockPoints.setEnabled(1);
            WmsCargoLocations dbLocation = dbLocationsMap.get(wmsInOutStockPoints.getCargoLocationsCode());
            wmsInOutStockPoints.setCargoLocationId(dbLocation.getId());
            wmsInOutStockPoints.setCargoLocationsName(dbLocation.getName());
            wmsInOutStockPoints.setCargoLocationsCode(dbLocation.getCode());
            wmsInOutStockPoints.setRegionId(dbLocation.getRegionId());
            // On a match, the stored row gets the location fields, type and remark from the
            // incoming entity. Its id and every other column, the name included, keep their
            // database values.
            WmsInOutStockPoints stockPoints = dbMap.get(wmsInOutStockPoints.getPointCode());
            if (BeanUtils.isNotEmpty(stockPoints)) {
                stockPoints.setCargoLocationId(wmsInOutStockPoints.getCargoLocationId());
                stockPoints.setCargoLocationsName(wmsInOutStockPoints.getCargoLocationsName());
                stockPoints.setCargoLocationsCode(wmsInOutStockPoints.getCargoLocationsCode());
                stockPoints.setRegionId(wmsInOutStockPoints.getRegionId());
                stockPoints.setStockPointType(wmsInOutStockPoints.getStockPointType());
                stockPoints.setRemark(wmsInOutStockPoints.getRemark());
                updateList.add(stockPoints);
            } else {
                insertList.add(wmsInOutStockPoints);
            }
        }
        if (BeanUtils.isNotEmpty(updateList)) {
            // Updates run before inserts inside one transaction, so any exception rolls both back.
            super.updateBatchById(updateList);
        }
        if (BeanUtils.isNotEmpty(insertList)) {
            super.saveBatch(insertList);
        }
        return true;
    }

    @Override
    public void deleteByIds(List<String> ids) {
        super.removeByIds(ids);
    }

    @Override
    public WmsInOutStockPoints getByCode(String code, boolean containsLocationsCode) {
        // With the flag set and a point found, location code and name are reloaded by cargo
        // location id. The stored values stay if that location no longer exists.
        WmsInOutStockPoints inOutStockPoints = this.getOne(new LambdaQueryWrapper<WmsInOutStockPoints>().eq(WmsInOutStockPoints::getPointCode, code));
        if (containsLocationsCode && BeanUtils.isNotEmpty(inOutStockPoints)) {
            WmsCargoLocations wmsCargoLocations = wmsCargoLocationsManager.get(inOutStockPoints.getCargoLocationId());
            if (BeanUtils.isNotEmpty(wmsCargoLocations)) {
                inOutStockPoints.setCargoLocationsCode(wmsCargoLocations.getCode());
                inOutStockPoints.setCargoLocationsName(wmsCargoLocations.getName());
            }
        }
        return inOutStockPoints;
    }

    @Override
    public List<WmsInOutStockPoints> queryByCodes(Collection<String> codes) {
        // Null or empty input returns a new empty list without a query.
        if (CollUtil.isEmpty(codes)) {
            return new ArrayList<>();
        }
        // Exactly one of the two conditions applies: one code uses eq, more than one uses in.
        LambdaQueryWrapper<WmsInOutStockPoints> wrapper = Wrappers.<WmsInOutStockPoints>lambdaQuery()
                .eq(CollUtil.size(codes) == 1, WmsInOutStockPoints::getPointCode, CollUtil.getFirst(codes))
                .in(CollUtil.size(codes) > 1, WmsInOutStockPoints::getPointCode, codes);
        return this.list(wrapper);
    }

    @Override
    public WmsInOutStockPoints getPointCodeByIp(String ip) throws Exception {
        // Passing false to getOne returns the first match instead of failing when several points
        // share the IP. The ignore flag is released when the block closes.
        try (WhcenterIdIgnoreResult whcenterIdIgnore = WhcenterIdHandler.setThreadLocalIgnore()) {
            LambdaQueryWrapper<WmsInOutStockPoints> queryWrapper = new LambdaQueryWrapper<>();
            queryWrapper.eq(WmsInOutStockPoints::getIp, ip);
            return this.getOne(queryWrapper,false);
        }
    }

    @Override
    @Transactional(rollbackFor = Exception.class)
    public void saveIp(String id, String ip) throws Exception {
        //如果请求IP地址不为空
        if (StrUtil.isNotBlank(ip)) {
            // The current holder is read before anything changes, so it can be cleared first. If
            // this point already holds the IP, nothing is cleared.
            WmsInOutStockPoints pointCodeByIp = this.getPointCodeByIp(ip);
            //判断是否有其他站点使用该IP，如果当前ID 与已经绑定IP 的 ID 相同则不做处理，因为绑定时相应IP会自动带出，这时不修改。
            if (BeanUtils.isNotEmpty(pointCodeByIp) && !id.equals(pointCodeByIp.getId()))
            {
                try (WhcenterIdIgnoreResult whcenterIdIgnore = WhcenterIdHandler.setThreadLocalIgnore()) {
                    //修改原有使用IP的站点记录，将IP置为空
                    // updateById skips a null IP, so an update wrapper clears it.
                    this.update(new LambdaUpdateWrapper<WmsInOutStockPoints>().set(WmsInOutStockPoints::getIp, null).eq(WmsInOutStockPoints::getId, pointCodeByIp.getId()));
                }
            }
        }
        // Runs even when the IP is blank, so a blank or null value overwrites this point's IP.
        // Example: if B holds an IP and A saves it, B is set to null, then A gets the IP.
        try (WhcenterIdIgnoreResult whcenterIdIgnore = WhcenterIdHandler.setThreadLocalIgnore()) {
            //修改本次站点的IP地址（此处设置跳过多仓库验证，忽略仓库ID）
            LambdaUpdateWrapper<WmsInOutStockPoints> updateWrapper = new LambdaUpdateWrapper<>();
            updateWrapper.set(WmsInOutStockPoints::getIp, ip);
            updateWrapper.eq(WmsInOutStockPoints::getId, id);
            this.update(updateWrapper);
        }
    }

    @Override
    public Map<String, String> getByFloorAndContainerCodeDto(FloorAndContainerCodeDto floorAndContainerCodeDto) {
        // Candidates are enabled points on the requested floor whose type is OUT or OUTIN.
        List<WmsInOutStockPoints> list = this.list(new LambdaQueryWrapper<WmsInOutStockPoints>()
                .eq(WmsInOutStockPoints::getFloor, floorAndContainerCodeDto.getFloorCode())
                .eq(WmsInOutStockPoints::getEnabled, WmsInOutStockPoints.STATUS_ENABLED)
                .in(WmsInOutStockPoints::getStockPointType, Arrays.asList(PointAttrDict.OUT.getCode(), PointAttrDict.OUTIN.getCode()))
        );
        Map<String, String> result = new HashMap<>();
        // Keyed by container code; toMap throws IllegalStateException if two returned containers
        // share a code.
        Map<String, WmsContainers> containersMap = wmsContainersManager.getByCodes(floorAndContainerCodeDto.getContainerCodes()).stream().collect(Collectors.toMap(WmsContainers::getCode, v -> v));
        containersMap.forEach((containerCode, container) -> {
            String containerShapeType = container.getContainerShapeType();
            // A point's container type is a comma-separated list matched exactly. For example
            // "S1,S2" matches S2 but not S, and "S1, S2" yields " S2", which does not match S2.
            // Points with no list never match.
            List<WmsInOutStockPoints> collect = list.stream().filter(point -> {
                if (StringUtil.isEmpty(point.getContainerType())) {
                    return false;
                }
                List<String> resultList = Arrays.stream(point.getContainerType().split(",")).collect(Collectors.toList());
                return resultList.contains(containerShapeType);
            }).collect(Collectors.toList());
            if (BeanUtils.isNotEmpty(collect)) {
                // Containers with no matching point get no entry in the map. Otherwise the
                // matching point codes are joined with commas as input for the pick.
                String portCodes = collect.stream().map(WmsInOutStockPoints::getPointCode).collect(Collectors.joining(","));
                //随机选取一个
                String endLocation = StringUtil.randomOne(portCodes);
                result.put(containerCode, endLocation);
            }
        });
        return result;
    }

    @Override
    public List<String> getByFloorAndContainerType(String floorCode, String containerType) {
        // Uses the same floor, enabled and type filter as the container-code lookup above, but for
        // a single container type.
        List<WmsInOutStockPoints> list = this.list(new LambdaQueryWrapper<WmsInOutStockPoints>()
                .eq(WmsInOutStockPoints::getFloor, floorCode)
                .eq(WmsInOutStockPoints::getEnabled, WmsInOutStockPoints.STATUS_ENABLED)
                .in(WmsInOutStockPoints::getStockPointType, Arrays.asList(PointAttrDict.OUT.getCode(), PointAttrDict.OUTIN.getCode()))
        );
        // Applies the same exact comma-separated matching as above, so spacing inside the stored
        // list blocks a match.
        List<WmsInOutStockPoints> collect = list.stream().filter(point -> {
            if (StringUtil.isEmpty(point.getContainerType())) {
                return false;
            }
            List<String> resultList = Arrays.stream(point.getContainerType().split(",")).collect(Collectors.toList());
            return resultList.contains(containerType);
        }).collect(Collectors.toList());
        if (BeanUtils.isNotEmpty(collect)) {
            return collect.stream().map(WmsInOutStockPoints::getPointCode).collect(Collectors.toList());
        }
        // Returns null rather than an empty list when no point matches, so callers must check for
        // null.
        return null;
    }
}
