/*
 * Exposes container records over REST under /wmsContainers/v1/. The endpoints cover paged and
 * batch lookup, save and copy, single-column update, Excel export and import, deletion, and
 * container operations such as status changes, unbinding, taking down, taking back, location
 * changes and lock checks. Nearly every handler hands its input to baseService, the
 * WmsContainersManager supplied by BaseController, and wraps the outcome in a CommonResult. Any
 * message text is resolved through I18nUtil with the request locale from LocaleContextHolder. The
 * only other collaborator is WmsCargoLocationsManager, which the export uses to fill in location
 * code and name; no state is kept between requests.
 */
package com.branovik.store.controller;

import cn.hutool.core.bean.BeanUtil;
import cn.hutool.core.collection.CollUtil;

import com.baomidou.mybatisplus.core.conditions.query.LambdaQueryWrapper;
import com.baomidou.mybatisplus.core.conditions.update.UpdateWrapper;
import com.branovik.base.annotation.ApiGroup;
import com.branovik.base.annotation.ResourcePermissionCheck;
import com.branovik.base.controller.BaseController;
import com.branovik.base.i18n.I18nUtil;
import com.branovik.base.model.CommonResult;
import com.branovik.base.model.GoodsInfo;
import com.branovik.base.query.PageList;
import com.branovik.base.query.QueryFilter;
import com.branovik.base.util.BeanUtils;
import com.branovik.base.util.ContainerLogThreadUtil;
import com.branovik.base.util.QueryFilterOrderUtil;
import com.branovik.base.util.StringUtil;
import com.branovik.store.manager.WmsCargoLocationsManager;
import com.branovik.store.manager.WmsContainersManager;
import com.branovik.store.model.WmsCargoLocations;
import com.branovik.store.model.WmsContainers;
import com.branovik.store.vo.ContainerCargoLocModifyVo;
import com.branovik.store.vo.ContainersLocationUpdateVO;
import com.branovik.store.vo.ContainersLpnNoVO;
import com.branovik.store.vo.ContainersOptVo;
import com.branovik.store.vo.ContainersStatusVo;
import com.branovik.store.vo.WmsContainerExcelVO;

import io.swagger.annotations.Api;
import io.swagger.annotations.ApiOperation;
import io.swagger.annotations.ApiParam;

import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.Set;
import java.util.function.Function;
import java.util.stream.Collectors;

import javax.annotation.Resource;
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
import org.springframework.web.multipart.MultipartFile;

import poi.easypoi.util.ExcelUtils;
import poi.util.ExcelUtil;

/**
 * <pre>
 *  控制器
 * </pre>
 *
 */
@RestController
@RequestMapping("/wmsContainers/v1/")
@Api(tags = "容器管理")
@ApiGroup(group = "group_store")
public class WmsContainersController extends BaseController<WmsContainersManager, WmsContainers> {

	/**
	 * Injected location manager, read only by exportByFilter to turn container location ids into
	 * location code and name.
	 */
	@Resource
	WmsCargoLocationsManager wmsCargoLocationsManager;

	/**
	 * 分页查询列表数据
	 */
	@PostMapping(value = "/query", produces = "application/json; charset=utf-8")
	@ApiOperation("分页查询结果")
	@ResourcePermissionCheck
	public PageList<WmsContainers> query(
			@ApiParam(name = "queryFilter", value = "分页查询信息") @RequestBody QueryFilter<WmsContainers> queryFilter) {
		// 按逗号拆分多个值进行批量查询
		QueryFilterOrderUtil.splitBatchQuery(queryFilter,"code,cargoLocationCode",",");
		// 添加默认排序属性
		QueryFilterOrderUtil.addQueryOrderIdField(queryFilter);
		// Both filter helpers adjust queryFilter before the query runs, so a value such as "C1,C2"
		// in code or cargoLocationCode is searched as several values and the id order is in place
		// for paging.
		return baseService.query(queryFilter);
	}

	/**
	 * 根据id获取数据详情
	 * 
	 */
	@GetMapping("/getDetail")
	@ApiOperation(value = "根据id获取容器管理数据详情", httpMethod = "GET", notes = "根据id获取容器管理数据详情")
	public CommonResult<WmsContainers> getDetail(
			@ApiParam(name = "id", value = "业务对象主键", required = true) @RequestParam(required = true) String id)
			throws Exception {
		// The manager result is returned unchecked, so an unknown id gives an ok result whose
		// value is whatever getDetail returned.
		WmsContainers wmsContainers = baseService.getDetail(id);
		return CommonResult.ok().value(wmsContainers);
	}

	/**
	 * 根据编码获取数据详情
	 */
	@GetMapping("/getByCode")
	@ApiOperation(value = "根据id获取容器管理数据详情", httpMethod = "GET", notes = "根据编码获取容器管理数据详情")
	public CommonResult<WmsContainers> getByCode(
			@ApiParam(name = "code", value = "容器编码", required = true) @RequestParam(required = true) String code)
			throws Exception {
		// As with getDetail, no not-found check happens here; the value is passed through as
		// returned by getByCode.
		WmsContainers wmsContainers = baseService.getByCode(code);
		return CommonResult.ok().value(wmsContainers);
	}

	/**
	 * 新增,更新容器管理数据
	 */
	@PostMapping("/save")
	@ApiOperation(value = "新增,更新容器管理数据", httpMethod = "POST", notes = "新增,更新容器管理数据")
	public CommonResult<String> save(
			@ApiParam(name = "WmsContainers", value = "容器管理对象", required = true) @RequestBody WmsContainers wmsContainers)
			throws Exception {
		// The reply text is picked from the incoming object before saving: an empty id selects the
		// first message key, a present id the second.
		String msg =
				StringUtil.isEmpty(wmsContainers.getId()) ? I18nUtil.getMessage("WMS_24678C40",LocaleContextHolder.getLocale()):
				I18nUtil.getMessage("WMS_A3B0CE5E",LocaleContextHolder.getLocale());

				// The task code is set before createOrUpdate so that it is already in place while
				// that call runs.
				ContainerLogThreadUtil.setWmsTaskCode(I18nUtil.getMessage("WMS_D7BC33A0",LocaleContextHolder.getLocale()));

		// Insert versus update is left to createOrUpdate; if it throws, the message chosen above
		// is never sent.
		baseService.createOrUpdate(wmsContainers);
		return CommonResult.ok().message(msg);
	}
	
	/**
	 * 复制一条数据
	 */
	@GetMapping("/copy")
	@ApiOperation(value = "复制一条数据", httpMethod = "GET", notes = "复制一条数据")
	public CommonResult<String> save(
			@ApiParam(name = "id", value = "容器管理对象主键", required = true) @RequestParam String id,
			@ApiParam(name = "ignoreFields", value = "忽略的字段", required = true) @RequestParam Optional<String> ignoreFields)
			throws Exception {
		// Overload of save mapped to GET /copy: it loads the source row by id and answers with an
		// error message when nothing is found.
		WmsContainers wmsContainers = baseService.get(id);
		if (BeanUtils.isEmpty(wmsContainers)) {
			return CommonResult.error().message(I18nUtil.getMessage("WMS_7C6E9C1C",LocaleContextHolder.getLocale()));
		}
		// 设置null,save方法会新增
		wmsContainers.setId(null);
		// An absent or empty ignoreFields clears nothing; for "code,remark" both code and remark
		// are set to null on the copy. Names are used exactly as split, with no trimming.
		if(StringUtil.isNotEmpty(ignoreFields.orElse(""))) {
			for(String field : ignoreFields.orElse("").split(",")) {
				BeanUtils.setProperty(wmsContainers, field, null);
			}
		}
		// Here save is called rather than createOrUpdate; with the id cleared, the copy keeps
		// every field except the cleared ones and the id.
		baseService.save(wmsContainers);
		return CommonResult.ok().message(I18nUtil.getMessage("WMS_20A49536",LocaleContextHolder.getLocale()));
	}

	/**
	 * 更新数据
	 */
	@GetMapping("/updateData")
	@ApiOperation(value = "更新数据", httpMethod = "GET", notes = "更新数据")
	public CommonResult<String> updateData(
			@ApiParam(name = "ids", value = "主表信息对象主键", required = true) @RequestParam String ids,
			@ApiParam(name = "field", value = "要更新的字段", required = true) @RequestParam String field,
			@ApiParam(name = "value", value = "更新的值", required = true) @RequestParam Object value)
			throws Exception {
		// 字段名会直接拼入SQL，只允许字母、数字和下划线
		if (!field.matches("[A-Za-z0-9_]+")) {
			// The pattern admits only letters, digits and underscores, so "usage_status" passes
			// while "a.b" or "x;y" ends here before any wrapper is built; this message is not
			// localized.
			return CommonResult.error().message("Invalid field name");
		}
		// Field names go into the wrapper as column names, so callers must send database column
		// names rather than Java property names.
		UpdateWrapper<WmsContainers> update = new UpdateWrapper<>();
		update.set(field, value);
		// ids are split on commas, so "1,2,3" becomes IN ('1','2','3'); an empty ids string splits
		// to one empty element.
		update.in("id_", Arrays.asList(ids.split(",")));
		baseService.update(update);
		return CommonResult.ok().message(I18nUtil.getMessage("WMS_33130F5C",LocaleContextHolder.getLocale()));
	}

	/**
	 * 根据QueryFilter导出数据
	 * 
	 */
	@PostMapping(value = "exportByFilter", produces = "application/json; charset=utf-8")
	@ApiOperation(value = "根据QueryFilter导出数据", httpMethod = "POST", notes = "根据QueryFilter导出数据")
	public void exportByFilter(HttpServletResponse response,
			@ApiParam(name = "ignoreFields", value = "忽略导出的字段", required = true) @RequestParam Optional<String> ignoreFields,
			@ApiParam(name = "filter", value = "通用查询参数对象") @RequestBody QueryFilter<WmsContainers> filter)
			throws Exception {
		// 导出指定字段
		List<WmsContainers> queryData = baseService.queryNoPage(filter);
		// The import binds each container to its location by code, so the export fills in the location's code and name.
		Set<String> locationIds = queryData.stream().map(WmsContainers::getCargoLocationId).filter(StringUtil::isNotEmpty).collect(Collectors.toSet());
		// When no container has a location id the lookup is skipped and an empty map is used, so
		// listByIds is never called with an empty set.
		Map<String, WmsCargoLocations> locations = locationIds.isEmpty() ? Collections.emptyMap()
				: wmsCargoLocationsManager.listByIds(locationIds).stream().collect(Collectors.toMap(WmsCargoLocations::getId, Function.identity()));
		// Containers whose location id is empty or not found keep the cargoLocationCode and
		// cargoLocationName they were loaded with.
		queryData.forEach(container -> Optional.ofNullable(locations.get(container.getCargoLocationId()))
				.ifPresent(l -> { container.setCargoLocationCode(l.getCode()); container.setCargoLocationName(l.getName()); }));

		// copyToList maps properties by matching names, so the sheet columns are exactly what
		// WmsContainerExcelVO declares.
		List<WmsContainerExcelVO> exportVOList =
				BeanUtil.copyToList(queryData, WmsContainerExcelVO.class);

		// 下载生成的excel
		String filename = String.format(I18nUtil.getMessage("WMS_8AB9EDCF",LocaleContextHolder.getLocale()), LocalDateTime.now().format(DateTimeFormatter.ofPattern("yyyyMMddHHmmss")));
		// The file name is a localized format filled with a 14-digit year-to-second timestamp; the
		// sheet title is also localized, and the workbook is then written straight to the
		// response.
		Workbook workbook = ExcelUtils.exportExcel(I18nUtil.getMessage("WMS_3B3AC861",LocaleContextHolder.getLocale()), WmsContainerExcelVO.class, exportVOList);
		ExcelUtil.downloadExcel(workbook, filename, response);
	}

	/**
	 * 导入数据
	 * 
	 */
	@PostMapping(value = "importData", produces = "application/json; charset=utf-8")
	@ApiOperation(value = "导入数据", httpMethod = "POST", notes = "导入数据")
	public CommonResult<String> importData(
			@ApiParam(name = "files", value = "上传的文件流") @RequestBody List<MultipartFile> file)
			throws Exception {

		// Only the first uploaded file is read; an empty list makes get(0) throw
		// IndexOutOfBoundsException before anything is parsed.
		List<WmsContainerExcelVO> excelData =
				ExcelUtils.importExcel(file.get(0), WmsContainerExcelVO.class);

		// Rows are copied into entities by matching property names, so sheet columns with no
		// matching property on WmsContainers are dropped.
		List<WmsContainers> dataList =
				BeanUtil.copyToList(excelData, WmsContainers.class);

		// All rows go to the manager in one batch call; the success message is built only after
		// that call returns.
		baseService.saveOrUpdateBatch(dataList);

		return new CommonResult<>(true, I18nUtil.getMessage("WMS_B6D16A81",LocaleContextHolder.getLocale()));
	}

	/**
	 * 根据id集合批量删除
	 * 
	 */
	@DeleteMapping("/deleteByIds")
	@ApiOperation(value = "根据id集合批量删除")
	public CommonResult<String> deleteByIds(
			@ApiParam(name = "ids", value = "实体集合") @RequestParam String ids) {
		// The comma-split id list goes to the manager as is, e.g. "a,b" becomes [a, b]; success is
		// a default CommonResult with no message.
		baseService.deleteByIds(Arrays.asList(ids.split(",")));
		return new CommonResult<>();
	}

	/**
	 *
	 * 更新容器使用状态和载货状态
	 * */
	@PostMapping("/updateStatus")
	@ApiOperation(value = "更新容器使用状态和载货状态", httpMethod = "POST", notes = "更新容器使用状态和载货状态")
	public CommonResult<String> updateStatus(@RequestBody ContainersStatusVo statusVo){
		// The localized message is sent only after updateStatus returns; an exception from the
		// manager skips it.
		baseService.updateStatus(statusVo);
		return CommonResult.ok().message(I18nUtil.getMessage("WMS_55AA6366",LocaleContextHolder.getLocale()));
	}

	/**
	 * 容器解绑（校验库存情况）
	 * */
	@GetMapping("/unbindAfterStockCheck")
	@ApiOperation(value = "容器解绑（校验库存情况）", httpMethod = "GET", notes = "容器解绑（校验库存情况）")
	public CommonResult<String> unbindAfterStockCheck(@RequestParam(required = true,value = "containerCode") String containerCode){
		// Unbinding and any stock check both happen inside the manager; this handler adds only the
		// success message.
		baseService.unbindAfterStockCheck(containerCode);
		return CommonResult.ok().message(I18nUtil.getMessage("WMS_1C4385B5",LocaleContextHolder.getLocale()));
	}

	/**
	 * 获取容器上的货物（用于解绑的页面查询）
	 * */
	@GetMapping("/getGoodsListOnContainer")
	@ApiOperation(value = "获取容器上的货物(用于解绑的页面查询)", httpMethod = "GET", notes = "获取容器上的货物(用于解绑的页面查询)")
	public CommonResult<List<GoodsInfo>> getGoodsListOnContainer(@RequestParam(required = true,value = "containerCode") String containerCode){
		// The goods list is returned through CommonResult.success, not ok().value as in the other
		// lookups.
		List<GoodsInfo> list = baseService.getGoodsListOnContainer(containerCode);
		return CommonResult.success(list);
	}

	/**
	 * 批量校验容器状态并占用
	 */
	@PostMapping("/verifyAndUpdateUsageStatus")
	@ApiOperation(value = "批量校验容器状态并占用", httpMethod = "POST", notes = "批量校验容器状态并占用（一键移库）")
	public CommonResult<String> verifyAndUpdateUsageStatus(@RequestBody List<String> containerCodes,
			@RequestParam(required = true,value = "status") String status){
		// The whole code list and the status go to the manager in one call; the message follows
		// only a normal return.
		baseService.verifyAndUpdateUsageStatus(containerCodes,status);
		return CommonResult.ok().message(I18nUtil.getMessage("WMS_9AB01BC2",LocaleContextHolder.getLocale()));
	}


	/**
	 * 更新容器库位
	 */
	@PostMapping("/updateContainersLocation")
	@ApiOperation(value = "更新容器库位", httpMethod = "POST", notes = "更新容器库位")
	public CommonResult<String> updateContainersLocation(
			@ApiParam(name = "updateVOS", value = "容器库位对象", required = true) @RequestBody List<ContainersLocationUpdateVO> updateVOS)
			throws Exception {
		// The manager builds the CommonResult itself, so message and outcome come straight from
		// updateLocations.
		return baseService.updateLocations(updateVOS);
	}

	/**
	 * 容器下架
	 */
	@PostMapping("/takeDown")
	@ApiOperation(value = "容器下架", httpMethod = "POST", notes = "容器下架")
	public CommonResult<String> takeDown(@RequestBody ContainersOptVo optVo){
		// The /takeDown path passes true as the second argument; /wcsTakeDown below calls the same
		// method with false.
		return baseService.takeDown(optVo,true);
	}

	/**
	 * 容器回库
	 */
	@PostMapping("/takeBack")
	@ApiOperation(value = "容器回库", httpMethod = "POST", notes = "容器回库")
	public CommonResult<String> takeBack(@RequestBody List<String> containerCodes){
		// The web path passes true to takeBack, while /mobile/takeBack passes false; otherwise the
		// two handlers are the same.
		return baseService.takeBack(containerCodes,true);
	}

	/**
	 * 容器回库
	 */
	@PostMapping("/mobile/takeBack")
	@ApiOperation(value = "容器回库", httpMethod = "POST", notes = "容器回库")
	public CommonResult<String> pdaTakeBack(@RequestBody List<String> containerCodes){
		// Same body list as takeBack above, differing only in the false flag.
		return baseService.takeBack(containerCodes,false);
	}

	/**
	 * 根据容器编码批量获取容器信息
	 */
	@PostMapping("/getByCodes")
	@ApiOperation(value = "根据容器编码批量获取容器信息", httpMethod = "POST", notes = "根据容器编码批量获取容器信息")
	public CommonResult<List<WmsContainers>> getByCodes(@RequestBody List<String> codes)
			throws Exception {
		// A null or empty body returns an empty list at once, so the IN condition below is never
		// built without values.
		if (CollUtil.isEmpty(codes)) {
			return CommonResult.ok().value(Collections.emptyList());
		}

		// Codes are matched exactly with IN, and codes that match no row are simply missing from
		// the result.
		List<WmsContainers> list = baseService.list(new LambdaQueryWrapper<WmsContainers>()
						.in(WmsContainers::getCode, codes));
		return CommonResult.ok().value(list);
	}

	/**
	 * 容器下架
	 */
	@PostMapping("/wcsTakeDown")
	@ApiOperation(value = "容器下架", httpMethod = "POST", notes = "容器下架")
	public CommonResult<String> wcsTakeDown(@RequestBody ContainersOptVo optVo){
		// Same manager call as takeDown, with the flag set to false.
		return baseService.takeDown(optVo,false);
	}

	/**
	 * 容器库位调整
	 */
	@PostMapping("/cargoLocationModify")
	@ApiOperation(value = "容器库位调整", httpMethod = "POST", notes = "容器库位调整")
	public CommonResult<String> cargoLocationModify(@RequestBody ContainerCargoLocModifyVo optVo){
		// The manager's CommonResult is returned unchanged.
		return baseService.cargoLocationModify(optVo);
	}

	/**
	 * 校验并锁定容器
	 */
	@GetMapping("/checkAndLock")
	@ApiOperation(value = "校验并锁定容器", httpMethod = "GET", notes = "校验并锁定容器")
	public CommonResult<String> checkAndLock(@RequestParam(required = true,value = "containerCode") String containerCode,
			@RequestParam(required = true,value = "usageStatus") String usageStatus,
			@RequestParam(required = false,value = "orderNo") Optional<String> orderNo) {
		// Both Assert checks run before the manager call and throw IllegalArgumentException
		// carrying the localized message when a value is empty; an absent orderNo is passed on as
		// null.
		Assert.isTrue(StringUtil.isNotEmpty(containerCode), I18nUtil.getMessage("WMS_DB73E26B",LocaleContextHolder.getLocale()));
		Assert.isTrue(StringUtil.isNotEmpty(usageStatus), I18nUtil.getMessage("WMS_37C7602C",LocaleContextHolder.getLocale()));
		return baseService.checkAndLock(containerCode, usageStatus, orderNo.orElse(null));
	}

	/**
	 * 校验并锁定容器使用状态
	 */
	@GetMapping("/checkAndLockUsageStatus")
	@ApiOperation(value = "校验并锁定容器使用状态", httpMethod = "GET", notes = "校验并锁定容器使用状态")
	public CommonResult<String> checkAndLockUsageStatus(@RequestParam(required = true,value = "containerCode") String containerCode,
			@RequestParam(required = true,value = "usageStatus") String usageStatus,
			@RequestParam(required = false,value = "orderNo") Optional<String> orderNo) {
		// Same checks and null handling as checkAndLock, but the call goes to
		// checkAndLockUsageStatus.
		Assert.isTrue(StringUtil.isNotEmpty(containerCode), I18nUtil.getMessage("WMS_DB73E26B",LocaleContextHolder.getLocale()));
		Assert.isTrue(StringUtil.isNotEmpty(usageStatus), I18nUtil.getMessage("WMS_37C7602C",LocaleContextHolder.getLocale()));
		return baseService.checkAndLockUsageStatus(containerCode, usageStatus, orderNo.orElse(null));
	}

	/**
	 * 获取禁用的容器编码
	 */
	@GetMapping("/getDisabledContainerCodes")
	@ApiOperation(value = "获取禁用的容器编码", httpMethod = "GET", notes = "获取禁用的容器编码")
	public CommonResult<Set<String>> getDisabledContainerCodes() {
		// The set comes straight from the manager, with no filtering here.
		Set<String> disabledContainerCodes = baseService.getDisabledContainerCodes();
		return CommonResult.ok().value(disabledContainerCodes);
	}

	/**
	 * 校验容器库位关系中不存在的容器数据
	 */
	@PostMapping("/checkNotExistLpnNos")
	@ApiOperation(value = "校验容器库位关系中不存在的容器数据", httpMethod = "POST", notes = "校验容器库位关系中不存在的容器数据")
	public CommonResult<List<String>> checkNotExistLpnNos(@RequestBody List<ContainersLpnNoVO> locationLpnNos) {
		// The manager returns the list of values it reports as missing, which is passed back
		// unchanged.
		List<String> notExists = baseService.checkNotExistLpnNos(locationLpnNos);
		return CommonResult.ok().value(notExists);
	}
}
