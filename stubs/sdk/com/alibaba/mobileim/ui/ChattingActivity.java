/*
 * Part of the stand-in for the Alibaba IM SDK (com.alibaba.mobileim), which no registry serves: a
 * small in-process replacement doing the work in memory (see com.alibaba.mobileim.YWAPI).
 */
package com.alibaba.mobileim.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.widget.FrameLayout;

import com.alibaba.mobileim.conversation.YWConversationType;

/** Hosts the chat of one conversation (the IM kit's chat intents open it). */
public class ChattingActivity extends FragmentActivity {
    static Bundle extras(String appKey, String userId, YWConversationType type, String target) {
        Bundle bundle = new Bundle();
        bundle.putString("appKey", appKey);
        bundle.putString("userId", userId);
        bundle.putString("type", type.name());
        bundle.putString("target", target);
        return bundle;
    }

    public static Intent newIntent(Context context, String appKey, String userId, YWConversationType type, String target) {
        return new Intent(context, ChattingActivity.class).putExtras(extras(appKey, userId, type, target));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        FrameLayout container = new FrameLayout(this);
        container.setId(android.R.id.content + 1);
        setContentView(container);
        if (savedInstanceState == null) {
            ChattingFragment fragment = new ChattingFragment();
            fragment.setArguments(getIntent().getExtras());
            getSupportFragmentManager().beginTransaction().add(container.getId(), fragment).commit();
        }
    }
}
