/*
 * A Spring Cloud OpenFeign client that asks the inbound service for the putaway details still
 * unfinished for one container code, returned as a list inside CommonResult.
 */
package com.branovik.store.feignclient;

import com.branovik.base.model.CommonResult;
import com.branovik.store.dto.PutawayDetailGoodsDataDto;

import java.util.List;

import org.springframework.cloud.openfeign.FeignClient;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.RequestParam;

/**
 * InPutawayFeignClient resolves the same service name, so this distinct contextId keeps the two
 * client beans apart.
 */
@FeignClient(name = "${wms.server.in:wms-in-server}", contextId = "storeInPutawayDetailFeignClient")
public interface InPutawayDetailFeignClient {

    /**
     * 根据容器编码查询未完成上架明细
     *
     * @param lpnNo 容器编码
     * @return
     */
    @GetMapping("/openApi/in/putawayDetail/v1/listUnFinishByLpnNo")
    CommonResult<List<PutawayDetailGoodsDataDto>> listUnFinishByLpnNo(@RequestParam("lpnNo") String lpnNo);
}
