/*
 * Hosts the four main tabs and listens to all IM conversations for system notices. processLogic
 * builds the fragments, titles the radio buttons from them and hands both to FragmentTabAdapter.
 * It then registers this activity as a message listener if the IM kit exists, and onDestroy
 * removes it under the same check. onMessage keeps only P2P messages from Constants.CUSTOM_USERID
 * and reads a numeric type from their JSON content. Through notice, it marks an alert in
 * TFApplication.alertMap and posts a sticky UserNotificatonEvent.
 */
package com.renvovan.travel.ui.main;

import android.os.Bundle;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.alibaba.mobileim.YWIMKit;
import com.alibaba.mobileim.conversation.IYWMessageListener;
import com.alibaba.mobileim.conversation.YWConversation;
import com.alibaba.mobileim.conversation.YWConversationType;
import com.alibaba.mobileim.conversation.YWMessage;
import com.google.gson.Gson;
import com.renvovan.travel.R;
import com.renvovan.travel.alibaba.LoginSampleHelper;
import com.renvovan.travel.base.BaseActivity;
import com.renvovan.travel.base.BaseFragment;
import com.renvovan.travel.base.TFApplication;
import com.renvovan.travel.event.UserNotificatonEvent;
import com.renvovan.travel.provider.pojo.CustomMessage;
import com.renvovan.travel.ui.fragment.TabChatFragment;
import com.renvovan.travel.ui.fragment.TabDiscoverFragment;
import com.renvovan.travel.ui.fragment.personal.TabPersonalFragment;
import com.renvovan.travel.ui.fragment.trip.TabTravelFragment;
import com.renvovan.travel.utils.Constants;
import com.wangjie.androidbucket.adapter.FragmentTabAdapter;
import com.wangjie.androidbucket.log.Logger;
import com.wangjie.androidinject.annotation.annotations.base.AILayout;
import com.wangjie.androidinject.annotation.annotations.base.AIView;

import java.util.ArrayList;
import java.util.List;

import de.greenrobot.event.EventBus;

/**
 * Main screen: the trip, chat, discover and personal tabs. It also turns the IM system notices
 * (P2P messages from Constants.CUSTOM_USERID) into alert marks and sticky badge events.
 */
@AILayout(R.layout.activity_main)
public class MainActivity extends BaseActivity implements IYWMessageListener {
    private static final String TAG = "MainActivity";

    @AIView(R.id.main_tab_rg)
    private RadioGroup tabRg;

    private YWIMKit imKit;

    @Override
    protected void processLogic(Bundle savedInstanceState) {
        // Order matters: fragment i titles the i-th child of tabRg. That child must be a
        // RadioButton, so the group needs at least four such children in this order.
        List<BaseFragment> fragments = new ArrayList<>();
        fragments.add(new TabTravelFragment());
        fragments.add(new TabChatFragment());
        fragments.add(new TabDiscoverFragment());
        fragments.add(new TabPersonalFragment());
        for (int i = 0; i < fragments.size(); i++) {
            ((RadioButton) tabRg.getChildAt(i)).setText(fragments.get(i).getFragmentTitle());
        }
        new FragmentTabAdapter<>(getSupportFragmentManager(), fragments, R.id.main_content_fl, tabRg, null);

        imKit = LoginSampleHelper.getInstance().getIMKit();
        // With no kit, no listener is added, and onDestroy skips removal to match.
        if (imKit != null) {
            imKit.getConversationService().addMessageListener(this);
        }
    }

    @Override
    protected void setListener() {
    }

    @Override
    public void onMessage(YWConversation conversation, YWMessage message) {
        // Group chats and messages from any other author are ignored.
        if (conversation.getConversationType() != YWConversationType.P2P
                || !Constants.CUSTOM_USERID.equals(message.getAuthorUserId())) {
            return;
        }
        try {
            // The content is parsed as JSON into CustomMessage; a null result or a null type ends
            // here.
            CustomMessage customMessage = new Gson().fromJson(message.getContent(), CustomMessage.class);
            if (customMessage == null || customMessage.customize == null) {
                return;
            }
            // Type 1 maps to new friend, 2 to my friend and 3 to moments; other numbers do
            // nothing. For example, "2" sets ALERT_MY_FRIEND and posts a myFriend event.
            switch (Integer.parseInt(customMessage.customize)) {
                case 1:
                    notice(Constants.ALERT_NEW_FRIEND, UserNotificatonEvent.NotifyType.newFriend);
                    break;
                case 2:
                    notice(Constants.ALERT_MY_FRIEND, UserNotificatonEvent.NotifyType.myFriend);
                    break;
                case 3:
                    notice(Constants.ALERT_MOMENTS, UserNotificatonEvent.NotifyType.moments);
                    break;
            }
        } catch (Exception e) {
            // Bad JSON or a non-numeric type throws into this catch, which only logs, so the
            // exception does not leave onMessage.
            Logger.e(TAG, "onMessage: ", e);
        }
    }

    private void notice(String alertKey, UserNotificatonEvent.NotifyType type) {
        // Key and value are the same string; the key's presence is the mark.
        TFApplication.alertMap.put(alertKey, alertKey);
        // Sticky, so a subscriber that registers later still receives the latest event of this
        // class.
        EventBus.getDefault().postSticky(new UserNotificatonEvent(type, true));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (imKit != null) {
            imKit.getConversationService().removeMessageListener(this);
        }
    }
}
