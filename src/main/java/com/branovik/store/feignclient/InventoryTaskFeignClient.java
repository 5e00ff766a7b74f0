/*
 * A Feign client that asks the stock service to cancel the inventory task tied to one container
 * code.
 */
package com.branovik.store.feignclient;

import com.branovik.base.model.CommonResult;

import org.springframework.cloud.openfeign.FeignClient;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.RequestParam;

@FeignClient(name = "${wms.server.stock:wms-stock-server}", contextId = "storeInventoryTaskFeignClient")
public interface InventoryTaskFeignClient {

    /**
     * The path prefix is taken from the openApi.prefix property rather than written out as a fixed
     * segment.
     */
    @GetMapping("/${openApi.prefix}/stock/inventoryTask/v1/cancelTaskByLpnNo")
    CommonResult<String> cancelTaskByLpnNo(@RequestParam(value = "lpnNo") String lpnNo);
}
