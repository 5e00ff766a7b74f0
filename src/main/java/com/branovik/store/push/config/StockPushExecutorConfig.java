/*
 * Builds the thread pool bean named stockPushExecutor; its three sizes come entirely from
 * StockPushProperties.
 */
package com.branovik.store.push.config;

import javax.annotation.Resource;

import org.springframework.context.annotation.Bean;
import org.springframework.context.annotation.Configuration;
import org.springframework.scheduling.concurrent.ThreadPoolTaskExecutor;

/**
 * 库存推送线程池：StockChangeEventListener 与 StockPushService 的 @Async("stockPushExecutor") 在此执行
 */
@Configuration
public class StockPushExecutorConfig {

    @Resource
    StockPushProperties stockPushProperties;

    /**
     * As a bean, the executor is initialized by Spring itself, so no initialize() call is needed
     * here.
     */
    @Bean("stockPushExecutor")
    public ThreadPoolTaskExecutor stockPushExecutor() {
        ThreadPoolTaskExecutor executor = new ThreadPoolTaskExecutor();
        executor.setCorePoolSize(stockPushProperties.getCorePoolSize());
        executor.setMaxPoolSize(stockPushProperties.getMaxPoolSize());
        // Threads beyond the core size start only once the queue is full, and tasks arriving after
        // that are rejected. Example: with core 2, max 4 and queue 100, tasks 1–2 start threads,
        // 3–102 wait, 103–104 add threads and 105 is refused.
        executor.setQueueCapacity(stockPushProperties.getQueueCapacity());
        executor.setThreadNamePrefix("stock-push-");
        return executor;
    }
}
