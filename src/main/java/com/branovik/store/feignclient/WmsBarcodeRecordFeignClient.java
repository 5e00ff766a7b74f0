package com.branovik.store.feignclient;

import com.branovik.base.model.BarcodeInfo;
import com.branovik.base.model.CommonResult;
import com.branovik.store.config.StoreFeignConfig;
import com.branovik.store.model.WmsBarcodeRecord;

import java.util.List;

import org.springframework.cloud.openfeign.FeignClient;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestParam;

/**
 * 条码记录表内部接口
 */
@FeignClient(name = "${wms.eip-wms-store.client-name:eip-wms-store}", url = "${wms.eip-wms-store.client-url:}", configuration = StoreFeignConfig.class)
public interface WmsBarcodeRecordFeignClient {
    /**
     * 保存绑定或换绑记录
     *
     * @param barcodeInfo 绑定请求
     */
    @PostMapping("/wmsBarcodeRecord/v1/saveRecord")
    CommonResult<String> saveRecord(@RequestBody List<BarcodeInfo> barcodeInfo);

    /**
     * 获取条码记录
     * ownerCode、source 必填
     *
     * @param ownerCode 货主
     * @param source    条码
     * @return WmsBarcodeRecord
     */
    @GetMapping("/wmsBarcodeRecord/v1/getRecord")
    CommonResult<WmsBarcodeRecord> getRecord(@RequestParam("ownerCode") String ownerCode, @RequestParam("source") String source);

    /**
     * 获取条码记录
     *
     * @param source 条码
     * @return List<WmsBarcodeRecord>
     */
    @GetMapping("/wmsBarcodeRecord/v1/getList")
    CommonResult<List<WmsBarcodeRecord>> getList(@RequestParam("source") String source);


}
