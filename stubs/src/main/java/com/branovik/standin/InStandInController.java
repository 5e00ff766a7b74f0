/* Stand-in for the inbound service (wms-in-server), answering the store's InPutawayFeignClient and InPutawayDetailFeignClient in this process: written for this project from its callers. */
package com.branovik.standin;

import com.branovik.base.model.CommonResult;
import com.branovik.store.dto.PutawayDetailGoodsDataDto;

import java.util.ArrayList;
import java.util.List;
import java.util.stream.Collectors;

import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.RestController;

/**
 * Unfinished putaway lines in memory: those saved here, until their container is unbound.
 */
@RestController
@RequestMapping("/openApi/in/")
public class InStandInController {

    private final List<PutawayDetailGoodsDataDto> details = new ArrayList<>();

    /** the inbound service is told of an unfinished putaway line */
    @PostMapping("putawayDetail/v1/save")
    public synchronized CommonResult<String> save(@RequestBody PutawayDetailGoodsDataDto detail) {
        details.add(detail);
        return new CommonResult<>();
    }

    @GetMapping("putawayDetail/v1/listUnFinishByLpnNo")
    public synchronized CommonResult<List<PutawayDetailGoodsDataDto>> listUnFinishByLpnNo(@RequestParam("lpnNo") String lpnNo) {
        return CommonResult.success(details.stream().filter(d -> lpnNo.equals(d.getLpnNo())).collect(Collectors.toList()));
    }

    /** cancels the container's putaway */
    @GetMapping("putaway/v1/unbindByContainerCode")
    public synchronized CommonResult<String> unbindByContainerCode(@RequestParam("containerCode") String containerCode) {
        details.removeIf(d -> containerCode.equals(d.getLpnNo()));
        return new CommonResult<>();
    }
}
