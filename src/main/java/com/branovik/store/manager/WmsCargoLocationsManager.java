/*
 * Declares the cargo-location operations: lookups by id, code and depth position, target
 * suggestions, status changes, free and occupied counts, check and camera tasks, cache set-up and
 * goods import. Single-location usage changes take the typed CargoLocationsStatus.UsageStatus,
 * while the batch setter takes raw strings. Outcomes callers must inspect come back as
 * CommonResult<String>.
 */
package com.branovik.store.manager;

import com.branovik.base.manager.BaseManager;
import com.branovik.base.model.CommonResult;
import com.branovik.store.constant.CargoLocationsStatus;
import com.branovik.store.constant.RegionTypeEnum;
import com.branovik.store.dto.RoadWayAndFloorNumVO;
import com.branovik.store.model.WmsCargoLocations;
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

import java.util.Collection;
import java.util.List;
import java.util.Set;

public interface WmsCargoLocationsManager extends BaseManager<WmsCargoLocations> {
    WmsCargoLocations getDetail(String id);

    void createOrUpdate(WmsCargoLocations wmsCargoLocations);

    void deleteByIds(List<String> ids);

    WmsCargoLocations getByCode(String code);

    WmsCargoLocations getFullByCode(String code);

    /**
     * Addresses a location by its depth code plus an Integer depth index rather than by its own
     * code.
     */
    WmsCargoLocations getCargoByDepthCodeAndDepthNum(String depthCode, Integer depthNum);

    void releaseOutDepthLocation(String code);

    /**
     * 建议可用的货位
     *
     * @param cargoLocations    起点货位
     * @param outtingCargoUsage 终点货位的期望使用情况（出库）
     * @return 推荐的终点货位
     */
    List<WmsCargoLocations> suggestCanUseCargoLocations(WmsCargoLocations cargoLocations, CargoLocationsStatus.UsageStatus outtingCargoUsage);

    /**
     * Overload that starts from a list of locations (enableLocations) instead of a single start
     * location and an expected usage status.
     */
    List<WmsCargoLocations> suggestCanUseCargoLocations(List<WmsCargoLocations> enableLocations);

    Integer getRegionType(String code);

    void removeCacheRegionType(String code);

    void updateUsageStatus(String code, CargoLocationsStatus.UsageStatus status);

    /**
     * maxCount is a primitive int, so it cannot be null. The string filters can be null.
     */
    List<WmsCargoLocations> getSuggestByProject(String projectId, Integer regionType, String goodsId, int maxCount, String lpnNo, String regionId, String roadWayId);

    /**
     * 获取建议库位
     * @param suggestLocationParam
     * @return 建议库位列表
     */
    List<WmsCargoLocations> getSuggestCargoLocations(SuggestLocationParam suggestLocationParam);

    /**
     * 更新禁用启用状态
     *
     * @param vo 状态参数
     */
    void updateLocationState(UpdateCargoLocationStatueVo vo);

    /**
     * Takes the same Integer region type, region id, lpnNo and roadway filters as
     * getSuggestByProject, but has no project or goods id; maxCount is again a primitive int.
     */
    List<WmsCargoLocations> getSuggestByFree(Integer regionType, String regionId, int maxCount, String lpnNo, String roadWayId);

    List<WmsCargoLocations> listByStrategy(LocationQueryVO srcQuery);

    List<WmsCargoLocations> querySameDepthCodeByCode(String locationCode);

    List<WmsCargoLocations> queryByCodes(List<String> locationCode);

    /**
     * Batch form that takes usage and load status as raw strings for many codes at once, unlike
     * the enum-typed single-location setters.
     */
    void updateStatus(List<String> locationCodes, String usageStatus, String loadStatus);

    /**
     * Same typed usage change as updateUsageStatus, but keyed by id instead of code.
     */
    void updateUsageStatusById(String id, CargoLocationsStatus.UsageStatus status);

    WmsCargoLocations getAnyOne(String whcenterId, Integer regionType);

    boolean checkAuth(String projectId, String locationCode);

    /**
     * Both project counts take a RegionTypeEnum, unlike the Integer region type used by the
     * suggestion methods.
     */
    Integer countByProject(String projectId, RegionTypeEnum regionTypeEnum);

    Integer countOccupiedLocationByProject(String projectId, RegionTypeEnum regionTypeEnum);

    WmsCargoLocations getDepthMoveLocation(String locationCode);

    CheckNeedMoveResultVo checkNeedMoveByCode(String code);

    List<String> getDepthLocationIds(List<String> locationIds);

    Set<CargoTreeVo> getCargoTree();

    void submitCargoLocationCheck(CargoLocationCheckParam checkParam);

    List<CargoTreeVo.ColumnTreeVo> queryCheckColumns(String roadWayId, Integer layerNum, Integer floorNum);

    /**
     * size is a primitive int, so a count must always be given.
     */
    List<WmsCargoLocations> getVirtualCargoLocationsFree(int size);

    /**
     * Roadway, floor and layer numbers are passed as strings here, unlike the Integer layer and
     * floor of queryCheckColumns.
     */
    List<CargoLocationDetailVO> queryCargoLocationDetail(String roadWayNum, String floorNum, String layerNum, String id);

    /**
     * Takes a collection of region ids and returns free counts per project.
     */
    List<ProjectCargoLocationFreeCountVo> countFreeByProject(Collection<String> regionIds);

    /**
     * Roadway counterpart of countFreeByProject, taking a collection of roadway ids.
     */
    List<RoadwaysCargoLocationFreeCountVo> roadwaysFreeCount(Collection<String> roadwayIds);

    WmsCargoLocations getCacheCargoLocationByAttributes(String attributes);

    Set<String> getAllowOutLocationAttrs();

    CameraTaskVO createMovePositionTask(String targetLocationCode);

    List<RoadWayAndFloorNumVO> queryRoadWayAndFloorNum();

    /**
     * Reports its check outcome through CommonResult<String> rather than a boolean, as do the two
     * import methods at the end.
     */
    CommonResult<String> checkLocationTypeAndContainer(String locationCode);

    /**
     * Set-up is scoped to one warehouse centre and one region, while removeCacheLocationData is
     * keyed only by a list of centre ids.
     */
    void initCacheLocationData(String whcenterId, String regionId);

    void removeCacheLocationData(List<String> whcenterIds);

    CommonResult<String> importLocationsGoodsData(List<WmsLocationsGoodsExcelVO> excelVOList);

    CommonResult<String> locationRelationGoods(WmsAddLocationsGoodsVO addGoodsVO);
}
