/*
 * Serves warehouse-center subinventory reads to outside callers under the configured open-API
 * prefix, delegating to the injected WmsWhcenterSubinvManager. getEnableList builds its filter
 * here and lists through the manager. getDefault leaves the whole lookup to the manager and relays
 * the CommonResult it returns.
 */
package com.branovik.store.controller.openController;

import cn.hutool.core.util.StrUtil;

import com.baomidou.mybatisplus.core.conditions.query.LambdaQueryWrapper;
import com.branovik.base.annotation.ApiGroup;
import com.branovik.base.annotation.OpenApi;
import com.branovik.base.model.CommonResult;
import com.branovik.store.manager.WmsWhcenterSubinvManager;
import com.branovik.store.model.WmsWhcenterSubinv;

import io.swagger.v3.oas.annotations.Operation;
import io.swagger.v3.oas.annotations.Parameter;
import io.swagger.v3.oas.annotations.tags.Tag;

import javax.annotation.Resource;

import java.util.List;

import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.RestController;

/**
 * <pre>
 * 描述：对外提供接口 仓库中心子库存操作接口定义
 * </pre>
 */
@RestController
@RequestMapping("/${openApi.prefix}/store/whcenterSubinv/v1/")
@Tag(name = "基础数据模块对外提供接口-仓库中心子库存")
@ApiGroup(group = "group_store")
@OpenApi(moduleName = "基础数据模块", function = "仓库中心子库存对外操作接口")
public class WhcenterSubinvOpenController {
    @Resource
    private WmsWhcenterSubinvManager wmsWhcenterSubinvManager;

    @GetMapping(value = "/getEnableList", produces = "application/json; charset=utf-8")
    @Operation(summary = "获取当前仓库有效子库存", description = "获取当前仓库有效子库存")
    @OpenApi(description = "获取当前仓库有效子库存")
    public CommonResult<List<WmsWhcenterSubinv>> getEnableList(
            @Parameter(name = "whcenterId", description = "仓库ID")
            @RequestParam(value = "whcenterId", required = false)
            String whcenterId) {
        // Status must equal 1. The warehouse condition is added only when whcenterId is not blank,
        // so null, "" or "  " drop it and the query returns enabled subinventories of every
        // warehouse. A value such as "W01" restricts the results to that warehouse id.
        LambdaQueryWrapper<WmsWhcenterSubinv> wrap = new LambdaQueryWrapper<WmsWhcenterSubinv>()
                .eq(WmsWhcenterSubinv::getStatus, 1)
                .eq(StrUtil.isNotBlank(whcenterId), WmsWhcenterSubinv::getWhcenterId, whcenterId);

        // The filtered list is wrapped as a success; no matches give an empty list rather than an
        // error.
        return CommonResult.success(wmsWhcenterSubinvManager.list(wrap));

    }

    @GetMapping(value = "/getDefault", produces = "application/json; charset=utf-8")
    @Operation(summary = "获取默认子库存", description = "获取默认子库存")
    @OpenApi(description = "获取默认子库存")
    public CommonResult<WmsWhcenterSubinv> getDefault(
            @Parameter(name = "whcenterId", description = "仓库ID")
            @RequestParam(value = "whcenterId", required = false)
            String whcenterId) {
        // whcenterId is optional and reaches the manager unchanged, possibly null or blank. The
        // manager's CommonResult is returned as is, with no extra wrapping.
        return wmsWhcenterSubinvManager.getDefault(whcenterId);
    }

}
