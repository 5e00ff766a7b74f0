/*
 * Declares an OpenFeign client for in/out stock points on the store service. Points can be looked
 * up by id, by code, by a batch of codes, by the caller's IP address, or by floor and container
 * details. Every reply comes wrapped in CommonResult.
 */
package com.branovik.store.feignclient;

import com.branovik.base.model.CommonResult;
import com.branovik.store.config.StoreFeignConfig;
import com.branovik.store.dto.FloorAndContainerCodeDto;
import com.branovik.store.model.WmsInOutStockPoints;

import java.util.Collection;
import java.util.List;
import java.util.Map;

import org.springframework.cloud.openfeign.FeignClient;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestParam;

/**
 * Shares its service name, url and StoreFeignConfig with the other store clients, so all of them
 * reach the same target.
 */
@FeignClient(name = "${wms.eip-wms-store.client-name:eip-wms-store}",url = "${wms.eip-wms-store.client-url:}", configuration = StoreFeignConfig.class)
public interface WmsInOutStockPointsFeignClient {
	
	@GetMapping("/wmsInOutStockPoints/v1/getDetail")
	CommonResult<WmsInOutStockPoints> getPointById(@RequestParam(required = true,value = "id") String id);
	
	@GetMapping("/wmsInOutStockPoints/v1/getByCode")
	CommonResult<WmsInOutStockPoints> getPointByCode(@RequestParam(required = true,value = "code") String code);

	/**
	 * Posts the codes as one JSON array and receives a list of matching points in a single call.
	 */
	@PostMapping("/wmsInOutStockPoints/v1/queryByCodes")
	CommonResult<List<WmsInOutStockPoints>> queryByCodes(@RequestBody Collection<String> codes);

	/**
	 * The Java argument is named currentIp but is sent as the query parameter ip. Renaming the
	 * argument leaves the request unchanged; changing the value attribute would not.
	 */
	@GetMapping("/wmsInOutStockPoints/v1/getPointCodeByIp")
	CommonResult<WmsInOutStockPoints> getPointCodeByIp(@RequestParam(required = true,value = "ip") String currentIp);
	
	/**
	 * Posts a FloorAndContainerCodeDto as JSON and receives a string-to-string map.
	 */
	@PostMapping("/wmsInOutStockPoints/v1/getByFloorAndContainerCodeDto")
	CommonResult<Map<String,String>> getByFloorAndContainerCodeDto(@RequestBody FloorAndContainerCodeDto floorAndContainerCodeDto);

	/**
	 * Sends both floorCode and containerType as query parameters and returns a list of strings.
	 */
	@GetMapping("/wmsInOutStockPoints/v1/getByFloorAndContainerType")
	public CommonResult<List<String>> getByFloorAndContainerType(@RequestParam(required = true,value = "floorCode")String floorCode, @RequestParam(required = true,value = "containerType")String containerType);
}
