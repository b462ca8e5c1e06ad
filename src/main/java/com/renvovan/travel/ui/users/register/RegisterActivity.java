/*
 * Runs the registration screen, where the user types a phone number, asks for a verification code,
 * then enters that code and a password and submits. The screen hands both network calls to the
 * presenter, which answers through onGetCheckCode and onRegister. The code returned by the server
 * is held in serverCode and checked on the device before registering, so a code must be requested
 * before submitting can succeed. After a successful registration, the member id and mobile are
 * written to preferences, and this screen is replaced by the user info screen.
 */
package com.renvovan.travel.ui.users.register;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import com.renvovan.travel.R;
import com.renvovan.travel.base.BaseActivity;
import com.renvovan.travel.customview.ClearEditText;
import com.renvovan.travel.customview.timerbutton.TimerButton;
import com.renvovan.travel.customview.timerbutton.TimerButtonListener;
import com.renvovan.travel.provider.pojo.CheckCode;
import com.renvovan.travel.provider.pojo.User;
import com.renvovan.travel.ui.users.info.UserInfoActivity;
import com.renvovan.travel.utils.Constants;
import com.wangjie.androidbucket.utils.ABPrefsUtil;
import com.wangjie.androidinject.annotation.annotations.base.AIClick;
import com.wangjie.androidinject.annotation.annotations.base.AILayout;
import com.wangjie.androidinject.annotation.annotations.base.AIView;
import com.wangjie.androidinject.annotation.annotations.mvp.AIPresenter;

@AILayout(R.layout.activity_register)
public class RegisterActivity extends BaseActivity implements RegisterViewer {

    @AIView(R.id.register_rules_cb)
    private CheckBox ruleCb;
    @AIView(R.id.register_phone_et)
    private ClearEditText phoneEt;
    @AIView(R.id.register_checkcode_btn)
    private TimerButton codeBtn;
    @AIView(R.id.register_pwd_et)
    private ClearEditText pwdEt;
    @AIView(R.id.register_checkcode_et)
    private ClearEditText checkCodeEt;
    @AIView(R.id.title_bar_title_tv)
    private TextView barTitleTv;

    private ABPrefsUtil prefsUtil;
    /**
     * Stays null until onGetCheckCode runs, and validateForm rejects every submission while it is
     * null. Each new code request overwrites it with the latest code.
     */
    private String serverCode;

    @AIPresenter
    private RegisterPresenter presenter;

    @Override
    protected void processLogic(Bundle savedInstanceState) {
        initViews();
    }

    @Override
    protected void setListener() {

    }

    private void initViews() {
        barTitleTv.setText(R.string.text_welcome_register);
        // onRegister writes through prefsUtil, so it must be set up here before any register
        // callback can arrive.
        prefsUtil = ABPrefsUtil.getInstance();
        codeBtn.setListener(new TimerButtonListener() {
            @Override
            public void onTimerStart() {

            }

            @Override
            public void onTimerFinish() {

            }
        });
        // The agreement box starts ticked, so the agreement check in validateForm only fails if
        // the user unticks it.
        ruleCb.setChecked(true);
    }

    @Override
    @AIClick({R.id.register_rule_tv,R.id.register_submit_btn,R.id.register_had_account_tv,R.id.register_checkcode_btn})
    public void onClickCallbackSample(View v) {
        switch (v.getId()) {
            case R.id.register_checkcode_btn:
                // An empty number shows the phone field's hint as the message and sends no
                // request.
                String numStr = getPhoneNumStr();
                if (TextUtils.isEmpty(numStr)) {
                    showToastMessage(phoneEt.getHint().toString());
                } else {
                    getCheckCode(numStr);
                }
                break;
            case R.id.register_rule_tv:
                startActivity(new Intent(context, RegisterRuleActivity.class));
                break;
            case R.id.register_submit_btn:
                validateForm();
                break;
            case R.id.register_had_account_tv:
                onBackPressed();
                break;
        }
    }

    /**
     * All three getters trim their field, so input made only of spaces counts as empty: "  "
     * becomes "".
     */
    private String getPhoneNumStr() {
        return phoneEt.getText().toString().trim();
    }

    private String getCheckCodeStr() {
        return checkCodeEt.getText().toString().trim();
    }

    private String getPasswordStr() {
        return pwdEt.getText().toString().trim();
    }

    /**
     * Checks run in this order and show only the first failure. The code check is exact string
     * equality with the last server code after trimming: server "1234" with input " 1234 " passes,
     * but "1235" fails.
     */
    private void validateForm() {
        if (TextUtils.isEmpty(getPhoneNumStr())) {
            showToastMessage(phoneEt.getHint().toString());
        } else if (TextUtils.isEmpty(getCheckCodeStr())) {
            showToastMessage(checkCodeEt.getHint().toString());
        } else if (TextUtils.isEmpty(getPasswordStr())) {
            showToastMessage(pwdEt.getHint().toString());
        } else if (serverCode == null || !serverCode.equals(getCheckCodeStr())) {
            showToastMessage(getString(R.string.error_check_code));
        } else if (!ruleCb.isChecked()) {
            showToastMessage("请查看并遵守航旅用户协议");
        } else{
            register(getPhoneNumStr(), getPasswordStr());
        }
    }

    @Override
    public void getCheckCode(String mobile) {
        presenter.getCheckCode(mobile);
    }

    @Override
    public void onGetCheckCode(CheckCode checkCode) {
        // Keeps the server's code for validateForm, then starts the button countdown. Both timer
        // listener methods are empty.
        this.serverCode = checkCode.checkCode;
        codeBtn.startTimer();
    }

    @Override
    public void register(String phone, String pwd) {
        presenter.register(phone, pwd);
    }

    @Override
    public void onRegister(User user) {
        showToastMessage(getString(R.string.success_register));
        // The mobile is read again from the field at callback time, not taken from the phone
        // passed to register, so an edit made during the request changes what is saved.
        String mobile = getPhoneNumStr();
        prefsUtil.putString(Constants.PRE_MEMBER_ID, user.id);
        prefsUtil.putString(Constants.PRE_MEMBER_MOBILE, mobile);
        prefsUtil.commit();
        finish();
        startActivity(UserInfoActivity.newIntent(context, mobile, true));
    }
}
