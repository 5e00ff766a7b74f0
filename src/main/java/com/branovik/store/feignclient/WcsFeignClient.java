/*
 * A Feign client to the device service that creates and cancels WCS tasks, auto-finishes those
 * with no out order for a container, and counts unfinished tasks for a list of container codes.
 * Its paths start at /wmsWcsTask, with no open-API prefix. The service name comes from
 * wms.server.wcs, falling back to wms-device-server.
 */
package com.branovik.store.feignclient;

import com.branovik.base.model.CommonResult;
import com.branovik.store.dto.CancelTaskRequestDto;
import com.branovik.store.dto.CreateWcsTaskVoDto;
import com.branovik.store.dto.WmsWcsTaskDto;

import java.util.List;

import org.springframework.cloud.openfeign.FeignClient;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestParam;

/**
 * WCS
 */
@FeignClient(name = "${wms.server.wcs:wms-device-server}", contextId = "storeWcsFeignClient")
public interface WcsFeignClient {

    /**
     * Posts the creation request as the body and gets back the created task wrapped in
     * CommonResult.
     */
    @PostMapping("/wmsWcsTask/v1/createWcsTask")
    CommonResult<WmsWcsTaskDto> createWcsTask(@RequestBody CreateWcsTaskVoDto createWcsTaskVoDto);

    /**
     * 取消wcs任务
     */
    @PostMapping("/wmsWcsTask/v1/cancelTask")
    CommonResult<String> cancelTask(@RequestBody CancelTaskRequestDto cancelTaskRequestDto);

    /**
     * 根据容器编码自动完成无出库单的wcs任务
     *
     * @param containerCode 容器编码
     * @return
     */
    @GetMapping("/wmsWcsTask/v1/autoFinishWithoutOutOrder")
    CommonResult<String> autoFinishWithoutOutOrder(@RequestParam(value = "containerCode", required = true) String containerCode);

    /**
     * 根据容器编码查询未完成的wcs任务数
     *
     * @param lpnNos 容器编码
     * @return
     */
    @PostMapping("/wmsWcsTask/v1/getPendingTaskCount")
    CommonResult<Integer> getPendingTaskCount(@RequestBody List<String> lpnNos);
}
