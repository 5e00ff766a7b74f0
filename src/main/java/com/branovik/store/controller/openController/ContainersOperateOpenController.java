/*
 * Exposes container-task operations to outside systems through one injected manager: a POST that
 * takes a task completion callback from WCS and a GET that returns order goods information. The
 * controller holds no state of its own. Each request makes exactly one manager call, and its
 * result is wrapped in a CommonResult.
 */
package com.branovik.store.controller.openController;

import com.branovik.base.annotation.ApiGroup;
import com.branovik.base.annotation.OpenApi;
import com.branovik.base.model.CommonResult;
import com.branovik.base.model.OrderGoodsInfo;
import com.branovik.store.dto.WmsWcsTaskDto;
import com.branovik.store.manager.WmsContainersOperateManager;

import io.swagger.v3.oas.annotations.Operation;
import io.swagger.v3.oas.annotations.Parameter;
import io.swagger.v3.oas.annotations.tags.Tag;

import javax.annotation.Resource;

import java.util.List;

import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.RestController;

/**
 * 对外提供接口控制器 - 容器作业
 */
@RestController
@RequestMapping("/${openApi.prefix}/store/containersOperate/v1/")
@Tag(name = "基础数据模块对外提供接口-容器作业")
@ApiGroup(group = "group_store")
@OpenApi(moduleName = "基础数据模块",function = "容器作业对外操作接口")
public class ContainersOperateOpenController {
    /**
     * The only collaborator. Both handlers call this manager and nothing else.
     */
    @Resource
    private WmsContainersOperateManager wmsContainersOperateManager;

    /**
     * The task DTO is bound straight from the JSON body with no checks at this layer, so any
     * validation is left to the manager.
     */
    @PostMapping(value = "/noticeCompleteTask", produces = "application/json; charset=utf-8")
    @Operation(summary="WCS回调通知任务完成", description = "WCS回调通知任务完成")
    @OpenApi(description="WCS回调通知任务完成")
    public CommonResult<String> noticeCompleteTask(
            @Parameter(name = "wcsTask", description = "WCS任务", required = true) @RequestBody WmsWcsTaskDto wcsTask) {
        // Callback from WCS. ok is returned only after the manager has processed the task. If the
        // manager throws, the caller receives the exception instead of ok.
        wmsContainersOperateManager.noticeCompleteTask(wcsTask);
        // The ok result carries no data and does not echo the task back.
        return CommonResult.ok();
    }

    /**
     * Spring rejects a request that omits wmsTaskNo before the handler runs, because the parameter
     * is marked required.
     */
    @GetMapping(value = "/getInfoByWmsTaskNo", produces = "application/json; charset=utf-8")
    @Operation(summary="根据任务号获取出库信息", description = "根据任务号获取出库信息")
    @OpenApi(description="根据任务号获取出库信息")
    public CommonResult<List<OrderGoodsInfo>> getInfoByWmsTaskNo(
            @Parameter(name = "wmsTaskNo", description = "WMS任务号", required = true) @RequestParam("wmsTaskNo") String wmsTaskNo,
            @Parameter(name = "wmsBizOrderNo", description = "业务订单号") @RequestParam(value = "wmsBizOrderNo", required = false) String wmsBizOrderNo,
            @Parameter(name = "wmsBizTaskId", description = "业务任务ID") @RequestParam(value = "wmsBizTaskId", required = false) String wmsBizTaskId) {
        // The lookup uses only the two optional business keys. Each is null when its query
        // parameter is omitted, and both are forwarded exactly as received.
        List<OrderGoodsInfo> list = wmsContainersOperateManager.getInfoByBizOrderNo(wmsBizOrderNo,wmsBizTaskId);
        // The manager's list is wrapped as success as is, so an empty list still comes back with a
        // success code.
        return CommonResult.success(list);
    }
}
