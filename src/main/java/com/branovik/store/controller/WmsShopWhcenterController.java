/*
 * REST endpoints for the 养护品分仓 records, each handing its work to the inherited baseService (a
 * WmsShopWhcenterManager). The paged query and the Excel export both build the same
 * warehouse-scope filter before reading. They find the active warehouses that are either the
 * current context warehouse or its direct children, and restrict rows to those warehouse codes.
 * Export and import share WmsShopWhcenterImportVO as the sheet layout, so an exported file has the
 * columns importData reads. The other endpoints cover detail, save, copy, single-field bulk
 * update, lookup by shop codes and bulk delete by id.
 */
package com.branovik.store.controller;

import cn.hutool.core.bean.BeanUtil;

import com.baomidou.mybatisplus.core.conditions.query.LambdaQueryWrapper;
import com.baomidou.mybatisplus.core.conditions.update.UpdateWrapper;
import com.branovik.base.annotation.ApiGroup;
import com.branovik.base.annotation.ResourcePermissionCheck;
import com.branovik.base.context.WmsContext;
import com.branovik.base.controller.BaseController;
import com.branovik.base.enums.ResponseErrorEnums;
import com.branovik.base.exception.BaseException;
import com.branovik.base.i18n.I18nUtil;
import com.branovik.base.model.CommonResult;
import com.branovik.base.query.FieldRelation;
import com.branovik.base.query.PageList;
import com.branovik.base.query.QueryFilter;
import com.branovik.base.query.QueryOP;
import com.branovik.base.util.BeanUtils;
import com.branovik.base.util.QueryFilterOrderUtil;
import com.branovik.base.util.StringUtil;
import com.branovik.store.manager.WmsShopWhcenterManager;
import com.branovik.store.manager.WmsWhcenterManager;
import com.branovik.store.model.WmsShopWhcenter;
import com.branovik.store.model.WmsWhcenter;
import com.branovik.store.vo.WmsShopWhcenterImportVO;

import io.swagger.annotations.Api;
import io.swagger.annotations.ApiOperation;
import io.swagger.annotations.ApiParam;

import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.Arrays;
import java.util.List;
import java.util.Optional;
import java.util.stream.Collectors;

import javax.annotation.Resource;
import javax.servlet.http.HttpServletResponse;

import org.apache.poi.ss.usermodel.Workbook;
import org.springframework.context.i18n.LocaleContextHolder;
import org.springframework.validation.annotation.Validated;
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
 * <p>
 * 养护品分仓表 前端控制器
 * </p>
 */
@Api(tags = "养护品分仓")
@ApiGroup(group = "group_store")
@RestController
@RequestMapping("/wmsShopWhcenter/v1/")
public class WmsShopWhcenterController extends BaseController<WmsShopWhcenterManager, WmsShopWhcenter> {

    /**
     * Supplies the current warehouse id that query and exportByFilter use to scope visible rows.
     */
    @Resource
    WmsContext wmsContext;

    /**
     * Used only to list the warehouses that form the permission scope in query and exportByFilter.
     */
    @Resource
    WmsWhcenterManager wmsWhcenterManager;


    /**
     * 分页查询结果
     *
     * @param queryFilter 通用查询参数
     * @return
     */
    @PostMapping(value = "/query", produces = {"application/json; charset=utf-8"})
    @ApiOperation(value = "分页查询结果")
    @ResourcePermissionCheck
    public PageList<WmsShopWhcenter> query(@ApiParam(name = "queryFilter", value = "分页查询信息") @RequestBody QueryFilter<WmsShopWhcenter> queryFilter) {
        QueryFilterOrderUtil.addQueryOrderIdField(queryFilter);

        // 获取到所有可查询的分仓数据
        String currentWhcenterId = wmsContext.getCurrentWhcenterId(true);
        // Selects warehouses whose status equals "1". Only the current warehouse and its immediate
        // children are matched, so grandchildren of the current warehouse are not included.
        LambdaQueryWrapper<WmsWhcenter> queryWrapper = new LambdaQueryWrapper<WmsWhcenter>()
                .eq(WmsWhcenter::getStatus, "1");
        // and() wraps the OR in parentheses, giving status = "1" AND (id = current OR parentId =
        // current). Chaining or() directly would let a matching parentId bypass the status check.
        queryWrapper.and(wrapper -> {wrapper.eq(WmsWhcenter::getId, currentWhcenterId).or()
                .eq(WmsWhcenter::getParentId, currentWhcenterId);});

        // 获取到分仓信息后触发权限过滤
        List<WmsWhcenter> list = wmsWhcenterManager.list(queryWrapper);
        // The result decides how PRIMARY_WH_CODE_ is restricted; a filter is added in both
        // branches, so the query is never left unrestricted by warehouse.
        if(BeanUtils.isNotEmpty(list)){
            // For example, the current warehouse plus two children give three codes, and the query
            // becomes PRIMARY_WH_CODE_ IN those three.
            List<String>  whCodes = list.stream().map(WmsWhcenter::getWhCode).collect(Collectors.toList());
            queryFilter.addFilter("PRIMARY_WH_CODE_",whCodes, QueryOP.IN, FieldRelation.AND, "auth");
        }else{
            // With no matching warehouse, an EQUAL filter on an empty string replaces the IN list,
            // which would otherwise have no values to build from.
            queryFilter.addFilter("PRIMARY_WH_CODE_","", QueryOP.EQUAL, FieldRelation.AND, "auth");
        }
        // The result is paged, sorted and filtered by the caller's QueryFilter plus the added
        // "auth" condition.
        return baseService.query(queryFilter);
    }


    /**
     * 根据id获取养护品分仓数据详情
     * @param id
     * @return
     * @throws Exception
     */
    @ApiOperation(value = "根据id获取养护品分仓数据详情", httpMethod = "GET", notes = "根据id获取养护品分仓数据详情")
    @GetMapping("/getDetail")
    public CommonResult<WmsShopWhcenter> getDetail(@ApiParam(name = "id", value = "业务对象主键", required = true)@RequestParam(required = true) String id) throws Exception {
        // The lookup is delegated to baseService.getDetail, and the entity is wrapped unchanged in
        // the result.
        return CommonResult.ok().value(baseService.getDetail(id));
    }

    /**
     * 新增,更新养护品分仓
     * @param wmsShopWhcenter 养护品分仓
     * @throws Exception
     */
    @PostMapping("/save")
    @ApiOperation(value = "新增,更新养护品分仓数据", httpMethod = "POST", notes = "新增,更新养护品分仓数据")
    public CommonResult<String> save(@ApiParam(name = "WmsShopWhcenter", value = "养护品分仓对象", required = true) @RequestBody @Validated WmsShopWhcenter wmsShopWhcenter) throws Exception {
        // The message key is picked from the id as received, before createOrUpdate runs: an empty
        // id selects the first key and any other id the second.
        String msg = StringUtil.isEmpty(wmsShopWhcenter.getId()) ? I18nUtil.getMessage("WMS_912D342B", LocaleContextHolder.getLocale()) : I18nUtil.getMessage("WMS_32745B8D", LocaleContextHolder.getLocale());
        this.baseService.createOrUpdate(wmsShopWhcenter);
        return CommonResult.ok().message(msg);
    }

    /**
     * 复制一条数据
     * @param id
     * @return
     * @throws Exception
     */
    @GetMapping("/copy")
    @ApiOperation(value = "复制一条数据", httpMethod = "GET", notes = "复制一条数据")
    public CommonResult<String> save(@ApiParam(name = "id", value = "养护品分仓对象主键", required = true) @RequestParam String id,
                                     @ApiParam(name = "ignoreFields", value = "忽略的字段", required = true) @RequestParam Optional<String> ignoreFields) throws Exception {
        // 复制数据
        WmsShopWhcenter wmsShopWhcenter = this.baseService.get(id);
        // An unknown id returns an error result without writing anything.
        if(BeanUtils.isEmpty(wmsShopWhcenter)){
            return CommonResult.error().message(I18nUtil.getMessage("WMS_7C6E9C1C",LocaleContextHolder.getLocale()));
        }
        // Clearing the id means the inserted copy does not carry the source row's primary key.
        wmsShopWhcenter.setId(null);
        // 忽略字段置空
        if (StringUtil.isNotEmpty(ignoreFields.orElse(""))) {
            // For example, ignoreFields "a,b" sets the properties a and b to null on the copy
            // before it is saved. Names are used exactly as split, with no trimming.
            for (String field : ignoreFields.orElse("").split(",")) {
                BeanUtils.setProperty(wmsShopWhcenter, field, null);
            }
        }
        // save inserts the modified copy as a new record; the source row is left untouched.
        this.baseService.save(wmsShopWhcenter);
        return CommonResult.ok().message(I18nUtil.getMessage("WMS_20A49536",LocaleContextHolder.getLocale()));
    }

    /**
     * 更新数据
     * @param ids 主表信息对象主键
     * @param field 要更新的字段
     * @param value 更新的值
     * @return
     * @throws Exception
     */
    @GetMapping("/updateData")
    @ApiOperation(value = "更新数据", httpMethod = "GET", notes = "更新数据")
    public CommonResult<String> updateData(
            @ApiParam(name = "ids", value = "主表信息对象主键", required = true) @RequestParam String ids,
            @ApiParam(name = "field", value = "要更新的字段", required = true) @RequestParam String field,
            @ApiParam(name = "value", value = "更新的值", required = true) @RequestParam Object value) throws Exception {
        // 字段名直接拼入SQL，只允许普通列名
        if (!field.matches("\\w+")) {
            return CommonResult.error().message("Invalid field: " + field);
        }
        // The named column is set to the same value on every listed row in one statement.
        UpdateWrapper<WmsShopWhcenter> update = new UpdateWrapper<>();
        update.set(field, value);
        // ids is a comma-separated list, so "1,2,3" updates the rows whose id_ is 1, 2 or 3.
        update.in("id_", Arrays.asList(ids.split(",")));
        baseService.update(update);
        return CommonResult.ok().message(I18nUtil.getMessage("WMS_33130F5C",LocaleContextHolder.getLocale()));
    }



    /**
     * 根据QueryFilter导出数据
     * @param response
     * @param ignoreFields 忽略导出字段
     * @return
     * @throws Exception
     */
    @PostMapping(value = "exportByFilter", produces = {"application/json; charset=utf-8"})
    @ApiOperation(value = "根据QueryFilter导出数据", httpMethod = "POST", notes = "根据QueryFilter导出数据")
    public void exportByFilter(HttpServletResponse response,
                               @ApiParam(name = "ignoreFields", value = "忽略导出的字段", required = true) @RequestParam Optional<String> ignoreFields,
                               @ApiParam(name = "filter", value = "通用查询参数对象") @RequestBody QueryFilter<WmsShopWhcenter> filter) throws Exception {
        // From here to the auth filter, the steps mirror query, so the export covers only rows the
        // paged query could return for the same warehouse context.
        QueryFilterOrderUtil.addQueryOrderIdField(filter);

        // 获取到所有可查询的分仓数据
        String currentWhcenterId = wmsContext.getCurrentWhcenterId(true);
        LambdaQueryWrapper<WmsWhcenter> queryWrapper = new LambdaQueryWrapper<WmsWhcenter>()
                .eq(WmsWhcenter::getStatus, "1");
        queryWrapper.and(wrapper -> {wrapper.eq(WmsWhcenter::getId, currentWhcenterId).or()
                .eq(WmsWhcenter::getParentId, currentWhcenterId);});

        // 获取到分仓信息后触发权限过滤
        List<WmsWhcenter> list = wmsWhcenterManager.list(queryWrapper);
        if(BeanUtils.isNotEmpty(list)){
            List<String>  whCodes = list.stream().map(WmsWhcenter::getWhCode).collect(Collectors.toList());
            filter.addFilter("PRIMARY_WH_CODE_",whCodes, QueryOP.IN, FieldRelation.AND, "auth");
        }else{
            filter.addFilter("PRIMARY_WH_CODE_","", QueryOP.EQUAL, FieldRelation.AND, "auth");
        }

        // 根据QueryFilter导出数据
        List<WmsShopWhcenter> queryData = baseService.queryNoPage(filter);
        // Entities are copied into the import VO, so the sheet has the same columns that
        // importData expects.
        List<WmsShopWhcenterImportVO> exportVOList = BeanUtil.copyToList(queryData, WmsShopWhcenterImportVO.class);

        // 导出数据
        Workbook workbook = ExcelUtils.exportExcel(I18nUtil.getMessage("WMS_538C0CAC",LocaleContextHolder.getLocale()), WmsShopWhcenterImportVO.class, exportVOList);
        // The localized filename pattern receives a 14-digit yyyyMMddHHmmss timestamp as its
        // single format argument.
        String filename = String.format(I18nUtil.getMessage("WMS_DAA13CA2",LocaleContextHolder.getLocale()), LocalDateTime.now().format(DateTimeFormatter.ofPattern("yyyyMMddHHmmss")));
        // The workbook is written directly to the response, which is why the method returns void.
        ExcelUtil.downloadExcel(workbook, filename, response);
    }

    /**
     * 导入数据
     * @param file 上传的文件流
     * @return
     * @throws Exception
     */
    @PostMapping(value = "importData", produces = {"application/json; charset=utf-8"})
    @ApiOperation(value = "导入数据", httpMethod = "POST", notes = "导入数据")
    public CommonResult<String> importData(@ApiParam(name = "files", value = "上传的文件流") @RequestBody List<MultipartFile> file) throws Exception {
        // Only the first uploaded file is read, and an empty file list makes get(0) throw
        // IndexOutOfBoundsException.
        List<WmsShopWhcenterImportVO> wmsShopWhcenterImportVOS = ExcelUtils.importExcel(file.get(0), WmsShopWhcenterImportVO.class);
        List<WmsShopWhcenter> wmsShopWhcenters = BeanUtil.copyToList(wmsShopWhcenterImportVOS, WmsShopWhcenter.class);
        // Each row is saved or updated according to its id, so the rows of one sheet can mix
        // inserts and updates.
        baseService.saveOrUpdateBatch(wmsShopWhcenters);
        return new CommonResult<>(true,I18nUtil.getMessage("WMS_B6D16A81",LocaleContextHolder.getLocale()));
    }

    /**
     * 根据店铺编码获取养护品分仓列表
     * @param shopCode
     * @return
     */
    @PostMapping("/getShopWhcenterList")
    @ApiOperation(value = "根据店铺编码获取养护品分仓列表", httpMethod = "POST", notes = "根据店铺编码获取养护品分仓列表")
    public CommonResult<List<WmsShopWhcenter>> getShopWhcenterList(@RequestBody List<String> shopCode) {
        // Shop codes arrive as a JSON array in the body, and the list is built by
        // baseService.getShopWhcenterList.
        return CommonResult.ok().value(baseService.getShopWhcenterList(shopCode));
    }

    /**
     * 根据id集合批量删除
     * @param ids
     * @return
     */
    @DeleteMapping("/deleteByIds")
    @ApiOperation("根据id集合批量删除")
    public CommonResult<String> deleteByIds(@ApiParam(name = "ids", value = "实体集合") @RequestParam String... ids) {
        // removeByIds returning false is turned into a FAIL_DELETE exception instead of a failed
        // result object.
        boolean result = baseService.removeByIds(Arrays.asList(ids));
        if(!result){
            throw new BaseException(ResponseErrorEnums.FAIL_DELETE);
        }
        // On success an empty CommonResult is returned, with no message or value set.
        return new CommonResult<String>();
    }

}
