/*
 * A Feign client that asks the inner service for the camera address configured for one row number,
 * returned as a string inside CommonResult.
 */
package com.branovik.store.feignclient;

import com.branovik.base.model.CommonResult;

import org.springframework.cloud.openfeign.FeignClient;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.RequestParam;

/**
 * The service name comes from wms.server.inner, falling back to wms-inner-server.
 */
@FeignClient(name = "${wms.server.inner:wms-inner-server}", contextId = "storeInnerCameraConfigFeignClient")

public interface InnerCameraConfigFeignClient {

    /**
     * 根据口线获取相机地址
     *
     * @param rowNum
     * @return
     */
    @GetMapping("/openApi/inner/cameraConfig/v1/getUrlByRowNum")
    CommonResult<String> getUrlByRowNum(@RequestParam(value = "rowNum") Long rowNum);
}
