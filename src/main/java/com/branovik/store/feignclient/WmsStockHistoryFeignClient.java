/*
 * Remote client that sends a list of WmsStockHistory rows to the store service in one POST so they
 * are saved as a batch, and returns the service's CommonResult with a string payload.
 */
package com.branovik.store.feignclient;

import com.branovik.base.model.CommonResult;
import com.branovik.store.config.StoreFeignConfig;
import com.branovik.store.model.WmsStockHistory;

import io.swagger.annotations.ApiOperation;
import io.swagger.annotations.ApiParam;

import java.util.List;

import org.springframework.cloud.openfeign.FeignClient;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;

/**
 * It uses the same property-driven service name and URL as the other store clients, so all of them
 * target one service.
 */
@FeignClient(name = "${wms.eip-wms-store.client-name:eip-wms-store}", url = "${wms.eip-wms-store.client-url:}", configuration = StoreFeignConfig.class)
public interface WmsStockHistoryFeignClient {

    /**
     * 批量保存库存历史
     *
     * @param stockHistories
     * @return
     */
    @PostMapping("/wmsStockHistory/v1/saveBatch")
    @ApiOperation(value = "批量保存库存历史", httpMethod = "POST", notes = "批量保存库存历史")
    CommonResult<String> saveBatch(@RequestBody @ApiParam(name = "WmsStockHistory", value = "库存操作明细表对象", required = true) List<WmsStockHistory> stockHistories);

}
