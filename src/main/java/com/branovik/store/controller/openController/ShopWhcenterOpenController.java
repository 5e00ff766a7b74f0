/*
 * Exposes one POST endpoint that takes a JSON array of shop codes and returns the matching
 * shop–warehouse records. The lookup is left entirely to the injected manager, and whatever list
 * it returns is wrapped in a success result.
 */
package com.branovik.store.controller.openController;

import com.branovik.base.annotation.ApiGroup;
import com.branovik.base.annotation.OpenApi;
import com.branovik.base.model.CommonResult;
import com.branovik.store.manager.WmsShopWhcenterManager;
import com.branovik.store.model.WmsShopWhcenter;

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
 * 基础数据-<养护品分仓></养护品分仓> 对外提供接口控制器
 * </p>
 *
 */
@RestController
@RequestMapping("/${openApi.prefix}/store/shopWhcenter/v1/")
@Tag(name = "基础数据模块对外提供接口-养护品分仓")
@ApiGroup(group = "group_store")
@OpenApi(moduleName = "基础数据模块", function = "养护品分仓对外操作接口")
public class ShopWhcenterOpenController {

    @Resource
    private WmsShopWhcenterManager wmsShopWhcenterManager;

    /**
     * The body must be a JSON array of strings, such as ["S1","S2"], even though the parameter
     * name is singular. Like the other open endpoints, the response declares utf-8.
     */
    @PostMapping (value = "/getShopWhcenterList", produces = MediaType.APPLICATION_JSON_VALUE + "; charset=utf-8")
    @Operation(summary = "根据店铺编码获取养护品分仓列表", description = "根据店铺编码获取养护品分仓列表")
    @OpenApi(description = "根据店铺编码获取养护品分仓列表")
    public CommonResult<List<WmsShopWhcenter>> getShopWhcenterList(
            @Parameter(name = "shopCode", description = "店铺编码列表", required = true) @RequestBody List<String> shopCode
    ){
        // The list goes to the manager unchanged; duplicate or empty codes are not filtered here.
        return CommonResult.success(wmsShopWhcenterManager.getShopWhcenterList(shopCode));
    }

}
