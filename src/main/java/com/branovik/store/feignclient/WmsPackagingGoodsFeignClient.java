/*
 * Declares an OpenFeign client for packaging-material records on the store service. It fetches
 * either one record by id or a page of records chosen by a QueryFilter.
 */
package com.branovik.store.feignclient;

import com.branovik.base.model.CommonResult;
import com.branovik.base.query.PageList;
import com.branovik.base.query.QueryFilter;
import com.branovik.store.config.StoreFeignConfig;
import com.branovik.store.model.WmsPackagingGoods;

import io.swagger.annotations.ApiOperation;

import org.springframework.cloud.openfeign.FeignClient;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestParam;

@FeignClient(name = "${wms.eip-wms-store.client-name:eip-wms-store}",url = "${wms.eip-wms-store.client-url:}", configuration = StoreFeignConfig.class)
public interface WmsPackagingGoodsFeignClient {

    /**
     * Sends the id as the query parameter id and wraps the single record in CommonResult.
     */
    @GetMapping(value = "/wmsPackagingGoods/v1/getDetail")
    @ApiOperation(value = "根据id获取包装材料数据详情", httpMethod = "GET", notes = "根据id获取包装材料数据详情")
    CommonResult<WmsPackagingGoods> getDetail(@RequestParam("id")String id);

    /**
     * produces sets the Accept header of the outgoing request to JSON in UTF-8. The filter is
     * posted as the body, and the reply is a bare PageList with no CommonResult wrapper.
     */
    @PostMapping(value = "/wmsPackagingGoods/v1/query",produces = "application/json; charset=utf-8")
    @ApiOperation(value = "分页查询结果")
    PageList<WmsPackagingGoods> query(@RequestBody QueryFilter<WmsPackagingGoods> queryFilter);
}
