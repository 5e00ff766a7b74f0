/* Stand-in for the maker's framework (com.branovik.base): written for this project from its callers. */
package com.branovik.base.query;

/**
 * The operators of a query condition. LEFT_LIKE matches the end of a value (%v), RIGHT_LIKE its
 * start (v%).
 */
public enum QueryOP {
    EQUAL,
    NOT_EQUAL,
    GREAT,
    GREAT_EQUAL,
    LIKE,
    LEFT_LIKE,
    RIGHT_LIKE,
    IN,
    NOT_IN
}
