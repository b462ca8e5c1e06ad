/*
 * Shows the group rename layout with a title from string resources, and adds no input handling,
 * listeners or intent reading.
 */
package com.renvovan.travel.ui.chat.tribe;

import android.os.Bundle;

import com.renvovan.travel.R;
import com.renvovan.travel.base.BaseActivity;
import com.wangjie.androidinject.annotation.annotations.base.AILayout;

@AILayout(R.layout.activity_tribe_rename)
public class TribeRenameActivity extends BaseActivity {


    @Override
    protected void processLogic(Bundle savedInstanceState) {
        setTitleBarText(getString(R.string.text_start_room_chat));
    }

    @Override
    protected void setListener() {

    }
}
