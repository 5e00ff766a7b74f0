/*
 * Exposes the warehouse business flow template endpoints under /wmsFlowTemplate/v1/ and hands each
 * request to the inherited baseService, a WmsFlowTemplateManager. Lifecycle operations (new
 * version, copy for a project, default version, publish, initialisation by warehouse or project)
 * are single delegations that return a localized message looked up with the current request
 * locale. The generic helpers (copy, single-field update, Excel export and import, batch delete)
 * build or alter data here before delegating. The controller declares no fields of its own, and
 * two handlers share the Java name save but map to different routes (/save and /copy).
 */
package com.branovik.store.controller;

import com.baomidou.mybatisplus.core.conditions.update.UpdateWrapper;
import com.branovik.base.annotation.ApiGroup;
import com.branovik.base.controller.BaseController;
import com.branovik.base.i18n.I18nUtil;
import com.branovik.base.model.CommonResult;
import com.branovik.base.query.FieldRelation;
import com.branovik.base.query.PageList;
import com.branovik.base.query.QueryFilter;
import com.branovik.base.query.QueryOP;
import com.branovik.base.util.BeanUtils;
import com.branovik.base.util.StringUtil;
import com.branovik.store.dto.WmsFlowNodeDto;
import com.branovik.store.enums.WmsFlowTypeDict;
import com.branovik.store.manager.WmsFlowTemplateManager;
import com.branovik.store.model.WmsFlowTemplate;
import com.branovik.store.vo.FlowTemplateSaveVO;
import com.branovik.store.vo.GetNextNodeSettingVO;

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
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.RestController;
import org.springframework.web.multipart.MultipartFile;

import poi.util.ExcelUtil;

/**
 *
 * <pre>
 * 描述：仓储业务流程模板 控制器类
 * </pre>
 */
@RestController
@RequestMapping("/wmsFlowTemplate/v1/")
@Api(tags = "仓储业务流程模板")
@ApiGroup(group = {"group_store"})
public class WmsFlowTemplateController extends BaseController<WmsFlowTemplateManager, WmsFlowTemplate> {


    /**
     * 查询项目类型流程模板的所有版本
     *
     * @param queryFilter 通用查询对象
     */
    @RequestMapping(value = "listVersions", method = RequestMethod.POST, produces = "application/json; charset=utf-8")
    @ApiOperation(value = "查询表单的所有版本", httpMethod = "POST", notes = "查询表单的所有版本")
    public PageList<WmsFlowTemplate> listVersions(
            @ApiParam(name = "queryFilter", value = "通用查询对象") @RequestBody QueryFilter queryFilter) throws Exception {
        // Adds an equality condition on column TYPE_ with the project-type code, joined by AND, so
        // whatever the client puts in the filter, only project-type templates can come back.
        queryFilter.addFilter("TYPE_", WmsFlowTypeDict.TYPE_PROJECT.getCode(), QueryOP.EQUAL, FieldRelation.AND,
                "type");
        // Paging, sorting and the client's other conditions all come from the same filter object,
        // so the returned page respects them alongside the forced type condition.
        return baseService.query(queryFilter);
    }

    /**
     * 根据id获取仓储业务流程模板数据详情
     *
     * @param id 业务对象主键
     * @return CommonResult<WmsFlowTemplate>
     */
    @GetMapping("/getDetail")
    @ApiOperation(value = "根据id获取仓储业务流程模板数据详情", httpMethod = "GET", notes = "根据id获取仓储业务流程模板数据详情")
    public CommonResult<WmsFlowTemplate> getDetail(@ApiParam(name = "id", value = "业务对象主键", required = true) @RequestParam(required = true) String id) throws Exception {
        // The entity from the manager is wrapped as the result value; the controller adds no
        // message here.
        return CommonResult.ok().value(baseService.getDetail(id));
    }

    /**
     * 新增/更新仓储业务流程模板数据
     *
     * @param wmsFlowTemplate 业务对象
     */
    @PostMapping("/save")
    @ApiOperation(value = "新增,更新仓储业务流程模板数据", httpMethod = "POST", notes = "新增,更新仓储业务流程模板数据")
    public CommonResult<String> save(@ApiParam(name = "WmsFlowTemplate", value = "仓储业务流程模板对象", required = true) @RequestBody WmsFlowTemplate wmsFlowTemplate) throws Exception {
        // The message is picked before createOrUpdate runs, so it reflects the id as the client
        // sent it: an empty id gets the create message and any other id gets the update message.
        String msg = StringUtil.isEmpty(wmsFlowTemplate.getId()) ? I18nUtil.getMessage("WMS_FB28C17D", LocaleContextHolder.getLocale()) : I18nUtil.getMessage("WMS_B48419C7", LocaleContextHolder.getLocale());
        // Whether this inserts or updates is decided by the manager; the controller only passes
        // the body through.
        baseService.createOrUpdate(wmsFlowTemplate);
        return CommonResult.ok().message(msg);
    }

    /**
     * 根据模板id创建新的流程模板版本
     *
     * @param templateId 模板ID
     */
    @RequestMapping(value = "newVersion", method = RequestMethod.POST, produces = "application/json; charset=utf-8")
    @ApiOperation(value = "根据模板id创建新的流程模板版本", httpMethod = "POST", notes = "根据模板id创建新的流程模板版本")
    public CommonResult newVersion(
            @ApiParam(name = "templateId", value = "模板ID") @RequestParam(required = true) String templateId)
            throws Exception {
        // The controller only checks that templateId is present, and the success result below is
        // built only after this call returns without throwing.
        baseService.newVersion(templateId);
        return new CommonResult(true, I18nUtil.getMessage("WMS_43D8297D", LocaleContextHolder.getLocale()), null);
    }

    /**
     * 根据系统模板id及项目id创建新的流程模板版本
     *
     * @param templateId 模板ID
     * @param projectId  项目ID
     */
    @RequestMapping(value = "copyNew", method = RequestMethod.POST, produces = "application/json; charset=utf-8")
    @ApiOperation(value = "根据系统模板id及项目id创建新的流程模板版本", httpMethod = "POST", notes = "根据系统模板id及项目id创建新的流程模板版本")
    public CommonResult copyNew(
            @ApiParam(name = "templateId", value = "模板ID") @RequestParam(required = true) String templateId,
            @ApiParam(name = "porjectId", value = "项目ID") @RequestParam(value = "porjectId", required = true) String projectId)
            throws Exception {
        // The project id arrives in the request parameter spelled "porjectId", so clients must
        // send that exact name.
        baseService.copyNew(templateId, projectId);
        return new CommonResult(true, I18nUtil.getMessage("WMS_43D8297D", LocaleContextHolder.getLocale()), null);
    }

    /**
     * 设置默认版本
     *
     * @param templateId 模板ID
     */
    @RequestMapping(value = "setDefaultVersion", method = RequestMethod.POST, produces = "application/json; charset=utf-8")
    @ApiOperation(value = "设置默认版本", httpMethod = "POST", notes = "设置默认版本")
    public CommonResult<String> setDefaultVersion(
            @ApiParam(name = "templateId", value = "模板ID") @RequestParam String templateId) throws Exception {
        // Selecting which version is the default is left entirely to the manager; the response
        // carries no value, only a message.
        baseService.setDefaultVersion(templateId);
        return new CommonResult(true, I18nUtil.getMessage("WMS_50D75CB7", LocaleContextHolder.getLocale()), null);
    }

    /**
     * 发布模板
     *
     * @param templateId 模板ID
     */
    @RequestMapping(value = "publish", method = RequestMethod.POST, produces = "application/json; charset=utf-8")
    @ApiOperation(value = "发布模板", httpMethod = "POST", notes = "发布模板")
    public CommonResult<String> publish(
            @ApiParam(name = "templateId", value = "模板ID") @RequestParam String templateId) throws Exception {
        // If publishing throws, the exception leaves the method and the success result below is
        // never built.
        baseService.publish(templateId);
        return new CommonResult(true, I18nUtil.getMessage("WMS_57A9F2A9", LocaleContextHolder.getLocale()), null);
    }

    /**
     * 保存流程属性
     *
     * @param saveVO 保存属性VO对象
     */
    @RequestMapping(value = "saveFlowAttr", method = RequestMethod.POST, produces = "application/json; charset=utf-8")
    @ApiOperation(value = "保存流程属性", httpMethod = "POST", notes = "保存流程属性")
    public CommonResult<String> saveFlowAttr(
            @ApiParam(name = "saveVO", value = "保存属性VO对象") @RequestBody FlowTemplateSaveVO saveVO) throws Exception {
        // The manager builds the full CommonResult, so both the success flag and the message come
        // from it unchanged.
        return baseService.saveFlowAttr(saveVO);
    }

    /**
     * 初始化仓库业务流程
     *
     * @param whCenterId 仓库ID
     */
    @RequestMapping(value = "initByWhCenterId", method = RequestMethod.POST, produces = "application/json; charset=utf-8")
    @ApiOperation(value = "初始化仓库业务流程模板", httpMethod = "POST", notes = "初始化仓库业务流程模板")
    public CommonResult<String> initByWhCenterId(
            @ApiParam(name = "whCenterId", value = "仓库ID") @RequestParam String whCenterId) throws Exception {
        // The warehouse id is forwarded as received; an empty string is not rejected here.
        baseService.initByWhCenterId(whCenterId);
        return new CommonResult(true, I18nUtil.getMessage("WMS_B897D377", LocaleContextHolder.getLocale()), null);
    }

    /**
     * 初始化项目业务流程
     *
     * @param projectId 项目ID
     */
    @RequestMapping(value = "initByProjectId", method = RequestMethod.POST, produces = "application/json; charset=utf-8")
    @ApiOperation(value = "初始化项目业务流程模板", httpMethod = "POST", notes = "初始化项目业务流程模板")
    public CommonResult<String> initByProjectId(
            @ApiParam(name = "projectId", value = "项目ID") @RequestParam String projectId) throws Exception {
        // Mirrors the warehouse initialisation but keyed by project id, with its own success
        // message.
        baseService.initByProjectId(projectId);
        return new CommonResult(true, I18nUtil.getMessage("WMS_7D749989", LocaleContextHolder.getLocale()), null);
    }


    /**
     * 复制一条数据
     *
     * @param id 仓储业务流程模板对象主键
     * @return CommonResult<String>
     */
    @GetMapping("/copy")
    @ApiOperation(value = "复制一条数据", httpMethod = "GET", notes = "复制一条数据")
    public CommonResult<String> save(@ApiParam(name = "id", value = "仓储业务流程模板对象主键", required = true) @RequestParam String id,
                                     @ApiParam(name = "ignoreFields", value = "忽略的字段", required = true) @RequestParam Optional<String> ignoreFields) throws Exception {
        // Loads the source row by primary key; this endpoint is reached by GET /copy even though
        // the Java method is named save.
        WmsFlowTemplate wmsFlowTemplate = baseService.get(id);
        if (BeanUtils.isEmpty(wmsFlowTemplate)) {
            // A missing source row ends the request with an error message, and nothing is written.
            return CommonResult.error().message(I18nUtil.getMessage("WMS_7C6E9C1C", LocaleContextHolder.getLocale()));
        }
        // Clearing the id means the saved row does not reuse the source's key.
        wmsFlowTemplate.setId(null);
        // An absent ignoreFields parameter becomes an empty string here, so the loop is skipped
        // and every other property is copied as loaded.
        if (StringUtil.isNotEmpty(ignoreFields.orElse(""))) {
            // For example "remark,status" clears both remark and status on the copy before it is
            // saved.
            for (String field : ignoreFields.orElse("").split(",")) {
                BeanUtils.setProperty(wmsFlowTemplate, field, null);
            }
        }
        // Saves the altered object held in memory; the source row itself is not modified.
        baseService.save(wmsFlowTemplate);
        return CommonResult.ok().message(I18nUtil.getMessage("WMS_20A49536", LocaleContextHolder.getLocale()));
    }

    /**
     * 更新数据
     *
     * @param ids   主表信息对象主键
     * @param field 要更新的字段
     * @param value 更新的值
     * @return CommonResult<String>
     */
    @GetMapping("/updateData")
    @ApiOperation(value = "更新数据", httpMethod = "GET", notes = "更新数据")
    public CommonResult<String> updateData(
            @ApiParam(name = "ids", value = "主表信息对象主键", required = true) @RequestParam String ids,
            @ApiParam(name = "field", value = "要更新的字段", required = true) @RequestParam String field,
            @ApiParam(name = "value", value = "更新的值", required = true) @RequestParam Object value) throws Exception {

        // 字段名直接拼入SQL，只允许合法的列名
        if (!field.matches("[A-Za-z_][A-Za-z0-9_]*")) {
            // Only a plain identifier is accepted as the column name, for example "status_" passes
            // while "status_=1" or "a b" is rejected before any SQL is built.
            return CommonResult.error().message("Invalid field");
        }
        UpdateWrapper<WmsFlowTemplate> update = new UpdateWrapper<>();
        // The value is bound as received from the request parameter; no type conversion happens
        // here.
        update.set(field, value);
        // The comma-separated ids become an IN list on column id_, for example "a1,b2" matches
        // rows a1 and b2.
        update.in("id_", Arrays.asList(ids.split(",")));
        // All matched rows are changed by one update call rather than one call per id.
        baseService.update(update);
        return CommonResult.ok().message(I18nUtil.getMessage("WMS_33130F5C", LocaleContextHolder.getLocale()));
    }

    /**
     * 根据QueryFilter导出数据
     *
     * @param ignoreFields 忽略导出的字段
     * @param filter       通用查询参数对象
     * @throws Exception
     */
    @PostMapping(value = "exportByFilter", produces = "application/json; charset=utf-8")
    @ApiOperation(value = "根据QueryFilter导出数据", httpMethod = "POST", notes = "根据QueryFilter导出数据")
    public void exportByFilter(HttpServletResponse response,
                               @ApiParam(name = "ignoreFields", value = "忽略导出的字段", required = true) @RequestParam Optional<String> ignoreFields,
                               @ApiParam(name = "filter", value = "通用查询参数对象") @RequestBody QueryFilter<WmsFlowTemplate> filter) throws Exception {
        // Fetches every row the filter matches without paging, so a broad filter exports the whole
        // result set.
        List<WmsFlowTemplate> queryData = baseService.queryNoPage(filter);
        // The spreadsheet is written straight into the HTTP response, which is why the method
        // returns void; the ignored field list defaults to empty, so all fields are exported.
        ExcelUtil.exportData(response, ignoreFields.orElse(""), queryData, WmsFlowTemplate.class);
    }

    /**
     * 导入数据
     *
     * @param file 上传的文件流，只处理第一个文件
     */
    @PostMapping(value = "importData", produces = "application/json; charset=utf-8")
    @ApiOperation(value = "导入数据", httpMethod = "POST", notes = "导入数据")
    public CommonResult<String> importData(@ApiParam(name = "files", value = "上传的文件流") @RequestBody List<MultipartFile> file) throws Exception {
        // Only the first uploaded file is read; an empty file list makes get(0) throw
        // IndexOutOfBoundsException.
        List<WmsFlowTemplate> data = ExcelUtil.resolveData(file.get(0), WmsFlowTemplate.class);
        // Each parsed row goes to the manager's batch save-or-update, so rows that carry an id may
        // update existing records.
        baseService.saveOrUpdateBatch(data);
        // This result carries the success flag and message but no value.
        return new CommonResult(true, I18nUtil.getMessage("WMS_B6D16A81", LocaleContextHolder.getLocale()));
    }

    /**
     * 根据id集合批量删除
     *
     * @param ids 实体集合
     * @return CommonResult
     */
    @DeleteMapping("/deleteByIds")
    @ApiOperation("根据id集合批量删除")
    public CommonResult<String> deleteByIds(@ApiParam(name = "ids", value = "实体集合") @RequestParam String ids) {
        // The ids string is split on commas, so "x,y" asks the manager to delete x and y in one
        // call.
        baseService.deleteByIds(Arrays.asList(ids.split(",")));
        // A default-constructed result is returned, with no localized message, unlike the other
        // write endpoints.
        return new CommonResult<>();
    }

    // Works out the next flow node's configuration from the request VO; the manager builds the
    // whole CommonResult, including the WmsFlowNodeDto value.
    @PostMapping("/getNextNodeSetting")
    @ApiOperation(value = "获取业务流程节点配置信息", httpMethod = "POST", notes = "获取业务流程节点配置信息")
    public CommonResult<WmsFlowNodeDto> getNextNodeSetting(@ApiParam(name = "getNextNodeSettingVO", value = "业务对象主键", required = true) @RequestBody GetNextNodeSettingVO getNextNodeSettingVO) throws Exception {
        return baseService.getNextNodeSetting(getNextNodeSettingVO);
    }
}
