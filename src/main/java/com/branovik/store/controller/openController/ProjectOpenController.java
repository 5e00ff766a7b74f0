/*
 * Exposes project master data over HTTP to callers outside this module, under a path prefix read
 * from the openApi.prefix property. Each endpoint hands its query parameters or JSON body to the
 * injected WmsProjectManager and wraps the returned value in CommonResult.success. Because of
 * that, a failure reaches the caller only as an exception thrown by the manager. The controller
 * keeps no state of its own beyond that manager reference. Only queryByWhcenterId builds its query
 * condition here instead of delegating the lookup.
 */
package com.branovik.store.controller.openController;

import com.baomidou.mybatisplus.core.conditions.query.LambdaQueryWrapper;
import com.baomidou.mybatisplus.core.toolkit.Wrappers;
import com.branovik.base.annotation.ApiGroup;
import com.branovik.base.annotation.OpenApi;
import com.branovik.base.model.CommonResult;
import com.branovik.store.dto.WmsMitsubishiInfoDto;
import com.branovik.store.manager.WmsProjectManager;
import com.branovik.store.model.WmsProject;
import com.branovik.store.vo.GoodsInfoVO;

import io.swagger.v3.oas.annotations.Operation;
import io.swagger.v3.oas.annotations.Parameter;
import io.swagger.v3.oas.annotations.tags.Tag;

import javax.annotation.Resource;

import java.util.List;
import java.util.Map;
import java.util.Set;

import org.springframework.http.MediaType;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.RestController;

/**
 * <p>
 * 基础数据-<项目></项目> 对外提供接口控制器
 * </p>
 *
 */
@RestController
@RequestMapping("/${openApi.prefix}/store/project/v1/")
@Tag(name = "基础数据模块对外提供接口-项目")
@ApiGroup(group = "group_store")
@OpenApi(moduleName = "基础数据模块", function = "项目对外操作接口")
public class ProjectOpenController {

    @Resource
    private WmsProjectManager wmsProjectManager;

    /**
     * Each endpoint declares JSON with an explicit utf-8 charset, so non-ASCII text in project
     * fields is sent with its encoding stated in the Content-Type header.
     */
    @GetMapping(value = "/getDetail", produces = MediaType.APPLICATION_JSON_VALUE + "; charset=utf-8")
    @Operation(summary = "根据ID获取项目", description = "根据ID获取项目")
    @OpenApi(description = "根据ID获取项目")
    public CommonResult<WmsProject> getProjectById(@Parameter(name = "id", description = "项目ID", required = true) @RequestParam("id") String id){
        // The id parameter is required, so Spring rejects a request without it before this runs.
        // An id that matches nothing still produces a success wrapper around whatever getDetail
        // returns.
        return CommonResult.success(wmsProjectManager.getDetail(id));
    }

    @GetMapping(value = "/getByCode", produces = MediaType.APPLICATION_JSON_VALUE + "; charset=utf-8")
    @Operation(summary = "根据编码获取项目", description = "根据编码获取项目")
    @OpenApi(description = "根据编码获取项目")
    public CommonResult<WmsProject> getProjectByCode(@Parameter(name = "code", description = "项目编码", required = true) @RequestParam("code") String code){
        // Same pattern as getProjectById, keyed by project code instead of id; a missing code
        // parameter is rejected by Spring before the manager is called.
        return CommonResult.success(wmsProjectManager.getByCode(code));
    }


    @PostMapping (value = "/listByCodes", produces = MediaType.APPLICATION_JSON_VALUE + "; charset=utf-8")
    @Operation(summary = "根据编码列表批量查询项目", description = "根据编码列表批量查询项目")
    @OpenApi(description = "根据编码列表批量查询项目")
    public CommonResult<List<WmsProject>> listByCodes(@Parameter(name = "codes", description = "项目编码列表", required = true) @RequestBody List<String> codes){
        // The codes arrive as a JSON array body and the list is passed unchanged, so empty lists
        // and duplicate codes are left for listByCodes to handle.
        return CommonResult.success(wmsProjectManager.listByCodes(codes));
    }


    @GetMapping(value = "/getMitsubishiInfo", produces = MediaType.APPLICATION_JSON_VALUE + "; charset=utf-8")
    @Operation(summary = "获取三菱信息", description = "获取三菱信息")
    @OpenApi(description = "获取三菱信息")
    public CommonResult<WmsMitsubishiInfoDto> getMitsubishiInfo(
            @Parameter(name = "projectCode", description = "项目编码", required = true) @RequestParam("projectCode") String projectCode,
            @Parameter(name = "whcenterId", description = "仓库ID") @RequestParam(value = "whcenterId", required = false) String whcenterId,
            @Parameter(name = "goodsCode", description = "货物编码") @RequestParam(value = "goodsCode", required = false) String goodsCode,
            @Parameter(name = "shopCode", description = "店铺编码") @RequestParam(value = "shopCode", required = false) String shopCode
    ) throws Exception {
        // Only projectCode is mandatory; the other three filters arrive as null when omitted. They
        // are passed positionally as projectCode, whcenterId, goodsCode, shopCode, and all are
        // strings, so reordering the manager's parameters would swap filters without any compile
        // error.
        return CommonResult.success(wmsProjectManager.getMitsubishiInfo(projectCode, whcenterId, goodsCode, shopCode));
    }

    @PostMapping(value = "/getYHPMitsubishiInfo", produces = MediaType.APPLICATION_JSON_VALUE + "; charset=utf-8")
    @Operation(summary = "获取YHP三菱信息", description = "获取YHP三菱信息")
    @OpenApi(description = "获取YHP三菱信息")
    public CommonResult<List<WmsMitsubishiInfoDto>> getYHPMitsubishiInfo(
            @Parameter(name = "goodsInfoVOS", description = "货物信息集合", required = true) @RequestBody Set<GoodsInfoVO> goodsInfoVOS
    ){
        // The body is bound into a Set, so entries that GoodsInfoVO's equals and hashCode judge
        // equal are merged before the manager sees them, and the order of the incoming JSON array
        // is not kept.
        return CommonResult.success(wmsProjectManager.getYHPMitsubishiInfo(goodsInfoVOS));
    }

    /**
     * The request parameter is spelled whCenterId here, unlike whcenterId on getMitsubishiInfo,
     * and callers must use this exact casing.
     */
    @GetMapping(value = "/queryByWhcenterId", produces = MediaType.APPLICATION_JSON_VALUE + "; charset=utf-8")
    @Operation(summary = "根据仓库ID获取项目列表", description = "根据仓库ID获取项目列表")
    @OpenApi(description = "根据仓库ID获取项目列表")
    public CommonResult<List<WmsProject>> queryByWhcenterId(
            @Parameter(name = "whCenterId", description = "仓库ID", required = true) @RequestParam("whCenterId") String whCenterId
    ){
        // The wrapper holds a single equality condition on the project's whcenterId column. Every
        // project bound to that warehouse is returned, and a warehouse with no projects gives an
        // empty list.
        LambdaQueryWrapper<WmsProject> wrapper = Wrappers.lambdaQuery(WmsProject.class).eq(WmsProject::getWhcenterId, whCenterId);
        return CommonResult.success(wmsProjectManager.list(wrapper));
    }

    @PostMapping(value = "/getProjectStockGranularity", produces = MediaType.APPLICATION_JSON_VALUE + "; charset=utf-8")
    @Operation(summary = "获取项目库存粒度", description = "获取项目库存粒度")
    @OpenApi(description = "获取项目库存粒度")
    public CommonResult<Map<String, String>> getProjectStockGranularity(
            @Parameter(name = "projectIds", description = "项目ID列表", required = true) @RequestBody List<String> projectIds
    ){
        // Project ids arrive as a JSON array body. The manager's map is returned unchanged inside
        // the success wrapper, and what each key and value hold is decided by
        // getProjectStockGranularity.
        return CommonResult.success(wmsProjectManager.getProjectStockGranularity(projectIds));
    }

}
