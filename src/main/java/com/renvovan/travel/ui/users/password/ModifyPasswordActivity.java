/*
 * Changes the password for a phone number the app already knows. Callers build the launch intent
 * with newIntent, and init reads the number back from it. Submit checks the old, new and confirm
 * fields and passes the number and new password to the presenter. A non-null User back from the
 * presenter shows a toast and closes the screen. The old password is only checked for being
 * non-empty and is not passed on. The check-code callbacks stay empty because this screen never
 * requests a code.
 */
package com.renvovan.travel.ui.users.password;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.renvovan.travel.R;
import com.renvovan.travel.base.BaseActivity;
import com.renvovan.travel.customview.ClearEditText;
import com.renvovan.travel.provider.pojo.CheckCode;
import com.renvovan.travel.provider.pojo.User;
import com.renvovan.travel.utils.Constants;
import com.wangjie.androidbucket.utils.ABPrefsUtil;
import com.wangjie.androidinject.annotation.annotations.base.AIClick;
import com.wangjie.androidinject.annotation.annotations.base.AILayout;
import com.wangjie.androidinject.annotation.annotations.base.AIView;
import com.wangjie.androidinject.annotation.annotations.mvp.AIPresenter;

@AILayout(R.layout.activity_modify_password)
public class ModifyPasswordActivity extends BaseActivity implements ModifyPasswordViewer {
    /**
     * The same extra key is written by newIntent and read by init, so the two must stay in step.
     */
    private final static String KEY_PHONENUM = "phoneNum";
    @AIView(R.id.modify_pwd_old_et)
    private ClearEditText oldPwdEt;
    @AIView(R.id.modify_pwd_new_et)
    private ClearEditText newPwdEt;
    @AIView(R.id.modify_pwd_confirm_et)
    private ClearEditText confirmEt;

    /**
     * Null when the activity was started without the extra; validateForm then fills it from
     * preferences.
     */
    private String phoneNum;

    @AIPresenter
    private ModifyPwdPresenter presenter;

    public static Intent newIntent(Context context, String phoneNum) {
        Intent result = new Intent(context, ModifyPasswordActivity.class);
        result.putExtra(KEY_PHONENUM, phoneNum);
        return result;
    }

    @Override
    protected void setListener() {

    }

    @Override
    protected void processLogic(Bundle savedInstanceState) {
        init();
    }

    private void init() {
        setTitleBarText(getString(R.string.text_modify_pwd));
        phoneNum = getIntent().getStringExtra(KEY_PHONENUM);
    }


    @AIClick(R.id.modify_pwd_submit_btn)
    @Override
    public void onClickCallbackSample(View v) {
        switch (v.getId()) {
            case R.id.modify_pwd_submit_btn:
                validateForm();
                break;
        }
    }

    /**
     * The first failing check shows its toast and stops. For example, new "abc" with confirm "abd"
     * shows the mismatch error. The comparison uses trimmed text, so "abc " and "abc" count as
     * equal.
     */
    void validateForm() {
        String oldStr = oldPwdEt.getText().toString().trim();
        String newStr = newPwdEt.getText().toString().trim();
        String confirmStr = confirmEt.getText().toString().trim();
        if (TextUtils.isEmpty(oldStr)) {
            showToastMessage(getString(R.string.hint_old_password));
        } else if (TextUtils.isEmpty(newStr)) {
            showToastMessage(getString(R.string.hint_new_password));
        } else if (TextUtils.isEmpty(confirmStr)) {
            showToastMessage(getString(R.string.hint_twice_password));
        } else if (!newStr.equals(confirmStr)) {
            showToastMessage(getString(R.string.error_twice_password));
        } else {
            // The stored member mobile is read with an empty default and kept in the field, so
            // later submits reuse it without reading preferences again.
            if (phoneNum == null) {
                phoneNum = ABPrefsUtil.getInstance().getString(Constants.PRE_MEMBER_MOBILE, "");
            }
            modify(phoneNum, newStr);
        }
    }

    @Override
    public void getCheckCode(String mobile) {

    }

    @Override
    public void onGetCheckCode(CheckCode checkCode) {

    }

    @Override
    public void modify(String phone, String pwd) {
        presenter.modify(phone, pwd);
    }

    @Override
    public void onModify(User user) {
        // A null user is ignored without any message.
        if (user != null) {
            showToastMessage("修改成功");
            finish();
        }
    }
}
