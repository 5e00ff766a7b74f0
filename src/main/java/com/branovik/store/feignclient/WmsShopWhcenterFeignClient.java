/*
 * Remote client that posts a set of shop codes to the store service and gets back the matching
 * WmsShopWhcenter rows in a CommonResult; because the argument is a Set, each shop code is sent
 * only once.
 */
package com.branovik.store.feignclient;

import com.branovik.base.model.CommonResult;
import com.branovik.store.config.StoreFeignConfig;
import com.branovik.store.model.WmsShopWhcenter;

import java.util.List;
import java.util.Set;

import org.springframework.cloud.openfeign.FeignClient;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;

@FeignClient(name = "${wms.eip-wms-store.client-name:eip-wms-store}", url = "${wms.eip-wms-store.client-url:}", configuration = StoreFeignConfig.class)
public interface WmsShopWhcenterFeignClient {

    @PostMapping("/wmsShopWhcenter/v1/getShopWhcenterList")
    CommonResult<List<WmsShopWhcenter>> getShopWhcenterList(@RequestBody Set<String> shopCodes);

}
