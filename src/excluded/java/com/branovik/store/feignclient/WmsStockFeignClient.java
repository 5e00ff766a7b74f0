package com.branovik.store.feignclient;

import com.branovik.base.model.CommonResult;
import com.branovik.base.query.PageList;
import com.branovik.store.dto.AddStockHistoriesOpenDto;
import com.branovik.store.dto.QueryStocksOpenDto;
import com.branovik.store.dto.UpdateStockLocationOpenDto;
import com.branovik.store.dto.WmsStockInfoOpenDto;

import java.util.List;

import org.springframework.cloud.openfeign.FeignClient;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestParam;

/**
 * 库存
 */
@FeignClient(name = "${wms.server.stock:wms-stock-server}", contextId = "storeWmsStockFeignClient")
public interface WmsStockFeignClient {

    /**
     * 根据库位编码查询当前可用库存，返回按箱汇总后的信息
     *
     * @param locationCode 库位编码
     * @return
     */
    @GetMapping("/openApi/stock/operate/v1/queryUseStockByLocationCode")
    CommonResult<List<WmsStockInfoOpenDto>> queryUseStockByLocationCode(@RequestParam("locationCode") String locationCode);

    /**
     * 根据容器号查询当前可用库存，返回按箱汇总后的信息
     *
     * @param containerCode
     * @return
     */
    @GetMapping("/openApi/stock/operate/v1/queryUseStockByLpnNo")
    CommonResult<List<WmsStockInfoOpenDto>> queryUseStockByLpnNo(@RequestParam("containerCode") String containerCode);

    /**
     * 根据LPN查询库存信息
     *
     * @param lpnNos 容器编码
     * @return
     */
    @PostMapping("/openApi/stock/operate/v1/queryStockByLpnNos")
    CommonResult<List<WmsStockInfoOpenDto>> queryStockByLpnNos(@RequestBody List<String> lpnNos);

    /**
     * <p>
     * 根据箱子编码获取其所属的项目编码
     * 只取 可用的库存 的箱子
     *
     * @param boxNo 箱子编码
     */
    @GetMapping("/openApi/stock/operate/v1/queryCurrentProjectByBoxNo")
    CommonResult<List<WmsStockInfoOpenDto>> queryCurrentProjectByBoxNo(@RequestParam(value = "boxNo", required = true) String boxNo);


    /**
     * 查询库存信息
     *
     * @param queryStocksOpenDto
     * @return
     */
    @PostMapping("/openApi/stock/operate/v1/queryStocks")
    CommonResult<PageList<WmsStockInfoOpenDto>> queryStocks(@RequestBody QueryStocksOpenDto queryStocksOpenDto);

    /**
     * 修改库存库位
     *
     * @param updateStockLocationOpenDto 修改库位传入信息
     * @return
     */
    @PostMapping("/openApi/stock/operate/v1/updateStockLocation")
    CommonResult<String> updateStockLocation(@RequestBody UpdateStockLocationOpenDto updateStockLocationOpenDto);

    /**
     * 根据lpn转入锁定库存
     *
     * @param type            库存状态
     * @param whCenterId      中心库id
     * @param projectId       项目id
     * @param lpnNo           lpn辅助容器
     * @param historyType     动作代码
     * @param businessType    业务类型
     * @param biz 业务编码
     */
    @GetMapping("/openApi/stock/operate/v1/moveLockStockByLpnNo")
    CommonResult<String> moveLockStockByLpnNo(
            @RequestParam("type") String type,
            @RequestParam("whCenterId") String whCenterId,
            @RequestParam(value = "projectId", required = false) String projectId,
            @RequestParam("lpnNo") String lpnNo,
            @RequestParam("historyType") String historyType,
            @RequestParam("businessType") String businessType,
            @RequestParam("bizNo") String biz
    );

    /**
     * 添加库存历史
     *
     * @param addStockHistoriesOpenDto 添加库存历史传入信息
     * @return
     */
    @PostMapping("/openApi/stock/operate/v1/addStockHistories")
    CommonResult<String> addStockHistories(@RequestBody AddStockHistoriesOpenDto addStockHistoriesOpenDto);

    /**
     * 过程总控后库存处理
     * @param stockHandleDto
     * @return
     */
    @PostMapping(value = "/openApi/stock/operate/v1/ghostification", consumes = "application/json; charset=utf-8")
    CommonResult<String> ghostification(@RequestBody String stockHandleDto);
}
