/* Stand-in for the maker's framework (com.branovik.base): written for this project from its callers. */
package com.branovik.base.i18n;

import com.branovik.base.util.AppUtil;

import java.util.Locale;

import org.springframework.context.MessageSource;

/**
 * Messages by key. The answer comes from the Spring MessageSource when it knows the key, else the
 * key itself is the message.
 */
public final class I18nUtil {

    private I18nUtil() {
    }

    public static String getMessage(String key, Locale locale) {
        try {
            return AppUtil.getBean(MessageSource.class).getMessage(key, null, key, locale);
        } catch (RuntimeException e) {
            // Without a Spring context (yet), the key is the message.
            return key;
        }
    }
}
