/*
 * Shows a screen for reporting a group. The caller builds the start Intent with newIntent,
 * carrying a group id and a master id, and init reads them back once the base class calls
 * processLogic. Checking a radio button turns that row's position into a reason number kept in
 * reasonIndex. The submit button passes the group id, the reason and the master id to
 * ReportPresenter. When the presenter reports success through onReport, a toast appears and the
 * screen closes through onBackPressed.
 */
package com.renvovan.travel.ui.chat.tribe.report;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.renvovan.travel.R;
import com.renvovan.travel.base.BaseActivity;
import com.wangjie.androidinject.annotation.annotations.base.AIClick;
import com.wangjie.androidinject.annotation.annotations.base.AILayout;
import com.wangjie.androidinject.annotation.annotations.base.AIView;
import com.wangjie.androidinject.annotation.annotations.mvp.AIPresenter;

/**
 * 举报投诉
 */

@AILayout(R.layout.activity_report_complain)
public class ReportComplainActivity extends BaseActivity implements ReportViewer, RadioGroup.OnCheckedChangeListener {
    /**
     * Extra keys shared by newIntent and init; both must use the same constants or the ids are
     * read back as null.
     */
    private final static String KEY_GROUP_ID = "GROUP_ID";
    private final static String KEY_MASTER_ID = "master_id";

    private String groupId;
    private String masterId;
    @AIPresenter
    private ReportPresenter presenter;
    @AIView(R.id.report_complain_rg)
    private RadioGroup complainRg;
    /**
     * Reason number sent to the server, 1 to 5 from the mapping in onCheckedChanged; it stays 0
     * until a matching radio button is checked.
     */
    private int reasonIndex;

    public static Intent newIntent(Context context, String groupId, String masterId) {
        Intent intent = new Intent(context, ReportComplainActivity.class);
        intent.putExtra(KEY_GROUP_ID, groupId);
        intent.putExtra(KEY_MASTER_ID, masterId);
        return intent;
    }

    @Override
    protected void processLogic(Bundle savedInstanceState) {
        init();
    }

    private void init() {
        setTitleBarText("请选择举报原因");
        groupId = getIntent().getStringExtra(KEY_GROUP_ID);
        masterId = getIntent().getStringExtra(KEY_MASTER_ID);
    }

    @Override
    protected void setListener() {
        // The listener is registered before the first button is checked, so the default selection
        // fires onCheckedChanged and reasonIndex starts at 1 instead of 0.
        complainRg.setOnCheckedChangeListener(this);
        //设置默认第一项
        ((RadioButton) complainRg.getChildAt(0)).setChecked(true);
    }

    @Override
    public void report(String groupId, int reason, String masterId) {
        presenter.report(groupId, reason, masterId);
    }

    @Override
    public void onReport() {
        showToastMessage("成功举报");
        // Closes the screen only after the server accepts the report; failures reach the viewer
        // through onError from the presenter.
        onBackPressed();
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // Finds the position of the checked child. Only positions 0, 2, 4, 6 and 8 map to reasons
        // 1 to 5, and a match at any other position leaves reasonIndex unchanged. For example,
        // checking the child at position 2 sets reason 2.
        int count = group.getChildCount();
        for (int i = 0; i < count; i++) {
            if (checkedId == group.getChildAt(i).getId()) {
                if (i == 0) {
                    reasonIndex = 1;
                } else if (i == 2) {
                    reasonIndex = 2;
                } else if (i == 4) {
                    reasonIndex = 3;
                } else if (i == 6) {
                    reasonIndex = 4;
                } else if (i == 8) {
                    reasonIndex = 5;
                }
            }
        }
    }


    @AIClick({R.id.report_complain_submit_btn})
    @Override
    public void onClickCallbackSample(View v) {
        switch (v.getId()) {
            case R.id.report_complain_submit_btn:
                // Sends the reason that was last set, so the default first choice (reason 1) is
                // used if the user changed nothing.
                report(groupId, reasonIndex, masterId);
                break;
        }

    }
}
