/*
 * Hosts the contacts list fragment under a fixed title. When opened with the my-friend flag, it
 * also drops the pending my-friend alert from the app-wide alert map. It then posts a sticky
 * notification event with false, so subscribers that register later still see the cleared state.
 */
package com.renvovan.travel.ui.chat.tribe;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.renvovan.travel.R;
import com.renvovan.travel.base.BaseActivity;
import com.renvovan.travel.base.TFApplication;
import com.renvovan.travel.event.UserNotificatonEvent;
import com.renvovan.travel.ui.chat.tribe.contact.ContactsFragment;
import com.wangjie.androidinject.annotation.annotations.base.AILayout;

import de.greenrobot.event.EventBus;

@AILayout(R.layout.activity_chat_contact)
public class ContactActivity extends BaseActivity {

    /**
     * Serves both as the intent extra name and as the key removed from TFApplication.alertMap.
     */
    private static final String KEY_MY_FRIEND = "my_friend";

    public static Intent newIntent(Context context, boolean myFriend){
        Intent intent = new Intent(context, ContactActivity.class);
        intent.putExtra(KEY_MY_FRIEND, myFriend);
        return intent;
    }

    @Override
    protected void processLogic(Bundle savedInstanceState) {
        setTitleBarText("联系人");
        ContactsFragment mFragment = new ContactsFragment();
        getSupportFragmentManager().beginTransaction().replace(R.id.chat_contact_content, mFragment).commit();

        // *判断是否删除MAP信息
        boolean myFriend = getIntent().getBooleanExtra(KEY_MY_FRIEND, false);
        // The flag defaults to false, so intents not built by newIntent leave the map and the
        // event untouched.
        if (myFriend){
            TFApplication.alertMap.remove(KEY_MY_FRIEND);
            EventBus.getDefault().postSticky(new UserNotificatonEvent(UserNotificatonEvent.NotifyType.myFriend,false));
        }
    }

    @Override
    protected void setListener(){}
}
