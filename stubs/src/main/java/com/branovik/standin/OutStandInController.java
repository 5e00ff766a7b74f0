/* Stand-in for the outbound service (wms-out-server), answering the store's OutFeignClient in this process: written for this project from its callers. */
package com.branovik.standin;

import com.branovik.base.model.CommonResult;
import com.branovik.out.vo.UpdateStockIdVO;
import com.branovik.store.dto.WmsOutPickTaskOpenDto;

import java.util.ArrayList;
import java.util.List;
import java.util.stream.Collectors;

import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.PutMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.RestController;

/**
 * Open pick tasks in memory: those saved here, until their container's tasks are completed.
 */
@RestController
@RequestMapping("/openApi/out/v1/pickTask/")
public class OutStandInController {

    private final List<WmsOutPickTaskOpenDto> tasks = new ArrayList<>();

    /** the outbound service is told of an open pick task */
    @PostMapping("save")
    public synchronized CommonResult<String> save(@RequestBody WmsOutPickTaskOpenDto task) {
        tasks.add(task);
        return new CommonResult<>();
    }

    @PutMapping("autoCompleteTaskByLpnNo")
    public synchronized CommonResult<String> autoCompleteTaskByLpnNo(@RequestParam("lpnNo") String lpnNo) {
        tasks.removeIf(t -> lpnNo.equals(t.getContainerCode()));
        return new CommonResult<>();
    }

    @PostMapping("updateLocationByLpnNo")
    public synchronized CommonResult<String> updateLocationByLpnNo(@RequestBody WmsOutPickTaskOpenDto pickTaskDto) {
        tasks.stream().filter(t -> t.getContainerCode() != null && t.getContainerCode().equals(pickTaskDto.getContainerCode())).forEach(t -> {
            t.setOutLocationId(pickTaskDto.getOutLocationId());
            t.setOutLocation(pickTaskDto.getOutLocation());
            t.setOutLocationName(pickTaskDto.getOutLocationName());
        });
        return new CommonResult<>();
    }

    @PostMapping("queryByLpnNos")
    public synchronized List<WmsOutPickTaskOpenDto> queryByLpnNos(@RequestBody List<String> lpnNos) {
        return tasks.stream().filter(t -> lpnNos.contains(t.getContainerCode())).collect(Collectors.toList());
    }

    @GetMapping("queryByLpnNo")
    public synchronized List<WmsOutPickTaskOpenDto> queryByLpnNo(@RequestParam("lpnNo") String lpnNo) {
        return tasks.stream().filter(t -> lpnNo.equals(t.getContainerCode())).collect(Collectors.toList());
    }

    @PostMapping("updateStockId")
    public synchronized CommonResult<String> updateStockId(@RequestBody List<UpdateStockIdVO> updateStockIdVOS) {
        for (UpdateStockIdVO change : updateStockIdVOS) {
            tasks.stream().filter(t -> t.getStockId() != null && t.getStockId().equals(change.getSourceStockId()))
                    .forEach(t -> t.setStockId(change.getTargetStockId()));
        }
        return new CommonResult<>();
    }
}
