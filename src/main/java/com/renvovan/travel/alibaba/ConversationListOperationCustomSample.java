package com.renvovan.travel.alibaba;

import com.alibaba.mobileim.aop.Advice;
import com.alibaba.mobileim.aop.Pointcut;

/**
 * 会话列表界面的操作定制: bound by CustomSampleHelper; keeps the IM kit's defaults.
 */
public class ConversationListOperationCustomSample extends Advice {

    /**
     * The pointcut is handed to Advice unchanged, with no overrides.
     */
    public ConversationListOperationCustomSample(Pointcut pointcut) {
        super(pointcut);
    }
}
