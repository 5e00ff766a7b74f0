/* Stand-in for the WCS (device) service's task types: written for this project from its callers. */
package com.branovik.wcs.enums;

/**
 * What a WCS task does with the container.
 */
public enum TaskTypeEnum {
    IN, OUT, MOVE_POSITION, EXCHANGE_FLOOR
}
