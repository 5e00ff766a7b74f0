/*
 * REST endpoints for warehouse business-flow settings, where each attribute is stored as a row
 * keyed by node and attribute, with most work handed to the inherited baseService. Reads return
 * either one record by id or a template's rows regrouped into one flat map per node through
 * transToMap. Writes cover single create-or-update, batch save, copying a record with chosen
 * fields blanked, setting one column on many ids, and Excel import. Export writes filtered rows to
 * the HTTP response. Most replies carry a localized message looked up with the current request
 * locale.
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
import com.branovik.store.enums.WmsFlowNodeAttrDict;
import com.branovik.store.manager.WmsFlowSettingManager;
import com.branovik.store.model.WmsFlowSetting;

import io.swagger.annotations.Api;
import io.swagger.annotations.ApiOperation;
import io.swagger.annotations.ApiParam;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;

import javax.servlet.http.HttpServletResponse;

import org.springframework.context.i18n.LocaleContextHolder;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.RestController;
import org.springframework.web.multipart.MultipartFile;

import poi.util.ExcelUtil;

/**
 * 仓储业务流程配置
 *
 */
@RestController
@RequestMapping(value = "/wmsFlowSetting/v1/")
@Api(tags = "仓储业务流程配置")
@ApiGroup(group = {"group_store"})
public class WmsFlowSettingController extends BaseController<WmsFlowSettingManager, WmsFlowSetting> {

    /**
     * 根据id获取仓储业务流程配置数据详情
     *
     * @param id
     * @return
     * @throws Exception
     */
    @GetMapping(value = "/getDetail")
    @ApiOperation(value = "根据id获取仓储业务流程配置数据详情", httpMethod = "GET", notes = "根据id获取仓储业务流程配置数据详情")
    public CommonResult<WmsFlowSetting> getDetail(@ApiParam(name = "id", value = "业务对象主键", required = true) @RequestParam(required = true) String id) throws Exception {
        // Wraps the service's record for the id in a success result with no empty check here,
        // unlike the copy endpoint, which rejects an unknown id.
        return CommonResult.ok().value(baseService.getDetail(id));
    }

    /**
     * 根据模板id获取模板节点配置数据
     *
     * @param templateId
     * @return
     * @throws Exception
     */
    @GetMapping(value = "/getByTemplate")
    @ApiOperation(value = "根据模板id获取模板节点配置数据", httpMethod = "GET", notes = "根据模板id获取模板节点配置数据")
    public List<Map<String, String>> getByTemplate(@ApiParam(name = "templateId", value = "模板id", required = true) @RequestParam(required = true) String templateId) throws Exception {
        // The service groups the template's rows by node key, and that grouping is flattened here
        // so the client receives a list of plain string maps.
        Map<String, List<WmsFlowSetting>> byMapTemplate = baseService.getByMapTemplate(templateId);
        return transToMap(byMapTemplate);
    }

    // Builds one map per node key, in the key iteration order of the given map. An empty input map
    // gives an empty list, and a node with no rows still yields a map holding only its node key.
    private List<Map<String, String>> transToMap(Map<String, List<WmsFlowSetting>> byMapTemplate) {
        List<Map<String, String>> attrList = new ArrayList<>();
        if (BeanUtils.isNotEmpty(byMapTemplate)) {
            for (String nodeKey : byMapTemplate.keySet()) {
                Map<String, String> attrMap = new HashMap<>();
                // The node key entry is written first, so an attribute whose key equals the
                // NODE_KEY code would overwrite it.
                attrMap.put(WmsFlowNodeAttrDict.NODE_KEY.getCode(), nodeKey);
                List<WmsFlowSetting> attrs = byMapTemplate.get(nodeKey);
                if (BeanUtils.isNotEmpty(attrs)) {
                    attrs.forEach(attr -> {
                        // Each row becomes one entry, and if two rows share an attribute key the
                        // later one in the list wins. For node n1 with rows (a,1) and (b,2) the
                        // result is {NODE_KEY code: n1, a: 1, b: 2}.
                        attrMap.put(attr.getAttrKey(), attr.getAttrValue());
                    });
                }
                attrList.add(attrMap);
            }
        }
        return attrList;
    }

    /**
     * 批量保存业务流程配置数据
     *
     * @param flowSettings
     * @return
     * @throws Exception
     */
    @PostMapping(value = "/saveBatch")
    @ApiOperation(value = "批量保存业务流程配置数据", httpMethod = "POST", notes = "批量保存业务流程配置数据")
    public CommonResult<String> saveBatch(@ApiParam(name = "flowSettings", value = "仓储业务流程配置对象列表", required = true)
                                          @RequestBody List<WmsFlowSetting> flowSettings) throws Exception {
        // The service builds the whole result, including its message, whereas save below builds
        // its message in the controller.
        return baseService.saveBatch(flowSettings);
    }

    /**
     * 新增,更新仓储业务流程配置数据
     *
     * @param wmsFlowSetting
     * @return
     * @throws Exception
     */
    @PostMapping(value = "/save")
    @ApiOperation(value = "新增,更新仓储业务流程配置数据", httpMethod = "POST", notes = "新增,更新仓储业务流程配置数据")
    public CommonResult<String> save(@ApiParam(name = "WmsFlowSetting", value = "仓储业务流程配置对象", required = true) @RequestBody WmsFlowSetting wmsFlowSetting) throws Exception {
        // The message key is picked from the id as received, before createOrUpdate runs: an empty
        // id selects the first key and any other id the second.
        String msg = StringUtil.isEmpty(wmsFlowSetting.getId()) ? I18nUtil.getMessage("WMS_187DB9A0", LocaleContextHolder.getLocale()) : I18nUtil.getMessage("WMS_B276149C", LocaleContextHolder.getLocale());
        baseService.createOrUpdate(wmsFlowSetting);
        return CommonResult.ok().message(msg);
    }

    /**
     * 复制一条数据
     */
    @GetMapping(value = "/copy")
    @ApiOperation(value = "复制一条数据", httpMethod = "GET", notes = "复制一条数据")
    public CommonResult<String> save(@ApiParam(name = "id", value = "仓储业务流程配置对象主键", required = true) @RequestParam String id,
                                     @ApiParam(name = "ignoreFields", value = "忽略的字段", required = true) @RequestParam Optional<String> ignoreFields) throws Exception {
        // An unknown id returns an error result and nothing is saved.
        WmsFlowSetting wmsFlowSetting = baseService.get(id);
        if (BeanUtils.isEmpty(wmsFlowSetting)) {
            return CommonResult.error().message(I18nUtil.getMessage("WMS_7C6E9C1C", LocaleContextHolder.getLocale()));
        }
        // Clearing the id keeps the copy from being saved under the source record's id.
        wmsFlowSetting.setId(null);

        // A missing or empty ignoreFields leaves every field as copied. A value such as
        // "name,code" sets both of those properties to null before saving.
        if (StringUtil.isNotEmpty(ignoreFields.orElse(""))) {
            for (String field : ignoreFields.orElse("").split(",")) {
                BeanUtils.setProperty(wmsFlowSetting, field, null);
            }
        }

        baseService.save(wmsFlowSetting);
        return CommonResult.ok().message(I18nUtil.getMessage("WMS_20A49536", LocaleContextHolder.getLocale()));
    }

    /**
     * 更新数据
     */
    @GetMapping(value = "/updateData")
    @ApiOperation(value = "更新数据", httpMethod = "GET", notes = "更新数据")
    public CommonResult<String> updateData(@ApiParam(name = "ids", value = "主表信息对象主键", required = true) @RequestParam String ids,
                                           @ApiParam(name = "field", value = "要更新的字段", required = true) @RequestParam String field,
                                           @ApiParam(name = "value", value = "更新的值", required = true) @RequestParam Object value) throws Exception {
        // the column name goes into the SQL text as is, so only plain identifiers are accepted
        if (field == null || !field.matches("[A-Za-z_][A-Za-z0-9_]*")) {
            return CommonResult.error().message("字段名不合法");
        }
        // The value is passed to set as a bound parameter, while field is written as the column
        // name. An ids string of "a1,b2" becomes the condition id_ IN ('a1','b2').
        UpdateWrapper<WmsFlowSetting> update = new UpdateWrapper<>();
        update.set(field, value);
        update.in("id_", Arrays.asList(ids.split(",")));
        baseService.update(update);
        return CommonResult.ok().message(I18nUtil.getMessage("WMS_33130F5C", LocaleContextHolder.getLocale()));
    }

    /**
     * 根据QueryFilter导出数据
     *
     * @param response
     * @param ignoreFields
     * @param filter
     * @throws Exception
     */
    @PostMapping(value = "exportByFilter", produces = "application/json; charset=utf-8")
    @ApiOperation(value = "根据QueryFilter导出数据", httpMethod = "POST", notes = "根据QueryFilter导出数据")
    public void exportByFilter(HttpServletResponse response,
                               @ApiParam(name = "ignoreFields", value = "忽略导出的字段", required = true) @RequestParam Optional<String> ignoreFields,
                               @ApiParam(name = "filter", value = "通用查询参数对象") @RequestBody QueryFilter<WmsFlowSetting> filter) throws Exception {
        // All rows matching the filter are fetched without paging and then written to the
        // response. An absent ignoreFields is sent as an empty string.
        List<WmsFlowSetting> queryData = baseService.queryNoPage(filter);
        ExcelUtil.exportData(response, ignoreFields.orElse(""), queryData, WmsFlowSetting.class);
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
        // Only the first uploaded file is read, and an empty list makes get(0) throw
        // IndexOutOfBoundsException before anything is saved.
        List<WmsFlowSetting> data = ExcelUtil.resolveData(file.get(0), WmsFlowSetting.class);
        // Parsed rows go to saveOrUpdateBatch, so insert-or-update is decided by the service in
        // one batch call rather than row by row here.
        baseService.saveOrUpdateBatch(data);
        return new CommonResult<>(true, I18nUtil.getMessage("WMS_B6D16A81", LocaleContextHolder.getLocale()));
    }
}
