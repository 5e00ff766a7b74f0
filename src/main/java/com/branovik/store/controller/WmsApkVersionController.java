/*
 * Exposes REST endpoints for APK version records under /wmsApkVersion/v1/, each delegating to the
 * baseService inherited from BaseController and typed to WmsApkVersionManager. Reads and writes go
 * through that service, and most replies carry a message looked up by key for the request's locale
 * from LocaleContextHolder. Excel export and import go through ExcelUtil, which converts between
 * WmsApkVersion rows and the HTTP request or response. Bulk endpoints take ids as one
 * comma-separated string and split it before passing the list on.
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
import com.branovik.store.manager.WmsApkVersionManager;
import com.branovik.store.model.WmsApkVersion;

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
 * apk管理控制层
 */
@RestController
@RequestMapping("/wmsApkVersion/v1/")
@Api(tags = "apk管理")
@ApiGroup(group = "group_store")
public class WmsApkVersionController extends BaseController<WmsApkVersionManager, WmsApkVersion> {

    /**
     * 根据id获取apk管理数据详情
     * @param id
     * @return
     */
    @GetMapping("/getDetail")
    @ApiOperation(value = "根据id获取apk管理数据详情", httpMethod = "GET", notes = "根据id获取apk管理数据详情")
    public CommonResult<WmsApkVersion> getDetail(@ApiParam(name = "id", value = "业务对象主键", required = true) @RequestParam(required = true) String id) throws Exception{
        // The manager's detail object is placed as-is in the result's value; no check for a
        // missing record happens here.
        return CommonResult.ok().value(baseService.getDetail(id));
    }

    /**
     * 新增,更新apk管理数据
     * @param wmsApkVersion
     * @return
     */
    @PostMapping("/save")
    @ApiOperation(value = "新增,更新apk管理数据", httpMethod = "POST", notes = "新增,更新apk管理数据")
    public CommonResult<String> save(@ApiParam(name = "WmsApkVersion", value = "apk管理对象", required = true) @RequestBody WmsApkVersion wmsApkVersion) throws Exception{
        // The reply key is chosen from the id as received, before createOrUpdate runs: an empty id
        // selects the first key and any other id the second.
        String msg = StringUtil.isEmpty(wmsApkVersion.getId()) ? I18nUtil.getMessage("WMS_E89D8374", LocaleContextHolder.getLocale()) : I18nUtil.getMessage("WMS_5CC7CE6A", LocaleContextHolder.getLocale());
        baseService.createOrUpdate(wmsApkVersion);
        return CommonResult.ok().message(msg);
    }

    /**
     * 复制一条数据 GET
     *
     * @param id           复制对象主键
     * @param ignoreFields 忽略复制的字段
     * @return
     */
    @GetMapping("/copy")
    @ApiOperation(value = "复制一条数据", httpMethod = "GET", notes = "复制一条数据")
    public CommonResult<String> save(@ApiParam(name = "id", value = "apk管理对象主键", required = true) @RequestParam String id, @ApiParam(name = "ignoreFields", value = "忽略的字段", required = true) @RequestParam Optional<String> ignoreFields) throws Exception {

        // This second overload of save is reached through GET /copy and starts by loading the
        // source record.
        WmsApkVersion wmsApkVersion = baseService.get(id);
        // A missing source record ends the request with an error result, and nothing is written.
        if (BeanUtils.isEmpty(wmsApkVersion)) {
            return CommonResult.error().message(I18nUtil.getMessage("WMS_7C6E9C1C", LocaleContextHolder.getLocale()));
        }

        // Clearing the id means the stored copy does not carry the source record's key.
        wmsApkVersion.setId(null);
        // ignoreFields is a comma-separated list of property names; for example, "name,remark"
        // sets both to null on the copy, while an absent or empty value copies every other field.
        if (StringUtil.isNotEmpty(ignoreFields.orElse(""))) {
            for (String field : ignoreFields.orElse("").split(",")) {
                BeanUtils.setProperty(wmsApkVersion, field, null);
            }
        }

        // The copy is persisted with save rather than createOrUpdate.
        baseService.save(wmsApkVersion);
        return CommonResult.ok().message(I18nUtil.getMessage("WMS_20A49536", LocaleContextHolder.getLocale()));
    }

    /**
     * 更新数据
     *
     * @param ids   主表信息id
     * @param field 要更新的字段
     * @param value 更新的值
     * @return
     * @throws Exception
     */
    @GetMapping("/updateData")
    @ApiOperation(value = "更新数据", httpMethod = "GET", notes = "更新数据")
    public CommonResult<String> updateData(@ApiParam(name = "ids", value = "主表信息对象主键", required = true) @RequestParam String ids, @ApiParam(name = "field", value = "要更新的字段", required = true) @RequestParam String field, @ApiParam(name = "value", value = "更新的值", required = true) @RequestParam Object value) throws Exception {

        // 字段名会直接拼入SQL，只接受合法的列名
        if (!field.matches("[A-Za-z_][A-Za-z0-9_]*")) {
            // Anything that is not a plain identifier, such as "name;x", is rejected before any
            // update is built, and nothing is written.
            return CommonResult.error().message("invalid field: " + field);
        }

        // Builds one UPDATE that sets a single column on every listed row; for example, ids "a,b",
        // field enable and value 1 give SET enable = 1 WHERE id_ IN ('a','b').
        UpdateWrapper<WmsApkVersion> update = new UpdateWrapper<>();
        // The value is bound as a parameter, but field is used as the column name itself, so
        // callers must pass a column name, not a Java property name.
        update.set(field, value);
        // The ids are split on commas without trimming, so "a, b" yields "a" and " b".
        update.in("id_", Arrays.asList(ids.split(",")));

        baseService.update(update);

        return CommonResult.ok().message(I18nUtil.getMessage("WMS_33130F5C", LocaleContextHolder.getLocale()));
    }

    /**
     * 根据QueryFilter导出数据
     *
     * @param response
     * @param ignoreFields 忽略字段
     * @param filter       查询参数
     * @throws Exception
     */
    @PostMapping(value = "exportByFilter", produces = "application/json; charset=utf-8")
    @ApiOperation(value = "根据QueryFilter导出数据", httpMethod = "POST", notes = "根据QueryFilter导出数据")
    public void exportByFilter(HttpServletResponse response,
                               @ApiParam(name = "ignoreFields", value = "忽略导出的字段", required = true) @RequestParam Optional<String> ignoreFields,
                               @ApiParam(name = "filter", value = "通用查询参数对象") @RequestBody QueryFilter<WmsApkVersion> filter) throws Exception {

        // queryNoPage returns every row matching the filter in one list, so the export is not
        // limited to one page.
        List<WmsApkVersion> queryData = baseService.queryNoPage(filter);

        // An absent ignoreFields reaches ExcelUtil as an empty string.
        ExcelUtil.exportData(response, ignoreFields.orElse(""), queryData, WmsApkVersion.class);
    }

    /**
     * 导入数据
     *
     * @param file
     * @return
     * @throws Exception
     */
    @PostMapping(value = "importData", produces = "application/json; charset=utf-8")
    @ApiOperation(value = "导入数据", httpMethod = "POST", notes = "导入数据")
    public CommonResult<String> importData(@ApiParam(name = "files", value = "上传的文件流") @RequestBody List<MultipartFile> file) throws Exception {

        // Only the first uploaded file is parsed, and any others are ignored; an empty list makes
        // get(0) throw IndexOutOfBoundsException.
        List<WmsApkVersion> data = ExcelUtil.resolveData(file.get(0), WmsApkVersion.class);

        // saveOrUpdateBatch updates rows whose id already exists and inserts the rest, all in one
        // call.
        baseService.saveOrUpdateBatch(data);

        // The reply is built with the constructor, using success flag true and the localized
        // message, instead of CommonResult.ok().
        return new CommonResult(true, I18nUtil.getMessage("WMS_B6D16A81", LocaleContextHolder.getLocale()));
    }

    @DeleteMapping("/deleteByIds")
    @ApiOperation("根据id集合批量删除")
    public CommonResult<String> deleteByIds(@ApiParam(name = "ids", value = "实体集合") @RequestParam String ids) {
        // The comma-separated string becomes the id list; for example, "a,b,c" gives three ids.
        // The reply is a default CommonResult with no message.
        baseService.deleteByIds(Arrays.asList(ids.split(",")));
        return new CommonResult<>();
    }

    @GetMapping("/getDefaultApkVersion")
    @ApiOperation("获取默认apk版本信息")
    public CommonResult<WmsApkVersion> getDefaultApkVersion(){
        // Returns whatever the manager gives as the default version, together with a localized
        // message.
        return CommonResult.ok().value(baseService.getDefaultApkVersion()).message(I18nUtil.getMessage("WMS_FB559AB3", LocaleContextHolder.getLocale()));
    }
}
