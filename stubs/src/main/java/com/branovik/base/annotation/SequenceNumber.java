/* Stand-in for the maker's framework (com.branovik.base): written for this project from its callers. */
package com.branovik.base.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/** Fills a field of an entity with the next number of a sequence on insert. */
@Target(ElementType.TYPE)
@Retention(RetentionPolicy.RUNTIME)
public @interface SequenceNumber {
    /** The name of the sequence. */
    String alias();

    /** The field that gets the next number of the sequence on insert. */
    String fieldName();
}
