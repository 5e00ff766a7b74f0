/* Stand-in for the maker's framework (com.branovik.base): written for this project from its callers. */
package com.branovik.base.cache.annotation;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Marks a method that drops the cached result under the cache value and the SpEL key (see
 * Cacheable: nothing caches here, so there is nothing to drop).
 */
@Target(ElementType.METHOD)
@Retention(RetentionPolicy.RUNTIME)
@Documented
public @interface CacheEvict {

    String[] value() default {};

    String key() default "";
}
