/*
 * Shows the chat background options screen. The layout comes from the @AILayout annotation, and
 * clicks on the three option rows reach onClickCallbackSample through @AIClick, which picks the
 * action by view id. Choosing the local option opens ChattingBgLocalActivity.
 */
package com.renvovan.travel.ui.chat.chattingbg;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.renvovan.travel.R;
import com.renvovan.travel.base.BaseActivity;
import com.wangjie.androidinject.annotation.annotations.base.AIClick;
import com.wangjie.androidinject.annotation.annotations.base.AILayout;

@AILayout(R.layout.activity_chatting_bg)
public class ChattingBgActivity extends BaseActivity {

    @Override
    protected void processLogic(Bundle savedInstanceState) {
        init();
    }

    private void init() {
        // The title uses the same string resource as the local background picker.
        setTitleBarText(R.string.text_chatting_bg);
    }

    @Override
    protected void setListener() {

    }

    @Override
    @AIClick({R.id.chatting_bg_local_ilv,R.id.chatting_bg_camera_ilv,R.id.chatting_bg_phone_ilv})
    public void onClickCallbackSample(View view) {
        switch (view.getId()){
            case R.id.chatting_bg_local_ilv:
                startActivity(new Intent(context, ChattingBgLocalActivity.class));
                break;
            case R.id.chatting_bg_camera_ilv:
                break;
            case R.id.chatting_bg_phone_ilv:
                break;
        }

    }
}
