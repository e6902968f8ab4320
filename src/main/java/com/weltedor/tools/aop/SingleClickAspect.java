/*
 * Drops repeated calls to methods annotated with SingleClick. The around advice builds a key from
 * the declaring class, the method name and the argument values, and skips the call when the same
 * key ran within the annotation's interval. The last key and time live in one shared instance, so
 * a call to any other method replaces them and restarts the window.
 */
package com.weltedor.tools.aop;

import com.weltedor.tools.util.log.LogUtils;

import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.lang.annotation.Around;
import org.aspectj.lang.annotation.Aspect;
import org.aspectj.lang.annotation.Pointcut;
import org.aspectj.lang.reflect.CodeSignature;

/**
 * 防重复点击切面：拦截带 {@link SingleClick} 注解的方法
 */
@Aspect
public class SingleClickAspect {

    /**
     * 切面单例（编织后的代码通过 aspectOf() 取得）
     */
    private static final SingleClickAspect INSTANCE = new SingleClickAspect();

    /**
     * 最近一次点击的时间
     */
    private long mLastTime;

    /**
     * 最近一次点击的标记
     */
    private String mLastTag;

    /**
     * Woven code, and callers that invoke the advice by hand, all get this single instance, so
     * they share mLastTime and mLastTag.
     */
    public static SingleClickAspect aspectOf() {
        return INSTANCE;
    }

    public static boolean hasAspect() {
        return true;
    }

    /**
     * 方法切入点
     * SubmitSuggestionsActivity 的源码已是编织后的形式（自己调用 aspectOf().aroundJoinPoint），不再重复编织
     */
    @Pointcut("execution(@com.weltedor.tools.aop.SingleClick * *(..))"
            + " && !within(*..SubmitSuggestionsActivity)")
    public void method() {
    }

    /**
     * 在连接点进行方法替换
     */
    @Around("method() && @annotation(singleClick)")
    public void aroundJoinPoint(ProceedingJoinPoint joinPoint, SingleClick singleClick) throws Throwable {
        // Arguments are appended through their string form, so two calls match when their
        // arguments print the same, such as the same View instance.
        CodeSignature codeSignature = (CodeSignature) joinPoint.getSignature();
        // 方法所在类名 + 方法名 + 参数，作为本次点击的标记
        StringBuilder builder = new StringBuilder(codeSignature.getDeclaringType().getName())
                .append('.').append(codeSignature.getName()).append('(');
        Object[] parameterValues = joinPoint.getArgs();
        for (int i = 0; i < parameterValues.length; i++) {
            if (i > 0) {
                builder.append(", ");
            }
            builder.append(parameterValues[i]);
        }
        builder.append(')');
        String tag = builder.toString();
        long currentTimeMillis = System.currentTimeMillis();
        // Both conditions must hold. With the default 1000 ms, an identical call 400 ms later is
        // dropped, while at 1200 ms it runs; a call with a different key always runs.
        if (currentTimeMillis - mLastTime < singleClick.value() && tag.equals(mLastTag)) {
            LogUtils.getInstance().showInfoLogSpecifiedTag("SingleClick", singleClick.value() + " 毫秒内发生快速点击：" + tag);
            return;
        }
        // Time and key are updated only when the call goes ahead, so the window counts from the
        // last executed call, not the last attempt.
        mLastTime = currentTimeMillis;
        mLastTag = tag;
        // 执行原方法
        joinPoint.proceed();
    }
}
