/*
 * REST endpoints for records that grant a project to a user. Every handler passes its input to the
 * inherited baseService and wraps the outcome in a CommonResult, usually with a message looked up
 * by key for the current request's locale. Export and import go through ExcelUtil. Bulk update and
 * delete take ids as one comma-separated string and split it on commas. The only shared state is
 * the inherited baseService, so endpoints can be called in any order.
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
import com.branovik.store.manager.WmsProjectUserManager;
import com.branovik.store.model.WmsProjectUser;
import com.branovik.store.vo.WmsProjectUserSaveVo;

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
 *
 * 控制器
 *
 */
@RestController
@RequestMapping("/wmsProjectUser/v1/")
@Api(tags = "项目授权给用户")
@ApiGroup(group = "group_store")
public class WmsProjectUserController extends BaseController<WmsProjectUserManager, WmsProjectUser> {


    /**
     * 根据id获取项目授权给用户数据详情
     *
     * @param id
     * @return
     * @throws Exception
     */
    @GetMapping("/getDetail")
    @ApiOperation(value = "根据id获取项目授权给用户数据详情", httpMethod = "GET", notes = "根据id获取项目授权给用户数据详情")
    public CommonResult<WmsProjectUser> getDetail(@ApiParam(name = "id", value = "业务对象主键", required = true) @RequestParam(required = true) String id) throws Exception {
        // There is no null check here, so an unknown id returns an ok result carrying whatever
        // getDetail gives back.
        return CommonResult.ok().value(baseService.getDetail(id));
    }

    /**
     * 新增项目授权给用户数据
     *
     * @param projectUserSaveVo
     * @return
     * @throws Exception
     */
    @PostMapping("/save")
    @ApiOperation(value = "新增项目授权给用户数据", httpMethod = "POST", notes = "新增项目授权给用户数据")
    public CommonResult<String> save(@ApiParam(name = "projectUserSaveVo", value = "项目授权给用户对象", required = true) @RequestBody WmsProjectUserSaveVo projectUserSaveVo) throws Exception {
        // The message is resolved before saving, but it is only returned if createOrUpdate does
        // not throw.
        String msg = I18nUtil.getMessage("WMS_141313DB", LocaleContextHolder.getLocale());

        // Whether the VO becomes an insert or an update is decided inside the manager, not here.
        baseService.createOrUpdate(projectUserSaveVo);
        return CommonResult.ok().message(msg);
    }

    /**
     * 复制一条数据
     *
     * @param id           业务id
     * @param ignoreFields 忽略的字段，多个用逗号分隔
     * @return 是否复制成功
     **/
    @GetMapping("/copy")
    @ApiOperation(value = "复制一条数据", httpMethod = "GET", notes = "复制一条数据")
    public CommonResult<String> save(@ApiParam(name = "id", value = "项目授权给用户对象主键", required = true) @RequestParam String id,
                                     @ApiParam(name = "ignoreFields", value = "忽略的字段", required = true) @RequestParam Optional<String> ignoreFields) throws Exception {
        // This copy overload of save is reached through GET /copy and starts by loading the source
        // record.
        WmsProjectUser wmsProjectUser = baseService.get(id);
        if (BeanUtils.isEmpty(wmsProjectUser)) {
            // An unknown id ends here with an error result, and nothing is written.
            return CommonResult.error().message(I18nUtil.getMessage("WMS_7C6E9C1C", LocaleContextHolder.getLocale()));
        }
        // Clearing the id keeps the copy from being stored under the source record's id.
        wmsProjectUser.setId(null);
        // An absent parameter and an empty string both skip blanking, so every field is copied.
        if (StringUtil.isNotEmpty(ignoreFields.orElse(""))) {
            for (String field : ignoreFields.orElse("").split(",")) {
                // For ignoreFields "code,name", code and name are each set to null on the copy
                // before it is saved.
                BeanUtils.setProperty(wmsProjectUser, field, null);
            }
        }
        baseService.save(wmsProjectUser);
        return CommonResult.ok().message(I18nUtil.getMessage("WMS_20A49536", LocaleContextHolder.getLocale()));
    }

    /************************************数据更新***********************************/

    /**
     * 根据业务id，修改业务字段
     *
     * @param ids   业务id集合
     * @param field 业务字段
     * @param value 业务值
     * @return 是否修改成功
     **/
    @GetMapping("/updateData")
    @ApiOperation(value = "更新数据", httpMethod = "GET", notes = "更新数据")
    public CommonResult<String> updateData(@ApiParam(name = "ids", value = "主表信息对象主键", required = true) @RequestParam String ids,
                                           @ApiParam(name = "field", value = "要更新的字段", required = true) @RequestParam String field,
                                           @ApiParam(name = "value", value = "更新的值", required = true) @RequestParam Object value) throws Exception {
        // 字段名会直接拼入SQL，只允许合法的列名
        if (!field.matches("[A-Za-z_][A-Za-z0-9_]*")) {
            // A name like "status_" passes, but "a-b" or "x;y" fails and returns before any update
            // is built.
            return CommonResult.error().message("字段名不合法");
        }
        UpdateWrapper<WmsProjectUser> update = new UpdateWrapper<>();
        // The same raw value is written to the given column on every matched row.
        update.set(field, value);
        // For ids "a,b" this becomes id_ IN ('a','b'); trailing commas produce no extra elements.
        update.in("id_", Arrays.asList(ids.split(",")));
        // All listed rows are changed by one update call.
        baseService.update(update);
        return CommonResult.ok().message(I18nUtil.getMessage("WMS_33130F5C", LocaleContextHolder.getLocale()));
    }


    /**
     * 根据QueryFilter导出数据
     *
     * @param response     响应信息
     * @param ignoreFields 忽略导出的字段
     * @param filter       查询条件
     **/
    @PostMapping(value = "exportByFilter", produces = "application/json; charset=utf-8")
    @ApiOperation(value = "根据QueryFilter导出数据", httpMethod = "POST", notes = "根据QueryFilter导出数据")
    public void exportByFilter(HttpServletResponse response,
                               @ApiParam(name = "ignoreFields", value = "忽略导出的字段", required = true) @RequestParam Optional<String> ignoreFields,
                               @ApiParam(name = "filter", value = "通用查询参数对象") @RequestBody QueryFilter<WmsProjectUser> filter) throws Exception {
        // All matching rows are fetched with no paging, so the export size follows the filter.
        List<WmsProjectUser> queryData = baseService.queryNoPage(filter);
        // The spreadsheet is written straight to the response, which is why this method returns no
        // CommonResult.
        ExcelUtil.exportData(response, ignoreFields.orElse(""), queryData, WmsProjectUser.class);

    }


    /**
     * 导入数据
     *
     * @param file 导入数据对象
     ***/
    @PostMapping(value = "importData", produces = "application/json; charset=utf-8")
    @ApiOperation(value = "导入数据", httpMethod = "POST", notes = "导入数据")
    public CommonResult<String> importData(@ApiParam(name = "files", value = "上传的文件流") @RequestBody List<MultipartFile> file) throws Exception {
        // Only the first uploaded file is read; an empty list makes get(0) throw.
        List<WmsProjectUser> data = ExcelUtil.resolveData(file.get(0), WmsProjectUser.class);
        // The whole parsed list goes to the manager in a single batch call.
        baseService.saveOrUpdateBatch(data);
        return new CommonResult<>(true, I18nUtil.getMessage("WMS_B6D16A81", LocaleContextHolder.getLocale()));
    }

    /**
     * 根据id集合批量删除
     *
     * @param ids id集合，以英文逗号分割
     * @return 成功或失败
     */
    @DeleteMapping("/deleteByIds")
    @ApiOperation(value = "根据id集合批量删除")
    public CommonResult<String> deleteByIds(@ApiParam(name = "ids", value = "实体集合") @RequestParam String ids) {
        // For "a,b" the manager receives ["a","b"], and a default CommonResult is returned.
        baseService.deleteByIds(Arrays.asList(ids.split(",")));
        return new CommonResult<>();
    }


    /**
     * 根据用户id获取项目id集合
     *
     * @param userId 用户id
     * @return 项目id集合
     */
    @GetMapping("/getProjectIdsByUserId")
    @ApiOperation(value = "根据用户id获取项目id集合")
    public CommonResult<List<String>> getProjectIdsByUserId(@ApiParam(name = "userId", value = "用户id") @RequestParam String userId) {
        // The project id list is carried as the result's value, alongside the localized message.
        return new CommonResult<>(true, I18nUtil.getMessage("WMS_FB559AB3", LocaleContextHolder.getLocale()), baseService.getProjectIdsByUserId(userId));
    }


}
