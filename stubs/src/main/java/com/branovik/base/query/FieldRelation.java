/* Stand-in for the maker's framework (com.branovik.base): written for this project from its callers. */
package com.branovik.base.query;

/**
 * How a condition joins the others of its group.
 */
public enum FieldRelation {
    AND,
    OR
}
