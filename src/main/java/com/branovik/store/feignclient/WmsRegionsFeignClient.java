/*
 * Declares an OpenFeign client for storage regions on the store service. It fetches single regions
 * by id or code, and lists by ids, by codes, or by region type and floor. It also returns the next
 * target area after a region, and the region ids enabled for an lpnNo. Every reply wraps its
 * payload in CommonResult.
 */
package com.branovik.store.feignclient;

import com.branovik.base.model.CommonResult;
import com.branovik.store.config.StoreFeignConfig;
import com.branovik.store.model.WmsRegions;

import io.swagger.annotations.ApiOperation;
import io.swagger.annotations.ApiParam;

import java.util.List;

import org.springframework.cloud.openfeign.FeignClient;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestParam;

/**
 * Shares its service name, url and StoreFeignConfig with the other store clients, so region calls
 * reach the same target as the goods and project calls.
 */
@FeignClient(name = "${wms.eip-wms-store.client-name:eip-wms-store}",url = "${wms.eip-wms-store.client-url:}", configuration = StoreFeignConfig.class)
public interface WmsRegionsFeignClient {


	/**
	 * Sends the region id as the query parameter id and returns one region object.
	 */
	@GetMapping("/wmsRegions/v1/getDetail")
	@ApiOperation(value = "获取库区详情", httpMethod = "GET", notes = "获取库区详情")
	CommonResult<WmsRegions> getById(
			@ApiParam(name = "id", value = "库区对象id", required = true) @RequestParam("id") String id);

	/**
	 * 获取库区
	 *
	 * @param code
	 * @return
	 */
	@GetMapping("/wmsRegions/v1/getByCode")
	@ApiOperation(value = "获取库区详情", httpMethod = "GET", notes = "获取库区详情")
	CommonResult<WmsRegions> getByCode(@ApiParam(name = "code", value = "库区对象code", required = true) @RequestParam("code") String code);


	/**
	 * 获取库区
	 *
	 * @param regionsIds
	 * @return
	 */
	@PostMapping("/wmsRegions/v1/getByIds")
	@ApiOperation(value = "获取库区列表", httpMethod = "POST", notes = "获取库区列表")
	CommonResult<List<WmsRegions>> getByIds(@RequestBody List<String> regionsIds);


	/**
	 * 根据当前库区id找到下一级目标区域id
	 */
	@GetMapping("/wmsRegions/v1/findNextTargetArea")
	CommonResult<String> findNextTargetArea(@RequestParam("id") String id);

	/**
	 * 获取库区
	 *
	 * @param codes
	 * @return
	 */
	@PostMapping("/wmsRegions/v1/listByCodes")
	@ApiOperation(value = "获取库区列表", httpMethod = "POST", notes = "获取库区列表")
	CommonResult<List<WmsRegions>> listByCodes(@RequestBody List<String> codes);


	/**
	 * 获取库区列表
	 *
	 * @param regionType 库区类型
	 * @param floor      所在楼层
	 */
	@GetMapping("/wmsRegions/v1/listByRegionTypeAndFloor")
	@ApiOperation(value = "根据库区类型和楼层获取库区列表", httpMethod = "GET", notes = "根据库区类型和楼层获取库区列表")
	CommonResult<List<WmsRegions>> listByRegionTypeAndFloor(
			@RequestParam("regionType") Integer regionType,
			@RequestParam("floor") Integer floor
	);

	/**
	 * Sits under the /wmsContainerTypeRegion path rather than /wmsRegions. It returns region ids,
	 * not region objects, for the given lpnNo, so a caller needing full regions must follow up
	 * with getByIds or listByIds.
	 */
	@GetMapping(value = "/wmsContainerTypeRegion/v1/getEnableRegionIdsByLpnNo")
	CommonResult<List<String>> getEnableRegionIdsByLpnNo(@RequestParam(required = true,value = "lpnNo")String lpnNo);

	/**
	 * 获取库区
	 *
	 * @param regionsIds
	 * @return
	 */
	@PostMapping("/wmsRegions/v1/listByIds")
	@ApiOperation(value = "获取库区列表", httpMethod = "POST", notes = "获取库区列表")
	CommonResult<List<WmsRegions>> listByIds(@RequestBody List<String> regionsIds);

}
