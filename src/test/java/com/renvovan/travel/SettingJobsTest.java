/*
 * Checks the main screen's personal tab, the settings screen and its sub-screens, feedback,
 * logout, the user agreement and the TestJava program. Most tests first sign in through
 * TestHelper, then drive views with clicks. Outcomes are read from toasts, started intents, shared
 * preferences, Robolectric's download manager shadow and the backend's stored records. The
 * personal tab is reached by clicking the fourth button of the main tab group, and the version
 * test sends the download manager's completion broadcast itself.
 */
package com.renvovan.travel;

import android.app.Activity;
import android.app.DownloadManager;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.renvovan.travel.alibaba.LoginSampleHelper;
import com.renvovan.travel.customview.IndicatorLabelView;
import com.renvovan.travel.customview.TFDialogBuilder;
import com.renvovan.travel.ui.linkedin.LinkedInCardActivity;
import com.renvovan.travel.ui.main.MainActivity;
import com.renvovan.travel.ui.sns.user.SnsLineUserActivity;
import com.renvovan.travel.ui.users.feedback.FeedbackActivity;
import com.renvovan.travel.ui.users.info.UserInfoActivity;
import com.renvovan.travel.ui.users.login.LoginActivity;
import com.renvovan.travel.ui.users.password.ModifyPasswordActivity;
import com.renvovan.travel.ui.users.register.RegisterRuleActivity;
import com.renvovan.travel.ui.users.setting.AboutUsActivity;
import com.renvovan.travel.ui.users.setting.SettingActivity;
import com.renvovan.travel.ui.users.setting.notify.NoticeSettingActivity;
import com.renvovan.travel.ui.zxing.qrcode.QRCodeActivity;
import com.renvovan.travel.ui.zxing.qrcode.QRCodeApkActivity;
import com.renvovan.travel.utils.TestJava;
import com.wangjie.androidbucket.utils.ABPrefsUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.util.Map;

import cn.sharesdk.framework.PlatformDb;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.linkedin.LinkedIn;

import static com.renvovan.travel.TestHelper.click;
import static com.renvovan.travel.TestHelper.waitFor;
import static com.renvovan.travel.TestHelper.waitForStarted;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Personal tab, settings, feedback, user agreement, the TestJava check. */
@RunWith(RobolectricTestRunner.class)
public class SettingJobsTest {

    @Test
    public void personalTabBindsLinkedInAndOpensItsEntries() {
        // signIn gives the member the nick name "Nick" plus the mobile from index 7; for
        // 13912345678 the header must read Nick5678.
        String mobile = TestHelper.signIn();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ((RadioGroup) main.findViewById(R.id.main_tab_rg)).getChildAt(3).performClick();
        // The wait covers both the tab's views appearing and the header name being loaded.
        waitFor(() -> main.findViewById(R.id.tab_personal_linkedIn_account_tv) != null
                && ("Nick" + mobile.substring(7)).equals(((TextView) main.findViewById(R.id.header_avatar_name_tv)).getText().toString()));

        // Writing a user id, nick name and profile URL into the ShareSDK LinkedIn platform db
        // gives the authorisation an account. The test then expects the name on screen, the 授权成功
        // toast, and the id and name stored on the backend.
        PlatformDb account = ShareSDK.getPlatform(LinkedIn.NAME).getDb();
        account.put("userId", "li-42");
        account.put("nickname", "Li Lei");
        account.put("snsUserUrl", "https://www.linkedin.example/in/lilei");
        click(main, R.id.tab_personal_linkedIn_layout);
        waitFor(() -> "Li Lei".equals(((TextView) main.findViewById(R.id.tab_personal_linkedIn_account_tv)).getText().toString()));
        assertEquals("授权成功", ShadowToast.getTextOfLatestToast());
        waitFor(() -> "Li Lei".equals(TestHelper.backend().memberInfo(mobile).get("LINKEDIN_NAME")));
        Map<String, Object> saved = TestHelper.backend().memberInfo(mobile);
        assertEquals("li-42", saved.get("LINKEDIN_ID"));
        // Once bound, the same row opens the card screen with the stored profile URL as its url
        // extra; starting it checks that the screen can be built from that intent.
        click(main, R.id.tab_personal_linkedIn_layout);
        Intent card = waitForStarted(main, LinkedInCardActivity.class);
        assertEquals("https://www.linkedin.example/in/lilei", card.getStringExtra("url"));
        TestHelper.start(card);

        assertEquals("我的分享", ((IndicatorLabelView) main.findViewById(R.id.tab_personal_myshared_ilv)).getLabelContent());
        // entries and screens are parallel arrays: clicking the i-th entry must start the i-th
        // screen, so both must keep the same order and length.
        int[] entries = {R.id.tab_personal_info_ilv, R.id.tab_personal_modify_pwd_ilv, R.id.tab_personal_myshared_ilv,
                R.id.tab_personal_QR_ilv, R.id.tab_personal_share_friends_ilv, R.id.tab_personal_setting_ilv};
        Class<?>[] screens = {UserInfoActivity.class, ModifyPasswordActivity.class, SnsLineUserActivity.class,
                QRCodeActivity.class, QRCodeApkActivity.class, SettingActivity.class};
        for (int i = 0; i < entries.length; i++) {
            click(main, entries[i]);
            waitForStarted(main, screens[i]);
        }
    }

    @Test
    public void linkedInWithoutAnAccountReportsAFailure() {
        TestHelper.signIn();
        // The LinkedIn account is removed before the main screen is built, so the row finds none
        // and the 授权失败 toast is expected.
        ShareSDK.getPlatform(LinkedIn.NAME).removeAccount();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ((RadioGroup) main.findViewById(R.id.main_tab_rg)).getChildAt(3).performClick();
        // Idling lets the tab switch settle before the row is clicked.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        click(main, R.id.tab_personal_linkedIn_layout);
        waitFor(() -> "授权失败".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void settingsCheckTheVersionAndDownloadTheUpdate() {
        TestHelper.signIn();
        SettingActivity settings = TestHelper.start(new Intent(RuntimeEnvironment.getApplication(), SettingActivity.class));
        // About must show 版本 1.0, and the notification row must open the notice settings screen.
        click(settings, R.id.setting_about_ivl);
        Activity about = TestHelper.start(waitForStarted(settings, AboutUsActivity.class));
        assertEquals("版本 1.0", ((TextView) about.findViewById(R.id.about_us_version_tv)).getText().toString());
        click(settings, R.id.setting_notification_ivl);
        waitForStarted(settings, NoticeSettingActivity.class);

        click(settings, R.id.setting_version_update_ivl);
        // the loading dialog shows first, the version dialog once the answer is in
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof TFDialogBuilder && ShadowDialog.getLatestDialog().isShowing());
        TextView message = (TextView) ShadowDialog.getLatestDialog().findViewById(R.id.dialog_tf_message_tv);
        assertEquals("检查到最新版本，是否立即下载更新", message.getText().toString());
        // Confirming with the first button toasts that the download runs in the background and
        // must enqueue exactly one request for the update URL with deviceType=1.
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_tf_button1_btn).performClick();
        assertEquals("正在后台下载", ShadowToast.getTextOfLatestToast());
        DownloadManager downloads = (DownloadManager) RuntimeEnvironment.getApplication().getSystemService(Context.DOWNLOAD_SERVICE);
        waitFor(() -> shadowOf(downloads).getRequestCount() == 1);
        assertEquals("http://203.0.113.10/hanglv/mobile/download?deviceType=1", shadowOf(shadowOf(downloads).getRequest(0)).getUri().toString());

        // the device's download manager names the finished download after its file and marks its status
        shadowOf(downloads).getRequest(0).setTitle("航侣.apk");
        // Failure is sent first, then success. A failed download must toast 下载的文件出错 and start no
        // activity, and the installer intent is read only after the success pass. With the order
        // reversed, the install intent would still be queued when the failure check runs.
        for (int status : new int[]{DownloadManager.STATUS_FAILED, DownloadManager.STATUS_SUCCESSFUL}) {
            shadowOf(shadowOf(downloads).getRequest(0)).setStatus(status);
            RuntimeEnvironment.getApplication().sendBroadcast(new Intent(DownloadManager.ACTION_DOWNLOAD_COMPLETE)
                    .putExtra(DownloadManager.EXTRA_DOWNLOAD_ID, 0L));
            // Idling lets the completion broadcast be handled before the toast and started
            // activity are read.
            shadowOf(android.os.Looper.getMainLooper()).idle();
            if (status == DownloadManager.STATUS_FAILED) {
                assertEquals("下载的文件出错", ShadowToast.getTextOfLatestToast());
                assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
            }
        }
        // The success pass must start an activity with the Android package archive MIME type.
        Intent install = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals("application/vnd.android.package-archive", install.getType());
    }

    @Test
    public void feedbackAndLogout() {
        String mobile = TestHelper.signIn();
        SettingActivity settings = TestHelper.start(new Intent(RuntimeEnvironment.getApplication(), SettingActivity.class));
        click(settings, R.id.setting_feedback_ivl);
        FeedbackActivity feedback = TestHelper.start(waitForStarted(settings, FeedbackActivity.class));
        // Feedback is counted before submitting, so the checks hold whatever earlier tests posted.
        // An empty submit must post nothing, and the typed text must arrive as the entry at index
        // before.
        int before = TestHelper.backend().received("feedback").size();
        click(feedback, R.id.feedback_add_submit_btn);
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertEquals(before, TestHelper.backend().received("feedback").size());
        TestHelper.type(feedback, R.id.feedback_add_content_et, "希望支持更多航司");
        click(feedback, R.id.feedback_add_submit_btn);
        waitFor(() -> "成功反馈".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("希望支持更多航司", TestHelper.backend().received("feedback").get(before).get("CONTENT"));

        // Logout asks for confirmation; confirming must open login with the logout extra set.
        click(settings, R.id.setting_logout_ivl);
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_tf_button1_btn).performClick();
        Intent login = waitForStarted(settings, LoginActivity.class);
        assertTrue(login.getBooleanExtra("logout", false));
        // The default "x" tells an emptied password apart from a missing key. The password must be
        // emptied, the IM login user id cleared and the mobile kept.
        assertEquals("", ABPrefsUtil.getInstance().getString("tf_member_pwd", "x"));
        assertNull(LoginSampleHelper.getInstance().getIMKit().getIMCore().getLoginUserId());
        assertEquals(mobile, ABPrefsUtil.getInstance().getString("tf_user_mobile", ""));
    }

    @Test
    public void userAgreementShows() {
        // The agreement screen is started from a plain intent; its title and the start of its
        // visible content text are checked.
        Activity rule = TestHelper.start(new Intent(RuntimeEnvironment.getApplication(), RegisterRuleActivity.class));
        assertEquals("航侣用户协议", ((TextView) rule.findViewById(R.id.title_bar_title_tv)).getText().toString());
        assertTrue(((TextView) rule.findViewById(R.id.register_rule_content_tv)).getText().toString().startsWith("欢迎使用航侣"));
        assertEquals(View.VISIBLE, rule.findViewById(R.id.register_rule_content_tv).getVisibility());
    }

    @Test
    public void testJavaPrintsZero() {
        // System.out is swapped for a buffer and restored in finally, so a throwing main cannot
        // leave later output captured; the printed text, trimmed, must be 0.
        PrintStream out = System.out;
        ByteArrayOutputStream printed = new ByteArrayOutputStream();
        System.setOut(new PrintStream(printed));
        try {
            TestJava.main(new String[0]);
        } finally {
            System.setOut(out);
        }
        assertEquals("0", printed.toString().trim());
    }
}
