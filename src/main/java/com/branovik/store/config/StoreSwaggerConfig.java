/*
 * Registers two Swagger documentation groups, each built by the inherited buildProductApi from a
 * title and a group name; none of it loads unless the property swagger.enable is exactly "true".
 */
package com.branovik.store.config;

import com.branovik.base.conf.SwaggerConfigHelper;

import org.springframework.boot.autoconfigure.condition.ConditionalOnProperty;
import org.springframework.context.annotation.Bean;
import org.springframework.context.annotation.Configuration;

import springfox.documentation.spring.web.plugins.Docket;
import springfox.documentation.swagger2.annotations.EnableSwagger2;

@Configuration
@EnableSwagger2
@ConditionalOnProperty(name = "swagger.enable", havingValue = "true")  // 是否开启swagger由配置决定
public class StoreSwaggerConfig extends SwaggerConfigHelper {

    @Bean
    public Docket storeApi() {
        return buildProductApi("WMS基础数据接口", "group_store");
    }

    @Bean
    public Docket wmsInApi() {
        return buildProductApi("WMS入库模块", "group_in");
    }
}
