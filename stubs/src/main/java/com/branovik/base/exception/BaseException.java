/* Stand-in for the maker's framework (com.branovik.base): written for this project from its callers. */
package com.branovik.base.exception;

import com.branovik.base.enums.ResponseErrorEnums;
import com.branovik.base.i18n.I18nUtil;

import org.springframework.context.i18n.LocaleContextHolder;

/**
 * A failure the caller is told about: its message is the reply's message.
 */
public class BaseException extends RuntimeException {

    private static final long serialVersionUID = 1L;

    public BaseException(String message) {
        super(message);
    }

    public BaseException(ResponseErrorEnums error) {
        super(I18nUtil.getMessage(error.getMessageKey(), LocaleContextHolder.getLocale()));
    }
}
