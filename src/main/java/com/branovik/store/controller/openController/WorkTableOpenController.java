/*
 * Exposes one open-API endpoint that takes a paged work-table query as JSON, hands it to the work
 * table manager, and returns the resulting page wrapped as a success result.
 */
package com.branovik.store.controller.openController;

import com.branovik.base.annotation.ApiGroup;
import com.branovik.base.annotation.OpenApi;
import com.branovik.base.model.CommonResult;
import com.branovik.base.query.PageList;
import com.branovik.base.query.QueryFilter;
import com.branovik.store.manager.WmsWorkTableManager;
import com.branovik.store.model.WmsWorkTable;

import io.swagger.v3.oas.annotations.Operation;
import io.swagger.v3.oas.annotations.Parameter;
import io.swagger.v3.oas.annotations.tags.Tag;

import javax.annotation.Resource;

import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RestController;

/**
 * <pre>
 * 描述：对外提供接口 工作台操作接口定义
 * </pre>
 */
@RestController
@RequestMapping("/${openApi.prefix}/store/workTable/v1/")
@Tag(name = "基础数据模块对外提供接口-工作台")
@ApiGroup(group = "group_store")
@OpenApi(moduleName = "基础数据模块", function = "工作台对外操作接口")
public class WorkTableOpenController {
    /**
     * Injected by the container, this manager is the controller's only dependency and holds no
     * per-request state here, so the endpoint below delegates all querying to it.
     */
    @Resource
    private WmsWorkTableManager wmsWorkTableManager;

    /**
     * POST is used because the QueryFilter arrives as a JSON request body, and the full path
     * depends on the openApi.prefix property resolved at startup.
     */
    @PostMapping(value = "/query", produces = "application/json; charset=utf-8")
    @Operation(summary = "查询工作台列表", description = "查询工作台列表")
    @OpenApi(description = "查询工作台列表")
    public CommonResult<PageList<WmsWorkTable>> query(@Parameter(name = "queryFilter", description = "分页查询信息") @RequestBody QueryFilter<WmsWorkTable> queryFilter) {
        // Paging, sorting and filter conditions all come from the request body's QueryFilter. The
        // manager's PageList is wrapped as success without further checks here.
        return CommonResult.success(wmsWorkTableManager.query(queryFilter));
    }

}
