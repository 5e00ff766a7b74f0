/*
 * Configures the Feign clients that name it. It sets full logging, the Spring MVC annotation
 * contract, 10-second connect and 15-second read timeouts, and a request interceptor. The
 * interceptor forwards the current request's Authorization header or generates a Bearer token,
 * then defaults Content-Type to JSON.
 */
package com.branovik.store.config;

import com.branovik.base.jwt.JwtTokenHandler;
import com.branovik.base.util.AppUtil;
import com.branovik.base.util.HttpUtil;
import com.branovik.base.util.StringUtil;

import feign.Contract;
import feign.Logger;
import feign.Request;
import feign.RequestInterceptor;
import feign.RequestTemplate;

import java.util.Collection;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;

import org.springframework.boot.autoconfigure.condition.ConditionalOnMissingBean;
import org.springframework.cloud.openfeign.clientconfig.FeignClientConfigurer;
import org.springframework.cloud.openfeign.support.SpringMvcContract;
import org.springframework.context.annotation.Bean;

public class StoreFeignConfig implements FeignClientConfigurer {
    @Bean
    public Logger.Level feignLoggerLevel() {
        return Logger.Level.FULL;
    }

    @Bean
    @ConditionalOnMissingBean
    public Contract feignContract() {
        // Lets client interfaces use @GetMapping, @RequestParam and the like; skipped when another
        // Contract bean already exists.
        return new SpringMvcContract();
    }


    /**
     * Timeouts are in milliseconds: 10000 to connect, 15000 to read.
     */
    @Bean
    public Request.Options options() {
        // 第一个参数：连接超时
        // 第二个参数：读取超时
        return new Request.Options(10 * 1000, 15 * 1000);
    }

    @Bean
    public RequestInterceptor requestInterceptor() {
        return new RequestInterceptor() {
            @Override
            public void apply(RequestTemplate requestTemplate) {
                String token = "";
                try {
                    // Any exception while fetching the current servlet request is swallowed, so
                    // calls made outside a request still proceed with an empty token.
                    HttpServletRequest request = HttpUtil.getRequest();
                    if (request != null) {
                        token = request.getHeader("Authorization");
                    }
                } catch (Exception ignored) {
                }
                if (StringUtil.isEmpty(token)) {
                    // Fallback when there is no incoming header or it is empty.
                    JwtTokenHandler jwtTokenHandler = AppUtil.getBean(JwtTokenHandler.class);
                    token = "Bearer " + jwtTokenHandler.generateFeignToken();
                }

                requestTemplate.header("Authorization", token);
                // 未设置时带上 Content-Type
                boolean addHeader = true;
                Map<String, Collection<String>> headers = requestTemplate.headers();
                if (headers != null) {
                    for (String key : headers.keySet()) {
                        // The match is exact and case-sensitive, so a "content-type" key would not
                        // stop the JSON default.
                        if (key.equals("Content-Type")) {
                            addHeader = false;
                            break;
                        }
                    }
                }
                if (addHeader) {
                    requestTemplate.header("Content-Type", "application/json");
                }
            }
        };
    }

}
