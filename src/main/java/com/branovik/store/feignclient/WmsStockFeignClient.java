/*
 * Declares a Spring Cloud OpenFeign client that turns each Java call into an HTTP request against
 * the remote stock service's /wmsStock/v1 endpoints, so callers inject this interface and never
 * write request code themselves. Feign builds the implementation at startup: arguments marked
 * @RequestBody are serialized as the JSON body, and @RequestParam arguments become query
 * parameters, with optional ones left out when null. The operations cover creating stock rows,
 * locking and unlocking stock for outbound, move and stocktake work, freezing and thawing
 * quantities, releasing outbound locks, and looking stock up by id, location, container or box.
 * Most calls return a CommonResult wrapper, but some return bare values. The client keeps no state
 * between calls, so any lock-then-release order has to be kept by the calling code.
 */
package com.branovik.store.feignclient;

import com.branovik.base.model.CommonResult;
import com.branovik.base.model.OrderGoodsInfo;
import com.branovik.store.config.StoreFeignConfig;
import com.branovik.store.dto.WmsStockDto;
import com.branovik.store.model.WmsStock;
import com.branovik.store.vo.LockStockHistoryVO;
import com.branovik.store.vo.ReleaseOutLockDto;
import com.branovik.store.vo.StockAdjustData;
import com.branovik.store.vo.StockCacheVO;
import com.branovik.store.vo.StockPropQueryVO;
import com.branovik.store.vo.StocktakeVO;
import com.branovik.store.vo.WmsStockVO;
import com.branovik.wcs.model.WmsWcsTask;

import io.swagger.annotations.ApiOperation;
import io.swagger.annotations.ApiParam;

import java.util.List;
import java.util.Set;

import org.springframework.cloud.openfeign.FeignClient;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.PutMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestParam;

/**
 * The client name comes from the property wms.eip-wms-store.client-name and defaults to
 * eip-wms-store. The URL property defaults to empty, and while it stays empty Feign resolves the
 * target by that name through the service registry and load balancer. Setting the URL sends every
 * call straight to that address instead and skips the name lookup. StoreFeignConfig is given as
 * this client's own configuration, so whatever it defines shapes how these requests are encoded,
 * decoded and handled on error. Renaming the service or moving its endpoints therefore means
 * changing these properties or the paths below, not the callers.
 */
@FeignClient(name = "${wms.eip-wms-store.client-name:eip-wms-store}", url = "${wms.eip-wms-store.client-url:}", configuration = StoreFeignConfig.class)
public interface WmsStockFeignClient {

    /**
     * 插入库存明细
     *
     * @param wmsStock 库存明细对象
     * @return 正常返回SUCCESS
     */
    @PostMapping("/wmsStock/v1/createWmsStock")
    @ApiOperation(value = "插入库存明细", httpMethod = "POST", notes = "插入库存明细")
    CommonResult<String> createWmsStock(
            @ApiParam(name = "WmsStock", value = "库存明细对象", required = true) @RequestBody WmsStock wmsStock);

    /**
     * 校验容器出库库存数量
     * @param wmsStock 出库库存明细对象
     * @return 正常返回SUCCESS
     */
    @PostMapping("/wmsStock/v1/verifyContainerWmsStock")
    @ApiOperation(value = "校验容器出库库存数量", httpMethod = "POST", notes = "校验容器出库库存数量")
    CommonResult<List<WmsStock>> verifyContainerWmsStock(
            @ApiParam(name = "WmsStock", value = "出库库存明细对象", required = true) @RequestBody WmsStock wmsStock);

    /**
     * 插入库存明细
     *
     * @param wmsStock 库存明细对象
     * @return 正常返回SUCCESS
     */
    @PostMapping("/wmsStock/v1/createContainerWmsStock")
    @ApiOperation(value = "插入库存明细", httpMethod = "POST", notes = "插入库存明细")
    public CommonResult<String> createContainerWmsStock(
            @ApiParam(name = "WmsStock", value = "库存明细对象", required = true) @RequestBody WmsStock wmsStock);

    /**
     * 容器出库
     *
     * @param wmsStocks 出库库存明细对象
     * @return 正常返回SUCCESS
     */
    @PostMapping("/wmsStock/v1/outContainerWmsStock")
    @ApiOperation(value = "容器出库", httpMethod = "POST", notes = "容器出库")
    CommonResult<String> outContainerWmsStock(
            @ApiParam(name = "wmsStocks", value = "出库库存明细对象", required = true) @RequestBody List<WmsStock> wmsStocks);

    /**
     * 查询出库库存
     */
    @PostMapping("/wmsStock/v1/queryOutStock")
    @ApiOperation(value = "查询出库库存", httpMethod = "POST", notes = "查询出库库存")
    CommonResult<List<WmsStock>> queryOutStock(List<WmsStockDto> wmsStockDtos);

    /**
     * 批量更新库存
     *
     * @param wmsStocks 库存明细对象
     * @return 正常返回SUCCESS
     */
    @PostMapping("/wmsStock/v1/updateBatchAndReleaseLocation")
    @ApiOperation(value = "批量更新库存", httpMethod = "POST", notes = "批量更新库存")
    CommonResult<String> updateBatchAndReleaseLocation(
            @RequestBody @ApiParam(name = "WmsStock", value = "库存明细对象", required = true) List<WmsStock> wmsStocks);


    /**
     * 根据容器锁定库存信息
     *
     * @param wmsStockDto
     * @return
     */
    @PostMapping("/wmsStock/v1/lockOutStock")
    @ApiOperation(value = "根据容器锁定库存", httpMethod = "POST", notes = "根据容器锁定库存")
    CommonResult<List<WmsStockVO>> lockOutStock(
            @RequestBody @ApiParam(name = "wmsStockDto", value = "库存参数对象", required = true) WmsStockDto wmsStockDto);

    /**
     * 根据容器编号查询容器中的货物信息
     *
     * @param containerCode
     * @return
     */
    @GetMapping("/wmsStock/v1/queryUseStockByLpnNo")
    @ApiOperation(value = "根据容器编号查询使用中的库存", httpMethod = "GET", notes = "根据容器编号查询使用中的库存")
    CommonResult<List<WmsStock>> queryUseStockByLpnNo(
            @ApiParam(name = "containerCode", value = "容器编号", required = true) @RequestParam(name = "containerCode") String containerCode);

    /**
     * 根据项目id和批次查询库存里面的库位
     *
     * @param projectId 项目id
     * @param batchNo   批次
     * @return 返回
     */
    @GetMapping("/wmsStock/v1/getLocationCodesByProjectIdAndBatchNo")
    @ApiOperation(value = "根据项目id和批次，查询库存里面的库位", httpMethod = "GET", notes = "根据项目id和批次，查询库存里面的库位")
    List<String> getLocationCodesByProjectIdAndBatchNo(@RequestParam("projectId") String projectId, @RequestParam(value = "batchNo", required = false) String batchNo);

    /**
     * 根据货物id，查询库存里面的库位
     *
     * @param goodsId 货物id
     * @return 返回
     */
    @GetMapping("/wmsStock/v1/getLocationCodesByGoodsId")
    @ApiOperation(value = "根据货物id，查询库存里面的库位", httpMethod = "GET", notes = "根据货物id，查询库存里面的库位")
    List<String> getLocationCodesByGoodsId(@RequestParam("goodsId") String goodsId);

    /**
     * 容器出库上锁
     *
     * @param stockIds  库存id
     * @param bizNo     关联业务单号
     */
    @PostMapping("/wmsStock/v1/lockContainerOutWmsStock")
    @ApiOperation(value = "容器出库上锁", httpMethod = "POST", notes = "容器出库上锁")
    CommonResult<String> lockContainerOutWmsStock(
            @ApiParam(name = "stockIds", value = "库存id", required = true) @RequestBody List<String> stockIds,
            @ApiParam(name = "bizNo", value = "关联业务单号", required = false) @RequestParam(name = "bizNo", required = false) String bizNo);

    /**
     * 容器出库解锁
     *
     * @param stockIds 库存id
     * @param bizNo    关联业务单号
     */
    @PostMapping("/wmsStock/v1/unLockContainerOutWmsStock")
    @ApiOperation(value = "容器出库解锁", httpMethod = "POST", notes = "容器出库解锁")
    CommonResult<String> unLockContainerOutWmsStock(
            @ApiParam(name = "stockIds", value = "库存id", required = true) @RequestBody List<String> stockIds,
            @ApiParam(name = "bizNo", value = "关联业务单号", required = false) @RequestParam(name = "bizNo", required = false) String bizNo);

    /**
     * 移库库存满足条件校验
     *
     * @param whCenterId   仓库id
     * @param projectId    项目id
     * @param locationCode 库位编码
     * @param moveStockIds 移库库存id（部分移库时，多个逗号分隔）
     */
    @GetMapping("/wmsStock/v1/checkMoveStockByLocation")
    @ApiOperation(value = "移库库存满足条件校验", httpMethod = "GET", notes = "移库库存满足条件校验")
    CommonResult<String> checkMoveStockByLocation(
            @ApiParam(name = "whCenterId", value = "仓库id", required = true) @RequestParam(name = "whCenterId", required = true) String whCenterId,
            @ApiParam(name = "projectId", value = "项目id", required = false) @RequestParam(name = "projectId", required = false) String projectId,
            @ApiParam(name = "locationCode", value = "库位编码", required = true) @RequestParam(name = "locationCode", required = true) String locationCode,
            @ApiParam(name = "moveStockIds", value = "移库库存id（部分移库时，多个逗号分隔）", required = false) @RequestParam(name = "moveStockIds", required = false) String moveStockIds);


    /**
     * 获得库存详情
     *
     * @param id 编号
     * @return 库存信息
     */
    @GetMapping("/wmsStock/v1/getDetail")
    CommonResult<WmsStock> getDetail(@RequestParam("id") String id);

    /**
     * 库存调整
     *
     * @param stockAdjustData
     */
    @PostMapping("/wmsStock/v1/adjust")
    Long adjust(@RequestBody StockAdjustData stockAdjustData);

    /**
     * 库存冻结
     *
     * @param id
     * @param frozenQty
     * @return
     */
    @GetMapping("/wmsStock/v1/freeze")
    Long freeze(@RequestParam("id") String id, @RequestParam("frozenQty") Long frozenQty);

    /**
     * 库存解冻
     *
     * @param id
     * @param thawQty
     * @return
     */
    @GetMapping("/wmsStock/v1/thaw")
    Long thaw(@RequestParam("id") String id, @RequestParam("thawQty") Long thawQty);

    /**
     * 移库库存锁定
     *
     * @param type         类型：lock-锁定，unlock-解锁
     * @param whCenterId   仓库id
     * @param projectId    项目id
     * @param locationCode 库位
     * @param historyType  操作类型
     * @param businessType 业务类型
     * @param bizNo        关联业务单号
     */
    @GetMapping("/wmsStock/v1/moveLockStockByLocation")
    @ApiOperation(value = "移库库存锁定--库位编码", httpMethod = "GET", notes = "移库库存锁定")
    CommonResult<String> moveLockStockByLocation(
            @ApiParam(name = "type", value = "类型：lock-锁定，unlock-解锁", required = true) @RequestParam(name = "type", required = true) String type,
            @ApiParam(name = "whCenterId", value = "仓库id", required = true) @RequestParam(name = "whCenterId", required = true) String whCenterId,
            @ApiParam(name = "projectId", value = "项目id", required = false) @RequestParam(name = "projectId", required = false) String projectId,
            @ApiParam(name = "locationCode", value = "库位编码", required = true) @RequestParam(name = "locationCode", required = true) String locationCode,
            @ApiParam(name = "historyType", value = "操作类型", required = true) @RequestParam(name = "historyType", required = true) String historyType,
            @ApiParam(name = "businessType", value = "业务类型", required = true) @RequestParam(name = "businessType", required = true) String businessType,
            @ApiParam(name = "bizNo", value = "关联业务单号", required = false) @RequestParam(name = "bizNo", required = false) String bizNo);

    /**
     * 移库库存锁定
     *
     * @param type         类型：lock-锁定，unlock-解锁
     * @param whCenterId   仓库id
     * @param projectId    项目id
     * @param lpnNo        容器编码
     * @param historyType  操作类型
     * @param businessType 业务类型
     * @param bizNo        关联业务单号
     */
    @GetMapping("/wmsStock/v1/moveLockStockByLpnNo")
    @ApiOperation(value = "移库库存锁定--容器编码", httpMethod = "GET", notes = "移库库存锁定")
    CommonResult<String> moveLockStockByLpnNo(
            @ApiParam(name = "type", value = "类型：lock-锁定，unlock-解锁", required = true) @RequestParam(name = "type", required = true) String type,
            @ApiParam(name = "whCenterId", value = "仓库id", required = true) @RequestParam(name = "whCenterId", required = true) String whCenterId,
            @ApiParam(name = "projectId", value = "项目id", required = false) @RequestParam(name = "projectId", required = false) String projectId,
            @ApiParam(name = "lpnNo", value = "容器编码", required = true) @RequestParam(name = "lpnNo", required = true) String lpnNo,
            @ApiParam(name = "historyType", value = "操作类型", required = true) @RequestParam(name = "historyType", required = true) String historyType,
            @ApiParam(name = "businessType", value = "业务类型", required = true) @RequestParam(name = "businessType", required = true) String businessType,
            @ApiParam(name = "bizNo", value = "关联业务单号", required = false) @RequestParam(name = "bizNo", required = false) String bizNo);

    /**
     * 根据库存id列表批量查询库存信息
     *
     * @param stockIds
     * @return 库存信息列表
     */
    @PostMapping("/wmsStock/v1/queryStockByIds")
    @ApiOperation(value = "根据库存id列表批量查询库存信息", httpMethod = "POST", notes = "根据库存id列表批量查询库存信息")
    CommonResult<List<WmsStock>> queryStockByIds(@ApiParam(name = "stockIds", value = "库存id", required = true) @RequestBody List<String> stockIds);

    /**
     * 批量插入库存明细
     *
     * @param wmsStocks 库存明细对象
     * @return 正常返回SUCCESS
     */
    @PostMapping("/wmsStock/v1/createWmsStockBatch")
    @ApiOperation(value = "批量插入库存明细", httpMethod = "POST", notes = "批量插入库存明细")
    CommonResult<String> createWmsStockBatch(
            @ApiParam(name = "WmsStocks", value = "库存明细对象", required = true) @RequestBody List<WmsStock> wmsStocks);

    /**
     * 释放出库锁定数量
     *
     * @param stockId
     * @param outLockQty
     * @return
     */
    @PutMapping("/wmsStock/v1/releaseOutLock")
    @ApiOperation(value = "释放出库锁定数量", httpMethod = "PUT", notes = "释放出库锁")
    CommonResult<String> releaseOutLock(@RequestParam("stockId") String stockId, @RequestParam("outLockQty") long outLockQty);

    /**
     * 根据单号获取出库货物信息
     *
     * @param containerNo
     * @return
     */
    @GetMapping("/wmsStock/v1/getCloutInInfoByWmsTaskNo")
    List<OrderGoodsInfo> getCloutInInfoByWmsTaskNo(@RequestParam("containerNo") String containerNo);

    /**
     * 批量释放出库锁库存
     *
     * @param releaseOutLockDtos
     * @return
     */
    @PostMapping("/wmsStock/v1/releaseOutLocks")
    CommonResult<String> releaseOutLocks(@RequestBody List<ReleaseOutLockDto> releaseOutLockDtos);

    /**
     * 根据库位编号查询使用中的库存
     *
     * @param locationCode
     * @return
     */
    @GetMapping("/wmsStock/v1/queryUseStockByLocationCode")
    @ApiOperation(value = "根据库位编号查询使用中的库存", httpMethod = "GET", notes = "根据库位编号查询使用中的库存")
    CommonResult<List<WmsStock>> queryUseStockByLocationCode(
            @ApiParam(name = "locationCode", value = "库位编号", required = true) @RequestParam(name = "locationCode") String locationCode);

    /**
     * 移库库存锁定
     *
     * @param type         类型：lock-锁定，unlock-解锁
     * @param stockIds     库存id列表
     * @param historyType  操作类型
     * @param businessType 业务类型
     * @param bizNo        关联业务单号
     */
    @PostMapping("/wmsStock/v1/moveLockStockByIds")
    CommonResult<String> moveLockStockByIds(
            @ApiParam(name = "type", value = "类型：lock-锁定，unlock-解锁", required = true) @RequestParam(name = "type", required = true) String type,
            @RequestBody List<String> stockIds,
            @ApiParam(name = "historyType", value = "操作类型", required = true) @RequestParam(name = "historyType", required = true) String historyType,
            @ApiParam(name = "businessType", value = "业务类型", required = true) @RequestParam(name = "businessType", required = true) String businessType,
            @ApiParam(name = "bizNo", value = "关联业务单号", required = false) @RequestParam(name = "bizNo", required = false) String bizNo);

    /**
     * 条码校验完成，改变库存信息
     *
     * @param stockIds 库存id
     */
    @PostMapping("/wmsStock/v1/changeStockAndReleaseLocation")
    CommonResult<String> changeStockAndReleaseLocation(@RequestBody Set<String> stockIds);

    /**
     * Sends the whole WmsWcsTask as the JSON body, so every field the stock service reads must be
     * filled in before the call; there are no separate query parameters to carry location or stock
     * keys. The String inside CommonResult carries the remote outcome. A caller that ignores the
     * wrapper cannot tell a rejected update from an applied one unless the configured error
     * handling turns failures into exceptions. Like the other POST methods here, it is not
     * idempotent from the client's point of view: repeating the call after a timeout may apply the
     * location change twice if the first attempt in fact reached the server.
     */
    @PostMapping("/wmsStock/v1/updateStockLocation")
    CommonResult<String> updateStockLocation(@RequestBody WmsWcsTask wmsWcsTask);

    /**
     * 批量更新出库库存的库存数量
     */
    @PostMapping("/wmsStock/v1/updateOutMoveStockQtyBatch")
    @ApiOperation(value = "批量更新出库库存的库存数量", httpMethod = "POST", notes = "批量更新出库库存的库存数量")
    CommonResult<String> updateOutMoveStockQtyBatch(
            @ApiParam(name = "WmsStocks", value = "库存明细对象", required = true) @RequestBody List<WmsStock> wmsStocks);

    /**
     * 添加库存锁定记录
     *
     * @param lockStockHistoryVO 库存锁定参数对象
     */
    @PostMapping("/wmsStock/v1/addStockLockHistory")
    @ApiOperation(value = "添加库存锁定记录", httpMethod = "POST", notes = "添加库存锁定记录")
    CommonResult<String> addStockLockHistory(@ApiParam(name = "lockStockHistoryVO", value = "库存锁定参数对象", required = true) @RequestBody LockStockHistoryVO lockStockHistoryVO);

    /**
     * 批量添加库存锁定记录
     *
     * @param lockStockHistoryVOList 参数对象
     */
    @PostMapping("/wmsStock/v1/addStockLockHistoryBatch")
    @ApiOperation(value = "批量添加库存锁定记录", httpMethod = "POST", notes = "批量添加库存锁定记录")
    CommonResult<String> addStockLockHistoryBatch(@ApiParam(name = "lockStockHistoryVOList", value = "库存锁定参数对象", required = true) @RequestBody List<LockStockHistoryVO> lockStockHistoryVOList);

    /**
     * 根据库位编码列表批量查询库存信息
     *
     * @param locationCodes
     * @return 库存信息列表
     */
    @PostMapping("/wmsStock/v1/queryStockByLocationCodes")
    @ApiOperation(value = "根据库位编码列表批量查询库存信息", httpMethod = "POST", notes = "根据库位编码列表批量查询库存信息")
    CommonResult<List<WmsStock>> queryStockByLocationCodes(@ApiParam(name = "locationCodes", value = "库位编码", required = true) @RequestBody List<String> locationCodes);

    /**
     * 根据容器编码列表批量查询库存信息
     *
     * @param lpnNos
     * @return 库存信息列表
     */
    @PostMapping("/wmsStock/v1/queryStockByLpnNos")
    @ApiOperation(value = "根据容器编码列表批量查询库存信息", httpMethod = "POST", notes = "根据容器编码列表批量查询库存信息")
    CommonResult<List<WmsStock>> queryStockByLpnNos(@ApiParam(name = "lpnNos", value = "容器编码", required = true) @RequestBody List<String> lpnNos);

    /**
     * 盘点库存锁定
     *
     * @param type         类型：lock-锁定，unlock-解锁
     * @param whCenterId   仓库id
     * @param locationCode 库位
     * @param historyType  操作类型
     * @param businessType 业务类型
     * @param bizNo        关联业务单号
     */
    @GetMapping("/wmsStock/v1/inventoryLockStockByLocation")
    @ApiOperation(value = "盘点库存锁定--库位编码", httpMethod = "GET", notes = "盘点库存锁定")
    CommonResult<String> inventoryLockStockByLocation(
            @ApiParam(name = "type", value = "类型：lock-锁定，unlock-解锁", required = true) @RequestParam(name = "type", required = true) String type,
            @ApiParam(name = "whCenterId", value = "仓库id", required = true) @RequestParam(name = "whCenterId", required = true) String whCenterId,
            @ApiParam(name = "locationCode", value = "库位编码", required = true) @RequestParam(name = "locationCode", required = true) String locationCode,
            @ApiParam(name = "historyType", value = "操作类型", required = true) @RequestParam(name = "historyType", required = true) String historyType,
            @ApiParam(name = "businessType", value = "业务类型", required = true) @RequestParam(name = "businessType", required = true) String businessType,
            @ApiParam(name = "bizNo", value = "关联业务单号", required = false) @RequestParam(name = "bizNo", required = false) String bizNo);

    /**
     * 盘点库存锁定
     *
     * @param type         类型：lock-锁定，unlock-解锁
     * @param whCenterId   仓库id
     * @param lpnNo        容器编码
     * @param historyType  操作类型
     * @param businessType 业务类型
     * @param bizNo        关联业务单号
     */
    @GetMapping("/wmsStock/v1/inventoryLockStockByLpnNo")
    @ApiOperation(value = "盘点库存锁定--库位编码", httpMethod = "GET", notes = "盘点库存锁定")
    CommonResult<String> inventoryLockStockByLpnNo(
            @ApiParam(name = "type", value = "类型：lock-锁定，unlock-解锁", required = true) @RequestParam(name = "type", required = true) String type,
            @ApiParam(name = "whCenterId", value = "仓库id", required = true) @RequestParam(name = "whCenterId", required = true) String whCenterId,
            @ApiParam(name = "lpnNo", value = "容器编码", required = true) @RequestParam(name = "lpnNo", required = true) String lpnNo,
            @ApiParam(name = "historyType", value = "操作类型", required = true) @RequestParam(name = "historyType", required = true) String historyType,
            @ApiParam(name = "businessType", value = "业务类型", required = true) @RequestParam(name = "businessType", required = true) String businessType,
            @ApiParam(name = "bizNo", value = "关联业务单号", required = false) @RequestParam(name = "bizNo", required = false) String bizNo);

    /**
     * 盘点库存锁定
     *
     * @param stockIds     库存id
     * @param type         类型：lock-锁定，unlock-解锁
     * @param whCenterId   仓库id
     * @param historyType  操作类型
     * @param businessType 业务类型
     * @param bizNo        关联业务单号
     */
    @PostMapping("/wmsStock/v1/inventoryLockStockByIds")
    @ApiOperation(value = "盘点库存锁定--库存id", httpMethod = "POST", notes = "盘点库存锁定")
    CommonResult<String> inventoryLockStockByIds(
            @RequestBody List<String> stockIds,
            @ApiParam(name = "type", value = "类型：lock-锁定，unlock-解锁", required = true) @RequestParam(name = "type", required = true) String type,
            @ApiParam(name = "whCenterId", value = "仓库id", required = true) @RequestParam(name = "whCenterId", required = true) String whCenterId,
            @ApiParam(name = "historyType", value = "操作类型", required = true) @RequestParam(name = "historyType", required = true) String historyType,
            @ApiParam(name = "businessType", value = "业务类型", required = true) @RequestParam(name = "businessType", required = true) String businessType,
            @ApiParam(name = "bizNo", value = "关联业务单号", required = false) @RequestParam(name = "bizNo", required = false) String bizNo);

    /**
     * 库存盘点
     *
     * @param stocktakeVOs
     * @return
     */
    @PostMapping("/wmsStock/v1/stockTake")
    @ApiOperation(value = "库存盘点", httpMethod = "POST", notes = "库存盘点")
    CommonResult<String> stockTake(@RequestBody List<StocktakeVO> stocktakeVOs);

    /**
     * 库存移动到缓存区
     *
     * @param stockCacheVO
     * @return
     */
    @PostMapping("/wmsStock/v1/moveStock2Cache")
    @ApiOperation(value = "库存移动到缓存区", httpMethod = "POST", notes = "库存移动到缓存区")
    CommonResult<String> moveStock2Cache(@RequestBody StockCacheVO stockCacheVO);

    /**
     * 容器编号获取当前项目所有库存
     *
     * @param containerCode
     * @return
     */
    @GetMapping("/wmsStock/v1/queryCurrentProjectByLpnNo")
    @ApiOperation(value = "容器编号获取当前项目所有库存", httpMethod = "GET", notes = "容器编号获取当前项目所有库存")
    CommonResult<List<WmsStock>> queryCurrentProjectByLpnNo(@RequestParam("containerCode") String containerCode);

    /**
     * 箱子号获取当前项目所有库存
     *
     * @param boxNo
     * @return
     */
    @GetMapping("/wmsStock/v1/queryCurrentProjectByBoxNo")
    @ApiOperation(value = "箱子号获取当前项目所有库存", httpMethod = "GET", notes = "箱子号获取当前项目所有库存")
    CommonResult<List<WmsStock>> queryCurrentProjectByBoxNo(@RequestParam("boxNo") String boxNo);

    /**
     * 库存合并
     *
     * @param sourceContainerCode
     * @param targetContainerCode
     * @param bizNo
     * @return
     */
    @GetMapping("/wmsStock/v1/merge")
    @ApiOperation(value = "库存合并", httpMethod = "GET", notes = "库存合并")
    CommonResult<String> merge(@RequestParam("sourceContainerCode") String sourceContainerCode, @RequestParam("targetContainerCode") String targetContainerCode,@RequestParam("bizNo") String bizNo);


    /**
     * 根据容器编号获取盘点锁定状态的库存
     *
     * @param lpnNos
     * @return
     */
    @PostMapping("/wmsStock/v1/getStockTakeLockByLpnNos")
    @ApiOperation(value = "根据容器编号获取盘点锁定状态的库存", httpMethod = "POST", notes = "根据容器编号获取盘点锁定状态的库存")
    CommonResult<List<WmsStock>> getStockTakeLockByLpnNos(@RequestBody List<String> lpnNos);

    /**
     * Unlike most methods in this client, this one returns a bare List rather than a CommonResult.
     * The response body must therefore be a JSON array of stock objects that maps straight onto
     * WmsStock; a wrapped result object would not deserialize into this type. This also means
     * there is no status field or message to inspect, so a caller has no way to distinguish "no
     * matching stock" from other outcomes except through an empty list or an exception. Every
     * search condition travels inside StockPropQueryVO in the body. Adding a new filter means
     * extending that object on both sides, not adding parameters to this signature.
     */
    @PostMapping("/wmsStock/v1/queryByWrapper")
    @ApiOperation(value = "根据自定义条件查询库存", httpMethod = "POST", notes = "根据自定义条件查询库存")
    List<WmsStock> queryByWrapper(@RequestBody StockPropQueryVO stockPropQueryVO);
}
