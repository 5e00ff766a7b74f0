/* Stand-in for the maker's framework (com.branovik.base): written for this project from its callers. */
package com.branovik.base.query;

/**
 * Sort direction.
 */
public enum Direction {
    ASC,
    DESC
}
