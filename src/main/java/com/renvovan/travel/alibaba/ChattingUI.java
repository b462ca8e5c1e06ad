package com.renvovan.travel.alibaba;

import com.alibaba.mobileim.aop.Advice;
import com.alibaba.mobileim.aop.Pointcut;

/**
 * 聊天界面的UI定制: bound by CustomSampleHelper; keeps the IM kit's defaults.
 */
public class ChattingUI extends Advice {

    /**
     * The pointcut goes to Advice as given; no UI hook is overridden.
     */
    public ChattingUI(Pointcut pointcut) {
        super(pointcut);
    }
}
