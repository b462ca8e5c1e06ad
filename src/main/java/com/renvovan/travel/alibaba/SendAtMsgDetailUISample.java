package com.renvovan.travel.alibaba;

import com.alibaba.mobileim.aop.Advice;
import com.alibaba.mobileim.aop.Pointcut;

/**
 * 群@消息详情界面的定制: bound by CustomSampleHelper; keeps the IM kit's defaults.
 */
public class SendAtMsgDetailUISample extends Advice {

    /**
     * The pointcut is passed to Advice unchanged; this class overrides nothing.
     */
    public SendAtMsgDetailUISample(Pointcut pointcut) {
        super(pointcut);
    }
}
