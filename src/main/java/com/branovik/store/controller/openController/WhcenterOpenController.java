/*
 * Serves warehouse-center reads to outside callers under the configured open-API path prefix, with
 * each endpoint handing its work to the injected WmsWhcenterManager. Lookups by id, code and
 * parent id call named manager methods. The batch-by-code and enabled-list endpoints build
 * MyBatis-Plus lambda query wrappers here and pass them to the manager's list method. The
 * controller holds no state besides the manager, and its endpoints do not share one response
 * shape: most wrap data in CommonResult.success, isAdmin relays a CommonResult made by the
 * manager, and queryBasicData and getAllEnableList return bare bodies.
 */
package com.branovik.store.controller.openController;

import com.baomidou.mybatisplus.core.conditions.query.LambdaQueryWrapper;
import com.baomidou.mybatisplus.core.toolkit.Wrappers;
import com.branovik.base.annotation.ApiGroup;
import com.branovik.base.annotation.OpenApi;
import com.branovik.base.model.CommonResult;
import com.branovik.store.manager.WmsWhcenterManager;
import com.branovik.store.model.WmsWhcenter;
import com.branovik.store.vo.BasicDataQueryVO;
import com.branovik.store.vo.BasicDataResultVO;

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
 * <pre>
 * 描述：对外提供接口 仓库中心操作接口定义
 * </pre>
 */
@RestController
@RequestMapping("/${openApi.prefix}/store/whcenter/v1/")
@Tag(name = "基础数据模块对外提供接口-仓库中心")
@ApiGroup(group = "group_store")
@OpenApi(moduleName = "基础数据模块", function = "仓库中心对外操作接口")
public class WhcenterOpenController {

    /**
     * Injected by the container, this is the only collaborator every endpoint here relies on.
     */
    @Resource
    private WmsWhcenterManager wmsWhcenterManager;

    @GetMapping(value = "/getDetail", produces = "application/json; charset=utf-8")
    @Operation(summary = "根据ID获取仓库", description = "根据ID获取仓库")
    @OpenApi(description = "根据ID获取仓库")
    public CommonResult<WmsWhcenter> getWhcenterById(@Parameter(name = "id", description = "仓库ID", required = true) @RequestParam("id") String id) {
        // Whatever getDetail returns is wrapped as a success with no check in this method, so a
        // missing id reaches the caller in whatever form the manager produces, inside a success
        // envelope.
        return CommonResult.success(wmsWhcenterManager.getDetail(id));
    }

    @GetMapping(value = "/getByCode", produces = "application/json; charset=utf-8")
    @Operation(summary = "根据编码获取仓库", description = "根据编码获取仓库")
    @OpenApi(description = "根据编码获取仓库")
    public CommonResult<WmsWhcenter> getByCode(@Parameter(name = "code", description = "仓库编码", required = true) @RequestParam("code") String code) {
        // The code goes to the manager unchanged, and its single warehouse result is wrapped as a
        // success without any not-found handling here.
        return CommonResult.success(wmsWhcenterManager.getByCode(code));
    }

    @GetMapping(value = "/getWhcenterIdsByParentId", produces = "application/json; charset=utf-8")
    @Operation(summary = "根据父仓库ID获取子仓库ID列表", description = "根据父仓库ID获取子仓库ID列表")
    @OpenApi(description = "根据父仓库ID获取子仓库ID列表")
    public CommonResult<List<String>> getWhcenterIdsByParentId(@Parameter(name = "parentId", description = "父仓库ID", required = true) @RequestParam("parentId") String parentId) {
        // The parent id is passed through as given, and the manager's list of child warehouse ids
        // is wrapped as a success.
        return CommonResult.success(wmsWhcenterManager.getWhcenterIdsByParentId(parentId));
    }


    @PostMapping(value = "/queryBasicData", produces = "application/json; charset=utf-8")
    @Operation(summary = "查询基础数据", description = "查询基础数据")
    @OpenApi(description = "查询基础数据")
    public BasicDataResultVO queryBasicData(@RequestBody BasicDataQueryVO queryVO) {
        // This response is the manager's BasicDataResultVO as is, with no CommonResult wrapper,
        // so callers read a different shape here.
        return wmsWhcenterManager.queryBasicData(queryVO);
    }

    @PostMapping(value = "/queryByCodes", produces = "application/json; charset=utf-8")
    @Operation(summary = "根据编码列表批量查询仓库", description = "根据编码列表批量查询仓库")
    @OpenApi(description = "根据编码列表批量查询仓库")
    public CommonResult<List<WmsWhcenter>> queryByCodes(@Parameter(name = "codeList", description = "仓库编码列表", required = true) @RequestBody List<String> codeList) {
        // Builds an IN condition on the warehouse code column from the request-body list. A code
        // that matches no row adds nothing to the result, and a code repeated in the list still
        // matches each row only once.
        List<WmsWhcenter> list = wmsWhcenterManager.list(Wrappers.lambdaQuery(WmsWhcenter.class).in(WmsWhcenter::getWhCode, codeList));
        return CommonResult.success(list);
    }

    @GetMapping(value = "/isAdmin", produces = "application/json; charset=utf-8")
    @Operation(summary = "是否管理员", description = "是否管理员")
    @OpenApi(description = "是否管理员")
    public CommonResult<Boolean> isAdmin() {
        // The manager already yields a CommonResult, so it is returned directly rather than
        // wrapped again in success.
        return wmsWhcenterManager.isAdmin();
    }

    @GetMapping(value = "/getAllEnableList", produces = "application/json; charset=utf-8")
    @Operation(summary = "获取所有启用仓库", description = "获取所有启用仓库")
    @OpenApi(description = "获取所有启用仓库")
    public List<WmsWhcenter> getAllEnableList() {
        // Selects rows whose status equals the string "1", newest creation time first, and returns
        // the plain list with no CommonResult envelope.
        return wmsWhcenterManager.list(new LambdaQueryWrapper<WmsWhcenter>()
                .eq(WmsWhcenter::getStatus, "1")
                .orderByDesc(WmsWhcenter::getCreateTime));
    }
}
