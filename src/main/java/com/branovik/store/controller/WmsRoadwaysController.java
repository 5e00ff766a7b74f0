/*
 * REST endpoints for roadway records, each delegating to the inherited baseService (a
 * WmsRoadwaysManager) and returning either a CommonResult or a page. The list and export endpoints
 * both ask WmsRegionsManager for the current user's authorised region ids and restrict results to
 * those regions. The export fills each roadway's region code and name from the full region list
 * before converting rows to WmsRoadwaysExcelVO. The import reverses this, copying spreadsheet rows
 * back into WmsRoadways and saving them in one batch. User-facing messages come from I18nUtil keys
 * resolved for the request locale.
 */
package com.branovik.store.controller;

import cn.hutool.core.bean.BeanUtil;

import com.baomidou.mybatisplus.core.conditions.query.LambdaQueryWrapper;
import com.baomidou.mybatisplus.core.conditions.update.UpdateWrapper;
import com.branovik.base.annotation.ApiGroup;
import com.branovik.base.annotation.ResourcePermissionCheck;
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
import com.branovik.store.manager.WmsRegionsManager;
import com.branovik.store.manager.WmsRoadwaysManager;
import com.branovik.store.model.WmsRegions;
import com.branovik.store.model.WmsRoadways;
import com.branovik.store.vo.SuggestRoadwaysParam;
import com.branovik.store.vo.WmsRoadwaysExcelVO;

import io.swagger.annotations.Api;
import io.swagger.annotations.ApiOperation;
import io.swagger.annotations.ApiParam;

import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.function.Function;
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
 * 巷道管理
 *
 */
@RestController
@RequestMapping("/wmsRoadways/v1/")
@Api(tags = "巷道管理")
@ApiGroup(group = "group_store")
public class WmsRoadwaysController extends BaseController<WmsRoadwaysManager,WmsRoadways> {
    /**
     * Used only to fetch the user's authorised region ids and, during export, the full region
     * list.
     */
    @Resource
    WmsRegionsManager wmsRegionsManager;

    /**
     * 分页查询列表数据
     *
     * @param queryFilter 分页查询信息
     */
    @PostMapping(value = "/query", produces = {"application/json; charset=utf-8"})
    @ApiOperation(value = "分页查询结果")
    @ResourcePermissionCheck
    public PageList<WmsRoadways> query(@ApiParam(name = "queryFilter", value = "分页查询信息") @RequestBody QueryFilter<WmsRoadways> queryFilter) {
        // Adjusts the filter's ordering before the paged query; the returned value is ignored, so
        // this works by changing queryFilter itself and must run before baseService.query.
        QueryFilterOrderUtil.addQueryOrderIdField(queryFilter);
        return baseService.query(queryFilter);
    }

    /**
     * 获取巷道列表数据（有效）
     *
     * @param regionId 区域id
     * @return 巷道列表
     * @throws Exception
     */
    @GetMapping("/getEnableList")
    @ApiOperation(value = "获取巷道列表数据（有效）", httpMethod = "GET", notes = "获取巷道列表数据（有效）")
    public List<WmsRoadways> getEnableList(@ApiParam(name = "regionId", value = "区域id", required = false) @RequestParam(required = false) Optional<String> regionId) throws Exception {
        // The regionId condition is applied only when the value is present and non-empty, so both
        // an absent parameter and regionId= list enabled roadways from every authorised region.
        LambdaQueryWrapper<WmsRoadways> wrapper = new LambdaQueryWrapper<WmsRoadways>()
                .eq(StringUtil.isNotEmpty(regionId.orElse("")), WmsRoadways::getRegionId, regionId.orElse(null))
                .eq(WmsRoadways::getEnabled, WmsRoadways.STATUS_ENABLED);
        // The null argument is passed as is; the result decides which regions the caller may see.
        List<String> authRegionsIds = wmsRegionsManager.getCurrentAuthRegionIds(null);
        // With authorised regions, e.g. ["r1","r2"], the query becomes region_id IN ('r1','r2') in
        // addition to any regionId filter above.
        if (BeanUtils.isNotEmpty(authRegionsIds)) {
            wrapper.in(WmsRoadways::getRegionId, authRegionsIds);
        } else {
            // With no authorised regions the query matches only an empty region id instead of
            // dropping the region condition, which would list every region.
            wrapper.eq(WmsRoadways::getRegionId, "");
        }
        // Newest roadways come first.
        wrapper.orderByDesc(WmsRoadways::getCreateTime);
        return baseService.list(wrapper);
    }

    /**
     * 根据id获取巷道管理数据详情
     *
     * @param id 业务对象主键
     * @throws Exception
     */
    @GetMapping("/getDetail")
    @ApiOperation(value = "根据id获取巷道管理数据详情", httpMethod = "GET", notes = "根据id获取巷道管理数据详情")
    public CommonResult<WmsRoadways> getDetail(@ApiParam(name = "id", value = "业务对象主键", required = true) @RequestParam(required = true) String id) throws Exception {
        // The whole record is wrapped as the result value; lookup behaviour for an unknown id is
        // left to getDetail.
        return CommonResult.ok().value(baseService.getDetail(id));
    }

    /**
     * 新增,更新巷道管理数据
     *
     * @param wmsRoadways 巷道管理对象
     * @throws Exception
     */
    @PostMapping("/save")
    @ApiOperation(value = "新增,更新巷道管理数据", httpMethod = "POST", notes = "新增,更新巷道管理数据")
    public CommonResult<String> save(@ApiParam(name = "WmsRoadways", value = "巷道管理对象", required = true) @RequestBody WmsRoadways wmsRoadways) throws Exception {
        // The message is chosen before saving, from the incoming id: empty means a new record,
        // otherwise an update, and createOrUpdate makes the matching choice.
        String msg = StringUtil.isEmpty(wmsRoadways.getId()) ? I18nUtil.getMessage("WMS_36579DD7", LocaleContextHolder.getLocale()) : I18nUtil.getMessage("WMS_8F39600D", LocaleContextHolder.getLocale());
        baseService.createOrUpdate(wmsRoadways);
        return CommonResult.ok().message(msg);
    }

    /**
     * 复制一条数据
     *
     * @param id           主键
     * @param ignoreFields 指定忽略字段
     */
    @GetMapping("/copy")
    @ApiOperation(value = "复制一条数据", httpMethod = "GET", notes = "复制一条数据")
    public CommonResult<String> save(@ApiParam(name = "id", value = "巷道管理对象主键", required = true) @RequestParam String id,
                                     @ApiParam(name = "ignoreFields", value = "忽略的字段", required = true) @RequestParam Optional<String> ignoreFields) throws Exception {
        // Loads the source row; a missing id yields an error result and nothing is saved.
        WmsRoadways wmsRoadways = baseService.get(id);
        if (BeanUtils.isEmpty(wmsRoadways)) {
            return CommonResult.error().message(I18nUtil.getMessage("WMS_7C6E9C1C", LocaleContextHolder.getLocale()));
        }
        // Clearing the id makes the save below insert a new row instead of overwriting the source.
        wmsRoadways.setId(null);
        if (StringUtil.isNotEmpty(ignoreFields.orElse(""))) {
            // ignoreFields is a comma-separated list of property names, e.g. "roadwayCode,remark",
            // each set to null on the copy before it is saved.
            for (String field : ignoreFields.orElse("").split(",")) {
                BeanUtils.setProperty(wmsRoadways, field, null);
            }
        }
        baseService.save(wmsRoadways);
        return CommonResult.ok().message(I18nUtil.getMessage("WMS_20A49536", LocaleContextHolder.getLocale()));
    }

    /**
     * Bulk update: sets one column to the same value on every listed row, e.g.
     * ids=a,b&field=enabled&value=0 sets enabled to 0 where id_ is 'a' or 'b'.
     */
    @GetMapping("/updateData")
    @ApiOperation(value = "更新数据", httpMethod = "GET", notes = "更新数据")
    public CommonResult<String> updateData(@ApiParam(name = "ids", value = "主表信息对象主键", required = true) @RequestParam String ids,
                                           @ApiParam(name = "field", value = "要更新的字段", required = true) @RequestParam String field,
                                           @ApiParam(name = "value", value = "更新的值", required = true) @RequestParam Object value) throws Exception {
        // the column name is written into the SQL as is, so only plain identifiers are accepted
        if (!field.matches("^[A-Za-z0-9_]+$")) {
            // A rejected field name returns an error before any update is built.
            return CommonResult.error().message("Invalid field");
        }
        UpdateWrapper<WmsRoadways> update = new UpdateWrapper<>();
        // field names a database column, not a Java property, since UpdateWrapper takes column
        // names directly.
        update.set(field, value);
        update.in("id_", Arrays.asList(ids.split(",")));
        baseService.update(update);

        return CommonResult.ok().message(I18nUtil.getMessage("WMS_33130F5C", LocaleContextHolder.getLocale()));
    }

    /**
     * 根据QueryFilter导出数据
     */
    @PostMapping(value = "exportByFilter", produces = {"application/json; charset=utf-8"})
    @ApiOperation(value = "根据QueryFilter导出数据", httpMethod = "POST", notes = "根据QueryFilter导出数据")
    public void exportByFilter(HttpServletResponse response,
                               @ApiParam(name = "ignoreFields", value = "忽略导出的字段", required = true) @RequestParam Optional<String> ignoreFields,
                               @ApiParam(name = "filter", value = "通用查询参数对象") @RequestBody QueryFilter<WmsRoadways> filter) throws Exception {

        // Applies the same region restriction as getEnableList to the caller's filter, so the
        // export never widens what the list shows.
        List<String> authRegionsIds = wmsRegionsManager.getCurrentAuthRegionIds(null);
        if (BeanUtils.isNotEmpty(authRegionsIds)) {
            filter.addFilter("REGION_ID_", authRegionsIds, QueryOP.IN, FieldRelation.AND, "auth");
        } else {
            // No authorised regions: an empty region id is matched rather than leaving the filter
            // open.
            filter.addFilter("REGION_ID_", "", QueryOP.EQUAL, FieldRelation.AND, "auth");
        }

        // The whole filtered result is exported, without paging.
        List<WmsRoadways> queryData = baseService.queryNoPage(filter);
        // The import finds the region by code, so the export fills in its code and name.
        Map<String, WmsRegions> regions = wmsRegionsManager.list().stream().collect(Collectors.toMap(WmsRegions::getId, Function.identity()));
        // Roadways whose region id matches no loaded region keep empty region code and name.
        queryData.forEach(roadway -> Optional.ofNullable(regions.get(roadway.getRegionId())).ifPresent(r -> roadway.setRegionCode(r.getRegionCode()).setRegionName(r.getRegionName())));
        // Only the properties WmsRoadwaysExcelVO shares with WmsRoadways are copied into the
        // export rows.
        List<WmsRoadwaysExcelVO> exportVOList = BeanUtil.copyToList(queryData, WmsRoadwaysExcelVO.class);

        // The localized pattern receives a 14-digit timestamp built from yyyyMMddHHmmss, so
        // repeated exports get distinct file names.
        String filename = String.format(I18nUtil.getMessage("WMS_AF253434", LocaleContextHolder.getLocale()), LocalDateTime.now().format(DateTimeFormatter.ofPattern("yyyyMMddHHmmss")));
        // The localized sheet title and the VO class determine the sheet layout.
        Workbook workbook = ExcelUtils.exportExcel(I18nUtil.getMessage("WMS_83142DB5", LocaleContextHolder.getLocale()), WmsRoadwaysExcelVO.class, exportVOList);
        ExcelUtil.downloadExcel(workbook, filename, response);
    }

    /**
     * 导入数据
     */
    @PostMapping(value = "importData", produces = {"application/json; charset=utf-8"})
    @ApiOperation(value = "导入数据", httpMethod = "POST", notes = "导入数据")
    public CommonResult<String> importData(@ApiParam(name = "files", value = "上传的文件流") @RequestBody List<MultipartFile> file) throws Exception {

        // Only the first uploaded file is read.
        List<WmsRoadwaysExcelVO> excelData = ExcelUtils.importExcel(file.get(0), WmsRoadwaysExcelVO.class);
        // Rows are copied by matching property names from the Excel VO to the entity.
        List<WmsRoadways> dataList = BeanUtil.copyToList(excelData, WmsRoadways.class);
        // Insert or update is decided row by row from the id carried in the copied entity.
        baseService.saveOrUpdateBatch(dataList);
        return new CommonResult(true, I18nUtil.getMessage("WMS_B6D16A81", LocaleContextHolder.getLocale()));
    }

    /**
     * 根据id集合批量删除
     *
     * @param ids 实体集合
     */
    @DeleteMapping("/deleteByIds")
    @ApiOperation("根据id集合批量删除")
    public CommonResult<String> deleteByIds(@ApiParam(name = "ids", value = "实体集合") @RequestParam String ids) {

        // ids is comma-separated, e.g. "a,b" deletes the two records a and b.
        baseService.deleteByIds(Arrays.asList(ids.split(",")));
        // An empty CommonResult, with no message or value, is returned.
        return new CommonResult<>();
    }

    /**
     * 根据codes批量查询
     */
    @PostMapping("/listByCodes")
    @ApiOperation("根据codes批量查询")
    public CommonResult<List<WmsRoadways>> listByCodes(@RequestBody List<String> roadwayCodes) {
        // The second argument is the only difference from listAllByCodes: 1 here restricts the
        // lookup, while null there includes disabled roadways.
        List<WmsRoadways> wmsRoadways = baseService.listByCodes(roadwayCodes, 1);
        return CommonResult.ok().value(wmsRoadways);
    }

    /**
     * 根据codes批量查询，查询所有（包括禁用的巷道）
     */
    @PostMapping("/listAllByCodes")
    @ApiOperation("根据codes批量查询，查询所有（包括禁用的巷道）")
    public CommonResult<List<WmsRoadways>> listAllByCodes(@RequestBody List<String> roadwayCodes) {
        List<WmsRoadways> wmsRoadways = baseService.listByCodes(roadwayCodes, null);
        return CommonResult.ok().value(wmsRoadways);
    }

    /**
     * The manager builds the whole CommonResult, success or failure, and it is returned unchanged.
     */
    @PostMapping("/getSuggestRoadWays")
    @ApiOperation("推荐巷道")
    public CommonResult<WmsRoadways> getSuggestRoadWays(@RequestBody SuggestRoadwaysParam param){
        return  baseService.getSuggestRoadWays(param);
    }


}
