/* Stand-in for the maker's framework (com.branovik.base): written for this project from its callers. */
package com.branovik.base.cache.annotation;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Marks a method whose result may be cached under the cache value and the SpEL key. Nothing
 * caches here: the method always runs, so its result is always current.
 */
@Target(ElementType.METHOD)
@Retention(RetentionPolicy.RUNTIME)
@Documented
public @interface Cacheable {

    String[] value() default {};

    String key() default "";

    /** Whether a failing cache is ignored; the method then runs. */
    boolean ignoreException() default true;

    FirstCache firstCache() default @FirstCache;

    SecondaryCache secondaryCache() default @SecondaryCache;
}
