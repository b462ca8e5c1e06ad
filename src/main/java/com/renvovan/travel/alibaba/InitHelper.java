/*
 * Startup entry point that binds SDK customizations first, then initializes the SDK and any
 * restored login, then enables SDK log output.
 */
package com.renvovan.travel.alibaba;

import android.app.Application;

import com.alibaba.mobileim.YWAPI;

public class InitHelper {
    public static void initYWSDK(Application application) {
        //CustomSampleHelper类定义了阿里百川SDK的一些自定义配置
        CustomSampleHelper.initCustom();
        //LoginSampleHelper类实现了IMKit初始化、登录、账号注销等功能
        LoginSampleHelper.getInstance().initSDK_Sample(application);
        //设置SDK的日志开启
        YWAPI.enableSDKLogOutput(true);
    }
}
