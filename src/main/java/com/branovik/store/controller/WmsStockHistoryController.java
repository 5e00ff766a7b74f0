/*
 * Serves REST endpoints under /wmsStockHistory/v1/ for WmsStockHistory records, delegating to the
 * inherited baseService, a WmsStockHistoryManager, and to the injected wmsContext. Both query
 * endpoints pass the incoming QueryFilter through QueryFilterOrderUtil before running it.
 * partnerQuery also pins OWNER_ID_ to the current whcenter id and then runs with the whcenter-id
 * interceptor bypassed for the calling thread. The save, copy, updateData, import and saveBatch
 * endpoints write records and answer with locale-specific messages. Both export endpoints copy
 * query results into WmsStockHistoryExcelYHPVO rows and send the resulting Excel workbook through
 * the response.
 */
package com.branovik.store.controller;

import cn.hutool.core.bean.BeanUtil;

import com.baomidou.mybatisplus.core.conditions.update.UpdateWrapper;
import com.branovik.base.annotation.ApiGroup;
import com.branovik.base.annotation.ResourcePermissionCheck;
import com.branovik.base.context.WmsContext;
import com.branovik.base.controller.BaseController;
import com.branovik.base.handler.WhcenterIdHandler;
import com.branovik.base.handler.WhcenterIdIgnoreResult;
import com.branovik.base.i18n.I18nUtil;
import com.branovik.base.model.CommonResult;
import com.branovik.base.query.FieldRelation;
import com.branovik.base.query.PageList;
import com.branovik.base.query.QueryFilter;
import com.branovik.base.query.QueryOP;
import com.branovik.base.util.BeanUtils;
import com.branovik.base.util.QueryFilterOrderUtil;
import com.branovik.base.util.StringUtil;
import com.branovik.store.manager.WmsStockHistoryManager;
import com.branovik.store.model.WmsStockHistory;
import com.branovik.store.vo.WmsStockHistoryExcelYHPVO;

import io.swagger.annotations.Api;
import io.swagger.annotations.ApiOperation;
import io.swagger.annotations.ApiParam;

import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.Arrays;
import java.util.List;
import java.util.Optional;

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
 * <pre>
 * 描述：库存操作明细表 控制器类
 * </pre>
 */
@RestController
@RequestMapping("/wmsStockHistory/v1/")
@Api(tags = "库存操作明细表")
@ApiGroup(group = "group_store")
public class WmsStockHistoryController extends BaseController<WmsStockHistoryManager, WmsStockHistory> {

    /**
     * Supplies the current whcenter id that partnerQuery turns into its OWNER_ID_ condition.
     */
    @Resource
    WmsContext wmsContext;

    /**
     * 描述：分页查询结果
     *
     * @param queryFilter 查询参数
     * @return com.branovik.base.query.PageList<WmsStockHistory> 分页数据集合
     */
    @PostMapping(
            value = {"/query"},
            produces = {"application/json; charset=utf-8"}
    )
    @ApiOperation("分页查询结果")
    @ResourcePermissionCheck
    public PageList<WmsStockHistory> query(@ApiParam(name = "queryFilter", value = "分页查询信息") @RequestBody QueryFilter<WmsStockHistory> queryFilter) {
        // The caller's filter is changed in place by addQueryOrderIdField and then handed to the
        // manager's paged query. No other condition is added here, unlike partnerQuery.
        QueryFilterOrderUtil.addQueryOrderIdField(queryFilter);
        return this.baseService.query(queryFilter);
    }

    /**
     * 描述：合作伙伴维度分页查询结果
     *
     * @param queryFilter 查询参数
     * @return com.branovik.base.query.PageList<WmsStockHistory> 分页数据集合
     */
    @PostMapping(
            value = {"/partnerQuery"},
            produces = {"application/json; charset=utf-8"}
    )
    @ApiOperation("合作伙伴维度分页查询结果")
    @ResourcePermissionCheck
    public PageList<WmsStockHistory> partnerQuery(@ApiParam(name = "queryFilter", value = "合作伙伴维度分页查询信息") @RequestBody QueryFilter<WmsStockHistory> queryFilter) {
        QueryFilterOrderUtil.addQueryOrderIdField(queryFilter);
        // getCurrentWhcenterId(true) supplies the value for the OWNER_ID_ equality condition. That
        // condition is added in the "partner" group and joined with AND, so it narrows whatever
        // filters the client already sent instead of replacing them.
        String currentPartnerId = wmsContext.getCurrentWhcenterId(true);
        queryFilter.addFilter("OWNER_ID_", currentPartnerId, QueryOP.EQUAL, FieldRelation.AND, "partner");   //限制当前合作伙伴可查询数据范围
        // The owner condition has to be in the filter before this block, because inside it the
        // whcenter-id interceptor is told to ignore the thread. The try-with-resources guarantees
        // that close() runs on the returned handle on every exit path, including an exception
        // thrown from the query.
        try (WhcenterIdIgnoreResult whcenterIgnoreResult = WhcenterIdHandler.setThreadLocalIgnore()) {  //忽略合作伙伴ID拦截器
            return baseService.partnerQuery(queryFilter);
        } catch (Exception e) {
            // The method declares no checked exceptions, so any exception from the query or from
            // closing the handle is rethrown wrapped in a RuntimeException.
            throw new RuntimeException(e);
        }
    }

    /**
     * 描述：根据id获取库存操作明细表数据详情
     *
     * @param id 业务对象ID
     * @return 库存操作明细表数据详情
     */
    @GetMapping("/getDetail")
    @ApiOperation(value = "根据id获取库存操作明细表数据详情", httpMethod = "GET", notes = "根据id获取库存操作明细表数据详情")
    public CommonResult<WmsStockHistory> getDetail(@ApiParam(name = "id", value = "业务对象主键", required = true) @RequestParam(required = true) String id) throws Exception {
        // The manager's result is returned as the value without a null check, so an unknown id is
        // not turned into an error result here.
        return CommonResult.ok().value(baseService.getDetail(id));
    }

    /**
     * 描述：新增，更新库存操作明细表数据
     *
     * @param wmsStockHistory 库存操作明细表对象
     * @return java.lang.String
     */
    @PostMapping("/save")
    @ApiOperation(value = "新增,更新库存操作明细表数据", httpMethod = "POST", notes = "新增,更新库存操作明细表数据")
    public CommonResult<String> save(@ApiParam(name = "WmsStockHistory", value = "库存操作明细表对象", required = true) @RequestBody WmsStockHistory wmsStockHistory) throws Exception {
        // The create or update message is chosen from the id as received, before createOrUpdate
        // runs: an empty id means create, anything else means update.
        String msg = StringUtil.isEmpty(wmsStockHistory.getId()) ? I18nUtil.getMessage("WMS_164B4888", LocaleContextHolder.getLocale()) : I18nUtil.getMessage("WMS_9D6AEA90", LocaleContextHolder.getLocale());
        baseService.createOrUpdate(wmsStockHistory);
        return CommonResult.ok().message(msg);
    }

    /**
     * 描述：复制库存操作明细表数据
     *
     * @param id 库存操作明细表对象主键
     * @return java.lang.String
     */
    @GetMapping("/copy")
    @ApiOperation(value = "复制一条数据", httpMethod = "GET", notes = "复制一条数据")
    public CommonResult<String> save(@ApiParam(name = "id", value = "库存操作明细表对象主键", required = true) @RequestParam String id, @ApiParam(name = "ignoreFields", value = "忽略的字段", required = true) @RequestParam Optional<String> ignoreFields) throws Exception {
        // The source record is loaded, and an empty result ends the request with an error message
        // before anything is written.
        WmsStockHistory wmsStockHistory = baseService.get(id);
        if (BeanUtils.isEmpty(wmsStockHistory)) {
            return CommonResult.error().message(I18nUtil.getMessage("WMS_7C6E9C1C", LocaleContextHolder.getLocale()));
        } else {
            // Clearing the id makes save store the loaded entity as a new record instead of
            // targeting the source row.
            wmsStockHistory.setId(null);
            // Each comma-separated name in ignoreFields is set to null on the copy; for example,
            // "a,b" clears properties a and b. An absent or empty value leaves every copied
            // property in place.
            if (StringUtil.isNotEmpty(ignoreFields.orElse(""))) {
                String[] array = ignoreFields.orElse("").split(",");
                for (String str : array) {
                    BeanUtils.setProperty(wmsStockHistory, str, null);
                }
            }
            baseService.save(wmsStockHistory);
            return CommonResult.ok().message(I18nUtil.getMessage("WMS_20A49536", LocaleContextHolder.getLocale()));
        }
    }


    /**
     * 描述：更新数据
     *
     * @param ids   主表信息对象主键
     * @param field 要更新的字段
     * @param value 更新的值
     * @return java.lang.String
     */
    @GetMapping("/updateData")
    @ApiOperation(value = "更新数据", httpMethod = "GET", notes = "更新数据")
    public CommonResult<String> updateData(@ApiParam(name = "ids", value = "主表信息对象主键", required = true) @RequestParam String ids, @ApiParam(name = "field", value = "要更新的字段", required = true) @RequestParam String field, @ApiParam(name = "value", value = "更新的值", required = true) @RequestParam Object value) throws Exception {
        // 字段名直接拼入SQL，只允许合法的列名
        if (!field.matches("[A-Za-z0-9_]+")) {
            // Only letters, digits and underscores are accepted; "qty_1" passes and "qty=1" throws
            // before any update is built.
            throw new IllegalArgumentException("Invalid field: " + field);
        }
        UpdateWrapper<WmsStockHistory> update = new UpdateWrapper<>();
        // The whole ids string is split on commas, so "h1,h2" updates both rows whose id_ matches,
        // setting the checked column to value.
        update.set(field, value);
        update.in("id_", Arrays.asList(ids.split(",")));
        baseService.update(update);
        return CommonResult.ok().message(I18nUtil.getMessage("WMS_33130F5C", LocaleContextHolder.getLocale()));
    }


    /**
     * 描述：根据QueryFilter导出数据
     *
     * @param response      HttpServletResponse接口
     * @param ignoreFields  忽略导出字段
     * @param filter        通用查询参数对象
     */
    @PostMapping(value = {"exportByFilter"}, produces = {"application/json; charset=utf-8"})
    @ApiOperation(
            value = "根据QueryFilter导出数据",
            httpMethod = "POST",
            notes = "根据QueryFilter导出数据"
    )
    public void exportByFilter(HttpServletResponse response, @ApiParam(name = "ignoreFields",value = "忽略导出的字段",required = true) @RequestParam Optional<String> ignoreFields, @ApiParam(name = "filter",value = "通用查询参数对象")@RequestBody QueryFilter<WmsStockHistory> filter) throws Exception {
        // The query runs unpaged, so the workbook holds every row the filter matches.
        List<WmsStockHistory> queryData = baseService.queryNoPage(filter);
        // hutool's copyToList builds one WmsStockHistoryExcelYHPVO per record by copying
        // same-named properties. Only properties that the VO class declares reach the export.
        List<WmsStockHistoryExcelYHPVO> exportVOList = BeanUtil.copyToList(queryData,WmsStockHistoryExcelYHPVO.class);
        // A locale message is used as a format pattern, and its argument is the current time as a
        // 14-digit yyyyMMddHHmmss stamp. Two exports in the same second therefore get the same
        // name.
        String filename = String.format(I18nUtil.getMessage("WMS_872DE634", LocaleContextHolder.getLocale()), LocalDateTime.now().format(DateTimeFormatter.ofPattern("yyyyMMddHHmmss")));
        // The VO list and its class are passed to ExcelUtils.exportExcel together with a localized
        // title string, and the resulting workbook is written to the response under the formatted
        // filename.
        Workbook workbook = ExcelUtils.exportExcel(I18nUtil.getMessage("WMS_80DC3B51", LocaleContextHolder.getLocale()),WmsStockHistoryExcelYHPVO.class, exportVOList);
        ExcelUtil.downloadExcel(workbook, filename, response);
    }

    /**
     * Runs the same steps as exportByFilter: an unpaged query, a copy into the same VO class, a
     * timestamped filename and a workbook download.
     */
    @PostMapping(value = {"exportByFilterYHP"}, produces = {"application/json; charset=utf-8"})
    @ApiOperation(value = "根据QueryFilter导出数据(养护品)", httpMethod = "POST", notes = "根据QueryFilter导出数据(养护品)")
    public void exportByFilterYHP(HttpServletResponse response, @ApiParam(name = "ignoreFields",value = "忽略导出的字段",required = true) @RequestParam Optional<String> ignoreFields, @ApiParam(name = "filter",value = "通用查询参数对象")@RequestBody QueryFilter<WmsStockHistory> filter) throws Exception {
        List<WmsStockHistory> queryData = baseService.queryNoPage(filter);
        List<WmsStockHistoryExcelYHPVO> exportVOList = BeanUtil.copyToList(queryData,WmsStockHistoryExcelYHPVO.class);
        String filename = String.format(I18nUtil.getMessage("WMS_872DE634", LocaleContextHolder.getLocale()), LocalDateTime.now().format(DateTimeFormatter.ofPattern("yyyyMMddHHmmss")));
        Workbook workbook = ExcelUtils.exportExcel(I18nUtil.getMessage("WMS_80DC3B51", LocaleContextHolder.getLocale()),WmsStockHistoryExcelYHPVO.class, exportVOList);
        ExcelUtil.downloadExcel(workbook, filename, response);
    }


    /**
     * 描述：导入数据
     *
     * @param file 上传的文件流
     * @return java.lang.String
     */
    @PostMapping(value = {"importData"}, produces = {"application/json; charset=utf-8"})
    @ApiOperation(value = "导入数据", httpMethod = "POST", notes = "导入数据")
    public CommonResult<String> importData(@ApiParam(name = "files", value = "上传的文件流")@RequestBody List<MultipartFile> file) throws Exception {
        // Only the first uploaded file is parsed into WmsStockHistory rows, and an empty upload
        // list fails at get(0). The full parsed list is then passed to saveOrUpdateBatch in one
        // call.
        List<WmsStockHistory> data = ExcelUtil.resolveData(file.get(0), WmsStockHistory.class);
        baseService.saveOrUpdateBatch(data);
        return new CommonResult<>(true, I18nUtil.getMessage("WMS_B6D16A81", LocaleContextHolder.getLocale()));
    }

    /**
     * 描述：批量保存库存历史
     *
     * @param wmsStockHistoryList 库存操作明细表对象
     * @return java.lang.String
     */
    @PostMapping("/saveBatch")
    @ApiOperation(value = "批量保存库存历史", httpMethod = "POST", notes = "批量保存库存历史")
    public CommonResult<String> saveBatch(@ApiParam(name = "WmsStockHistory", value = "库存操作明细表对象", required = true) @RequestBody List<WmsStockHistory> wmsStockHistoryList) throws Exception {
        // The list is passed to saveBatch exactly as received, and the reply reuses the message
        // key that save sends for a record without an id.
        baseService.saveBatch(wmsStockHistoryList);
        return CommonResult.ok().message(I18nUtil.getMessage("WMS_164B4888", LocaleContextHolder.getLocale()));
    }

}
