/*
 * Remote client for the store service's WmsWhcenter endpoints. It looks up records by id, by code
 * or by a batch of codes. It also lists child ids under a parentId, runs a generic basic-data
 * query, fetches a manager user id and an admin flag, and maps organization codes to centers or
 * partners. StoreApiWhCenterService and StoreApiProjectUserService call it and read each
 * CommonResult's state flag and value. Only queryBasicData returns its result object directly
 * instead of inside a CommonResult.
 */
package com.branovik.store.feignclient;

import com.branovik.base.model.CommonResult;
import com.branovik.store.config.StoreFeignConfig;
import com.branovik.store.dto.AuthOrgCodeResult;
import com.branovik.store.model.WmsWhcenter;
import com.branovik.store.vo.AuthOrgCodeQueryVO;
import com.branovik.store.vo.BasicDataQueryVO;
import com.branovik.store.vo.BasicDataResultVO;

import io.swagger.annotations.ApiOperation;
import io.swagger.annotations.ApiParam;

import java.util.List;

import org.springframework.cloud.openfeign.FeignClient;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestParam;

/**
 * The single-argument lookups send their id, code or parentId as required query parameters, while
 * the batch and query methods post JSON bodies.
 */
@FeignClient(name = "${wms.eip-wms-store.client-name:eip-wms-store}", url = "${wms.eip-wms-store.client-url:}", configuration = StoreFeignConfig.class)
public interface WmsWhcenterFeignClient {

    /**
     * 获取仓库详情
     *
     * @param centerId
     * @return
     */
    @GetMapping("/wmsWhcenter/v1/getDetail")
    @ApiOperation(value = "获取仓库详情", httpMethod = "GET", notes = "获取仓库详情")
    CommonResult<WmsWhcenter> getWhcenterById(@RequestParam("id") @ApiParam(name = "id", value = "仓库对象id", required = true) String centerId);

    /**
     * 获取仓库详情
     *
     * @param centerCode
     * @return
     */
    @GetMapping("/wmsWhcenter/v1/getByCode")
    @ApiOperation(value = "获取仓库详情", httpMethod = "GET", notes = "获取仓库详情")
    CommonResult<WmsWhcenter> getByCode(@RequestParam("code") @ApiParam(name = "code", value = "仓库对象编码", required = true) String centerCode);

    /**
     * 获取仓库数据的parentId所在的仓库id列表
     *
     * @param parentId 仓库实体parentId
     */
    @GetMapping("/wmsWhcenter/v1/getWhcenterIdsByParentId")
    @ApiOperation(value = "获取仓库详情", httpMethod = "GET", notes = "获取仓库详情")
    CommonResult<List<String>> getWhcenterIdsByParentId(@RequestParam("parentId") @ApiParam(name = "parentId", value = "上级仓库id", required = true) String parentId);

    /**
     * 通用基础数据查询
     *
     * @param queryVO
     * @return BasicDataResultVO
     */
    @PostMapping("/wmsWhcenter/v1/queryBasicData")
    @ApiOperation(value = "根据基础数据id查询基础数据详情", httpMethod = "POST", notes = "根据基础数据id查询基础数据详情")
    BasicDataResultVO queryBasicData(@ApiParam(name = "queryVO", value = "查询参数vo", required = true) @RequestBody BasicDataQueryVO queryVO);

    /**
     * 通过编码集合查询仓库数据
     *
     * @param codeList
     * @return CommonResult<List < WmsWhcenter>>
     */
    @PostMapping("/wmsWhcenter/v1/queryByCodes")
    @ApiOperation(value = "根据基础数据id查询基础数据详情", httpMethod = "POST", notes = "根据基础数据id查询基础数据详情")
    CommonResult<List<WmsWhcenter>> queryByCodes(@ApiParam(name = "codeList", value = "业务对象编码列表", required = true) @RequestBody List<String> codeList);

    /**
     * StoreApiWhCenterService asserts on the state flag of this reply, so a false state here makes
     * that caller throw instead of returning a value.
     */
    @GetMapping("/wmsWhcenter/v1/getManagerUserId")
    @ApiOperation(value = "获取仓库管理员用户id", httpMethod = "GET", notes = "获取仓库管理员用户id")
    CommonResult<String> getWhcenterManagerUserId(@RequestParam("centerId") @ApiParam(name = "centerId", value = "仓库id", required = true) String centerId);

    /**
     * The request carries no parameters, so whose admin status is checked is decided on the
     * service side from the incoming request itself.
     */
    @GetMapping("/wmsWhcenter/v1/isAdmin")
    @ApiOperation(value = "获取当前用户是否管理员", httpMethod = "GET", notes = "获取当前用户是否管理员")
    CommonResult<Boolean> isAdmin();
    /**
     * 通过组织编码查询对应仓库（或合作伙伴信息）
     *
     * @param authOrgCodeQueryVO
     * @return AuthOrgCodeResult
     */
    @PostMapping("/wmsWhcenter/v1/queryByOrgCodes")
    @ApiOperation(value = "根据组织编码获取对应仓库（或合作伙伴信息）", httpMethod = "POST", notes = "根据组织编码获取对应仓库（或合作伙伴信息）")
    CommonResult<AuthOrgCodeResult> queryByOrgCodes(@ApiParam(name = "authOrgCodeQueryVO", value = "组织编码参数", required = true) @RequestBody AuthOrgCodeQueryVO authOrgCodeQueryVO);
}
