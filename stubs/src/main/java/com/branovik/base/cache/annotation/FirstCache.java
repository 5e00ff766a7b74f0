/* Stand-in for the maker's framework (com.branovik.base): written for this project from its callers. */
package com.branovik.base.cache.annotation;

import java.lang.annotation.Documented;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;
import java.util.concurrent.TimeUnit;

/**
 * The first (in-process) level of a Cacheable: how long an entry lives.
 */
@Target({})
@Retention(RetentionPolicy.RUNTIME)
@Documented
public @interface FirstCache {

    long expireTime() default 10;

    /** A SpEL expression for the lifetime, used instead of expireTime when set. */
    String expireTimeExp() default "";

    TimeUnit timeUnit() default TimeUnit.MINUTES;
}
