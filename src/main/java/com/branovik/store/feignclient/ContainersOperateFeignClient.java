package com.branovik.store.feignclient;

import com.branovik.base.model.CommonResult;
import com.branovik.base.model.OrderGoodsInfo;
import com.branovik.store.config.StoreFeignConfig;
import com.branovik.wcs.model.WmsWcsTask;

import java.util.List;

import org.springframework.cloud.openfeign.FeignClient;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestParam;

/**
 * 容器操作表内部接口
 */
@FeignClient(name = "${wms.eip-wms-store.client-name:eip-wms-store}", url = "${wms.eip-wms-store.client-url:}", configuration = StoreFeignConfig.class)
public interface ContainersOperateFeignClient {


    /**
     * 通知存储完成任务
     * 根据托盘编码、任务号、库区id校验存储任务是否完成，更新任务状态和响应信息
     *
     * @param wmsWcsTask 任务参数
     */
    @PostMapping("/wmsContainersOperate/v1/noticeCompleteTask")
    CommonResult<String> noticeCompleteTask(@RequestBody WmsWcsTask wmsWcsTask);

    /**
     * 通过任务号获取商品数量和容器号
     *
     * @param wmsTaskNo     任务编号
     * @param wmsBizOrderNo taskType为2--出库时需要传订单号,进行校验
     * @param wmsBizTaskId  任务id
     * @return List<OrderGoodsInfo>
     */
    @GetMapping("/wmsContainersOperate/v1/getInfoByWmsTaskNo")
    List<OrderGoodsInfo> getInfoByWmsTaskNo(@RequestParam("wmsTaskNo") String wmsTaskNo,
                                        @RequestParam("wmsBizOrderNo") String wmsBizOrderNo,
                                        @RequestParam("wmsBizTaskId") String wmsBizTaskId);
}
