/* Stand-in for the outbound service (wms-out-server), answering the store's OutFeignClient in this process: written for this project from its callers. */
package com.branovik.standin;

import com.branovik.base.model.CommonResult;
import com.branovik.out.vo.UpdateStockIdVO;
import com.branovik.store.dto.WmsOutPickTaskOpenDto;

import java.util.ArrayList;
import java.util.List;

import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.PutMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.RestController;

/**
 * No pick task is open here, so queries answer empty lists.
 */
@RestController
@RequestMapping("/openApi/out/v1/pickTask/")
public class OutStandInController {

    @PutMapping("autoCompleteTaskByLpnNo")
    public CommonResult<String> autoCompleteTaskByLpnNo(@RequestParam("lpnNo") String lpnNo) {
        return new CommonResult<>();
    }

    @PostMapping("updateLocationByLpnNo")
    public CommonResult<String> updateLocationByLpnNo(@RequestBody WmsOutPickTaskOpenDto pickTaskDto) {
        return new CommonResult<>();
    }

    @PostMapping("queryByLpnNos")
    public List<WmsOutPickTaskOpenDto> queryByLpnNos(@RequestBody List<String> lpnNos) {
        return new ArrayList<>();
    }

    @GetMapping("queryByLpnNo")
    public List<WmsOutPickTaskOpenDto> queryByLpnNo(@RequestParam("lpnNo") String lpnNo) {
        return new ArrayList<>();
    }

    @PostMapping("updateStockId")
    public CommonResult<String> updateStockId(@RequestBody List<UpdateStockIdVO> updateStockIdVOS) {
        return new CommonResult<>();
    }
}
