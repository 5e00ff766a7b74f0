package com.branovik.store.feignclient;

import com.branovik.base.model.CommonResult;
import com.branovik.store.config.StoreFeignConfig;
import com.branovik.store.model.WmsContainers;
import com.branovik.store.vo.ContainersLocationUpdateVO;
import com.branovik.store.vo.ContainersLpnNoVO;
import com.branovik.store.vo.ContainersOptVo;
import com.branovik.store.vo.ContainersStatusVo;

import java.util.List;
import java.util.Set;

import org.springframework.cloud.openfeign.FeignClient;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestParam;

/**
 * 容器表内部接口
 */
@FeignClient(name = "${wms.eip-wms-store.client-name:eip-wms-store}", url = "${wms.eip-wms-store.client-url:}", configuration = StoreFeignConfig.class)
public interface WmsContainersFeignClient {
    /**
     * 根据编号获取数据
     */
    @GetMapping({"/wmsContainers/v1/getByCode"})
    CommonResult<WmsContainers> getContainerByCode(@RequestParam(required = true, value = "code") String code);

    /**
     * 更新容器状态
     *
     * @param containersStatusVo 容器状态vo
     */
    @PostMapping({"/wmsContainers/v1/updateStatus"})
    CommonResult<String> updateStatus(@RequestBody ContainersStatusVo containersStatusVo);


    /**
     * 校验并更新容器使用状态
     *
     * @param containerCodes 容器编号
     * @param status         使用状态
     * @return CommonResult<String>
     */
    @PostMapping({"/wmsContainers/v1/verifyAndUpdateUsageStatus"})
    CommonResult<String> verifyAndUpdateUsageStatus(@RequestBody List<String> containerCodes, @RequestParam(required = true, value = "status") String status);

    /**
     * 批量更新容器位置
     *
     * @param containersLocationUpdateVO 容器位置更新数据
     * @return CommonResult<String>
     */
    @PostMapping({"/wmsContainers/v1/updateContainersLocation"})
    CommonResult<String> updateContainersLocation(@RequestBody List<ContainersLocationUpdateVO> containersLocationUpdateVO);

    /**
     * 根据编号获取数据
     *
     * @param codes 容器编号
     * @return CommonResult<List<WmsContainers>>
     */
    @PostMapping({"/wmsContainers/v1/getByCodes"})
    CommonResult<List<WmsContainers>> getContainerByCodes(@RequestBody List<String> codes);

    /**
     * 容器下架
     *
     * @param containersOptVo vo
     * @return CommonResult<String>
     */
    @PostMapping({"/wmsContainers/v1/wcsTakeDown"})
    CommonResult<String> wcsTakeDown(@RequestBody ContainersOptVo containersOptVo);


    /**
     * 检查并锁定容器
     *
     * @param containerCode 容器编号
     * @param usageStatus   更新的使用状态
     * @param orderNo       指定容器需要校验的单据id
     * @return CommonResult<String>
     */
    @GetMapping({"/wmsContainers/v1/checkAndLock"})
    CommonResult<String> checkAndLock(
            @RequestParam(required = true, value = "containerCode") String containerCode,
            @RequestParam(required = true, value = "usageStatus") String usageStatus,
            @RequestParam(required = false, value = "orderNo") String orderNo);

    /**
     * 检查并更新容器使用状态
     *
     * @param containerCode 容器编号
     * @param usageStatus   更新的使用状态
     * @param orderNo       指定容器需要校验的单据id
     * @return CommonResult<String>
     */
    @GetMapping({"/wmsContainers/v1/checkAndLockUsageStatus"})
    CommonResult<String> checkAndLockUsageStatus(
            @RequestParam(required = true, value = "containerCode") String containerCode,
            @RequestParam(required = true, value = "usageStatus") String usageStatus,
            @RequestParam(required = false, value = "orderNo") String orderNo);


    /**
     * 获取被禁用的容器编号
     */
    @GetMapping({"/wmsContainers/v1/getDisabledContainerCodes"})
    CommonResult<Set<String>> getDisabledContainerCodes();

    /**
     * 校验容器编号是否存在
     *
     * @param containersLpnNoVOs   校验数据
     * @return CommonResult<List<String>> 不存在的容器编号集合
     */
    @PostMapping({"/wmsContainers/v1/checkNotExistLpnNos"})
    CommonResult<List<String>> checkNotExistLpnNos(@RequestBody List<ContainersLpnNoVO> containersLpnNoVOs);
}
