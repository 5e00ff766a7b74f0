/*
 * Remote client that posts a QueryFilter to the store service's WmsWorkTable query endpoint and
 * receives one page of rows as a PageList, asking for a UTF-8 JSON response.
 */
package com.branovik.store.feignclient;

import com.branovik.base.query.PageList;
import com.branovik.base.query.QueryFilter;
import com.branovik.store.config.StoreFeignConfig;
import com.branovik.store.model.WmsWorkTable;

import io.swagger.annotations.ApiOperation;

import org.springframework.cloud.openfeign.FeignClient;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;

/**
 * Unlike most store clients, the reply is not wrapped in a CommonResult, so the paging data comes
 * back directly.
 */
@FeignClient(name = "${wms.eip-wms-store.client-name:eip-wms-store}", url = "${wms.eip-wms-store.client-url:}", configuration = StoreFeignConfig.class)
public interface WmsWorkTableFeignClient {

    /**
     * 分页查询
     *
     * @return 分页结果
     */
    @PostMapping(value = "/wmsWorkTable/v1/query", produces = "application/json; charset=utf-8")
    @ApiOperation("分页查询结果")
    PageList<WmsWorkTable> query(@RequestBody QueryFilter<WmsWorkTable> queryFilter);
}
