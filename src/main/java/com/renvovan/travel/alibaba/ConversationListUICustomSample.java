package com.renvovan.travel.alibaba;

import com.alibaba.mobileim.aop.Advice;
import com.alibaba.mobileim.aop.Pointcut;

/**
 * 会话列表界面的UI定制: bound by CustomSampleHelper; keeps the IM kit's defaults.
 */
public class ConversationListUICustomSample extends Advice {

    /**
     * This forwards the pointcut to Advice and overrides none of its UI hooks.
     */
    public ConversationListUICustomSample(Pointcut pointcut) {
        super(pointcut);
    }
}
