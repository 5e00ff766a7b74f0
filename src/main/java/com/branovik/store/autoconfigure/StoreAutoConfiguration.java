package com.branovik.store.autoconfigure;

import com.branovik.base.annotation.IgnoreOnAssembly;
import com.branovik.store.feignclient.WmsBarcodeRecordFeignClient;
import com.branovik.store.feignclient.WmsBarcodeRuleFeignClient;
import com.branovik.store.feignclient.WmsPartnerFeignClient;
import com.branovik.store.feignclient.WmsProjectFeignClient;
import com.branovik.store.feignclient.WmsStockFeignClient;
import com.branovik.store.feignclient.WmsWhcenterFeignClient;
import com.branovik.store.service.StoreApiBarcodeRecordService;
import com.branovik.store.service.StoreApiBarcodeRuleService;
import com.branovik.store.service.StoreApiProjectUserService;
import com.branovik.store.service.StoreApiWhCenterService;

import org.springframework.boot.autoconfigure.AutoConfiguration;
import org.springframework.cloud.openfeign.EnableFeignClients;
import org.springframework.context.annotation.Import;

/**
 * WMS 存储空间自动配置类
 * <p>通过声明 @EnableFeignClients，确保 Feign 客户端能够被自动注册到 Spring 容器中</p>
 * <p>Also registers the StoreApi*Service implementations of the framework's services and the clients they
 * use. The store service itself leaves it out (IgnoreOnAssembly, and excluded as an auto-configuration): it
 * serves these endpoints and has its own implementations.</p>
 */
@AutoConfiguration
@IgnoreOnAssembly
@EnableFeignClients(clients = {WmsStockFeignClient.class, WmsWhcenterFeignClient.class, WmsPartnerFeignClient.class,
        WmsProjectFeignClient.class, WmsBarcodeRecordFeignClient.class, WmsBarcodeRuleFeignClient.class})
@Import({StoreApiWhCenterService.class, StoreApiProjectUserService.class, StoreApiBarcodeRecordService.class,
        StoreApiBarcodeRuleService.class})
public class StoreAutoConfiguration {
    // Printing here shows at startup that Spring created this auto-configuration.
    public StoreAutoConfiguration() {
        System.out.println("StoreAutoConfiguration is loaded");
    }
}
