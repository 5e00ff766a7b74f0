/* Stand-in for the outbound service's task priorities: written for this project from its callers. */
package com.branovik.out.enums;

/**
 * Priority of a task sent to WCS.
 */
public enum OutPriorityDict {

    L3("L3");

    private final String code;

    OutPriorityDict(String code) {
        this.code = code;
    }

    public String getCode() {
        return code;
    }
}
