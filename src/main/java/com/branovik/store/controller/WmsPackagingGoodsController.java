/*
 * Exposes HTTP endpoints for packaging-material records and hands every operation to the inherited
 * baseService (a WmsPackagingGoodsManager). Single-record reads, saves and copies, bulk field
 * updates, and deletes all resolve records by primary key. Comma-separated id lists are split and
 * matched against the id_ column. Export and import pass records through WmsPackagingGoodsExcelVO,
 * copying properties in both directions with Hutool's BeanUtil, and reuse the manager's query and
 * batch-save calls. User-facing messages are localized through I18nUtil using the locale of the
 * current request.
 */
package com.branovik.store.controller;

import cn.hutool.core.bean.BeanUtil;

import com.baomidou.mybatisplus.core.conditions.update.UpdateWrapper;
import com.branovik.base.annotation.ApiGroup;
import com.branovik.base.controller.BaseController;
import com.branovik.base.i18n.I18nUtil;
import com.branovik.base.model.CommonResult;
import com.branovik.base.query.QueryFilter;
import com.branovik.base.util.BeanUtils;
import com.branovik.base.util.StringUtil;
import com.branovik.store.manager.WmsPackagingGoodsManager;
import com.branovik.store.model.WmsPackagingGoods;
import com.branovik.store.vo.WmsPackagingGoodsExcelVO;

import io.swagger.annotations.Api;
import io.swagger.annotations.ApiOperation;
import io.swagger.annotations.ApiParam;

import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.Arrays;
import java.util.List;
import java.util.Optional;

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
 * 包材管理 前端控制器
 *
 */
@RestController
@RequestMapping("/wmsPackagingGoods/v1/")
@Api(tags = "包材管理")
@ApiGroup(group = "group_store")
public class WmsPackagingGoodsController extends BaseController<WmsPackagingGoodsManager, WmsPackagingGoods> {

    /**
     * Returns whatever the manager's getDetail yields for the id, wrapped in a success result.
     */
    @GetMapping("/getDetail")
    @ApiOperation(value = "根据id获取包装材料数据详情", httpMethod = "GET", notes = "根据id获取包装材料数据详情")
    public CommonResult<WmsPackagingGoods> getDetail(
        @ApiParam(name = "id", value = "业务对象主键", required = true) @RequestParam(required = true) String id) throws Exception {
        return CommonResult.ok().value(baseService.getDetail(id));
    }

    @PostMapping("/save")
    @ApiOperation(value = "新增,更新包装材料数据", httpMethod = "POST", notes = "新增,更新包装材料数据")
    public CommonResult<String> save(
        @ApiParam(name = "WmsPackagingGoods", value = "包装材料对象", required = true) @RequestBody WmsPackagingGoods wmsPackagingGoods) throws Exception {
        // The message is chosen before createOrUpdate runs, so it reflects whether the incoming
        // body carried an id, not what the manager does with it.
        String msg = StringUtil.isEmpty(wmsPackagingGoods.getId())?I18nUtil.getMessage("WMS_249DF572", LocaleContextHolder.getLocale()):I18nUtil.getMessage("WMS_91387FC5", LocaleContextHolder.getLocale());
        baseService.createOrUpdate(wmsPackagingGoods);
        return CommonResult.ok().message(msg);
    }

    /**
     * This overload of save is mapped to GET /copy and duplicates an existing row.
     */
    @GetMapping("/copy")
    @ApiOperation(value = "复制一条数据", httpMethod = "GET", notes = "复制一条数据")
    public CommonResult<String> save(
            @ApiParam(name = "id", value = "包装材料对象主键", required = true) @RequestParam String id, 
            @ApiParam(name = "ignoreFields", value = "忽略的字段", required = true) @RequestParam Optional<String> ignoreFields) throws Exception {
        WmsPackagingGoods wmsPackagingGoods=baseService.get(id);      
        // An unknown id ends the request with an error result before anything is written.
        if(BeanUtils.isEmpty(wmsPackagingGoods)) {
            return CommonResult.error().message(I18nUtil.getMessage("WMS_7C6E9C1C", LocaleContextHolder.getLocale()));
        }
        // Clearing the id means the following save writes a new row instead of reusing the source
        // record's key.
        wmsPackagingGoods.setId(null);
        // An absent or empty ignoreFields skips the loop. For example, "code,name" nulls the code
        // and name properties on the copy before saving.
        if (StringUtil.isNotEmpty(ignoreFields.orElse(""))) {
            for(String field : ignoreFields.orElse("").split(",")) {
                BeanUtils.setProperty(wmsPackagingGoods, field, null);
            }            
        }
        baseService.save(wmsPackagingGoods);
        return CommonResult.ok().message(I18nUtil.getMessage("WMS_20A49536", LocaleContextHolder.getLocale()));
    }

    @GetMapping("/updateData")
    @ApiOperation(value = "更新数据", httpMethod = "GET", notes = "更新数据")
    public CommonResult<String> updateData(
        @ApiParam(name = "ids", value = "主表信息对象主键", required = true) @RequestParam String ids, 
        @ApiParam(name = "field", value = "要更新的字段", required = true) @RequestParam String field, 
        @ApiParam(name = "value", value = "更新的值", required = true) @RequestParam Object value) throws Exception {
        // the field name goes into the SQL as a column name, so only plain identifiers are accepted
        if (!field.matches("[A-Za-z0-9_]+")) {
            return CommonResult.error().message("invalid field: " + field);
        }
        // The field name is used directly as the column in the SET clause, so it must match the
        // database column name, not the Java property name.
        UpdateWrapper<WmsPackagingGoods> update = new UpdateWrapper<>();
        update.set(field, value);
        // For example, ids "a,b" become the list [a, b], so every row whose id_ is a or b receives
        // the same value.
        update.in("id_", Arrays.asList(ids.split(",")));
        this.baseService.update(update);
        return CommonResult.ok().message(I18nUtil.getMessage("WMS_33130F5C", LocaleContextHolder.getLocale()));
    }    

    /**
     * Runs the filter without paging, so every matching row is exported. The rows are copied into
     * Excel view objects, and the workbook is streamed straight to the response instead of being
     * returned as a CommonResult.
     */
    @PostMapping(value = "exportByFilter", produces = "application/json; charset=utf-8")
    @ApiOperation(value = "根据QueryFilter导出数据", httpMethod = "POST", notes = "根据QueryFilter导出数据")
    public void exportByFilter(
        HttpServletResponse response, 
        @ApiParam(name = "ignoreFields", value = "忽略导出的字段", required = true) @RequestParam Optional<String> ignoreFields,
        @ApiParam(name = "filter", value = "通用查询参数对象") @RequestBody QueryFilter<WmsPackagingGoods> filter) throws Exception {
        List<WmsPackagingGoods> queryData = baseService.queryNoPage(filter);
        List<WmsPackagingGoodsExcelVO> exportVOList = BeanUtil.copyToList(queryData, WmsPackagingGoodsExcelVO.class);
        // The localized template is filled with String.format, using a 14-digit timestamp in
        // yyyyMMddHHmmss form as the argument.
        String filename = String.format(I18nUtil.getMessage("WMS_24456E02", LocaleContextHolder.getLocale()),LocalDateTime.now().format(DateTimeFormatter.ofPattern("yyyyMMddHHmmss")));
        // The second localized message becomes the sheet title passed to the export.
        Workbook workbook = ExcelUtils.exportExcel(I18nUtil.getMessage("WMS_E7A8AB59", LocaleContextHolder.getLocale()), WmsPackagingGoodsExcelVO.class, exportVOList);
        ExcelUtil.downloadExcel(workbook, filename, response);
    }

    @PostMapping(value = "importData", produces = "application/json; charset=utf-8")
    @ApiOperation(value = "导入数据", httpMethod = "POST", notes = "导入数据")
    public CommonResult<String> importData(
        @ApiParam(name = "files", value = "上传的文件流") @RequestBody List<MultipartFile> file) throws Exception {
        //处理导入数据
        List<WmsPackagingGoodsExcelVO> excelData = ExcelUtils.importExcel(file.get(0), WmsPackagingGoodsExcelVO.class);
        // Only the first uploaded file is read, and an empty file list makes get(0) throw before
        // any parsing.
        List<WmsPackagingGoods> packagingGoodsList=BeanUtil.copyToList(excelData, WmsPackagingGoods.class);
        // Uses the manager's batch save-or-update, so rows copied from the sheet with an id go
        // through the update path and the rest are saved as new records.
        baseService.saveOrUpdateBatch(packagingGoodsList);
        return new CommonResult(true, I18nUtil.getMessage("WMS_B6D16A81", LocaleContextHolder.getLocale()));
    }
    /**
     * 根据id集合批量删除
     */
    @DeleteMapping("/deleteByIds")
    @ApiOperation("根据id集合批量删除")
    public CommonResult<String> deleteByIds(@ApiParam(name = "ids", value = "实体集合") @RequestParam String ids) {
        // The ids string is split on commas; for example, "a,b," yields [a, b], because Java's
        // split drops trailing empty strings.
        baseService.deleteByIds(Arrays.asList(ids.split(",")));
        // On success an empty default result is returned, with no localized message.
        return new CommonResult<>();
    }
}
