/*
 * Holds settings that Spring Boot binds from properties under the import prefix: a base URL, a
 * per-system code and a secret key. Each is exposed through a plain getter and setter so the
 * binder can fill it in.
 */
package com.branovik.store.config;

import org.springframework.boot.context.properties.ConfigurationProperties;
import org.springframework.stereotype.Component;

@Component
@ConfigurationProperties(prefix = "import")
public class ImportSystemConfig {

    /**
     * 域名地址
     */
    private String baseUrl;

    /**
     * 各自系统唯一码
     */
    private String sysCode;

    /**
     * Bound from the import prefix like the other fields, with no default, so it stays null when
     * the property is absent.
     */
    private String secretKey;

    public String getBaseUrl() {
        return baseUrl;
    }

    public void setBaseUrl(String baseUrl) {
        this.baseUrl = baseUrl;
    }

    public String getSysCode() {
        return sysCode;
    }

    public void setSysCode(String sysCode) {
        this.sysCode = sysCode;
    }

    public String getSecretKey() {
        return secretKey;
    }

    public void setSecretKey(String secretKey) {
        this.secretKey = secretKey;
    }
}
