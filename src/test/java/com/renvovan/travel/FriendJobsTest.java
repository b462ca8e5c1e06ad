/*
 * Robolectric tests of the discover tab and its badges, message notifications and their settings,
 * friend applications, the contact list and friend profile, and scanning and showing QR codes.
 * Notices arrive as chat messages whose JSON body carries a customize code, fed in through the
 * chat kit. Codes 1, 2 and 3 drive the new-friends, my-friends and moments badges and notification
 * texts. The tests read and change shared static state in TFApplication.alertMap and
 * NotificationInitSampleHelper's flags. The main looper is idled, or conditions are polled, so
 * posted work runs before each assertion.
 */
package com.renvovan.travel;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.alibaba.mobileim.YWIMKit;
import com.renvovan.travel.alibaba.LoginSampleHelper;
import com.renvovan.travel.alibaba.NotificationInitSampleHelper;
import com.renvovan.travel.base.TFApplication;
import com.renvovan.travel.ui.chat.tribe.ContactActivity;
import com.renvovan.travel.ui.chat.tribe.TribeActivity;
import com.renvovan.travel.ui.chat.userinfo.FriendUserInfoActivity;
import com.renvovan.travel.ui.flight.friendtrip.FriendTripListActivity;
import com.renvovan.travel.ui.main.MainActivity;
import com.renvovan.travel.ui.newfriend.NewFriendActiviy;
import com.renvovan.travel.ui.sns.moments.timeline.SnsTimeLineActivity;
import com.renvovan.travel.ui.sns.user.SnsLineUserActivity;
import com.renvovan.travel.ui.users.setting.notify.NoticeSettingActivity;
import com.renvovan.travel.ui.zxing.ResultActivity;
import com.renvovan.travel.ui.zxing.ScanActivity;
import com.renvovan.travel.ui.zxing.qrcode.QRCodeActivity;
import com.renvovan.travel.ui.zxing.qrcode.QRCodeApkActivity;
import com.wangjie.androidbucket.utils.ABPrefsUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import cn.bingoogolapple.badgeview.BGABadgeTextView;
import cn.bingoogolapple.qrcode.core.QRCodeView;

import static com.renvovan.travel.TestHelper.click;
import static com.renvovan.travel.TestHelper.waitFor;
import static com.renvovan.travel.TestHelper.waitForStarted;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Discover and badges, new friends, contacts, friend profile, scan, QR codes, notices. */
@RunWith(RobolectricTestRunner.class)
public class FriendJobsTest {

    private static YWIMKit kit() {
        return LoginSampleHelper.getInstance().getIMKit();
    }

    /** The notification showing the conversation with that user. */
    private static Notification notificationFrom(String userId) {
        // Looks a notification up by the hash code of the sender's id, the id under which the test
        // expects each conversation's notification to be posted.
        NotificationManager manager = (NotificationManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.NOTIFICATION_SERVICE);
        return shadowOf(manager).getNotification(userId.hashCode());
    }

    @Test
    public void discoverEntriesAndNoticeBadges() {
        TestHelper.signIn();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ((RadioGroup) main.findViewById(R.id.main_tab_rg)).getChildAt(2).performClick();
        // Tab index 2 is discover. Idling the main looper runs the work it posted before the
        // badges are read.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        BGABadgeTextView newFriends = (BGABadgeTextView) main.findViewById(R.id.tab_discover_new_friends_tv);
        BGABadgeTextView myFriends = (BGABadgeTextView) main.findViewById(R.id.tab_discover_myFriends_tv);
        BGABadgeTextView moments = (BGABadgeTextView) main.findViewById(R.id.tab_discover_moments_tv);
        assertFalse(newFriends.isShowBadge());

        // Code 1 turns on the new-friends badge and records a "new_friend" entry in the
        // application-wide alert map.
        kit().receiveMessage("18888888888", "{\"customize\":\"1\"}");
        // The method reference is polled until the badge shows, because the message is handled
        // asynchronously.
        waitFor(newFriends::isShowBadge);
        assertEquals("new_friend", TFApplication.alertMap.get("new_friend"));
        kit().receiveMessage("18888888888", "{\"customize\":\"2\"}");
        kit().receiveMessage("18888888888", "{\"customize\":\"3\"}");
        // Codes 2 and 3 turn on the my-friends and moments badges.
        waitFor(() -> myFriends.isShowBadge() && moments.isShowBadge());
        kit().receiveMessage("13800000002", "{\"customize\":\"1\"}");
        kit().receiveMessage("18888888888", "{\"customize\":\"9\"}");
        shadowOf(android.os.Looper.getMainLooper()).idle();
        // Still three entries: neither the code 1 from a different sender nor the unknown code 9
        // adds one.
        assertEquals(3, TFApplication.alertMap.size());

        click(main, R.id.tab_discover_new_friends_layout);
        // Each entry click is followed by actually starting the opened screen, since clearing
        // happens as that screen runs.
        TestHelper.start(waitForStarted(main, NewFriendActiviy.class));
        click(main, R.id.tab_discover_myFriends_layout);
        TestHelper.start(waitForStarted(main, ContactActivity.class));
        click(main, R.id.tab_discover_moments_layout);
        TestHelper.start(waitForStarted(main, SnsTimeLineActivity.class));
        // Opening each discover entry clears its badge, and once all three are cleared the alert
        // map is empty.
        waitFor(() -> !newFriends.isShowBadge() && !myFriends.isShowBadge() && !moments.isShowBadge());
        assertTrue(TFApplication.alertMap.isEmpty());
        kit().receiveMessage("18888888888", "{\"customize\":\"1\"}");
        waitFor(newFriends::isShowBadge);
        click(main, R.id.tab_discover_new_friends_layout);
        TestHelper.start(waitForStarted(main, NewFriendActiviy.class));
        // A main screen built afterwards starts without the new-friends badge, so the cleared
        // state outlives the activity that showed it.
        MainActivity later = Robolectric.buildActivity(MainActivity.class).setup().get();
        ((RadioGroup) later.findViewById(R.id.main_tab_rg)).getChildAt(2).performClick();
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertFalse(((BGABadgeTextView) later.findViewById(R.id.tab_discover_new_friends_tv)).isShowBadge());

        click(main, R.id.tab_discover_scan_ilv);
        // The scan and group entries open their screens directly.
        waitForStarted(main, ScanActivity.class);
        click(main, R.id.tab_discover_group_ilv);
        waitForStarted(main, TribeActivity.class);
    }

    @Test
    public void noticesFollowTheNotificationSettings() {
        TestHelper.signIn();
        // Puts the static notification flags in a known state before any notice is received.
        NotificationInitSampleHelper.mNeedQuiet = false;
        NotificationInitSampleHelper.mNeedSound = true;
        NotificationInitSampleHelper.mNeedVibrator = true;
        // Expected texts for codes 1, 2 and 3 in order. tips[i] pairs with code i + 1 sent in the
        // loop.
        String[] tips = {"有新朋友加你，赶紧去认识吧", "有新朋友啦", "朋友圈有新动态，去瞧瞧吧"};
        for (int i = 0; i < 3; i++) {
            kit().receiveMessage("18888888888", "{\"customize\":\"" + (i + 1) + "\"}");
            shadowOf(android.os.Looper.getMainLooper()).idle();
            Notification notice = notificationFrom("18888888888");
            assertEquals(tips[i], shadowOf(notice).getContentText());
            assertEquals("新消息", shadowOf(notice).getContentTitle());
            // With sound and vibrate both on, the notification carries both default bits combined.
            assertEquals(Notification.DEFAULT_SOUND | Notification.DEFAULT_VIBRATE, notice.defaults);
            Intent opens = shadowOf(notice.contentIntent).getSavedIntent();
            // Tapping any of these notices opens the main screen.
            assertEquals(MainActivity.class.getName(), opens.getComponent().getClassName());
        }
        kit().receiveMessage("13800000003", "路上见");
        shadowOf(android.os.Looper.getMainLooper()).idle();
        // A plain text message is shown as the sender id, a colon, and the text.
        assertEquals("13800000003: 路上见", shadowOf(notificationFrom("13800000003")).getContentText());

        Activity settings = TestHelper.start(new Intent(RuntimeEnvironment.getApplication(), NoticeSettingActivity.class));
        ImageView voice = (ImageView) settings.findViewById(R.id.message_notify_voice_iv);
        click(settings, R.id.message_notify_voice_iv);
        assertFalse(NotificationInitSampleHelper.mNeedSound);
        assertEquals(R.mipmap.ic_button_off_switch, shadowOf(voice.getDrawable()).getCreatedFromResId());
        kit().receiveMessage("18888888888", "{\"customize\":\"2\"}");
        shadowOf(android.os.Looper.getMainLooper()).idle();
        // With the voice switch off, only the vibrate bit remains.
        assertEquals(Notification.DEFAULT_VIBRATE, notificationFrom("18888888888").defaults);

        click(settings, R.id.message_notify_mute_iv);
        assertTrue(NotificationInitSampleHelper.mNeedQuiet);
        // Muting hides the detailed settings, and afterwards no notification is posted, checked by
        // comparing the manager's count before and after.
        assertEquals(View.GONE, settings.findViewById(R.id.message_notify_setting_layout).getVisibility());
        NotificationManager manager = (NotificationManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.NOTIFICATION_SERVICE);
        int before = shadowOf(manager).size();
        kit().receiveMessage("18888888888", "{\"customize\":\"3\"}");
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertEquals(before, shadowOf(manager).size());
        // Both switches are toggled back so the static flags end as they began.
        click(settings, R.id.message_notify_mute_iv);
        click(settings, R.id.message_notify_voice_iv);
    }

    @Test
    public void friendApplicationsContactsAndProfile() {
        String myMobile = TestHelper.signIn();
        String me = ABPrefsUtil.getInstance().getString("tf_member_id", "");
        String friend = TestHelper.newMobile();
        // Puts the friend on a flight, and saves a trip for the signed-in member on the same
        // flight and date. The friend's profile later reports a travel count of 1.
        String friendId = TestHelper.memberOnFlight(friend, "Zhao", "CA1831", "2026-05-05");
        TestHelper.post("trip/saveTrip", "MEMBER_ID", me, "FLIGHT_NUMBER", "CA1831", "TRIP_DATE", "2026-05-05");
        String stranger = TestHelper.newMobile();
        String strangerId = TestHelper.backend().addMember(stranger, "pw1234", "Qin");
        // Two applications go to the signed-in mobile: one from the member on the flight, and one
        // from a member with no trip.
        TestHelper.post("applyFriend", "FRIEND_MOBILE", myMobile, "MEMBER_ID", friendId, "MSG", "我是Zhao");
        TestHelper.post("applyFriend", "FRIEND_MOBILE", myMobile, "MEMBER_ID", strangerId, "MSG", "我是Qin");

        // Polled until both applications are listed, since the list is filled from the server.
        NewFriendActiviy applications = TestHelper.start(NewFriendActiviy.newIntent(RuntimeEnvironment.getApplication(), false));
        ListView list = (ListView) applications.findViewById(R.id.new_friend_data_lv);
        waitFor(() -> list.getAdapter().getCount() == 2);
        // a recycled row bound to an applicant with no picture shows the default avatar
        View recycled = list.getAdapter().getView(0, null, list);
        android.widget.ImageView avatar = (android.widget.ImageView) recycled.findViewById(R.id.item_new_friend_avatar_iv);
        avatar.setImageDrawable(new android.graphics.drawable.ColorDrawable(android.graphics.Color.RED));
        // The red drawable is a marker. If the adapter left the avatar untouched when rebinding
        // row 1 into row 0's view, the marker would still be there.
        list.getAdapter().getView(1, recycled, list);
        assertFalse(avatar.getDrawable() instanceof android.graphics.drawable.ColorDrawable);
        shadowOf(list).performItemClick(0);
        // The first row is refused with the dialog's second button, and the second row is accepted
        // with the first. Each status text is polled until the server's answer is shown.
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_tf_button2_btn).performClick();
        waitFor(() -> "已拒绝".equals(status(list, 0)));
        shadowOf(list).performItemClick(1);
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_tf_button1_btn).performClick();
        waitFor(() -> "已同意".equals(status(list, 1)));

        ContactActivity contacts = TestHelper.start(ContactActivity.newIntent(RuntimeEnvironment.getApplication(), false));
        ListView friends = (ListView) contacts.findViewById(R.id.contacts_lv);
        // Only the accepted applicant appears as a contact.
        waitFor(() -> friends.getAdapter() != null && friends.getAdapter().getCount() == 1);
        View row = friends.getAdapter().getView(0, null, friends);
        assertEquals("Zhao", ((TextView) row.findViewById(R.id.aliwx_select_name)).getText().toString());
        row.findViewById(R.id.aliwx_head).performClick();
        // Tapping the row's avatar opens that contact's profile.
        FriendUserInfoActivity profile = TestHelper.start(waitForStarted(contacts, FriendUserInfoActivity.class));
        waitFor(() -> profile.findViewById(R.id.friend_info_delete_tv).getVisibility() == View.VISIBLE);
        assertEquals("Zhao", ((TextView) profile.findViewById(R.id.header_avatar_name_tv)).getText().toString());
        // The travel count comes from the single trip saved for the friend above.
        assertEquals("1次", ((TextView) profile.findViewById(R.id.friend_info_travel_num_tv)).getText().toString());
        // The add-friend action stays hidden while the person is already a friend.
        assertEquals(View.GONE, profile.findViewById(R.id.friend_info_add_friend_tv).getVisibility());

        click(profile, R.id.friend_info_travel_num_layout);
        // The travel count opens the friend's trip list, keyed by the friend's mobile under the
        // "Mobile" extra.
        assertEquals(friend, waitForStarted(profile, FriendTripListActivity.class).getStringExtra("Mobile"));
        click(profile, R.id.friend_info_linkedin_layout);
        // With nothing on file for this entry, tapping it only shows a toast.
        assertEquals("对方未添加linkedIn信息", ShadowToast.getTextOfLatestToast());
        click(profile, R.id.friend_info_shared_ilv);
        waitForStarted(profile, SnsLineUserActivity.class);

        click(profile, R.id.friend_info_delete_tv);
        // The delete confirmation is accepted with the dialog's first button.
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_tf_button1_btn).performClick();
        // After deleting, the profile offers adding again, and the still-open contact list
        // empties.
        waitFor(() -> profile.findViewById(R.id.friend_info_add_friend_tv).getVisibility() == View.VISIBLE);
        waitFor(() -> friends.getAdapter().getCount() == 0);

        click(profile, R.id.friend_info_add_friend_tv);
        EditText message = (EditText) ShadowDialog.getLatestDialog().findViewById(R.id.dialog_add_friend_et);
        // The add-friend dialog is prefilled with a self-introduction built from the signed-in
        // member's nick name.
        assertTrue(message.getText().toString().startsWith("我是Nick"));
        message.setText("");
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_tf_button1_btn).performClick();
        // An empty message is refused locally.
        assertEquals("写点说明吧", ShadowToast.getTextOfLatestToast());
        message.setText("再加一次");
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_tf_button1_btn).performClick();
        // The resent application is confirmed by a toast once the server accepts it.
        waitFor(() -> "邀请成功，等待对方同意".equals(ShadowToast.getTextOfLatestToast()));
        // The server's pending applications for the friend include the new message.
        assertTrue(TestHelper.post("applyAddMyFriend", "MEMBER_ID", friendId).contains("再加一次"));
    }

    /**
     * Binds a new row for the position and reads its status, so the value reflects the adapter's
     * current data rather than a view already on screen.
     */
    private static String status(ListView list, int position) {
        return ((TextView) list.getAdapter().getView(position, null, list).findViewById(R.id.item_new_friend_status_tv)).getText().toString();
    }

    @Test
    public void scanResultsAndQrCodes() {
        String mobile = TestHelper.signIn();
        // The scan activity is its own scanner delegate, so the test calls the success callback
        // directly instead of scanning.
        ScanActivity scan = Robolectric.buildActivity(ScanActivity.class).setup().get();
        ((QRCodeView.Delegate) scan).onScanQRCodeSuccess("http://example.invalid/x");
        Activity result = TestHelper.start(waitForStarted(scan, ResultActivity.class));
        assertEquals("http://example.invalid/x", ((TextView) result.findViewById(R.id.result_text)).getText().toString());
        // Arbitrary text is shown as is and the result screen stays open. A member's mobile
        // instead opens that member's profile, and the result screen finishes.
        assertFalse(result.isFinishing());

        ((QRCodeView.Delegate) scan).onScanQRCodeSuccess(mobile);
        Activity memberResult = TestHelper.start(waitForStarted(scan, ResultActivity.class));
        assertEquals(mobile, waitForStarted(memberResult, FriendUserInfoActivity.class).getStringExtra("mobile"));
        assertTrue(memberResult.isFinishing());

        // Both QR screens must render a bitmap.
        for (Class<? extends Activity> screen : java.util.Arrays.asList(QRCodeActivity.class, QRCodeApkActivity.class)) {
            Activity qr = TestHelper.start(new Intent(RuntimeEnvironment.getApplication(), screen));
            ImageView code = (ImageView) qr.findViewById(R.id.qr_code_iv);
            // Encoding runs on a background task, so the image's drawable is polled for.
            waitFor(() -> code.getDrawable() instanceof BitmapDrawable);
            // A width above 100 px confirms a real code was drawn at the requested size.
            assertTrue(((BitmapDrawable) code.getDrawable()).getBitmap().getWidth() > 100);
        }
    }
}
