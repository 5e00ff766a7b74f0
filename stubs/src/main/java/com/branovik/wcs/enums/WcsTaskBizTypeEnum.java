/* Stand-in for the WCS (device) service's business types: written for this project from its callers. */
package com.branovik.wcs.enums;

/**
 * The WMS business a WCS task serves; its code comes back on the task as wmsBizTypeCode.
 */
public enum WcsTaskBizTypeEnum {

    ADMIN_OUT("adminOut"),
    ADMIN_IN("adminIn"),
    MOVE_POSITION("movePosition"),
    CLOUT_IN("cloutIn");

    private final String code;

    WcsTaskBizTypeEnum(String code) {
        this.code = code;
    }

    public String getCode() {
        return code;
    }
}
