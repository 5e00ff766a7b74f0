/*
 * Serves roadway data to callers outside the module through two endpoints: a recommendation and a
 * bulk lookup by code. Both forward their JSON body to WmsRoadwaysManager, and the controller
 * holds no state besides that manager.
 */
package com.branovik.store.controller.openController;

import com.branovik.base.annotation.ApiGroup;
import com.branovik.base.annotation.OpenApi;
import com.branovik.base.model.CommonResult;
import com.branovik.store.manager.WmsRoadwaysManager;
import com.branovik.store.model.WmsRoadways;
import com.branovik.store.vo.SuggestRoadwaysParam;

import io.swagger.v3.oas.annotations.Operation;
import io.swagger.v3.oas.annotations.Parameter;
import io.swagger.v3.oas.annotations.tags.Tag;

import javax.annotation.Resource;

import java.util.List;

import org.springframework.http.MediaType;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RestController;

/**
 * <p>
 * 基础数据-<巷道></巷道> 对外提供接口控制器
 * </p>
 *
 */
@RestController
@RequestMapping("/${openApi.prefix}/store/roadways/v1/")
@Tag(name = "基础数据模块对外提供接口-巷道")
@ApiGroup(group = "group_store")
@OpenApi(moduleName = "基础数据模块", function = "巷道对外操作接口")
public class RoadwaysOpenController {

    @Resource
    private WmsRoadwaysManager wmsRoadwaysManager;

    /**
     * The parameter object arrives as the JSON request body, which Spring requires by default, so
     * an empty request is rejected before the manager runs.
     */
    @PostMapping (value = "/getSuggestRoadWays", produces = MediaType.APPLICATION_JSON_VALUE + "; charset=utf-8")
    @Operation(summary = "推荐巷道", description = "推荐巷道")
    @OpenApi(description = "推荐巷道")
    public CommonResult<WmsRoadways> getSuggestRoadWays(
           @Parameter(name = "param", description = "推荐巷道参数", required = true) @RequestBody SuggestRoadwaysParam param
    ){
        // Unlike every other endpoint in these controllers, this returns the manager's
        // CommonResult as is. The manager alone decides whether the response reports success or
        // failure and what message it carries.
        return wmsRoadwaysManager.getSuggestRoadWays(param);
    }

    @PostMapping (value = "/listAllByCodes", produces = MediaType.APPLICATION_JSON_VALUE + "; charset=utf-8")
    @Operation(summary = "根据codes批量查询，查询所有（包括禁用的巷道）", description = "根据codes批量查询，查询所有（包括禁用的巷道）")
    @OpenApi(description = "根据codes批量查询，查询所有（包括禁用的巷道）")
    public CommonResult<List<WmsRoadways>> listAllByCodes(
            @Parameter(name = "roadwayCodes", description = "巷道编码列表", required = true) @RequestBody List<String> roadwayCodes
    ){
        // The second argument is passed as null. Per this endpoint's description, disabled
        // roadways are included in the result, so any status filter that listByCodes takes through
        // that argument is left unset here.
        return CommonResult.success(wmsRoadwaysManager.listByCodes(roadwayCodes,  null));
    }
}
