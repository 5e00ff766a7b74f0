/*
 * Declares an OpenFeign client for partner records on the store service. Partners are fetched by a
 * list of codes, by id, by a list of ids, or as the default partner of a warehouse center. Each
 * reply is wrapped in CommonResult.
 */
package com.branovik.store.feignclient;

import com.branovik.base.model.CommonResult;
import com.branovik.store.config.StoreFeignConfig;
import com.branovik.store.model.WmsPartner;

import java.util.List;

import org.springframework.cloud.openfeign.FeignClient;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestParam;

@FeignClient(name = "${wms.eip-wms-store.client-name:eip-wms-store}",url = "${wms.eip-wms-store.client-url:}", configuration = StoreFeignConfig.class)
public interface WmsPartnerFeignClient {
	
	/**
	 * Posts the codes as one JSON array, so a batch is resolved in one call.
	 */
	@PostMapping("/wmsPartner/v1/listByCodes")
	public CommonResult<List<WmsPartner>> listByCodes(@RequestBody List<String> codeList);


	/**
	 * Sends centerId as a required query parameter, and the reply holds one partner rather than a
	 * list.
	 */
	@GetMapping("/wmsPartner/v1/getCurrentCenterDefault")
	public CommonResult<WmsPartner> getCurrentCenterDefault(@RequestParam(required = true,value = "centerId")String centerId);
	
	
	@GetMapping("/wmsPartner/v1/getDetail")
	public CommonResult<WmsPartner> getDetail(@RequestParam(required = true,value = "id")String id);

	/**
	 * Mirrors listByCodes but matches on ids instead of codes.
	 */
	@PostMapping("/wmsPartner/v1/listByIds")
	public CommonResult<List<WmsPartner>> listByIds(@RequestBody List<String> ids);

}
