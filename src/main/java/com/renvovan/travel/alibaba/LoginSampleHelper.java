/*
 * Process-wide singleton that owns the IM kit and drives SDK setup, login, logout and connection
 * monitoring. initSDK_Sample must run first: it initializes YWAPI, installs the auto-login
 * callback and, when a user id and appkey were stored by an earlier login, builds the kit through
 * initIMKit. login_Sample and loginOut_Sample do nothing until a kit exists. Auto-login progress
 * and forced disconnects are written to mAutoLoginState and broadcast locally, so screens can
 * follow them.
 */
package com.renvovan.travel.alibaba;

import android.app.Application;
import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;
import android.widget.Toast;

import com.alibaba.mobileim.IYWLoginService;
import com.alibaba.mobileim.YWAPI;
import com.alibaba.mobileim.YWChannel;
import com.alibaba.mobileim.YWIMCore;
import com.alibaba.mobileim.YWIMKit;
import com.alibaba.mobileim.YWLoginParam;
import com.alibaba.mobileim.channel.event.IWxCallback;
import com.alibaba.mobileim.channel.util.YWLog;
import com.alibaba.mobileim.gingko.model.tribe.YWTribe;
import com.alibaba.mobileim.gingko.model.tribe.YWTribeMember;
import com.alibaba.mobileim.login.IYWConnectionListener;
import com.alibaba.mobileim.login.YWLoginState;
import com.alibaba.mobileim.login.YWPwdType;
import com.alibaba.mobileim.utility.IMAutoLoginInfoStoreUtil;
import com.renvovan.travel.base.TFApplication;
import com.renvovan.travel.utils.AppUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 登录服务的辅助类，负责所有登录、登出操作相关。
 */
public class LoginSampleHelper {
    /** IMKit SDK对象 */
    private YWIMKit mIMKit;
    /**
     * One listener instance is reused for every kit, so addConnectionListener can remove it before
     * re-adding it.
     */
    private YWConnectionListenerImpl mYWConnectionListenerImpl = new YWConnectionListenerImpl();
    /**
     * getTribeInviteMessages returns this live list, so callers share and mutate this same object.
     */
    private List<Map<YWTribe, YWTribeMember>> mTribeInviteMessages = new ArrayList<Map<YWTribe, YWTribeMember>>();
    private Application mApp;
    /**
     * Created eagerly when the class loads, so every caller of getInstance gets this object.
     */
    private static LoginSampleHelper sInstance = new LoginSampleHelper();
    public static final String APP_KEY = "YOUR_APP_KEY";
    /**
     * Starts idle and then moves through logining, success, fail or disconnect as the auto-login
     * callback and the disconnect handler fire.
     */
    private YWLoginState mAutoLoginState = YWLoginState.idle;

    public static LoginSampleHelper getInstance() {
        return sInstance;
    }

    public YWIMKit getIMKit() {
        return mIMKit;
    }

    public void setIMKit(YWIMKit imKit) {
        mIMKit = imKit;
    }

    /**
     * 初始化IMKit
     */
    public void initIMKit(String userId, String appkey) {
        // userId must be non-null or toString throws; a later call replaces the previous kit, and
        // the listener is then attached to the new kit's core.
        mIMKit = (YWIMKit) YWAPI.getIMKitInstance(userId.toString(), appkey);
        addConnectionListener();
    }

    public YWLoginState getAutoLoginState() {
        return mAutoLoginState;
    }

    public void setAutoLoginState(YWLoginState state) {
        mAutoLoginState = state;
    }


    /**
     * 初始化云旺SDK
     *
     * @param application
     */
    public void initSDK_Sample(Application application) {
        mApp = application;
        // Runs on every start, whether or not an earlier login was restored, and before any IMKit is made.
        YWAPI.init(mApp, APP_KEY);
        initAutoLoginStateCallback();

        // Both values must be non-empty for the kit to be rebuilt; on a first run nothing is
        // stored, the kit stays null and NotificationInitSampleHelper.init below skips its
        // settings.
        String id = IMAutoLoginInfoStoreUtil.getLoginUserId();
        String appkey = IMAutoLoginInfoStoreUtil.getAppkey();
        if (!TextUtils.isEmpty(id) && !TextUtils.isEmpty(appkey)) {
            LoginSampleHelper.getInstance().initIMKit(id, appkey);
            NotificationInitSampleHelper.init();
        }

        NotificationInitSampleHelper.init();
    }

    private void sendAutoLoginState(YWLoginState state) {
        // Receivers must register for this exact action string and read the int extra "state",
        // which carries YWLoginState.getValue().
        Intent intent = new Intent("com.openim.autoLoginStateActionn");
        intent.putExtra("state", state.getValue());
        LocalBroadcastManager.getInstance(YWChannel.getApplication()).sendBroadcast(intent);
    }


    /**
     * 登录IMSDK
     *
     * @param userId   用户名
     * @param password 密码
     * @param appKey   登录使用的appkey
     * @param callback 登录回调
     */
    public void login_Sample(String userId, String password, String appKey, IWxCallback callback) {
        // Without a kit the call returns silently and the callback is never invoked, so callers
        // must not wait on it in that case.
        if (mIMKit == null) {
            return;
        }
        YWLoginParam loginParam = YWLoginParam.createLoginParam(userId, password);
        // Only an empty or null appKey switches the parameters to server type 0 and plain-password
        // type; otherwise the defaults from createLoginParam are kept.
        if (TextUtils.isEmpty(appKey)) {
            loginParam.setServerType(0);
            loginParam.setPwdType(YWPwdType.pwd);
        }
        IYWLoginService mLoginService = mIMKit.getLoginService();
        mLoginService.login(loginParam, callback);
    }

    private void addConnectionListener() {
        if (mIMKit != null) {
            YWIMCore imCore = mIMKit.getIMCore();
            // Removing first keeps a repeated initIMKit on the same core from registering the
            // listener twice.
            imCore.removeConnectionListener(this.mYWConnectionListenerImpl);
            imCore.addConnectionListener(this.mYWConnectionListenerImpl);
        }
    }

    /**
     * 登出IMSDK
     */
    public void loginOut_Sample() {
        if (mIMKit != null) {
            IYWLoginService mLoginService = mIMKit.getLoginService();
            // Logout results are ignored: no state field changes and mIMKit is kept.
            mLoginService.logout(new IWxCallback() {

                @Override
                public void onSuccess(Object... arg0) {

                }

                @Override
                public void onProgress(int arg0) {

                }

                @Override
                public void onError(int arg0, String arg1) {

                }
            });
        }
    }


    private void initAutoLoginStateCallback() {
        // Each callback stores the new state before broadcasting it, so a receiver that reads
        // getAutoLoginState sees the value just announced.
        YWChannel.setAutoLoginCallBack(new IWxCallback() {

            @Override
            public void onSuccess(Object... result) {
                LoginSampleHelper.this.mAutoLoginState = YWLoginState.success;
                sendAutoLoginState(mAutoLoginState);
            }

            @Override
            public void onError(int errCode, String description) {
                LoginSampleHelper.this.mAutoLoginState = YWLoginState.fail;
                sendAutoLoginState(mAutoLoginState);
            }

            @Override
            public void onProgress(int arg0) {
                LoginSampleHelper.this.mAutoLoginState = YWLoginState.logining;
                sendAutoLoginState(mAutoLoginState);
            }
        });
    }

    private class YWConnectionListenerImpl implements IYWConnectionListener {
        @Override
        public void onReConnecting() {

        }

        @Override
        public void onReConnected() {

        }

        @Override
        public void onDisconnect(int errCode, String reason) {
            // Only this error code is handled; all other codes, and the reconnect events, are
            // ignored. The handler broadcasts disconnect, clears app data, records the state and
            // shows a long toast.
            if (errCode == -3) {
                sendAutoLoginState(YWLoginState.disconnect);
                AppUtil.logoutClearData(TFApplication.getInstance().getApplicationContext());
                LoginSampleHelper.getInstance().setAutoLoginState(YWLoginState.disconnect);
                Toast.makeText(TFApplication.getInstance().getApplicationContext(), "你的账号在其他地方登录", Toast.LENGTH_LONG).show();
                YWLog.i("LoginSampleHelper", "被踢下线");
            }
        }
    }

    public List<Map<YWTribe, YWTribeMember>> getTribeInviteMessages() {
        return mTribeInviteMessages;
    }
}
