/* Stand-in for the maker's framework (com.branovik.base): written for this project from its callers. */
package com.branovik.base.enums;

/**
 * Errors of a reply, by code. The message of each is the message key "ResponseErrorEnums.<code>".
 */
public enum ResponseErrorEnums {
    FAIL_DELETE(5003);

    private final int code;

    ResponseErrorEnums(int code) {
        this.code = code;
    }

    public String getMessageKey() {
        return "ResponseErrorEnums." + code;
    }
}
