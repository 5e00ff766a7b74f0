package com.branovik.store.feignclient;

import com.branovik.base.model.CommonResult;

import org.springframework.cloud.openfeign.FeignClient;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.RequestParam;

/**
 * 入库
 */
@FeignClient(name = "${wms.server.in:wms-in-server}", contextId = "storeInPutawayFeignClient")
public interface InPutawayFeignClient {

    /**
     * 根据托盘编码同步取消上架单
     *
     * @param containerCode 托盘编码
     */
    @GetMapping("/openApi/in/putaway/v1/unbindByContainerCode")
    CommonResult<String> unbindByContainerCode(@RequestParam(value = "containerCode") String containerCode);
}
