/*
 * Lets a user reset a forgotten password by phone number. The get-code button sends the trimmed
 * number through the presenter. onGetCheckCode then keeps the code the server returns and starts
 * the button's countdown. Submit checks the three fields and compares the typed code with that
 * kept code before asking the presenter to change the password. On success the screen finishes and
 * posts the returned User on the default EventBus. The eye button switches the new-password field
 * between masked and plain text.
 */
package com.renvovan.travel.ui.users.password;

import android.os.Bundle;
import android.text.TextUtils;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import com.renvovan.travel.R;
import com.renvovan.travel.base.BaseActivity;
import com.renvovan.travel.customview.ClearEditText;
import com.renvovan.travel.customview.timerbutton.TimerButton;
import com.renvovan.travel.customview.timerbutton.TimerButtonListener;
import com.renvovan.travel.provider.pojo.CheckCode;
import com.renvovan.travel.provider.pojo.User;
import com.wangjie.androidinject.annotation.annotations.base.AIClick;
import com.wangjie.androidinject.annotation.annotations.base.AILayout;
import com.wangjie.androidinject.annotation.annotations.base.AIView;
import com.wangjie.androidinject.annotation.annotations.mvp.AIPresenter;

import de.greenrobot.event.EventBus;

@AILayout(R.layout.acitivity_forgot_pwd)
public class ForgotPasswordActivity extends BaseActivity implements ModifyPasswordViewer {
    @AIView(R.id.title_bar_title_tv)
    private TextView barTitleTv;

    @AIView(R.id.forgot_pwd_phone_et)
    private ClearEditText phoneEt;
    @AIView(R.id.forgot_pwd_check_code_et)
    private ClearEditText checkCodeEt;
    @AIView(R.id.forgot_pwd_newpwd_et)
    private ClearEditText newPwdEt;

    @AIView(R.id.forgot_pwd_get_code_btn)
    private TimerButton codeBtn;
    @AIView(R.id.forgot_pwd_pwd_eye_ibtn)
    private ImageButton eyeIbtn;

    @AIPresenter
    private ModifyPwdPresenter presenter;

    /**
     * Null until the first onGetCheckCode, so submit is refused until a code has been requested
     * and received. A later request overwrites it, and only the latest code is accepted.
     */
    private String serverCode;

    @Override
    protected void setListener() {

    }

    @Override
    protected void processLogic(Bundle savedInstanceState) {
        init();
    }

    private void init() {
        barTitleTv.setText(R.string.text_forgot_pwd);

        // Both countdown callbacks are empty, so starting and finishing the timer changes nothing
        // else on this screen.
        codeBtn.setListener(new TimerButtonListener() {
            @Override
            public void onTimerStart() {

            }

            @Override
            public void onTimerFinish() {

            }
        });
    }

    /**
     * One handler serves all three injected click ids, told apart by view id.
     */
    @AIClick({R.id.forgot_pwd_get_code_btn,R.id.forgot_pwd_submit_btn,R.id.forgot_pwd_pwd_eye_ibtn})
    @Override
    public void onClickCallbackSample(View v) {
        switch (v.getId()) {
            case R.id.forgot_pwd_get_code_btn:
                String numStr = getPhoneNumStr();
                if (TextUtils.isEmpty(numStr)) {
                    // The field's hint text doubles as the error message, so an empty phone number
                    // shows the same prompt as the empty field.
                    showToastMessage(phoneEt.getHint().toString());
                } else {
                    getCheckCode(numStr);
                }

                break;
            case R.id.forgot_pwd_submit_btn:
                validateForm();
                break;
            case R.id.forgot_pwd_pwd_eye_ibtn:
                passwordToggle();
                break;
            default:
                break;

        }
    }

    /**
     * Checks run in order and the first failure wins. For example, a filled phone number with an
     * empty code shows only the code field's hint. A typed code of " 1234 " is trimmed to "1234"
     * and matches a serverCode of "1234".
     */
    private void validateForm() {
        if (TextUtils.isEmpty(getPhoneNumStr())) {
            showToastMessage(phoneEt.getHint().toString());
        } else if (TextUtils.isEmpty(getCheckCodeStr())) {
            showToastMessage(checkCodeEt.getHint().toString());
        } else if (TextUtils.isEmpty(getPasswordStr())) {
            showToastMessage(newPwdEt.getHint().toString());
        } else if (serverCode == null || !serverCode.equals(getCheckCodeStr())) {
            showToastMessage(getString(R.string.error_check_code));
        } else {
            // Only the phone number and new password go to the server; the check code is compared
            // here and never sent.
            modify(getPhoneNumStr(), getPasswordStr());
        }
    }

    /**
     * Trimming makes a field holding only spaces count as empty in the checks above.
     */
    private String getPhoneNumStr() {
        return phoneEt.getText().toString().trim();
    }

    private String getCheckCodeStr() {
        return checkCodeEt.getText().toString().trim();
    }

    private String getPasswordStr() {
        return newPwdEt.getText().toString().trim();
    }

    /**
     * Starts false, so the first tap shows the password as plain text with the visible icon, and
     * each later tap flips back.
     */
    boolean pwdVisible;

    private void passwordToggle() {
        if (!pwdVisible) {
            pwdVisible = true;
            eyeIbtn.setImageResource(R.mipmap.icon_pwd_visible);
            newPwdEt.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
        } else {
            pwdVisible = false;
            eyeIbtn.setImageResource(R.mipmap.icon_pwd_novisible);
            newPwdEt.setTransformationMethod(PasswordTransformationMethod.getInstance());
        }
    }

    @Override
    public void getCheckCode(String mobile) {
        presenter.getCheckCode(mobile);
    }

    @Override
    public void onGetCheckCode(CheckCode checkCode) {
        // The code is stored before the countdown starts, so submit can succeed while the timer is
        // still running.
        serverCode = checkCode.checkCode;
        codeBtn.startTimer();
    }

    @Override
    public void modify(String phone, String pwd) {
        presenter.modify(phone, pwd);
    }

    @Override
    public void onModify(User user) {
        finish();
        // the login screen below signs the member in and opens the main screen
        EventBus.getDefault().post(user);
    }
}
