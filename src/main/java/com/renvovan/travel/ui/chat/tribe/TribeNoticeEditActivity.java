/*
 * Edits a group's notice, with a live counter and a 50-character limit, and saves it through the
 * IM kit's tribe service. init looks up the group by the "tribe_id" intent extra, loads its notice
 * into the field, keeps its name and sets up the length filter and counter format. setListener
 * attaches this activity as the field's TextWatcher, so afterTextChanged refreshes the counter on
 * every edit. On submit, updateTribeInfo sends the kept name with the new notice, because
 * modifyTribeInfo updates both values in one call.
 */
package com.renvovan.travel.ui.chat.tribe;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.mobileim.YWIMKit;
import com.alibaba.mobileim.channel.event.IWxCallback;
import com.alibaba.mobileim.gingko.model.tribe.YWTribe;
import com.alibaba.mobileim.tribe.IYWTribeService;
import com.renvovan.travel.R;
import com.renvovan.travel.alibaba.LoginSampleHelper;
import com.renvovan.travel.alibaba.Notification;
import com.renvovan.travel.base.BaseActivity;
import com.wangjie.androidbucket.log.Logger;
import com.wangjie.androidinject.annotation.annotations.base.AIClick;
import com.wangjie.androidinject.annotation.annotations.base.AILayout;
import com.wangjie.androidinject.annotation.annotations.base.AIView;

/**
 * 添加群公告页面
 */
@AILayout(R.layout.activity_chat_group_notice)
public class TribeNoticeEditActivity extends BaseActivity implements TextWatcher {

    private static final String TAG = "GroupNoticeAddActivity";

    @AIView(R.id.chat_group_notice_content_et)
    private EditText contentEt;
    @AIView(R.id.chat_group_notice_text_num_tv)
    private TextView numTv;

    /**
     * Caps input through the LengthFilter and is the second number shown in the counter.
     */
    private int maxNum = 50;
    private String formatStr;


    private YWIMKit mIMKit;
    private IYWTribeService mTribeService;

    private long mTribeId;
    private String tribeNick;

    @Override
    protected void processLogic(Bundle savedInstanceState) {
        init();
    }

    private void init() {
        mIMKit = LoginSampleHelper.getInstance().getIMKit();
        mTribeService = mIMKit.getTribeService();
        setTitleBarText(getString(R.string.text_group_notice));
        // setMaxEms only limits the field's width in ems; the character limit comes from the
        // LengthFilter set further down.
        contentEt.setMaxEms(maxNum);
        Intent intent = getIntent();
        if(intent != null)
          mTribeId = getIntent().getLongExtra("tribe_id",0);
        YWTribe tribe = mTribeService.getTribe(mTribeId);
        if(tribe != null){
            // The name is kept only so the notice update can send it back unchanged; if no group
            // is found it stays null.
            tribeNick = tribe.getTribeName();
            String noticeStr = tribe.getTribeNotice();
            contentEt.setText(noticeStr);
            contentEt.setSelection(noticeStr.length());

        }
        contentEt.setFilters(new InputFilter[]{new InputFilter.LengthFilter(maxNum)});
        // The format string takes two integers: the current length, then the maximum.
        formatStr = getString(R.string.aliwx_multi_image_brower);
        // The counter starts at the loaded notice's length.
        numTv.setText(String.format(formatStr, contentEt.length(), maxNum));
    }

    @Override
    protected void setListener() {

        // Without this registration afterTextChanged never runs and the counter keeps its initial
        // value.
        contentEt.addTextChangedListener(this);
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {


    }

    @Override
    public void afterTextChanged(Editable s) {
        // For example, after typing 12 characters the counter gets 12 and 50; once the filter is
        // in place, typing cannot push the length past 50.
        int length = s.length();
        numTv.setText(String.format(formatStr, length, maxNum));
        if (length >= maxNum) {
        }
    }


    /**
     * Sends the field's text, even if empty, as the new notice. Success shows a toast and closes
     * the screen; an error is logged with its code and message and the screen stays open.
     */
    private void updateTribeInfo() {
        String notice =contentEt.getText().toString();
        mTribeService.modifyTribeInfo(new IWxCallback() {

            @Override
            public void onSuccess(Object... result) {
                Notification.showToastMsg(TribeNoticeEditActivity.this, "修改成功");
                finish();
            }

            @Override
            public void onProgress(int progress) {
            }

            @Override
            public void onError(int code, String info) {
                Logger.e(TAG, "修改群信息失败，code = " + code + ", info = " + info);
                Notification.showToastMsg(TribeNoticeEditActivity.this, "修改失败");
            }
        }, mTribeId, tribeNick, notice);
    }

    @AIClick(R.id.chat_group_notice_submit_btn)
    @Override
    public void onClickCallbackSample(final View view) {
        switch (view.getId()) {

            case R.id.chat_group_notice_submit_btn:
                updateTribeInfo();
                break;
        }
    }
}
