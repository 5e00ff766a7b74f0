/*
 * Serves REST endpoints for project-owner records, with every database step passed to the
 * inherited baseService manager. A paged query guarded by a resource permission check and a detail
 * lookup read records. save, copy, updateData and importData write them, and exportByFilter
 * streams matching rows to an Excel download. A lookup by project id and owner id returns one link
 * record, and deleteByIds removes records, failing loudly if the removal reports false. Nothing is
 * kept between requests, so the endpoints need no call order.
 */
package com.branovik.store.controller;

import com.baomidou.mybatisplus.core.conditions.update.UpdateWrapper;
import com.branovik.base.annotation.ApiGroup;
import com.branovik.base.annotation.ResourcePermissionCheck;
import com.branovik.base.controller.BaseController;
import com.branovik.base.enums.ResponseErrorEnums;
import com.branovik.base.exception.BaseException;
import com.branovik.base.i18n.I18nUtil;
import com.branovik.base.model.CommonResult;
import com.branovik.base.query.PageList;
import com.branovik.base.query.QueryFilter;
import com.branovik.base.util.BeanUtils;
import com.branovik.base.util.QueryFilterOrderUtil;
import com.branovik.base.util.StringUtil;
import com.branovik.store.manager.WmsProjectOwnerManager;
import com.branovik.store.model.WmsProjectOwner;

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

@RestController
@RequestMapping("/wmsProjectOwner/v1/")
@Api(tags = {"项目货主"})
@ApiGroup(group = {"group_store"})
public class WmsProjectOwnerController extends BaseController<WmsProjectOwnerManager, WmsProjectOwner> {

    /**
     * 分页查询结果——仓库管理员维度
     *
     * @param  queryFilter 查询条件封装对象
     * @return com.branovik.base.query.PageList<java.util.List<com.branovik.store.model.WmsProjectOwner>>
     */
    @PostMapping(value = {"/manage/query"}, produces = "application/json; charset=utf-8")
    @ApiOperation(value = "分页查询结果-仓库管理员维度")
    @ResourcePermissionCheck
    public PageList<List<WmsProjectOwner>> manageQuery( @ApiParam(name = "queryFilter", value = "分页查询信息") @RequestBody QueryFilter<WmsProjectOwner> queryFilter) {
        // The filter passes through QueryFilterOrderUtil.addQueryOrderIdField before paging. Any
        // return value is ignored, and the same queryFilter object then goes to baseQueryPage, so
        // this call must stay before the query.
        QueryFilterOrderUtil.addQueryOrderIdField(queryFilter);
        return baseService.baseQueryPage(queryFilter);
    }

    /**
     * 查询数据
     *
     * @param id  业务对象主键
     * @return com.branovik.base.model.CommonResult<com.branovik.store.model.WmsProjectOwner>
     */
    @GetMapping("/getDetail")
    @ApiOperation(value = "根据id获取项目货主数据详情", httpMethod = "GET", notes = "根据id获取项目货主数据详情")
    public CommonResult<WmsProjectOwner> getDetail(@ApiParam(name = "id", value = "业务对象主键", required = true) @RequestParam(required = true) String id) throws Exception {
        // Detail loading goes through the manager's getDetail instead of a plain get by key, and
        // whatever it returns is sent back as the value.
        return CommonResult.ok().value(baseService.getDetail(id));
    }

    /**
     * 保存一条数据
     *
     * @param wmsProjectOwner 项目货主对象
     * @return com.branovik.base.model.CommonResult<java.lang.String>
     */
    @PostMapping("/save")
    @ApiOperation(value = "新增,更新项目货主数据", httpMethod = "POST", notes = "新增,更新项目货主数据")
    public CommonResult<String> save(@ApiParam(name = "WmsProjectOwner", value = "项目货主对象", required = true) @RequestBody WmsProjectOwner wmsProjectOwner) throws Exception {
        // The message is picked from the id as sent by the client, before createOrUpdate runs: an
        // empty id selects one message key and a filled id selects the other.
        String msg = StringUtil.isEmpty(wmsProjectOwner.getId()) ? I18nUtil.getMessage("WMS_D0F4DCDF", LocaleContextHolder.getLocale()) : I18nUtil.getMessage("WMS_52F5FED0", LocaleContextHolder.getLocale());
        baseService.createOrUpdate(wmsProjectOwner);
        return CommonResult.ok().message(msg);
    }

    /**
     * 复制一条数据
     *
     * @param id          项目货主对象主键
     * @param ignoreFields 忽略的字段
     * @return com.branovik.base.model.CommonResult<java.lang.String>
     */
    @GetMapping("/copy")
    @ApiOperation(value = "复制一条数据", httpMethod = "GET", notes = "复制一条数据")
    public CommonResult<String> save(
            @ApiParam(name = "id", value = "项目货主对象主键", required = true) @RequestParam String id,
            @ApiParam(name = "ignoreFields", value = "忽略的字段", required = true) @RequestParam Optional<String> ignoreFields)
            throws Exception {
        // This overload shares the name save but is mapped to GET /copy, and it loads the source
        // record by primary key.
        WmsProjectOwner wmsProjectOwner = baseService.get(id);
        // An unknown id ends with an error result, and nothing is inserted.
        if (BeanUtils.isEmpty(wmsProjectOwner)) {
            return CommonResult.error().message(I18nUtil.getMessage("WMS_7C6E9C1C", LocaleContextHolder.getLocale()));
        }
        // With the id cleared, save adds a new record instead of touching the source.
        wmsProjectOwner.setId(null);
        // Each comma-separated name in ignoreFields is set to null on the copy. For example
        // "remark" blanks only the remark property, and an absent parameter keeps every field.
        if (StringUtil.isNotEmpty(ignoreFields.orElse(""))) {
            for (String field : ignoreFields.orElse("").split(",")) {
                BeanUtils.setProperty(wmsProjectOwner, field, null);
            }
        }
        baseService.save(wmsProjectOwner);
        return CommonResult.ok().message(I18nUtil.getMessage("WMS_20A49536", LocaleContextHolder.getLocale()));
    }


    /**
     * 更新数据
     *
     * @param ids         主表信息对象主键
     * @param field       要更新的字段
     * @param value       更新的值
     * @return com.branovik.base.model.CommonResult<java.lang.String>
     */
    @GetMapping("/updateData")
    @ApiOperation(value = "更新数据", httpMethod = "GET", notes = "更新数据")
    public CommonResult<String> updateData(@ApiParam(name = "ids", value = "主表信息对象主键", required = true) @RequestParam String ids,
                                           @ApiParam(name = "field", value = "要更新的字段", required = true) @RequestParam String field,
                                           @ApiParam(name = "value", value = "更新的值", required = true) @RequestParam Object value) throws Exception {
        // field goes into the SQL as a raw column name, so only plain identifiers are accepted
        if (!field.matches("[A-Za-z0-9_]+")) {
            return CommonResult.error().message("Invalid field name");
        }
        // The column from field is set to the raw request value on every row whose id_ is in the
        // list. For example ids "x,y" updates two rows in one statement.
        UpdateWrapper<WmsProjectOwner> update = new UpdateWrapper<>();
        update.set(field, value);
        // The ids are split on commas with no trimming, so any spaces become part of the key
        // values.
        update.in("id_", Arrays.asList(ids.split(",")));
        baseService.update(update);
        return CommonResult.ok().message(I18nUtil.getMessage("WMS_33130F5C", LocaleContextHolder.getLocale()));
    }




    /**
     * 根据QueryFilter导出数据
     *
     * @param response    响应上下文
     * @param ignoreFields 忽略导出的字段
     * @param filter      通用查询参数对象
     * @throws Exception 异常
     */
    @PostMapping(value = "exportByFilter", produces = "application/json; charset=utf-8")
    @ApiOperation(value = "根据QueryFilter导出数据", httpMethod = "POST", notes = "根据QueryFilter导出数据")
    public void exportByFilter(HttpServletResponse response,
                               @ApiParam(name = "ignoreFields", value = "忽略导出的字段", required = true) @RequestParam Optional<String> ignoreFields,
                               @ApiParam(name = "filter", value = "通用查询参数对象") @RequestBody QueryFilter<WmsProjectOwner> filter)
            throws Exception {
        // Every matching record is loaded, since no paging is applied to the export query.
        List<WmsProjectOwner> queryData = baseService.queryNoPage(filter);
        // The spreadsheet is written into the response body, so the method returns void. An absent
        // ignoreFields becomes an empty string, which exports all columns.
        ExcelUtil.exportData(response, ignoreFields.orElse(""), queryData, WmsProjectOwner.class);
    }

    /**
     * 导入数据
     *
     * @param file 上传的文件流
     * @return com.branovik.base.model.CommonResult<java.lang.String>
     * @throws Exception 异常
     */
    @PostMapping(value = "importData", produces = "application/json; charset=utf-8")
    @ApiOperation(value = "导入数据", httpMethod = "POST", notes = "导入数据")
    public CommonResult<String> importData(@ApiParam(name = "files", value = "上传的文件流") @RequestBody List<MultipartFile> file) throws Exception {
        // Only the first file in the uploaded list is parsed, and any later files are ignored.
        List<WmsProjectOwner> data = ExcelUtil.resolveData(file.get(0), WmsProjectOwner.class);
        // Parsed rows are written as one batch through saveOrUpdateBatch.
        baseService.saveOrUpdateBatch(data);
        return new CommonResult<>(true, I18nUtil.getMessage("WMS_B6D16A81",LocaleContextHolder.getLocale()));
    }

    /**
     * 根据项目id和货主id获取项目货主关系
     *
     * @param projectId  项目id
     * @param ownerId  货主id
     * @return CommonResult<WmsProjectOwner>
     */
    @GetMapping("/getByProjectIdAndOwnerId")
    @ApiOperation(value = "根据项目id和货主id获取项目货主关系", httpMethod = "GET", notes = "根据项目id和货主id获取项目货主关系")
    public CommonResult<WmsProjectOwner> getByProjectIdAndOwnerId(@ApiParam(name = "projectId", value = "项目id", required = true) @RequestParam("projectId") String projectId,
                                                                  @ApiParam(name = "ownerId", value = "货主id", required = true) @RequestParam("ownerId") String ownerId) {
        // The manager looks up the record that links this project and this owner.
        WmsProjectOwner byProjectIdAndOwnerId = baseService.getByProjectIdAndOwnerId(projectId, ownerId);
        // The success message and value are returned even when the lookup finds no record, so
        // callers must check the value itself.
        return CommonResult.ok()
                .message(I18nUtil.getMessage("WMS_33130F5C",LocaleContextHolder.getLocale()))
                .value(byProjectIdAndOwnerId);
    }

    /**
     * 根据id集合批量删除
     *
     * @param ids 删除的主键集合
     * @return CommonResult<String>
     */
    @DeleteMapping("/deleteByIds")
    @ApiOperation(value = "根据id集合批量删除")
    public CommonResult<String> deleteByIds(@ApiParam(name = "ids", value = "实体集合") @RequestParam String... ids) {
        // ids binds to a String array, so Spring accepts either repeated ids parameters or one
        // comma-separated value, for example "a,b" gives two keys.
        boolean result = baseService.removeByIds(Arrays.asList(ids));
        // Unlike a silent delete, a false result from removeByIds becomes a BaseException with
        // FAIL_DELETE instead of an empty success result.
        if (!result) {
            throw new BaseException(ResponseErrorEnums.FAIL_DELETE);
        }
        return new CommonResult<>();
    }

}
