package com.renvovan.travel.alibaba;

import com.alibaba.mobileim.aop.Advice;
import com.alibaba.mobileim.aop.Pointcut;

/**
 * 聊天界面的操作定制: bound by CustomSampleHelper; keeps the IM kit's defaults.
 */
public class ChattingOperationCustomSample extends Advice {

    /**
     * This passes the pointcut straight to Advice and adds no overrides of its own.
     */
    public ChattingOperationCustomSample(Pointcut pointcut) {
        super(pointcut);
    }
}
