package com.branovik.store.push.config;

import lombok.Data;

import org.springframework.boot.context.properties.ConfigurationProperties;
import org.springframework.stereotype.Component;

/**
 * 库存推送配置属性类
 * 
 * <p>统一管理所有库存推送相关的配置项,包括:
 * <ul>
 *   <li>基础配置:启用开关、推送地址</li>
 *   <li>重试配置:最大重试次数、重试间隔</li>
 *   <li>异步配置:线程池大小、队列容量</li>
 * </ul>
 * 
 * <p>配置前缀:stock.push
 * 
 *
 */
@Data
@Component
@ConfigurationProperties(prefix = "stock.push")
public class StockPushProperties {
    
    /**
     * 是否启用库存推送功能
     * 默认为false,需要显式开启
     */
    private Boolean enabled = false;
    
    /**
     * 推送接口基础地址
     * 例如: http://api.example.com
     */
    private String baseUrl;
    
    /**
     * 推送失败最大重试次数
     * 默认重试3次
     */
    private Integer maxRetryTimes = 3;
    
    /**
     * 重试间隔时间(毫秒)
     * 默认1000ms
     */
    private Integer retryInterval = 1000;
    
    /**
     * 异步线程池核心线程数
     * 默认5个核心线程
     */
    private Integer corePoolSize = 5;
    
    /**
     * 异步线程池最大线程数
     * 默认10个最大线程
     */
    private Integer maxPoolSize = 10;
    
    /**
     * 异步线程池队列容量
     * 默认100个任务缓存
     */
    private Integer queueCapacity = 100;
}
