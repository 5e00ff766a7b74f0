/*
 * Serves REST endpoints under /wmsProjectFlowRel/v1/ for project flow relation records. Each
 * handler forwards the request to the inherited baseService, a WmsProjectFlowRelManager, and wraps
 * the result in a CommonResult with a message looked up for the current locale. Detail and export
 * read data, save, copy and the field update write it, and importData loads rows from an uploaded
 * spreadsheet. The handlers take the same steps as their counterparts in the cargo locations
 * controller.
 */
package com.branovik.store.controller;

import com.baomidou.mybatisplus.core.conditions.update.UpdateWrapper;
import com.branovik.base.annotation.ApiGroup;
import com.branovik.base.controller.BaseController;
import com.branovik.base.i18n.I18nUtil;
import com.branovik.base.model.CommonResult;
import com.branovik.base.query.QueryFilter;
import com.branovik.base.util.BeanUtils;
import com.branovik.base.util.StringUtil;
import com.branovik.store.manager.WmsProjectFlowRelManager;
import com.branovik.store.model.WmsProjectFlowRel;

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
 *
 * 仓储项目流程关系 控制器类
 */
@RestController
@RequestMapping("/wmsProjectFlowRel/v1/")
@Api(tags = "仓储项目流程关系")
@ApiGroup(group = "group_store")
public class WmsProjectFlowRelController extends BaseController<WmsProjectFlowRelManager, WmsProjectFlowRel> {


    @GetMapping(value = "/getDetail")
    @ApiOperation(value = "根据id获取项目流程关系数据详情", httpMethod = "GET", notes = "根据id获取项目流程关系数据详情")
    public CommonResult<WmsProjectFlowRel> getDetail(@ApiParam(name = "id", value = "业务对象主键", required = true) @RequestParam(required = true) String id) throws Exception {
        // There is no not-found check: whatever getDetail returns becomes the value of an ok
        // result.
        WmsProjectFlowRel wmsProjectFlowRel = baseService.getDetail(id);
        return CommonResult.ok().value(wmsProjectFlowRel);
    }

    @PostMapping(value = "/save")
    @ApiOperation(value = "新增,更新项目流程关系数据", httpMethod = "POST", notes = "新增,更新项目流程关系数据")
    public CommonResult<String> save(@ApiParam(name = "WmsProjectFlowRel", value = "项目流程关系对象", required = true) @RequestBody WmsProjectFlowRel wmsProjectFlowRel) throws Exception {
        // The message key is chosen from whether the request carries an id, before createOrUpdate
        // runs, so it reflects the request rather than the manager's outcome.
        String msg = StringUtil.isEmpty(wmsProjectFlowRel.getId()) ? I18nUtil.getMessage("WMS_9CFD3BC8", LocaleContextHolder.getLocale()) : I18nUtil.getMessage("WMS_6FB6B744", LocaleContextHolder.getLocale());
        baseService.createOrUpdate(wmsProjectFlowRel);
        return CommonResult.ok().message(msg);
    }

    /**
     * This GET /copy handler overloads save by signature only; it loads an existing record instead
     * of taking a body.
     */
    @GetMapping(value = "/copy")
    @ApiOperation(value = "复制一条数据", httpMethod = "GET", notes = "复制一条数据")
    public CommonResult<String> save(@ApiParam(name = "id", value = "项目流程关系对象主键", required = true) @RequestParam String id, @ApiParam(name = "ignoreFields", value = "忽略的字段", required = true) @RequestParam Optional<String> ignoreFields) throws Exception {
        WmsProjectFlowRel wmsProjectFlowRel = baseService.get(id);
        if (BeanUtils.isEmpty(wmsProjectFlowRel)) {
            // A missing source record returns an error, and nothing is saved.
            return CommonResult.error().message(I18nUtil.getMessage("WMS_7C6E9C1C", LocaleContextHolder.getLocale()));
        }
        // 清除主键id
        wmsProjectFlowRel.setId(null);
        // 忽略的字段
        if (StringUtil.isNotEmpty(ignoreFields.orElse(""))) {
            // Each comma-separated name is set to null on the copy, so 'code,remark' clears two
            // properties. Trailing empty pieces are dropped by String.split.
            String[] fields = ignoreFields.orElse("").split(",");
            for (String field : fields) {
                BeanUtils.setProperty(wmsProjectFlowRel, field, null);
            }
        }
        // The id was nulled above, so the saved copy does not carry the source record's key.
        baseService.save(wmsProjectFlowRel);
        return CommonResult.ok().message(I18nUtil.getMessage("WMS_20A49536", LocaleContextHolder.getLocale()));
    }

    @GetMapping(value = "/updateData")
    @ApiOperation(value = "更新数据", httpMethod = "GET", notes = "更新数据")
    public CommonResult<String> updateData(@ApiParam(name = "ids", value = "主表信息对象主键", required = true) @RequestParam String ids, @ApiParam(name = "field", value = "要更新的字段", required = true) @RequestParam String field, @ApiParam(name = "value", value = "更新的值", required = true) @RequestParam Object value) throws Exception {
        // 字段名直接拼入SQL，只允许合法的列名
        if (!field.matches("\\w+")) {
            return CommonResult.error().message("invalid field");
        }
        UpdateWrapper<WmsProjectFlowRel> update = new UpdateWrapper<>();
        update.set(field, value);
        // One update sets the named column on all rows whose id_ is in the split list; ids '4,5'
        // become IN ('4','5').
        update.in("id_", Arrays.asList(ids.split(",")));
        // The number of changed rows is not checked, so unmatched ids still get the ok message.
        baseService.update(update);
        return CommonResult.ok().message(I18nUtil.getMessage("WMS_33130F5C", LocaleContextHolder.getLocale()));
    }

    @PostMapping(value = "exportByFilter", produces = "application/json; charset=utf-8")
    @ApiOperation(value = "根据QueryFilter导出数据", httpMethod = "POST", notes = "根据QueryFilter导出数据")
    public void exportByFilter(HttpServletResponse response,
                               @ApiParam(name = "ignoreFields", value = "忽略导出的字段", required = true) @RequestParam Optional<String> ignoreFields,
                               @ApiParam(name = "filter", value = "通用查询参数对象") @RequestBody QueryFilter<WmsProjectFlowRel> filter) throws Exception {
        // All rows matching the filter are loaded without paging and written into the response.
        // The ignore list becomes the empty string when it is absent.
        List<WmsProjectFlowRel> queryData = baseService.queryNoPage(filter);
        ExcelUtil.exportData(response, ignoreFields.orElse(""), queryData, WmsProjectFlowRel.class);
    }

    @PostMapping(value = "importData", produces = "application/json; charset=utf-8")
    @ApiOperation(value = "导入数据", httpMethod = "POST", notes = "导入数据")
    public CommonResult<String> importData(@ApiParam(name = "files", value = "上传的文件流") @RequestBody List<MultipartFile> file) throws Exception {
        // Only the first uploaded file is parsed; an empty list makes get(0) throw before any
        // save.
        List<WmsProjectFlowRel> data = ExcelUtil.resolveData(file.get(0), WmsProjectFlowRel.class);
        // Parsed rows are passed as entities to saveOrUpdateBatch in a single call.
        this.baseService.saveOrUpdateBatch(data);
        return new CommonResult(true, I18nUtil.getMessage("WMS_B6D16A81", LocaleContextHolder.getLocale()));
    }
}
