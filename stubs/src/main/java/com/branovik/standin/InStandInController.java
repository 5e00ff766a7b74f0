/* Stand-in for the inbound service (wms-in-server), answering the store's InPutawayFeignClient and InPutawayDetailFeignClient in this process: written for this project from its callers. */
package com.branovik.standin;

import com.branovik.base.model.CommonResult;
import com.branovik.store.dto.PutawayDetailGoodsDataDto;

import java.util.ArrayList;
import java.util.List;

import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RestController;

/**
 * No putaway line is open here, so every container's list is empty.
 */
@RestController
@RequestMapping("/openApi/in/")
public class InStandInController {

    @GetMapping("putawayDetail/v1/listUnFinishByLpnNo")
    public CommonResult<List<PutawayDetailGoodsDataDto>> listUnFinishByLpnNo() {
        return CommonResult.success(new ArrayList<>());
    }

    /** No putaway is open here to cancel. */
    @GetMapping("putaway/v1/unbindByContainerCode")
    public CommonResult<String> unbindByContainerCode() {
        return new CommonResult<>();
    }
}
