package com.renvovan.travel.alibaba;

import com.alibaba.mobileim.aop.Advice;
import com.alibaba.mobileim.aop.Pointcut;

/**
 * 群@消息列表界面的定制: bound by CustomSampleHelper; keeps the IM kit's defaults.
 */
public class AtMsgListUISample extends Advice {

    /**
     * The IM kit's pointcut goes to Advice unchanged; nothing here overrides it.
     */
    public AtMsgListUISample(Pointcut pointcut) {
        super(pointcut);
    }
}
