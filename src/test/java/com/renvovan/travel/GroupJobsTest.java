/*
 * Robolectric tests drive the group (tribe) screens end to end, from list and creation through
 * editing, reporting, chat backgrounds and pictures, each starting with TestHelper.signIn against
 * the test backend. createGroup goes from the groups screen's title-bar button into the edit
 * screen and returns the info screen that opens on success; two tests build on it. pickAndCrop
 * writes a PNG to external storage, then feeds the image selector's and the cropper's results back
 * into an edit screen by hand; the creation and upload tests rely on it. Asynchronous outcomes are
 * awaited with waitFor and waitForStarted rather than asserted at once.
 */
package com.renvovan.travel;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.alibaba.mobileim.gingko.model.tribe.YWTribe;
import com.alibaba.mobileim.gingko.model.tribe.YWTribeType;
import com.renvovan.travel.alibaba.LoginSampleHelper;
import com.renvovan.travel.backend.BackendStub;
import com.renvovan.travel.ui.chat.CustomTribeChattingUI;
import com.renvovan.travel.ui.chat.chattingbg.ChattingBgActivity;
import com.renvovan.travel.ui.chat.chattingbg.ChattingBgLocalActivity;
import com.renvovan.travel.ui.chat.tribe.EditTribeInfoActivity;
import com.renvovan.travel.ui.chat.tribe.TribeActivity;
import com.renvovan.travel.ui.chat.tribe.TribeInfoActivity;
import com.renvovan.travel.ui.chat.tribe.TribeNickEditActivity;
import com.renvovan.travel.ui.chat.tribe.TribeNoticeEditActivity;
import com.renvovan.travel.ui.chat.tribe.TribePhoneEditActivity;
import com.renvovan.travel.ui.chat.tribe.members.TribeMembersActivity;
import com.renvovan.travel.ui.chat.tribe.report.ReportComplainActivity;
import com.soundcloud.android.crop.CropImageActivity;
import com.wangjie.androidbucket.utils.ABPrefsUtil;

import me.nereo.multi_image_selector.MultiImageSelectorActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Map;

import static com.renvovan.travel.TestHelper.click;
import static com.renvovan.travel.TestHelper.type;
import static com.renvovan.travel.TestHelper.waitFor;
import static com.renvovan.travel.TestHelper.waitForStarted;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Groups, group info. */
@RunWith(RobolectricTestRunner.class)
public class GroupJobsTest {

    /**
     * Every screen that takes a group reads its id from the long extra "tribe_id", the same key
     * the info and members intents are checked with below.
     */
    private static Intent withTribe(Class<?> screen, long tribeId) {
        return new Intent(RuntimeEnvironment.getApplication(), screen).putExtra("tribe_id", tribeId);
    }

    /** Creates a self-built group through the groups screen; returns its info screen. */
    private static TribeInfoActivity createGroup(TribeActivity groups, String name, String notice) {
        // The first submit is made on the empty form on purpose: it must raise the incomplete-form
        // toast and start nothing, before the name and notice are typed and the form is submitted
        // again.
        click(groups, R.id.title_bar_right_ibtn);
        EditTribeInfoActivity edit = TestHelper.start(waitForStarted(groups, EditTribeInfoActivity.class));
        assertEquals("创建群组", ((TextView) edit.findViewById(R.id.title_bar_title_tv)).getText().toString());
        click(edit, R.id.title_bar_right_tv);
        assertEquals("请填写完整", ShadowToast.getTextOfLatestToast());
        type(edit, R.id.tribe_name, name);
        type(edit, R.id.tribe_description, notice);
        click(edit, R.id.title_bar_right_tv);
        // On success the info screen is started and the latest toast is the creation one; the
        // returned activity's intent carries the new group's id, which later tests read back.
        TribeInfoActivity info = TestHelper.start(waitForStarted(edit, TribeInfoActivity.class));
        assertEquals("创建成功", ShadowToast.getTextOfLatestToast());
        return info;
    }

    @Test
    public void groupsShowFlightGroupsThenOwnGroups() {
        TestHelper.signIn();
        String memberId = ABPrefsUtil.getInstance().getString("tf_member_id", "");
        // Saving a trip for the signed-in member and putting a second member on the same flight
        // and date gives the flight group two members, the "2" asserted on row 0.
        TestHelper.post("trip/saveTrip", "MEMBER_ID", memberId, "FLIGHT_NUMBER", "CA1831", "TRIP_DATE", "2026-07-01");
        TestHelper.memberOnFlight(TestHelper.newMobile(), "Wu", "CA1831", "2026-07-01");
        ActivityController<TribeActivity> screen = Robolectric.buildActivity(TribeActivity.class).setup();
        TribeActivity groups = screen.get();
        createGroup(groups, "周末飞友", "每周六见");
        // Pausing and resuming makes the screen reload its list, so the newly created group
        // appears; waitFor then holds until exactly two rows exist, the flight group first and the
        // self-built group second.
        screen.pause().resume();
        ListView list = (ListView) groups.findViewById(R.id.tribe_lv);
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() == 2);
        View flightRow = list.getAdapter().getView(0, null, list);
        assertEquals("同程群组", ((TextView) flightRow.findViewById(R.id.group_title)).getText().toString());
        assertEquals("CA1831 2026-07-01", ((TextView) flightRow.findViewById(R.id.select_name)).getText().toString());
        assertEquals("2", ((TextView) flightRow.findViewById(R.id.tribe_member_num)).getText().toString());
        View ownRow = list.getAdapter().getView(1, null, list);
        assertEquals("自建群组", ((TextView) ownRow.findViewById(R.id.group_title)).getText().toString());
        assertEquals("周末飞友", ((TextView) ownRow.findViewById(R.id.select_name)).getText().toString());
        // The self-built group holds only its creator, so its member count is 1.
        assertEquals("1", ((TextView) ownRow.findViewById(R.id.tribe_member_num)).getText().toString());

        // Clicking row 1 must start the chat screen with "targetId" equal to that adapter item's
        // tribe id, and a group made here has type CHATTING_GROUP.
        shadowOf(list).performItemClick(1);
        Intent chat = waitForStarted(groups, CustomTribeChattingUI.class);
        YWTribe own = (YWTribe) list.getAdapter().getItem(1);
        assertEquals(own.getTribeId(), chat.getLongExtra("targetId", 0));
        assertEquals(YWTribeType.CHATTING_GROUP, own.getTribeType());
    }

    @Test
    public void groupInfoRenamesNoticesReportsAndShowsBackgrounds() {
        TestHelper.signIn();
        TribeActivity groups = TestHelper.start(new Intent(RuntimeEnvironment.getApplication(), TribeActivity.class));
        TribeInfoActivity created = createGroup(groups, "旧名", "旧公告");
        // A new controller rebuilt from the created screen's intent gives a lifecycle this test
        // can pause and resume later.
        ActivityController<TribeInfoActivity> screen = Robolectric.buildActivity(TribeInfoActivity.class, created.getIntent()).setup();
        TribeInfoActivity info = screen.get();
        long tribeId = info.getIntent().getLongExtra("tribe_id", 0);
        assertEquals("旧名", ((TextView) info.findViewById(R.id.tribe_info_name_tv)).getText().toString());

        click(info, R.id.tribe_info_rename_ilv);
        TribeNickEditActivity rename = TestHelper.start(waitForStarted(info, TribeNickEditActivity.class));
        type(rename, R.id.tribe_rename_eidt_et, "新名");
        click(rename, R.id.tribe_rename_submit_btn);
        // The rename screen finishing is the sign that the new name was submitted.
        waitFor(rename::isFinishing);

        click(info, R.id.tribe_info_notice_ilv);
        TribeNoticeEditActivity notice = TestHelper.start(waitForStarted(info, TribeNoticeEditActivity.class));
        TextView counter = (TextView) notice.findViewById(R.id.chat_group_notice_text_num_tv);
        // The counter shows current length over a cap of 50: the old notice has 3 characters, and
        // the replacement text also has 3, so "3/50" holds both times.
        assertEquals("3/50", counter.getText().toString());
        EditText noticeEt = (EditText) notice.findViewById(R.id.chat_group_notice_content_et);
        noticeEt.setText("新公告");
        assertEquals("3/50", counter.getText().toString());
        // Sixty copies of one character are set, but the field keeps only 50, so its length is 50
        // and the counter reads "50/50".
        noticeEt.setText(new String(new char[60]).replace('\0', '长'));
        assertEquals(50, noticeEt.getText().length());
        assertEquals("50/50", counter.getText().toString());
        noticeEt.setText("新公告");
        click(notice, R.id.chat_group_notice_submit_btn);
        waitFor(notice::isFinishing);
        // Both edits are read back from the IM tribe service, not only from the screen, to prove
        // they reached it.
        YWTribe tribe = LoginSampleHelper.getInstance().getIMKit().getTribeService().getTribe(tribeId);
        assertEquals("新名", tribe.getTribeName());
        assertEquals("新公告", tribe.getTribeNotice());
        screen.pause().resume();
        assertEquals("新名", ((TextView) info.findViewById(R.id.tribe_info_name_tv)).getText().toString());

        click(info, R.id.tribe_info_members_ilv);
        assertEquals(tribeId, waitForStarted(info, TribeMembersActivity.class).getLongExtra("tribe_id", 0));

        click(info, R.id.tribe_info_report_ilv);
        ReportComplainActivity report = TestHelper.start(waitForStarted(info, ReportComplainActivity.class));
        RadioGroup reasons = (RadioGroup) report.findViewById(R.id.report_complain_rg);
        ((RadioButton) reasons.getChildAt(4)).setChecked(true);
        click(report, R.id.report_complain_submit_btn);
        waitFor(() -> "成功举报".equals(ShadowToast.getTextOfLatestToast()));
        // Only the most recent "report" request the backend received is inspected; it must carry
        // the tribe id as GROUP_ID and the stored mobile as MASTER_ID.
        Map<String, String> sent = TestHelper.backend().received("report").get(TestHelper.backend().received("report").size() - 1);
        assertEquals("3", sent.get("REPORT_REASON"));
        assertEquals(String.valueOf(tribeId), sent.get("GROUP_ID"));
        assertEquals(ABPrefsUtil.getInstance().getString("tf_user_mobile", ""), sent.get("MASTER_ID"));

        click(info, R.id.tribe_info_chatting_bg_ilv);
        ChattingBgActivity backgrounds = TestHelper.start(waitForStarted(info, ChattingBgActivity.class));
        click(backgrounds, R.id.chatting_bg_local_ilv);
        ChattingBgLocalActivity local = TestHelper.start(waitForStarted(backgrounds, ChattingBgLocalActivity.class));
        GridView grid = (GridView) local.findViewById(R.id.chatting_bg_change_gv);
        // The local background grid offers 9 entries; clicking index 2 toasts the int value of
        // color_chatting_bg3 as a decimal string.
        assertEquals(9, grid.getAdapter().getCount());
        shadowOf(grid).performItemClick(2);
        assertEquals(String.valueOf(local.getResources().getColor(R.color.color_chatting_bg3)), ShadowToast.getTextOfLatestToast());
    }

    /** Picks a new photo on the screen's upload button and crops it. */
    private static void pickAndCrop(Activity edit) throws Exception {
        // Storage is reported as mounted so the public pictures directory can be made and written
        // before the picker lists it.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        File pictures = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
        pictures.mkdirs();
        File photo = new File(pictures, "group.png");
        try (FileOutputStream out = new FileOutputStream(photo)) {
            Bitmap.createBitmap(30, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        click(edit, R.id.header_upload_head_img_btn_tv);
        Intent pick = waitForStarted(edit, MultiImageSelectorActivity.class);
        // The upload button must open the selector in single-select mode.
        assertEquals(MultiImageSelectorActivity.MODE_SINGLE, pick.getIntExtra(MultiImageSelectorActivity.EXTRA_SELECT_MODE, -1));
        Activity picker = TestHelper.start(pick);
        // The selector's list is located in its view tree, row 0 is clicked to choose the photo,
        // and the picker's result intent is handed back to the edit screen as if the picker had
        // returned.
        ListView files = ChatJobsTest.find(picker.getWindow().getDecorView(), ListView.class);
        shadowOf(files).performItemClick(0);
        shadowOf(edit).receiveResult(pick, Activity.RESULT_OK, shadowOf(picker).getResultIntent());
        // The cropper's EXTRA_OUTPUT uri is where the crop result is expected; writing a 20x20 PNG
        // there and returning RESULT_OK with that uri completes the crop without running the
        // cropper.
        Intent crop = waitForStarted(edit, CropImageActivity.class);
        android.net.Uri cropped = crop.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        try (FileOutputStream out = new FileOutputStream(new File(cropped.getPath()))) {
            Bitmap.createBitmap(20, 20, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        shadowOf(edit).receiveResult(crop, Activity.RESULT_OK, new Intent().putExtra(MediaStore.EXTRA_OUTPUT, cropped));
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void tribeIsCreatedOnceWithItsType() throws Exception {
        TestHelper.signIn();
        // Opening the edit screen with "tribe_op" set to create and "tribe_type" set to
        // CHATTING_TRIBE selects creation of a tribe of that type.
        EditTribeInfoActivity edit = TestHelper.start(new Intent(RuntimeEnvironment.getApplication(), EditTribeInfoActivity.class)
                .putExtra("tribe_op", "tribe_create").putExtra("tribe_type", YWTribeType.CHATTING_TRIBE.toString()));
        pickAndCrop(edit);
        // the picture can't be saved for the upload, so the screen stays open after the tribe is made
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_UNMOUNTED);
        type(edit, R.id.tribe_name, "飞友部落");
        type(edit, R.id.tribe_description, "公告");
        click(edit, R.id.title_bar_right_tv);
        // The first submit makes the tribe but fails on the picture path, which shows the error
        // toast and leaves the screen open.
        waitFor(() -> "图片地址错误".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(edit.isFinishing());
        // The second submit finishes the screen; the single-tribe assertion below requires that it
        // does not create a second tribe.
        click(edit, R.id.title_bar_right_tv);
        waitFor(edit::isFinishing);
        final java.util.List<YWTribe> tribes = new java.util.ArrayList<>();
        // getAllTribes reports through its callback, so the list is filled there and waitFor holds
        // until it is non-empty before its size is checked.
        LoginSampleHelper.getInstance().getIMKit().getTribeService().getAllTribes(new com.alibaba.mobileim.channel.event.IWxCallback() {
            public void onSuccess(Object... result) { tribes.addAll((java.util.List<YWTribe>) result[0]); }
            public void onError(int code, String info) { }
            public void onProgress(int progress) { }
        });
        waitFor(() -> !tribes.isEmpty());
        assertEquals(1, tribes.size());
        assertEquals(YWTribeType.CHATTING_TRIBE, tribes.get(0).getTribeType());
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void groupPictureIsUploadedAndServed() throws Exception {
        TestHelper.signIn();
        long tribeId = 900001;
        // The picture screen is opened for a fixed group id carried in the "tribe_id" extra.
        TribePhoneEditActivity edit = TestHelper.start(withTribe(TribePhoneEditActivity.class, tribeId));
        pickAndCrop(edit);
        // Submitting uploads the cropped picture and reopens the info screen for the same group
        // id.
        click(edit, R.id.tribe_upload_photo_submit_btn);
        Intent reopened = waitForStarted(edit, TribeInfoActivity.class);
        assertEquals(tribeId, reopened.getLongExtra("tribe_id", 0));
        // The uploaded picture must then be served under the group id with a .png name, answering
        // 200 with a non-empty body.
        HttpURLConnection served = (HttpURLConnection) new URL("http://203.0.113.10/hanglv/pic/" + tribeId + ".png").openConnection();
        assertEquals(200, served.getResponseCode());
        assertTrue(served.getContentLength() > 0);
    }
}
