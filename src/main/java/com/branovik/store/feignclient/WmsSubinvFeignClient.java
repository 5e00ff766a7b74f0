/*
 * Remote client for the store service's WmsWhcenterSubinv endpoints, using GET with query
 * parameters. It can list the enabled entries, get the default entry, or get one entry by subCode,
 * and the whcenterId parameter is optional on every call.
 */
package com.branovik.store.feignclient;

import com.branovik.base.model.CommonResult;
import com.branovik.store.config.StoreFeignConfig;
import com.branovik.store.model.WmsWhcenterSubinv;

import java.util.List;

import org.springframework.cloud.openfeign.FeignClient;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.RequestParam;

@FeignClient(name = "${wms.eip-wms-store.client-name:eip-wms-store}", url = "${wms.eip-wms-store.client-url:}", configuration = StoreFeignConfig.class)
public interface WmsSubinvFeignClient {

    /**
     * Unlike the other two calls, this reply is a bare list rather than a CommonResult, so callers
     * get no state flag to check.
     */
    @GetMapping("/wmsWhcenterSubinv/v1/getEnableList")
    List<WmsWhcenterSubinv> getEnableList(@RequestParam(value = "whcenterId", required = false) String whcenterId);

    @GetMapping("/wmsWhcenterSubinv/v1/getDefault")
    CommonResult<WmsWhcenterSubinv> getDefault(@RequestParam(value = "whcenterId", required = false) String whcenterId);

    @GetMapping("/wmsWhcenterSubinv/v1/getWhcenterSubinvInfo")
    CommonResult<WmsWhcenterSubinv> getWhcenterSubinvInfo(@RequestParam(value = "whcenterId", required = false)String whcenterId, @RequestParam("subCode") String subCode);

}
