package com.branovik.store.feignclient;

import com.branovik.base.model.BarcodeRuleDef;
import com.branovik.store.config.StoreFeignConfig;

import java.util.List;

import org.springframework.cloud.openfeign.FeignClient;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.RequestParam;

/**
 * 条码定义
 */
@FeignClient(name = "${wms.eip-wms-store.client-name:eip-wms-store}", url = "${wms.eip-wms-store.client-url:}", configuration = StoreFeignConfig.class)
public interface WmsBarcodeRuleFeignClient {


    /**
     * 获取启用条码规则定义列表
     *
     * @param ownerCode 货主
     * @return List<BarcodeRuleDef>
     */
    @GetMapping("/wmsBarcodeRule/v1/listEnabledByOwnerCode")
    List<BarcodeRuleDef> listEnabledByOwnerCode(@RequestParam("ownerCode") String ownerCode);
}
