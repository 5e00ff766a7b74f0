/*
 * REST endpoints under /wmsContainersOperate/v1/ read, save, copy, bulk-update, export and import
 * container operation header records, and also take a WCS task-completion callback and an order
 * goods lookup. Each handler hands persistence to the inherited baseService, a
 * WmsContainersOperateManager, and wraps the outcome in CommonResult, with user-facing text
 * fetched through I18nUtil for the request's locale. The bulk update runs the requested field
 * through resolveColumn before it reaches the UpdateWrapper, so the SET clause only ever names a
 * column from MyBatis-Plus table metadata for WmsContainersOperate. Export and import move whole
 * lists through ExcelUtil without paging.
 */
package com.branovik.store.controller;

import com.baomidou.mybatisplus.core.conditions.update.UpdateWrapper;
import com.baomidou.mybatisplus.core.metadata.TableFieldInfo;
import com.baomidou.mybatisplus.core.metadata.TableInfo;
import com.baomidou.mybatisplus.core.metadata.TableInfoHelper;
import com.branovik.base.annotation.ApiGroup;
import com.branovik.base.controller.BaseController;
import com.branovik.base.i18n.I18nUtil;
import com.branovik.base.model.CommonResult;
import com.branovik.base.model.OrderGoodsInfo;
import com.branovik.base.query.QueryFilter;
import com.branovik.base.util.BeanUtils;
import com.branovik.base.util.StringUtil;
import com.branovik.store.manager.WmsContainersOperateManager;
import com.branovik.store.model.WmsContainersOperate;
import com.branovik.wcs.model.WmsWcsTask;

import io.swagger.annotations.Api;
import io.swagger.annotations.ApiOperation;
import io.swagger.annotations.ApiParam;

import java.util.Arrays;
import java.util.List;
import java.util.Optional;

import javax.servlet.http.HttpServletResponse;

import org.springframework.context.i18n.LocaleContextHolder;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.RestController;
import org.springframework.web.multipart.MultipartFile;

import poi.util.ExcelUtil;

/**
 * BaseController supplies baseService, typed by the manager generic argument; this class keeps no
 * state of its own.
 */
@RestController
@RequestMapping("/wmsContainersOperate/v1/")
@Api(tags = "容器操作（下架、回库） 主表")
@ApiGroup(group = "group_store")
public class WmsContainersOperateController extends BaseController<WmsContainersOperateManager, WmsContainersOperate> {
    @GetMapping("/getDetail")
    @ApiOperation(value = "根据id获取容器操作（下架、回库）数据详情", httpMethod = "GET", notes = "根据id获取容器操作（下架、回库）数据详情")
    public CommonResult<WmsContainersOperate> getDetail(@ApiParam(name = "id", value = "业务对象主键", required = true) @RequestParam(required = true) String id) throws Exception {
        return CommonResult.ok().value(baseService.getDetail(id));
    }

    @PostMapping("/save")
    @ApiOperation(value = "新增,更新容器操作（下架、回库）数据", httpMethod = "POST", notes = "新增,更新容器操作（下架、回库）数据")
    public CommonResult<String> save(@ApiParam(name = "WmsContainersOperate", value = "容器操作（下架、回库）对象", required = true) @RequestBody WmsContainersOperate wmsContainersOperate)
            throws Exception {
        // The message key is picked from the incoming object before createOrUpdate runs: an empty
        // id selects the first key, any id selects the second.
        String msg = StringUtil.isEmpty(wmsContainersOperate.getId()) ? I18nUtil.getMessage("WMS_C18758A2", LocaleContextHolder.getLocale()) : I18nUtil.getMessage("WMS_FB05D69A", LocaleContextHolder.getLocale());
        baseService.createOrUpdate(wmsContainersOperate);
        return CommonResult.ok().message(msg);
    }

    /**
     * Duplicates an existing record; it shares the Java name save with the POST handler but is a
     * separate overload mapped to GET /copy.
     */
    @GetMapping("/copy")
    @ApiOperation(value = "复制一条数据", httpMethod = "GET", notes = "复制一条数据")
    public CommonResult<String> save(@ApiParam(name = "id", value = "容器操作（下架、回库）对象主键", required = true) @RequestParam String id,
                                     @ApiParam(name = "ignoreFields", value = "忽略的字段", required = true) @RequestParam Optional<String> ignoreFields) throws Exception {
        WmsContainersOperate wmsContainersOperate = baseService.get(id);
        // A missing source record returns an error result, and nothing is saved.
        if (BeanUtils.isEmpty(wmsContainersOperate)) {
            return CommonResult.error().message(I18nUtil.getMessage("WMS_7C6E9C1C", LocaleContextHolder.getLocale()));
        }
        // Clearing the key means the saved copy does not carry the source record's id.
        wmsContainersOperate.setId(null);
        // ignoreFields is a comma list of property names, so "remark,status" nulls both on the
        // copy before saving; an absent or empty value skips the loop.
        if (StringUtil.isNotEmpty(ignoreFields.orElse(""))) {
            for (String field : ignoreFields.orElse("").split(",")) {
                BeanUtils.setProperty(wmsContainersOperate, field, null);
            }
        }
        baseService.save(wmsContainersOperate);
        return CommonResult.ok().message(I18nUtil.getMessage("WMS_20A49536", LocaleContextHolder.getLocale()));
    }

    @GetMapping("/updateData")
    @ApiOperation(value = "更新数据", httpMethod = "GET", notes = "更新数据")
    public CommonResult<String> updateData(@ApiParam(name = "ids", value = "主表信息对象主键", required = true) @RequestParam String ids,
                                           @ApiParam(name = "field", value = "要更新的字段", required = true) @RequestParam String field,
                                           @ApiParam(name = "value", value = "更新的值", required = true) @RequestParam Object value) throws Exception {
        UpdateWrapper<WmsContainersOperate> update = new UpdateWrapper<>();
        // field is mapped to a real column by resolveColumn; an unmatched name throws
        // IllegalArgumentException before any update is built.
        update.set(resolveColumn(field), value);
        // ids is split on commas, so "a,b,c" updates three rows in one statement; the id_ column
        // here is written directly, not resolved.
        update.in("id_", Arrays.asList(ids.split(",")));
        baseService.update(update);
        return CommonResult.ok().message(I18nUtil.getMessage("WMS_33130F5C", LocaleContextHolder.getLocale()));
    }

    /**
     * Looks up the entity's MyBatis-Plus table metadata and returns the column whose name equals
     * field ignoring case, spelled as the metadata has it, so "ABC" resolves to a column stored as
     * "abc". The key column is checked first, then each mapped field column; only column names are
     * compared, not Java property names.
     */
    private static String resolveColumn(String field) {
        TableInfo tableInfo = TableInfoHelper.getTableInfo(WmsContainersOperate.class);
        if (tableInfo != null && field != null) {
            if (field.equalsIgnoreCase(tableInfo.getKeyColumn())) {
                return tableInfo.getKeyColumn();
            }
            for (TableFieldInfo fieldInfo : tableInfo.getFieldList()) {
                if (field.equalsIgnoreCase(fieldInfo.getColumn())) {
                    return fieldInfo.getColumn();
                }
            }
        }
        // Reached when the metadata is unavailable, field is null, or no column matches.
        throw new IllegalArgumentException("Unknown column: " + field);
    }

    @PostMapping(
            value = "exportByFilter",
            produces = "application/json; charset=utf-8"
    )
    @ApiOperation(value = "根据QueryFilter导出数据", httpMethod = "POST", notes = "根据QueryFilter导出数据")
    public void exportByFilter(HttpServletResponse response, @ApiParam(name = "ignoreFields", value = "忽略导出的字段", required = true) @RequestParam Optional<String> ignoreFields,
                               @ApiParam(name = "filter", value = "通用查询参数对象") @RequestBody QueryFilter<WmsContainersOperate> filter) throws Exception {
        // queryNoPage returns every row that matches the filter, so the whole result set goes into
        // the sheet.
        List<WmsContainersOperate> queryData = baseService.queryNoPage(filter);
        // An absent ignoreFields becomes an empty string, passed to ExcelUtil as the columns to
        // leave out.
        ExcelUtil.exportData(response, ignoreFields.orElse(""), queryData, WmsContainersOperate.class);
    }

    @PostMapping(
            value = "importData",
            produces = "application/json; charset=utf-8"
    )
    @ApiOperation(value = "导入数据", httpMethod = "POST", notes = "导入数据")
    public CommonResult<String> importData(@ApiParam(name = "files", value = "上传的文件流") @RequestBody List<MultipartFile> file) throws Exception {
        // Only the first uploaded file is read; an empty list makes get(0) throw
        // IndexOutOfBoundsException.
        List<WmsContainersOperate> data = ExcelUtil.resolveData(file.get(0), WmsContainersOperate.class);
        // 根据数据库自动判断是更新和插入
        baseService.saveOrUpdateBatch(data);
        return new CommonResult<>(true, I18nUtil.getMessage("WMS_B6D16A81", LocaleContextHolder.getLocale()));
    }

    @PostMapping("/noticeCompleteTask")
    @ApiOperation("WCS回调通知任务完成")
    public CommonResult<String> noticeCompleteTask(@RequestBody WmsWcsTask wcsTask) {
        // Completion handling happens entirely in the manager; this endpoint returns a bare ok
        // result once that call returns without throwing.
        baseService.noticeCompleteTask(wcsTask);
        return CommonResult.ok();
    }

    @GetMapping("/getInfoByWmsTaskNo")
    public List<OrderGoodsInfo> getInfoByWmsTaskNo(
            @RequestParam("wmsTaskNo") String wmsTaskNo,
            @RequestParam("wmsBizOrderNo") String wmsBizOrderNo,
            @RequestParam("wmsBizTaskId") String wmsBizTaskId) {
        // Delegates with the business order number and business task id, and returns the list
        // directly rather than wrapped in CommonResult.
        return baseService.getInfoByBizOrderNo(wmsBizOrderNo, wmsBizTaskId);
    }

}
