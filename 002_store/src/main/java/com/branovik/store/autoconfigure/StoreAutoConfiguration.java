package com.branovik.store.autoconfigure;

import com.branovik.store.feignclient.WmsStockFeignClient;

import org.springframework.boot.autoconfigure.AutoConfiguration;
import org.springframework.cloud.openfeign.EnableFeignClients;

/**
 * WMS 存储空间自动配置类
 * <p>通过声明 @EnableFeignClients，确保 Feign 客户端能够被自动注册到 Spring 容器中</p>
 */
@AutoConfiguration
@EnableFeignClients(clients = {WmsStockFeignClient.class})
public class StoreAutoConfiguration {
    // Printing here shows at startup that Spring created this auto-configuration.
    public StoreAutoConfiguration() {
        System.out.println("StoreAutoConfiguration is loaded");
    }
}
