/*
 * Declares an OpenFeign client that fetches the main-location records for one goods id from the
 * store service, wrapped in CommonResult.
 */
package com.branovik.store.feignclient;

import com.branovik.base.model.CommonResult;
import com.branovik.store.config.StoreFeignConfig;
import com.branovik.store.model.WmsMainLocation;

import java.util.List;

import org.springframework.cloud.openfeign.FeignClient;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.RequestParam;

@FeignClient(name = "${wms.eip-wms-store.client-name:eip-wms-store}",url = "${wms.eip-wms-store.client-url:}", configuration = StoreFeignConfig.class)
public interface WmsMainLocationFeignClient {

	
	/**
	 * The goods id goes out as a query parameter on a GET, and several locations may come back.
	 */
	@GetMapping("/wmsMainLocation/v1/listByGoodsId")
	CommonResult<List<WmsMainLocation>> listByGoodsId(@RequestParam(required = true)String goodsId);
}
