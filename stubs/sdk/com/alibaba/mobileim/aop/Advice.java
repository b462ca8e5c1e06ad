/*
 * Part of the stand-in for the Alibaba IM SDK (com.alibaba.mobileim), which no registry serves: a
 * small in-process replacement doing the work in memory (see com.alibaba.mobileim.YWAPI).
 */
package com.alibaba.mobileim.aop;

/** Base of the classes the app binds to a pointcut with AdviceBinder. */
public abstract class Advice {
    protected final Pointcut pointcut;

    public Advice(Pointcut pointcut) {
        this.pointcut = pointcut;
    }
}
