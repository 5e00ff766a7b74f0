/*
 * Exposes the store module's container data over HTTP to outside callers, under a path built from
 * the openApi.prefix property. Each handler passes its request parameters or JSON body straight to
 * the injected WmsContainersManager and does no work of its own. It then wraps the manager's value
 * in CommonResult.success, returns CommonResult.ok after a void call, or passes on the
 * CommonResult the manager built. The controller keeps no state besides that one manager
 * reference.
 */
package com.branovik.store.controller.openController;

import com.branovik.base.annotation.ApiGroup;
import com.branovik.base.annotation.OpenApi;
import com.branovik.base.model.CommonResult;
import com.branovik.store.manager.WmsContainersManager;
import com.branovik.store.model.WmsContainers;
import com.branovik.store.vo.ContainersLocationUpdateVO;
import com.branovik.store.vo.ContainersLpnNoVO;
import com.branovik.store.vo.ContainersStatusVo;

import io.swagger.v3.oas.annotations.Operation;
import io.swagger.v3.oas.annotations.Parameter;
import io.swagger.v3.oas.annotations.tags.Tag;

import javax.annotation.Resource;

import java.util.Collection;
import java.util.List;

import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.RestController;

/**
 * 对外提供接口控制器 - 容器资源
 */
@RestController
@RequestMapping("/${openApi.prefix}/store/containers/v1/")
@Tag(name = "基础数据模块对外提供接口-容器")
@ApiGroup(group = "group_store")
@OpenApi(moduleName = "基础数据模块",function = "容器对外操作接口")
public class ContainersOpenController {
    @Resource
    private WmsContainersManager wmsContainersManager;

    @GetMapping(value = "/getByCode", produces = "application/json; charset=utf-8")
    @Operation(summary="根据编码获取容器", description = "根据编码获取容器")
    @OpenApi(description="根据编码获取容器")
    public CommonResult<WmsContainers> getContainerByCode(
            @Parameter(name = "code", description = "容器编码", required = true) @RequestParam("code") String code) {
        // Whatever getByCode returns is wrapped as a success with no not-found check here. A
        // missing container therefore reaches the caller as whatever the manager yields, inside a
        // success envelope.
        return CommonResult.success(wmsContainersManager.getByCode(code));
    }

    @PostMapping(value = "/getByCodes", produces = "application/json; charset=utf-8")
    @Operation(summary="根据编码列表批量获取容器", description = "根据编码列表批量获取容器")
    @OpenApi(description="根据编码列表批量获取容器")
    public CommonResult<List<WmsContainers>> getContainerByCodes(
            @Parameter(name = "codes", description = "容器编码列表", required = true) @RequestBody List<String> codes) {
        // The codes come as a JSON array in a POST body rather than as query parameters. The
        // manager's list is returned inside a success result.
        return CommonResult.success(wmsContainersManager.getByCodes(codes));
    }

    @PostMapping(value = "/updateStatus", produces = "application/json; charset=utf-8")
    @Operation(summary="更新容器状态", description = "更新容器状态")
    @OpenApi(description="更新容器状态")
    public CommonResult<String> updateStatus(
            @Parameter(name = "statusVo", description = "容器状态参数", required = true) @RequestBody ContainersStatusVo statusVo) {
        // The manager method returns nothing, so success is reported only by reaching the next
        // line. If this call throws, the exception propagates and ok is never sent.
        wmsContainersManager.updateStatus(statusVo);
        return CommonResult.ok();
    }

    @GetMapping(value = "/checkAndLock", produces = "application/json; charset=utf-8")
    @Operation(summary="校验并锁定容器", description = "校验并锁定容器")
    @OpenApi(description="校验并锁定容器")
    public CommonResult<String> checkAndLock(
            @Parameter(name = "containerCode", description = "容器编码", required = true) @RequestParam("containerCode") String containerCode,
            @Parameter(name = "usageStatus", description = "使用状态", required = true) @RequestParam("usageStatus") String usageStatus,
            @Parameter(name = "orderNo", description = "订单号") @RequestParam(value = "orderNo", required = false) String orderNo) {
        // The CommonResult comes from the manager and is returned unchanged, so the manager
        // decides whether the check and lock succeed and what message is sent. orderNo is optional
        // and reaches the manager as null when the request omits it.
        return wmsContainersManager.checkAndLock(containerCode, usageStatus, orderNo);
    }

    @GetMapping(value = "/checkAndLockUsageStatus", produces = "application/json; charset=utf-8")
    @Operation(summary="校验并锁定使用状态", description = "校验并锁定使用状态")
    @OpenApi(description="校验并锁定使用状态")
    public CommonResult<String> checkAndLockUsageStatus(
            @Parameter(name = "containerCode", description = "容器编码", required = true) @RequestParam("containerCode") String containerCode,
            @Parameter(name = "usageStatus", description = "使用状态", required = true) @RequestParam("usageStatus") String usageStatus,
            @Parameter(name = "orderNo", description = "订单号") @RequestParam(value = "orderNo", required = false) String orderNo) {
        // Takes the same three parameters as checkAndLock, with the same required and optional
        // rules. It differs only in which manager method it calls.
        return wmsContainersManager.checkAndLockUsageStatus(containerCode, usageStatus, orderNo);
    }

    @PostMapping(value = "/verifyAndUpdateUsageStatus", produces = "application/json; charset=utf-8")
    @Operation(summary="校验并更新使用状态", description = "校验并更新使用状态")
    @OpenApi(description="校验并更新使用状态")
    public CommonResult<String> verifyAndUpdateUsageStatus(
            @Parameter(name = "containerCodes", description = "容器编码列表", required = true) @RequestBody List<String> containerCodes,
            @Parameter(name = "status", description = "状态", required = true) @RequestParam("status") String status) {
        // Combines a JSON body (the code list) with a required status query parameter in one POST.
        // Spring rejects a request without status before this line runs. The caller gets ok once
        // the manager returns without throwing.
        wmsContainersManager.verifyAndUpdateUsageStatus(containerCodes, status);
        return CommonResult.ok();
    }

    @PostMapping(value = "/updateContainersLocation", produces = "application/json; charset=utf-8")
    @Operation(summary="批量更新容器库位", description = "批量更新容器库位")
    @OpenApi(description="批量更新容器库位")
    public CommonResult<String> updateContainersLocation(
            @Parameter(name = "updateVOS", description = "更新参数列表", required = true) @RequestBody List<ContainersLocationUpdateVO> updateVOS) {
        // Returns the manager's own CommonResult as is. Failures reported by the manager therefore
        // reach the caller, unlike updateStatus, which answers ok whenever no exception escapes.
        return wmsContainersManager.updateLocations(updateVOS);
    }

    @GetMapping(value = "/getDisabledContainerCodes", produces = "application/json; charset=utf-8")
    @Operation(summary="获取禁用容器编码", description = "获取禁用容器编码")
    @OpenApi(description="获取禁用容器编码")
    public CommonResult<Collection<String>> getDisabledContainerCodes() {
        // Takes no input at all. The manager's collection of codes is wrapped as the success
        // payload.
        return CommonResult.success(wmsContainersManager.getDisabledContainerCodes());
    }

    @PostMapping(value = "/updateBatchById", produces = "application/json; charset=utf-8")
    @Operation(summary="批量更新容器", description = "批量更新容器")
    @OpenApi(description="批量更新容器")
    public CommonResult<String> updateBatchById(
            @Parameter(name = "containers", description = "容器列表", required = true) @RequestBody List<WmsContainers> containers) {
        // Accepts whole WmsContainers objects from the caller and hands them to the manager's
        // batch update by id. The caller gets ok once that call returns without an exception.
        wmsContainersManager.updateBatchById(containers);
        return CommonResult.ok();
    }

    @PostMapping(value = "/checkNotExistLpnNos", produces = "application/json; charset=utf-8")
    @Operation(summary="校验不存在的容器编码", description = "校验不存在的容器编码")
    @OpenApi(description="校验不存在的容器编码")
    public CommonResult<List<String>> checkNotExistLpnNos(
            @Parameter(name = "locationLpnNos", description = "库位容器参数列表", required = true) @RequestBody List<ContainersLpnNoVO> locationLpnNos) {
        // Passes the list of ContainersLpnNoVO entries through unchanged. The manager's list of
        // strings becomes the success payload.
        return CommonResult.success(wmsContainersManager.checkNotExistLpnNos(locationLpnNos));
    }
}
