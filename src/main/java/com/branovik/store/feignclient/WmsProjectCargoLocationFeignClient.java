/*
 * Declares an OpenFeign client that asks the store service whether a project may use a given
 * location.
 */
package com.branovik.store.feignclient;

import com.branovik.base.model.CommonResult;
import com.branovik.store.config.StoreFeignConfig;

import org.springframework.cloud.openfeign.FeignClient;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.RequestParam;

/**
 * 项目货位
 */
@FeignClient(name = "${wms.eip-wms-store.client-name:eip-wms-store}",url = "${wms.eip-wms-store.client-url:}", configuration = StoreFeignConfig.class)
public interface WmsProjectCargoLocationFeignClient {


    /**
     * Sends both ids as query parameters. The answer is a Boolean inside CommonResult, so callers
     * read it through the wrapper.
     */
    @GetMapping("/wmsProjectCargoLocations/v1/checkLocationPermission")
    CommonResult<Boolean> checkLocationPermission(@RequestParam(value = "projectId") String projectId, @RequestParam(value = "locationId") String locationId);

}
