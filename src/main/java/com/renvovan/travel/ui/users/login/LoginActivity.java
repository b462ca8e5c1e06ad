/*
 * Runs the login screen and the sign-in to the OpenIM chat service. When PRE_FIRST_START is unset
 * it opens the welcome screen. It then fills the phone field from preferences and, unless opened
 * after a logout, waits two seconds and signs into OpenIM automatically when a stored mobile and
 * member id exist. A manual login goes through LoginPresenter. onLogin then either opens the
 * profile screen for a member without a nickname, or initialises the IM kit and signs into OpenIM,
 * storing the member in preferences and opening MainActivity on success. EventBus events for
 * registered or password-reset members feed into the same flow.
 */
package com.renvovan.travel.ui.users.login;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.mobileim.YWChannel;
import com.alibaba.mobileim.channel.event.IWxCallback;
import com.renvovan.travel.R;
import com.renvovan.travel.alibaba.LoginSampleHelper;
import com.renvovan.travel.alibaba.NotificationInitSampleHelper;
import com.renvovan.travel.alibaba.UserProfileSampleHelper;
import com.renvovan.travel.base.BaseActivity;
import com.renvovan.travel.customview.ClearEditText;
import com.renvovan.travel.event.UserUpdateEvent;
import com.renvovan.travel.provider.pojo.User;
import com.renvovan.travel.ui.main.MainActivity;
import com.renvovan.travel.ui.users.info.UserInfoActivity;
import com.renvovan.travel.ui.users.password.ForgotPasswordActivity;
import com.renvovan.travel.ui.users.register.RegisterActivity;
import com.renvovan.travel.ui.welcome.WelcomeActivity;
import com.renvovan.travel.utils.Constants;
import com.wangjie.androidbucket.log.Logger;
import com.wangjie.androidbucket.utils.ABPrefsUtil;
import com.wangjie.androidinject.annotation.annotations.base.AIClick;
import com.wangjie.androidinject.annotation.annotations.base.AILayout;
import com.wangjie.androidinject.annotation.annotations.base.AIView;
import com.wangjie.androidinject.annotation.annotations.mvp.AIPresenter;

import de.greenrobot.event.EventBus;

@AILayout(R.layout.activity_login)
public class LoginActivity extends BaseActivity implements LoginViewer {

    private static final String TAG = "LoginActivity";
    public static final String AUTO_LOGIN_STATE_ACTION = "com.openim.autoLoginStateActionn";
    /**
     * Appended to the mobile to form the OpenIM password in loginIm, loginOpenIM and onEvent, so
     * all three derive the same password.
     */
    public static final String SECRET_KEY = "YOUR_SECRET_KEY";

    @AIPresenter
    private LoginPresenter presenter;

    @AIView(R.id.title_bar_left_ibtn)
    private ImageButton leftIbtn;
    @AIView(R.id.title_bar_title_tv)
    private TextView barTitleTv;

    @AIView(R.id.login_welcome_iv)
    private ImageView welcomeIv;
    @AIView(R.id.login_phone_et)
    private ClearEditText phoneEt;
    @AIView(R.id.login_pwd_et)
    private ClearEditText pwdEt;

    public ABPrefsUtil prefsUtil;
    private LoginSampleHelper loginHelper;

    /**
     * Loaded from preferences in initViews and read by the delayed auto-login. An empty value
     * means no earlier login.
     */
    private String mobileStr;
    private String pwdStr;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            Window window = getWindow();
            // Translucent status bar
            window.setFlags(
                    WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS,
                    WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }

        prefsUtil = ABPrefsUtil.getInstance();
        boolean isStart = prefsUtil.getBoolean(Constants.PRE_FIRST_START, false);
        // finish() only schedules the activity to close, so the setup below still runs after the
        // welcome screen is started.
        if (!isStart) {
            startActivity(new Intent(context, WelcomeActivity.class));
            finish();
        }

        // initViews must run before loginBack, which reads the mobileStr and pwdStr that initViews
        // loads. prefsUtil must be assigned before both.
        initViews();
        loginBack();
        // Paired with unregister in onDestroy. While registered, the onEvent methods receive
        // posted UserUpdateEvent and User events.
        EventBus.getDefault().register(this);
    }

    /**
     * A PRE_LOGOUT extra of true shows the form at once, hiding the welcome image and clearing the
     * password field. Otherwise auto-login is attempted.
     */
    private void loginBack(){
        boolean isLogout = getIntent().getBooleanExtra(Constants.PRE_LOGOUT, false);
        if (isLogout){
            welcomeIv.setVisibility(View.GONE);
            pwdEt.setText("");
        } else {
            // The two-second wait runs on a separate thread so the UI thread is not blocked. The
            // result is handled back on the UI thread because it touches views. An interrupted
            // sleep prints the trace and carries on.
            new Thread(new Runnable() {
                @Override
                public void run() {
                    try {
                        Thread.sleep(2000);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                    LoginActivity.this.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // A missing value means no stored login, so the form is shown instead
                            // of signing in.
                            if (TextUtils.isEmpty(mobileStr) || TextUtils.isEmpty(pwdStr)) {
                                welcomeIv.setVisibility(View.GONE);
                                pwdEt.setText("");
                            } else {
                                loginIm();
                            }
                        }
                    });
                }
            }).start();
        }
    }

    /**
     * Auto-login with the stored mobile. It initialises the IM kit, then signs into OpenIM unless
     * YWChannel reports no network, in which case a toast appears and the form is revealed.
     */
    private void loginIm(){
        String mobile = mobileStr;
        init(mobile);
        String openIMPWD = mobile + SECRET_KEY;
        if(YWChannel.getInstance().getNetWorkState().isNetWorkNull()){
            showToastMessage("网络已断开，请检查后再尝试登录");
            welcomeIv.setVisibility(View.GONE);
            pwdEt.setText("");
        } else {
            LoginSampleHelper.getInstance().login_Sample(mobile, openIMPWD
                    , "YOUR_OPENIM_APP_KEY", new IWxCallback() {
                        @Override
                        public void onSuccess(Object... results) {
                            // Success goes straight to MainActivity without writing preferences,
                            // since the mobile already came from them.
                            startMainActvity();
                        }

                        @Override
                        public void onError(int errorCode, String errorMessage) {
                            welcomeIv.setVisibility(View.GONE);
                            pwdEt.setText("");
                        }

                        @Override
                        public void onProgress(int progress) {
                            // The welcome image stays visible while progress is reported, covering
                            // the form during sign-in.
                            welcomeIv.setVisibility(View.VISIBLE);
                        }
                    });
        }
    }

    @Override
    protected void setListener() {

    }

    @Override
    protected void processLogic(Bundle savedInstanceState) {


    }

    private void initViews() {
        leftIbtn.setVisibility(View.GONE);
        barTitleTv.setText(R.string.text_mobile_login);

        mobileStr = prefsUtil.getString(Constants.PRE_MEMBER_MOBILE, "");
        // A stored member id marks an earlier login; the password itself is not kept.
        pwdStr = prefsUtil.getString(Constants.PRE_MEMBER_ID, "");
        phoneEt.setText(mobileStr);
    }

    @AIClick({R.id.login_login_btn, R.id.login_register_tv,
            R.id.login_forget_pwd_tv})
    @Override
    public void onClickCallbackSample(View view) {
        Intent intent = new Intent();
        switch (view.getId()){
            case R.id.login_login_btn:
                // Both inputs are trimmed, so whitespace-only entries count as empty in validate.
                String phone = phoneEt.getText().toString().trim();
                String pwd = pwdEt.getText().toString().trim();
                validate(phone, pwd);
                break;
            case R.id.login_register_tv:
                intent.setClass(context, RegisterActivity.class);
                startActivity(intent);
                break;
            case R.id.login_forget_pwd_tv:
                intent.setClass(context, ForgotPasswordActivity.class);
                startActivity(intent);
                break;
        }
    }

    /**
     * Phone is checked before password, so with both empty only the empty-phone message appears.
     */
    private void validate(String phone, String pwd){
        if (TextUtils.isEmpty(phone)){
            showToastMessage(getString(R.string.error_empty_phone_num));
        } else if (TextUtils.isEmpty(pwd)){
            showToastMessage(getString(R.string.error_empty_password));
        } else {
            login(phone, pwd);
        }
    }

    /**
     * 登录
     */
    @Override
    public void login(String mobile, String pwd) {
        // The network check comes before the loading dialog, so no dialog is left open when
        // nothing is sent.
        if(YWChannel.getInstance().getNetWorkState().isNetWorkNull()){
            showToastMessage("网络已断开，请稍后再试哦~");
            return;
        }
        showLoadingDialog("正在登录...");
        presenter.login(mobile, pwd);
    }

    /**
     * Called by LoginPresenter after a successful login and by onEvent(User). A null nickname
     * sends the member to the profile screen instead of OpenIM. Otherwise the IM kit is
     * initialised for the mobile before the OpenIM login.
     */
    @Override
    public void onLogin(User user) {
        if (user.nickName == null){
            updateUser(user.mobile);
        } else {
            init(user.mobile);
            loginOpenIM(user);
        }
    }

    private void loginOpenIM(final User user){
        final String mobile = user.mobile;
        final String openIMPWD = mobile + SECRET_KEY;
        loginHelper = LoginSampleHelper.getInstance();
        loginHelper.login_Sample(mobile, openIMPWD, "YOUR_OPENIM_APP_KEY"
                , new IWxCallback() {
                    @Override
                    public void onSuccess(Object... objects) {
                        // Preferences are written only after the OpenIM login succeeds, so a
                        // failed IM login leaves the previously stored member in place. A single
                        // commit follows all the puts.
                        cancelLoadingDialog();
                        prefsUtil.putString(Constants.PRE_MEMBER_MOBILE, user.mobile);
                        prefsUtil.putString(Constants.PRE_MEMBER_ID, user.id);
                        prefsUtil.putInt(Constants.PRE_MEMBER_SEX, user.sex);
                        String nickname = user.nickName;
                        if (nickname != null){
                            prefsUtil.putString(Constants.PRE_MEMBER_NICKNAME, nickname);
                        }
                        prefsUtil.commit();
                        Logger.d(TAG, "openIM login success");
                        startMainActvity();
                    }

                    @Override
                    public void onError(int i, String s) {
                        cancelLoadingDialog();
                        Logger.e(TAG, "openIM login error: " + s);
                        showToastMessage("登录失败 " + s);
                        // Error code 1 opens dialog 1 through showDialog. Any other code is only
                        // logged beyond the toast.
                        if (i == 1){
                            showDialog(1);
                        } else {
                            Logger.e(TAG, "登录失败，错误码：" + i + "  错误信息：" + s);
                        }
                    }

                    @Override
                    public void onProgress(int i) {

                    }
                });
    }

    /**
     * finish removes the login screen so that leaving MainActivity does not return here.
     */
    private void startMainActvity(){
        startActivity(new Intent(context, MainActivity.class));
        finish();
    }

    /**
     * Opens UserInfoActivity for the mobile with a true flag. This screen stays open until onEvent
     * receives a UserUpdateEvent whose isRegister is true.
     */
    private void updateUser(String mobile){
        startActivity(UserInfoActivity.newIntent(context, mobile, true));
    }

    /**
     * Initialises the IM kit and registers the profile and notification callbacks. An empty
     * username skips all of it. Each OpenIM login in this class is preceded by this call.
     */
    private void init(String username){
        if (!TextUtils.isEmpty(username)){
            LoginSampleHelper.getInstance().initIMKit(username, "YOUR_OPENIM_APP_KEY");
            // Profile and notification callbacks for OpenIM
            UserProfileSampleHelper.initProfileCallback();

            NotificationInitSampleHelper.init();
        }
    }

    /**
     * A registration-flagged event signs the member into OpenIM with no callback, so the outcome
     * is not observed, and then closes this screen. Other UserUpdateEvents are ignored.
     */
    public void onEvent(UserUpdateEvent e){
        if (e.isRegister()){
            String mobile = e.getMobile();
            init(mobile);
            String openIMPWD = mobile + SECRET_KEY;
            LoginSampleHelper.getInstance().login_Sample(mobile, openIMPWD
                    , "YOUR_OPENIM_APP_KEY", null);
            finish();
        }
    }

    /** A member whose password was reset signs in as after a login. */
    public void onEvent(User user) {
        onLogin(user);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }
}
