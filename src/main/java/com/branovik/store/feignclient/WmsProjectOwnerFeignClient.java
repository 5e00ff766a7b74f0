/*
 * Declares an OpenFeign client that fetches the link record between one project and one owner from
 * the store service.
 */
package com.branovik.store.feignclient;

import com.branovik.base.model.CommonResult;
import com.branovik.store.config.StoreFeignConfig;
import com.branovik.store.model.WmsProjectOwner;

import org.springframework.cloud.openfeign.FeignClient;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.RequestParam;

/**
 * 项目关联货主feign
 */
@FeignClient(name = "${wms.eip-wms-store.client-name:eip-wms-store}", url = "${wms.eip-wms-store.client-url:}", configuration = StoreFeignConfig.class)
public interface WmsProjectOwnerFeignClient {

    /**
     * Sends both projectId and ownerId as query parameters on a GET. The reply is a single
     * WmsProjectOwner inside CommonResult.
     */
    @GetMapping("/wmsProjectOwner/v1/getByProjectIdAndOwnerId")
    CommonResult<WmsProjectOwner> getByProjectIdAndOwnerId(@RequestParam(value = "projectId") String projectId, @RequestParam(value = "ownerId") String ownerId);

}
