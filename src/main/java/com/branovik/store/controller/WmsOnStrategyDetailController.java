/*
 * Exposes REST endpoints under /wmsOnStrategyDetail/v1/ for WmsOnStrategyDetail records. Each
 * handler delegates to the inherited baseService, a WmsOnStrategyDetailManager, and returns a
 * CommonResult carrying a message from I18nUtil in the request's locale. It offers detail lookup,
 * save, copy, a single-column bulk update, Excel export and Excel import. No endpoint depends on
 * another having been called first.
 */
package com.branovik.store.controller;

import com.baomidou.mybatisplus.core.conditions.update.UpdateWrapper;
import com.baomidou.mybatisplus.core.metadata.TableInfo;
import com.baomidou.mybatisplus.core.metadata.TableInfoHelper;
import com.branovik.base.annotation.ApiGroup;
import com.branovik.base.controller.BaseController;
import com.branovik.base.i18n.I18nUtil;
import com.branovik.base.model.CommonResult;
import com.branovik.base.query.QueryFilter;
import com.branovik.base.util.BeanUtils;
import com.branovik.base.util.StringUtil;
import com.branovik.store.manager.WmsOnStrategyDetailManager;
import com.branovik.store.model.WmsOnStrategyDetail;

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
 * <pre>
 * 描述：货物上架策略明细 控制器类
 * </pre>
 */
@RestController
@RequestMapping("/wmsOnStrategyDetail/v1/")
@Api(tags = "货物上架策略明细")
@ApiGroup(group = "group_store")
public class WmsOnStrategyDetailController extends BaseController<WmsOnStrategyDetailManager, WmsOnStrategyDetail> {

    @GetMapping(value = "/getDetail")
    @ApiOperation(value = "根据id获取货物上架策略明细数据详情", httpMethod = "GET", notes = "根据id获取货物上架策略明细数据详情")
    public CommonResult<WmsOnStrategyDetail> getDetail(@ApiParam(name = "id", value = "业务对象主键", required = true) @RequestParam(required = true) String id)
            throws Exception {
        // The record from getDetail is wrapped as the value of a success result without any check
        // for a missing id.
        return CommonResult.ok().value(baseService.getDetail(id));
    }

    @PostMapping(value = "/save")
    @ApiOperation(value = "新增,更新货物上架策略明细数据", httpMethod = "POST", notes = "新增,更新货物上架策略明细数据")
    public CommonResult<String> save(@ApiParam(name = "WmsOnStrategyDetail", value = "货物上架策略明细对象", required = true) @RequestBody WmsOnStrategyDetail wmsOnStrategyDetail) throws Exception {
        // The message key is chosen before createOrUpdate, based only on whether the incoming
        // detail has an id, so saving does not change which message is returned.
        String msg = StringUtil.isEmpty(wmsOnStrategyDetail.getId()) ?  I18nUtil.getMessage("WMS_E1823CB1", LocaleContextHolder.getLocale()) :  I18nUtil.getMessage("WMS_5D27201F", LocaleContextHolder.getLocale());
        baseService.createOrUpdate(wmsOnStrategyDetail);
        return CommonResult.ok().message(msg);
    }

    @GetMapping(value = "/copy")
    @ApiOperation(value = "复制一条数据", httpMethod = "GET", notes = "复制一条数据")
    public CommonResult<String> save(@ApiParam(name = "id", value = "货物上架策略明细对象主键", required = true) @RequestParam String id,
                                     @ApiParam(name = "ignoreFields", value = "忽略的字段", required = true) @RequestParam Optional<String> ignoreFields) throws Exception {
        WmsOnStrategyDetail wmsOnStrategyDetail = baseService.get(id);
        // When no detail exists for the id, an error result is returned and save is never called.
        if (BeanUtils.isEmpty(wmsOnStrategyDetail)) {
            return CommonResult.error().message(I18nUtil.getMessage("WMS_7C6E9C1C", LocaleContextHolder.getLocale()));
        }
        // 先将其ID设置为null
        wmsOnStrategyDetail.setId(null);
        // 将忽略的属性设置为null
        if (StringUtil.isNotEmpty(ignoreFields.orElse(""))) {
            // Comma-separated names such as "qty,zone" set each named property to null. An absent
            // or empty ignoreFields skips the loop entirely, so no empty property name is ever
            // set.
            for (final String field : ignoreFields.orElse("").split(",")) {
                BeanUtils.setProperty(wmsOnStrategyDetail, field, null);
            }
        }
        // The detail is saved with its id already cleared to null. A failure in save propagates,
        // and the success message is not returned.
        baseService.save(wmsOnStrategyDetail);
        return CommonResult.ok().message(I18nUtil.getMessage("WMS_20A49536", LocaleContextHolder.getLocale()));
    }

    @GetMapping(value = "/updateData")
    @ApiOperation(value = "更新数据", httpMethod = "GET", notes = "更新数据")
    public CommonResult<String> updateData(@ApiParam(name = "ids", value = "主表信息对象主键", required = true) @RequestParam String ids,
                                           @ApiParam(name = "field", value = "要更新的字段", required = true) @RequestParam String field,
                                           @ApiParam(name = "value", value = "更新的值", required = true) @RequestParam Object value) throws Exception {

        // Only names that match a mapped column, either the key or a field, are allowed into
        // UpdateWrapper.set. Anything else raises IllegalArgumentException before any update is
        // built.
        if (!isTableColumn(WmsOnStrategyDetail.class, field)) {
            throw new IllegalArgumentException("Unknown field: " + field);
        }
        UpdateWrapper<WmsOnStrategyDetail> update = new UpdateWrapper<>();
        update.set(field, value);
        // Rows are matched on id_ against the comma-split ids. For example, "x,y" limits the
        // update to rows x and y.
        update.in("id_", Arrays.asList(ids.split(",")));
        baseService.update(update);
        return  CommonResult.ok().message(I18nUtil.getMessage("WMS_33130F5C", LocaleContextHolder.getLocale()));
    }

    /**
     * Resolves MyBatis-Plus table metadata for the class. It returns false if there is no metadata
     * or no column, and true on a case-insensitive match with the key column or with any field's
     * column.
     */
    private static boolean isTableColumn(Class<?> entityClass, String column) {
        TableInfo tableInfo = TableInfoHelper.getTableInfo(entityClass);
        if (tableInfo == null || column == null) {
            return false;
        }
        if (column.equalsIgnoreCase(tableInfo.getKeyColumn())) {
            return true;
        }
        return tableInfo.getFieldList().stream().anyMatch(f -> column.equalsIgnoreCase(f.getColumn()));
    }
    
    /**
     * <pre>
     * 根据QueryFilter导出数据
     * </pre>
     *
     * @param response
     * @param filter   查询参数对象
     */
    @PostMapping(value = "exportByFilter", produces = "application/json; charset=utf-8")
    @ApiOperation(value = "根据QueryFilter导出数据", httpMethod = "POST", notes = "根据QueryFilter导出数据")
    public void exportByFilter(HttpServletResponse response,
                               @ApiParam(name = "ignoreFields", value = "忽略导出的字段", required = true) @RequestParam Optional<String> ignoreFields,
                               @ApiParam(name = "filter", value = "通用查询参数对象") @RequestBody QueryFilter<WmsOnStrategyDetail> filter) throws Exception {
        // Every detail row matching the filter is loaded unpaged and written out by ExcelUtil,
        // with ignoreFields defaulting to an empty string.
        List<WmsOnStrategyDetail> queryData = baseService.queryNoPage(filter);
        ExcelUtil.exportData(response, ignoreFields.orElse(""), queryData, WmsOnStrategyDetail.class);
    }
    
    /**
     * <pre>
     * 导入数据
     * </pre>
     *
     * @param file 上传的文件流
     * @return
     */
    @PostMapping(value = "importData", produces = "application/json; charset=utf-8")
    @ApiOperation(value = "导入数据", httpMethod = "POST", notes = "导入数据")
    public CommonResult<String> importData(@ApiParam(name = "files", value = "上传的文件流") @RequestBody List<MultipartFile> file) throws Exception {
        // The list may hold several uploads, but only the first is read, and its rows are passed
        // together to saveOrUpdateBatch.
        List<WmsOnStrategyDetail> data = ExcelUtil.resolveData(file.get(0), WmsOnStrategyDetail.class);
        baseService.saveOrUpdateBatch(data);
        return new CommonResult<>(true, I18nUtil.getMessage("WMS_B6D16A81", LocaleContextHolder.getLocale()));
    }
}
