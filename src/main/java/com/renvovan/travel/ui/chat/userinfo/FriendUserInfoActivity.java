/*
 * Shows another user's profile, looked up by mobile number, and lets the current user add, chat
 * with or remove that user. The mobile arrives in the start Intent. init reads it and asks
 * FriendUserPresenter for the member, whose reply fills the views in onGetMember and stores
 * friendId and linkedInUrl for later clicks. The presenter then reports friendship through
 * onCheckFriend, and toggleRelation switches between the add button and the chat and delete
 * buttons. Adding and deleting go through dialogs, and a successful delete posts a UserDeleteEvent
 * on the default EventBus.
 */
package com.renvovan.travel.ui.chat.userinfo;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.renvovan.travel.R;
import com.renvovan.travel.alibaba.ChattingFragmentSample;
import com.renvovan.travel.base.BaseActivity;
import com.renvovan.travel.customview.TFDialogBuilder;
import com.renvovan.travel.event.UserDeleteEvent;
import com.renvovan.travel.provider.network.HttpNetworkAPI;
import com.renvovan.travel.provider.pojo.UserUpper;
import com.renvovan.travel.ui.flight.friendtrip.FriendTripListActivity;
import com.renvovan.travel.ui.linkedin.LinkedInCardActivity;
import com.renvovan.travel.ui.sns.user.SnsLineUserActivity;
import com.renvovan.travel.utils.AppUtil;
import com.renvovan.travel.utils.Constants;
import com.renvovan.travel.utils.ResourceUtil;
import com.wangjie.androidbucket.utils.ABPrefsUtil;
import com.wangjie.androidbucket.utils.ABTimeUtil;
import com.wangjie.androidinject.annotation.annotations.base.AIClick;
import com.wangjie.androidinject.annotation.annotations.base.AILayout;
import com.wangjie.androidinject.annotation.annotations.base.AIView;
import com.wangjie.androidinject.annotation.annotations.mvp.AIPresenter;

import de.greenrobot.event.EventBus;

/**
 * 对方用户信息
 */


@AILayout(R.layout.activity_friend_info)
public class FriendUserInfoActivity extends BaseActivity implements FriendUserViewer {
    private final static String KEY_MOBILE = "mobile";

    @AIView(R.id.header_avatar_iv)
    private ImageView headImgIv;
    @AIView(R.id.header_avatar_sex_iv)
    private ImageView sexIv;
    @AIView(R.id.header_avatar_name_tv)
    private TextView nickNameTv;
    @AIView(R.id.friend_info_linkedin_tv)
    private TextView linkedInTv;
    @AIView(R.id.friend_info_industry_tv)
    private TextView industryTv;
    @AIView(R.id.friend_info_profession_tv)
    private TextView positionTv;
    @AIView(R.id.friend_info_dynamics_tv)
    private TextView dynamicsTv;
    @AIView(R.id.friend_info_live_area_tv)
    private TextView areaTv;
    @AIView(R.id.friend_info_signature_tv)
    private TextView signatureTv;
    @AIView(R.id.friend_info_marital_state_tv)
    private TextView maritalStatusTv;
    @AIView(R.id.friend_info_brith_tv)
    private TextView birthTv;
    @AIView(R.id.friend_info_travel_num_tv)
    private TextView travelNumTv;

    @AIView(R.id.friend_info_add_friend_tv)
    private TextView friendAddTv;
    @AIView(R.id.friend_info_send_msg_tv)
    private TextView friendChatTv;
    @AIView(R.id.friend_info_delete_tv)
    private TextView friendDeleteTv;

    /**
     * Mobile number read once in init. It is the lookup key, the chat target id, the trip-list
     * argument and the invite target.
     */
    private String mobile;
    /**
     * Server id of the shown user, copied from the member reply. It stays null until that reply
     * arrives, and delete and the shared-posts link both use it.
     */
    private String friendId;
    /**
     * Set only when the member has a non-empty LinkedIn name; the LinkedIn click checks it for
     * emptiness before opening the card screen.
     */
    private String linkedInUrl;

    @AIPresenter
    private FriendUserPresenter presenter;

    public static Intent newIntent(Context context, String mobile) {
        Intent intent = new Intent(context, FriendUserInfoActivity.class);
        intent.putExtra(KEY_MOBILE, mobile);
        return intent;
    }

    @Override
    protected void processLogic(Bundle savedInstanceState) {
        init();
    }

    private void init() {
        setTitleBarText(getString(R.string.text_trip_friend));
        mobile = getIntent().getStringExtra(KEY_MOBILE);
        // Starts the lookup as soon as the screen is set up; the friendship check follows from the
        // presenter only after a successful member reply.
        getMember(mobile);
    }

    @Override
    protected void setListener() {
    }

    @Override
    public void getMember(String mobile) {
        presenter.getMember(mobile);
    }

    @Override
    public void onGetMember(UserUpper user) {
        // A null user leaves every view as the layout defines it and leaves friendId unset.
        if (user != null) {
            friendId = user.id;
            nickNameTv.setText(AppUtil.notNull(user.nickName));

            int sex = user.sex;
            String imgUrl = user.avatarPath;
            //头像
            sexIv.setImageResource(2 == sex ? R.mipmap.icon_woman : R.mipmap.icon_man);
            // The avatar path is relative, so the base URL is put in front of it. With no path,
            // the image view keeps its layout image. If loading fails, Glide shows the default
            // avatar icon.
            if (imgUrl != null) {
                imgUrl = HttpNetworkAPI.BASE_URL + imgUrl;
                Glide.with(context)
                        .load(imgUrl)
                        .error(R.mipmap.icon_user_info_avatar)
                        .crossFade()
                        .into(headImgIv);
            }
            //LinkedIn
            String linkedInName = user.linkedInName;
            // Without a LinkedIn name, both the label and linkedInUrl keep their earlier values,
            // so a LinkedIn click shows the "not added" toast.
            if (!TextUtils.isEmpty(linkedInName)) {
                linkedInUrl = user.linkedInUrl;
                linkedInTv.setText(linkedInName);
            }
            //行业
            industryTv.setText(AppUtil.notNull(user.industry));
            //职位
            positionTv.setText(AppUtil.notNull(user.position));
            //动态
            dynamicsTv.setText(AppUtil.notNull(user.dynamics));
            //现居城市
            areaTv.setText(AppUtil.notNull(user.AREA_NAME));
            //个性签名
            signatureTv.setText(AppUtil.notNull(user.signature));
            //婚姻状态
            maritalStatusTv.setText(user.getMaritalStatusStr(user.maritalStatus));
            //旅程数
            travelNumTv.setText(user.SAME_WAY_TIME + "次");
            //生日
            birthTv.setText(0 == user.birthday || -28800000 == user.birthday ? "" : ABTimeUtil.millisToStringDate(user.birthday, "yyyy/MM/dd"));
        }
    }

    @Override
    public void onCheckFriend(boolean isFriend) {
        // Called by the presenter only after the member lookup succeeds; until then the add, chat
        // and delete buttons keep the visibility set in the layout.
        toggleRelation(isFriend);
    }

    @Override
    public void addFriend(String friendMobile, String msg) {
        presenter.addFriend(friendMobile, msg);
    }

    @Override
    public void onAddFriend(boolean success) {
        // Only a positive result shows a toast. The buttons are not switched here, because the
        // invitation still waits for the other user to accept.
        if (success) showToastMessage("邀请成功，等待对方同意");
    }

    @Override
    public void deleteFriend(String friendId) {
        presenter.deleteFriend(friendId);
    }

    @Override
    public void onDeleteFriend(boolean success) {
        // A successful delete switches to the non-friend layout with the add button visible. A
        // failed one keeps the friend layout and returns before the toast and the event.
        toggleRelation(!success);
        if (!success) return;
        showToastMessage("删除成功");
        //通知删除
        EventBus.getDefault().post(new UserDeleteEvent(true));
    }

    /**
     * The friend state also changes the title to the friend-info string; the other branch leaves
     * the title as it is.
     */
    private void toggleRelation(boolean isFriend) {
        if (isFriend) {
            setTitleBarText(getString(R.string.text_friend_info));
            friendAddTv.setVisibility(View.GONE);
            friendChatTv.setVisibility(View.VISIBLE);
            friendDeleteTv.setVisibility(View.VISIBLE);
        } else {
            friendAddTv.setVisibility(View.VISIBLE);
            friendChatTv.setVisibility(View.GONE);
            friendDeleteTv.setVisibility(View.GONE);
        }
    }

    @AIClick({R.id.friend_info_add_friend_tv, R.id.friend_info_send_msg_tv, R.id.friend_info_delete_tv, R.id.friend_info_travel_num_layout,
            R.id.friend_info_linkedin_layout, R.id.friend_info_shared_ilv})
    @Override
    public void onClickCallbackSample(View v) {
        switch (v.getId()) {
            case R.id.friend_info_add_friend_tv:
                showAddFriendDialog();
                break;
            case R.id.friend_info_send_msg_tv:
                // Opens the chat screen with the mobile number as its target id.
                Intent sendIntent = new Intent(context, ChattingFragmentSample.class);
                sendIntent.putExtra("targetId", mobile);
                startActivity(sendIntent);
                break;
            case R.id.friend_info_delete_tv:
                deleteDialog();
                break;
            case R.id.friend_info_travel_num_layout:
                startActivity(FriendTripListActivity.newIntent(context, mobile));
                break;
            case R.id.friend_info_linkedin_layout:
                // linkedInUrl is empty when no LinkedIn name came back, so a toast is shown
                // instead of the card screen.
                if (TextUtils.isEmpty(linkedInUrl)) {
                    showToastMessage("对方未添加linkedIn信息");
                } else {
                    startActivity(LinkedInCardActivity.newIntent(context, linkedInUrl));
                }
                break;
            case R.id.friend_info_shared_ilv:
                // Passes friendId and the nickname as currently displayed; both are unset or empty
                // before the member reply arrives.
                startActivity(SnsLineUserActivity.newIntent(context, friendId, nickNameTv.getText().toString()));
                break;
            default:
                break;
        }

    }

    private void showAddFriendDialog() {
        final TFDialogBuilder dialog = TFDialogBuilder.getInstance(context);
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_add_friend, null);
        final EditText editEt = (EditText) view.findViewById(R.id.dialog_add_friend_et);
        // Fills in the invitation with the current user's saved nickname. With no nickname saved,
        // the text is just the prefix, and the cursor is then moved to its end.
        String usernick = ABPrefsUtil.getInstance().getString(Constants.PRE_MEMBER_NICKNAME, "");
        final String evaMessage = "我是" + usernick;
        editEt.setText(evaMessage);
        //设置光标在文字后面
        editEt.setSelection(editEt.getText().length());
        dialog.setCustomView(view);
        dialog.withButton1Text(ResourceUtil.getString(R.string.text_confirm));
        dialog.withButton2Text(ResourceUtil.getString(R.string.text_cancel));
        dialog.setButton1Click(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String msg = editEt.getText().toString();
                // An empty message keeps the dialog open and shows a hint. Otherwise the request
                // goes out with the edited text and the dialog closes.
                if (TextUtils.isEmpty(msg)) {
                    showToastMessage("写点说明吧");
                } else {
                    addFriend(mobile, msg);
                    dialog.dismiss();
                }
            }
        });
        dialog.setButton2Click(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.showMiddleLine();
        dialog.show();
    }

    private void deleteDialog() {
        // Deletion runs only after the user confirms, and it uses the friendId saved from the
        // member reply.
        final TFDialogBuilder dialog = TFDialogBuilder.getInstance(context);
        dialog.withMessage("确定删除好友")
                .withButton1Text(ResourceUtil.getString(R.string.text_confirm))
                .withButton2Text(ResourceUtil.getString(R.string.text_cancel))
                .setButton1Click(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        deleteFriend(friendId);
                        dialog.dismiss();
                    }
                })
                .setButton2Click(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                    }
                })
                .showMiddleLine();
        dialog.show();
    }
}
