/*
 * Shows one IM group, chosen by the "tribe_id" extra, and routes to the screens that edit or use
 * it. refresh reads the group from the tribe service and reloads its picture. It runs on every
 * onResume and whenever a TribeUpdateEvent with isUpdate true arrives on the EventBus. The click
 * handler either starts a screen directly or builds an intent that then gets the tribe id
 * attached.
 */
package com.renvovan.travel.ui.chat.tribe;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.alibaba.mobileim.gingko.model.tribe.YWTribe;
import com.alibaba.mobileim.gingko.model.tribe.YWTribeMember;
import com.bumptech.glide.Glide;
import com.bumptech.glide.signature.StringSignature;
import com.renvovan.travel.R;
import com.renvovan.travel.alibaba.LoginSampleHelper;
import com.renvovan.travel.base.BaseActivity;
import com.renvovan.travel.event.TribeUpdateEvent;
import com.renvovan.travel.provider.network.HttpNetworkAPI;
import com.renvovan.travel.ui.chat.CustomTribeChattingUI;
import com.renvovan.travel.ui.chat.chattingbg.ChattingBgActivity;
import com.renvovan.travel.ui.chat.tribe.members.TribeMembersActivity;
import com.renvovan.travel.ui.chat.tribe.report.ReportComplainActivity;
import com.wangjie.androidinject.annotation.annotations.base.AIClick;
import com.wangjie.androidinject.annotation.annotations.base.AILayout;
import com.wangjie.androidinject.annotation.annotations.base.AIView;

import java.util.List;
import java.util.UUID;

import de.hdodenhof.circleimageview.CircleImageView;
import de.greenrobot.event.EventBus;

/**
 * 群信息: the group's name, notice and picture, and the entries to its screens.
 */
@AILayout(R.layout.activity_tribe_info)
public class TribeInfoActivity extends BaseActivity {

    @AIView(R.id.tribe_info_head_iv)
    private CircleImageView headIv;
    @AIView(R.id.tribe_info_name_tv)
    private TextView nameTv;
    @AIView(R.id.tribe_info_notice_tv)
    private TextView noticeTv;

    /**
     * Read once from the intent; it is 0 when the extra is missing.
     */
    private long tribeId;
    /**
     * User id of the first entry in the group's member list, passed to the report screen. It is
     * null if that list was empty.
     */
    private String masterId;

    @Override
    protected void processLogic(Bundle savedInstanceState) {
        setTitleBarText("群信息");
        tribeId = getIntent().getLongExtra("tribe_id", 0);
        // Paired with the unregister in onDestroy, so the bus stops delivering to this screen once
        // it is destroyed.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        refresh();
    }

    private void refresh() {
        // If the lookup gives null, the name, notice and masterId keep their earlier values, but
        // the picture still loads below.
        YWTribe tribe = LoginSampleHelper.getInstance().getIMKit().getTribeService().getTribe(tribeId);
        if (tribe != null) {
            nameTv.setText(tribe.getTribeName());
            noticeTv.setText(tribe.getTribeNotice());
            List<YWTribeMember> members = tribe.getMembers();
            masterId = members.isEmpty() ? null : members.get(0).getUserId();
        }
        // The picture URL is URL_PIC, then the id, then ".png"; for example, id 42 gives URL_PIC +
        // "42.png". The random signature gives every load a new cache key, so Glide fetches again
        // rather than reusing a cached copy after the picture changes. If loading fails, the
        // default group head shows.
        Glide.with(context).load(HttpNetworkAPI.URL_PIC + tribeId + ".png")
                .error(R.mipmap.aliwx_tribe_head_default)
                .signature(new StringSignature(UUID.randomUUID().toString()))
                .into(headIv);
    }

    public void onEvent(TribeUpdateEvent event) {
        // Only events that report a change cause a reload.
        if (event.isUpdate()) {
            refresh();
        }
    }

    @Override
    protected void setListener() {
    }

    @Override
    @AIClick({R.id.tribe_info_rename_ilv, R.id.tribe_info_notice_ilv, R.id.tribe_info_photo_ilv,
            R.id.tribe_info_members_ilv, R.id.tribe_info_report_ilv, R.id.tribe_info_chatting_bg_ilv,
            R.id.tribe_info_edit_ilv, R.id.tribe_info_chat_btn})
    public void onClickCallbackSample(View view) {
        // Stays null for an id the switch doesn't list, and then nothing is started.
        Intent intent = null;
        switch (view.getId()) {
            case R.id.tribe_info_rename_ilv:
                intent = new Intent(context, TribeNickEditActivity.class);
                break;
            case R.id.tribe_info_notice_ilv:
                intent = new Intent(context, TribeNoticeEditActivity.class);
                break;
            case R.id.tribe_info_photo_ilv:
                intent = new Intent(context, TribePhoneEditActivity.class);
                break;
            case R.id.tribe_info_members_ilv:
                intent = new Intent(context, TribeMembersActivity.class);
                break;
            case R.id.tribe_info_report_ilv:
                // Report, background and chat start here and return, so they skip the shared
                // tribe_id extra below.
                startActivity(ReportComplainActivity.newIntent(context, String.valueOf(tribeId), masterId));
                return;
            case R.id.tribe_info_chatting_bg_ilv:
                startActivity(new Intent(context, ChattingBgActivity.class));
                return;
            case R.id.tribe_info_edit_ilv:
                intent = new Intent(context, EditTribeInfoActivity.class);
                // Besides the shared tribe_id, the edit screen is told to edit rather than create.
                intent.putExtra("tribe_op", "tribe_edit");
                break;
            case R.id.tribe_info_chat_btn:
                startActivity(CustomTribeChattingUI.newIntent(context, tribeId));
                return;
        }
        if (intent != null) {
            // Every intent built above carries the group id under "tribe_id", the same key this
            // screen reads.
            intent.putExtra("tribe_id", tribeId);
            startActivity(intent);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }
}
