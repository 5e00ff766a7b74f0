/* Stand-in for the maker's framework (com.branovik.base): written for this project from its callers. */
package com.branovik.base.exception;

import com.branovik.base.model.CommonResult;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.web.bind.annotation.ExceptionHandler;
import org.springframework.web.bind.annotation.RestControllerAdvice;

/**
 * Answers an exception of any endpoint with a CommonResult whose state is false and whose message is
 * the exception's.
 */
@RestControllerAdvice
public class BaseExceptionHandler {

    private static final Logger log = LoggerFactory.getLogger(BaseExceptionHandler.class);

    @ExceptionHandler(Exception.class)
    public CommonResult<Object> handle(Exception e) {
        log.error(e.getMessage(), e);
        return new CommonResult<>(false, e.getMessage() == null ? e.getClass().getName() : e.getMessage());
    }
}
