/*
 * Wraps each method marked with EnableStockPush. When stock.push.enabled is off, the method simply
 * runs. Otherwise the method runs first, and only if it returns normally are all of its arguments
 * handed as one list to StockPushService.asyncPush, together with the annotation's type and
 * remark. A business exception propagates before any push is attempted. An Exception raised while
 * handing off the push is logged, not rethrown, so the caller still gets the method's own result.
 */
package com.branovik.store.push.aspect;

import com.branovik.store.push.annotation.EnableStockPush;
import com.branovik.store.push.config.StockPushProperties;
import com.branovik.store.push.enums.StockPushTypeEnum;
import com.branovik.store.push.service.StockPushService;

import java.lang.reflect.Method;
import java.util.Arrays;

import javax.annotation.Resource;

import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.lang.annotation.Around;
import org.aspectj.lang.annotation.Aspect;
import org.aspectj.lang.reflect.MethodSignature;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.stereotype.Component;

/**
 * 库存推送 AOP 切面
 * 
 * <p>拦截标记了 @EnableStockPush 注解的方法,在方法执行后触发库存推送
 * 
 * <p>使用示例:
 * <pre>{@code
 * @EnableStockPush(value = StockPushTypeEnum.ADD, remark = "入库操作")
 * public Long add(WmsStockExt wmsStockExt) {
 *     return wmsStockManager.add(wmsStockExt);
 * }
 * }</pre>
 *
 * 
 */
@Aspect
@Component
public class StockPushAspect {

    private static final Logger log = LoggerFactory.getLogger(StockPushAspect.class);

    @Resource
    private StockPushProperties stockPushProperties;

    @Resource
    private StockPushService stockPushService;

    /**
     * 定义切点:拦截所有标记了 @EnableStockPush 注解的方法
     */
    @Around("@annotation(com.branovik.store.push.annotation.EnableStockPush)")
    public Object around(ProceedingJoinPoint joinPoint) throws Throwable {
        // 检查推送功能是否启用
        if (!stockPushProperties.getEnabled()) {
            // Disabled: the target runs with no annotation lookup and no push.
            return joinPoint.proceed();
        }
        
        // 获取方法签名和注解
        MethodSignature signature = (MethodSignature) joinPoint.getSignature();
        Method method = signature.getMethod();
        // The pointcut matches only annotated methods, so the annotation is expected to be present
        // on the method the signature resolves to.
        EnableStockPush annotation = method.getAnnotation(EnableStockPush.class);
        
        // 获取注解参数
        StockPushTypeEnum pushType = annotation.value();
        String remark = annotation.remark();
        
        // 获取方法参数
        Object[] args = joinPoint.getArgs();
        
        // 先执行主要业务逻辑
        Object result = joinPoint.proceed();
        
        // 业务逻辑成功后,异步触发库存推送
        try {
            // 使用异步方式推送,不阻塞主流程
            stockPushService.asyncPush(Arrays.asList(args), pushType, remark);
        } catch (Exception e) {
            // 推送失败不影响主业务逻辑,只记录日志
            log.error("库存推送失败，方法：{}，类型：{}", 
                method.getName(), pushType.getCode(), e);
        }
        
        // Returned as the target produced it; the push never changes it.
        return result;
    }
}
