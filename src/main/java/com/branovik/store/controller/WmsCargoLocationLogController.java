/*
 * Provides query, export and import endpoints for cargo location log records under
 * /wmsCargoLocationLog/v1/, backed by the baseService inherited from BaseController and typed to
 * WmsCargoLocationLogManager. The paged query returns the service's PageList directly. Export
 * writes every row matching a filter to the HTTP response through ExcelUtil, and import parses an
 * uploaded spreadsheet back into entities and saves them in one batch.
 */
package com.branovik.store.controller;

import com.branovik.base.annotation.ApiGroup;
import com.branovik.base.controller.BaseController;
import com.branovik.base.i18n.I18nUtil;
import com.branovik.base.model.CommonResult;
import com.branovik.base.query.PageList;
import com.branovik.base.query.QueryFilter;
import com.branovik.store.manager.WmsCargoLocationLogManager;
import com.branovik.store.model.WmsCargoLocationLog;

import io.swagger.annotations.Api;
import io.swagger.annotations.ApiOperation;
import io.swagger.annotations.ApiParam;

import java.util.List;
import java.util.Optional;

import javax.servlet.http.HttpServletResponse;

import org.springframework.context.i18n.LocaleContextHolder;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.RestController;
import org.springframework.web.multipart.MultipartFile;

import poi.util.ExcelUtil;

/**
 * 库位日志
 */
@RestController
@RequestMapping("/wmsCargoLocationLog/v1/")
@Api(tags = "库位日志")
@ApiGroup(group = "group_store")
public class WmsCargoLocationLogController extends BaseController<WmsCargoLocationLogManager, WmsCargoLocationLog> {

    @PostMapping(value = "/query", produces = "application/json; charset=utf-8")
    @ApiOperation(value = "分页查询结果")
    public PageList<WmsCargoLocationLog> query(@ApiParam(name = "queryFilter", value = "分页查询信息") @RequestBody QueryFilter<WmsCargoLocationLog> queryFilter) {
        // This goes through the paged query, so unlike export it returns only the page the filter
        // asks for.
        return baseService.query(queryFilter);
    }

    /**
     * 根据QueryFilter导出数据
     *
     * @param response
     * @param ignoreFields 忽略字段
     * @param filter       查询参数
     * @throws Exception
     */
    @PostMapping(value = "exportByFilter", produces = "application/json; charset=utf-8")
    @ApiOperation(value = "根据QueryFilter导出数据", httpMethod = "POST", notes = "根据QueryFilter导出数据")
    public void exportByFilter(HttpServletResponse response,
                               @ApiParam(name = "ignoreFields", value = "忽略导出的字段", required = true) @RequestParam Optional<String> ignoreFields,
                               @ApiParam(name = "filter", value = "通用查询参数对象") @RequestBody QueryFilter<WmsCargoLocationLog> filter) throws Exception {

        // queryNoPage returns all matches at once, so a filter with no conditions exports every
        // log row.
        List<WmsCargoLocationLog> queryData = baseService.queryNoPage(filter);

        // An absent ignoreFields is passed as an empty string, and the rows are written straight
        // to the response.
        ExcelUtil.exportData(response, ignoreFields.orElse(""), queryData, WmsCargoLocationLog.class);
    }

    /**
     * 导入数据
     *
     * @param file
     * @return
     * @throws Exception
     */
    @PostMapping(value = "importData", produces = "application/json; charset=utf-8")
    @ApiOperation(value = "导入数据", httpMethod = "POST", notes = "导入数据")
    public CommonResult<String> importData(@ApiParam(name = "files", value = "上传的文件流") @RequestBody List<MultipartFile> file) throws Exception {

        // Only the first file in the upload list is parsed; an empty list throws
        // IndexOutOfBoundsException at get(0).
        List<WmsCargoLocationLog> data = ExcelUtil.resolveData(file.get(0), WmsCargoLocationLog.class);

        // Rows whose id already exists are updated and the others inserted, all in one batch call.
        baseService.saveOrUpdateBatch(data);

        // The reply is built with the constructor, using success flag true and a message looked up
        // by key for the request's locale.
        return new CommonResult(true, I18nUtil.getMessage("WMS_B6D16A81", LocaleContextHolder.getLocale()));
    }
}
