/* Stand-in for the maker's framework (com.branovik.base): written for this project from its callers. */
package com.branovik.base.model;

import java.io.Serializable;

/**
 * The reply envelope of every endpoint and Feign call: a state, a message and a value.
 */
public class CommonResult<T> implements Serializable {

    private static final long serialVersionUID = 1L;

    private boolean state = true;

    private String message;

    private T value;

    public CommonResult() {
    }

    public CommonResult(String message) {
        this.message = message;
    }

    public CommonResult(boolean state, String message) {
        this.state = state;
        this.message = message;
    }

    public CommonResult(boolean state, String message, T value) {
        this(state, message);
        this.value = value;
    }

    @SuppressWarnings("rawtypes")
    public static CommonResult ok() {
        return new CommonResult<>(true, null);
    }

    @SuppressWarnings("rawtypes")
    public static CommonResult error() {
        return new CommonResult<>(false, null);
    }

    public static <T> CommonResult<T> success(T value) {
        return new CommonResult<>(true, null, value);
    }

    public static <T> CommonResult<T> error(String message) {
        return new CommonResult<>(false, message);
    }

    public CommonResult<T> message(String message) {
        this.message = message;
        return this;
    }

    public CommonResult<T> value(T value) {
        this.value = value;
        return this;
    }

    public boolean getState() {
        return state;
    }

    public void setState(boolean state) {
        this.state = state;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public T getValue() {
        return value;
    }

    public void setValue(T value) {
        this.value = value;
    }
}
