/*
 * Provides endpoints for WmsContainerTypeRegion records: detail lookup, create-or-update, copying
 * a record, a single-field update across many ids, Excel export and import, bulk delete, and a
 * lookup of region ids for a container code. It extends BaseController, which supplies the
 * baseService manager that every endpoint calls. Several endpoints accept ids as one
 * comma-separated string and split it into a list before the manager sees it. Export and import
 * follow the same flow as the container log controller.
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
import com.branovik.store.manager.WmsContainerTypeRegionManager;
import com.branovik.store.model.WmsContainerTypeRegion;

import io.swagger.annotations.Api;
import io.swagger.annotations.ApiOperation;
import io.swagger.annotations.ApiParam;

import java.util.Arrays;
import java.util.List;
import java.util.Optional;

import javax.servlet.http.HttpServletResponse;

import org.springframework.context.i18n.LocaleContextHolder;
import org.springframework.web.bind.annotation.DeleteMapping;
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
 * 描述：区域允许入库容器类型 控制器类
 * </pre>
 */
@RestController
@RequestMapping("/wmsContainerTypeRegion/v1/")
@Api(tags = "区域允许入库容器类型" )
@ApiGroup(group = {"group_store"} )
public class WmsContainerTypeRegionController extends BaseController<WmsContainerTypeRegionManager, WmsContainerTypeRegion> {

    /**
     * 明细信息
     *
     * @param id 业务对象主键
     * @return 明细结果
     * @throws Exception 异常
     */
    @GetMapping("/getDetail")
    @ApiOperation(value = "根据id获取区域允许入库容器类型数据详情", httpMethod = "GET", notes = "根据id获取区域允许入库容器类型数据详情")
    public CommonResult<WmsContainerTypeRegion> getDetail(@ApiParam(name = "id", value = "业务对象主键", required = true) @RequestParam(required = true) String id) throws Exception {
        // The manager's detail object is wrapped in a success result with no further checks in
        // this method.
        return CommonResult.ok().value(this.baseService.getDetail(id));
    }

    @PostMapping("/save")
    @ApiOperation(value = "新增,更新区域允许入库容器类型数据", httpMethod = "POST", notes = "新增,更新区域允许入库容器类型数据")
    public CommonResult<String> save(@ApiParam(name = "WmsContainerTypeRegion", value = "区域允许入库容器类型对象", required = true) @RequestBody WmsContainerTypeRegion wmsContainerTypeRegion) throws Exception {
        // The message is chosen before createOrUpdate runs, so the decision rests on the id as the
        // client sent it. An empty id picks the create message key; any other id picks the update
        // key.
        String msg = StringUtil.isEmpty(wmsContainerTypeRegion.getId()) ? I18nUtil.getMessage("WMS_A8B26E87", LocaleContextHolder.getLocale()) : I18nUtil.getMessage("WMS_BF605991", LocaleContextHolder.getLocale());
        this.baseService.createOrUpdate(wmsContainerTypeRegion);
        return CommonResult.ok().message(msg);
    }

    // This method overloads save in Java but is mapped to GET /copy, so Spring routes it
    // separately from POST /save.
    @GetMapping("/copy")
    @ApiOperation(value = "复制一条数据", httpMethod = "GET", notes = "复制一条数据")
    public CommonResult<String> save(@ApiParam(name = "id", value = "区域允许入库容器类型对象主键", required = true) @RequestParam String id,
                                     @ApiParam(name = "ignoreFields", value = "忽略的字段", required = true) @RequestParam Optional<String> ignoreFields) throws Exception {
        WmsContainerTypeRegion wmsContainerTypeRegion = this.baseService.get(id);
        if (BeanUtils.isEmpty(wmsContainerTypeRegion)) {
            // An unknown id ends here with an error result, and nothing is saved.
            return CommonResult.error().message(I18nUtil.getMessage("WMS_7C6E9C1C", LocaleContextHolder.getLocale()));
        }
        // Clearing the id makes the later save store a new record instead of overwriting the
        // source row.
        wmsContainerTypeRegion.setId(null);
        // ignoreFields is a comma-separated list of property names to null on the copy. For
        // example, "code,name" clears both properties before saving. A missing or empty value
        // keeps every property except the id.
        if (StringUtil.isNotEmpty(ignoreFields.orElse(""))) {
            for (String field : ignoreFields.orElse("").split(",")) {
                BeanUtils.setProperty(wmsContainerTypeRegion, field, null);
            }
        }
        // The copy is saved only after every listed field has been cleared, so the new record
        // never holds those values.
        this.baseService.save(wmsContainerTypeRegion);
        return CommonResult.ok().message(I18nUtil.getMessage("WMS_20A49536", LocaleContextHolder.getLocale()));
    }

    @GetMapping("/updateData")
    @ApiOperation(value = "更新数据", httpMethod = "GET", notes = "更新数据")
    public CommonResult<String> updateData(@ApiParam(name = "ids", value = "主表信息对象主键", required = true) @RequestParam String ids,
                                           @ApiParam(name = "field", value = "要更新的字段", required = true) @RequestParam String field,
                                           @ApiParam(name = "value", value = "更新的值", required = true) @RequestParam Object value) throws Exception {
        // the column name goes into the SQL as is, so only plain identifiers are accepted
        if (field == null || !field.matches("[A-Za-z0-9_.]+")) {
            return CommonResult.error().message("非法的字段名");
        }
        // ids is split on commas, so "a,b" becomes an IN over two values on column id_. The single
        // column named by field is then set to value for all matching rows in one update.
        UpdateWrapper<WmsContainerTypeRegion> update = new UpdateWrapper<>();
        update.set(field, value);
        update.in("id_", Arrays.asList(ids.split(",")));
        this.baseService.update(update);
        return CommonResult.ok().message(I18nUtil.getMessage("WMS_33130F5C", LocaleContextHolder.getLocale()));
    }

    @PostMapping(value = "exportByFilter", produces = {"application/json; charset=utf-8"})
    @ApiOperation(value = "根据QueryFilter导出数据", httpMethod = "POST", notes = "根据QueryFilter导出数据")
    public void exportByFilter(HttpServletResponse response,
                               @ApiParam(name = "ignoreFields", value = "忽略导出的字段", required = true) @RequestParam Optional<String> ignoreFields,
                               @ApiParam(name = "filter", value = "通用查询参数对象") @RequestBody QueryFilter<WmsContainerTypeRegion> filter) throws Exception {
        // Same export flow as the container log endpoint: the query ignores paging, and ExcelUtil
        // writes the rows to the response without the columns named in ignoreFields.
        List<WmsContainerTypeRegion> queryData = this.baseService.queryNoPage(filter);
        ExcelUtil.exportData(response, ignoreFields.orElse(""), queryData, WmsContainerTypeRegion.class);
    }

    @PostMapping(value = "importData", produces = {"application/json; charset=utf-8"})
    @ApiOperation(value = "导入数据", httpMethod = "POST", notes = "导入数据")
    public CommonResult<String> importData(@ApiParam(name = "files", value = "上传的文件流") @RequestBody List<MultipartFile> file) throws Exception {
        // Only the first uploaded file is parsed; an empty list fails at get(0) before the batch
        // save runs.
        List<WmsContainerTypeRegion> data = ExcelUtil.resolveData(file.get(0), WmsContainerTypeRegion.class);
        this.baseService.saveOrUpdateBatch(data);
        return new CommonResult<String>(true, I18nUtil.getMessage("WMS_B6D16A81", LocaleContextHolder.getLocale()));
    }

    @DeleteMapping("/deleteByIds")
    @ApiOperation("根据id集合批量删除")
    public CommonResult<String> deleteByIds(@ApiParam(name = "ids", value = "实体集合") @RequestParam String ids) {
        // The ids string is split on commas, so "1,2,3" deletes three records. An empty string
        // still produces a list holding one empty id.
        this.baseService.deleteByIds(Arrays.asList(ids.split(",")));
        // A bare CommonResult is returned with no message or value set.
        return new CommonResult();
    }

    @GetMapping("/getEnableRegionIdsByLpnNo")
    @ApiOperation(value = "根据容器编码获取容器可入库区域id", httpMethod = "GET", notes = "根据容器编码获取容器可入库区域id")
    public CommonResult<List<String>> getEnableRegionIdsByLpnNo(@ApiParam(name = "lpnNo", value = "容器编码", required = true) @RequestParam(required = true) String lpnNo) throws Exception {
        // The container-code lookup and the mapping to region ids happen entirely in the manager,
        // and its list is returned unchanged.
        return CommonResult.ok().value(this.baseService.getRegionIdsByLpnNo(lpnNo));
    }
}
