package com.branovik.store.feignclient;

import com.branovik.base.model.CommonResult;
import com.branovik.out.vo.UpdateStockIdVO;
import com.branovik.store.dto.WmsOutPickTaskOpenDto;

import java.util.List;

import org.springframework.cloud.openfeign.FeignClient;
import org.springframework.web.bind.annotation.GetMapping;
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

    /**
     * 根据容器编码查询未完成的拣货单
     *
     * @param lpnNos 容器编码
     * @return
     */
    @PostMapping("/openApi/out/v1/pickTask/queryByLpnNos")
    List<WmsOutPickTaskOpenDto> queryByLpnNos(@RequestBody List<String> lpnNos);

    /**
     * 根据容器编码查询未完成的拣货单
     *
     * @param lpnNo 容器编码
     * @return
     */
    @GetMapping("/openApi/out/v1/pickTask/queryByLpnNo")
    List<WmsOutPickTaskOpenDto> queryByLpnNo(@RequestParam(value = "lpnNo") String lpnNo);

    /**
     * 容器合并后把拣货单的库存ID改为目标库存ID
     *
     * @param updateStockIdVOS 源库存ID与目标库存ID
     * @return
     */
    @PostMapping("/openApi/out/v1/pickTask/updateStockId")
    CommonResult<String> updateStockId(@RequestBody List<UpdateStockIdVO> updateStockIdVOS);
}
