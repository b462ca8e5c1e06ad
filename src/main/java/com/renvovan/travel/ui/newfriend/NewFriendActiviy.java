/*
 * Shows the user's incoming friend requests and lets them accept or refuse one. init asks the
 * presenter for the list. onGetList refills the adapter's list in place when the reply arrives.
 * When the launching intent is flagged, init also drops the new-friend alert from the application
 * map and posts a sticky newFriend notification event carrying false. Tapping an unanswered
 * request opens a two-button dialog. Either button goes through confirm to the presenter, whose
 * success callback onConFirm reloads the whole list.
 */
package com.renvovan.travel.ui.newfriend;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.renvovan.travel.R;
import com.renvovan.travel.base.BaseActivity;
import com.renvovan.travel.base.TFApplication;
import com.renvovan.travel.customview.TFDialogBuilder;
import com.renvovan.travel.event.UserNotificatonEvent;
import com.renvovan.travel.provider.pojo.Newfriend;
import com.renvovan.travel.ui.adapter.NewFriendAdapter;
import com.renvovan.travel.utils.Constants;
import com.wangjie.androidinject.annotation.annotations.base.AIItemClick;
import com.wangjie.androidinject.annotation.annotations.base.AILayout;
import com.wangjie.androidinject.annotation.annotations.base.AIView;
import com.wangjie.androidinject.annotation.annotations.mvp.AIPresenter;

import de.greenrobot.event.EventBus;

import java.util.List;

@AILayout(R.layout.activity_new_friend)
public class NewFriendActiviy extends BaseActivity implements NewFriendViewer {

    /**
     * Extra key written by newIntent and read back in init.
     */
    private static final String KEY_HASNEWFRIEND = "HasNewfriend";
    @AIView(R.id.new_friend_data_lv)
    private ListView dataLv;
    private NewFriendAdapter adapter;
    private boolean hasNewFriend;
    @AIPresenter
    private NewFriendPresenter presenter;
    /**
     * Passing true makes the opened screen clear the pending new-friend alert as described in
     * init.
     */
    public static Intent newIntent(Context context, boolean hasNewfriend) {
        Intent intent = new Intent(context, NewFriendActiviy.class);
        intent.putExtra(KEY_HASNEWFRIEND, hasNewfriend);
        return intent;
    }

    @Override
    protected void processLogic(Bundle savedInstanceState) {
        init();
    }

    private void init() {
        setTitleBarText("新朋友");
        getList();

        adapter = new NewFriendAdapter(context);
        dataLv.setAdapter(adapter);

        // A missing extra reads as false, so the alert map and notification state are left
        // untouched.
        hasNewFriend = getIntent().getBooleanExtra(KEY_HASNEWFRIEND, false);
        if (hasNewFriend) {
            TFApplication.alertMap.remove(Constants.ALERT_NEW_FRIEND);
            // Posted sticky, so a subscriber that registers after this call still receives the
            // cleared newFriend state.
            EventBus.getDefault().postSticky(new
                    UserNotificatonEvent(UserNotificatonEvent.NotifyType.newFriend, false));
        }
    }

    @Override
    protected void setListener() {

    }


    @Override
    public void getList() {
        presenter.getList();
    }

    @Override
    public void onGetList(List<Newfriend> data) {
        // A null list leaves the screen as it was; otherwise the adapter's own list object is
        // cleared and refilled rather than replaced, then redrawn.
        if (data != null) {
            List<Newfriend> list = adapter.getList();
            list.clear();
            list.addAll(data);
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void confirm(Newfriend friend, int status) {
        presenter.confirm(friend, status);
    }

    @Override
    public void onConFirm() {
        // Reloads from the server so the request just handled shows its new status.
        getList();
    }

    @AIItemClick(R.id.new_friend_data_lv)
    @Override
    public void onItemClickCallbackSample(AdapterView<?> parent, View view, int position, long id) {
        final Newfriend friend = (Newfriend)adapter.getItem(position);
        // Only requests still at APPLY_STATUS_NO and with flag 1 open the dialog; taps on any
        // other item do nothing.
        if (friend.status == Constants.APPLY_STATUS_NO && friend.flag == 1) {
            showDealDialog(friend);
        }
    }

    // status 2 accepts the request, 3 rejects it
    private void showDealDialog(final Newfriend friend) {
        String message = friend.msg;
        final TFDialogBuilder dialog = TFDialogBuilder.getInstance(context);
        // The dialog cannot be cancelled, so it closes only through one of its buttons, each of
        // which sends confirm before dismissing.
        dialog.showMiddleLine().isCancelable(false)
                .withMessage(message).withButton1Text("同意")
                .withButton2Text("拒绝").setButton1Click(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        NewFriendActiviy.this.confirm(friend, Constants.APPLY_STATUS_AGREE);
                        dialog.dismiss();
                    }
                })
                .setButton2Click(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        NewFriendActiviy.this.confirm(friend, Constants.APPLY_STATUS_REFUSE);
                        dialog.dismiss();
                    }
                }).show();
    }
}
