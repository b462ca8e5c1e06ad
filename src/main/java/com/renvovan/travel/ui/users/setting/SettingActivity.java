/*
 * Runs the settings screen, sending taps on its entries to the feedback, about and notification
 * screens, to app exit, or to a version check. The version check passes the installed app version
 * to the presenter. The whole-number answer picks one of two dialogs. Confirming the update dialog
 * starts a download on a background thread.
 */
package com.renvovan.travel.ui.users.setting;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.renvovan.travel.R;
import com.renvovan.travel.base.BaseActivity;
import com.renvovan.travel.customview.TFDialogBuilder;
import com.renvovan.travel.extra.DownloadThread;
import com.renvovan.travel.ui.users.feedback.FeedbackActivity;
import com.renvovan.travel.ui.users.setting.notify.NoticeSettingActivity;
import com.renvovan.travel.utils.AppUtil;
import com.wangjie.androidbucket.utils.ABAppUtil;
import com.wangjie.androidinject.annotation.annotations.base.AIClick;
import com.wangjie.androidinject.annotation.annotations.base.AILayout;
import com.wangjie.androidinject.annotation.annotations.mvp.AIPresenter;

@AILayout(R.layout.activity_setting)
public class SettingActivity extends BaseActivity implements SettingViewer {

    @AIPresenter
    private SettingPresenter presenter;

    /**
     * Only calls through to the base class; screen setup happens later in processLogic through
     * init.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void setListener() {

    }

    @Override
    protected void processLogic(Bundle savedInstanceState) {
        init();
    }

    private void init() {
        setTitleBarText(getString(R.string.text_setting));
    }

    @Override
    @AIClick({R.id.setting_about_ivl,R.id.setting_version_update_ivl,R.id.setting_feedback_ivl,R.id.setting_notification_ivl,R.id.setting_logout_ivl})
    public void onClickCallbackSample(View v) {
        switch (v.getId()) {
            case R.id.setting_feedback_ivl:
                startActivity(new Intent(context, FeedbackActivity.class));
                break;
            case R.id.setting_version_update_ivl:
                // The version string is sent to the server as it is, without parsing.
                String version = ABAppUtil.getAppVersion();
                checkVersion(version);
                break;
            case R.id.setting_about_ivl:
                startActivity(new Intent(context, AboutUsActivity.class));
                break;
            case R.id.setting_notification_ivl:
                startActivity(new Intent(context, NoticeSettingActivity.class));
                break;
            case R.id.setting_logout_ivl:
                // Exiting is handed to AppUtil.exitApp with this activity as context.
                AppUtil.exitApp(context);
                break;
        }
    }

    @Override
    public void checkVersion(String version) {
        presenter.checkVersion(version);
    }

    @Override
    public void onCheckVersion(int result) {
        // 1 means a newer version is available
        if (1 == result) {
            // Any other value, such as 0 or 2, shows the up-to-date dialog.
            showVersionDialog(true);
        } else {
            showVersionDialog(false);
        }
    }

    /**
     * Both buttons close the dialog. The confirm button starts a download only when hasNewVersion
     * is true, so in the up-to-date dialog confirm and cancel do the same thing. The builder is
     * final so the click listeners can dismiss it.
     */
    private void showVersionDialog(final boolean hasNewVersion) {
        String message = "当前已是最新版本";
        if (hasNewVersion) {
            message = "检查到最新版本，是否立即下载更新";
        }

        final TFDialogBuilder dialogBuilder = TFDialogBuilder.getInstance(context);
        dialogBuilder
                .withMessage(message)
                .showMiddleLine()
                .withButton1Text("确定")
                .withButton2Text("取消")
                .setButton1Click(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (hasNewVersion) {
                            // The download runs on a plain new Thread that is not tied to this
                            // activity, and the toast shows at once rather than when the download
                            // ends.
                            new Thread(new DownloadThread(context)).start();
                            showToastMessage("正在后台下载");
                        }
                        dialogBuilder.dismiss();
                    }
                })
                .setButton2Click(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialogBuilder.dismiss();
                    }
                });
        dialogBuilder.show();
    }
}
