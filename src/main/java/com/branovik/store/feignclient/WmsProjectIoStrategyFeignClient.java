package com.branovik.store.feignclient;

import com.branovik.base.model.CommonResult;
import com.branovik.store.config.StoreFeignConfig;
import com.branovik.store.model.WmsProjectIoStrategy;

import java.util.List;
import java.util.Map;

import org.springframework.cloud.openfeign.FeignClient;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestParam;

/**
 * 项目出入库策略
 */
@FeignClient(name = "${wms.eip-wms-store.client-name:eip-wms-store}",url = "${wms.eip-wms-store.client-url:}", configuration = StoreFeignConfig.class)
public interface WmsProjectIoStrategyFeignClient {


    /**
     * Unlike the other two methods, this returns a bare strategy rather than a CommonResult. Both
     * projectId and ioType are required.
     */
    @GetMapping("/wmsProjectIoStrategy/v1/getInByProjectId")
    WmsProjectIoStrategy getInByProjectId(@RequestParam("projectId") String projectId, @RequestParam("ioType") String ioType);

    /**
     * Same parameters as getInByProjectId, but the strategies come back as a list of strings
     * inside CommonResult.
     */
    @GetMapping("/wmsProjectIoStrategy/v1/getProjectStrategy")
    CommonResult<List<String>> getProjectStrategy(@RequestParam("projectId") String projectId, @RequestParam("ioType") String ioType);

    /**
     * The goods ids go in the JSON body, while projectId and ioType stay as query parameters on
     * the same POST. The reply maps strings to lists of strings.
     */
    @PostMapping("/wmsProjectIoStrategy/v1/getGoodsStrategy")
    CommonResult<Map<String, List<String>>> getGoodsStrategy(@RequestParam("projectId") String projectId, @RequestBody List<String> goodsIds, @RequestParam("ioType") String ioType);

}
