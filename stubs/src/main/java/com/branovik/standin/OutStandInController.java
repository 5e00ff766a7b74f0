/* Stand-in for the outbound service (wms-out-server), answering the store's OutFeignClient in this process: written for this project from its callers. */
package com.branovik.standin;

import com.branovik.base.model.CommonResult;
import com.branovik.store.dto.WmsOutPickTaskOpenDto;

import java.util.ArrayList;
import java.util.List;

import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.PutMapping;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RestController;

/**
 * No pick task is open here, so queries answer empty lists.
 */
@RestController
@RequestMapping("/openApi/out/v1/pickTask/")
public class OutStandInController {

    @PutMapping("autoCompleteTaskByLpnNo")
    public CommonResult<String> autoCompleteTaskByLpnNo() {
        return new CommonResult<>();
    }

    @PostMapping("updateLocationByLpnNo")
    public CommonResult<String> updateLocationByLpnNo() {
        return new CommonResult<>();
    }

    @PostMapping("queryByLpnNos")
    public List<WmsOutPickTaskOpenDto> queryByLpnNos() {
        return new ArrayList<>();
    }

    @GetMapping("queryByLpnNo")
    public List<WmsOutPickTaskOpenDto> queryByLpnNo() {
        return new ArrayList<>();
    }

    @PostMapping("updateStockId")
    public CommonResult<String> updateStockId() {
        return new CommonResult<>();
    }
}
