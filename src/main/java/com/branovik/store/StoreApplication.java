package com.branovik.store;

import com.alibaba.druid.spring.boot.autoconfigure.DruidDataSourceAutoConfigure;
import com.branovik.base.annotation.IgnoreOnAssembly;
import com.branovik.base.typefilter.CustomTypeFilter;
import com.branovik.store.autoconfigure.StoreAutoConfiguration;

import org.mybatis.spring.annotation.MapperScan;
import org.redisson.spring.starter.RedissonAutoConfiguration;
import org.springframework.boot.SpringApplication;
import org.springframework.boot.autoconfigure.SpringBootApplication;
import org.springframework.cloud.openfeign.EnableFeignClients;
import org.springframework.context.annotation.ComponentScan;
import org.springframework.context.annotation.Configuration;
import org.springframework.context.annotation.FilterType;
import org.springframework.scheduling.annotation.EnableAsync;

/**
 * Spring Boot's Druid and Redisson auto-configuration are excluded, so neither the data source nor
 * a Redisson client comes from defaults. Scanned classes annotated with IgnoreOnAssembly, or
 * rejected by CustomTypeFilter, are never registered as beans. StoreAutoConfiguration, the client
 * library for the store's callers, is excluded too.
 */
@SpringBootApplication(exclude = {DruidDataSourceAutoConfigure.class, RedissonAutoConfiguration.class, StoreAutoConfiguration.class})
@Configuration
@EnableAsync
@MapperScan(basePackages = "com.branovik.store.**.dao")
@ComponentScan(basePackages = {"com.branovik.store.*"}, excludeFilters = {
    @ComponentScan.Filter(type = FilterType.ANNOTATION, value = IgnoreOnAssembly.class),
    @ComponentScan.Filter(type = FilterType.CUSTOM, value = CustomTypeFilter.class)
})
@EnableFeignClients({"com.branovik.store.*"})
public class StoreApplication {
    public static void main(String[] args) {
        SpringApplication.run(StoreApplication.class, args);
    }
}
