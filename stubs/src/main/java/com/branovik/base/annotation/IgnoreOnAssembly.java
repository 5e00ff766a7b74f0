/* Stand-in for the maker's framework (com.branovik.base): written for this project from its callers. */
package com.branovik.base.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/** Beans that are left out when the store runs as one application (StoreApplication excludes them from its scan). */
@Target(ElementType.TYPE)
@Retention(RetentionPolicy.RUNTIME)
public @interface IgnoreOnAssembly {
}
