/* Stand-in for the maker's framework (com.branovik.base): written for this project from its callers. */
package com.branovik.base.autoconfigure;

import com.alibaba.druid.pool.DruidDataSource;
import com.baomidou.mybatisplus.annotation.DbType;
import com.baomidou.mybatisplus.core.handlers.MetaObjectHandler;
import com.baomidou.mybatisplus.extension.plugins.MybatisPlusInterceptor;
import com.baomidou.mybatisplus.extension.plugins.inner.PaginationInnerInterceptor;
import com.branovik.base.context.BaseContext;
import com.branovik.base.context.WmsContext;
import com.branovik.base.exception.BaseExceptionHandler;
import com.branovik.base.handler.AutoFillHandler;
import com.branovik.base.handler.WhcenterIdHandler;
import com.branovik.base.handler.WhcenterIdInterceptor;
import com.branovik.base.jwt.JwtTokenHandler;
import com.branovik.base.util.AppUtil;
import com.branovik.base.util.ContainerLogThreadUtil;
import com.branovik.base.util.LocationLogThreadUtil;

import javax.servlet.ServletRequestEvent;
import javax.servlet.ServletRequestListener;
import javax.sql.DataSource;

import org.springframework.boot.autoconfigure.AutoConfiguration;
import org.springframework.boot.autoconfigure.jdbc.DataSourceAutoConfiguration;
import org.springframework.boot.autoconfigure.jdbc.DataSourceProperties;
import org.springframework.boot.context.properties.ConfigurationProperties;
import org.springframework.context.annotation.Bean;

/**
 * The framework's core beans: the current user and warehouse centre, static bean access, Feign
 * tokens, MyBatis-Plus's WHCENTER_ID_ tenant line and MariaDB paging, the audit-field fill and the
 * exception replies.
 */
@AutoConfiguration(before = DataSourceAutoConfiguration.class)
public class BaseAutoConfiguration {

    /** The Druid pool that StoreApplication leaves out, from spring.datasource.* and its druid.* settings. */
    @Bean
    @ConfigurationProperties("spring.datasource.druid")
    public DruidDataSource dataSource(DataSourceProperties properties) {
        return properties.initializeDataSourceBuilder().type(DruidDataSource.class).build();
    }

    @Bean
    public WmsContext wmsContext() {
        return new WmsContext();
    }

    /** What a request keeps on its thread (the temporary centre, the log task codes) ends with it. */
    @Bean
    public ServletRequestListener requestThreadCleaner(WmsContext wmsContext) {
        return new ServletRequestListener() {
            @Override
            public void requestDestroyed(ServletRequestEvent event) {
                wmsContext.setTempWhcenterId(null);
                LocationLogThreadUtil.getAndRemoveWmsTaskCode();
                ContainerLogThreadUtil.getAndRemoveWmsTaskCode();
            }
        };
    }

    @Bean
    public BaseContext baseContext() {
        return new BaseContext();
    }

    @Bean
    public AppUtil appUtil() {
        return new AppUtil();
    }

    @Bean
    public JwtTokenHandler jwtTokenHandler(BaseContext baseContext) {
        return new JwtTokenHandler(baseContext);
    }

    /** The tenant line comes first, so that the count of a page is limited too. */
    @Bean
    public MybatisPlusInterceptor mybatisPlusInterceptor(WmsContext wmsContext, DataSource dataSource) {
        MybatisPlusInterceptor interceptor = new MybatisPlusInterceptor();
        interceptor.addInnerInterceptor(new WhcenterIdInterceptor(new WhcenterIdHandler(wmsContext, dataSource)));
        interceptor.addInnerInterceptor(new PaginationInnerInterceptor(DbType.MARIADB));
        return interceptor;
    }

    @Bean
    public MetaObjectHandler autoFillHandler(BaseContext baseContext, DataSource dataSource) {
        return new AutoFillHandler(baseContext, dataSource);
    }

    @Bean
    public BaseExceptionHandler baseExceptionHandler() {
        return new BaseExceptionHandler();
    }
}
