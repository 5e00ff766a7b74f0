/*
 * Exposes the store module's goods, bill-of-materials and special-goods lookups over HTTP to
 * outside callers, under a path built from the openApi.prefix property. Three injected managers
 * back the endpoints: WmsGoodsBomManager serves the BOM lookup, WmsSpecialGoodsManager the
 * special-goods lookup, and WmsGoodsManager everything else. Handlers only forward parameters and
 * bodies and keep no state. Responses come in two shapes: most are wrapped in
 * CommonResult.success, but listByIds, getByOwnerCodeAndGoodsBarcode, query and
 * checkKitFlagByGoodsCode return the manager's value bare. Callers must therefore read each
 * endpoint by its own return type.
 */
package com.branovik.store.controller.openController;

import com.branovik.base.annotation.ApiGroup;
import com.branovik.base.annotation.OpenApi;
import com.branovik.base.model.CommonResult;
import com.branovik.base.query.PageList;
import com.branovik.base.query.QueryFilter;
import com.branovik.store.manager.WmsGoodsBomManager;
import com.branovik.store.manager.WmsGoodsManager;
import com.branovik.store.manager.WmsSpecialGoodsManager;
import com.branovik.store.model.WmsGoods;
import com.branovik.store.model.WmsGoodsBom;
import com.branovik.store.model.WmsSpecialGoods;
import com.branovik.store.vo.GoodsKitCheckVO;

import io.swagger.v3.oas.annotations.Operation;
import io.swagger.v3.oas.annotations.Parameter;
import io.swagger.v3.oas.annotations.tags.Tag;

import javax.annotation.Resource;

import java.util.Collection;
import java.util.List;
import java.util.Set;

import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.RestController;

/**
 * 对外提供接口控制器 - 货物资源
 */
@RestController
@RequestMapping("/${openApi.prefix}/store/goods/v1/")
@Tag(name = "基础数据模块对外提供接口-货物")
@ApiGroup(group = "group_store")
@OpenApi(moduleName = "基础数据模块",function = "货物对外操作接口")
public class GoodsOpenController {
    /**
     * Backs every goods endpoint except the BOM and special-goods lookups.
     */
    @Resource
    private WmsGoodsManager wmsGoodsManager;
    /**
     * Used only by queryByParentGoodsIds.
     */
    @Resource
    private WmsGoodsBomManager wmsGoodsBomManager;
    /**
     * Used only by getWmsSpecialGoodsByGoodsIds.
     */
    @Resource
    private WmsSpecialGoodsManager wmsSpecialGoodsManager;

    @PostMapping(value = "/listByIds", produces = "application/json; charset=utf-8")
    @Operation(summary="根据ID列表查询货物", description = "根据ID列表查询货物")
    @OpenApi(description="根据ID列表查询货物")
    public List<WmsGoods> listByIds(
            @Parameter(name = "ids", description = "货物ID列表", required = true) @RequestBody List<String> ids) {
        // Returns the list with no CommonResult envelope, so the response body is a bare JSON
        // array. listByCodes, by contrast, returns the wrapped form.
        return wmsGoodsManager.listByIds(ids);
    }

    @PostMapping(value = "/listByCodes", produces = "application/json; charset=utf-8")
    @Operation(summary="根据编码列表查询货物", description = "根据编码列表查询货物")
    @OpenApi(description="根据编码列表查询货物")
    public CommonResult<List<WmsGoods>> listByCodes(
            @Parameter(name = "ownerId", description = "货主ID") @RequestParam(value = "ownerId", required = false) String ownerId,
            @Parameter(name = "goodsCodes", description = "货物编码集合", required = true) @RequestBody Set<String> goodsCodes) {
        // ownerId is optional and reaches the manager as null when omitted. goodsCodes is bound to
        // a Set, so duplicate codes in the JSON array are dropped before the manager sees them;
        // for example, ["A","A","B"] arrives as two codes.
        return CommonResult.success(wmsGoodsManager.listByCodes(ownerId, goodsCodes));
    }

    @GetMapping(value = "/getByCode", produces = "application/json; charset=utf-8")
    @Operation(summary="根据货主和编码获取货物", description = "根据货主和编码获取货物")
    @OpenApi(description="根据货主和编码获取货物")
    public CommonResult<WmsGoods> getByOwnerIdAndGoodsCode(
            @Parameter(name = "ownerId", description = "货主ID", required = true) @RequestParam("ownerId") String ownerId,
            @Parameter(name = "goodsCode", description = "货物编码", required = true) @RequestParam("goodsCode") String goodsCode) {
        // Both ownerId and goodsCode are required here, unlike listByCodes, where the owner may be
        // left out. The manager's single result is wrapped as a success.
        return CommonResult.success(wmsGoodsManager.getByCode(ownerId, goodsCode));
    }

    @GetMapping(value = "/getByOwnerCodeAndGoodsBarcode", produces = "application/json; charset=utf-8")
    @Operation(summary="根据货主编码和条码获取货物", description = "根据货主编码和条码获取货物")
    @OpenApi(description="根据货主编码和条码获取货物")
    public List<WmsGoods> getByOwnerCodeAndGoodsBarcode(
            @Parameter(name = "ownerCode", description = "货主编码", required = true) @RequestParam("ownerCode") String ownerCode,
            @Parameter(name = "barcode", description = "条码", required = true) @RequestParam("barcode") String barcode) {
        // Looks goods up by owner code rather than owner id and returns a list, so one barcode can
        // yield several goods. No envelope is added.
        return wmsGoodsManager.getByOwnerCodeAndGoodsBarcode(ownerCode, barcode);
    }

    @GetMapping(value = "/getContainerGoods", produces = "application/json; charset=utf-8")
    @Operation(summary="获取容器货物", description = "获取容器货物")
    @OpenApi(description="获取容器货物")
    public CommonResult<WmsGoods> getContainerGoods(
            @Parameter(name = "centerId", description = "仓库中心ID", required = true) @RequestParam("centerId") String centerId,
            @Parameter(name = "goodsCode", description = "货物编码", required = true) @RequestParam("goodsCode") String goodsCode) {
        // Keyed by centerId rather than by an owner. The manager's single result is wrapped as a
        // success.
        return CommonResult.success(wmsGoodsManager.getContainerGoods(centerId, goodsCode));
    }

    @PostMapping(value = "/query", produces = "application/json; charset=utf-8")
    @Operation(summary="分页查询货物", description = "分页查询货物")
    @OpenApi(description="分页查询货物")
    public PageList<WmsGoods> query(
            @Parameter(name = "queryFilter", description = "查询参数", required = true) @RequestBody QueryFilter<WmsGoods> queryFilter) {
        // The whole QueryFilter, typed to WmsGoods, comes from the request body and goes straight
        // to the manager. The resulting PageList is returned bare.
        return wmsGoodsManager.query(queryFilter);
    }

    @PostMapping(value = "/checkKitFlogByGoodsCode", produces = "application/json; charset=utf-8")
    @Operation(summary="校验套件标记", description = "校验套件标记")
    @OpenApi(description="校验套件标记")
    public List<GoodsKitCheckVO> checkKitFlagByGoodsCode(
            @Parameter(name = "checkVos", description = "校验参数列表", required = true) @RequestBody List<GoodsKitCheckVO> checkVos) {
        // The same GoodsKitCheckVO type serves as both input and output, so the manager reports
        // its results in that form. The request path spells checkKitFlog while the method name
        // says Flag, and callers must use the path as mapped.
        return wmsGoodsManager.checkKitFlagByGoodsCode(checkVos);
    }

    @PostMapping(value = "/bom/queryByParentGoodsIds", produces = "application/json; charset=utf-8")
    @Operation(summary="根据父货物ID查询BOM", description = "根据父货物ID查询BOM")
    @OpenApi(description="根据父货物ID查询BOM")
    public CommonResult<List<WmsGoodsBom>> queryByParentGoodsIds(
            @Parameter(name = "parentGoodsIds", description = "父货物ID集合", required = true) @RequestBody Collection<String> parentGoodsIds) {
        // The body is bound to a Collection of parent ids. The matching BOM rows are returned in a
        // success envelope.
        return CommonResult.success(wmsGoodsBomManager.queryByParentGoodsIds(parentGoodsIds));
    }

    @PostMapping(value = "/specialGoods/getByGoodsIds", produces = "application/json; charset=utf-8")
    @Operation(summary="根据货物ID获取特殊货物", description = "根据货物ID获取特殊货物")
    @OpenApi(description="根据货物ID获取特殊货物")
    public CommonResult<List<WmsSpecialGoods>> getWmsSpecialGoodsByGoodsIds(
            @Parameter(name = "goodsIds", description = "货物ID列表", required = true) @RequestBody List<String> goodsIds,
            @Parameter(name = "type", description = "类型", required = true) @RequestParam("type") String type) {
        // The required type query parameter is sent together with the body list of goods ids. Both
        // go to listByGoodsIds, and its result is wrapped as a success.
        return CommonResult.success(wmsSpecialGoodsManager.listByGoodsIds(goodsIds, type));
    }
}
