/* Stand-in for the WCS (device) service (wms-device-server), answering the store's WcsFeignClient in this process: written for this project from its callers. No device is driven. */
package com.branovik.standin;

import com.branovik.base.model.CommonResult;
import com.branovik.base.util.BeanUtils;
import com.branovik.base.util.UniqueIdUtil;
import com.branovik.store.dto.CancelTaskRequestDto;
import com.branovik.store.dto.CreateWcsTaskVoDto;
import com.branovik.store.dto.WmsWcsTaskDto;
import com.branovik.wcs.enums.TaskStatusEnum;
import com.branovik.wcs.enums.TaskTypeEnum;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.RestController;

/**
 * WCS tasks in memory: a created task gets a code and stays pending (state NEW) until it is
 * finished or cancelled.
 */
@RestController
@RequestMapping("/wmsWcsTask/v1/")
public class WcsStandInController {

    /** Task code to pending task. */
    private final Map<String, PendingTask> pending = new LinkedHashMap<>();

    @PostMapping("createWcsTask")
    public synchronized CommonResult<WmsWcsTaskDto> createWcsTask(@RequestBody CreateWcsTaskVoDto vo) {
        WmsWcsTaskDto task = new WmsWcsTaskDto();
        task.setWmsTaskCode("WCS" + UniqueIdUtil.getSuid());
        task.setContainerNo(vo.getContainerNo());
        task.setPutLocationNo(vo.getPutLocationNo());
        task.setWmsBizOrderNo(vo.getWmsBizOrderNo());
        task.setWmsBizTaskId(vo.getWmsBizTaskId());
        task.setWmsBizTypeCode(vo.getWcsTaskBizType() == null ? null : vo.getWcsTaskBizType().getCode());
        pending.put(task.getWmsTaskCode(), new PendingTask(task, vo.getTaskType()));
        return CommonResult.success(task);
    }

    /** Cancels the pending tasks that match every list given. */
    @PostMapping("cancelTask")
    public synchronized CommonResult<String> cancelTask(@RequestBody CancelTaskRequestDto request) {
        pending.values().removeIf(p -> matches(request.getContainerCodeList(), p.task.getContainerNo())
                && matches(request.getTaskTypeEnumList(), p.type)
                && matches(request.getTaskStatusEnumList(), TaskStatusEnum.NEW));
        return new CommonResult<>();
    }

    /** Finishes the container's pending tasks; none here comes from an outbound order. */
    @GetMapping("autoFinishWithoutOutOrder")
    public synchronized CommonResult<String> autoFinishWithoutOutOrder(@RequestParam("containerCode") String containerCode) {
        pending.values().removeIf(p -> containerCode.equals(p.task.getContainerNo()));
        return new CommonResult<>();
    }

    /** The device reports the task done; the task is answered as WCS posts it back to the store. */
    @GetMapping("finish")
    public synchronized CommonResult<WmsWcsTaskDto> finish(@RequestParam("wmsTaskCode") String wmsTaskCode) {
        PendingTask done = pending.remove(wmsTaskCode);
        return done == null ? CommonResult.error("No pending task " + wmsTaskCode) : CommonResult.success(done.task);
    }

    @PostMapping("getPendingTaskCount")
    public synchronized CommonResult<Integer> getPendingTaskCount(@RequestBody List<String> lpnNos) {
        return CommonResult.success((int) pending.values().stream().filter(p -> lpnNos.contains(p.task.getContainerNo())).count());
    }

    /** An empty or missing filter list matches everything. */
    private static <T> boolean matches(List<T> filter, T value) {
        return BeanUtils.isEmpty(filter) || filter.contains(value);
    }

    private static final class PendingTask {

        private final WmsWcsTaskDto task;

        private final TaskTypeEnum type;

        private PendingTask(WmsWcsTaskDto task, TaskTypeEnum type) {
            this.task = task;
            this.type = type;
        }
    }
}
