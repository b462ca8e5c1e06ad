/*
 * Part of the stand-in for the Alibaba IM SDK (com.alibaba.mobileim), which no registry serves: a
 * small in-process replacement doing the work in memory (see com.alibaba.mobileim.YWAPI).
 */
package com.alibaba.mobileim.aop;

import java.util.EnumMap;
import java.util.Map;

/** Keeps the class bound to each pointcut and makes its advice when the SDK needs it. */
public class AdviceBinder {
    private static final Map<PointCutEnum, Class<?>> BOUND = new EnumMap<PointCutEnum, Class<?>>(PointCutEnum.class);

    public static synchronized void bindAdvice(PointCutEnum pointCut, Class<?> adviceClass) {
        BOUND.put(pointCut, adviceClass);
    }

    public static synchronized Class<?> getBoundClass(PointCutEnum pointCut) {
        return BOUND.get(pointCut);
    }

    /** A new advice of the class bound to the pointcut, made with its Pointcut constructor; null if none. */
    public static Object newAdvice(PointCutEnum pointCut) {
        Class<?> adviceClass = getBoundClass(pointCut);
        if (adviceClass == null) {
            return null;
        }
        try {
            return adviceClass.getConstructor(Pointcut.class).newInstance(new Pointcut(pointCut));
        } catch (Exception e) {
            throw new IllegalStateException("cannot make advice " + adviceClass, e);
        }
    }
}
