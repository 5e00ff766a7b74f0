/* Stand-in for the maker's framework (com.branovik.base): written for this project from its callers. */
package com.branovik.base.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/** Column header of a model field in Excel import and export. */
@Target(ElementType.FIELD)
@Retention(RetentionPolicy.RUNTIME)
public @interface ExcelColumn {
    String value();
}
