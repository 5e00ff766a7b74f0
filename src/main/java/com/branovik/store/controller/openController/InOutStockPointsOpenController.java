/*
 * Exposes the in/out stock point lookups of the store module as JSON HTTP endpoints under a path
 * built from the openApi.prefix property. Each handler takes its input from query parameters or a
 * JSON body and passes it unchanged to the one WmsInOutStockPointsManager. It then wraps whatever
 * comes back in CommonResult.success. The controller keeps no state of its own and adds no checks
 * beyond Spring's parameter binding, so the endpoints are independent and need no particular call
 * order.
 */
package com.branovik.store.controller.openController;

import com.branovik.base.annotation.ApiGroup;
import com.branovik.base.annotation.OpenApi;
import com.branovik.base.model.CommonResult;
import com.branovik.store.dto.FloorAndContainerCodeDto;
import com.branovik.store.manager.WmsInOutStockPointsManager;
import com.branovik.store.model.WmsInOutStockPoints;

import io.swagger.v3.oas.annotations.Operation;
import io.swagger.v3.oas.annotations.Parameter;
import io.swagger.v3.oas.annotations.tags.Tag;

import javax.annotation.Resource;

import java.util.Collection;
import java.util.List;
import java.util.Map;

import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.RestController;

/**
 * 基础数据模块对外提供接口-出入库站点
 *
 */
@RestController
@RequestMapping("/${openApi.prefix}/store/inOutStockPoints/v1/")
@Tag(name = "基础数据模块对外提供接口-出入库站点")
@ApiGroup(group = "group_store")
@OpenApi(moduleName = "基础数据模块", function = "出入库站点对外操作接口")
public class InOutStockPointsOpenController {

    @Resource
    private WmsInOutStockPointsManager wmsInOutStockPointsManager;

    /**
     * 根据编码获取站点
     * 
     * @param code 站点编码
     * @return 站点信息
     */
    @GetMapping(value = "/getByCode", produces = "application/json; charset=utf-8")
    @Operation(summary = "根据编码获取站点", description = "根据编码获取站点")
    @OpenApi(description = "根据编码获取站点")
    public CommonResult<WmsInOutStockPoints> getPointByCode(
            @Parameter(name = "code", description = "站点编码", required = true) @RequestParam("code") String code) {
        // The second argument is fixed at false here, so external callers cannot choose it.
        // Whatever the manager returns for an unknown code is still wrapped by success, since
        // nothing here checks the result.
        return CommonResult.success(wmsInOutStockPointsManager.getByCode(code, false));
    }

    /**
     * 根据编码列表批量查询站点
     * 
     * @param codes 站点编码列表
     * @return 站点列表
     */
    @PostMapping(value = "/queryByCodes", produces = "application/json; charset=utf-8")
    @Operation(summary = "根据编码列表批量查询站点", description = "根据编码列表批量查询站点")
    @OpenApi(description = "根据编码列表批量查询站点")
    public CommonResult<List<WmsInOutStockPoints>> queryByCodes(
            @Parameter(name = "codes", description = "站点编码列表", required = true) @RequestBody Collection<String> codes) {
        // The JSON array in the request body binds to the collection as sent. Duplicates and empty
        // arrays are not filtered here, so their handling is left entirely to the manager's
        // queryByCodes.
        return CommonResult.success(wmsInOutStockPointsManager.queryByCodes(codes));
    }

    /**
     * 根据楼层和容器编码获取站点映射
     * 
     * @param floorAndContainerCodeDto 楼层和容器编码参数
     * @return 站点映射
     */
    @PostMapping(value = "/getByFloorAndContainerCodeDto", produces = "application/json; charset=utf-8")
    @Operation(summary = "根据楼层和容器编码获取站点映射", description = "根据楼层和容器编码获取站点映射")
    @OpenApi(description = "根据楼层和容器编码获取站点映射")
    public CommonResult<Map<String, String>> getByFloorAndContainerCodeDto(
            @Parameter(name = "floorAndContainerCodeDto", description = "楼层和容器编码参数", required = true) @RequestBody FloorAndContainerCodeDto floorAndContainerCodeDto) {
        // The request body is bound to the DTO and handed over whole. The string-to-string map
        // that comes back is built by the manager, and this layer neither checks nor reshapes it.
        return CommonResult.success(wmsInOutStockPointsManager.getByFloorAndContainerCodeDto(floorAndContainerCodeDto));
    }

    /**
     * 根据楼层和容器类型获取站点编码
     * 
     * @param floorCode 楼层编码
     * @param containerType 容器类型
     * @return 站点编码列表
     */
    @GetMapping(value = "/getByFloorAndContainerType", produces = "application/json; charset=utf-8")
    @Operation(summary = "根据楼层和容器类型获取站点编码", description = "根据楼层和容器类型获取站点编码")
    @OpenApi(description = "根据楼层和容器类型获取站点编码")
    public CommonResult<List<String>> getByFloorAndContainerType(
            @Parameter(name = "floorCode", description = "楼层编码", required = true) @RequestParam("floorCode") String floorCode,
            @Parameter(name = "containerType", description = "容器类型", required = true) @RequestParam("containerType") String containerType) {
        // Both query parameters are required by Spring binding, so a request missing either one is
        // rejected before this line runs. The pair is passed to the manager in
        // floor-then-container order.
        return CommonResult.success(wmsInOutStockPointsManager.getByFloorAndContainerType(floorCode, containerType));
    }

    /**
     * 根据IP获取站点
     * 
     * @param ip IP地址
     * @return 站点信息
     * @throws Exception 异常信息
     */
    @GetMapping(value = "/getPointCodeByIp", produces = "application/json; charset=utf-8")
    @Operation(summary = "根据IP获取站点", description = "根据IP获取站点")
    @OpenApi(description = "根据IP获取站点")
    public CommonResult<WmsInOutStockPoints> getPointCodeByIp(
            @Parameter(name = "ip", description = "IP地址", required = true) @RequestParam("ip") String ip) throws Exception {
        // The manager call may throw a checked exception. Nothing here catches it, so a failure
        // leaves the method as an exception for Spring to handle instead of as a CommonResult.
        return CommonResult.success(wmsInOutStockPointsManager.getPointCodeByIp(ip));
    }
}
