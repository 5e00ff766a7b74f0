/*
 * Exposes REST endpoints under /wmsStockDayStat/v1/ for reading, saving, copying, field-level
 * updating, exporting and importing WmsStockDayStat records. All storage work is delegated to the
 * inherited baseService of type WmsStockDayStatManager, and result messages come from I18nUtil in
 * the request locale. Export and import work on the entity class directly through ExcelUtil, with
 * no view class and no extra lookups.
 */
package com.branovik.store.controller;

import com.baomidou.mybatisplus.core.conditions.update.UpdateWrapper;
import com.branovik.base.controller.BaseController;
import com.branovik.base.i18n.I18nUtil;
import com.branovik.base.model.CommonResult;
import com.branovik.base.query.QueryFilter;
import com.branovik.base.util.BeanUtils;
import com.branovik.base.util.StringUtil;
import com.branovik.store.manager.WmsStockDayStatManager;
import com.branovik.store.model.WmsStockDayStat;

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
 *库存每日统计 控制处理器
 */
@RestController
@RequestMapping("/wmsStockDayStat/v1/")
public class WmsStockDayStatController extends BaseController<WmsStockDayStatManager, WmsStockDayStat> {
    /**
     * 根据id获取库存每日统计
     */
    @GetMapping("/getDetail")
    @ApiOperation(value = "根据id获取库存每日统计数据详情", httpMethod = "GET", notes = "根据id获取库存每日统计数据详情")
    public CommonResult<WmsStockDayStat> getDetail(@ApiParam(name = "id", value = "业务对象主键", required = true)
        @RequestParam(required = true) String id) throws Exception {
        // Wraps the result of baseService.getDetail for the id in a success result; no
        // missing-record check is made here.
        return CommonResult.ok().value(this.baseService.getDetail(id));
    }

    /**
     * 新增,更新库存每日统计
     */
    @PostMapping("/save")
    @ApiOperation(value = "新增,更新库存每日统计数据", httpMethod = "POST", notes = "新增,更新库存每日统计数据")
    public CommonResult<String> save(@ApiParam(name = "WmsStockDayStat", value = "库存每日统计对象", required = true)
        @RequestBody WmsStockDayStat wmsStockDayStat) throws Exception {
        // The message key is chosen before createOrUpdate runs, from whether the request body
        // already had an id: an empty id selects the first key, and any other id selects the
        // second.
        String msg = StringUtil.isEmpty(wmsStockDayStat.getId()) ? I18nUtil.getMessage("WMS_3BB26297", LocaleContextHolder.getLocale()) : I18nUtil.getMessage("WMS_373F5246", LocaleContextHolder.getLocale());
        baseService.createOrUpdate(wmsStockDayStat);
        return CommonResult.ok().message(msg);
    }

    /**
     * 复制一条库存每日统计数据
     */
    @GetMapping("/copy")
    @ApiOperation(value = "复制一条数据", httpMethod = "GET", notes = "复制一条数据")
    public CommonResult<String> save(@ApiParam(name = "id", value = "库存每日统计对象主键", required = true) @RequestParam String id,
        @ApiParam(name = "ignoreFields", value = "忽略的字段", required = true) @RequestParam Optional<String> ignoreFields) throws Exception {
        // Loads the record to duplicate; when it is absent, an error result is returned and
        // nothing is written.
        WmsStockDayStat wmsStockDayStat = this.baseService.get(id);
        if (BeanUtils.isEmpty(wmsStockDayStat)){
            return CommonResult.error().message(I18nUtil.getMessage("WMS_7C6E9C1C", LocaleContextHolder.getLocale()));
        }
        // Clearing the id keeps the copy from carrying the source record's key when it is saved.
        wmsStockDayStat.setId(null);
        // Every comma-separated property named in ignoreFields is nulled on the copy, so "a,b"
        // clears two properties; a missing or empty parameter copies all of them.
        if (StringUtil.isNotEmpty(ignoreFields.orElse(""))){
            for (String field : ignoreFields.orElse("").split(",")) {
                BeanUtils.setProperty(wmsStockDayStat, field, null);
            }
        }
        baseService.save(wmsStockDayStat);
        return CommonResult.ok().message(I18nUtil.getMessage("WMS_20A49536", LocaleContextHolder.getLocale()));
    }

    /**
     * Writes the same value into one column for all rows whose id_ appears in the comma-split ids,
     * using one UpdateWrapper and one update call.
     */
    @GetMapping("/updateData")
    @ApiOperation(value = "更新数据", httpMethod = "GET", notes = "更新数据")
    public CommonResult<String> updateData(@ApiParam(name = "ids", value = "主表信息对象主键", required = true) @RequestParam String ids,
        @ApiParam(name = "field", value = "要更新的字段", required = true) @RequestParam String field,
        @ApiParam(name = "value", value = "更新的值", required = true) @RequestParam Object value) throws Exception {

        // 字段名直接拼入SQL，只允许字母、数字和下划线
        if (!field.matches("\\w+")) {
            // Names such as "stat_date" pass the \w+ check, while names containing spaces, dots or
            // other symbols are answered with an error and nothing is updated.
            return CommonResult.error().message("字段名不合法");
        }
        UpdateWrapper<WmsStockDayStat> update = new UpdateWrapper<WmsStockDayStat>();
        update.set(field, value);
        update.in("id_", Arrays.asList(ids.split(",")));
        this.baseService.update(update);
        return CommonResult.ok().message(I18nUtil.getMessage("WMS_33130F5C", LocaleContextHolder.getLocale()));
    }

    /**
     * 导出数据
     */
    @PostMapping(value = "exportByFilter", produces = {"application/json; charset=utf-8"})
    @ApiOperation(value = "根据QueryFilter导出数据", httpMethod = "POST", notes = "根据QueryFilter导出数据")
    public void exportByFilter(HttpServletResponse response,
        @ApiParam(name = "ignoreFields", value = "忽略导出的字段", required = true) @RequestParam Optional<String> ignoreFields,
        @ApiParam(name = "filter", value = "通用查询参数对象") @RequestBody QueryFilter<WmsStockDayStat> filter) throws Exception {
        // Fetches every row matching the filter, without paging, as the export source.
        List<WmsStockDayStat> queryData = baseService.queryNoPage(filter);
        // The ignoreFields text is passed through as given, falling back to an empty string when
        // the parameter is absent.
        ExcelUtil.exportData(response, ignoreFields.orElse(""), queryData, WmsStockDayStat.class);
    }
    /**
     * 导入数据
     */
    @PostMapping(value="importData",produces={"application/json; charset=utf-8"})
    @ApiOperation(value = "导入数据", httpMethod="POST",notes="导入数据")
    public CommonResult<String> importData(@ApiParam(name="files",value="上传的文件流") @RequestBody List<MultipartFile> file) throws Exception{
        // Only the first uploaded file is parsed (an empty list makes get(0) throw), and all of
        // its rows are saved or updated in one batch call.
        List<WmsStockDayStat> data = ExcelUtil.resolveData(file.get(0), WmsStockDayStat.class);
        baseService.saveOrUpdateBatch(data);
        return new CommonResult<>(true, I18nUtil.getMessage("WMS_B6D16A81", LocaleContextHolder.getLocale()));
    }
}
