/*
 * Part of the stand-in for the Alibaba IM SDK (com.alibaba.mobileim), which no registry serves: a
 * small in-process replacement doing the work in memory (see com.alibaba.mobileim.YWAPI).
 */
package com.alibaba.mobileim.utility;

import android.content.Context;
import android.content.SharedPreferences;

import com.alibaba.mobileim.YWChannel;

/** The last login's user id and app key, kept across starts. */
public class IMAutoLoginInfoStoreUtil {
    private static SharedPreferences prefs() {
        return YWChannel.getApplication().getSharedPreferences("ywim_auto_login", Context.MODE_PRIVATE);
    }

    public static String getLoginUserId() {
        return prefs().getString("userId", null);
    }

    public static String getAppkey() {
        return prefs().getString("appKey", null);
    }

    public static void save(String userId, String appKey) {
        prefs().edit().putString("userId", userId).putString("appKey", appKey).commit();
    }

    public static void clear() {
        prefs().edit().clear().commit();
    }
}
