/*
 * Part of the stand-in for the Alibaba IM SDK (com.alibaba.mobileim), which no registry serves: a
 * small in-process replacement doing the work in memory (see com.alibaba.mobileim.YWAPI).
 */
package com.alibaba.mobileim;

import android.app.Application;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.alibaba.mobileim.channel.event.IWxCallback;
import com.alibaba.wxlib.util.SysUtil;

public class YWChannel {
    private static final YWChannel INSTANCE = new YWChannel();
    private static IWxCallback autoLoginCallBack;

    public static YWChannel getInstance() {
        return INSTANCE;
    }

    public static Application getApplication() {
        return SysUtil.getApplication();
    }

    public static void setAutoLoginCallBack(IWxCallback callback) {
        autoLoginCallBack = callback;
    }

    public NetWorkState getNetWorkState() {
        return new NetWorkState();
    }

    /** The device's network state, read from Android's connectivity service. */
    public static class NetWorkState {
        public boolean isNetWorkNull() {
            ConnectivityManager manager = (ConnectivityManager) getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
            return info == null || !info.isConnected();
        }
    }
}
