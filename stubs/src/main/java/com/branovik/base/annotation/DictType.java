/* Stand-in for the maker's framework (com.branovik.base): written for this project from its callers. */
package com.branovik.base.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/** Marks an IDict enum as a dictionary: its type code and display name. */
@Target(ElementType.TYPE)
@Retention(RetentionPolicy.RUNTIME)
public @interface DictType {
    String type();

    String name() default "";
}
