/*
 * Serves REST endpoints for work tables: saving with a default enabled flag, fetching by id,
 * toggling enabled state, and moving rows to and from Excel. The import is parsed into
 * WmsWorkTableImportVO rows and passed to the manager, which builds the response. The export
 * copies query results into that same VO type, so a file written by export has the shape that
 * import reads. All calls go to a baseService field declared in this class.
 */
package com.branovik.store.controller;

import cn.hutool.core.bean.BeanUtil;
import cn.hutool.core.collection.CollUtil;

import com.branovik.base.annotation.ApiGroup;
import com.branovik.base.controller.BaseController;
import com.branovik.base.i18n.I18nUtil;
import com.branovik.base.model.CommonResult;
import com.branovik.base.query.QueryFilter;
import com.branovik.store.manager.WmsWorkTableManager;
import com.branovik.store.model.WmsWorkTable;
import com.branovik.store.vo.WmsWorkTableImportVO;
import com.branovik.store.vo.WorkTableSwitchEnabledParam;

import io.swagger.annotations.Api;
import io.swagger.annotations.ApiOperation;
import io.swagger.annotations.ApiParam;

import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.List;
import java.util.Objects;

import javax.annotation.Resource;
import javax.servlet.http.HttpServletResponse;

import org.apache.poi.ss.usermodel.Workbook;
import org.springframework.context.i18n.LocaleContextHolder;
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
* 工作台 接口
* @ClassName WmsWorkTableController
* 
*/
@RestController
@RequestMapping("/wmsWorkTable/v1")
@Api(tags = "工作台管理")
@ApiGroup(group = {"group_store"})
public class WmsWorkTableController extends BaseController<WmsWorkTableManager, WmsWorkTable> {

    // This field shares its name with the inherited baseService, so code in this class calls the
    // instance injected here.
    @Resource
    private WmsWorkTableManager baseService;

    @PostMapping("/save")
    @ApiOperation("保存实体")
    public CommonResult<String> save(@RequestBody WmsWorkTable param){
        // A row saved without an enabled value is stored as enabled (1); an explicit 0 is kept.
        if (Objects.isNull(param.getEnabled())) {
            param.setEnabled(1);
        }
        baseService.saveOrUpdate(param);
        // The id is read after saveOrUpdate, so the response carries whatever id the entity holds
        // once written.
        return CommonResult.ok().value(param.getId());
    }

    @GetMapping(value="/getDetail")
    @ApiOperation("获取详情")
    public CommonResult<WmsWorkTable> getDetail(@RequestParam("id") String id){
        WmsWorkTable workTable = baseService.getById(id);
        // The result is reported as success even when no row has that id.
        return CommonResult.success(workTable);
    }

    @PostMapping("/switchEnabled")
    @ApiOperation("切换启用状态")
    public CommonResult<String> switchEnabled(@RequestBody WorkTableSwitchEnabledParam param){
        baseService.switchEnabled(param);
        return CommonResult.ok();
    }

    @PostMapping(value = "/importData",produces={"application/json; charset=utf-8"})
    @ApiOperation(value = "导入工作台列表",httpMethod = "POST",notes = "导入工作台列表")
    public CommonResult<String> importData(@ApiParam(name = "files",value = "上传的文件流") @RequestBody List<MultipartFile> file) throws Exception{
        List<WmsWorkTableImportVO> importDatas = ExcelUtils.importExcel(file.get(0), WmsWorkTableImportVO.class);
        // An empty sheet is not sent to the manager; the import-count message is formatted with 0
        // instead.
        if (CollUtil.isEmpty(importDatas)){
            return new CommonResult(true, String.format(I18nUtil.getMessage("WMS_3D8A5F33", LocaleContextHolder.getLocale()),0));
        }
        // For non-empty input, the manager's own result, including its message, is returned
        // unchanged.
        return baseService.importData(importDatas);
    }

    @ApiOperation("导出工作台列表")
    @PostMapping("/exportByFilter")
    public void exportByFilter(@RequestBody QueryFilter<WmsWorkTable> queryFilter, HttpServletResponse response) throws Exception{
        // Exported rows are every match of the filter, with no paging, copied into the export VO
        // by matching property names.
        List<WmsWorkTable> queryData = baseService.queryNoPage(queryFilter);
        List<WmsWorkTableImportVO> exportVOList = BeanUtil.copyToList(queryData, WmsWorkTableImportVO.class);
        // The localized filename template gets the current time as a 14-digit yyyyMMddHHmmss
        // stamp, so each export has a distinct name down to the second.
        String filename = String.format(I18nUtil.getMessage("WMS_FD8F7C74", LocaleContextHolder.getLocale()), LocalDateTime.now().format(DateTimeFormatter.ofPattern("yyyyMMddHHmmss")));
        // The sheet title comes from a separate message key, and the VO class supplies the column
        // layout.
        Workbook workbook = ExcelUtils.exportExcel(I18nUtil.getMessage("WMS_D9F9D36A", LocaleContextHolder.getLocale()), WmsWorkTableImportVO.class, exportVOList);
        ExcelUtil.downloadExcel(workbook, filename, response);
    }
}
