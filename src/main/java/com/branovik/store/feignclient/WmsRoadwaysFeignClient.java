/*
 * Remote client for the store service's roadway endpoints: one call fetches records for a batch of
 * codes, and the other asks the service for a suggested roadway given a parameter object.
 */
package com.branovik.store.feignclient;

import com.branovik.base.model.CommonResult;
import com.branovik.store.config.StoreFeignConfig;
import com.branovik.store.model.WmsRoadways;
import com.branovik.store.vo.SuggestRoadwaysParam;

import java.util.Collection;
import java.util.List;

import org.springframework.cloud.openfeign.FeignClient;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;

/**
 * The service name and URL both come from properties; the URL defaults to empty, so OpenFeign
 * resolves the target by the service name.
 */
@FeignClient(name = "${wms.eip-wms-store.client-name:eip-wms-store}", url = "${wms.eip-wms-store.client-url:}", configuration = StoreFeignConfig.class)
public interface WmsRoadwaysFeignClient {

    @PostMapping("/wmsRoadways/v1/listAllByCodes")
    CommonResult<List<WmsRoadways>> listAllByCodes(@RequestBody Collection<String> codes);

    @PostMapping("/wmsRoadways/v1/getSuggestRoadWays")
    CommonResult<WmsRoadways> getSuggestRoadWays(@RequestBody SuggestRoadwaysParam param);

}
