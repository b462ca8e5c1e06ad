/*
 * Opens a chat screen. The activity reads the "targetId" extra, asks the IM kit held by
 * LoginSampleHelper for a chat fragment for that id, and places the fragment in the layout's
 * container.
 */
package com.renvovan.travel.alibaba;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatActivity;

import com.alibaba.mobileim.YWIMKit;
import com.renvovan.travel.R;

/**
 * Hosts the IM kit's P2P chat with the user given as "targetId" (a friend's mobile).
 */
public class ChattingFragmentSample extends AppCompatActivity {

    private Fragment mCurrentFrontFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_custom_chatting);
        // getStringExtra returns null when the extra is absent, and that null is passed on to
        // getChattingFragment.
        String targetId = getIntent().getStringExtra("targetId");
        YWIMKit mIMKit = LoginSampleHelper.getInstance().getIMKit();
        mCurrentFrontFragment = mIMKit.getChattingFragment(targetId);
        getSupportFragmentManager().beginTransaction().replace(R.id.custom_chatting_layout, mCurrentFrontFragment).commit();
    }
}
