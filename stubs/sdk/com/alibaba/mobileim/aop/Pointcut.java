/*
 * Part of the stand-in for the Alibaba IM SDK (com.alibaba.mobileim), which no registry serves: a
 * small in-process replacement doing the work in memory (see com.alibaba.mobileim.YWAPI).
 */
package com.alibaba.mobileim.aop;

/** The point of the SDK that an advice customizes. */
public class Pointcut {
    private final PointCutEnum pointCut;

    public Pointcut(PointCutEnum pointCut) {
        this.pointCut = pointCut;
    }

    public PointCutEnum getPointCut() {
        return pointCut;
    }
}
