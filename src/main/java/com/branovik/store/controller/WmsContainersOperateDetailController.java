/*
 * REST endpoints under /wmsContainersOperateDetail/v1/ read, save, copy, bulk-update, export and
 * import container operation detail rows through the inherited baseService, a
 * WmsContainersOperateDetailManager. Reads and writes pass entities straight through, while bulk
 * updates go through resolveColumn so that only columns found in MyBatis-Plus metadata for
 * WmsContainersOperateDetail reach the UpdateWrapper. Two export paths exist: exportByFilter
 * writes entities with ExcelUtil and a caller-chosen list of columns to skip, and exportList first
 * copies each entity into WmsContainersOperateDetailExcelVO and builds the workbook with
 * ExcelUtils. Import reads one uploaded sheet and saves or updates the whole batch.
 */
package com.branovik.store.controller;

import cn.hutool.core.bean.BeanUtil;

import com.baomidou.mybatisplus.core.conditions.update.UpdateWrapper;
import com.baomidou.mybatisplus.core.metadata.TableFieldInfo;
import com.baomidou.mybatisplus.core.metadata.TableInfo;
import com.baomidou.mybatisplus.core.metadata.TableInfoHelper;
import com.branovik.base.annotation.ApiGroup;
import com.branovik.base.controller.BaseController;
import com.branovik.base.i18n.I18nUtil;
import com.branovik.base.model.CommonResult;
import com.branovik.base.query.QueryFilter;
import com.branovik.base.util.BeanUtils;
import com.branovik.base.util.StringUtil;
import com.branovik.store.manager.WmsContainersOperateDetailManager;
import com.branovik.store.model.WmsContainersOperateDetail;
import com.branovik.store.vo.WmsContainersOperateDetailExcelVO;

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
 * Handlers here hold no state of their own; baseService comes from BaseController.
 */
@RestController
@RequestMapping("/wmsContainersOperateDetail/v1/")
@Api(tags = "容器操作（下架、回库） 明细")
@ApiGroup(group = "group_store")
public class WmsContainersOperateDetailController extends BaseController<WmsContainersOperateDetailManager, WmsContainersOperateDetail> {
    @GetMapping("/getDetail")
    @ApiOperation(value = "根据id获取容器操作（下架、回库）明细数据详情", httpMethod = "GET", notes = "根据id获取容器操作（下架、回库）明细数据详情")
    public CommonResult<WmsContainersOperateDetail> getDetail(@ApiParam(name = "id", value = "业务对象主键", required = true) @RequestParam(required = true) String id) throws Exception {
        return CommonResult.ok().value(baseService.getDetail(id));
    }

    @PostMapping("/save")
    @ApiOperation(value = "新增,更新容器操作（下架、回库）明细数据", httpMethod = "POST", notes = "新增,更新容器操作（下架、回库）明细数据")
    public CommonResult<String> save(@ApiParam(name = "WmsContainersOperateDetail", value = "容器操作（下架、回库）明细对象", required = true) @RequestBody WmsContainersOperateDetail wmsContainersOperateDetail)
            throws Exception {
        // The message is decided before createOrUpdate runs, from whether the incoming detail had
        // an id: empty selects the first key, present selects the second.
        String msg = StringUtil.isEmpty(wmsContainersOperateDetail.getId()) ? I18nUtil.getMessage("WMS_2B53788F", LocaleContextHolder.getLocale()) : I18nUtil.getMessage("WMS_48CB6F8C", LocaleContextHolder.getLocale());
        baseService.createOrUpdate(wmsContainersOperateDetail);
        return CommonResult.ok().message(msg);
    }

    /**
     * GET /copy duplicates one detail row; it is an overload of save distinct from the POST
     * handler above.
     */
    @GetMapping("/copy")
    @ApiOperation(value = "复制一条数据", httpMethod = "GET", notes = "复制一条数据")
    public CommonResult<String> save(@ApiParam(name = "id", value = "容器操作（下架、回库）明细对象主键", required = true) @RequestParam String id,
                                     @ApiParam(name = "ignoreFields", value = "忽略的字段", required = true) @RequestParam Optional<String> ignoreFields) throws Exception {
        WmsContainersOperateDetail wmsContainersOperateDetail = baseService.get(id);
        // Returns an error result when no row exists for id, so nothing is saved.
        if (BeanUtils.isEmpty(wmsContainersOperateDetail)) {
            return CommonResult.error().message(I18nUtil.getMessage("WMS_7C6E9C1C", LocaleContextHolder.getLocale()));
        }
        // Nulling the key keeps the saved copy from carrying the source row's id.
        wmsContainersOperateDetail.setId(null);
        // For ignoreFields "a,b", properties a and b are set to null on the copy; an absent or
        // empty value leaves every other property as loaded.
        if (StringUtil.isNotEmpty(ignoreFields.orElse(""))) {
            for (String field : ignoreFields.orElse("").split(",")) {
                BeanUtils.setProperty(wmsContainersOperateDetail, field, null);
            }
        }
        baseService.save(wmsContainersOperateDetail);
        return CommonResult.ok().message(I18nUtil.getMessage("WMS_20A49536", LocaleContextHolder.getLocale()));
    }

    @GetMapping("/updateData")
    @ApiOperation(value = "更新数据", httpMethod = "GET", notes = "更新数据")
    public CommonResult<String> updateData(@ApiParam(name = "ids", value = "主表信息对象主键", required = true) @RequestParam String ids,
                                           @ApiParam(name = "field", value = "要更新的字段", required = true) @RequestParam String field,
                                           @ApiParam(name = "value", value = "更新的值", required = true) @RequestParam Object value) throws Exception {
        UpdateWrapper<WmsContainersOperateDetail> update = new UpdateWrapper<>();
        // resolveColumn throws IllegalArgumentException for a name that matches no column, so
        // nothing is updated in that case.
        update.set(resolveColumn(field), value);
        // Each comma-separated id becomes one element of the IN list, so "1,2" changes two rows in
        // a single update.
        update.in("id_", Arrays.asList(ids.split(",")));
        baseService.update(update);
        return CommonResult.ok().message(I18nUtil.getMessage("WMS_33130F5C", LocaleContextHolder.getLocale()));
    }

    /**
     * Matches field ignoring case against the key column first, then against each mapped field
     * column, and returns the metadata's own spelling. Only database column names can match, so a
     * Java property name that differs from its column is rejected.
     */
    private static String resolveColumn(String field) {
        TableInfo tableInfo = TableInfoHelper.getTableInfo(WmsContainersOperateDetail.class);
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
        // Thrown when table metadata is null, field is null, or every comparison failed.
        throw new IllegalArgumentException("Unknown column: " + field);
    }

    @PostMapping(
            value = "exportByFilter",
            produces = "application/json; charset=utf-8"
    )
    @ApiOperation(value = "根据QueryFilter导出数据", httpMethod = "POST", notes = "根据QueryFilter导出数据")
    public void exportByFilter(HttpServletResponse response, @ApiParam(name = "ignoreFields", value = "忽略导出的字段", required = true) @RequestParam Optional<String> ignoreFields,
                               @ApiParam(name = "filter", value = "通用查询参数对象") @RequestBody QueryFilter<WmsContainersOperateDetail> filter) throws Exception {
        // queryNoPage fetches all matching rows with no page limit.
        List<WmsContainersOperateDetail> queryData = baseService.queryNoPage(filter);
        // ignoreFields defaults to an empty string, which ExcelUtil receives as the columns to
        // omit.
        ExcelUtil.exportData(response, ignoreFields.orElse(""), queryData, WmsContainersOperateDetail.class);
    }

    @PostMapping(
            value = "/exportList",
            produces = "application/json; charset=utf-8"
    )
    @ApiOperation(value = "导出容器操作明细列表", httpMethod = "POST", notes = "导出容器操作明细列表")
    public void exportList(HttpServletResponse response, @ApiParam(name = "filter", value = "通用查询参数对象") @RequestBody QueryFilter<WmsContainersOperateDetail> filter) throws Exception {
        List<WmsContainersOperateDetail> queryData = baseService.queryNoPage(filter);
        // Hutool copies properties by matching name into the export VO, so only properties the VO
        // declares end up in the sheet.
        List<WmsContainersOperateDetailExcelVO> exportVOList = BeanUtil.copyToList(queryData, WmsContainersOperateDetailExcelVO.class);
        // The filename is the Chinese title plus a 14-digit local timestamp from year to second,
        // so exports taken in different seconds get different names.
        String filename = String.format("容器操作明细_%s.xlsx", LocalDateTime.now().format(DateTimeFormatter.ofPattern("yyyyMMddHHmmss")));
        // The same title names the sheet, and the VO class defines its columns.
        Workbook workbook = ExcelUtils.exportExcel("容器操作明细", WmsContainersOperateDetailExcelVO.class, exportVOList);
        // Writes the built workbook to the response as a download under the timestamped filename.
        ExcelUtil.downloadExcel(workbook, filename, response);
    }

    @PostMapping(
            value = "importData",
            produces = "application/json; charset=utf-8"
    )
    @ApiOperation(value = "导入数据", httpMethod = "POST", notes = "导入数据")
    public CommonResult<String> importData(@ApiParam(name = "files", value = "上传的文件流") @RequestBody List<MultipartFile> file) throws Exception {
        // Only file.get(0) is parsed; an empty upload list throws IndexOutOfBoundsException, and
        // any further files are not read.
        List<WmsContainersOperateDetail> data = ExcelUtil.resolveData(file.get(0), WmsContainersOperateDetail.class);
        // 根据数据库自动判断是更新和插入
        baseService.saveOrUpdateBatch(data);
        // Returns a CommonResult built directly with true and the localized message.
        return new CommonResult<>(true, I18nUtil.getMessage("WMS_B6D16A81", LocaleContextHolder.getLocale()));
    }

}
