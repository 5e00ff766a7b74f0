/*
 * Exposes REST endpoints under /wmsProjectCargoLocations/v1/ for the records that tie a project to
 * cargo locations. Each handler turns request parameters or bodies into one call on the inherited
 * baseService, a WmsProjectCargoLocationsManager. It wraps the outcome in a CommonResult or, for
 * export, writes straight to the HTTP response. Save, copy and the batch field update write data;
 * query, detail, export and the permission check read it; two Excel import paths feed rows in.
 * Result messages are looked up through I18nUtil in the current request locale, and no state is
 * kept between calls.
 */
package com.branovik.store.controller;

import com.baomidou.mybatisplus.core.conditions.update.UpdateWrapper;
import com.branovik.base.annotation.ApiGroup;
import com.branovik.base.annotation.ResourcePermissionCheck;
import com.branovik.base.controller.BaseController;
import com.branovik.base.i18n.I18nUtil;
import com.branovik.base.model.CommonResult;
import com.branovik.base.query.PageList;
import com.branovik.base.query.QueryFilter;
import com.branovik.base.util.BeanUtils;
import com.branovik.base.util.QueryFilterOrderUtil;
import com.branovik.base.util.StringUtil;
import com.branovik.store.manager.WmsProjectCargoLocationsManager;
import com.branovik.store.model.WmsProjectCargoLocations;
import com.branovik.store.vo.WmsProjectLocationsExcelVO;

import io.swagger.annotations.Api;
import io.swagger.annotations.ApiOperation;
import io.swagger.annotations.ApiParam;

import java.util.Arrays;
import java.util.List;
import java.util.Optional;

import javax.servlet.http.HttpServletResponse;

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
 *
 * 项目关联库位 控制器类
 */
@RestController
@RequestMapping("/wmsProjectCargoLocations/v1/")
@Api(tags = "项目关联库位")
@ApiGroup(group = "group_store")
public class WmsProjectCargoLocationsController extends BaseController<WmsProjectCargoLocationsManager, WmsProjectCargoLocations> {
    /**
     * 获取分页列表
     */
    @PostMapping(value = "/query", produces = "application/json; charset=utf-8")
    @ApiOperation(value = "分页查询结果")
    @ResourcePermissionCheck
    public PageList<WmsProjectCargoLocations> query(@ApiParam(name = "queryFilter", value = "分页查询信息") @RequestBody QueryFilter<WmsProjectCargoLocations> queryFilter) {
        // The helper's return value is ignored, so it works on the filter object in place; it has
        // to run before the filter is handed to the query.
        QueryFilterOrderUtil.addQueryOrderIdField(queryFilter);
        return baseService.query(queryFilter);
    }

    @GetMapping(value = "/getDetail")
    @ApiOperation(value = "根据id获取项目关联库位数据详情", httpMethod = "GET", notes = "根据id获取项目关联库位数据详情")
    public CommonResult<WmsProjectCargoLocations> getDetail(@ApiParam(name = "id", value = "业务对象主键", required = true) @RequestParam(required = true) String id) throws Exception {
        // There is no not-found check here: whatever getDetail returns for the id becomes the
        // value of an ok result.
        WmsProjectCargoLocations wmsProjectCargoLocations = baseService.getDetail(id);
        return CommonResult.ok().value(wmsProjectCargoLocations);
    }

    @PostMapping(value = "/save")
    @ApiOperation(value = "新增,更新项目关联库位数据", httpMethod = "POST", notes = "新增,更新项目关联库位数据")
    public CommonResult<String> save(@ApiParam(name = "WmsProjectCargoLocations", value = "项目关联库位对象", required = true) @RequestBody WmsProjectCargoLocations wmsProjectCargoLocations) throws Exception {
        // The message is picked before createOrUpdate runs, from whether the incoming object has
        // an id: an empty id gets one key and a present id the other. The text therefore reflects
        // the request, not what the manager did.
        String msg = StringUtil.isEmpty(wmsProjectCargoLocations.getId()) ? I18nUtil.getMessage("WMS_373B3D6E", LocaleContextHolder.getLocale()) : I18nUtil.getMessage("WMS_6DE6F99A", LocaleContextHolder.getLocale());
        baseService.createOrUpdate(wmsProjectCargoLocations);
        return CommonResult.ok().message(msg);
    }

    /**
     * Mapped to GET /copy, this overloads save by signature only and shares nothing with the POST
     * save above.
     */
    @GetMapping(value = "/copy")
    @ApiOperation(value = "复制一条数据", httpMethod = "GET", notes = "复制一条数据")
    public CommonResult<String> save(@ApiParam(name = "id", value = "项目关联库位对象主键", required = true) @RequestParam String id, @ApiParam(name = "ignoreFields", value = "忽略的字段", required = true) @RequestParam Optional<String> ignoreFields) throws Exception {
        WmsProjectCargoLocations wmsProjectCargoLocations = baseService.get(id);
        if (BeanUtils.isEmpty(wmsProjectCargoLocations)) {
            // A missing source record ends the copy here with an error result, and nothing is
            // written.
            return CommonResult.error().message(I18nUtil.getMessage("WMS_7C6E9C1C", LocaleContextHolder.getLocale()));
        }
        // 清除主键id
        wmsProjectCargoLocations.setId(null);
        // 忽略的字段
        if (StringUtil.isNotEmpty(ignoreFields.orElse(""))) {
            // The parameter is a comma-separated list of property names, each set to null on the
            // loaded copy; for example 'code,remark' gives two setProperty calls. String.split
            // drops trailing empty pieces, so 'code,' nulls only code.
            String[] fields = ignoreFields.orElse("").split(",");
            for (String field : fields) {
                BeanUtils.setProperty(wmsProjectCargoLocations, field, null);
            }
        }
        // The id was cleared above, so the copy is saved without the source record's key.
        baseService.save(wmsProjectCargoLocations);
        return CommonResult.ok().message(I18nUtil.getMessage("WMS_20A49536", LocaleContextHolder.getLocale()));
    }

    @GetMapping(value = "/updateData")
    @ApiOperation(value = "更新数据", httpMethod = "GET", notes = "更新数据")
    public CommonResult<String> updateData(@ApiParam(name = "ids", value = "主表信息对象主键", required = true) @RequestParam String ids, @ApiParam(name = "field", value = "要更新的字段", required = true) @RequestParam String field, @ApiParam(name = "value", value = "更新的值", required = true) @RequestParam Object value) throws Exception {
        // 字段名直接拼入SQL，只允许合法的列名
        if (!field.matches("\\w+")) {
            return CommonResult.error().message("invalid field");
        }
        // Builds one update that sets the named column to the value on every row whose id_ is in
        // the list; ids '1,2,3' become IN ('1','2','3').
        UpdateWrapper<WmsProjectCargoLocations> update = new UpdateWrapper<>();
        update.set(field, value);
        update.in("id_", Arrays.asList(ids.split(",")));
        // The count of changed rows is not checked, so ids that match nothing still get the ok
        // message.
        baseService.update(update);
        return CommonResult.ok().message(I18nUtil.getMessage("WMS_33130F5C", LocaleContextHolder.getLocale()));
    }

    @PostMapping(value = "exportByFilter", produces = "application/json; charset=utf-8")
    @ApiOperation(value = "根据QueryFilter导出数据", httpMethod = "POST", notes = "根据QueryFilter导出数据")
    public void exportByFilter(HttpServletResponse response,
                               @ApiParam(name = "ignoreFields", value = "忽略导出的字段", required = true) @RequestParam Optional<String> ignoreFields,
                               @ApiParam(name = "filter", value = "通用查询参数对象") @RequestBody QueryFilter<WmsProjectCargoLocations> filter) throws Exception {
        // All rows matching the filter are read without paging. The ignore list is passed on as
        // the empty string when the parameter is absent.
        List<WmsProjectCargoLocations> queryData = baseService.queryNoPage(filter);
        // The spreadsheet is written into the servlet response, which is why the method returns
        // nothing.
        ExcelUtil.exportData(response, ignoreFields.orElse(""), queryData, WmsProjectCargoLocations.class);
    }

    @PostMapping(value = "importData", produces = "application/json; charset=utf-8")
    @ApiOperation(value = "导入数据", httpMethod = "POST", notes = "导入数据")
    public CommonResult<String> importData(@ApiParam(name = "files", value = "上传的文件流") @RequestBody List<MultipartFile> file) throws Exception {
        // Only the first uploaded file is read; an empty list makes get(0) throw
        // IndexOutOfBoundsException before anything is saved.
        List<WmsProjectCargoLocations> data = ExcelUtil.resolveData(file.get(0), WmsProjectCargoLocations.class);
        // Parsed rows go straight to saveOrUpdateBatch as entities, unlike importProjectLocations,
        // which goes through a separate row type and manager method.
        this.baseService.saveOrUpdateBatch(data);
        return new CommonResult(true, I18nUtil.getMessage("WMS_B6D16A81", LocaleContextHolder.getLocale()));
    }

    @PostMapping(value = "importProjectLocations", produces = "application/json; charset=utf-8")
    @ApiOperation(value = "给项目导入库位数据", httpMethod = "POST", notes = "给项目导入库位数据")
    public CommonResult<String> importProjectLocations(@ApiParam(name = "projectId", value = "项目id", required = true) @RequestParam String projectId, @ApiParam(name = "files", value = "上传的文件流") @RequestBody List<MultipartFile> file) throws Exception {
        // This path parses with the easypoi ExcelUtils into WmsProjectLocationsExcelVO rows, and
        // the manager links them to projectId. As in importData, only the first file is read.
        List<WmsProjectLocationsExcelVO> excelData = ExcelUtils.importExcel(file.get(0), WmsProjectLocationsExcelVO.class);
        baseService.importProjectLocations(projectId, excelData);
        return new CommonResult(true, I18nUtil.getMessage("WMS_B6D16A81", LocaleContextHolder.getLocale()));
    }

    @DeleteMapping(value = "/deleteByIds")
    @ApiOperation(value = "根据id集合批量删除")
    public CommonResult<String> deleteByIds(@ApiParam(name = "ids", value = "实体集合") @RequestParam String ids) {
        // The ids arrive as one comma-separated string and are split into the list passed to the
        // manager. The reply is an empty CommonResult with no message.
        baseService.deleteByIds(Arrays.asList(ids.split(",")));
        return new CommonResult<>();
    }

    /**
     * 校验项目是否有此库位权限
     */
    @GetMapping("/checkLocationPermission")
    @ApiOperation(value = "校验项目是否有此库位权限", httpMethod = "GET", notes = "校验项目是否有此库位权限")
    public CommonResult<Boolean> checkLocationPermission(@ApiParam(name = "projectId", value = "项目ID", required = true) @RequestParam(required = true) String projectId, @ApiParam(name = "locationId", value = "库位ID", required = true) @RequestParam(required = true) String locationId
    ) throws Exception {
        // The manager's boolean becomes the result value, so a false answer still comes back as an
        // ok response, not as an error.
        boolean result = baseService.checkProjectLocationPermission(projectId, locationId);
        return CommonResult.ok().value(result);
    }
}
