package com.branovik.store.push.annotation;

import com.branovik.store.push.enums.StockPushTypeEnum;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * 库存推送注解
 *
 * <p>
 * 用于标记需要进行库存推送的方法
 * 使用AOP切面在方法执行后自动触发库存推送
 * </p>
 *
 */
@Target(ElementType.METHOD)
@Retention(RetentionPolicy.RUNTIME)
@Documented
public @interface EnableStockPush {

    /**
     * 推送类型
     */
    StockPushTypeEnum value() default StockPushTypeEnum.UPDATE;

    /**
     * 备注信息（用于日志追踪）
     */
    String remark() default "";
}
