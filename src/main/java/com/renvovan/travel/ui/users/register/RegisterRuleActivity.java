/*
 * Shows the user agreement page from its injected layout and sets only the title bar text.
 */
package com.renvovan.travel.ui.users.register;

import android.os.Bundle;

import com.renvovan.travel.R;
import com.renvovan.travel.base.BaseActivity;
import com.wangjie.androidinject.annotation.annotations.base.AILayout;

/**
 * 用户协议
 */
@AILayout(R.layout.activity_register_rule)
public class RegisterRuleActivity extends BaseActivity {

    @Override
    protected void processLogic(Bundle savedInstanceState) {
        setTitleBarText(R.string.text_register_rule);
    }

    /**
     * Nothing on this page reacts to input.
     */
    @Override
    protected void setListener() {
    }
}
