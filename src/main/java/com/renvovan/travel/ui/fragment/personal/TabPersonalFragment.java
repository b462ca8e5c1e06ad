/*
 * Personal tab acting as the MVP view. When it becomes visible, it reads the stored member mobile
 * and asks TabPersonalPresenter for the member record. The record comes back through onGetMember,
 * which fills in the nickname, sex icon, avatar and LinkedIn name. Row taps open profile,
 * password, shared posts, QR code and settings screens, or start LinkedIn authorization through
 * ShareSDK. A successful authorization is relayed through a static Handler that holds the fragment
 * weakly; it builds a LinkedInPerson and uploads it via the presenter. ShareSDK and EventBus are
 * set up in processLogic and torn down in onDestroy, and a UserUpdateEvent for the same mobile
 * reloads the member.
 */
package com.renvovan.travel.ui.fragment.personal;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.PlatformDb;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.linkedin.LinkedIn;

import com.bumptech.glide.Glide;
import com.renvovan.travel.R;
import com.renvovan.travel.base.BaseFragment;
import com.renvovan.travel.event.UserUpdateEvent;
import com.renvovan.travel.provider.network.HttpNetworkAPI;
import com.renvovan.travel.provider.pojo.LinkedInPerson;
import com.renvovan.travel.provider.pojo.UserUpper;
import com.renvovan.travel.ui.linkedin.LinkedInCardActivity;
import com.renvovan.travel.ui.sns.user.SnsLineUserActivity;
import com.renvovan.travel.ui.users.info.UserInfoActivity;
import com.renvovan.travel.ui.users.password.ModifyPasswordActivity;
import com.renvovan.travel.ui.users.setting.SettingActivity;
import com.renvovan.travel.ui.zxing.qrcode.QRCodeActivity;
import com.renvovan.travel.ui.zxing.qrcode.QRCodeApkActivity;
import com.renvovan.travel.utils.Constants;
import com.wangjie.androidbucket.log.Logger;
import com.wangjie.androidbucket.utils.ABPrefsUtil;
import com.wangjie.androidinject.annotation.annotations.base.AIClick;
import com.wangjie.androidinject.annotation.annotations.base.AIView;
import com.wangjie.androidinject.annotation.annotations.mvp.AIPresenter;

import de.greenrobot.event.EventBus;

import java.lang.ref.WeakReference;
import java.util.HashMap;

public class TabPersonalFragment extends BaseFragment implements TabPersonalViewer {
    private static final String TAG = "TabPersonalFragment";

    /**
     * Injected through the AIPresenter annotation. Every server call goes through it, and results
     * return via the TabPersonalViewer methods.
     */
    @AIPresenter
    private TabPersonalPresenter presenter;

    @AIView(R.id.header_avatar_iv)
    private ImageView headImgIv;
    @AIView(R.id.header_avatar_sex_iv)
    private ImageView sexIv;
    @AIView(R.id.header_avatar_name_tv)
    private TextView nickNameTv;
    /**
     * Written both by onGetMember and by LinkedInHandler once authorization succeeds.
     */
    @AIView(R.id.tab_personal_linkedIn_account_tv)
    public TextView linkedInAccountTv;

    /**
     * Assigned in init, so it is null until the tab has first become visible. The shared-posts
     * click reads the member id from it.
     */
    private ABPrefsUtil prefsUtil;
    /**
     * Built with the no-argument Handler constructor, so it dispatches on the looper of the thread
     * that creates the fragment.
     */
    private LinkedInHandler handler = new LinkedInHandler(this);
    /**
     * Member mobile read from preferences. It is both the key for the member request and the
     * filter for UserUpdateEvent.
     */
    private String mobile;

    /**
     * 当前Fragment渲染的视图View，在此对其进行实例化\初始化\配置
     *
     * @param savedInstanceState
     */
    @Override
    protected void initView(Bundle savedInstanceState) {
        setContentView(R.layout.tab_personal);
    }

    /**
     * 该Fragment的标题
     *
     * @return 返回一个用来显示的标题字符串
     */
    @Override
    public String getFragmentTitle() {
        return "我的";
    }

    @Override
    @AIClick(
            {R.id.tab_personal_linkedIn_layout
                    , R.id.header_avatar_iv
                    , R.id.tab_personal_modify_pwd_ilv
                    , R.id.tab_personal_info_ilv
                    , R.id.tab_personal_myshared_ilv
                    , R.id.tab_personal_QR_ilv
                    , R.id.tab_personal_share_friends_ilv
                    , R.id.tab_personal_setting_ilv})
    public void onClickCallbackSample(View v) {
        switch (v.getId()) {
            case R.id.header_avatar_iv:
            case R.id.tab_personal_info_ilv:
                startActivity(UserInfoActivity.newIntent(context, mobile, false));
                break;
            case R.id.tab_personal_modify_pwd_ilv:
                startActivity(ModifyPasswordActivity.newIntent(context, mobile));
                break;
            case R.id.tab_personal_myshared_ilv:
                // Falls back to an empty member id when none is stored.
                Intent intent = SnsLineUserActivity.newIntent(context, prefsUtil.getString(Constants.PRE_MEMBER_ID, ""), "");
                startActivity(intent);
                break;
            case R.id.tab_personal_QR_ilv:
                startActivity(new Intent(context, QRCodeActivity.class));
                break;
            case R.id.tab_personal_share_friends_ilv:
                startActivity(new Intent(context, QRCodeApkActivity.class));
                break;
            case R.id.tab_personal_linkedIn_layout:
                shareLinkedIn();
                break;
            case R.id.tab_personal_setting_ilv:
                startActivity(new Intent(context, SettingActivity.class));
                break;
        }
    }

    /**
     * 当前Fragment中的主要逻辑的代码
     *
     * @param savedInstanceState
     */
    @Override
    protected void processLogic(Bundle savedInstanceState) {
        // ShareSDK is initialized here, before any LinkedIn click can build a platform; stopSDK in
        // onDestroy releases it.
        ShareSDK.initSDK(context);
        EventBus.getDefault().register(this);
    }

    /**
     * 当当前Fragment对用户可见时执行
     */
    @Override
    protected void onUserVisible() {
        // Rereads preferences and refetches the member on every visibility, so changes made in
        // other screens show up when the user returns to the tab.
        init();
    }

    private void init() {
        prefsUtil = ABPrefsUtil.getInstance();
        mobile = prefsUtil.getString(Constants.PRE_MEMBER_MOBILE);
        getMember(mobile);
    }

    @Override
    public void getMember(String mobile) {
        presenter.getMember(mobile);
    }

    @Override
    public void onGetMember(UserUpper user) {
        // A null user leaves the header untouched. Sex 2 picks the woman icon, and any other value
        // picks the man icon. avatarPath is relative, so a.jpg is loaded from BASE_URL + a.jpg; if
        // loading fails, Glide shows the default avatar. An empty LinkedIn name keeps whatever
        // text the view already has.
        if (user != null) {
            String nickName = user.nickName;
            int sex = user.sex;
            String avatarPath = user.avatarPath;
            nickNameTv.setText(nickName);
            sexIv.setImageResource(2 == sex ? R.mipmap.icon_woman : R.mipmap.icon_man);
            if (avatarPath != null) {
                avatarPath = HttpNetworkAPI.BASE_URL + avatarPath;
                Glide.with(context).load(avatarPath).centerCrop().error(R.mipmap.icon_user_info_avatar).crossFade().into(headImgIv);
            }
            String linkedInName = user.linkedInName;
            if (!TextUtils.isEmpty(linkedInName)) {
                linkedInAccountTv.setText(linkedInName);
            }
        }
    }

    @Override
    public void updateLinkedIn(LinkedInPerson person) {
        presenter.uploadLinkedIn(person);
    }

    /**
     * If ShareSDK holds no valid LinkedIn session, authorize starts the login and the listener
     * reports the outcome. Otherwise the stored snsUserUrl is opened directly in
     * LinkedInCardActivity, without re-authorizing or uploading.
     */
    private void shareLinkedIn() {
        LinkedIn linkedIn = new LinkedIn(context);
        linkedIn.SSOSetting(false);
        linkedIn.setPlatformActionListener(new PlatformActionListener() {
            @Override
            public void onComplete(Platform platform, int action, HashMap<String, Object> res) {
                // Views are not touched here; the result is handed to the handler, which runs on
                // the fragment's looper.
                Message message = Message.obtain();
                message.what = MESSAGE_AUTH_SUCCESS;
                message.obj = platform;
                handler.sendMessage(message);
            }


            @Override
            public void onError(Platform platform, int action, Throwable t) {
                showToastMessage("授权失败");
                Logger.e(TAG, "onError shareWechat code= " + action, t);
            }


            @Override
            public void onCancel(Platform platform, int action) {
                showToastMessage("取消了授权");
            }
        });
        if (!linkedIn.isValid()) {
            linkedIn.authorize();
        } else {
            PlatformDb platDB = linkedIn.getDb();
            startActivity(LinkedInCardActivity.newIntent(context, platDB.get("snsUserUrl")));
        }
    }

    private static final int MESSAGE_AUTH_SUCCESS = 0x11;

    /**
     * Static and holding only a WeakReference, so a pending message cannot keep the fragment
     * alive. If the fragment has been collected, the success message is dropped without uploading.
     */
    private static class LinkedInHandler extends Handler {

        WeakReference<TabPersonalFragment> weakReference;

        public LinkedInHandler(TabPersonalFragment tabPersonalFragment) {
            weakReference = new WeakReference<>(tabPersonalFragment);
        }

        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case MESSAGE_AUTH_SUCCESS:
                    // The profile is read from ShareSDK's stored LinkedIn data rather than from
                    // msg.obj. The user id, user name and snsUserUrl become the LinkedInPerson
                    // that is uploaded and shown.
                    Platform platform = ShareSDK.getPlatform(LinkedIn.NAME);
                    PlatformDb platDB = platform.getDb();
                    String userId = platDB.getUserId();
                    String username = platDB.getUserName();
                    LinkedInPerson person = new LinkedInPerson();
                    person.formattedName = username;
                    person.id = userId;
                    person.publicProfileUrl = platDB.get("snsUserUrl");
                    TabPersonalFragment fragment = weakReference.get();
                    if (fragment == null) {
                        break;
                    }
                    fragment.showToastMessage("授权成功");
                    fragment.updateLinkedIn(person);
                    fragment.linkedInAccountTv.setText(person.formattedName);
                    break;
            }
            super.handleMessage(msg);
        }
    }

    /**
     * Reloads only when the updated mobile equals the one this tab displays; updates for other
     * members are ignored.
     */
    public void onEvent(UserUpdateEvent event) {
        String mobile = event.getMobile();
        if (mobile.equals(this.mobile)) {
            getMember(mobile);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        // Releases the SDK initialized in processLogic after the EventBus subscription is removed.
        ShareSDK.stopSDK(context);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

}
