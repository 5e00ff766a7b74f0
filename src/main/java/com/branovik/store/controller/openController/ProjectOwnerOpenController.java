/*
 * Exposes project-to-owner relations to callers outside the module, under the openApi.prefix path.
 * Both endpoints are thin pass-throughs: request data goes straight to WmsProjectOwnerManager, and
 * its result comes back wrapped in CommonResult.success. No state is kept between calls.
 */
package com.branovik.store.controller.openController;

import com.branovik.base.annotation.ApiGroup;
import com.branovik.base.annotation.OpenApi;
import com.branovik.base.model.CommonResult;
import com.branovik.store.manager.WmsProjectOwnerManager;
import com.branovik.store.model.WmsProjectOwner;

import io.swagger.v3.oas.annotations.Operation;
import io.swagger.v3.oas.annotations.Parameter;
import io.swagger.v3.oas.annotations.tags.Tag;

import javax.annotation.Resource;

import java.util.Collection;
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
 * 基础数据-<项目货主关系></项目货主关系> 对外提供接口控制器
 * </p>
 *
 */
@RestController
@RequestMapping("/${openApi.prefix}/store/projectOwner/v1/")
@Tag(name = "基础数据模块对外提供接口-项目货主")
@ApiGroup(group = "group_store")
@OpenApi(moduleName = "基础数据模块", function = "项目货主对外操作接口")
public class ProjectOwnerOpenController {

    @Resource
    private WmsProjectOwnerManager wmsProjectOwnerManager;

    /**
     * Both ids are required query parameters, so a request missing either one is rejected by
     * Spring before it reaches the manager.
     */
    @GetMapping(value = "/getByProjectIdAndOwnerId", produces = MediaType.APPLICATION_JSON_VALUE + "; charset=utf-8")
    @Operation(summary = "根据项目id和货主id获取项目货主关系", description = "根据项目id和货主id获取项目货主关系")
    @OpenApi(description = "根据项目id和货主id获取项目货主关系")
    public CommonResult<WmsProjectOwner> getByProjectIdAndOwnerId(
            @Parameter(name = "projectId", description = "项目id", required = true) @RequestParam("projectId") String projectId,
            @Parameter(name = "ownerId", description = "货主id", required = true) @RequestParam("ownerId") String ownerId
    ){
        // The project id and owner id together pick out one relation, which is returned as a
        // single object rather than a list; when no relation exists, the wrapper carries whatever
        // the manager returns.
        return CommonResult.success(wmsProjectOwnerManager.getByProjectIdAndOwnerId(projectId, ownerId));
    }

    /**
     * The body is declared as Collection<String>, so any JSON array of ids binds to it and
     * duplicates are kept as sent.
     */
    @PostMapping (value = "/queryByProjectIds", produces = MediaType.APPLICATION_JSON_VALUE + "; charset=utf-8")
    @Operation(summary = "根据项目id集合查询项目货主关系", description = "根据项目id集合查询项目货主关系")
    @OpenApi(description = "根据项目id集合查询项目货主关系")
    public CommonResult<List<WmsProjectOwner>> queryByProjectIds(
            @Parameter(name = "projectIdList", description = "项目id集合", required = true) @RequestBody Collection<String> projectIdList
    ){
        // Duplicate and empty id collections are handled by queryByProjectIds itself; nothing is
        // filtered here.
        return CommonResult.success(wmsProjectOwnerManager.queryByProjectIds(projectIdList));
    }

}
