/*
 * Serves the REST endpoints for template variables: fetching detail, listing variables by module,
 * by parent or as array-type parents, saving, exporting to Excel, bulk deleting and toggling the
 * enabled flag. Almost every call goes through the inherited baseService, typed as
 * WmsTemplateVariableManager. The exception is getParentTypeList, which builds a MyBatis-Plus
 * lambda query here instead of using a manager method.
 */
package com.branovik.store.controller;

import cn.hutool.core.bean.BeanUtil;

import com.baomidou.mybatisplus.core.conditions.query.LambdaQueryWrapper;
import com.branovik.base.annotation.ApiGroup;
import com.branovik.base.controller.BaseController;
import com.branovik.base.i18n.I18nUtil;
import com.branovik.base.model.CommonResult;
import com.branovik.base.query.QueryFilter;
import com.branovik.base.util.StringUtil;
import com.branovik.store.enums.TemplateVariableTypeEnum;
import com.branovik.store.manager.WmsTemplateVariableManager;
import com.branovik.store.model.WmsTemplateVariable;
import com.branovik.store.vo.WmsTemplateVariableExcelVO;

import io.swagger.annotations.Api;
import io.swagger.annotations.ApiOperation;
import io.swagger.annotations.ApiParam;

import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.Arrays;
import java.util.List;
import java.util.Optional;

import javax.servlet.http.HttpServletResponse;

import org.apache.poi.ss.usermodel.Workbook;
import org.springframework.context.i18n.LocaleContextHolder;
import org.springframework.util.Assert;
import org.springframework.web.bind.annotation.DeleteMapping;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.RestController;

import poi.easypoi.util.ExcelUtils;
import poi.util.ExcelUtil;

/**
 * <pre>
 * 描述：模板变量管理 处理器
 * </pre>
 */
@RestController
@RequestMapping("/wmsTemplateVariable/v1/")
@Api(tags = "模板变量管理")
@ApiGroup(group = "group_store")
public class WmsTemplateVariableController extends BaseController<WmsTemplateVariableManager, WmsTemplateVariable> {

    @GetMapping("/getDetail")
    @ApiOperation(value = "根据id获取模板变量管理数据详情", httpMethod = "GET", notes = "根据id获取模板变量管理数据详情")
    public CommonResult<WmsTemplateVariable> getDetail(@ApiParam(name = "id", value = "业务对象主键",required = true) @RequestParam(required = true) String id) throws Exception {
        // Delegates to the manager's getDetail and wraps the entity in a successful CommonResult.
        return CommonResult.ok().value(baseService.getDetail(id));
    }

	@GetMapping("/getParentTypeList")
	@ApiOperation(value = "获取父节点类型（数组）变量列表", httpMethod = "GET", notes = "获取父节点类型（数组）变量列表")
	public List<WmsTemplateVariable> getParentTypeList(
			@ApiParam(name = "module", value = "所属类型", required = true) @RequestParam(required = true) String module)
			throws Exception {
		// The three eq conditions are AND'd, so only enabled variables of the ARRAY type code in
		// the given module are returned, with no paging.
		return baseService.list(new LambdaQueryWrapper<WmsTemplateVariable>()
						.eq(WmsTemplateVariable::getType, TemplateVariableTypeEnum.ARRAY.getCode())
						.eq(WmsTemplateVariable::getModule, module)
						.eq(WmsTemplateVariable::getEnabled, 1));
	}

    @GetMapping("/getListByModule")
    @ApiOperation(value = "根据所属模块获取变量列表", httpMethod = "GET", notes = "根据所属模块获取变量列表")
    public List<WmsTemplateVariable> getByModule(@ApiParam(name = "module", value = "所属模块",required = true) @RequestParam(required = true) String module) throws Exception {
        // Any filtering by module, such as on the enabled flag or sort order, is done inside the
        // manager's getByModule.
        return baseService.getByModule(module);
    }

	@GetMapping("/getListByParentId")
	@ApiOperation(value = "根据父id获取变量列表", httpMethod = "GET", notes = "根据父id获取变量列表")
	public List<WmsTemplateVariable> getListByParentId(@ApiParam(name = "parentId", value = "父id", required = true) @RequestParam(required = true) String parentId)
			throws Exception {
		// Returns the variables whose parent is parentId, as resolved by the manager's
		// getByParentId.
		return baseService.getByParentId(parentId);
	}

    @PostMapping("/save")
    @ApiOperation(value = "新增,更新模板变量管理数据", httpMethod = "POST", notes = "新增,更新模板变量管理数据")
    public CommonResult<String> save( @ApiParam(name = "WmsTemplateVariable", value = "模板变量管理对象",required = true) @RequestBody WmsTemplateVariable wmsTemplateVariable) throws Exception {
    	// The create or update message is chosen from whether the submitted id is empty, and it is
    	// read before createOrUpdate runs.
    	String msg = StringUtil.isEmpty(wmsTemplateVariable.getId()) ? I18nUtil.getMessage("WMS_88275EFD",LocaleContextHolder.getLocale()):I18nUtil.getMessage("WMS_26366D37",LocaleContextHolder.getLocale());
        baseService.createOrUpdate(wmsTemplateVariable);
        return CommonResult.ok().message(msg);
    }

    @PostMapping(value = "exportByFilter", produces = {"application/json; charset=utf-8"})
    @ApiOperation(value = "根据QueryFilter导出数据", httpMethod = "POST", notes = "根据QueryFilter导出数据")
    public void exportByFilter(HttpServletResponse response,
         @ApiParam(name = "ignoreFields", value = "忽略导出的字段",required = true)@RequestParam Optional<String> ignoreFields,
         @ApiParam(name = "filter", value = "通用查询参数对象") @RequestBody QueryFilter<WmsTemplateVariable> filter) throws Exception {
		// Every row matching the filter is exported, with no paging.
		List<WmsTemplateVariable> queryData = baseService.queryNoPage(filter);
        // Hutool copies each entity into the Excel view type by matching property names, so only
        // properties defined on WmsTemplateVariableExcelVO reach the sheet.
        List<WmsTemplateVariableExcelVO> exportVOList = BeanUtil.copyToList(queryData, WmsTemplateVariableExcelVO.class);
        // The localized name pattern gets the current time formatted as yyyyMMddHHmmss as its only
        // argument.
        String filename = String.format(I18nUtil.getMessage("WMS_49BF9DCD", LocaleContextHolder.getLocale()),
				LocalDateTime.now().format(DateTimeFormatter.ofPattern("yyyyMMddHHmmss")));
        //导出Excel
		Workbook workbook = ExcelUtils.exportExcel(I18nUtil.getMessage("WMS_9F71D449", LocaleContextHolder.getLocale()), WmsTemplateVariableExcelVO.class, exportVOList);
		// Writes the workbook to the response as a download under the formatted file name.
		ExcelUtil.downloadExcel(workbook, filename, response);
    }

	/**
	* 根据id集合批量删除模板变量管理数据
	* @param ids 实体集合
	* @return CommonResult  删除请求结果
	*/
    @DeleteMapping("/deleteByIds")
	@ApiOperation("根据id集合批量删除")
    public CommonResult<String> deleteByIds(@ApiParam(name = "ids", value = "实体集合")  @RequestParam String ids) {
    	// The comma-separated ids are split without trimming, and every piece, including empty
    	// ones, is passed to deleteByIds.
    	baseService.deleteByIds(Arrays.asList(ids.split(",")));
    	return new CommonResult<>();
    }

    /**
     * 更新模板变量的状态
     */
    @PostMapping("/updateState")
    @ApiOperation(value = "更新状态", httpMethod = "POST", notes = "更新状态")
    public CommonResult<String> updateState(
			@ApiParam(name = "id", value = "对象主键", required = true) @RequestParam String id,
			@ApiParam(name = "state", value = "状态", required = true) @RequestParam boolean state) {
		// A missing id makes Assert.isTrue throw IllegalArgumentException with the localized
		// message.
		WmsTemplateVariable wmsTemplateVariable = baseService.get(id);
		Assert.isTrue(wmsTemplateVariable != null, I18nUtil.getMessage("WMS_AFC2C358", LocaleContextHolder.getLocale()));
		// The boolean becomes 1 or 0, and the record is updated only when its stored enabled value
		// differs, so a repeated request still returns success without writing.
		int updateState = state == true ? 1 : 0;
		if (wmsTemplateVariable.getEnabled() != updateState) {
			wmsTemplateVariable.setEnabled(updateState);
			baseService.update(wmsTemplateVariable);
		}
		return CommonResult.ok().message(I18nUtil.getMessage("WMS_55AA6366",LocaleContextHolder.getLocale()));
    }
}
