/*
 * Exposes REST endpoints for stock points: paged and filtered queries, lookups by id, code, floor,
 * container or IP, save, copy, bulk field update, delete, and Excel export and import. Every
 * endpoint is a thin layer over the inherited baseService. Where filtering happens here, it builds
 * MyBatis-Plus wrappers; otherwise it hands the request straight to that service. Result messages
 * are localized through I18nUtil with the request's locale. The only extra state is the regions
 * manager, which limits the enabled-point list to regions the current user is authorized for.
 * Export and import share WmsStockPointsExcelVO as the spreadsheet row shape.
 */
package com.branovik.store.controller;

import cn.hutool.core.bean.BeanUtil;

import com.baomidou.mybatisplus.core.conditions.query.LambdaQueryWrapper;
import com.baomidou.mybatisplus.core.conditions.update.UpdateWrapper;
import com.baomidou.mybatisplus.core.toolkit.support.SFunction;
import com.branovik.base.annotation.ApiGroup;
import com.branovik.base.annotation.ResourcePermissionCheck;
import com.branovik.base.controller.BaseController;
import com.branovik.base.entity.AutoFillModel;
import com.branovik.base.i18n.I18nUtil;
import com.branovik.base.model.CommonResult;
import com.branovik.base.query.PageList;
import com.branovik.base.query.QueryFilter;
import com.branovik.base.util.BeanUtils;
import com.branovik.base.util.QueryFilterOrderUtil;
import com.branovik.base.util.StringUtil;
import com.branovik.store.dto.FloorAndContainerCodeDto;
import com.branovik.store.enums.PointAttrDict;
import com.branovik.store.manager.WmsInOutStockPointsManager;
import com.branovik.store.manager.WmsRegionsManager;
import com.branovik.store.model.WmsInOutStockPoints;
import com.branovik.store.vo.WmsStockPointsExcelVO;

import io.swagger.annotations.Api;
import io.swagger.annotations.ApiOperation;
import io.swagger.annotations.ApiParam;

import java.io.Serializable;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.Arrays;
import java.util.Collection;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.Set;
import java.util.stream.Collectors;

import javax.annotation.Resource;
import javax.servlet.http.HttpServletResponse;

import org.apache.poi.ss.usermodel.Workbook;
import org.springframework.context.i18n.LocaleContextHolder;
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
 * 
 * <p>点位管理控制器</p>
 *
 */
@RestController
@RequestMapping("/wmsInOutStockPoints/v1/")
@Api(tags = "点位管理")
@ApiGroup(group = {"group_store"})
public class WmsInOutStockPointsController extends BaseController<WmsInOutStockPointsManager, WmsInOutStockPoints> {

	// Used only by getEnableList, to fetch the region ids the current user is authorized for.
	@Resource
	WmsRegionsManager wmsRegionsManager;

	/**
	 * 
	 * 分页查询结果
     * @param queryFilter {@link QueryFilter}
     * @return {@link PageList}
	 *
	 */
	@PostMapping(value="/query"
			,produces={"application/json; charset=utf-8"})
	@ApiOperation("分页查询结果")
	@ResourcePermissionCheck
	public PageList<WmsInOutStockPoints> query(@ApiParam(name="queryFilter",value="分页查询信息") 	@RequestBody QueryFilter<WmsInOutStockPoints> queryFilter) {
		QueryFilterOrderUtil.addQueryOrderIdField(queryFilter);
    	return baseService.query(queryFilter);
	}

	/**
	 * @param regionId 区域
	 * @param stockPointType 点位类型
	 * @return java.util.List<com.branovik.store.model.WmsInOutStockPoints>
	 * @Description: 获取点位列表数据（有效）<br/>
	 */
	@GetMapping(value = "/getEnableList")
	@ApiOperation(value = "获取点位列表数据（有效）",
			httpMethod = "GET",
			notes = "获取点位表数据（有效）"
	)
	public List<WmsInOutStockPoints> getEnableList(@ApiParam(name = "regionId", value = "区域id") @RequestParam(required = false)Optional<String> regionId,
												 @ApiParam(name = "stockPointType", value = "点位类型") @RequestParam(required = false)Optional<String> stockPointType) throws Exception {
		// Every list result is limited to enabled points; the conditions added below are ANDed
		// onto this one.
		LambdaQueryWrapper<WmsInOutStockPoints> wrapper = new LambdaQueryWrapper<WmsInOutStockPoints>().eq(WmsInOutStockPoints::getEnabled, WmsInOutStockPoints.STATUS_ENABLED);
		String regionIdStr = regionId.orElse(null);
		// An absent or empty regionId adds no condition, so all authorized regions are listed.
		if (BeanUtils.isNotEmpty(regionIdStr)){
			wrapper.eq(WmsInOutStockPoints::getRegionId, regionIdStr);
		}

		// This region check is applied in addition to any regionId above. For example, regionId=R1
		// with authorized ids [R2, R3] needs region = R1 and region in (R2, R3), so nothing
		// matches.
		List<String> authRegionsIds = wmsRegionsManager.getCurrentAuthRegionIds(null);
		if (BeanUtils.isNotEmpty(authRegionsIds)) {
			wrapper.in(WmsInOutStockPoints::getRegionId, authRegionsIds);
		} else {
			// With no authorized regions, the IN list is replaced by a single fixed equality on
			// region id rather than dropping the region condition altogether.
			wrapper.eq(WmsInOutStockPoints::getRegionId, "");
		}

		String stockPointTypeStr = stockPointType.orElse(null);
		if (StringUtil.isNotEmpty(stockPointTypeStr)){
			wrapper.eq(WmsInOutStockPoints::getStockPointType, stockPointTypeStr);
		}

		// Newest points come first.
		wrapper.orderByDesc(WmsInOutStockPoints::getCreateTime);

		return baseService.list(wrapper);
	}

	/**
	 * @return Set<String>
	 * @Description: 获取点位出库楼层<br/>
	 */
	@GetMapping(value = "/getAllFloor")
	@ApiOperation(value = "获取点位出库楼层",
			httpMethod = "GET",
			notes = "获取点位出库楼层"
	)
	public CommonResult<Set<String>> getAllFloor() throws Exception {
		LambdaQueryWrapper<WmsInOutStockPoints> wrapper = new LambdaQueryWrapper<WmsInOutStockPoints>().select(WmsInOutStockPoints::getFloor).eq(WmsInOutStockPoints::getEnabled, WmsInOutStockPoints.STATUS_ENABLED);

		// Only points of the OUT or OUTIN type count as outbound floors.
		wrapper = wrapper.in(WmsInOutStockPoints::getStockPointType, Arrays.asList(PointAttrDict.OUT.getCode(), PointAttrDict.OUTIN.getCode()));

		wrapper.orderByAsc(WmsInOutStockPoints::getFloor);

		List<WmsInOutStockPoints> list = baseService.list(wrapper);
		// A set removes duplicate floors, and null or empty floor values are filtered out first.
		// For example, floors "2", "2", "" and "3" give {"2", "3"}.
		Set<String> collect = list.stream().map(WmsInOutStockPoints::getFloor).filter(StringUtil::isNotEmpty).collect(Collectors.toSet());
		if (collect.isEmpty()){
			// When no enabled outbound point has a floor, the caller still gets one floor, "1",
			// rather than an empty set.
			collect.add("1");
		}
		return CommonResult.ok().value(collect);
	}

	/** 
	 * @Description: 根据料箱编码和楼层、库区获取点位 <br/> 
	 * @param floorAndContainerCodeDto 楼层、库区、料箱列表
	 * @return Map<String,String> 
	 */
	@PostMapping(value = "/getByFloorAndContainerCodeDto")
	public CommonResult<Map<String,String>> getByFloorAndContainerCodeDto(@RequestBody FloorAndContainerCodeDto floorAndContainerCodeDto){
		return CommonResult.ok().value(baseService.getByFloorAndContainerCodeDto(floorAndContainerCodeDto));
	}

	/**
	 * @param floorCode 楼层
	 * @param containerType 容器类型
	 * @return java.util.List<java.lang.String>
	 * @Description: 根据楼层查询出库口<br/>
	 */
	@GetMapping(value = "/getByFloorAndContainerType")
	public CommonResult<List<String>> getByFloorAndContainerType(@ApiParam(name = "floorCode", value = "楼层") @RequestParam(required = true) String floorCode,
																 @ApiParam(name = "containerType", value = "容器类型") @RequestParam(required = false) String containerType) {
		return CommonResult.ok().value(baseService.getByFloorAndContainerType(floorCode, containerType));
	}

	/**
	 * 根据ID获取点位管理数据详情
	 * @param id 业务对象主键id
	 * @return {@link CommonResult}
	 */
	@ApiOperation(value = "根据id获取点位管理数据详情",
	           httpMethod = "GET",
	           notes = "根据id获取点位管理数据详情")
	@GetMapping(value = "/getDetail")
	public CommonResult<WmsInOutStockPoints> getDetail(@ApiParam(name = "id", value = "业务对象主键", required = true) @RequestParam(required = true) String id) throws Exception {
		return CommonResult.ok().value(baseService.getDetail(id));
	}
	/**
	 * 根据编码获取点位管理数据详情
	 * @param code 业务对象主键
	 * @return {@link CommonResult}
	 */
	@ApiOperation(value = "根据编码获取点位管理数据详情",
			httpMethod = "GET",
			notes = "根据编码获取点位管理数据详情")
	@GetMapping(value = "/getByCode")
	public CommonResult<WmsInOutStockPoints> getByCode(@ApiParam(name = "code", value = "业务对象主键", required = true) @RequestParam(required = true) String code) throws Exception {
		// Passes false as the second argument, unlike the export, which passes true.
		return CommonResult.ok().value(baseService.getByCode(code,false));
	}
	/**
	 * 根据编码获取点位管理数据详情
	 * @param codes 业务对象主键
	 * @return {@link CommonResult}
	 */
	@ApiOperation(value = "根据编码获取点位管理数据详情",
			httpMethod = "POST",
			notes = "根据编码获取点位管理数据详情")
	@PostMapping(value = "/queryByCodes")
	public CommonResult<List<WmsInOutStockPoints>> queryByCodes(@RequestBody Collection<String> codes) {
		return CommonResult.ok().value(baseService.queryByCodes(codes));
	}

	/**
	 * 新增,更新点位管理数据
	 * @param wmsInOutStockPoints {@link WmsInOutStockPoints}
	 * @return {@link CommonResult}
	 */
	@ApiOperation(value = "新增,更新点位管理数据",
	           httpMethod = "POST",
	           notes = "新增,更新点位管理数据")
	@PostMapping(value = "/save")
	public CommonResult<String> save(@ApiParam(name="WmsInOutStockPoints",value="点位管理对象",required = true) @RequestBody WmsInOutStockPoints wmsInOutStockPoints) throws Exception {
		// The message is chosen before saving, so it reflects whether the id was empty as sent:
		// the first key when it was empty, the second otherwise.
		String msg = StringUtil.isEmpty(wmsInOutStockPoints.getId())? I18nUtil.getMessage("WMS_11C46074", LocaleContextHolder.getLocale()) : I18nUtil.getMessage("WMS_BBAB4398", LocaleContextHolder.getLocale());
		baseService.createOrUpdate(wmsInOutStockPoints);
		return CommonResult.ok().message(msg);
	}
	/**
	 * 复制一条数据
	 * @param id 点位管理对象主键
	 * @return {@link CommonResult}
	 */
	@ApiOperation(value = "复制一条数据",
			httpMethod = "GET",
			notes = "复制一条数据")
	@GetMapping(value = "/copy")
	public CommonResult<String> save(@ApiParam(name="id",value="点位管理对象主键",required = true) @RequestParam String id,
									 @ApiParam(name="ignoreFields",value="忽略的字段",required = true) @RequestParam Optional<String> ignoreFields) throws Exception {
		// Copies an existing point into a new row. If the id is unknown, an error message is
		// returned and nothing is saved.
		WmsInOutStockPoints wmsInOutStockPoints = baseService.get(id);
		//根据id先查询出来
		if (BeanUtils.isEmpty(wmsInOutStockPoints)){
			return CommonResult.error().message(I18nUtil.getMessage("WMS_7C6E9C1C", LocaleContextHolder.getLocale()));
		}
		// The id is cleared so the copy does not carry the source row's key.
		wmsInOutStockPoints.setId(null);
		// ignoreFields is a comma-separated list of property names to null out on the copy; for
		// example "ip,pointCode" clears those two properties before saving.
		if (StringUtil.isNotEmpty(ignoreFields.orElse(""))) {
			for (String field : ignoreFields.orElse("").split(",")) {
				BeanUtils.setProperty(wmsInOutStockPoints, field, null);
			}
		}
		baseService.save(wmsInOutStockPoints);
		return CommonResult.ok().message(I18nUtil.getMessage("WMS_20A49536", LocaleContextHolder.getLocale()));
	}
	/***
	 * @description: 更新数据
	 * @param ids {@link String}  主表信息对象主键
	 * @param field {@link String}  要更新的字段
	 * @param value {@link Object}  更新的值
	 * @return {@link CommonResult}
	 */
	@GetMapping(value = "/updateData")
	@ApiOperation(value = "更新数据",
			httpMethod = "GET",
			notes = "更新数据")
	public CommonResult<String> updateData(@ApiParam(name = "ids", value = "主表信息对象主键", required = true) @RequestParam String ids,
										   @ApiParam(name = "field", value = "要更新的字段", required = true) @RequestParam String field,
										   @ApiParam(name = "value", value = "更新的值", required = true) @RequestParam Object value) throws Exception {
		// 字段名直接拼入SQL，只允许普通列名
		if (!field.matches("\\w+")) {
			return CommonResult.error().message("Invalid field");
		}
		// Sets one column to the same value on every listed row. For example, ids=a,b,
		// field=enabled, value=1 updates column enabled to 1 where id_ is in (a, b).
		UpdateWrapper<WmsInOutStockPoints> update = new UpdateWrapper<>();
		update.set(field, value);
		// The ids are matched against the id_ column by name, so they are not checked here for
		// existence.
		update.in("id_", Arrays.asList(ids.split(",")));
		baseService.update(update);
		return CommonResult.ok().message(I18nUtil.getMessage("WMS_33130F5C", LocaleContextHolder.getLocale()));
	}
    /**
     * 根据QueryFilter导出数据
     * @param ignoreFields
	 * @param filter
	 * @throws Exception
	 */
	@PostMapping(value="exportByFilter"
			,produces={"application/json; charset=utf-8"})
	@ApiOperation(value = "根据QueryFilter导出数据",
			httpMethod = "POST",
			notes = "根据QueryFilter导出数据")
	public void exportByFilter(HttpServletResponse response,
							   @ApiParam(name = "ignoreFields", value = "忽略导出的字段", required = true) @RequestParam Optional<String> ignoreFields,
							   @ApiParam(name="filter",value="通用查询参数对象") @RequestBody QueryFilter<WmsInOutStockPoints> filter
	) throws Exception {
		// Exports every row the filter matches, without paging.
		List<WmsInOutStockPoints> queryData = baseService.queryNoPage(filter);
		// The import finds the location by code, so each point is read with its location's code and name.
		queryData = queryData.stream().map(point -> baseService.getByCode(point.getPointCode(), true)).collect(Collectors.toList());
		// Each point is copied to an export row by matching property names.
		List<WmsStockPointsExcelVO> exportVOList = BeanUtil.copyToList(queryData, WmsStockPointsExcelVO.class);
		//设置文件名称
		String filename = String.format(I18nUtil.getMessage("WMS_3399C2C9", LocaleContextHolder.getLocale()),LocalDateTime.now().format(DateTimeFormatter.ofPattern("yyyyMMddHHmmss")));

		Workbook workbook = ExcelUtils.exportExcel(I18nUtil.getMessage("WMS_F1A28AB4", LocaleContextHolder.getLocale()), WmsStockPointsExcelVO.class, exportVOList);
		// The workbook is written straight to the HTTP response, so the method returns nothing.
		ExcelUtil.downloadExcel(workbook, filename, response);

	}
	/**
     * 导入数据
     * @param file
	 * @throws Exception
	 */
	@PostMapping(value="importData"
			,produces={"application/json; charset=utf-8"})
	@ApiOperation(value = "导入数据",
			httpMethod = "POST",
			notes = "导入数据")
	public CommonResult<String> importData(@ApiParam(name="files",value="上传的文件流") @RequestBody List<MultipartFile> file) throws Exception {
		// Only the first uploaded file is read, and an empty file list makes get(0) throw.
		List<WmsStockPointsExcelVO> excelData = ExcelUtils.importExcel(file.get(0), WmsStockPointsExcelVO.class);
		//将实体转换为数据库实体
		List<WmsInOutStockPoints> dataList = BeanUtil.copyToList(excelData, WmsInOutStockPoints.class);
		baseService.saveOrUpdateBatch(dataList);
		return new CommonResult(true, I18nUtil.getMessage("WMS_B6D16A81", LocaleContextHolder.getLocale()));
	}

	/**
	 * 根据id集合批量删除
	 * @return {@link CommonResult}
	 */
	@ApiOperation(value = "根据id集合批量删除")
	@DeleteMapping(value = "/deleteByIds")
	public CommonResult<String> deleteByIds(@ApiParam(name = "ids", value = "实体集合") @RequestParam String ids) {
		// ids is a comma-separated list; for example, "a,b" deletes rows a and b.
		baseService.deleteByIds(Arrays.asList(ids.split(",")));
		return new CommonResult<>();
	}

	@ApiOperation(value = "根据ip获取点位")
	@GetMapping(value = "getPointCodeByIp")
	public CommonResult<WmsInOutStockPoints> getPointCodeByIp(@RequestParam(required = true, value = "ip") String ip) throws Exception {
		// Looks up the point registered for the given IP and returns it wrapped as a success
		// result.
		WmsInOutStockPoints point = baseService.getPointCodeByIp(ip);
		return CommonResult.success(point);
	}

	@ApiOperation(value = "保存ip地址")
	@PostMapping(value = "saveIp")
	public CommonResult<String> saveIp(@RequestParam(required = true, value = "id") String id, @RequestParam(required = true, value = "ip") String ip) throws Exception {
		// Stores the IP against the point with the given id, then returns a localized
		// confirmation.
		baseService.saveIp(id,ip);
		return CommonResult.ok().message(I18nUtil.getMessage("WMS_3B108349", LocaleContextHolder.getLocale()));
	}

}
