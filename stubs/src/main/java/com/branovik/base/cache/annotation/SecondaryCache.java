/* Stand-in for the maker's framework (com.branovik.base): written for this project from its callers. */
package com.branovik.base.cache.annotation;

import java.lang.annotation.Documented;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;
import java.util.concurrent.TimeUnit;

/**
 * The second (shared) level of a Cacheable: how long an entry lives, and how long before it ends
 * it is loaded again (forceRefresh: loaded again then even while it is being read).
 */
@Target({})
@Retention(RetentionPolicy.RUNTIME)
@Documented
public @interface SecondaryCache {

    long expireTime() default 5;

    /** A SpEL expression for the lifetime, used instead of expireTime when set. */
    String expireTimeExp() default "";

    long preloadTime() default 1;

    boolean forceRefresh() default false;

    TimeUnit timeUnit() default TimeUnit.HOURS;
}
