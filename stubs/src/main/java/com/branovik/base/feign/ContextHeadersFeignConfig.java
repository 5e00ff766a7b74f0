/* Stand-in for the maker's framework (com.branovik.base): written for this project from its callers. */
package com.branovik.base.feign;

import com.branovik.base.context.BaseContext;
import com.branovik.base.context.WmsContext;
import com.branovik.base.util.HttpUtil;

import feign.RequestInterceptor;

import javax.servlet.http.HttpServletRequest;

import org.springframework.context.annotation.Bean;

/**
 * Configuration of the framework's Feign clients: a call carries the sign-in headers (user,
 * warehouse centre, project) of the request it is made for, so that the called service works for
 * the same user.
 */
public class ContextHeadersFeignConfig {

    @Bean
    public RequestInterceptor contextHeadersInterceptor() {
        return template -> {
            HttpServletRequest request = HttpUtil.getRequest();
            if (request == null) {
                return;
            }
            for (String name : new String[]{BaseContext.USER_HEADER, WmsContext.WHCENTER_HEADER, WmsContext.PROJECT_HEADER}) {
                String value = request.getHeader(name);
                if (value != null) {
                    template.header(name, value);
                }
            }
        };
    }
}
