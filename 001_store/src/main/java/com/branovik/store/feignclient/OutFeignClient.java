package com.branovik.store.feignclient;

import com.branovik.base.model.CommonResult;
import com.branovik.store.dto.WmsOutPickTaskOpenDto;

import org.springframework.cloud.openfeign.FeignClient;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.PutMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestParam;

/**
 * 出库
 */
@FeignClient(name = "${wms.server.out:wms-out-server}", contextId = "storeOutFeignClient")
public interface OutFeignClient {

    /**
     * 根据容器编码自动完成拣货单
     *
     * @param lpnNo 容器编码
     * @return
     */
    @PutMapping("/openApi/out/v1/pickTask/autoCompleteTaskByLpnNo")
    CommonResult<String> autoCompleteTaskByLpnNo(@RequestParam(value = "lpnNo") String lpnNo);

    /**
     * 根据容器号修改待执行的拣货单的库位号
     *
     * @param pickTaskDto 拣货单
     * @return
     */
    @PostMapping("/openApi/out/v1/pickTask/updateLocationByLpnNo")
    CommonResult<String> updateLocationByLpnNo(@RequestBody WmsOutPickTaskOpenDto pickTaskDto);
}
