package com.renvovan.travel.alibaba;

import com.alibaba.mobileim.aop.Advice;
import com.alibaba.mobileim.aop.Pointcut;

/**
 * YWSDK的全局配置: bound by CustomSampleHelper; keeps the IM kit's defaults.
 */
public class YWSDKGlobalConfigSample extends Advice {

    /**
     * The pointcut goes to Advice as given; the global config stays the kit's.
     */
    public YWSDKGlobalConfigSample(Pointcut pointcut) {
        super(pointcut);
    }
}
