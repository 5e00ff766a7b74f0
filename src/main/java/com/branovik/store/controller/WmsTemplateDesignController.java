/*
 * Serves the REST endpoints for template design records: paged queries, lookup by id, code or
 * category, saving, JSON export, bulk delete, toggling the enabled flag, and running a template's
 * stored Groovy script against posted print data. Every data access goes through the inherited
 * baseService, typed as WmsTemplateDesignManager. The public executeScript endpoint loads the
 * template by code and then passes each record to the private executeScript helper. That helper
 * runs the script through groovyScriptEngine and turns the result into a JSON node.
 */
package com.branovik.store.controller;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.node.ArrayNode;
import com.branovik.base.annotation.ApiGroup;
import com.branovik.base.controller.BaseController;
import com.branovik.base.groovy.GroovyScriptEngine;
import com.branovik.base.i18n.I18nUtil;
import com.branovik.base.model.CommonResult;
import com.branovik.base.query.FieldRelation;
import com.branovik.base.query.PageBean;
import com.branovik.base.query.PageList;
import com.branovik.base.query.QueryFilter;
import com.branovik.base.query.QueryOP;
import com.branovik.base.util.BeanUtils;
import com.branovik.base.util.HttpUtil;
import com.branovik.base.util.JsonUtil;
import com.branovik.base.util.StringUtil;
import com.branovik.base.util.time.DateFormatUtil;
import com.branovik.store.manager.WmsTemplateDesignManager;
import com.branovik.store.model.WmsTemplateDesign;

import io.swagger.annotations.Api;
import io.swagger.annotations.ApiOperation;
import io.swagger.annotations.ApiParam;

import java.time.LocalDateTime;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;

import javax.annotation.Resource;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.context.i18n.LocaleContextHolder;
import org.springframework.util.Assert;
import org.springframework.web.bind.annotation.DeleteMapping;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.RestController;

/**
 * <pre>
 * 描述：模版设计 处理器
 * </pre>
 */
@RestController
@RequestMapping("/wmsTemplateDesign/v1/")
@Api(tags = "模版设计")
@ApiGroup(group = "group_store")
public class WmsTemplateDesignController extends BaseController<WmsTemplateDesignManager, WmsTemplateDesign> {

	/**
	 * Within this class it is used only to log a script failure on a single element of an array
	 * payload.
	 */
	protected static Logger logger = LoggerFactory.getLogger(WmsTemplateDesignController.class);

	/**
	 * Injected engine that only the private executeScript helper calls.
	 */
	@Resource
	GroovyScriptEngine groovyScriptEngine;

	@PostMapping(value = "/queryPage", produces = {"application/json; charset=utf-8"})
    @ApiOperation(value = "根据QueryFilter分页查询", httpMethod = "POST", notes = "根据QueryFilter分页查询")
    public PageList<WmsTemplateDesign> queryPage(@ApiParam(name = "filter", value = "通用查询参数对象") @RequestBody QueryFilter<WmsTemplateDesign> filter,
    		@ApiParam(name = "full", value = "业务对象主键") @RequestParam(required = false) Optional<Boolean> full) {
        // A missing full parameter counts as false, so queryFullPage is used only when the caller
        // sends full=true.
        if (full.orElse(false)) {
        	return baseService.queryFullPage(filter);
        } else {
        	return baseService.query(filter);
        }
    }

    @GetMapping("/getDetail")
    @ApiOperation(value = "根据id获取模版设计数据详情", httpMethod = "GET", notes = "根据id获取模版设计数据详情")
    public CommonResult<WmsTemplateDesign> getDetail(@ApiParam(name = "id", value = "业务对象主键",required = true) @RequestParam(required = true) String id) throws Exception {
        return CommonResult.ok().value(baseService.getDetail(id));
    }

	@GetMapping("/getByCode")
	@ApiOperation(value = "根据编码获取模版设计数据详情", httpMethod = "GET", notes = "根据编码获取模版设计数据详情")
	public CommonResult<WmsTemplateDesign> getByCode(
			@ApiParam(name = "code", value = "模板编码", required = true) @RequestParam(required = true) String code)
			throws Exception {
		return CommonResult.ok().value(baseService.getByCode(code));
	}

    @GetMapping("/getByCateId")
    @ApiOperation(value = "根据分类id获取模板列表", httpMethod = "GET", notes = "根据分类id获取模板列表")
    public List<WmsTemplateDesign> getByCateId(@ApiParam(name = "cateId", value = "分类id",required = true) @RequestParam(required = true) String cateId) throws Exception {
    	// Builds the category filter by hand, so the result is the single unpaged page that
    	// queryFullPage returns.
    	QueryFilter<WmsTemplateDesign> queryFilter = QueryFilter.build();
		// WITHOUT_PAGE as the page size makes the query return every match on page 1 instead of a
		// fixed-size slice.
		queryFilter.setPageBean(new PageBean(1,PageBean.WITHOUT_PAGE));

    	// Group query1 requires enabled = 1 and is AND'd with the cateId alternatives in group
    	// query2.
    	queryFilter.addFilter("enabled", 1, QueryOP.EQUAL, FieldRelation.AND, "query1");
		// The four OR'd cateId conditions treat the column as a comma-separated list, matching the
		// id alone, as first item, as last item or in the middle; for cateId 7 they match "7",
		// "7,9", "3,7" and "3,7,9" but not "17".
		queryFilter.addFilter("cateId", cateId, QueryOP.EQUAL, FieldRelation.OR, "query2");
		queryFilter.addFilter("cateId", cateId + ',', QueryOP.RIGHT_LIKE, FieldRelation.OR, "query2");
		queryFilter.addFilter("cateId", ',' + cateId, QueryOP.LEFT_LIKE, FieldRelation.OR, "query2");
		queryFilter.addFilter("cateId", ',' + cateId + ',', QueryOP.LIKE, FieldRelation.OR, "query2");

		PageList<WmsTemplateDesign> pageList = baseService.queryFullPage(queryFilter);
		
		// Only the rows are returned, so paging totals are dropped from the response.
		return pageList.getRows();
    }

    @PostMapping("/save")
    @ApiOperation(value = "新增,更新模版设计数据", httpMethod = "POST", notes = "新增,更新模版设计数据")
    public CommonResult<String> save( @ApiParam(name = "WmsTemplateDesign", value = "模版设计对象",required = true) @RequestBody WmsTemplateDesign wmsTemplateDesign) throws Exception {
    	// The message is chosen from the id as submitted, before createOrUpdate runs: an empty id
    	// selects the create message and any other id selects the update message.
    	String msg = StringUtil.isEmpty(wmsTemplateDesign.getId()) ? I18nUtil.getMessage("WMS_B34E99DD",LocaleContextHolder.getLocale()):I18nUtil.getMessage("WMS_7B117B09",LocaleContextHolder.getLocale());
        baseService.createOrUpdate(wmsTemplateDesign);
        return CommonResult.ok().message(msg);
    }

    @PostMapping(value = "exportByFilter", produces = {"application/json; charset=utf-8"})
    @ApiOperation(value = "根据QueryFilter导出数据", httpMethod = "POST", notes = "根据QueryFilter导出数据")
    public void exportByFilter(HttpServletResponse response,HttpServletRequest request,
         @ApiParam(name = "ignoreFields", value = "忽略导出的字段",required = true)@RequestParam Optional<String> ignoreFields,
         @ApiParam(name = "filter", value = "通用查询参数对象") @RequestBody QueryFilter<WmsTemplateDesign> filter) throws Exception {
    	// Exports every row matching the filter without paging, as a JSON array file.
    	List<WmsTemplateDesign> queryData=baseService.queryNoPage(filter);
        String json="[]";
        // An empty or null result still yields a valid empty JSON array, so the download is never
        // blank.
        if(BeanUtils.isNotEmpty(queryData)){
           json= JsonUtil.toJson(queryData);
        }
        // The download name is "templateDesign_" plus the current local time in the pattern
        // yyyy_MMdd_HHmm.
        String fileName = "templateDesign_" + DateFormatUtil.format(LocalDateTime.now(),"yyyy_MMdd_HHmm");
        HttpUtil.downLoadFile(request, response, json, "templateDesign.json", fileName);
    }

	/**
	* 根据id集合批量删除模版设计数据
	* @param ids 实体集合
	* @return CommonResult  删除请求结果
	*/
    @DeleteMapping("/deleteByIds")
	@ApiOperation("根据id集合批量删除")
    public CommonResult<String> deleteByIds(@ApiParam(name = "ids", value = "实体集合")  @RequestParam String ids) {
    	// Ids are split on commas with no trimming, so "a,b" gives ["a","b"] while "a, b" keeps
    	// the leading space in the second id.
    	baseService.deleteByIds(Arrays.asList(ids.split(",")));
    	return new CommonResult<>();
    }

    /**
     * 更新模版设计的启用状态
     */
    @PostMapping("/updateState")
    @ApiOperation(value = "更新状态", httpMethod = "POST", notes = "更新状态")
    public CommonResult<String> updateState(
			@ApiParam(name = "id", value = "对象主键", required = true) @RequestParam String id,
			@ApiParam(name = "state", value = "状态", required = true) @RequestParam boolean state) {
		// Assert.isTrue throws IllegalArgumentException with the localized message when no record
		// has this id.
		WmsTemplateDesign wmsTemplateDesign = baseService.get(id);
		Assert.isTrue(wmsTemplateDesign != null, I18nUtil.getMessage("WMS_AFC2C358", LocaleContextHolder.getLocale()));
		// The boolean state maps to the stored int flag (true to 1, false to 0), and a write
		// happens only when the flag actually changes; a repeated call returns the same success
		// message without touching the record.
		int updateState = state == true ? 1 : 0;
		if (wmsTemplateDesign.getEnabled() != updateState) {
			wmsTemplateDesign.setEnabled(updateState);
			baseService.update(wmsTemplateDesign);
		}
		return CommonResult.ok().message(I18nUtil.getMessage("WMS_55AA6366",LocaleContextHolder.getLocale()));
    }

	@RequestMapping(value = "executeScript",method = RequestMethod.POST, produces = {"application/json; charset=utf-8"})
	@ApiOperation(value = "执行脚本", httpMethod = "POST", notes = "执行脚本")
	public CommonResult<Object> executeScript(@ApiParam(name = "printData", value = "脚本内容", required = true) @RequestBody JsonNode printData,
									   @ApiParam(name = "templateCode", value = "模板编码", required = true) @RequestParam String templateCode) throws Exception {
		// A missing template makes Assert throw, with templateCode put into the localized message
		// through String.format; this happens outside the try, so it is not turned into a failed
		// CommonResult.
		WmsTemplateDesign wmsTemplateDesign = baseService.getByCode(templateCode);
		Assert.isTrue(wmsTemplateDesign != null, String.format(I18nUtil.getMessage("WMS_F30E530F",
				LocaleContextHolder.getLocale()), templateCode));
		try {
			String script=wmsTemplateDesign.getGroovyScript();
			// 未设置groovy脚本直接返回打印数据
			if(StringUtil.isEmpty(script)){
				// The payload is returned untouched, with no script run and no JSON conversion.
				return CommonResult.ok().value(printData);
			}

			List<Object> results = new ArrayList<>();

			// An array payload is processed element by element, so each element gets its own
			// script run and its own result slot in the same order.
			if (printData instanceof ArrayNode) {
				ArrayNode arrayNode = (ArrayNode) printData;
				for (JsonNode node : arrayNode) {
					// A fresh binding map is made for each element so no variable from one run
					// carries into the next.
					Map<String, Object> vars = new HashMap<>();
					try{
						// 将JSON字符串转换为Map
						vars.put("printData",JsonUtil.toMap(JsonUtil.toJson(node)));
						Object obj = executeScript(wmsTemplateDesign.getGroovyScript(), vars);
						results.add(obj);
					}catch (Exception e){
						logger.error("脚本执行失败："+e.getMessage(),e);
						// 返回原数据源
						results.add(node);
					}
				}
			}else{
				// Any non-array payload, such as an object, gets a single run and its converted
				// result is returned directly; a failure here falls through to the outer catch.
				Map<String, Object> vars = new HashMap<>();
				vars.put("printData",JsonUtil.toMap(JsonUtil.toJson(printData)));
				Object obj = executeScript(script, vars);
				return new CommonResult<>(true, I18nUtil.getMessage("WMS_55F24BE3",LocaleContextHolder.getLocale()), obj);
			}
			return new CommonResult<>(true, I18nUtil.getMessage("WMS_55F24BE3",LocaleContextHolder.getLocale()), results);
		} catch (Exception e) {
			// Any other failure, including a failed single-object run, becomes an unsuccessful
			// result carrying only a localized message; the exception itself is not logged.
			return new CommonResult<>(false,I18nUtil.getMessage("WMS_8AC700FC",LocaleContextHolder.getLocale()));
		}

	}

	/**
	 * Runs the script with the given bindings and returns the result as a JsonNode, or null when
	 * the script returns null or an empty value.
	 */
	private Object executeScript(String script,Map<String, Object> vars) throws Exception {
		Object obj = groovyScriptEngine.executeObject(script,vars);
		Object value = null;
		if (BeanUtils.isNotEmpty(obj)) {
			value = JsonUtil.toJsonNode(obj);
			// A String result is rebuilt so that a script returning JSON text yields a structured
			// node instead of a plain text value.
			if (obj instanceof String) {
				String o = JsonUtil.toJsonString(value);
				// When the serialized text is quoted, the outer quotes and every backslash are
				// removed before reparsing, so a quoted "{\"a\":1}" becomes {"a":1}.
				if (o.startsWith("\"") && o.endsWith("\"")) {
					o = o.substring(1, o.length() - 1);
					o = o.replaceAll("\\\\", "");
				}
				value = JsonUtil.toJsonNode(o);
			}
		}
		return value;
	}
}
