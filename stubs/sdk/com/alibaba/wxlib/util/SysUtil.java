/*
 * Part of the stand-in for the Alibaba IM SDK (see com.alibaba.mobileim.YWAPI): the application
 * the SDK works in, and whether this process is the IM service's own.
 */
package com.alibaba.wxlib.util;

import android.app.Application;
import android.content.Context;

public class SysUtil {
    private static Application application;

    public static void setApplication(Application app) {
        application = app;
    }

    public static Application getApplication() {
        return application;
    }

    public static boolean isTCMSServiceProcess(Context context) {
        String name = Application.getProcessName();
        return name != null && name.endsWith(":TcmsService");
    }
}
