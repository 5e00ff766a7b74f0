package com.branovik.store.feignclient;

import com.branovik.base.model.CommonResult;
import com.branovik.store.config.StoreFeignConfig;
import com.branovik.store.model.WmsCargoLocations;
import com.branovik.store.vo.CheckNeedMoveResultVo;
import com.branovik.store.vo.LocationQueryVO;
import com.branovik.store.vo.SuggestLocationParam;
import com.branovik.store.vo.UpdateCargoLocationStatueVo;
import com.branovik.store.vo.WmsCargoLocationsExpVo;

import io.swagger.annotations.ApiParam;

import java.util.Collection;
import java.util.List;
import java.util.Map;

import org.springframework.cloud.openfeign.FeignClient;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestParam;

/**
 * 库位表内部接口
 */
@FeignClient(name = "${wms.eip-wms-store.client-name:eip-wms-store}", url = "${wms.eip-wms-store.client-url:}", configuration = StoreFeignConfig.class)
public interface WmsCargoLocationsFeignClient {
    /**
     * 根据id获取详情
     */
    @GetMapping({"/wmsCargoLocations/v1/getDetail"})
    CommonResult<WmsCargoLocations> getCargoLocationsById(@RequestParam(required = true, value = "id") String id);

    /**
     * 根据编号获取数据
     */
    @GetMapping({"/wmsCargoLocations/v1/getByCode"})
    CommonResult<WmsCargoLocations> getCargoLocationsByCode(@RequestParam(required = true, value = "code") String code);

    /**
     * 获取建议库位
     *
     * @param projectId 项目id
     * @param regionType 库位类型（1：平库；2：立库；4：多穿库）
     * @param goodsId 货物id
     * @param maxCount 最大返回条数（不传最大为10）
     * @param lpnNo 容器号
     * @return List<WmsCargoLocations>
     */
    @GetMapping({"/wmsCargoLocations/v1/getSuggestByProject"})
    List<WmsCargoLocations> getSuggestByProject(@ApiParam(name = "projectId", value = "项目id", required = true) @RequestParam(value = "projectId", required = true) String projectId, @ApiParam(name = "regionType", value = "库位类型（1：平库；2：立库；4：多穿库）") @RequestParam(value = "regionType", required = false) Integer regionType, @ApiParam(name = "goodsId", value = "货物id", required = false) @RequestParam(value = "goodsId", required = false) String goodsId, @ApiParam(name = "maxCount", value = "最大返回条数（不传最大为10）", required = false) @RequestParam(value = "maxCount", required = false) Integer maxCount, @ApiParam(name = "lpnNo", value = "容器号", required = false) @RequestParam(value = "lpnNo", required = false) String lpnNo);


    /**
     * 获取建议库位
     *
     * @param suggestLocationParam 建议库位参数
     * @return List<WmsCargoLocations>
     */
    @PostMapping({"/wmsCargoLocations/v1/getSuggestCargoLocations"})
    List<WmsCargoLocations> getSuggestCargoLocations(@RequestBody SuggestLocationParam suggestLocationParam);


    /**
     * 按策略查询库位列表
     *
     * @param locationQueryVO 按策略取库位的查询条件
     * @return List<WmsCargoLocations>
     */
    @PostMapping({"/wmsCargoLocations/v1/listByStrategy"})
    List<WmsCargoLocations> listByStrategy(@RequestBody LocationQueryVO locationQueryVO);

    /**
     * 根据编码更新库位使用状态
     *
     * @param code 库位编码
     * @param usageStatus 使用状态
     * @return CommonResult<String>
     */
    @GetMapping({"/wmsCargoLocations/v1/updateUsageStatus"})
    CommonResult<String> updateUsageStatus(@RequestParam("code") String code, @RequestParam("usageStatus") String usageStatus);


    /**
     * 根据id更新库位使用状态
     *
     * @param id          库位id
     * @param usageStatus 使用状态
     * @return CommonResult<String>
     */
    @GetMapping({"/wmsCargoLocations/v1/updateUsageStatusById"})
    CommonResult<String> updateUsageStatusById(@RequestParam("id") String id,
                                               @RequestParam("usageStatus") String usageStatus);

    /**
     * 获取无限制建议库位
     *
     * @param regionType   库位类型（1：平库；2：立库；4：多穿库）
     * @param maxCount     最大返回条数
     * @param lpnNo        容器号
     * @param roadWayId 巷道id
     * @param regionId     库区id
     * @return List<WmsCargoLocations>
     */
    @GetMapping({"/wmsCargoLocations/v1/getSuggestByFree"})
    List<WmsCargoLocations> getSuggestByFree(@RequestParam(required = false, value = "regionType") Integer regionType,
                                             @RequestParam(name = "regionId",required = false) String regionId,
                                             @RequestParam(value = "maxCount",required = false) Integer maxCount,
                                             @ApiParam(name = "lpnNo", value = "容器号", required = false) @RequestParam(value = "lpnNo", required = false) String lpnNo,
                                             @RequestParam(name = "roadWayId",required = false) String roadWayId);

    /**
     * 根据编码获取库位类型
     *
     * @param locationCode 库位编码
     * @return 库位类型
     */
    @GetMapping({"/wmsCargoLocations/v1/getRegionType"})
    CommonResult<Integer> getRegionType(@RequestParam(required = true, value = "locationCode") String locationCode);

    /**
     * 更新一个库位的状态
     *
     * @param updateCargoLocationStatueVo 更新库位状态vo
     * @return 更新结果
     */
    @PostMapping({"/wmsCargoLocations/v1/updateLocationState"})
    CommonResult<String> updateLocationState(@RequestBody UpdateCargoLocationStatueVo updateCargoLocationStatueVo);


    /**
     * 根据编号获取数据
     *
     * @param codes 库位编号
     * @return List<WmsCargoLocations> 库位信息
     */
    @GetMapping({"/wmsCargoLocations/v1/getByCodes"})
    List<WmsCargoLocations> getCargoLocationsByCodes(@RequestParam(required = true, value = "codes") String codes);

    /**
     * 查看和输入库位同一列的相关库位 同一列 depthCode 相同
     *
     * @param code 库位编号
     * @return List<WmsCargoLocations> 库位信息
     */
    @GetMapping({"/wmsCargoLocations/v1/querySameDepthCodeByCode"})
    List<WmsCargoLocations> querySameDepthCodeByCode(@RequestParam("code") String code);


    /**
     * 根据库位编号查询
     *
     * @param codes 库位编号集合
     * @return List<WmsCargoLocations>
     */
    @PostMapping({"/wmsCargoLocations/v1/queryByCodes"})
    CommonResult<List<WmsCargoLocations>> queryByCodes(@RequestBody Collection<String> codes);


    /**
     * 获取任意一个库位
     *
     * @param whcenterId 仓库id
     * @param regionType 库位区域
     * @return WmsCargoLocations
     */
    @GetMapping({"/wmsCargoLocations/v1/getAnyOne"})
    CommonResult<WmsCargoLocations> getAnyOne(@RequestParam("whcenterId") String whcenterId,
                                              @RequestParam("regionType") Integer regionType);

    /**
     * 校验用户是否有权限操作库位
     *
     * @param projectId    项目id
     * @param locationCode 库位编号
     * @return true有权限，false无权限
     */
    @GetMapping("/wmsCargoLocations/v1/checkAuth")
    boolean checkAuth(@RequestParam("projectId") String projectId,
                      @RequestParam("locationCode") String locationCode);


    /**
     * 获取深度移库库位
     *
     * @param locationCode 当前库位编号
     * @return WmsCargoLocations
     */
    @GetMapping({"/wmsCargoLocations/v1/getDepthMoveLocation"})
    CommonResult<WmsCargoLocations> getDepthMoveLocation(@RequestParam("locationCode") String locationCode);

    /**
     * 检查库位是否需要移动
     *
     * @param locationCode 库位编号
     * @return CheckNeedMoveResultVo
     */
    @GetMapping({"/wmsCargoLocations/v1/checkNeedMoveByCode"})
    CommonResult<CheckNeedMoveResultVo> checkNeedMoveByCode(@RequestParam("locationCode") String locationCode);


    /**
     * 根据深度码获取库位列表
     *
     * @param depthCodes 深度码集合
     * @return List<WmsCargoLocations>
     */
    @PostMapping("/wmsCargoLocations/v1/queryByDepthCodes")
     List<WmsCargoLocations> queryCargoLocationsByDepthCodes(@RequestBody List<String> depthCodes);


    /**
     * 搜索可用的库位
     *
     * @param cargoLocations 库位集合
     * @return List<WmsCargoLocations>
     */
    @PostMapping("/wmsCargoLocations/v1/suggestCanUseCargoLocations")
    List<WmsCargoLocations> suggestCanUseCargoLocations(@RequestBody List<WmsCargoLocations> cargoLocations);

    /**
     * 释放出库深度
     *
     * @param locationCode 库位编号
     */
    @PostMapping("/wmsCargoLocations/v1/releaseOutDepthLocation")
    void releaseOutDepthLocation(@RequestParam("locationCode") String locationCode);

    /**
     * 获取容器所在库位
     * @param lpnNos 容器编号
     * @return 容器所在库位 key 容器编号
     */
    @PostMapping("/wmsCargoLocations/v1/getLocationByLpnNos")
    CommonResult<Map<String, WmsCargoLocations>> getLocationByLpnNos(@RequestBody List<String> lpnNos);

    /**
     * 保存库位扩展信息
     *
     * @param wmsCargoLocationsExpVo 库位扩展信息
     * @return CommonResult<String>
     */
    @PostMapping("/wmsCargoLocationsExp/v1/save")
    CommonResult<String> saveCargoLocationExp(@RequestBody WmsCargoLocationsExpVo wmsCargoLocationsExpVo);


    /**
     * 根据库位属性获取缓存库位数据
     */
    @GetMapping({"/wmsCargoLocations/v1/getCacheCargoLocationByAttributes"})
    CommonResult<WmsCargoLocations> getCacheCargoLocationByAttributes(@RequestParam(name = "locationAttributes", required = true, value = "locationAttributes")
                                                                               String locationAttributes);


    /**
     * 根据库位编号检查库位类型和容器
     *
     * @param locationCode 库位编号
     * @return CommonResult<String>
     */
    @GetMapping({"/wmsCargoLocations/v1/checkLocationTypeAndContainer"})
    CommonResult<String> checkLocationTypeAndContainer(@RequestParam("locationCode") String locationCode);

    /**
     * 根据编号获取数据
     *
     * @param code 库位编号
     * @return CommonResult<WmsCargoLocations> 库位信息
     */
    @GetMapping({"/wmsCargoLocations/v1/getFullByCode"})
    CommonResult<WmsCargoLocations> getFullCargoLocationsByCode(@RequestParam(required = true, value = "code") String code);
}
