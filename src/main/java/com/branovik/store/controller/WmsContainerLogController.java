/*
 * Serves paged queries, Excel export and Excel import of container log records through an injected
 * WmsContainerLogManager. It does not extend BaseController, so the manager is wired here by field
 * injection and each endpoint delegates to it directly. Query and export take the same QueryFilter
 * body. Export runs the unpaged query and writes the rows to the servlet response. Import parses
 * the first uploaded file into entities and hands them to the manager in one batch call.
 */
package com.branovik.store.controller;

import com.branovik.base.annotation.ApiGroup;
import com.branovik.base.i18n.I18nUtil;
import com.branovik.base.model.CommonResult;
import com.branovik.base.query.PageList;
import com.branovik.base.query.QueryFilter;
import com.branovik.store.manager.WmsContainerLogManager;
import com.branovik.store.model.WmsContainerLog;

import io.swagger.annotations.Api;
import io.swagger.annotations.ApiOperation;
import io.swagger.annotations.ApiParam;

import java.util.List;
import java.util.Optional;

import javax.annotation.Resource;
import javax.servlet.http.HttpServletResponse;

import org.springframework.context.i18n.LocaleContextHolder;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.RestController;
import org.springframework.web.multipart.MultipartFile;

import poi.util.ExcelUtil;

/**
 * <pre>
 * 描述：容器日志表 控制器类
 * </pre>
 */
@RestController
@RequestMapping("/wmsContainerLog/v1/")
@Api(tags = "容器日志表" )
@ApiGroup(group = {"group_store"} )
public class WmsContainerLogController {
	// The @Resource field is the only collaborator, and every endpoint in the class calls through
	// it.
	@Resource
	private WmsContainerLogManager baseService;

	/**
	 * 分页查询
	 * @param queryFilter 查询条件
	 * @return 查询结果
	 */
	@PostMapping(value = "/query",produces="application/json; charset=utf-8")
	@ApiOperation(value = "分页查询结果")
	public PageList<WmsContainerLog> query(@ApiParam(name="queryFilter",value = "分页查询信息") @RequestBody QueryFilter<WmsContainerLog> queryFilter) {
		return baseService.query(queryFilter);
	}

	@PostMapping(value = "exportByFilter",produces="application/json; charset=utf-8")
	@ApiOperation(value = "根据QueryFilter导出数据", httpMethod = "POST",notes = "根据QueryFilter导出数据")
	public void exportByFilter(HttpServletResponse response,
							   @ApiParam(name = "ignoreFields",value = "忽略导出的字段",required = true) @RequestParam Optional<String> ignoreFields,
							   @ApiParam(name = "filter",value = "通用查询参数对象") @RequestBody QueryFilter<WmsContainerLog> filter) throws Exception {
		// The unpaged query is used so the export covers every row the filter matches rather than
		// a single page.
		List<WmsContainerLog> queryData = baseService.queryNoPage(filter);
		// A missing ignoreFields parameter becomes an empty string, which ExcelUtil receives as
		// the list of fields to leave out.
		ExcelUtil.exportData(response,ignoreFields.orElse(""),queryData, WmsContainerLog.class);
	}

	@PostMapping(value = "importData",produces="application/json; charset=utf-8")
	@ApiOperation(value = "导入数据", httpMethod = "POST",notes = "导入数据")
	public CommonResult<String> importData(@ApiParam(name = "files",value = "上传的文件流") @RequestBody List<MultipartFile> file) throws Exception {
		// Only the first element of the upload list is read and any further files are ignored; an
		// empty list throws IndexOutOfBoundsException at get(0) before anything is saved.
		List<WmsContainerLog> data = ExcelUtil.resolveData(file.get(0), WmsContainerLog.class);
		// All parsed rows reach the manager in a single batch call, and the reply is built only
		// after that call returns without throwing.
		baseService.saveOrUpdateBatch(data);
		return new CommonResult<>(true, I18nUtil.getMessage("WMS_B6D16A81", LocaleContextHolder.getLocale()));
	}

}
