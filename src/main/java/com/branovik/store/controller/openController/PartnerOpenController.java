/*
 * Serves partner lookups to other modules over HTTP: by one id, by a warehouse id for that
 * warehouse's default partner, and in bulk by lists of codes or ids. Single lookups read query
 * parameters through GET, while bulk lookups read a JSON array body through POST. All four pass
 * the input unchanged to WmsPartnerManager and wrap the answer in CommonResult.success. No state
 * is kept between calls.
 */
package com.branovik.store.controller.openController;

import com.branovik.base.annotation.ApiGroup;
import com.branovik.base.annotation.OpenApi;
import com.branovik.base.model.CommonResult;
import com.branovik.store.manager.WmsPartnerManager;
import com.branovik.store.model.WmsPartner;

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
 * 基础数据模块对外提供接口-合作伙伴
 *
 */
@RestController
@RequestMapping("/${openApi.prefix}/store/partner/v1/")
@Tag(name = "基础数据模块对外提供接口-合作伙伴")
@ApiGroup(group = "group_store")
@OpenApi(moduleName = "基础数据模块", function = "合作伙伴对外操作接口")
public class PartnerOpenController {

    /**
     * Injected by the container; it is the single source for every partner lookup below.
     */
    @Resource
    private WmsPartnerManager wmsPartnerManager;

    /**
     * 根据ID获取合作伙伴
     */
    @GetMapping(value = "/getDetail", produces = "application/json; charset=utf-8")
    @Operation(summary = "根据ID获取合作伙伴", description = "根据ID获取合作伙伴")
    @OpenApi(description = "根据ID获取合作伙伴")
    public CommonResult<WmsPartner> getDetail(
            @Parameter(name = "id", description = "合作伙伴ID", required = true) @RequestParam("id") String id) {
        // The id goes straight to the manager. An id with no matching partner still yields a
        // success wrapper around whatever getDetail returns.
        return CommonResult.success(wmsPartnerManager.getDetail(id));
    }

    /**
     * 获取当前仓库默认合作伙伴
     */
    @GetMapping(value = "/getCurrentCenterDefault", produces = "application/json; charset=utf-8")
    @Operation(summary = "获取当前仓库默认合作伙伴", description = "获取当前仓库默认合作伙伴")
    @OpenApi(description = "获取当前仓库默认合作伙伴")
    public CommonResult<WmsPartner> getCurrentCenterDefault(
            @Parameter(name = "centerId", description = "仓库ID", required = true) @RequestParam("centerId") String centerId) {
        // The warehouse is identified only by the centerId the caller passes, so the manager picks
        // the default partner from that id alone.
        return CommonResult.success(wmsPartnerManager.getCurrentCenterDefault(centerId));
    }

    /**
     * 根据编码列表批量查询合作伙伴
     */
    @PostMapping(value = "/listByCodes", produces = "application/json; charset=utf-8")
    @Operation(summary = "根据编码列表批量查询合作伙伴", description = "根据编码列表批量查询合作伙伴")
    @OpenApi(description = "根据编码列表批量查询合作伙伴")
    public CommonResult<List<WmsPartner>> listByCodes(
            @Parameter(name = "codes", description = "合作伙伴编码列表", required = true) @RequestBody List<String> codes) {
        // Codes arrive as a JSON array body. Order, duplicates and an empty list are passed on as
        // sent, leaving their handling to listByCodes.
        return CommonResult.success(wmsPartnerManager.listByCodes(codes));
    }

    /**
     * 根据ID列表批量查询合作伙伴
     */
    @PostMapping(value = "/listByIds", produces = "application/json; charset=utf-8")
    @Operation(summary = "根据ID列表批量查询合作伙伴", description = "根据ID列表批量查询合作伙伴")
    @OpenApi(description = "根据ID列表批量查询合作伙伴")
    public CommonResult<List<WmsPartner>> listByIds(
            @Parameter(name = "ids", description = "合作伙伴ID列表", required = true) @RequestBody List<String> ids) {
        // Same shape as the code lookup but keyed by id. The list returned by listByIds is wrapped
        // without filtering or reordering.
        return CommonResult.success(wmsPartnerManager.listByIds(ids));
    }
}
