/*
 * Gives external callers two lookups on packaging material records: one fetches a single record by
 * its key, the other runs a paged query described by a QueryFilter. Both hand their input straight
 * to WmsPackagingGoodsManager and wrap the result in CommonResult.success, holding no state of
 * their own.
 */
package com.branovik.store.controller.openController;

import com.branovik.base.annotation.ApiGroup;
import com.branovik.base.annotation.OpenApi;
import com.branovik.base.model.CommonResult;
import com.branovik.base.query.PageList;
import com.branovik.base.query.QueryFilter;
import com.branovik.store.manager.WmsPackagingGoodsManager;
import com.branovik.store.model.WmsPackagingGoods;

import io.swagger.v3.oas.annotations.Operation;
import io.swagger.v3.oas.annotations.Parameter;
import io.swagger.v3.oas.annotations.tags.Tag;

import javax.annotation.Resource;

import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.RestController;

/**
 * 基础数据模块对外提供接口-包材管理
 *
 */
@RestController
@RequestMapping("/${openApi.prefix}/store/packagingGoods/v1/")
@Tag(name = "基础数据模块对外提供接口-包材管理")
@ApiGroup(group = "group_store")
@OpenApi(moduleName = "基础数据模块", function = "包材对外操作接口")
public class PackagingGoodsOpenController {

    /**
     * Container-injected manager shared by both endpoints; this controller keeps no other fields.
     */
    @Resource
    private WmsPackagingGoodsManager wmsPackagingGoodsManager;

    /**
     * 根据id获取包装材料数据详情
     * @param id 业务对象主键
     * @return 包装材料数据
     * @throws Exception 异常
     */
    @GetMapping(value = "/getDetail", produces = "application/json; charset=utf-8")
    @Operation(summary = "根据id获取包装材料数据详情", description = "根据id获取包装材料数据详情")
    @OpenApi(description = "根据id获取包装材料数据详情")
    public CommonResult<WmsPackagingGoods> getDetail(
            @Parameter(name = "id", description = "业务对象主键", required = true) @RequestParam(required = true) String id) throws Exception {
        // The id is a required query parameter. Any exception from getDetail is declared but not
        // caught here, so it propagates to Spring's handling rather than producing a success
        // result.
        return CommonResult.success(wmsPackagingGoodsManager.getDetail(id));
    }

    /**
     * 分页查询包材管理列表
     * @param queryFilter 分页查询信息
     * @return 分页查询结果
     */
    @PostMapping(value = "/query", produces = "application/json; charset=utf-8")
    @Operation(summary = "分页查询包材管理列表", description = "分页查询包材管理列表")
    @OpenApi(description = "分页查询包材管理列表")
    public CommonResult<PageList<WmsPackagingGoods>> query(
            @Parameter(name = "queryFilter", description = "分页查询信息") @RequestBody QueryFilter<WmsPackagingGoods> queryFilter) {
        // The filter arrives as the JSON body, so paging and conditions are whatever the caller
        // sends, and the PageList from the manager is returned wrapped without changes. The
        // parameter annotation omits required, but Spring's @RequestBody still rejects a missing
        // body by default.
        return CommonResult.success(wmsPackagingGoodsManager.query(queryFilter));
    }

}
