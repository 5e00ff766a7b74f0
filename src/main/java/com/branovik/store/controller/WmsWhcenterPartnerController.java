/*
 * Exposes REST endpoints for warehouse-center/partner link rows, each handing its request to the
 * inherited baseService manager and wrapping the outcome in a localized CommonResult. Reads go
 * through a paged query, a detail lookup and an unpaged Excel export. Writes cover
 * create-or-update, copying an existing row as a new one, setting one column on many rows, Excel
 * import and bulk delete. Every bulk endpoint takes its ids as one comma-separated string. Before
 * any update is built, updateData checks the requested column against the entity's table metadata
 * through isEntityColumn.
 */
package com.branovik.store.controller;

import com.baomidou.mybatisplus.core.conditions.update.UpdateWrapper;
import com.baomidou.mybatisplus.core.metadata.TableInfo;
import com.baomidou.mybatisplus.core.metadata.TableInfoHelper;
import com.branovik.base.annotation.ApiGroup;
import com.branovik.base.annotation.ResourcePermissionCheck;
import com.branovik.base.controller.BaseController;
import com.branovik.base.i18n.I18nUtil;
import com.branovik.base.model.CommonResult;
import com.branovik.base.query.PageList;
import com.branovik.base.query.QueryFilter;
import com.branovik.base.util.BeanUtils;
import com.branovik.base.util.QueryFilterOrderUtil;
import com.branovik.base.util.StringUtil;
import com.branovik.store.manager.WmsWhcenterPartnerManager;
import com.branovik.store.model.WmsWhcenterPartner;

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
* 仓库中心与合作伙伴关联 接口
* @ClassName WmsWhcenterPartnerController
*
*/
@RestController
@RequestMapping("/wmsWhcenterPartner/v1/")
@Api(tags = "仓库中心与合作伙伴关联")
@ApiGroup(group = {"group_store"})
public class WmsWhcenterPartnerController extends BaseController<WmsWhcenterPartnerManager, WmsWhcenterPartner> {

    @PostMapping(value="/manage/query",produces={"application/json; charset=utf-8"})
    @ApiOperation("分页查询结果-仓库管理员维度")
    @ResourcePermissionCheck
    public PageList<List<WmsWhcenterPartner>> manageQuery(@ApiParam(name = "queryFilter" ,value="分页查询信息") @RequestBody QueryFilter<WmsWhcenterPartner> queryFilter){
        // The filter passes through QueryFilterOrderUtil.addQueryOrderIdField before paging, so
        // whatever ordering that utility adds is in place when queryPage runs.
        QueryFilterOrderUtil.addQueryOrderIdField(queryFilter);
        return baseService.queryPage(queryFilter);
    }

    @GetMapping(value = "/getDetail")
    @ApiOperation(value = "根据id获取仓库中心与合作伙伴关联表数据详情", httpMethod = "GET", notes = "根据id获取仓库中心与合作伙伴关联表数据详情")
    public CommonResult<WmsWhcenterPartner> getDetail(@ApiParam(name = "id", value = "业务对象主键", required = true) @RequestParam(required = true) String id) throws Exception {
        return CommonResult.ok().value(baseService.getDetail(id));
    }

    @PostMapping(value = "/save")
    @ApiOperation(value = "新增,更新仓库中心与合作伙伴关联表数据", httpMethod = "POST", notes = "新增,更新仓库中心与合作伙伴关联表数据")
    public CommonResult<String> save(@ApiParam(name = "WmsWhcenterPartner", value = "仓库中心与合作伙伴关联表对象", required = true) @RequestBody WmsWhcenterPartner wmsWhcenterPartner) throws Exception {

        // The message is chosen from the incoming id before the write, so an empty id always
        // yields the create text and a filled id the update text, whatever createOrUpdate does to
        // the entity.
        String msg = StringUtil.isEmpty(wmsWhcenterPartner.getId()) ?
                I18nUtil.getMessage("WMS_3D1A86B8", LocaleContextHolder.getLocale()) :
                I18nUtil.getMessage("WMS_A654BDDF", LocaleContextHolder.getLocale());

        baseService.createOrUpdate(wmsWhcenterPartner);

        return CommonResult.ok().message(msg);
    }

    @GetMapping(value = "/copy")
    @ApiOperation(value = "复制一条数据", httpMethod = "GET", notes = "复制一条数据")
    public CommonResult<String> save(@ApiParam(name = "id", value = "仓库中心与合作伙伴关联表对象主键", required = true) @RequestParam String id, @ApiParam(name = "ignoreFields", value = "忽略的字段", required = true) @RequestParam Optional<String> ignoreFields)throws Exception {

        // This overload of save serves GET /copy: it loads the source row, clears its id and
        // chosen fields, and saves the result as a new record.
        WmsWhcenterPartner wmsWhcenterPartner = baseService.get(id);

        // An unknown id returns an error result instead of saving anything.
        if (BeanUtils.isEmpty(wmsWhcenterPartner)) {
            return CommonResult.error().message(I18nUtil.getMessage("WMS_7C6E9C1C", LocaleContextHolder.getLocale()));
        }

        // Clearing the id makes the following save treat the object as a new row rather than
        // overwriting the source.
        wmsWhcenterPartner.setId(null);

        // ignoreFields is a comma-separated list of property names, each set to null on the copy;
        // for "remark,status" both properties are cleared, and an absent parameter becomes "" and
        // clears nothing.
        if (StringUtil.isNotEmpty(ignoreFields.orElse(""))) {
            for (String field : ignoreFields.orElse("").split(",")) {
                BeanUtils.setProperty(wmsWhcenterPartner, field, null);
            }
        }

        baseService.save(wmsWhcenterPartner);

        return CommonResult.ok().message(I18nUtil.getMessage("WMS_20A49536", LocaleContextHolder.getLocale()));
    }

    @GetMapping(value = "/updateData")
    @ApiOperation(value = "更新数据", httpMethod = "GET", notes = "更新数据")
    public CommonResult<String> updateData(@ApiParam(name = "ids", value = "主表信息对象主键", required = true) @RequestParam String ids, @ApiParam(name = "field", value = "要更新的字段", required = true) @RequestParam String field, @ApiParam(name = "value", value = "更新的值", required = true) @RequestParam Object value)throws Exception {
        // The field name reaches UpdateWrapper.set as a raw column name, so it must match a mapped
        // column of the entity; anything else stops the request with IllegalArgumentException
        // before a wrapper is built.
        if (!isEntityColumn(field)) {
            throw new IllegalArgumentException("Unknown column: " + field);
        }
        UpdateWrapper<WmsWhcenterPartner> update = new UpdateWrapper<>();
        update.set(field, value);
        // For ids "a,b" this adds id_ IN ('a','b'), so every listed row gets the same value in one
        // update.
        update.in("id_", Arrays.asList(ids.split(",")));

        baseService.update(update);

        return CommonResult.ok().message(I18nUtil.getMessage("WMS_33130F5C", LocaleContextHolder.getLocale()));
    }

    // Finds the entity's table metadata and accepts a name only if it equals, ignoring case, the
    // key column or any mapped field column. Missing metadata or an empty name yields false.
    private boolean isEntityColumn(String column) {
        TableInfo tableInfo = TableInfoHelper.getTableInfo(WmsWhcenterPartner.class);
        if (tableInfo == null || StringUtil.isEmpty(column)) {
            return false;
        }
        if (column.equalsIgnoreCase(tableInfo.getKeyColumn())) {
            return true;
        }
        return tableInfo.getFieldList().stream().anyMatch(f -> column.equalsIgnoreCase(f.getColumn()));
    }


    @PostMapping(value = "exportByFilter",produces={"application/json; charset=utf-8"})
    @ApiOperation(value = "根据QueryFilter导出数据",httpMethod = "POST",notes = "根据QueryFilter导出数据")
    public void exportByFilter(HttpServletResponse response,@ApiParam(name = "ignoreFields",value = "忽略导出的字段",required=true) @RequestParam Optional<String> ignoreFields, @ApiParam(name = "filter", value = "通用查询参数对象") @RequestBody QueryFilter<WmsWhcenterPartner> filter) throws Exception{
        // Every row matching the filter is exported, with no paging.
        List<WmsWhcenterPartner> queryData = baseService.queryNoPage(filter);
        // The comma-separated names of columns to leave out go to ExcelUtil as one string, with ""
        // when the parameter is absent.
        ExcelUtil.exportData(response, ignoreFields.orElse(""), queryData, WmsWhcenterPartner.class);
    }

    @PostMapping(value = "importData",produces={"application/json; charset=utf-8"})
    @ApiOperation(value = "导入数据",httpMethod = "POST",notes = "导入数据")
    public CommonResult<String> importData(@ApiParam(name = "files",value = "上传的文件流") @RequestBody List<MultipartFile> file) throws Exception{
        // Only the first uploaded file is read; its rows are parsed into entities and written in
        // one batch.
        List<WmsWhcenterPartner> data = ExcelUtil.resolveData(file.get(0), WmsWhcenterPartner.class);
        baseService.saveOrUpdateBatch(data);

        return new CommonResult(true, I18nUtil.getMessage("WMS_B6D16A81", LocaleContextHolder.getLocale()));
    }

    @DeleteMapping(value = "/deleteByIds")
    @ApiOperation("根据id集合批量删除")
    public CommonResult<String> deleteByIds(@ApiParam(name = "ids", value = "实体集合") @RequestParam String ids) {
        // The comma-split ids are deleted in one call, and an empty result object is returned.
        baseService.deleteByIds(Arrays.asList(ids.split(",")));
        return new CommonResult<String>();
    }
}
