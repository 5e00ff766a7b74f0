/*
 * REST endpoints for import template records, delegating each operation to the inherited
 * baseService (a WmsImportTemplateManager) and mostly wrapping results in CommonResult with
 * locale-specific messages. Requests cover single-record read, save, copy, bulk single-column
 * update, Excel export and import, status toggling, deletion by id list, and lookups of templates
 * and an import-system token. The controller keeps no state of its own, so the order of calls is
 * set by the client and the manager. Only the list lookups return raw DTO lists instead of a
 * CommonResult.
 */
package com.branovik.store.controller;

import com.baomidou.mybatisplus.core.conditions.update.UpdateWrapper;
import com.branovik.base.annotation.ApiGroup;
import com.branovik.base.annotation.OpenApi;
import com.branovik.base.controller.BaseController;
import com.branovik.base.i18n.I18nUtil;
import com.branovik.base.model.CommonResult;
import com.branovik.base.query.QueryFilter;
import com.branovik.base.util.BeanUtils;
import com.branovik.base.util.StringUtil;
import com.branovik.store.dto.ImportCustomTemplateDTO;
import com.branovik.store.manager.WmsImportTemplateManager;
import com.branovik.store.model.WmsImportTemplate;
import com.branovik.store.util.ImportTemplateUtil;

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
@RequestMapping("/wmsImportTemplate/v1/")
@Api(tags = "导入模板授权")
@ApiGroup(group = "group_store")
public class WmsImportTemplateController extends BaseController<WmsImportTemplateManager, WmsImportTemplate> {
	
	@GetMapping(value = "/getDetail")
	@ApiOperation(value = "根据id获取导入模板授权数据详情", httpMethod = "GET", notes = "根据id获取导入模板授权数据详情")
	public CommonResult<WmsImportTemplate> getDetail(@ApiParam(name = "id", value = "业务对象主键", required = true) @RequestParam(required = true) String id) throws Exception {
		return CommonResult.ok().value(baseService.getDetail(id));
	}
	
	@PostMapping(value = "/save")
	@ApiOperation(value = "新增,更新导入模板授权数据", httpMethod = "POST", notes = "新增,更新导入模板授权数据")
	public CommonResult<String> save(@ApiParam(name = "WmsImportTemplate", value = "导入模板授权对象", required = true) @RequestBody WmsImportTemplate wmsImportTemplate) throws Exception {
		// The message key is picked from the id as it arrives, before createOrUpdate runs. An
		// empty id yields the create message and any other id yields the update message.
		String msg = StringUtil.isEmpty(wmsImportTemplate.getId()) ? I18nUtil.getMessage("WMS_47E4554F", LocaleContextHolder.getLocale()) : I18nUtil.getMessage("WMS_A689F90E", LocaleContextHolder.getLocale());
		baseService.createOrUpdate(wmsImportTemplate);
		return CommonResult.ok().message(msg);
	}
	
	/**
	 * Reuses the name save as an overload but is mapped to GET /copy. ignoreFields is a
	 * comma-separated list of property names to blank on the copy.
	 */
	@GetMapping(value = "/copy")
	@ApiOperation(value = "复制一条数据", httpMethod = "GET", notes = "复制一条数据")
	public CommonResult<String> save(@ApiParam(name = "id", value = "导入模板授权对象主键", required = true) @RequestParam String id, @ApiParam(name = "ignoreFields", value = "忽略的字段", required = true) @RequestParam Optional<String> ignoreFields) throws Exception {
		WmsImportTemplate wmsImportTemplate = baseService.get(id);
		// A missing source record returns an error result before anything is written.
		if (BeanUtils.isEmpty(wmsImportTemplate)) {
			return CommonResult.error().message(I18nUtil.getMessage("WMS_7C6E9C1C", LocaleContextHolder.getLocale()));
		}
		// Clearing the id before save makes the copy go in as a new row rather than overwriting
		// the source record.
		wmsImportTemplate.setId(null);
		// When ignoreFields is absent or empty the loop is skipped. For example, "code,remark"
		// sets code and remark to null on the copy before it is saved.
		if (StringUtil.isNotEmpty(ignoreFields.orElse(""))) {
			for (String field : ignoreFields.orElse("").split(",")) {
				BeanUtils.setProperty(wmsImportTemplate, field, null);
			}
		}
		baseService.save(wmsImportTemplate);
		return CommonResult.ok().message(I18nUtil.getMessage("WMS_20A49536", LocaleContextHolder.getLocale()));
	}
	
	@GetMapping(value = "/updateData")
	@ApiOperation(value = "更新数据", httpMethod = "GET", notes = "更新数据")
	public CommonResult<String> updateData(@ApiParam(name = "ids", value = "主表信息对象主键", required = true) @RequestParam String ids, @ApiParam(name = "field", value = "要更新的字段", required = true) @RequestParam String field,
			@ApiParam(name = "value", value = "更新的值", required = true) @RequestParam Object value) throws Exception {
		// the column name goes into the SQL as is, so only plain identifiers are accepted
		if (field == null || !field.matches("[A-Za-z0-9_]+")) {
			return CommonResult.error().message("invalid field");
		}
		// Builds one UPDATE that sets the single validated column to value for every listed id.
		// For example, ids "a,b" becomes ["a","b"] in an IN clause on the id_ column.
		UpdateWrapper<WmsImportTemplate> update = new UpdateWrapper<>();
		update.set(field, value);
		update.in("id_", Arrays.asList(ids.split(",")));
		baseService.update(update);
		return CommonResult.ok().message(I18nUtil.getMessage("WMS_33130F5C", LocaleContextHolder.getLocale()));
	}
	
	@PostMapping(value = "exportByFilter", produces = "application/json; charset=utf-8")
	@ApiOperation(value = "根据QueryFilter导出数据", httpMethod = "POST", notes = "根据QueryFilter导出数据")
	public void exportByFilter(HttpServletResponse response, @ApiParam(name = "ignoreFields", value = "忽略导出的字段", required = true) @RequestParam Optional<String> ignoreFields,
			@ApiParam(name = "filter", value = "通用查询参数对象") @RequestBody QueryFilter<WmsImportTemplate> filter) throws Exception {
		// queryNoPage loads every row matching the filter with no paging, and ExcelUtil writes
		// those rows straight into the servlet response. Nothing is returned as a body. An absent
		// ignoreFields is passed on as an empty string.
		List<WmsImportTemplate> queryData = baseService.queryNoPage(filter);
		ExcelUtil.exportData(response, ignoreFields.orElse(""), queryData, WmsImportTemplate.class);
	}
	
	@PostMapping(value = "importData", produces = "application/json; charset=utf-8")
	@ApiOperation(value = "导入数据", httpMethod = "POST", notes = "导入数据")
	public CommonResult<String> importData(@ApiParam(name = "files", value = "上传的文件流") @RequestBody List<MultipartFile> file) throws Exception {
		// Only the first uploaded file is parsed, and an empty list makes get(0) throw. The parsed
		// rows go to saveOrUpdateBatch as one batch.
		List<WmsImportTemplate> data = ExcelUtil.resolveData(file.get(0), WmsImportTemplate.class);
		baseService.saveOrUpdateBatch(data);
		return new CommonResult<>(true, I18nUtil.getMessage("WMS_B6D16A81", LocaleContextHolder.getLocale()));
	}
	
	@GetMapping(value = "/updateStatus")
	@ApiOperation(value = "根据id更新数据状态", httpMethod = "GET", notes = "根据id更新数据状态")
	public CommonResult<String> updateStatus(@ApiParam(name = "id", value = "业务对象主键", required = true) @RequestParam(required = true) String id,
			@ApiParam(name = "status", value = "状态（1：启用；0：禁用）", required = true) @RequestParam(required = true) int status) throws Exception {
		// The manager builds the CommonResult itself, so its success or failure message is
		// returned unchanged.
		return baseService.updateStatus(id, status);
	}
	
	@ApiOperation(value = "获取订单导入系统token", httpMethod = "GET", notes = "获取订单导入系统token")
	@RequestMapping(value = "/getImportSystemToken", produces = "application/json; charset=utf-8")
	@OpenApi(description = "获取订单导入系统token")
	public CommonResult<String> getImportSystemToken() {
		// The token comes from ImportTemplateUtil rather than from the manager and is returned as
		// the result value.
		String token = ImportTemplateUtil.getToken();
		return CommonResult.ok().value(token);
	}
	
	@ApiOperation(value = "获取所有导入模板", httpMethod = "GET", notes = "获取所有导入模板")
	@RequestMapping(value = "/getAllTemplateList", produces = "application/json; charset=utf-8")
	@OpenApi(description = "获取所有导入模板")
	public List<ImportCustomTemplateDTO> getAllTemplateList() {
		// Passes true to getTemplateList and returns the DTO list without a CommonResult wrapper.
		return baseService.getTemplateList(true);
	}
	
	@ApiOperation(value = "获取当前用户权限下菜单的模板", httpMethod = "GET", notes = "获取当前用户权限下菜单的模板")
	@RequestMapping(value = "/getCurrentTemplateList", produces = "application/json; charset=utf-8")
	@OpenApi(description = "获取当前用户权限下菜单的模板")
	public List<ImportCustomTemplateDTO> getCurrentTemplateList(@ApiParam(name = "menuAlias", value = "实体集合") @RequestParam String menuAlias) {
		// Templates are looked up by the menu alias given in the request and returned as a bare
		// list.
		return baseService.getTemplateByMenu(menuAlias);
	} 
	
	@DeleteMapping(value = "/deleteByIds")
	@ApiOperation(value = "根据id集合批量删除")
	public CommonResult<String> deleteByIds(@ApiParam(name = "ids", value = "实体集合") @RequestParam String ids) {
		// ids is a comma-separated string split into individual keys, and the delete result is not
		// checked before ok is returned.
		baseService.deleteByIds(Arrays.asList(ids.split(",")));
		return CommonResult.ok();
	}
}
