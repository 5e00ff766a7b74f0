/* Stand-in for the maker's framework (com.branovik.base): written for this project from its callers. */
package com.branovik.base.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/** Sheet metadata of an Excel VO: its name and title. */
@Target(ElementType.TYPE)
@Retention(RetentionPolicy.RUNTIME)
public @interface I18nModelProperty {
    String value() default "";

    String title() default "";

    String newV() default "";
}
