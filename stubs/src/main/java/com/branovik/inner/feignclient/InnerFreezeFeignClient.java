/* Stand-in for the inner (warehouse-internal) service's freeze client: written for this project from its callers. */
package com.branovik.inner.feignclient;

import com.branovik.base.model.CommonResult;
import com.branovik.store.model.WmsStock;

import org.springframework.cloud.openfeign.FeignClient;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;

/**
 * Freezes of bad goods taken in.
 */
@FeignClient(name = "${wms.server.inner:wms-inner-server}", contextId = "storeInnerFreezeFeignClient")
public interface InnerFreezeFeignClient {

    @PostMapping("/openApi/inner/freeze/v1/insertInnerFreezeDetail")
    CommonResult<String> insertInnerFreezeDetail(@RequestBody WmsStock wmsStock);
}
