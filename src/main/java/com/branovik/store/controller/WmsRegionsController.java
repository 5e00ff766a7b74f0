/*
 * Exposes REST endpoints under /wmsRegions/v1/ for region records, handing storage to the
 * inherited baseService, a WmsRegionsManager. The injected WmsContext scopes paged queries and
 * exports to the current warehouse center. Lookups by project or owner first use
 * WmsProjectOwnerManager to turn an owner into project ids, then WmsProjectCargoLocationsManager
 * to turn those projects into region ids. Spreadsheet export and import convert between WmsRegions
 * and WmsRegionsExcelVO with Hutool's BeanUtil.copyToList. User-facing messages are resolved by
 * key through I18nUtil for the request's locale.
 */
package com.branovik.store.controller;

import cn.hutool.core.bean.BeanUtil;

import com.baomidou.mybatisplus.core.conditions.query.LambdaQueryWrapper;
import com.baomidou.mybatisplus.core.conditions.update.UpdateWrapper;
import com.branovik.base.annotation.ApiGroup;
import com.branovik.base.annotation.ResourcePermissionCheck;
import com.branovik.base.context.WmsContext;
import com.branovik.base.controller.BaseController;
import com.branovik.base.i18n.I18nUtil;
import com.branovik.base.model.CommonResult;
import com.branovik.base.query.FieldRelation;
import com.branovik.base.query.PageList;
import com.branovik.base.query.QueryFilter;
import com.branovik.base.query.QueryOP;
import com.branovik.base.util.BeanUtils;
import com.branovik.base.util.QueryFilterOrderUtil;
import com.branovik.base.util.StringUtil;
import com.branovik.store.manager.WmsProjectCargoLocationsManager;
import com.branovik.store.manager.WmsProjectOwnerManager;
import com.branovik.store.manager.WmsRegionsManager;
import com.branovik.store.model.WmsProjectCargoLocations;
import com.branovik.store.model.WmsProjectOwner;
import com.branovik.store.model.WmsRegions;
import com.branovik.store.vo.WmsRegionsExcelVO;

import io.swagger.annotations.Api;
import io.swagger.annotations.ApiOperation;
import io.swagger.annotations.ApiParam;

import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Optional;
import java.util.Set;
import java.util.stream.Collectors;

import javax.annotation.Resource;
import javax.servlet.http.HttpServletResponse;

import org.apache.poi.ss.usermodel.Workbook;
import org.springframework.context.i18n.LocaleContextHolder;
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
 * <p>
 * 区域管理(WmsRegions)控制器
 * </p>
 *
 */
@RestController
@RequestMapping("/wmsRegions/v1/")
@Api(tags = {"区域管理"})
@ApiGroup(group = "group_store")
public class WmsRegionsController extends BaseController<WmsRegionsManager, WmsRegions> {
    // Supplies the current warehouse center id; query and exportByFilter call it with false and
    // still add a center condition when it comes back empty.
    @Resource
    WmsContext wmsContext;
    // Maps project ids to the region ids of their cargo locations, used only by getEnableList.
    @Resource
    WmsProjectCargoLocationsManager wmsProjectCargoLocationsManager;

    // Resolves an owner to its linked projects when getEnableList gets an ownerId but no
    // projectId.
    @Resource
    WmsProjectOwnerManager wmsProjectOwnerManager;

    /**
     * 公共查询方法，分页
     *
     * @param queryFilter 通用查询参数对象封装对象
     */
    @ApiOperation("分页查询结果")
    @ResourcePermissionCheck
    @PostMapping(value = "/query", produces = "application/json; charset=utf-8")
    public PageList<WmsRegions> query(@ApiParam(name = "queryFilter", value = "分页查询信息") @RequestBody QueryFilter<WmsRegions> queryFilter) {
        //排序
        QueryFilterOrderUtil.addQueryOrderIdField(queryFilter);
        // Both branches add the WHCENTER_ID_ condition under the "auth" group, so this query never
        // runs without it; with no current center the condition compares against an empty value.
        String currentWhcenterId = wmsContext.getCurrentWhcenterId(false);
        if (StringUtil.isNotEmpty(currentWhcenterId)) {
            queryFilter.addFilter("WHCENTER_ID_", currentWhcenterId, QueryOP.EQUAL, FieldRelation.AND, "auth");
        } else {
            queryFilter.addFilter("WHCENTER_ID_", "", QueryOP.EQUAL, FieldRelation.AND, "auth");
        }
        return baseService.query(queryFilter);
    }

    @ApiOperation(value = "获取区域列表数据（有效）", httpMethod = "GET", notes = "获取区域表数据（有效）")
    @GetMapping(value = "/getEnableList")
    public List<WmsRegions> getEnableList(@ApiParam(name = "projectId", value = "项目id") @RequestParam(required = false) Optional<String> projectId,
                                          @ApiParam(name = "ownerId", value = "货主id") @RequestParam(required = false) Optional<String> ownerId,
                                          @ApiParam(name = "regionType", value = "区域类型", required = true) @RequestParam(required = false) Optional<Integer> regionType) throws Exception {
        // Only enabled regions are listed; the type, project and owner conditions below can only
        // narrow this set.
        LambdaQueryWrapper<WmsRegions> wrapper = new LambdaQueryWrapper<>();
        wrapper.eq(WmsRegions::getEnabled, WmsRegions.STATUS_ENABLED);
        Integer typeStr = regionType.orElse(null);
        // With no regionType parameter, regions of every type are returned.
        if (BeanUtils.isNotEmpty(typeStr)) {
            wrapper.eq(WmsRegions::getRegionType, typeStr);
        }
        List<String> projectIds = new ArrayList<>();
        String projectIdStr = projectId.orElse(null);
        String ownerIdStr = ownerId.orElse(null);
        // projectId takes precedence, and the owner is consulted only when no project is given.
        // For example, ownerId O1 linked to projects P1 and P2 yields projectIds [P1, P2].
        if (StringUtil.isEmpty(projectIdStr) && StringUtil.isNotEmpty(ownerIdStr)) {
            List<WmsProjectOwner> byOwnerId = wmsProjectOwnerManager.getByOwnerId(ownerIdStr);
            if (BeanUtils.isNotEmpty(byOwnerId)) {
                projectIds = byOwnerId.stream().map(WmsProjectOwner::getProjectId).collect(Collectors.toList());
            }
        } else if (StringUtil.isNotEmpty(projectIdStr)) {
            projectIds.add(projectIdStr);
        }
        if (BeanUtils.isNotEmpty(projectIds)) {
            // One project can be reached through several owner links, so duplicates are removed
            // before the IN list is built.
            BeanUtils.removeDuplicate(projectIds);
            List<WmsProjectCargoLocations> list = wmsProjectCargoLocationsManager.list(new LambdaQueryWrapper<WmsProjectCargoLocations>()
                    .in(WmsProjectCargoLocations::getProjectId, projectIds));
            // If the projects have no cargo locations, no id condition is added and every enabled
            // region matching the type filter is returned.
            if (BeanUtils.isNotEmpty(list)) {
                // A set collapses regions shared by several locations; locations in R1, R1 and R2
                // give the id list [R1, R2].
                Set<String> regionIds = list.stream().map(WmsProjectCargoLocations::getRegionId).collect(Collectors.toSet());
                wrapper.in(WmsRegions::getId, new ArrayList<>(regionIds));
            }
        }
        // Newest regions come first.
        wrapper.orderByDesc(WmsRegions::getCreateTime);
        return baseService.list(wrapper);
    }

    @ApiOperation(value = "根据id获取区域管理数据详情", httpMethod = "GET", notes = "根据id获取区域管理数据详情")
    @GetMapping(value = "/getDetail")
    public CommonResult<WmsRegions> getDetail(@ApiParam(name = "id", value = "业务对象主键", required = true) @RequestParam(required = true) String id) throws Exception {
        return CommonResult.ok().value(baseService.getDetail(id));
    }

    @ApiOperation(value = "新增,更新区域管理数据", httpMethod = "POST", notes = "新增,更新区域管理数据")
    @PostMapping(value = "/save")
    public CommonResult<String> save(@ApiParam(name = "WmsRegions", value = "区域管理对象", required = true) @RequestBody WmsRegions wmsRegions) throws Exception {
        // The message is chosen before createOrUpdate runs, so it reflects the incoming record: an
        // empty id selects the creation text WMS_5D6A3B84, any other id the update text
        // WMS_FD8BDDD9.
        String msg = StringUtil.isEmpty(wmsRegions.getId()) ? I18nUtil.getMessage("WMS_5D6A3B84", LocaleContextHolder.getLocale()) : I18nUtil.getMessage("WMS_FD8BDDD9", LocaleContextHolder.getLocale());
        baseService.createOrUpdate(wmsRegions);
        return CommonResult.ok().message(msg);
    }

    @ApiOperation(value = "复制一条数据", httpMethod = "GET", notes = "复制一条数据")
    @GetMapping(value = "/copy")
    public CommonResult<String> save(@ApiParam(name = "id", value = "区域管理对象主键", required = true) @RequestParam String id, @ApiParam(name = "ignoreFields", value = "忽略的字段", required = true) @RequestParam Optional<String> ignoreFields) throws Exception {
        // This copy endpoint is an overload of save reached through GET /copy; an unknown source
        // id returns an error result rather than throwing.
        WmsRegions wmsRegions = baseService.get(id);
        if (BeanUtils.isEmpty(wmsRegions)) return CommonResult.error().message(I18nUtil.getMessage("WMS_7C6E9C1C", LocaleContextHolder.getLocale()));
        // Clearing the id keeps the copy from carrying the source record's key into save.
        wmsRegions.setId(null);
        if (StringUtil.isNotEmpty(ignoreFields.orElse(""))) {
            // ignoreFields is a comma-separated list of property names, used as given without
            // trimming; for example, "regionCode,regionName" nulls both properties on the copy
            // before it is saved.
            String[] fields = ignoreFields.orElse("").split(",");
            for (String field : fields) {
                //利用反射，动态设置该属性的值为空
                BeanUtils.setProperty(wmsRegions, field, null);
            }
        }
        baseService.save(wmsRegions);
        return CommonResult.ok().message(I18nUtil.getMessage("WMS_20A49536", LocaleContextHolder.getLocale()));
    }

    @ApiOperation(value = "更新数据", httpMethod = "GET", notes = "更新数据")
    @GetMapping(value = "/updateData")
    public CommonResult<String> updateData(@ApiParam(name = "ids", value = "主表信息对象主键", required = true) @RequestParam String ids, @ApiParam(name = "field", value = "要更新的字段", required = true) @RequestParam String field, @ApiParam(name = "value", value = "更新的值", required = true) @RequestParam Object value) throws Exception {
        // 列名直接拼入SQL，只允许合法的标识符
        if (!field.matches("[A-Za-z_][A-Za-z0-9_]*")) {
            // Input outside the pattern, such as "a b" or "1col", is rejected before any wrapper
            // is built, while "REGION_NAME_" passes.
            return CommonResult.error().message("Invalid field");
        }
        UpdateWrapper<WmsRegions> update = new UpdateWrapper<>();
        // field is a column name and not a property name, and value is set exactly as received.
        // Every id in the comma-separated ids gets the same value, so ids "a,b" updates rows a and
        // b.
        update.set(field, value);
        update.in("id_", Arrays.asList(ids.split(",")));
        baseService.update(update);
        return CommonResult.ok().message(I18nUtil.getMessage("WMS_33130F5C", LocaleContextHolder.getLocale()));
    }

    @ApiOperation(value = "根据QueryFilter导出数据", httpMethod = "POST", notes = "根据QueryFilter导出数据")
    @PostMapping(value = "exportByFilter", produces = "application/json; charset=utf-8")
    public void exportByFilter(HttpServletResponse response, @ApiParam(name = "ignoreFields", value = "忽略导出的字段", required = true) @RequestParam Optional<String> ignoreFields, @ApiParam(name = "filter", value = "通用查询参数对象") @RequestBody QueryFilter<WmsRegions> filter) throws Exception {
        // Adds the same center condition as query, so an export covers the rows the paged view
        // would show.
        String currentWhcenterId = wmsContext.getCurrentWhcenterId(false);
        if (StringUtil.isNotEmpty(currentWhcenterId)) {
            filter.addFilter("WHCENTER_ID_", currentWhcenterId, QueryOP.EQUAL, FieldRelation.AND, "auth");
        } else {
            filter.addFilter("WHCENTER_ID_", "", QueryOP.EQUAL, FieldRelation.AND, "auth");
        }
        // queryNoPage returns every matching row rather than one page, so the export size depends
        // only on the filter.
        List<WmsRegions> queryData = baseService.queryNoPage(filter);
        List<WmsRegionsExcelVO> exportVOList = BeanUtil.copyToList(queryData, WmsRegionsExcelVO.class);
        // The localized name pattern receives a 14-digit yyyyMMddHHmmss timestamp, which keeps
        // repeated exports apart down to the second.
        String filename = String.format(I18nUtil.getMessage("WMS_510F6F97", LocaleContextHolder.getLocale()), LocalDateTime.now().format(DateTimeFormatter.ofPattern("yyyyMMddHHmmss")));
        // The sheet title comes from WMS_CFC4057A, and the columns come from WmsRegionsExcelVO.
        Workbook workbook = ExcelUtils.exportExcel(I18nUtil.getMessage("WMS_CFC4057A", LocaleContextHolder.getLocale()), WmsRegionsExcelVO.class, exportVOList);
        ExcelUtil.downloadExcel(workbook, filename, response);
    }

    @ApiOperation(value = "导入数据", httpMethod = "POST", notes = "导入数据")
    @PostMapping(value = "importData", produces = "application/json; charset=utf-8")
    public CommonResult<String> importData(@ApiParam(name = "files", value = "上传的文件流") @RequestBody List<MultipartFile> file) throws Exception {
        // Only the first uploaded file is read and any others are ignored; an empty list fails at
        // get(0).
        List<WmsRegionsExcelVO> excelData = ExcelUtils.importExcel(file.get(0), WmsRegionsExcelVO.class);
        List<WmsRegions> regionsList = BeanUtil.copyToList(excelData, WmsRegions.class);
        // Rows go to saveOrUpdateBatch exactly as copied from the sheet, and no warehouse center
        // condition is applied here.
        baseService.saveOrUpdateBatch(regionsList);
        return new CommonResult<>(true, I18nUtil.getMessage("WMS_B6D16A81", LocaleContextHolder.getLocale()));
    }

    @ApiOperation("根据id集合批量删除")
    @DeleteMapping("/deleteByIds")
    public CommonResult<String> deleteByIds(@ApiParam(name = "ids", value = "实体集合") @RequestParam String ids) {
        // ids is a comma-separated string, so "a,b" deletes two records; the response is a default
        // CommonResult with no message.
        baseService.deleteByIds(Arrays.asList(ids.split(",")));
        return new CommonResult<>();
    }

    @ApiOperation(value = "根据id获取区域管理数据", httpMethod = "POST", notes = "根据id获取区域管理数据")
    @PostMapping(value = "/getByIds")
    public CommonResult<List<WmsRegions>> getByIds(@ApiParam(name = "ids", value = "库区id", required = true) @RequestBody(required = true) List<String> ids) throws Exception {
        List<WmsRegions> list = new ArrayList<WmsRegions>();
        // An empty or missing id list returns an empty list without querying.
        if (BeanUtils.isNotEmpty(ids)) {
            list = baseService.list(new LambdaQueryWrapper<WmsRegions>().in(WmsRegions::getId, ids));
        }
        return CommonResult.ok().value(list);
    }

    @ApiOperation(value = "导入agv数据", httpMethod = "POST", notes = "导入agv数据")
    @PostMapping(value = "importRegionData", produces = "application/json; charset=utf-8")
    public CommonResult<String> importAgvRegionData(@ApiParam(name = "files", value = "上传的文件流") @RequestBody List<MultipartFile> file) throws Exception {
        // The whole upload list is passed on, and parsing and saving happen in the manager.
        baseService.importAgvRegionData(file);
        return new CommonResult<>(true, I18nUtil.getMessage("WMS_B6D16A81", LocaleContextHolder.getLocale()));
    }

    @ApiOperation(value = "获取下一个目标库区", httpMethod = "GET", notes = "获取下一个目标库区")
    @GetMapping(value = "/findNextTargetArea")
    public CommonResult<String> findNextTargetArea(@ApiParam(name = "id", value = "业务对象主键", required = true) @RequestParam(required = true) String id) throws Exception {
        // The manager computes the next target area for the given region id, and its string is
        // returned as the result value.
        return CommonResult.ok().value(baseService.findNextTargetArea(id));
    }

    @ApiOperation(value = "根据code获取区域管理数据详情", httpMethod = "GET", notes = "根据code获取区域管理数据详情")
    @GetMapping(value = "/getByCode")
    public CommonResult<WmsRegions> getByCode(@ApiParam(name = "code", value = "业务对象主键", required = true) @RequestParam(required = true) String code) throws Exception {
        // Despite the parameter description, the value is matched as a region code by the manager.
        return CommonResult.ok().value(baseService.getByCode(code));
    }

    @ApiOperation(value = "根据codes获取区域数据", httpMethod = "POST", notes = "根据codes获取区域数据")
    @PostMapping(value = "/listByCodes")
    public CommonResult<List<WmsRegions>> listByCodes(@ApiParam(name = "codes", value = "区域code集合", required = true) @RequestBody List<String> codes) throws Exception {
        List<WmsRegions> list = new ArrayList<WmsRegions>();
        // As in getByIds, an empty code list skips the query and returns an empty list.
        if (BeanUtils.isNotEmpty(codes)) {
            list = baseService.list(new LambdaQueryWrapper<WmsRegions>().in(WmsRegions::getRegionCode, codes));
        }
        return CommonResult.ok().value(list);
    }

    /**
     * 根据库区类型和楼层获取库区列表
     */
    @ApiOperation(value = "根据库区类型和楼层获取库区列表", httpMethod = "GET", notes = "根据库区类型和楼层获取库区列表")
    @GetMapping(value = "/listByRegionTypeAndFloor")
    public CommonResult<List<WmsRegions>> listByRegionTypeAndFloor(@RequestParam("regionType") Integer regionType, @RequestParam("floor") Integer floor) {
        // Both parameters are required, and the filtering by type and floor is done entirely in
        // the manager.
        List<WmsRegions> list = baseService.listByRegionTypeAndFloor(regionType, floor);
        return CommonResult.ok().value(list);
    }

    @ApiOperation(value = "获取库区列表", httpMethod = "POST", notes = "获取库区列表")
    @PostMapping(value = "/listByIds")
    public CommonResult<List<WmsRegions>> listByIds(@RequestBody List<String> ids) {
        // Unlike getByIds, this passes the list straight to listByIds with no empty check.
        return CommonResult.ok().value(baseService.listByIds(ids));
    }
}
