/*
 * Exposes project in/out strategy lookups to other modules, each keyed by a project and an ioType
 * string. Callers can fetch the strategy record for one project, the list of strategy strings for
 * one project, those lists for several projects at once, or per-goods lists within one project.
 * Every handler forwards its inputs to WmsProjectIoStrategyManager and wraps the answer in
 * CommonResult.success. Only the multi-project endpoint reshapes its input, splitting a
 * comma-separated string before the call.
 */
package com.branovik.store.controller.openController;

import com.branovik.base.annotation.ApiGroup;
import com.branovik.base.annotation.OpenApi;
import com.branovik.base.model.CommonResult;
import com.branovik.store.manager.WmsProjectIoStrategyManager;
import com.branovik.store.model.WmsProjectIoStrategy;

import io.swagger.v3.oas.annotations.Operation;
import io.swagger.v3.oas.annotations.Parameter;
import io.swagger.v3.oas.annotations.tags.Tag;

import javax.annotation.Resource;

import java.util.Arrays;
import java.util.List;
import java.util.Map;

import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.RestController;

/**
 *
 * 基础数据模块对外提供接口-项目出入库策略
 */
@RestController
@RequestMapping("/${openApi.prefix}/store/projectIoStrategy/v1/")
@Tag(name = "基础数据模块对外提供接口-项目出入库策略")
@ApiGroup(group = "group_store")
@OpenApi(moduleName = "基础数据模块", function = "项目出入库策略对外操作接口")
public class ProjectIoStrategyOpenController {

    /**
     * Injected by the container; it is the one collaborator all four endpoints rely on.
     */
    @Resource
    private WmsProjectIoStrategyManager wmsProjectIoStrategyManager;

    /**
     * 根据项目id货物入库策略
     *
     * @param projectId 项目ID
     * @param ioType 出入库类型
     * @return 项目出入库策略
     */
    @GetMapping(value = "/getInByProjectId", produces = "application/json; charset=utf-8")
    @Operation(summary = "根据项目id货物入库策略", description = "根据项目id货物入库策略")
    @OpenApi(description = "根据项目id货物入库策略")
    public CommonResult<WmsProjectIoStrategy> getInByProjectId(@Parameter(name = "projectId", description = "projectId", required = true) @RequestParam("projectId") String projectId,
                                                              @Parameter(name = "ioType", description = "ioType", required = true) @RequestParam("ioType") String ioType) {
        // Although the path and method name speak of inbound strategy, ioType is still taken from
        // the caller and forwarded with the project id to getInByProjectId.
        return CommonResult.success(wmsProjectIoStrategyManager.getInByProjectId(projectId,ioType));
    }


    /**
     * 根据项目id获取项目策略
     *
     * @param projectId 项目ID
     * @param ioType 出入库类型
     * @return 项目策略
     */
    @GetMapping(value = "/getProjectStrategy", produces = "application/json; charset=utf-8")
    @Operation(summary = "根据项目id获取项目策略", description = "根据项目id获取项目策略")
    @OpenApi(description = "根据项目id获取项目策略")
    public CommonResult<List<String>> getProjectStrategy(@Parameter(name = "projectId", description = "projectId", required = true) @RequestParam("projectId") String projectId,
                                                         @Parameter(name = "ioType", description = "ioType", required = true) @RequestParam("ioType") String ioType) {
        // Returns the manager's list of strategy strings for the project and ioType pair. Nothing
        // here checks either value beyond Spring requiring both parameters.
        return CommonResult.success(wmsProjectIoStrategyManager.getProjectStrategy(projectId,ioType));
    }

    /**
     * 根据项目id集合获取项目策略
     *
     * @param projectIds 项目ID，多个项目用逗号分隔
     * @param ioType 出入库类型
     * @return 各项目的策略
     */
    @PostMapping(value = "/getProjectStrategyMap", produces = "application/json; charset=utf-8")
    @Operation(summary = "根据项目id集合获取项目策略", description = "根据项目id集合获取项目策略")
    @OpenApi(description = "根据项目id集合获取项目策略")
    public CommonResult<Map<String, List<String>>> getProjectStrategyMap(@Parameter(name = "projectIds", description = "项目ID，多个项目用逗号分隔", required = true) @RequestParam("projectIds") String projectIds,
                                                                         @Parameter(name = "ioType", description = "ioType", required = true) @RequestParam("ioType") String ioType) {
        // projectIds is a single query parameter split on commas with String.split. That split
        // keeps empty leading pieces, drops trailing empty ones and trims no spaces. For example,
        // "p1,p2" gives [p1, p2], "p1,p2," also gives [p1, p2], ",p1" gives ["", p1], and "p1, p2"
        // gives [p1, " p2"]. Arrays.asList then wraps the array as a fixed-size list before it
        // reaches getStrategyByProjects.
        return CommonResult.success(wmsProjectIoStrategyManager.getStrategyByProjects(Arrays.asList(projectIds.split(",")),ioType));
    }

    /**
     * 根据项目id获取项目策略
     *
     * @param projectId 项目ID
     * @param goodsIdList 货物ID列表
     * @param ioType 出入库类型
     * @return 货物策略
     */
    @PostMapping(value = "/getGoodsStrategy", produces = "application/json; charset=utf-8")
    @Operation(summary = "根据项目id获取项目策略", description = "根据项目id获取项目策略")
    @OpenApi(description = "根据项目id获取项目策略")
    public CommonResult<Map<String, List<String>>> getGoodsStrategy(@Parameter(name = "projectId", description = "projectId", required = true) @RequestParam("projectId") String projectId,
                                                                    @Parameter(name = "goodsIdList", description = "goodsIdList", required = true) @RequestBody List<String> goodsIdList,
                                                                    @Parameter(name = "ioType", description = "ioType", required = true) @RequestParam("ioType") String ioType) {
        // This POST mixes input sources: projectId and ioType are read from the query string,
        // while goodsIdList is the JSON array body, so callers must send both. The map returned by
        // getGoodsStrategy goes back unchanged inside the success wrapper.
        return CommonResult.success(wmsProjectIoStrategyManager.getGoodsStrategy(projectId,goodsIdList,ioType));
    }




}
