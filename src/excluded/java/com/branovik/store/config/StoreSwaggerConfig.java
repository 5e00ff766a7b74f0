/*
 * Registers two springfox Swagger 2 Docket beans, only when swagger.enable is exactly "true", each
 * built by the inherited buildProductApi from a Chinese title and a group key.
 */
package com.branovik.store.config;

import com.branovik.base.conf.SwaggerConfigHelper;

import org.springframework.boot.autoconfigure.condition.ConditionalOnProperty;
import org.springframework.context.annotation.Bean;
import org.springframework.context.annotation.Configuration;

import springfox.documentation.spring.web.plugins.Docket;
import springfox.documentation.swagger2.annotations.EnableSwagger2;

/**
 * 业务接口
 */
@Configuration
@EnableSwagger2
@ConditionalOnProperty(name = "swagger.enable", havingValue = "true")
public class StoreSwaggerConfig extends SwaggerConfigHelper {

    /**
     * The group key "group_store" must differ from inApi's "group_in" so the two Dockets stay
     * separate groups.
     */
    @Bean
	public Docket storeApi() {
		return buildProductApi("基础数据接口", "group_store");
	}

	@Bean
	public Docket inApi() {
		return buildProductApi("入口管理接口", "group_in");
	}
}
