package com.renvovan.travel.alibaba;

import com.alibaba.mobileim.aop.Advice;
import com.alibaba.mobileim.aop.Pointcut;

/**
 * 好友的定制: bound by CustomSampleHelper; keeps the IM kit's defaults.
 */
public class FriendsCustomAdviceSample extends Advice {

    /**
     * The pointcut goes to Advice as given; friend handling stays the kit's.
     */
    public FriendsCustomAdviceSample(Pointcut pointcut) {
        super(pointcut);
    }
}
