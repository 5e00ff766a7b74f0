/* Stand-in for the WCS (device) service's task states: written for this project from its callers. */
package com.branovik.wcs.enums;

/**
 * The states of a WCS task that is not done yet.
 */
public enum TaskStatusEnum {
    NEW, NOT_START, START
}
