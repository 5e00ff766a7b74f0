/*
 * Exposes REST endpoints under /wmsOnStrategy/v1/ for WmsOnStrategy records, and each handler
 * delegates to the inherited baseService, a WmsOnStrategyManager. Results come back as a PageList
 * or a CommonResult, with messages looked up through I18nUtil in the request's locale from
 * LocaleContextHolder. Reads use the paged query and getDetail. Writes use save, copy, a
 * single-column bulk updateData, Excel import and a comma-separated deleteByIds, while
 * exportByFilter streams the rows that match a filter. The only shared state is the inherited
 * service, and no endpoint needs another to be called first.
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
import com.branovik.store.manager.WmsOnStrategyManager;
import com.branovik.store.model.WmsOnStrategy;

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
 * 描述：上架策略 控制器类
 * </pre>
 */
@RestController
@RequestMapping("/wmsOnStrategy/v1/")
@Api(tags = "上架策略管理")
@ApiGroup(group = "group_store")
public class WmsOnStrategyController extends BaseController<WmsOnStrategyManager, WmsOnStrategy> {

    @PostMapping(value = "/query", produces = "application/json; charset=utf-8")
    @ApiOperation(value = "分页查询结果")
    @ResourcePermissionCheck
    public PageList<WmsOnStrategy> query(@ApiParam(name = "queryFilter", value = "分页查询信息") @RequestBody QueryFilter<WmsOnStrategy> queryFilter) {
        // The filter is passed through QueryFilterOrderUtil before the paged query runs, so
        // whatever ordering that adds is part of the paging. Of the endpoints in this class, only
        // this one carries ResourcePermissionCheck.
        QueryFilterOrderUtil.addQueryOrderIdField(queryFilter);
        return baseService.query(queryFilter);
    }

    @GetMapping(value = "/getDetail")
    @ApiOperation(value = "根据id获取上架策略数据详情", httpMethod = "GET", notes = "根据id获取上架策略数据详情")
    public CommonResult<WmsOnStrategy> getDetail(@ApiParam(name = "id", value = "业务对象主键", required = true) @RequestParam(required = true) String id)
            throws Exception {
        // No emptiness check is made here, unlike copy, so whatever getDetail yields for the id
        // becomes the value of a success result.
        return CommonResult.ok().value(baseService.getDetail(id));
    }

    @PostMapping(value = "/save")
    @ApiOperation(value = "新增,更新上架策略数据", httpMethod = "POST", notes = "新增,更新上架策略数据")
    public CommonResult<String> save(@ApiParam(name = "WmsOnStrategy", value = "上架策略对象", required = true) @RequestBody WmsOnStrategy wmsOnStrategy) throws Exception {
        // The message key is picked from the id as it arrives, before createOrUpdate runs. An
        // empty id selects one key and a non-empty id selects the other, so the message reflects
        // what the client sent, not the state after saving.
        String msg = StringUtil.isEmpty(wmsOnStrategy.getId()) ? I18nUtil.getMessage("WMS_FD2F6178", LocaleContextHolder.getLocale()) : I18nUtil.getMessage("WMS_AD377E76", LocaleContextHolder.getLocale());
        baseService.createOrUpdate(wmsOnStrategy);
        return CommonResult.ok().message(msg);
    }

    /**
     * This overload is named save but serves GET /copy. It loads one record, clears its id and any
     * listed fields, and then saves the result.
     */
    @GetMapping(value = "/copy")
    @ApiOperation(value = "复制一条数据", httpMethod = "GET", notes = "复制一条数据")
    public CommonResult<String> save(@ApiParam(name = "id", value = "上架策略对象主键", required = true) @RequestParam String id,
                                     @ApiParam(name = "ignoreFields", value = "忽略的字段", required = true) @RequestParam Optional<String> ignoreFields) throws Exception {
        WmsOnStrategy wmsOnStrategy = baseService.get(id);
        // A missing source record ends with an error result rather than an exception, and nothing
        // is saved.
        if (BeanUtils.isEmpty(wmsOnStrategy)) {
            return CommonResult.error().message(I18nUtil.getMessage("WMS_7C6E9C1C", LocaleContextHolder.getLocale()));
        }
        // 先将其ID设置为null
        wmsOnStrategy.setId(null);
        // 将忽略的属性设置为null
        if (StringUtil.isNotEmpty(ignoreFields.orElse(""))) {
            // ignoreFields is split on commas, so "code,name" nulls the properties code and name.
            // The emptiness check above keeps an absent or empty value from being turned into a
            // single empty property name.
            for (final String field : ignoreFields.orElse("").split(",")) {
                BeanUtils.setProperty(wmsOnStrategy, field, null);
            }
        }
        // The copy is saved with its id cleared. The success message is reached only if save does
        // not throw.
        baseService.save(wmsOnStrategy);
        return CommonResult.ok().message(I18nUtil.getMessage("WMS_20A49536", LocaleContextHolder.getLocale()));
    }

    /**
     * Sets one column to one value on every row whose id_ is in the comma-separated ids. For
     * example, ids="a,b" with field F and value 1 sets F to 1 on rows a and b.
     */
    @GetMapping(value = "/updateData")
    @ApiOperation(value = "更新数据", httpMethod = "GET", notes = "更新数据")
    public CommonResult<String> updateData(@ApiParam(name = "ids", value = "主表信息对象主键", required = true) @RequestParam String ids,
                                           @ApiParam(name = "field", value = "要更新的字段", required = true) @RequestParam String field,
                                           @ApiParam(name = "value", value = "更新的值", required = true) @RequestParam Object value) throws Exception {

        // UpdateWrapper.set takes field as a column name, so it is first checked against the
        // entity's mapped columns. A name that is not a mapped column ends the request with
        // IllegalArgumentException.
        if (!isTableColumn(WmsOnStrategy.class, field)) {
            throw new IllegalArgumentException("Unknown field: " + field);
        }
        UpdateWrapper<WmsOnStrategy> update = new UpdateWrapper<>();
        update.set(field, value);
        // String.split drops trailing empty parts, so "a,b," gives [a, b], while ",a" keeps a
        // leading empty id.
        update.in("id_", Arrays.asList(ids.split(",")));
        baseService.update(update);
        return CommonResult.ok().message(I18nUtil.getMessage("WMS_33130F5C", LocaleContextHolder.getLocale()));
    }

    /**
     * Returns false when MyBatis-Plus has no table metadata for the entity or column is null.
     * Otherwise it returns true when column equals the key column or any mapped field column,
     * ignoring case, so "ID_" matches a key column named "id_".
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
                               @ApiParam(name = "filter", value = "通用查询参数对象") @RequestBody QueryFilter<WmsOnStrategy> filter) throws Exception {
        // queryNoPage fetches every row matching the filter with no page limit, and all of those
        // rows are handed to ExcelUtil to write into the response. An absent ignoreFields is
        // passed on as an empty string.
        List<WmsOnStrategy> queryData = baseService.queryNoPage(filter);
        ExcelUtil.exportData(response, ignoreFields.orElse(""), queryData, WmsOnStrategy.class);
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
        // Only the first uploaded file is parsed, and all rows parsed from it go to
        // saveOrUpdateBatch in a single call.
        List<WmsOnStrategy> data = ExcelUtil.resolveData(file.get(0), WmsOnStrategy.class);
        baseService.saveOrUpdateBatch(data);
        return new CommonResult<>(true, I18nUtil.getMessage("WMS_B6D16A81", LocaleContextHolder.getLocale()));
    }
    
    /**
     * <pre>
     * 根据id集合批量删除
     * </pre>
     *
     * @param ids 实体集合
     * @return
     */
    @DeleteMapping(value = "/deleteByIds")
    @ApiOperation(value = "根据id集合批量删除")
    public CommonResult<String> deleteByIds(@ApiParam(name = "ids", value = "实体集合") @RequestParam String ids) {
        // ids is split on commas in the same way as in updateData. On success a default
        // CommonResult is returned, with no message set here.
        baseService.deleteByIds(Arrays.asList(ids.split(",")));
        return new CommonResult<>();
    }
}
