/*
 * REST endpoints for cargo locations: paged and unpaged queries, free-location lookup,
 * single-record reads, create/update/copy, a single-column bulk update, Excel export and import,
 * and many calls handed to the base manager (baseService). Most list endpoints build a QueryFilter
 * by adding named filter groups, such as project, free, auth and status, and only then run
 * baseService.query or queryNoPage, so every restriction must be added before that call.
 * addBaseQueryFilter is the shared helper that narrows a filter to the current project's region
 * and location grants. The injected managers and wmsContext, which supplies the current project
 * and warehouse center, are the only state these methods share.
 */
package com.branovik.store.controller;

import cn.hutool.core.bean.BeanUtil;

import com.baomidou.mybatisplus.core.conditions.Wrapper;
import com.baomidou.mybatisplus.core.conditions.query.LambdaQueryWrapper;
import com.baomidou.mybatisplus.core.conditions.update.UpdateWrapper;
import com.baomidou.mybatisplus.core.metadata.TableInfo;
import com.baomidou.mybatisplus.core.metadata.TableInfoHelper;
import com.baomidou.mybatisplus.core.toolkit.support.SFunction;
import com.branovik.base.annotation.ApiGroup;
import com.branovik.base.annotation.ResourcePermissionCheck;
import com.branovik.base.context.WmsContext;
import com.branovik.base.controller.BaseController;
import com.branovik.base.handler.WhcenterIdHandler;
import com.branovik.base.handler.WhcenterSwitchResult;
import com.branovik.base.i18n.I18nUtil;
import com.branovik.base.model.CommonResult;
import com.branovik.base.query.Direction;
import com.branovik.base.query.FieldRelation;
import com.branovik.base.query.PageList;
import com.branovik.base.query.QueryFilter;
import com.branovik.base.query.QueryOP;
import com.branovik.base.util.BeanUtils;
import com.branovik.base.util.LocationLogThreadUtil;
import com.branovik.base.util.QueryFilterOrderUtil;
import com.branovik.base.util.StringUtil;
import com.branovik.base.util.wms.ProjectUtils;
import com.branovik.store.constant.CargoLocationsStatus;
import com.branovik.store.dto.RoadWayAndFloorNumVO;
import com.branovik.store.manager.WmsCargoLocationsManager;
import com.branovik.store.manager.WmsContainersManager;
import com.branovik.store.manager.WmsProjectCargoLocationsManager;
import com.branovik.store.manager.WmsProjectOwnerManager;
import com.branovik.store.manager.WmsRegionsManager;
import com.branovik.store.manager.WmsRoadwaysManager;
import com.branovik.store.manager.WmsStockManager;
import com.branovik.store.manager.WmsWhcenterManager;
import com.branovik.store.model.WmsCargoLocations;
import com.branovik.store.model.WmsContainers;
import com.branovik.store.model.WmsProjectCargoLocations;
import com.branovik.store.model.WmsProjectOwner;
import com.branovik.store.model.WmsRegions;
import com.branovik.store.model.WmsRoadways;
import com.branovik.store.model.WmsStock;
import com.branovik.store.vo.CameraTaskVO;
import com.branovik.store.vo.CargoLocationCheckParam;
import com.branovik.store.vo.CargoLocationDetailVO;
import com.branovik.store.vo.CargoTreeVo;
import com.branovik.store.vo.CheckNeedMoveResultVo;
import com.branovik.store.vo.LocationQueryVO;
import com.branovik.store.vo.SuggestLocationParam;
import com.branovik.store.vo.UpdateCargoLocationStatueVo;
import com.branovik.store.vo.WmsAddLocationsGoodsVO;
import com.branovik.store.vo.WmsCargoLocationsExcelVO;
import com.branovik.store.vo.WmsCargoLocationsExportVO;
import com.branovik.store.vo.WmsLocationsGoodsExcelVO;
import com.branovik.uc.api.impl.util.ContextUtil;
import com.branovik.uc.api.model.IUser;

import io.swagger.annotations.Api;
import io.swagger.annotations.ApiOperation;
import io.swagger.annotations.ApiParam;

import java.io.Serializable;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.Set;
import java.util.function.Function;
import java.util.stream.Collectors;

import javax.annotation.Resource;
import javax.servlet.http.HttpServletResponse;

import org.apache.ibatis.annotations.Param;
import org.apache.poi.ss.usermodel.Workbook;
import org.springframework.context.i18n.LocaleContextHolder;
import org.springframework.util.Assert;
import org.springframework.web.bind.annotation.DeleteMapping;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.RestController;
import org.springframework.web.multipart.MultipartFile;

import poi.easypoi.util.ExcelUtils;
import poi.util.ExcelUtil;

/**
 * <pre>
 * 描述：库位表 控制器类
 * </pre>
 */

@RestController
@RequestMapping("/wmsCargoLocations/v1/")
@Api(tags = "库位管理")
@ApiGroup(group = "group_store")
public class WmsCargoLocationsController extends BaseController<WmsCargoLocationsManager, WmsCargoLocations> {
    /**
     * Region lookups for the current user's authorized region ids, and the id-to-region map used
     * to fill codes and names during export.
     */
    @Resource
    WmsRegionsManager wmsRegionsManager;
    @Resource
    WmsRoadwaysManager wmsRoadwaysManager;
    @Resource
    WmsContext wmsContext;
    @Resource
    WmsProjectOwnerManager wmsProjectOwnerManager;
    @Resource
    WmsProjectCargoLocationsManager wmsProjectCargoLocationsManager;
    /**
     * Read only when addBaseQueryFilter is asked to exclude stocked locations.
     */
    @Resource
    WmsStockManager wmsStockManager;
    @Resource
    WmsWhcenterManager wmsWhcenterManager;
    /**
     * Used by getLocationByLpnNos to resolve container codes to the location ids they hold.
     */
    @Resource
    WmsContainersManager wmsContainersManager;

    @PostMapping(value = "/query", produces = {"application/json; charset=utf-8"})
    @ApiOperation(value = "分页查询结果")
    @ResourcePermissionCheck
    public PageList<WmsCargoLocations> query(@ApiParam(name = "queryFilter", value = "分页查询信息") @RequestBody QueryFilter<WmsCargoLocations> queryFilter) {
        // The code-splitting and id-ordering helpers run on the filter as the client sent it,
        // before the project restriction is appended below.
        QueryFilterOrderUtil.splitBatchQuery(queryFilter, "code", ",");
        QueryFilterOrderUtil.addQueryOrderIdField(queryFilter);
        // stockVerify is false here, so occupied locations are still listed; only the project
        // grant restriction is added.
        addBaseQueryFilter(queryFilter, false);
        return baseService.query(queryFilter);
    }


    /**
     * 获取基础的库位查询条件
     */
    private void addBaseQueryFilter(QueryFilter<WmsCargoLocations> queryFilter, boolean stockVerify) {
        //项目维护的区域和库位权限
        String currentProjectId = wmsContext.getCurrentProjectId(false);
        // With no current project there is no grant restriction at all, and the caller's filter is
        // left as it came in for this part.
        if (StringUtil.isNotEmpty(currentProjectId)) {
            LambdaQueryWrapper<WmsProjectCargoLocations> wrapper = new LambdaQueryWrapper<WmsProjectCargoLocations>()
                    .eq(WmsProjectCargoLocations::getProjectId, currentProjectId);
            // Grant rows for the project; each row names a region, a location, or both.
            List<WmsProjectCargoLocations> projectCargoLocations = wmsProjectCargoLocationsManager.list(wrapper);
            // A project with no grant rows at all adds nothing, so its queries are not narrowed by
            // grants.
            if (BeanUtils.isNotEmpty(projectCargoLocations)) {
                // 只维护了区域权限
                List<String> authRegionIds = projectCargoLocations.stream().filter(e -> StringUtil.isNotEmpty(e.getRegionId()) && StringUtil.isEmpty(e.getCargoLocationId()))
                        .map(WmsProjectCargoLocations::getRegionId).collect(Collectors.toList());
                //库位权限
                List<String> authLocationIds = projectCargoLocations.stream().filter(e -> StringUtil.isNotEmpty(e.getCargoLocationId()))
                        .map(WmsProjectCargoLocations::getCargoLocationId).collect(Collectors.toList());
                // Reached when grant rows exist but no row has a usable region-only or location
                // id; the filter is pinned to an ID_ equality in the project group instead of
                // being left open.
                if (!BeanUtils.isNotEmpty(authRegionIds) && !BeanUtils.isNotEmpty(authLocationIds)) {
                    queryFilter.addFilter("ID_", "", QueryOP.EQUAL, FieldRelation.AND, "project");
                } else {
                    // Region grants and location grants are both added with OR in the project
                    // group, so a location qualifies if its region is wholly granted or it is
                    // granted itself. Example: rows (R1, no location) and (R2, L7) give region
                    // list [R1] and location list [L7]; R2 is not added as a region because its
                    // row names a location.
                    if (BeanUtils.isNotEmpty(authRegionIds)) {
                        BeanUtils.removeDuplicate(authRegionIds);
                        queryFilter.addFilter("regionId", new ArrayList<>(authRegionIds), QueryOP.IN, FieldRelation.OR, "project");
                    }
                    if (BeanUtils.isNotEmpty(authLocationIds)) {
                        BeanUtils.removeDuplicate(authLocationIds);
                        queryFilter.addFilter("ID_", new ArrayList<>(authLocationIds), QueryOP.IN, FieldRelation.OR, "project");
                    }
                }
            }
        }
        // 校验库存 有货的排除出去
        if (stockVerify) {
            //查询用户有权限的区域，在指定区域范围内查询
            List<String> authRegionsIds = wmsRegionsManager.getCurrentAuthRegionIds(null);
            // Only stock rows with a total quantity above zero, inside the regions the current
            // user may see, count as occupied.
            List<WmsStock> stocks = wmsStockManager.list(new LambdaQueryWrapper<WmsStock>().in(WmsStock::getRegionId, authRegionsIds).gt(WmsStock::getTotalQty, 0));
            if (BeanUtils.isNotEmpty(stocks)) {
                List<String> useLocationIds = stocks.stream().map(WmsStock::getLocationId).collect(Collectors.toList());
                // Occupied location ids go into a NOT_IN in the auth group, so locations holding
                // any quantity are dropped from the result.
                queryFilter.addFilter("ID_", useLocationIds, QueryOP.NOT_IN, FieldRelation.AND, "auth");
            }
        }
    }


    @PostMapping(value = "/queryFree", produces = {"application/json; charset=utf-8"})
    @ApiOperation(value = "空闲库位分页查询结果")
    @ResourcePermissionCheck
    public PageList<WmsCargoLocations> queryFree(@ApiParam(name = "queryFilter", value = "分页查询信息") @RequestBody QueryFilter<WmsCargoLocations> queryFilter,
                                                 @ApiParam(name = "projectId", value = "项目id") @RequestParam(required = false) Optional<String> projectId,
                                                 @ApiParam(name = "regionType", value = "库位类型") @RequestParam(required = false) Optional<Integer> regionType) {
        //数据权限 调用#addBaseQueryFilter 方法 统一处理
        addBaseQueryFilter(queryFilter, false);
        //查询启用且空闲且可存储货物的库位
        queryFilter.addFilter("ENABLED_", 1, QueryOP.EQUAL, FieldRelation.AND, "free");
        // Enabled, free in usage, free in load and storage-attributed: all four are ANDed in the
        // free group, so a location must meet every one.
        queryFilter.addFilter("USAGE_STATUS_", CargoLocationsStatus.UsageStatus.FREE.getCode(), QueryOP.EQUAL, FieldRelation.AND, "free");
        queryFilter.addFilter("LOAD_STATUS_", CargoLocationsStatus.LoadStatus.FREE.getCode(), QueryOP.EQUAL, FieldRelation.AND, "free");
        queryFilter.addFilter("LOCATION_ATTRIBUTES_", CargoLocationsStatus.LocationAttributes.STORAGE_GOODS.getCode(), QueryOP.EQUAL, FieldRelation.AND, "free");
        // Projects whose grants decide which locations are offered; filled either from the request
        // or from the current user.
        List<String> projectIds = new ArrayList<>();
        //项目员查询自身有权限的区域
        if (StringUtil.isEmpty(projectId.orElse(""))) {
            //当前用户的id
            IUser user = ContextUtil.getCurrentUser();
            // Normal users look up projects by their own user id.
            String userId = user.getUserId();
            //仓库管理员场景
            if (user.isAdmin()) {
                // For an admin, the current warehouse center is required (true) and its manager's
                // id replaces the admin's, so the admin sees what that manager's projects grant.
                String currentWhcenterId = wmsContext.getCurrentWhcenterId(true);
                userId = wmsWhcenterManager.getManagerId(currentWhcenterId);
            }
            // The resulting list may be empty, which leads to the no-grant branch further down.
            projectIds = ProjectUtils.getProjectIdsByUserId(userId);
        }
        // 可指定查询某项目的空闲库位
        else {
            // An explicit projectId is used alone; the user's own projects are not consulted.
            projectIds.add(projectId.get());
        }
        // Skips the grant query when there are no project ids, so the no-grant branch below is
        // taken.
        List<WmsProjectCargoLocations> projectCargoLocations = BeanUtils.isEmpty(projectIds) ? new ArrayList<>() : wmsProjectCargoLocationsManager.list(new LambdaQueryWrapper<WmsProjectCargoLocations>()
                .in(WmsProjectCargoLocations::getProjectId, projectIds));
        //只维护了区域权限
        if (BeanUtils.isNotEmpty(projectCargoLocations)) {
            // A row with a region and no location is a whole-region grant; a row with a location
            // is a single-location grant, whatever region it names.
            List<String> regionIds = projectCargoLocations.stream().filter(e -> StringUtil.isNotEmpty(e.getRegionId()) && StringUtil.isEmpty(e.getCargoLocationId()))
                    .map(WmsProjectCargoLocations::getRegionId).collect(Collectors.toList());
            //库位权限
            List<String> locationIds = projectCargoLocations.stream().filter(e -> StringUtil.isNotEmpty(e.getCargoLocationId()))
                    .map(WmsProjectCargoLocations::getCargoLocationId).collect(Collectors.toList());

            // Region and location grants are ORed inside auth_free; this is on top of whatever
            // addBaseQueryFilter already added for the current project.
            if (BeanUtils.isNotEmpty(regionIds)) {
                queryFilter.addFilter("REGION_ID_", regionIds, QueryOP.IN, FieldRelation.OR, "auth_free");
            }
            if (BeanUtils.isNotEmpty(locationIds)) {
                queryFilter.addFilter("ID_", locationIds, QueryOP.IN, FieldRelation.OR, "auth_free");
            }
            // regionType is only applied when grants exist; in the no-grant branch it is not added
            // to the filter.
            if (regionType.isPresent()) {
                queryFilter.addFilter("REGION_TYPE_", regionType.get(), QueryOP.EQUAL, FieldRelation.AND, "auth_free");
            }
        } else {
            // With no grants for any of the projects, the auth_free group is pinned to an ID_
            // equality rather than left without a restriction.
            queryFilter.addFilter("ID_", "", QueryOP.EQUAL, FieldRelation.OR, "auth_free");
        }

        //查询装货状态为空闲且使用状态为可用的库位
        return baseService.query(queryFilter);
    }

    @GetMapping(value = "/getEnableList")
    @ApiOperation(value = "获取库位列表数据（有效）", httpMethod = "GET", notes = "获取库位列表数据（有效）")
    public List<WmsCargoLocations> getEnableList(@ApiParam(name = "centerId", value = "仓库中心id") @RequestParam(required = false) Optional<String> centerId,
                                                 @ApiParam(name = "regionId", value = "区域id") @RequestParam(required = false) Optional<String> regionId,
                                                 @ApiParam(name = "type", value = "库位类型") @RequestParam(required = false) Optional<Integer> type,
                                                 @ApiParam(name = "attributes", value = "库位属性") @RequestParam(required = false) Optional<String> attributes,
                                                 @ApiParam(name = "projectId", value = "项目id") @RequestParam(required = false) Optional<String> projectId,
                                                 @ApiParam(name = "ownerId", value = "货主id") @RequestParam(required = false) Optional<String> ownerId,
                                                 @ApiParam(name = "usageStatus", value = "使用状态") @RequestParam(required = false) Optional<String> usageStatus,
                                                 @ApiParam(name = "loadStatus", value = "载货状态") @RequestParam(required = false) Optional<String> loadStatus,
                                                 @ApiParam(name = "locationCode", value = "库位编码") @RequestParam(required = false) Optional<String> locationCode) throws Exception {
        // A fresh filter is built from the request parameters; nothing from a client-side filter
        // is accepted here.
        QueryFilter<WmsCargoLocations> queryFilter = QueryFilter.build();
        //查询启用的库位
        queryFilter.addFilter("ENABLED_", 1, QueryOP.EQUAL, FieldRelation.AND, "enable");
        // Absent optionals become null so the emptiness checks below treat missing and blank
        // alike.
        String regionIdStr = regionId.orElse(null);
        String centerIdStr = centerId.orElse(null);
        String locationCodeStr = locationCode.orElse(null);
        //未指定中心时取当前中心
        if (StringUtil.isEmpty(centerIdStr)) {
            // Falls back to the current center, which may still be empty if none is set.
            centerIdStr = wmsContext.getCurrentWhcenterId(false);
        }
        // The temporary center switch lives in try-with-resources, so it is closed when the block
        // exits, whether normally or by exception, after the query has run.
        try (WhcenterSwitchResult whcenterSwitchResult = WhcenterIdHandler.switchTempWhcenterId(centerIdStr)) {
            // getCurrentProjectId(false) is evaluated even when projectId is present, because
            // orElse takes a value, not a supplier.
            String projectIdStr = projectId.orElse(wmsContext.getCurrentProjectId(false));
            String ownerIdStr = ownerId.orElse(null);
            List<String> projectIds = new ArrayList<>();
            //判断项目id是否为空
            if (StringUtil.isEmpty(projectIdStr) && StringUtil.isNotEmpty(ownerIdStr)) {
                List<WmsProjectOwner> byOwnerId = wmsProjectOwnerManager.getByOwnerId(ownerIdStr);
                if (BeanUtils.isNotEmpty(byOwnerId)) {
                    projectIds = byOwnerId.stream().map(WmsProjectOwner::getProjectId).collect(Collectors.toList());
                }
            } else if (StringUtil.isNotEmpty(projectIdStr)) {
                // A known project wins over ownerId, which is then ignored.
                projectIds.add(projectIdStr);
            }
            // 指定了项目的情况，查询指定项目权限的库位
            if (BeanUtils.isNotEmpty(projectIds)) {
                // Owner lookups can name the same project more than once, so duplicates are
                // removed before the IN query.
                BeanUtils.removeDuplicate(projectIds);
                List<WmsProjectCargoLocations> list = wmsProjectCargoLocationsManager.list(new LambdaQueryWrapper<WmsProjectCargoLocations>().in(WmsProjectCargoLocations::getProjectId, projectIds));
                if (BeanUtils.isNotEmpty(list)) {
                    // Any row without a location id counts as a whole-region grant.
                    Set<String> regionIds = list.stream().filter(item -> StringUtil.isEmpty(item.getCargoLocationId())).map(WmsProjectCargoLocations::getRegionId).collect(Collectors.toSet());
                    // Location grants inside a wholly granted region are dropped as redundant.
                    // Example: rows (R1, none), (R1, L5), (R2, L9) give regions {R1} and locations
                    // {L9}.
                    Set<String> cargoLocationIds = list.stream().filter(item -> !regionIds.contains(item.getRegionId()) && StringUtil.isNotEmpty(item.getCargoLocationId())).map(WmsProjectCargoLocations::getCargoLocationId).collect(Collectors.toSet());
                    if (BeanUtils.isNotEmpty(cargoLocationIds) || BeanUtils.isNotEmpty(regionIds)) {
                        if (BeanUtils.isNotEmpty(regionIds)) {
                            queryFilter.addFilter("REGION_ID_", new ArrayList<>(regionIds), QueryOP.IN, FieldRelation.OR, "project");
                        }
                        if (BeanUtils.isNotEmpty(cargoLocationIds)) {
                            queryFilter.addFilter("ID_", new ArrayList<>(cargoLocationIds), QueryOP.IN, FieldRelation.OR, "project");
                        }
                    } else {
                        // Grant rows exist but yield neither regions nor locations; the project
                        // group is pinned to an ID_ equality instead of being left open.
                        queryFilter.addFilter("ID_", "", QueryOP.EQUAL, FieldRelation.AND, "project");
                    }
                } else {
                    // The projects have no grant rows at all; the same ID_ pin is used, unlike
                    // addBaseQueryFilter, which adds nothing in that case.
                    queryFilter.addFilter("ID_", "", QueryOP.EQUAL, FieldRelation.AND, "project");
                }
            }
            //指定特定区域的库位
            if (BeanUtils.isNotEmpty(regionIdStr)) {
                // An explicit region takes precedence; the center's authorized regions are only
                // used when no region is given.
                queryFilter.addFilter("regionId", regionIdStr, QueryOP.EQUAL);
            } else if (StringUtil.isNotEmpty(centerIdStr)) {
                //查询用户有权限的区域
                List<String> currentAuthRegionIds = wmsRegionsManager.getCurrentAuthRegionIds(centerIdStr);
                // Regions of the chosen center that the current user may see.
                queryFilter.addFilter("regionId", currentAuthRegionIds, QueryOP.IN);
            }
            Integer typeStr = type.orElse(null);
            // type is an Integer; the check only skips it when it is absent.
            if (BeanUtils.isNotEmpty(typeStr)) {
                queryFilter.addFilter("REGION_TYPE_", typeStr, QueryOP.EQUAL);
            }
            String attributesStr = attributes.orElse(null);
            if (StringUtil.isNotEmpty(attributesStr)) {
                queryFilter.addFilter("locationAttributes", attributesStr, QueryOP.EQUAL);
            }
            // A second region limit, taken across all centers (null), is ANDed in the auth group;
            // both this and the center-based limit above must hold.
            List<String> authRegionsIds = wmsRegionsManager.getCurrentAuthRegionIds(null);
            if (BeanUtils.isNotEmpty(authRegionsIds)) {
                queryFilter.addFilter("REGION_ID_", authRegionsIds, QueryOP.IN, FieldRelation.AND, "auth");
            } else {
                // A user with no authorized regions gets the auth group pinned to a REGION_ID_
                // equality instead of no limit.
                queryFilter.addFilter("REGION_ID_", "", QueryOP.EQUAL, FieldRelation.AND, "auth");
            }

            // Usage and load status share the status group with AND, so both must match when both
            // are given.
            if (StringUtil.isNotEmpty(usageStatus.orElse(null))) {
                queryFilter.addFilter("usageStatus", usageStatus.get(), QueryOP.EQUAL, FieldRelation.AND, "status");
            }
            if (StringUtil.isNotEmpty(loadStatus.orElse(null))) {
                queryFilter.addFilter("loadStatus", loadStatus.get(), QueryOP.EQUAL, FieldRelation.AND, "status");
            }
            if (StringUtil.isNotEmpty(locationCodeStr)) {
                // An exact code match, unlike query, which passes the code through the splitting
                // helper.
                queryFilter.addFilter("code", locationCodeStr, QueryOP.EQUAL, FieldRelation.AND, "locationCode");
            }
            // Newest first by createTime, with the id ordering helper adding its order after that
            // default.
            queryFilter.setDefaultSort("createTime", Direction.DESC);
            QueryFilterOrderUtil.addQueryOrderIdField(queryFilter);
            // Returns every match without paging, so the result size depends only on the filters
            // above.
            return baseService.queryNoPage(queryFilter);
        } catch (Exception e) {
            e.printStackTrace();
            throw new RuntimeException(e);
        }

    }


    /**
     * 获取实体
     */
    @GetMapping(value = "/getDetail")
    @ApiOperation(value = "根据id获取库位表数据详情", httpMethod = "GET", notes = "根据id获取库位表数据详情")
    public CommonResult<WmsCargoLocations> getDetail(@ApiParam(name = "id", value = "业务对象主键", required = true) @RequestParam(required = true) String id) throws Exception {
        // Lookup by primary key through the manager's getDetail; a missing id is handled there.
        WmsCargoLocations wmsCargoLocations = baseService.getDetail(id);
        return CommonResult.ok().value(wmsCargoLocations);
    }

    @GetMapping(value = "/getByCode")
    @ApiOperation(value = "根据编码获取库位表数据详情", httpMethod = "GET", notes = "根据编码获取库位表数据详情")
    public CommonResult<WmsCargoLocations> getByCode(@ApiParam(name = "code", value = "业务对象编码", required = true) @RequestParam(required = true) String code) throws Exception {
        // Single lookup by location code.
        WmsCargoLocations wmsCargoLocations = baseService.getByCode(code);
        return CommonResult.ok().value(wmsCargoLocations);
    }

    @GetMapping(value = "/getFullByCode")
    @ApiOperation(value = "根据编码获取库位表数据详情", httpMethod = "GET", notes = "根据编码获取库位表数据详情")
    public CommonResult<WmsCargoLocations> getFullByCode(@ApiParam(name = "code", value = "业务对象编码", required = true) @RequestParam(required = true) String code) throws Exception {
        // Like getByCode, but through the manager's getFullByCode.
        WmsCargoLocations wmsCargoLocations = baseService.getFullByCode(code);
        return CommonResult.ok().value(wmsCargoLocations);
    }

    @GetMapping(value = "/getByCodes")
    @ApiOperation(value = "根据编码获取库位表数据详情", httpMethod = "GET", notes = "根据编码获取库位表数据详情")
    public List<WmsCargoLocations> getByCodes(@ApiParam(name = "codes", value = "库位编码（多个逗号分隔）", required = true) @RequestParam(required = true) String codes) throws Exception {
        // Codes are split on commas exactly as sent, without trimming, so "A, B" looks for "A" and
        // " B".
        List<String> locationsCodes = Arrays.asList(codes.split(","));
        return baseService.list(new LambdaQueryWrapper<WmsCargoLocations>().in(WmsCargoLocations::getCode, locationsCodes));
    }

    /**
     * 新增,更新数据
     */
    @PostMapping("/save")
    @ApiOperation(value = "新增,更新库位表数据", httpMethod = "POST", notes = "新增,更新库位表数据")
    public CommonResult<String> save(@ApiParam(name = "WmsCargoLocations", value = "库位表对象", required = true) @RequestBody WmsCargoLocations wmsCargoLocations) throws Exception {
        // The success message key depends on the id: one key for a record without an id, which is
        // created, another for one with an id, which is updated.
        String msg = StringUtil.isEmpty(wmsCargoLocations.getId()) ? I18nUtil.getMessage("WMS_5BF4137F", LocaleContextHolder.getLocale()) : I18nUtil.getMessage("WMS_A9485FCB", LocaleContextHolder.getLocale());
        // The task code is set before createOrUpdate, so it is already in place while the save
        // runs.
        LocationLogThreadUtil.setWmsTaskCode(I18nUtil.getMessage("WMS_D7BC33A0", LocaleContextHolder.getLocale()));
        // An existing creationTime is kept; only a record without one gets the current time.
        if (BeanUtils.isEmpty(wmsCargoLocations.getCreationTime())) {
            wmsCargoLocations.setCreationTime(LocalDateTime.now());
        }
        baseService.createOrUpdate(wmsCargoLocations);
        return CommonResult.ok().message(msg);
    }


    /**
     * 复制一条数据
     */
    @GetMapping("/copy")
    @ApiOperation(value = "复制一条数据", httpMethod = "GET", notes = "复制一条数据")
    public CommonResult<String> save(@ApiParam(name = "id", value = "库位表对象主键", required = true) @RequestParam String id,
                                     @ApiParam(name = "ignoreFields", value = "忽略的字段", required = true) @RequestParam Optional<String> ignoreFields) throws Exception {
        // The source record is read by id; a missing id returns an error result and nothing is
        // saved.
        WmsCargoLocations wmsCargoLocations = baseService.get(id);
        if (BeanUtils.isEmpty(wmsCargoLocations)) {
            return CommonResult.error().message(I18nUtil.getMessage("WMS_7C6E9C1C", LocaleContextHolder.getLocale()));
        }
        // Clearing the id makes the following save write a new row instead of overwriting the
        // source.
        wmsCargoLocations.setId(null);
        // Each comma-separated property name is set to null on the copy. Example: ignoreFields
        // "code,depthCode" saves a copy with both of those properties null.
        if (StringUtil.isNotEmpty(ignoreFields.orElse(""))) {
            for (String field : ignoreFields.orElse("").split(",")) {
                BeanUtils.setProperty(wmsCargoLocations, field, null);
            }
        }
        // Plain save of the modified copy; no project or status checks are applied here.
        baseService.save(wmsCargoLocations);
        return CommonResult.ok().message(I18nUtil.getMessage("WMS_20A49536", LocaleContextHolder.getLocale()));
    }

    @GetMapping(value = "/updateData")
    @ApiOperation(value = "更新数据", httpMethod = "GET", notes = "更新数据")
    public CommonResult<String> updateData(@ApiParam(name = "ids", value = "主表信息对象主键", required = true) @RequestParam String ids,
                                           @ApiParam(name = "field", value = "要更新的字段", required = true) @RequestParam String field,
                                           @ApiParam(name = "value", value = "更新的值", required = true) @RequestParam Object value
    ) throws Exception {
        // The field must be the key column or a mapped column of the cargo location table,
        // compared ignoring case; otherwise Spring's Assert throws IllegalArgumentException and
        // nothing is updated.
        Assert.isTrue(isEntityColumn(field), "Unknown column: " + field);
        UpdateWrapper<WmsCargoLocations> update = new UpdateWrapper<>();
        // The column is set to the request value as received. Example: ids "a,b", field
        // "ENABLED_", value 0 sets that column on both rows.
        update.set(field, value);
        // Ids are split on commas and matched on the id_ column in one UPDATE.
        update.in("id_", Arrays.asList(ids.split(",")));
        baseService.update(update);
        return CommonResult.ok().message(I18nUtil.getMessage("WMS_33130F5C", LocaleContextHolder.getLocale()));
    }

    /**
     * 判断是否为库位表映射的列名
     */
    private boolean isEntityColumn(String column) {
        // Table metadata registered for the entity; null when the entity has no registered table
        // info.
        TableInfo tableInfo = TableInfoHelper.getTableInfo(WmsCargoLocations.class);
        // An empty column name, or missing table info, never counts as a column.
        if (tableInfo == null || StringUtil.isEmpty(column)) {
            return false;
        }
        // The primary key column is checked separately because it is not part of the field list.
        if (column.equalsIgnoreCase(tableInfo.getKeyColumn())) {
            return true;
        }
        // Only database column names match; a Java property name matches only if it is spelled the
        // same as its column.
        return tableInfo.getFieldList().stream().anyMatch(f -> column.equalsIgnoreCase(f.getColumn()));
    }

    @PostMapping(value = "exportByFilter", produces = {"application/json; charset=utf-8"})
    @ApiOperation(value = "根据QueryFilter导出数据", httpMethod = "POST", notes = "根据QueryFilter导出数据")
    public void exportByFilter(HttpServletResponse response,
                               @ApiParam(name = "ignoreFields", value = "忽略导出的字段", required = true) @RequestParam Optional<String> ignoreFields,
                               @ApiParam(name = "filter", value = "通用查询参数对象") @RequestBody QueryFilter<WmsCargoLocations> filter) throws Exception {
        // Export applies the same project restriction as query, so it never returns locations that
        // query would hide for the current project.
        addBaseQueryFilter(filter, false);
        // Every matching row is loaded, with no paging.
        List<WmsCargoLocations> queryData = baseService.queryNoPage(filter);
        // The import finds region and roadway by code, so the export fills in their codes and names.
        Map<String, WmsRegions> regions = wmsRegionsManager.list().stream().collect(Collectors.toMap(WmsRegions::getId, Function.identity()));
        // Both maps are built from the full region and roadway tables; Collectors.toMap throws
        // IllegalStateException if an id appears twice.
        Map<String, WmsRoadways> roadways = wmsRoadwaysManager.list().stream().collect(Collectors.toMap(WmsRoadways::getId, Function.identity()));
        // Locations whose region or roadway id is absent from the maps keep whatever code and name
        // fields they already had.
        for (WmsCargoLocations location : queryData) {
            Optional.ofNullable(regions.get(location.getRegionId())).ifPresent(r -> { location.setRegionCode(r.getRegionCode()); location.setRegionName(r.getRegionName()); });
            Optional.ofNullable(roadways.get(location.getRoadWayId())).ifPresent(r -> { location.setRoadWayCode(r.getCode()); location.setRoadWayName(r.getRoadWayName()); });
        }
        // The enriched entities are copied into export VOs by matching property names.
        List<WmsCargoLocationsExportVO> exportVOList = BeanUtil.copyToList(queryData, WmsCargoLocationsExportVO.class);
        // The file name pattern is filled with a 14-digit timestamp taken when the request runs.
        String filename = String.format(I18nUtil.getMessage("WMS_914813B9", LocaleContextHolder.getLocale()), LocalDateTime.now().format(DateTimeFormatter.ofPattern("yyyyMMddHHmmss")));
        // Column headers come from WmsCargoLocationsExcelVO, the same class importData reads, so
        // an exported file can be imported again.
        Workbook workbook = ExcelUtils.exportExcel(I18nUtil.getMessage("WMS_A9BB11A7", LocaleContextHolder.getLocale()), WmsCargoLocationsExcelVO.class, exportVOList);
        // The workbook is written straight to the HTTP response; the method returns nothing.
        ExcelUtil.downloadExcel(workbook, filename, response);
    }

    @PostMapping(value = "importData", produces = {"application/json; charset=utf-8"})
    @ApiOperation(value = "导入数据", httpMethod = "POST", notes = "导入数据")
    public CommonResult<String> importData(@ApiParam(name = "files", value = "上传的文件流") @RequestBody List<MultipartFile> file) throws Exception {
        // Only the first uploaded file is read; an empty list makes get(0) throw
        // IndexOutOfBoundsException.
        List<WmsCargoLocationsExcelVO> excelData = ExcelUtils.importExcel(file.get(0), WmsCargoLocationsExcelVO.class);
        // Rows are copied onto entities by matching property names.
        List<WmsCargoLocations> dataList = BeanUtil.copyToList(excelData, WmsCargoLocations.class);
        // The whole sheet goes to the manager in one saveOrUpdateBatch call.
        baseService.saveOrUpdateBatch(dataList);
        return new CommonResult<String>(true, I18nUtil.getMessage("WMS_B6D16A81", LocaleContextHolder.getLocale()));
    }

    @DeleteMapping("/deleteByIds")
    @ApiOperation(value = "根据id集合批量删除")
    public CommonResult<String> deleteByIds(@ApiParam(name = "ids", value = "实体集合") @RequestParam String ids) {
        // Comma-separated ids are handed to the manager's deleteByIds as one list.
        baseService.deleteByIds(Arrays.asList(ids.split(",")));
        return new CommonResult<>();
    }


    /**
     * maxCount defaults to 10 when absent; the last two manager arguments are always null from
     * this endpoint.
     */
    @GetMapping("/getSuggestByProject")
    @ApiOperation(value = "根据项目id获取推荐库位", httpMethod = "GET", notes = "根据项目id获取推荐库位")
    public List<WmsCargoLocations> getSuggestByProject(@ApiParam(name = "projectId", value = "项目id", required = true) @RequestParam(required = true) String projectId,
                                                       @ApiParam(name = "regionType", value = "库位类型（1：平库；2：立库；4：多穿库）") @RequestParam(required = false) Optional<Integer> regionType,
                                                       @ApiParam(name = "goodsId", value = "货物id", required = false) @RequestParam Optional<String> goodsId,
                                                       @ApiParam(name = "maxCount", value = "最大返回条数（不传最大为10）", required = false) @RequestParam Optional<Integer> maxCount,
                                                       @ApiParam(name = "lpnNo", value = "容器号", required = false) @RequestParam(value = "lpnNo", required = false) String lpnNo) throws Exception {
        //调用wmsCargoLocationsManager getSuggestByProject方法
        return baseService.getSuggestByProject(projectId, regionType.orElse(null), goodsId.orElse(null), maxCount.orElse(10), lpnNo, null, null);
    }

    @PostMapping("/getSuggestCargoLocations")
    @ApiOperation(value = "获取推荐库位", httpMethod = "POST", notes = "获取推荐库位")
    public List<WmsCargoLocations> getSuggestCargoLocations(@RequestBody SuggestLocationParam param) {
        // The request body is passed on unchanged; all selection rules live in the manager.
        return baseService.getSuggestCargoLocations(param);
    }

    @PostMapping("/listByStrategy")
    @ApiOperation(value = "根据库区类型获取项目有权限的库位（不管库位是否是载货状态）", httpMethod = "POST", notes = "根据库区类型获取项目有权限的库位（不管库位是否是载货状态）")
    public List<WmsCargoLocations> listByStrategy(@RequestBody LocationQueryVO locationQueryVO) throws Exception {
        // Unlike queryFree, load status is not filtered here, per the endpoint description.
        return baseService.listByStrategy(locationQueryVO);
    }

    @GetMapping("/updateUsageStatus")
    @ApiOperation("更新库位使用状态")
    public CommonResult<String> updateUsageStatus(@RequestParam("code") String code, @RequestParam("usageStatus") String usageStatus) {
        // The code string is turned into the status enum before any update, so the conversion in
        // fromCode runs first.
        CargoLocationsStatus.UsageStatus status = CargoLocationsStatus.UsageStatus.fromCode(usageStatus);
        baseService.updateUsageStatus(code, status);
        return new CommonResult<>(true, I18nUtil.getMessage("WMS_55AA6366", LocaleContextHolder.getLocale()));
    }

    @GetMapping("/updateUsageStatusById")
    @ApiOperation("更新库位使用状态")
    public CommonResult<String> updateUsageStatusById(@RequestParam("id") String id, @RequestParam("usageStatus") String usageStatus) {
        // Same conversion as updateUsageStatus, but the location is addressed by id instead of
        // code.
        CargoLocationsStatus.UsageStatus status = CargoLocationsStatus.UsageStatus.fromCode(usageStatus);
        baseService.updateUsageStatusById(id, status);
        return new CommonResult<>(true, I18nUtil.getMessage("WMS_55AA6366", LocaleContextHolder.getLocale()));
    }

    @PostMapping("/updateLocationState")
    @ApiOperation(value = "更新库位状态", httpMethod = "GET", notes = "更新库位状态")
    public CommonResult<String> updateLocationState(@RequestBody UpdateCargoLocationStatueVo param) {
        // The whole change is described by the request body; this endpoint only returns the fixed
        // success message.
        baseService.updateLocationState(param);
        return CommonResult.ok().message(I18nUtil.getMessage("WMS_90122FA4", LocaleContextHolder.getLocale()));
    }

    /**
     * maxCount defaults to 1000 when absent; optional region type, region id and roadway id become
     * null before the manager call.
     */
    @GetMapping("/getSuggestByFree")
    @ApiOperation(value = "获取推荐空闲库位（容器入库使用）", httpMethod = "GET", notes = "获取推荐空闲库位（容器入库使用）")
    public List<WmsCargoLocations> getSuggestByFree(@ApiParam(name = "regionType", value = "库位类型（1：平库；2：立库；4：多穿库）") @RequestParam(required = false) Optional<Integer> regionType,
                                                    @ApiParam(name = "regionId", value = "区域id", required = false) @RequestParam Optional<String> regionId,
                                                    @ApiParam(name = "maxCount", value = "最大返回条数（不传最大为1000）", required = false) @RequestParam Optional<Integer> maxCount,
                                                    @ApiParam(name = "lpnNo", value = "容器号", required = false) @RequestParam(value = "lpnNo", required = false) String lpnNo,
                                                    @ApiParam(name = "roadWayId", value = "巷道id", required = false) @RequestParam Optional<String> roadWayId
    ) throws Exception {
        //调用wmsCargoLocationsManager getSuggestByFree方法
        return baseService.getSuggestByFree(regionType.orElse(null), regionId.orElse(null), maxCount.orElse(1000), lpnNo, roadWayId.orElse(null));
    }

    /**
     * 取得相同depthCode的库位列表
     */
    @GetMapping("/querySameDepthCodeByCode")
    @ApiOperation(value = "取得相同depthCode的库位列表", httpMethod = "GET", notes = "取得相同depthCode的库位列表（主要用于判断是否双深位）")
    public List<WmsCargoLocations> querySameDepthCodeByCode(@RequestParam String code) {
        // Passes the code straight to the manager; the returned list is what double-depth checks
        // use.
        return baseService.querySameDepthCodeByCode(code);
    }

    @GetMapping("/getRegionType")
    @ApiOperation(value = "根据库位编码获取库位类型", httpMethod = "GET", notes = "根据库位编码获取库位类型")
    public CommonResult<Integer> getRegionType(@ApiParam(name = "locationCode", value = "库位编码", required = true) @RequestParam(required = true) String locationCode) throws Exception {
        // The region type of the location is returned inside a CommonResult.
        Integer regionType = baseService.getRegionType(locationCode);
        return CommonResult.ok().value(regionType);
    }

    @PostMapping("/queryByCodes")
    @ApiOperation(value = "根据库位编码查询库位信息", httpMethod = "POST", notes = "根据库位编码查询库位信息")
    public CommonResult<List<WmsCargoLocations>> queryByCodes(@RequestBody List<String> codes) {
        // Unlike getByCodes, the codes arrive as a JSON list, so no comma splitting takes place.
        return CommonResult.ok().value(baseService.queryByCodes(codes));
    }


    /**
     * 随机获取一个平库库位
     */
    @GetMapping("/getAnyOne")
    @ApiOperation(value = "随机获取一个平库库位", httpMethod = "GET", notes = "随机获取一个平库库位")
    public CommonResult<WmsCargoLocations> getAnyOne(@RequestParam("whcenterId")String whcenterId,
                                                     @RequestParam("regionType") Integer regionType) {
        // Both center id and region type are required request parameters.
        WmsCargoLocations val = baseService.getAnyOne(whcenterId,regionType);
        return CommonResult.ok().value(val);
    }

    @GetMapping("/checkAuth")
    public boolean checkAuth(@RequestParam("projectId")String projectId,
                             @RequestParam("locationCode")String locationCode){
        // Returns a bare boolean, not a CommonResult like most endpoints here.
        return baseService.checkAuth(projectId,locationCode);
    }
    /**
     * 随机获取一个双伸位移库的目标库位
     */
    @GetMapping("/getDepthMoveLocation")
    @ApiOperation(value = "随机获取一个双伸位移库的目标库位", httpMethod = "GET", notes = "随机获取一个双伸位移库的目标库位")
    public CommonResult<WmsCargoLocations> getDepthMoveLocation(@ApiParam(name = "locationCode", value = "原库位编码", required = true) @RequestParam("locationCode") String locationCode) {
        // The original location code is the only input; target choice lives in the manager.
        WmsCargoLocations val = baseService.getDepthMoveLocation(locationCode);
        return CommonResult.ok().value(val);
    }

    @GetMapping("/checkNeedMoveByCode")
    @ApiOperation(value = "根据库位编码判断当前库位操作是否需要移库（双升位）", httpMethod = "GET", notes = "根据库位编码判断当前库位操作是否需要移库（双升位）")
    public CommonResult<CheckNeedMoveResultVo> checkNeedMoveByCode(@ApiParam(name = "locationCode", value = "库位编码", required = true) @RequestParam(required = true) String locationCode) throws Exception {
        // The manager's CheckNeedMoveResultVo is wrapped unchanged.
        CheckNeedMoveResultVo val = baseService.checkNeedMoveByCode(locationCode);
        return CommonResult.ok().value(val);
    }

    @GetMapping("/checkLocationTypeAndContainer")
    @ApiOperation(value = "校验出库任务是否外伸位出货、内伸位有货被挡且内伸位库位是虚拟库位或容器被禁用情况", httpMethod = "GET", notes = "校验出库任务是否外伸位出货、内伸位有货被挡且内伸位库位是虚拟库位或容器被禁用情况")
    public CommonResult<String> checkLocationTypeAndContainer(@ApiParam(name = "locationCode", value = "库位编码", required = true) @RequestParam(required = true) String locationCode) throws Exception {
        // The manager builds the CommonResult itself, so its success flag and message go to the
        // caller as they are.
        return baseService.checkLocationTypeAndContainer(locationCode);
    }

    @PostMapping(value = "/queryByDepthCodes")
    @ApiOperation(value = "根据编码获取库位表数据详情", httpMethod = "POST", notes = "根据编码获取库位表数据详情")
    public List<WmsCargoLocations> queryByDepthCodes(@RequestBody List<String> depthCodes) throws Exception {
        // An empty or missing list returns at once, so no query with an empty IN list is built.
        if (BeanUtils.isEmpty(depthCodes)) {
            return new ArrayList<>();
        }
        // Locations whose depth code is in the given list.
        return baseService.list(new LambdaQueryWrapper<WmsCargoLocations>().in(WmsCargoLocations::getDepthCode, depthCodes));
    }

    @PostMapping("/suggestCanUseCargoLocations")
    @ApiOperation(value = "判断推送库位是否可用，返回可用库位", httpMethod = "POST", notes = "判断推送库位是否可用，返回可用库位")
    public List<WmsCargoLocations> suggestCanUseCargoLocations(@RequestBody List<WmsCargoLocations> cargoList) {
        // Filters the pushed list down to usable locations inside the manager.
        return baseService.suggestCanUseCargoLocations(cargoList);
    }


    @PostMapping("/releaseOutDepthLocation")
    @ApiOperation(value = "释放外伸位状态", httpMethod = "POST", notes = "释放外伸位状态")
    public void releaseOutDepthLocation(@RequestParam("locationCode") String locationCode) {
        // Returns void, so the caller gets no result body.
        baseService.releaseOutDepthLocation(locationCode);
    }

    @GetMapping("/getCargoTree")
    @ApiOperation(value = "查询库位表树结构", httpMethod = "GET", notes = "查询库位表树结构")
    public Set<CargoTreeVo> getCargoTree() {
        // The tree is returned as a Set.
        return baseService.getCargoTree();
    }

    @PostMapping("/submitCargoLocationCheck")
    @ApiOperation(value = "提交库位盘点", httpMethod = "POST", notes = "提交库位盘点")
    public CommonResult<String> submitCargoLocationCheck(@RequestBody CargoLocationCheckParam param) {
        // Returns a fixed success message; failures surface as exceptions from the manager.
        baseService.submitCargoLocationCheck(param);
        return CommonResult.ok().message(I18nUtil.getMessage("WMS_23B62E9C", LocaleContextHolder.getLocale()));
    }

    @GetMapping("/queryCheckColumns")
    @ApiOperation(value = "取得盘点的列", httpMethod = "GET", notes = "取得盘点的列")
    public CommonResult<List<CargoTreeVo.ColumnTreeVo>> queryCheckColumns(@Param("roadWayId") String roadWayId, @Param("layerNum") Integer layerNum, @Param("floorNum") Integer floorNum) {
        List<CargoTreeVo.ColumnTreeVo> columns = baseService.queryCheckColumns(roadWayId, layerNum, floorNum);
        return CommonResult.ok().value(columns);
    }

    @PostMapping("/getLocationByLpnNos")
    @ApiOperation(value = "获取容器对应库位", httpMethod = "POST", notes = "获取容器对应库位")
    public CommonResult<Map<String, WmsCargoLocations>> getLocationByLpnNos(@RequestBody List<String> lpnNos) {
        // Holds only container codes that resolve to an existing location; other codes are left
        // out.
        Map<String, WmsCargoLocations> lpnNoLocationMap = new HashMap<>();
        // An empty code list is rejected up front through Spring's Assert.
        Assert.isTrue(BeanUtils.isNotEmpty(lpnNos), I18nUtil.getMessage("WMS_DB73E26B", LocaleContextHolder.getLocale()));
        // Duplicate codes are removed from the request list itself before the IN query.
        BeanUtils.removeDuplicate(lpnNos);
        List<WmsContainers> list = wmsContainersManager.list(new LambdaQueryWrapper<WmsContainers>().in(WmsContainers::getCode, lpnNos));
        if (BeanUtils.isNotEmpty(list)) {
            // Containers without a location id are skipped; Collectors.toMap throws
            // IllegalStateException if two containers share a code.
            Map<String, String> lpnNoLocationIdMap = list.stream().filter(e -> StringUtil.isNotEmpty(e.getCargoLocationId())).collect(Collectors.toMap(WmsContainers::getCode, WmsContainers::getCargoLocationId));
            if (BeanUtils.isNotEmpty(lpnNoLocationIdMap)) {
                Set<String> locationIds = list.stream().filter(e -> StringUtil.isNotEmpty(e.getCargoLocationId())).map(WmsContainers::getCargoLocationId).collect(Collectors.toSet());
                Assert.isTrue(BeanUtils.isNotEmpty(locationIds), String.format(I18nUtil.getMessage("WMS_B0489992", LocaleContextHolder.getLocale()), String.join(",", lpnNos)));
                // One query loads all referenced locations at once.
                List<WmsCargoLocations> locations = baseService.list(new LambdaQueryWrapper<WmsCargoLocations>().in(WmsCargoLocations::getId, locationIds));
                Map<String, WmsCargoLocations> locationIdLocationMap = locations.stream().collect(Collectors.toMap(WmsCargoLocations::getId, e -> e));
                // Codes whose location id has no location row are left out. Example: C1 in L1, C2
                // with no location, C3 not found gives {C1: location L1}.
                lpnNoLocationIdMap.forEach((k, v) -> {
                    if (locationIdLocationMap.containsKey(v)) {
                        lpnNoLocationMap.put(k, locationIdLocationMap.get(v));
                    }
                });
            }
        }
        // An empty map is returned when no container had a location.
        return CommonResult.ok().value(lpnNoLocationMap);
    }

    @GetMapping("/queryCargoLocationDetil")
    @ApiOperation(value = "库位孪生页面数据查询", httpMethod = "GET", notes = "库位孪生页面数据查询")
    public List<CargoLocationDetailVO> queryCargoLocationDetail(@RequestParam(value = "roadWayNum", required = false) String roadWayNum,
                                                                      @RequestParam(value = "floorNum", required = false) String floorNum,
                                                                      @RequestParam(value = "layerNum", required = false) String layerNum,
                                                                      @RequestParam(value = "id", required = false) String id) {
        // All four filters are optional and passed as strings; how absent ones are treated is up
        // to the manager.
        return baseService.queryCargoLocationDetail(roadWayNum, floorNum, layerNum, id);
    }


    @GetMapping("/queryRoadWayAndFloorNum")
    @ApiOperation(value = "查询巷道和排", httpMethod = "GET", notes = "查询巷道和排")
    public CommonResult<List<RoadWayAndFloorNumVO>> queryRoadWayAndFloorNum() {
        // Roadway and row pairs as the manager returns them.
        return CommonResult.ok().value(baseService.queryRoadWayAndFloorNum());
    }

    @GetMapping(value = "/getCacheCargoLocationByAttributes")
    @ApiOperation(value = "查询指定库位属性的库位(缓存区库位)", httpMethod = "GET", notes = "查询指定库位属性的库位(缓存区库位)")
    public CommonResult<WmsCargoLocations> getCacheCargoLocationByAttributes(@RequestParam("locationAttributes") String locationAttributes) {
        // At most one location is returned for the given attribute value.
        return CommonResult.ok().value(baseService.getCacheCargoLocationByAttributes(locationAttributes));
    }

    /**
     * 创建移位任务。
     *
     * @param locationCode 库位编码
     * @return 返回创建移位任务的结果
     */
    @GetMapping("createMovePositionTask")
    @ApiOperation(value = "创建移位任务", httpMethod = "GET", notes = "创建移位任务")
    public CommonResult<CameraTaskVO> createMovePositionTask(@ApiParam("locationCode") @RequestParam("locationCode") String locationCode) {
        // The task VO from the manager is wrapped with CommonResult.success rather than
        // ok().value.
        return CommonResult.success(baseService.createMovePositionTask(locationCode));
    }

    @PostMapping(value = "importLocationsGoodsData", produces = {"application/json; charset=utf-8"})
    @ApiOperation(value = "导入库位关联物料数据", httpMethod = "POST", notes = "导入库位关联物料数据")
    public CommonResult<String> importLocationsGoodsData(@ApiParam(name = "files", value = "上传的文件流") @RequestBody List<MultipartFile> file) throws Exception {
        // Only the first uploaded file is read; row handling and the result message come from the
        // manager.
        List<WmsLocationsGoodsExcelVO> excelData = ExcelUtils.importExcel(file.get(0), WmsLocationsGoodsExcelVO.class);
        return baseService.importLocationsGoodsData(excelData);
    }

    @PostMapping(value = "locationRelationGoods", produces = {"application/json; charset=utf-8"})
    @ApiOperation(value = "库位关联物料", httpMethod = "POST", notes = "库位关联物料")
    public CommonResult<String> locationRelationGoods(@ApiParam(name = "addLocationsGoodsVO", value = "库位关联物料参数对象") @RequestBody WmsAddLocationsGoodsVO addLocationsGoodsVO) throws Exception {
        // The manager builds the returned CommonResult.
        return baseService.locationRelationGoods(addLocationsGoodsVO);
    }

}
