/*
 * Stand-in for the Alibaba IM SDK (com.alibaba.mobileim and com.alibaba.wxlib), which no registry
 * serves: a small in-process replacement with only the members the app calls, doing the work in
 * memory in place of the IM server: login and logout, tribes and their members, P2P and tribe
 * conversations holding their messages, plain conversation-list and chat screens, contact heads,
 * advice binding, and YWIMKit.receiveMessage, which delivers an incoming message as the server's
 * push would and announces it through the bound notification advice.
 */
package com.alibaba.mobileim;

import android.app.Application;

import com.alibaba.wxlib.util.SysUtil;

import java.util.HashMap;
import java.util.Map;

public class YWAPI {
    private static final Map<String, YWIMKit> KITS = new HashMap<String, YWIMKit>();
    private static String appKey;
    private static boolean logOutput;

    public static void init(Application application, String key) {
        if (SysUtil.getApplication() == null) {
            SysUtil.setApplication(application);
        }
        appKey = key;
    }

    public static void enableSDKLogOutput(boolean enable) {
        logOutput = enable;
    }

    /** One kit a user of an app key, made on first use. */
    public static synchronized YWIMKit getIMKitInstance(String userId, String key) {
        String id = key + "/" + userId;
        YWIMKit kit = KITS.get(id);
        if (kit == null) {
            kit = new YWIMKit(userId, key);
            KITS.put(id, kit);
        }
        return kit;
    }
}
