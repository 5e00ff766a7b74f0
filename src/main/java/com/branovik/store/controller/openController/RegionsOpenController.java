/*
 * Serves region data to callers outside the module. One endpoint looks regions up by id; the other
 * finds the region ids a container may be stored into, given its code. Each endpoint uses its own
 * manager, and both wrap the result in CommonResult.success. The checked exceptions they declare
 * propagate out of the controller.
 */
package com.branovik.store.controller.openController;

import com.branovik.base.annotation.ApiGroup;
import com.branovik.base.annotation.OpenApi;
import com.branovik.base.model.CommonResult;
import com.branovik.store.manager.WmsContainerTypeRegionManager;
import com.branovik.store.manager.WmsRegionsManager;
import com.branovik.store.model.WmsRegions;

import io.swagger.v3.oas.annotations.Operation;
import io.swagger.v3.oas.annotations.Parameter;
import io.swagger.v3.oas.annotations.tags.Tag;

import javax.annotation.Resource;

import java.util.List;

import org.springframework.http.MediaType;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.RestController;

/**
 * <p>
 * 基础数据-<区域管理></区域管理> 对外提供接口控制器
 * </p>
 *
 */
@RestController
@RequestMapping("/${openApi.prefix}/store/regions/v1/")
@Tag(name = "基础数据模块对外提供接口-区域")
@ApiGroup(group = "group_store")
@OpenApi(moduleName = "基础数据模块", function = "区域对外操作接口")
public class RegionsOpenController {

    @Resource
    private WmsRegionsManager wmsRegionsManager;
    
    /**
     * Used only by getEnableRegionIdsByLpnNo; the two managers in this class are never called
     * within the same request.
     */
    @Resource
    private WmsContainerTypeRegionManager wmsContainerTypeRegionManager;

    @PostMapping(value = "/getByIds", produces = MediaType.APPLICATION_JSON_VALUE + "; charset=utf-8")
    @Operation(summary = "根据id获取区域管理数据", description = "根据id获取区域管理数据")
    @OpenApi(description = "根据id获取区域管理数据")
    public CommonResult<List<WmsRegions>> getByIds(@Parameter(name = "ids", description = "库区id", required = true) @RequestBody List<String> ids) throws Exception {
        // The ids come from a JSON array body, which Spring requires by default, so a request with
        // no body fails before this call. The returned list is passed back as it is.
        List<WmsRegions> regions = wmsRegionsManager.listByIds(ids);
        return CommonResult.success(regions);
    }
    
    @GetMapping(value = "/getEnableRegionIdsByLpnNo", produces = MediaType.APPLICATION_JSON_VALUE + "; charset=utf-8")
    @Operation(summary = "根据容器编码获取容器可入库区域id", description = "根据容器编码获取容器可入库区域id")
    @OpenApi(description = "根据容器编码获取容器可入库区域id")
    public CommonResult<List<String>> getEnableRegionIdsByLpnNo(@Parameter(name = "lpnNo", description = "容器编码", required = true) @RequestParam("lpnNo") String lpnNo) throws Exception {
        // The container code is resolved to region ids inside the manager. Only ids are returned,
        // so a caller that needs the full region records can pass them to getByIds.
        List<String> regionIds = wmsContainerTypeRegionManager.getRegionIdsByLpnNo(lpnNo);
        return CommonResult.success(regionIds);
    }
}
