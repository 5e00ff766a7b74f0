/*
 * Exposes cargo-location operations as open REST endpoints under a path built from the
 * `openApi.prefix` property. Most handlers hand their request parameters straight to
 * `WmsCargoLocationsManager`. A few build MyBatis-Plus lambda query wrappers inline and run them
 * through that manager. `getLocationByLpnNos` first reads containers through
 * `WmsContainersManager` and then loads the locations they point to, while `saveCargoLocationExp`
 * is the only user of `WmsCargoLocationsExpManager`. Responses come in two shapes: some handlers
 * wrap their result in `CommonResult`, others return bare lists, entities, booleans or
 * collections, so callers must know which shape each path gives.
 */
package com.branovik.store.controller.openController;

import com.baomidou.mybatisplus.core.conditions.query.LambdaQueryWrapper;
import com.baomidou.mybatisplus.core.toolkit.Wrappers;
import com.branovik.base.annotation.ApiGroup;
import com.branovik.base.annotation.OpenApi;
import com.branovik.base.model.CommonResult;
import com.branovik.base.util.BeanUtils;
import com.branovik.base.util.StringUtil;
import com.branovik.store.constant.CargoLocationsStatus;
import com.branovik.store.manager.WmsCargoLocationsExpManager;
import com.branovik.store.manager.WmsCargoLocationsManager;
import com.branovik.store.manager.WmsContainersManager;
import com.branovik.store.model.WmsCargoLocations;
import com.branovik.store.model.WmsContainers;
import com.branovik.store.vo.CheckNeedMoveResultVo;
import com.branovik.store.vo.LocationQueryVO;
import com.branovik.store.vo.SuggestLocationParam;
import com.branovik.store.vo.UpdateCargoLocationStatueVo;
import com.branovik.store.vo.WmsCargoLocationsExpVo;

import io.swagger.v3.oas.annotations.Operation;
import io.swagger.v3.oas.annotations.Parameter;
import io.swagger.v3.oas.annotations.tags.Tag;

import javax.annotation.Resource;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.stream.Collectors;

import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.RestController;

/**
 * <pre>
 * 描述：库位 对外提供接口
 *
 * </pre>
 */
@RestController
@RequestMapping("/${openApi.prefix}/store/cargoLocations/v1/")
@Tag(name = "基础数据模块对外提供接口-库位")
@ApiGroup(group = "group_store")
@OpenApi(moduleName = "基础数据模块", function = "库位对外操作接口")
public class CargoLocationsOpenController {

    /**
     * Serves nearly every handler here: code and ID lookups, suggestions, checks, status updates
     * and the inline wrapper queries.
     */
    @Resource
    private WmsCargoLocationsManager wmsCargoLocationsManager;

    /**
     * Used only by saveCargoLocationExp.
     */
    @Resource
    private WmsCargoLocationsExpManager wmsCargoLocationsExpManager;

    /**
     * Used only by getLocationByLpnNos, to turn container codes into container rows carrying a
     * cargo location ID.
     */
    @Resource
    private WmsContainersManager wmsContainersManager;

    @GetMapping(value = "/getByCode", produces = {"application/json; charset=utf-8"})
    @Operation(summary = "根据编码获取库位", description = "根据编码获取库位")
    @OpenApi(description = "根据编码获取库位")
    public CommonResult<WmsCargoLocations> getCargoLocationsByCode(@Parameter(name = "code", description = "库位编码", required = true) @RequestParam("code") String code) {
        // The manager's return value is wrapped in success without inspection, so an unknown code
        // still produces a success result carrying whatever the manager returned.
        return CommonResult.success(wmsCargoLocationsManager.getByCode(code));
    }

    @GetMapping(value = "/getDetail", produces = {"application/json; charset=utf-8"})
    @Operation(summary = "根据ID获取库位", description = "根据ID获取库位")
    @OpenApi(description = "根据ID获取库位")
    public CommonResult<WmsCargoLocations> getCargoLocationsById(@Parameter(name = "id", description = "库位ID", required = true) @RequestParam("id") String id) {
        // Same pattern as getByCode but keyed by ID; the ID string is passed unparsed.
        return CommonResult.success(wmsCargoLocationsManager.getDetail(id));
    }

    @GetMapping(value = "/getFullByCode", produces = {"application/json; charset=utf-8"})
    @Operation(summary = "根据编码获取完整库位信息", description = "根据编码获取完整库位信息")
    @OpenApi(description = "根据编码获取完整库位信息")
    public CommonResult<WmsCargoLocations> getFullCargoLocationsByCode(@Parameter(name = "code", description = "库位编码", required = true) @RequestParam("code") String code) {
        // Delegates to a separate manager method from getByCode; the difference between the two
        // lies in the manager, not here.
        return CommonResult.success(wmsCargoLocationsManager.getFullByCode(code));
    }

    @GetMapping(value = "/getByCodes", produces = {"application/json; charset=utf-8"})
    @Operation(summary = "根据编码列表批量获取库位", description = "根据编码列表批量获取库位")
    @OpenApi(description = "根据编码列表批量获取库位")
    public List<WmsCargoLocations> getCargoLocationsByCodes(@Parameter(name = "codes", description = "库位编码（多个逗号分隔）", required = true) @RequestParam("codes") String codes) {
        // String.split keeps interior empty pieces, drops trailing ones and trims nothing: "A,,B,
        // C," becomes ["A", "", "B", " C"], and every piece, blanks and spaces included, is passed
        // on as a code. Arrays.asList gives a fixed-size list backed by the split array.
        List<String> codeList = Arrays.asList(codes.split(","));
        // Unlike most handlers this returns the bare list, not a CommonResult.
        return wmsCargoLocationsManager.queryByCodes(codeList);
    }

    @PostMapping(value = "/queryByCodes", produces = {"application/json; charset=utf-8"})
    @Operation(summary = "根据编码列表批量查询库位", description = "根据编码列表批量查询库位")
    @OpenApi(description = "根据编码列表批量查询库位")
    public CommonResult<List<WmsCargoLocations>> queryByCodes(@Parameter(name = "codes", description = "库位编码列表", required = true) @RequestBody Collection<String> codes) {
        // The body arrives as any Collection, but queryByCodes takes a List (see getByCodes), so
        // it is copied into an ArrayList first.
        return CommonResult.success(wmsCargoLocationsManager.queryByCodes(new ArrayList<>(codes)));
    }

    @GetMapping(value = "/queryByLocationPosition", produces = {"application/json; charset=utf-8"})
    @Operation(summary = "根据巷道、层、排、列查询库位", description = "根据巷道、层、排、列查询库位")
    @OpenApi(description = "根据巷道、层、排、列查询库位")
    public WmsCargoLocations queryByLocationPosition(@RequestParam("roadWayId") String roadWayId, @RequestParam("layerNum") Long layerNum, @RequestParam("floorNum") Long floorNum, @RequestParam("columnNum") Long columnNum) {
        // All four position values are required request parameters, so each equality condition is
        // always added; a non-numeric layer, floor or column value fails Spring's Long conversion
        // before this runs.
        LambdaQueryWrapper<WmsCargoLocations> cargoWrapper = Wrappers.lambdaQuery(WmsCargoLocations.class)
                .eq(WmsCargoLocations::getRoadWayId, roadWayId)
                .eq(WmsCargoLocations::getLayerNum, layerNum)
                .eq(WmsCargoLocations::getFloorNum, floorNum)
                .eq(WmsCargoLocations::getColumnNum, columnNum);
        // With throwEx set to false, MyBatis-Plus getOne does not throw when several rows match
        // the position, but returns the first; it returns null when none match, and that null is
        // sent back unwrapped.
        return wmsCargoLocationsManager.getOne(cargoWrapper,false);
    }

    @PostMapping(value = "/listByIds", produces = {"application/json; charset=utf-8"})
    @Operation(summary = "根据ID列表查询库位", description = "根据ID列表查询库位")
    @OpenApi(description = "根据ID列表查询库位")
    public List<WmsCargoLocations> listByIds(@Parameter(name = "locationIds", description = "库位ID列表", required = true) @RequestBody Collection<String> locationIds) {
        // The collection of IDs is handed on unchanged and the bare list is returned.
        return wmsCargoLocationsManager.listByIds(locationIds);
    }

    @PostMapping(value = "/listByLocationAttributes", produces = {"application/json; charset=utf-8"})
    @Operation(summary = "根据库位属性查询库位", description = "根据库位属性查询库位")
    @OpenApi(description = "根据库位属性查询库位")
    public CommonResult<List<WmsCargoLocations>> listByLocationAttributes(@Parameter(name = "locationAttributes", description = "库位属性列表", required = true) @RequestBody Collection<String> locationAttributes) {
        // Matches any location whose locationAttributes equals one of the given values, for
        // example ["A","B"] gives WHERE location_attributes IN ('A','B').
        LambdaQueryWrapper<WmsCargoLocations> wrapper = Wrappers.lambdaQuery(WmsCargoLocations.class)
                .in(WmsCargoLocations::getLocationAttributes, locationAttributes);
        return CommonResult.success(wmsCargoLocationsManager.list(wrapper));
    }

    @GetMapping(value = "/checkNeedMoveByCode", produces = {"application/json; charset=utf-8"})
    @Operation(summary = "判断当前库位操作是否需要移库", description = "判断当前库位操作是否需要移库")
    @OpenApi(description = "判断当前库位操作是否需要移库")
    public CommonResult<CheckNeedMoveResultVo> checkNeedMoveByCode(@Parameter(name = "locationCode", description = "库位编码", required = true) @RequestParam("locationCode") String locationCode) {
        // Whether a move is needed is decided entirely by the manager; the result object is only
        // wrapped here.
        return CommonResult.success(wmsCargoLocationsManager.checkNeedMoveByCode(locationCode));
    }

    @GetMapping(value = "/getDepthMoveLocation", produces = {"application/json; charset=utf-8"})
    @Operation(summary = "获取深度移库库位", description = "获取深度移库库位")
    @OpenApi(description = "获取深度移库库位")
    public CommonResult<WmsCargoLocations> getDepthMoveLocation(@Parameter(name = "locationCode", description = "库位编码", required = true) @RequestParam("locationCode") String locationCode) {
        // The location is looked up from the code by the manager and wrapped in success.
        return CommonResult.success(wmsCargoLocationsManager.getDepthMoveLocation(locationCode));
    }

    @GetMapping(value = "/checkLocationTypeAndContainer", produces = {"application/json; charset=utf-8"})
    @Operation(summary = "校验出库库位类型与容器", description = "校验出库库位类型与容器")
    @OpenApi(description = "校验出库库位类型与容器")
    public CommonResult<String> checkLocationTypeAndContainer(@Parameter(name = "locationCode", description = "库位编码", required = true) @RequestParam("locationCode") String locationCode) {
        // The manager already builds the CommonResult, so it is returned as is, including any
        // failure result the manager produces.
        return wmsCargoLocationsManager.checkLocationTypeAndContainer(locationCode);
    }

    @PostMapping(value = "/getSuggestCargoLocations", produces = {"application/json; charset=utf-8"})
    @Operation(summary = "获取推荐库位", description = "获取推荐库位")
    @OpenApi(description = "获取推荐库位")
    public List<WmsCargoLocations> getSuggestCargoLocations(@Parameter(name = "param", description = "推荐库位参数", required = true) @RequestBody SuggestLocationParam param) {
        // The request body is passed through unchanged and the bare list is returned.
        return wmsCargoLocationsManager.getSuggestCargoLocations(param);
    }

    @PostMapping(value = "/listByStrategy", produces = {"application/json; charset=utf-8"})
    @Operation(summary = "按策略查询库位", description = "按策略查询库位")
    @OpenApi(description = "按策略查询库位")
    public List<WmsCargoLocations> listByStrategy(@Parameter(name = "locationQueryVO", description = "查询参数", required = true) @RequestBody LocationQueryVO locationQueryVO) {
        // Strategy selection lives in the manager; this only forwards the query object.
        return wmsCargoLocationsManager.listByStrategy(locationQueryVO);
    }

    @PostMapping(value = "/suggestCanUseCargoLocations", produces = {"application/json; charset=utf-8"})
    @Operation(summary = "判断推送库位是否可用，返回可用库位", description = "判断推送库位是否可用，返回可用库位")
    @OpenApi(description = "判断推送库位是否可用，返回可用库位")
    public List<WmsCargoLocations> suggestCanUseCargoLocations(@Parameter(name = "cargoList", description = "库位列表", required = true) @RequestBody List<WmsCargoLocations> cargoList) {
        // The client's proposed locations go to the manager, which returns those it judges usable.
        return wmsCargoLocationsManager.suggestCanUseCargoLocations(cargoList);
    }

    @PostMapping(value = "/queryByDepthCodes", produces = {"application/json; charset=utf-8"})
    @Operation(summary = "根据深度编码列表查询库位", description = "根据深度编码列表查询库位")
    @OpenApi(description = "根据深度编码列表查询库位")
    public List<WmsCargoLocations> queryCargoLocationsByDepthCodes(@Parameter(name = "depthCodes", description = "深度编码列表", required = true) @RequestBody List<String> depthCodes) {
        // An empty or absent list, as judged by BeanUtils.isEmpty, returns an empty list without
        // querying, so the IN condition below is only built from at least one code.
        if (BeanUtils.isEmpty(depthCodes)) {
            return new ArrayList<>();
        }
        // Selects every location whose depthCode is in the list; several locations per code all
        // come back.
        return wmsCargoLocationsManager.list(new LambdaQueryWrapper<WmsCargoLocations>()
                .in(WmsCargoLocations::getDepthCode, depthCodes)
        );
    }

    @GetMapping(value = "/getSuggestByProject", produces = {"application/json; charset=utf-8"})
    @Operation(summary = "按项目获取推荐库位", description = "按项目获取推荐库位")
    @OpenApi(description = "按项目获取推荐库位")
    public List<WmsCargoLocations> getSuggestByProject(@Parameter(name = "projectId", description = "项目ID", required = true) @RequestParam("projectId") String projectId, @Parameter(name = "regionType", description = "库位类型", required = true) @RequestParam("regionType") Integer regionType, @Parameter(name = "goodsId", description = "货物ID") @RequestParam(value = "goodsId", required = false) String goodsId, @Parameter(name = "maxCount", description = "最大数量", required = true) @RequestParam("maxCount") int maxCount, @Parameter(name = "lpnNo", description = "容器号") @RequestParam(value = "lpnNo", required = false) String lpnNo) {
        // goodsId and lpnNo may be null since they are optional, and the manager's last two
        // arguments are always passed as null from this endpoint.
        return wmsCargoLocationsManager.getSuggestByProject(projectId, regionType, goodsId, maxCount, lpnNo, null, null);
    }

    @GetMapping(value = "/getSuggestByFree", produces = {"application/json; charset=utf-8"})
    @Operation(summary = "获取空闲推荐库位", description = "获取空闲推荐库位")
    @OpenApi(description = "获取空闲推荐库位")
    public List<WmsCargoLocations> getSuggestByFree(@Parameter(name = "regionType", description = "库位类型") @RequestParam(value = "regionType", required = false) Integer regionType, @Parameter(name = "regionId", description = "区域ID") @RequestParam(value = "regionId", required = false) String regionId, @Parameter(name = "maxCount", description = "最大数量", required = true) @RequestParam("maxCount") int maxCount, @Parameter(name = "lpnNo", description = "容器号") @RequestParam(value = "lpnNo", required = false) String lpnNo, @Parameter(name = "roadWayId", description = "巷道ID") @RequestParam(value = "roadWayId", required = false) String roadWayId) {
        // Every filter except maxCount is optional and reaches the manager as null when omitted;
        // maxCount is a primitive int, so it must be present and numeric.
        return wmsCargoLocationsManager.getSuggestByFree(regionType, regionId, maxCount, lpnNo, roadWayId);
    }

    @GetMapping(value = "/getVirtualCargoLocationsFree", produces = {"application/json; charset=utf-8"})
    @Operation(summary = "查找空闲虚拟库位", description = "查找空闲虚拟库位")
    @OpenApi(description = "查找空闲虚拟库位")
    public List<WmsCargoLocations> getVirtualCargoLocationsFree(@Parameter(name = "pageSize", description = "数量") @RequestParam(value = "pageSize", defaultValue = "20") int pageSize) {
        // When pageSize is omitted Spring supplies 20.
        return wmsCargoLocationsManager.getVirtualCargoLocationsFree(pageSize);
    }

    @GetMapping(value = "/getCacheCargoLocationByAttributes", produces = {"application/json; charset=utf-8"})
    @Operation(summary = "查询指定库位属性的库位(缓存区库位)", description = "查询指定库位属性的库位(缓存区库位)")
    @OpenApi(description = "查询指定库位属性的库位(缓存区库位)")
    public CommonResult<WmsCargoLocations> getCacheCargoLocationByAttributes(@Parameter(name = "locationAttributes", description = "库位属性", required = true) @RequestParam("locationAttributes") String locationAttributes) {
        // Takes a single attribute value, unlike listByLocationAttributes, and returns one
        // location from the manager.
        return CommonResult.success(wmsCargoLocationsManager.getCacheCargoLocationByAttributes(locationAttributes));
    }

    @PostMapping(value = "/updateLocationState", produces = {"application/json; charset=utf-8"})
    @Operation(summary = "更新库位状态", description = "更新库位状态")
    @OpenApi(description = "更新库位状态")
    public CommonResult<String> updateLocationState(@Parameter(name = "param", description = "更新参数", required = true) @RequestBody UpdateCargoLocationStatueVo param) {
        // Any exception from the update propagates, so the ok result is only reached after the
        // manager returns normally.
        wmsCargoLocationsManager.updateLocationState(param);
        return CommonResult.ok();
    }

    @GetMapping(value = "/updateUsageStatus", produces = {"application/json; charset=utf-8"})
    @Operation(summary = "更新使用状态", description = "更新使用状态")
    @OpenApi(description = "更新使用状态")
    public CommonResult<String> updateUsageStatus(@Parameter(name = "code", description = "库位编码", required = true) @RequestParam("code") String code, @Parameter(name = "usageStatus", description = "使用状态", required = true) @RequestParam("usageStatus") String usageStatus) {
        // The status text is converted with UsageStatus.valueOf before the manager is called, so a
        // value it cannot convert ends the request before any update is attempted.
        wmsCargoLocationsManager.updateUsageStatus(code, CargoLocationsStatus.UsageStatus.valueOf(usageStatus));
        return CommonResult.ok();
    }

    @GetMapping(value = "/updateUsageStatusById", produces = {"application/json; charset=utf-8"})
    @Operation(summary = "根据ID更新使用状态", description = "根据ID更新使用状态")
    @OpenApi(description = "根据ID更新使用状态")
    public CommonResult<String> updateUsageStatusById(@Parameter(name = "id", description = "库位ID", required = true) @RequestParam("id") String id, @Parameter(name = "usageStatus", description = "使用状态", required = true) @RequestParam("usageStatus") String usageStatus) {
        // Same conversion and order as updateUsageStatus, but the location is chosen by ID instead
        // of code.
        wmsCargoLocationsManager.updateUsageStatusById(id, CargoLocationsStatus.UsageStatus.valueOf(usageStatus));
        return CommonResult.ok();
    }

    @GetMapping(value = "/releaseOutDepthLocation", produces = {"application/json; charset=utf-8"})
    @Operation(summary = "释放外伸位状态", description = "释放外伸位状态")
    @OpenApi(description = "释放外伸位状态")
    public CommonResult<String> releaseOutDepthLocation(@Parameter(name = "locationCode", description = "库位编码", required = true) @RequestParam("locationCode") String locationCode) {
        // Returns ok once the manager's release completes; nothing from the release is reported
        // back.
        wmsCargoLocationsManager.releaseOutDepthLocation(locationCode);
        return CommonResult.ok();
    }

    @PostMapping(value = "/getLocationByLpnNos", produces = {"application/json; charset=utf-8"})
    @Operation(summary = "获取容器对应库位", description = "获取容器对应库位")
    @OpenApi(description = "获取容器对应库位")
    public CommonResult<Map<String, WmsCargoLocations>> getLocationByLpnNos(@Parameter(name = "lpnNos", description = "容器编码列表", required = true) @RequestBody List<String> lpnNos) {
        // Starts empty and is returned empty when no container matches or none has a location ID.
        Map<String, WmsCargoLocations> lpnNoLocationMap = new HashMap<>();
        // Called for its effect on lpnNos; its return value is not used.
        BeanUtils.removeDuplicate(lpnNos);
        // Reads all containers whose code is in the request list.
        List<WmsContainers> list = wmsContainersManager.list(new LambdaQueryWrapper<WmsContainers>().in(WmsContainers::getCode, lpnNos));
        if (BeanUtils.isNotEmpty(list)) {
            // Keys are container codes and values their cargo location IDs, as in
            // WmsCargoLocationsController.getLocationByLpnNos; several containers may share a
            // location ID.
            Map<String, String> lpnNoLocationIdMap = list.stream().filter(e -> StringUtil.isNotEmpty(e.getCargoLocationId())).collect(Collectors.toMap(WmsContainers::getCode, WmsContainers::getCargoLocationId));
            if (BeanUtils.isNotEmpty(lpnNoLocationIdMap)) {
                // This is the same set of IDs as the values of the map above. Containers with an
                // empty location ID are left out of both.
                Set<String> locationIds = list.stream().filter(e -> StringUtil.isNotEmpty(e.getCargoLocationId())).map(WmsContainers::getCargoLocationId).collect(Collectors.toSet());
                // One query loads all needed locations at once, instead of one lookup per
                // container.
                List<WmsCargoLocations> locations = wmsCargoLocationsManager.list(new LambdaQueryWrapper<WmsCargoLocations>().in(WmsCargoLocations::getId, locationIds));
                // Indexes the loaded locations by ID; toMap raises IllegalStateException if an ID
                // repeats.
                Map<String, WmsCargoLocations> locationIdLocationMap = locations.stream().collect(Collectors.toMap(WmsCargoLocations::getId, e -> e));
                // A container is kept only when its location ID was found: with C1→L1, C2→L1 and
                // C3→L9 and no row for L9, the result is {C1: L1, C2: L1} and C3 is left out.
                lpnNoLocationIdMap.forEach((k, v) -> {
                    if (locationIdLocationMap.containsKey(v)) {
                        lpnNoLocationMap.put(k, locationIdLocationMap.get(v));
                    }
                });
            }
        }
        return CommonResult.success(lpnNoLocationMap);
    }

    @GetMapping(value = "/checkAuth", produces = {"application/json; charset=utf-8"})
    @Operation(summary = "校验权限", description = "校验权限")
    @OpenApi(description = "校验权限")
    public boolean checkAuth(@Parameter(name = "projectId", description = "项目ID", required = true) @RequestParam("projectId") String projectId, @Parameter(name = "locationCode", description = "库位编码", required = true) @RequestParam("locationCode") String locationCode) {
        // Returns the manager's decision as a bare boolean, not wrapped in CommonResult.
        return wmsCargoLocationsManager.checkAuth(projectId, locationCode);
    }

    @GetMapping(value = "/allowOutLocationAttrs", produces = {"application/json; charset=utf-8"})
    @Operation(summary = "获取可以出库的库位属性集合", description = "获取可以出库的库位属性集合")
    @OpenApi(description = "获取可以出库的库位属性集合")
    public Collection<String> getAllowOutLocationAttrs() {
        // Exposes the manager's set of location attributes that allow outbound operations, as a
        // bare collection.
        return wmsCargoLocationsManager.getAllowOutLocationAttrs();
    }

    @PostMapping(value = "/saveCargoLocationExp", produces = {"application/json; charset=utf-8"})
    @Operation(summary = "保存库位履历", description = "保存库位履历")
    @OpenApi(description = "保存库位履历")
    public CommonResult<String> saveCargoLocationExp(@Parameter(name = "wmsCargoLocationsExp", description = "库位履历对象", required = true) @RequestBody WmsCargoLocationsExpVo wmsCargoLocationsExp) {
        // Saves through the exp manager and returns ok only after the save returns normally; the
        // saved record is not echoed back.
        wmsCargoLocationsExpManager.saveCargoLocationExp(wmsCargoLocationsExp);
        return CommonResult.ok();
    }

}
