/*
 * Discovery tab with rows for moments, groups, new friends, scanning and the friend list; a tap
 * opens the matching activity. Once the tab first becomes visible, it registers as a sticky
 * EventBus subscriber. Each UserNotificatonEvent then shows or hides a dot badge on one row and
 * sets that row's boolean flag. The moments, new-friend and contact rows pass their flag into the
 * activity they open. The subscriber is removed in onDestroy.
 */
package com.renvovan.travel.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;

import cn.bingoogolapple.badgeview.BGABadgeTextView;

import com.renvovan.travel.R;
import com.renvovan.travel.base.BaseFragment;
import com.renvovan.travel.event.UserNotificatonEvent;
import com.renvovan.travel.ui.chat.tribe.ContactActivity;
import com.renvovan.travel.ui.chat.tribe.TribeActivity;
import com.renvovan.travel.ui.newfriend.NewFriendActiviy;
import com.renvovan.travel.ui.sns.moments.timeline.SnsTimeLineActivity;
import com.renvovan.travel.ui.zxing.ScanActivity;
import com.wangjie.androidinject.annotation.annotations.base.AIClick;
import com.wangjie.androidinject.annotation.annotations.base.AIView;

import de.greenrobot.event.EventBus;

/**
 * 发现
 */
public class TabDiscoverFragment extends BaseFragment {

    @AIView(R.id.tab_discover_moments_layout)
    private RelativeLayout momentsLayout;
    @AIView(R.id.tab_discover_moments_tv)
    private BGABadgeTextView momentsBadgeTv;
    @AIView(R.id.tab_discover_new_friends_tv)
    private BGABadgeTextView newFriendBadgeTv;
    @AIView(R.id.tab_discover_myFriends_tv)
    private BGABadgeTextView myFriendsTv;

    /**
     * Each flag tracks whether its row's dot badge is shown. It is passed as the second argument
     * to the target activity's newIntent.
     */
    private boolean moments;
    private boolean hasNewFriend;
    private boolean myFiend;


    @Override
    @AIClick({
            R.id.tab_discover_moments_layout,
            R.id.tab_discover_scan_ilv,
            R.id.tab_discover_group_ilv,
            R.id.tab_discover_new_friends_layout,
            R.id.tab_discover_myFriends_layout})
    public void onClickCallbackSample(View v) {
        // The ids handled here are exactly those in the AIClick list. The group and scan rows open
        // plain intents; the other three rows forward their current badge flag.
        switch (v.getId()) {
            case R.id.tab_discover_moments_layout:
                startActivity(SnsTimeLineActivity.newIntent(context, moments));
                break;
            case R.id.tab_discover_group_ilv:
                //群组
                startActivity(new Intent(context, TribeActivity.class));
                break;
            case R.id.tab_discover_new_friends_layout:
                startActivity(NewFriendActiviy.newIntent(context, hasNewFriend));
                break;
            case R.id.tab_discover_scan_ilv:
                startActivity(new Intent(context, ScanActivity.class));
                break;
            case R.id.tab_discover_myFriends_layout:
                startActivity(ContactActivity.newIntent(context, myFiend));
                break;
        }
    }

    /**
     * 该Fragment的标题
     *
     * @return 返回一个用来显示的标题字符串
     */
    @Override
    public String getFragmentTitle() {
        return "发现";
    }

    /**
     * 当前Fragment渲染的视图View，在此对其进行实例化\初始化\配置
     *
     * @param savedInstanceState
     */
    @Override
    protected void initView(Bundle savedInstanceState) {
        setContentView(R.layout.tab_discover);
    }

    /**
     * 当前Fragment中的主要逻辑的代码
     *
     * @param savedInstanceState
     */
    @Override
    protected void processLogic(Bundle savedInstanceState) {
    }

    /**
     * 当当前Fragment对用户可见时执行
     */
    @Override
    protected void onUserVisible() {

        // onUserVisible can run many times, and EventBus rejects registering the same subscriber
        // twice, so registration happens only once. Sticky registration also delivers the most
        // recently posted sticky event right away, so badges reflect notifications posted before
        // the tab was shown.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().registerSticky(this);
        }
    }

    /**
     * The event is routed by its type: newFriend and myFriend each have their own row, and any
     * other type falls through to the moments badge. Example: type myFriend with notify false sets
     * myFiend to false and hides the friends badge.
     */
    public void onEvent(UserNotificatonEvent event) {
        if (event.type.equals(UserNotificatonEvent.NotifyType.newFriend)) {
            if (event.notify) {
                hasNewFriend = true;
                newFriendBadgeTv.showCirclePointBadge();
            } else {
                hasNewFriend = false;
                newFriendBadgeTv.hiddenBadge();
            }
        } else if (event.type.equals(UserNotificatonEvent.NotifyType.myFriend)) {
            if (event.notify) {
                myFiend = true;
                myFriendsTv.showCirclePointBadge();
            } else {
                myFiend = false;
                myFriendsTv.hiddenBadge();
            }
        } else {
            if (event.notify) {
                moments = true;
                momentsBadgeTv.showCirclePointBadge();
            } else {
                moments = false;
                momentsBadgeTv.hiddenBadge();
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in onUserVisible, so the destroyed fragment stops receiving
        // notification events.
        EventBus.getDefault().unregister(this);
    }

}
