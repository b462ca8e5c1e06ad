/*
 * Robolectric tests that drive the trip screens end to end: each test builds an activity, clicks
 * and types into it, and then checks the latest toast, the latest dialog or popup window, the
 * intent an activity started, or what a list adapter holds. Robolectric records a started activity
 * but does not launch it, so every follow-on screen is built by hand from the intent that
 * waitForStarted returns and passed to TestHelper.start. Tests that need stored trips sign in and
 * post them through TestHelper.post before they build the screen that loads those trips.
 */
package com.renvovan.travel;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.DatePicker;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.alibaba.mobileim.ui.ChattingActivity;
import com.renvovan.travel.provider.pojo.Flight;
import com.renvovan.travel.ui.addflight.AddFlightDialogActivity;
import com.renvovan.travel.ui.chat.tribe.members.TribeMembersActivity;
import com.renvovan.travel.ui.flight.FlightListActivity;
import com.renvovan.travel.ui.flight.friendtrip.FriendTripListActivity;
import com.renvovan.travel.ui.flight.info.FlightInfoActivity;
import com.renvovan.travel.ui.fragment.TabChatFragment;
import com.renvovan.travel.ui.fragment.TabDiscoverFragment;
import com.renvovan.travel.ui.fragment.personal.TabPersonalFragment;
import com.renvovan.travel.ui.fragment.trip.TabTravelFragment;
import com.renvovan.travel.ui.main.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

import static com.renvovan.travel.TestHelper.click;
import static com.renvovan.travel.TestHelper.type;
import static com.renvovan.travel.TestHelper.waitFor;
import static com.renvovan.travel.TestHelper.waitForStarted;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Main screen, trip tab, search, add/delete, my trips, history, share. */
@RunWith(RobolectricTestRunner.class)
public class TripJobsTest {

    /**
     * Signs in first and then builds MainActivity with Robolectric's setup(), which runs create,
     * start, post-create, resume and visible, so the returned activity already has its views laid
     * out.
     */
    private static MainActivity main() {
        TestHelper.signIn();
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    /**
     * Reads the popup window most recently shown in the application, so it must run right after
     * the click that opens the date picker. The month is zero-based, as DatePicker.updateDate
     * expects: pickDate(2026, 11, 20) selects 20 December 2026.
     */
    private static void pickDate(int year, int month, int day) {
        PopupWindow picker = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        ((DatePicker) picker.getContentView().findViewById(R.id.view_date_picker_dp)).updateDate(year, month, day);
        picker.getContentView().findViewById(R.id.view_date_picker_ok_btn).performClick();
    }

    @Test
    public void mainScreenHasFourTabs() {
        MainActivity main = main();
        RadioGroup tabs = (RadioGroup) main.findViewById(R.id.main_tab_rg);
        String[] titles = {"行程", "聊天", "发现", "我的"};
        Class<?>[] fragments = {TabTravelFragment.class, TabChatFragment.class, TabDiscoverFragment.class, TabPersonalFragment.class};
        // For each of the four tabs, checks its title in order, clicks it, and then looks for a
        // visible fragment of exactly the matching class; a subclass would not match.
        for (int i = 0; i < 4; i++) {
            RadioButton tab = (RadioButton) tabs.getChildAt(i);
            assertEquals(titles[i], tab.getText().toString());
            tab.performClick();
            // Fragment transactions commit on the main looper, so it has to be idled before the
            // fragment manager is inspected.
            shadowOf(android.os.Looper.getMainLooper()).idle();
            Fragment shown = null;
            // The loop does not stop at the first match; any visible instance of the class
            // satisfies the assertion.
            for (Fragment fragment : main.getSupportFragmentManager().getFragments()) {
                if (fragment.getClass() == fragments[i] && fragment.isVisible()) {
                    shown = fragment;
                }
            }
            assertTrue(titles[i], shown != null);
        }
    }

    @Test
    public void withoutTripTheFormSearchesAFlight() {
        MainActivity main = main();
        // Waits for the add-flight card to become visible before the first click on its button.
        waitFor(() -> main.findViewById(R.id.tab_travel_add_flight_cardView).getVisibility() == View.VISIBLE);
        click(main, R.id.tab_travel_add_flight_btn);
        // Both fields are still empty here, and the flight-number toast is the one shown, so the
        // number is checked before the date.
        assertEquals("请输入航班号", ShadowToast.getTextOfLatestToast());
        type(main, R.id.tab_travel_add_flight_flightnum_et, "ZZ999");
        click(main, R.id.tab_travel_add_flight_btn);
        assertEquals("请选择日期", ShadowToast.getTextOfLatestToast());
        click(main, R.id.tab_travel_add_flight_date_tv);
        pickDate(2026, 11, 20);
        // The field shows the picked date as yyyyMMdd, so month index 11 appears as 12.
        assertEquals("20261220", ((TextView) main.findViewById(R.id.tab_travel_add_flight_date_tv)).getText().toString());
        click(main, R.id.tab_travel_add_flight_btn);
        // The answer to the search arrives later, so the test waits for the not-found toast
        // instead of asserting it at once.
        waitFor(() -> "未查询到该航班".equals(ShadowToast.getTextOfLatestToast()));

        // The second search keeps the date picked above and only changes the number.
        type(main, R.id.tab_travel_add_flight_flightnum_et, "CA1831");
        click(main, R.id.tab_travel_add_flight_btn);
        Flight flight = (Flight) waitForStarted(main, FlightInfoActivity.class).getSerializableExtra("flight");
        assertEquals("CA1831", flight.name);
        // The Flight passed to FlightInfoActivity carries its date as yyyy-MM-dd, although the
        // form showed 20261220.
        assertEquals("2026-12-20", flight.date);
        assertEquals("北京首都", flight.dep);
    }

    @Test
    public void dialogActivitySearchesAFlight() {
        AddFlightDialogActivity dialog = Robolectric.buildActivity(AddFlightDialogActivity.class).setup().get();
        TestHelper.backend();
        click(dialog, R.id.viewstub_add_flight_btn);
        assertEquals("请输入航班号", ShadowToast.getTextOfLatestToast());
        type(dialog, R.id.viewstub_add_flight_flightnum_et, "MU5102");
        click(dialog, R.id.viewstub_add_flight_date_tv);
        // Month index 0 is January, which gives the 2026-01-05 checked below.
        pickDate(2026, 0, 5);
        click(dialog, R.id.viewstub_add_flight_btn);
        Flight flight = (Flight) waitForStarted(dialog, FlightInfoActivity.class).getSerializableExtra("flight");
        assertEquals("2026-01-05", flight.date);
        // After it starts FlightInfoActivity, the dialog activity finishes itself.
        assertTrue(dialog.isFinishing());
    }

    @Test
    public void tripIsAddedOnceAndDeleted() {
        TestHelper.signIn();
        String other = TestHelper.newMobile();
        // Another member is placed on CZ3101 on 2026-10-01 before the signed-in user adds the same
        // flight, so that the group members list has someone to show.
        TestHelper.memberOnFlight(other, "Zhou", "CZ3101", "2026-10-01");
        // The date string is in the yyyyMMdd form the search field uses.
        Flight flight = searched("CZ3101", "20261001");
        FlightInfoActivity info = TestHelper.start(FlightInfoActivity.newIntent(RuntimeEnvironment.getApplication(), flight));
        click(info, R.id.flight_info_add_travel_tv);
        waitFor(() -> "添加成功".equals(ShadowToast.getTextOfLatestToast()));
        Dialog added = ShadowDialog.getLatestDialog();
        // In the dialog shown after a successful add, button2 is the one that leads to
        // TribeMembersActivity.
        added.findViewById(R.id.dialog_tf_button2_btn).performClick();
        Intent members = waitForStarted(info, TribeMembersActivity.class);
        Activity membersScreen = TestHelper.start(members);
        ListView memberList = (ListView) membersScreen.findViewById(R.id.tribe_members_lv);
        // Only the other member is listed, not the signed-in user, and that member has flown with
        // the user once.
        waitFor(() -> memberList.getAdapter().getCount() == 1);
        assertTrue(memberList.getAdapter().getItem(0).toString().contains("同行1次"));

        // A fresh FlightInfoActivity for the same flight, so this add is a duplicate and gets the
        // already-added toast.
        FlightInfoActivity again = TestHelper.start(FlightInfoActivity.newIntent(RuntimeEnvironment.getApplication(), flight));
        click(again, R.id.flight_info_add_travel_tv);
        waitFor(() -> "行程已经添加过".equals(ShadowToast.getTextOfLatestToast()));
        TextView myTrips = (TextView) again.findViewById(R.id.title_bar_right_tv);
        assertEquals(View.VISIBLE, myTrips.getVisibility());
        assertEquals("我的行程", myTrips.getText().toString());
        myTrips.performClick();

        // With the trip already saved, the title bar offers "我的行程", which opens FlightListActivity
        // holding that single trip.
        FlightListActivity list = TestHelper.start(waitForStarted(again, FlightListActivity.class));
        ListView trips = (ListView) list.findViewById(R.id.flight_list_lv);
        waitFor(() -> trips.getAdapter().getCount() == 1);
        shadowOf(trips).performItemClick(0);
        FlightInfoActivity saved = TestHelper.start(waitForStarted(list, FlightInfoActivity.class));
        // The delete button shows when the trip is opened from the saved list.
        assertEquals(View.VISIBLE, saved.findViewById(R.id.flight_info_delete_btn).getVisibility());
        click(saved, R.id.flight_info_delete_btn);
        // In the confirmation dialog, button1 confirms the deletion.
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_tf_button1_btn).performClick();
        waitFor(() -> "删除成功".equals(ShadowToast.getTextOfLatestToast()));
        // After deletion the screen offers adding the trip again.
        assertEquals(View.VISIBLE, saved.findViewById(R.id.flight_info_add_travel_layout).getVisibility());
        // A new list screen is built so that the trips are loaded again after the deletion.
        FlightListActivity emptied = TestHelper.start(new Intent(RuntimeEnvironment.getApplication(), FlightListActivity.class));
        shadowOf(android.os.Looper.getMainLooper()).idle();
        waitFor(() -> !ShadowToast.getTextOfLatestToast().isEmpty());
        assertEquals(0, ((ListView) emptied.findViewById(R.id.flight_list_lv)).getAdapter().getCount());
    }

    /**
     * Fills the date field with setText instead of the picker, so the date must already be in
     * yyyyMMdd form. Returns the Flight carried as the "flight" extra of the FlightInfoActivity
     * intent the search started.
     */
    private static Flight searched(String number, String date) {
        AddFlightDialogActivity dialog = Robolectric.buildActivity(AddFlightDialogActivity.class).setup().get();
        type(dialog, R.id.viewstub_add_flight_flightnum_et, number);
        ((TextView) dialog.findViewById(R.id.viewstub_add_flight_date_tv)).setText(date);
        click(dialog, R.id.viewstub_add_flight_btn);
        return (Flight) waitForStarted(dialog, FlightInfoActivity.class).getSerializableExtra("flight");
    }

    @Test
    @Config(qualifiers = "h1600dp")
    public void tripTabShowsLastTripFriendsAndShares() {
        TestHelper.signIn();
        // Reads the member id that sign-in stored under "tf_member_id". The trips are posted under
        // this id.
        String memberId = com.wangjie.androidbucket.utils.ABPrefsUtil.getInstance().getString("tf_member_id", "");
        // Two trips: HU7605 with 190 minutes and 1697 km, then CA1831 with 135 minutes and 1088
        // km. CA1831 is saved last, so it is the one shown as the last flight.
        TestHelper.post("trip/saveTrip", "MEMBER_ID", memberId, "FLIGHT_NUMBER", "HU7605", "TRIP_DATE", "2026-09-09",
                "AIRLINE_NAME", "海南航空", "TOTAL_TIME", "190", "TOTAL_MILEAGE", "1697");
        TestHelper.post("trip/saveTrip", "MEMBER_ID", memberId, "FLIGHT_NUMBER", "CA1831", "TRIP_DATE", "2026-09-10",
                "AIRLINE_NAME", "中国国航", "TOTAL_TIME", "135", "TOTAL_MILEAGE", "1088");
        String friend = TestHelper.newMobile();
        TestHelper.memberOnFlight(friend, "Qian", "CA1831", "2026-09-10");

        // Built directly rather than through main(), because sign-in and the trips must come
        // before the screen loads its data.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        RecyclerView data = (RecyclerView) main.findViewById(R.id.tab_travel_data_recycle_view);
        // Waits until the adapter holds three items and all three are laid out as children,
        // because the findViewById lookups below only find views in laid-out rows.
        waitFor(() -> data.getVisibility() == View.VISIBLE && data.getAdapter().getItemCount() == 3 && data.getChildCount() == 3);
        assertEquals("中国国航CA1831", ((TextView) main.findViewById(R.id.item_travel_last_flight_name_tv)).getText().toString());
        // 1697 + 1088 = 2785 km over two flights.
        assertEquals("总里程2785公里", ((TextView) main.findViewById(R.id.item_flight_total_chainage_tv)).getText().toString());
        assertEquals("飞行2次", ((TextView) main.findViewById(R.id.item_flight_times_tv)).getText().toString());
        // Qian shares only the CA1831 trip with the user, which gives 同行1次.
        assertEquals("Qian", ((TextView) main.findViewById(R.id.item_flight_friends_list_nickname_tv)).getText().toString());
        assertEquals("同行1次", ((TextView) main.findViewById(R.id.item_flight_friends_list_same_num_tv)).getText().toString());

        click(main, R.id.item_travel_last_flight_more_tv);
        waitForStarted(main, FlightListActivity.class);
        FriendTripListActivity history = TestHelper.start(FriendTripListActivity.newIntent(RuntimeEnvironment.getApplication(), friend));
        ListView shared = (ListView) history.findViewById(R.id.flight_list_lv);
        // The friend's history lists the one flight shared with that friend, and in that list the
        // chat-room entry is hidden.
        waitFor(() -> shared.getAdapter().getCount() == 1);
        assertEquals(View.GONE, shared.getAdapter().getView(0, null, shared).findViewById(R.id.item_travel_list_chatroom_tv).getVisibility());

        click(main, R.id.item_flight_share_wechat_friend_tv);
        waitFor(() -> "分享成功".equals(ShadowToast.getTextOfLatestToast()));
        Platform.ShareParams sharedParams = ShareSDK.getPlatform(Wechat.NAME).getLastShared();
        // 190 + 135 = 325 minutes. No friendship is created in this test, so the count of friends
        // met is 0.
        assertEquals("我在航侣累计飞行2785公里、325分钟，共2次航班，结识了0位同行好友", sharedParams.text);
        assertTrue(sharedParams.url.endsWith("MEMBER_ID=" + memberId));
        click(main, R.id.item_flight_share_wechat_moments_tv);
        // Idles the main looper before reading what the moments platform received, then expects
        // the same text as the share to friends.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertEquals(sharedParams.text, ShareSDK.getPlatform(WechatMoments.NAME).getLastShared().text);
    }

    @Test
    public void myTripsOpenTheGroupChat() {
        TestHelper.signIn();
        String memberId = com.wangjie.androidbucket.utils.ABPrefsUtil.getInstance().getString("tf_member_id", "");
        // A single trip is seeded, so the list below has exactly one row.
        TestHelper.post("trip/saveTrip", "MEMBER_ID", memberId, "FLIGHT_NUMBER", "MU5102", "TRIP_DATE", "2026-08-08",
                "AIRLINE_NAME", "东方航空");
        FlightListActivity list = TestHelper.start(new Intent(RuntimeEnvironment.getApplication(), FlightListActivity.class));
        ListView trips = (ListView) list.findViewById(R.id.flight_list_lv);
        waitFor(() -> trips.getAdapter().getCount() == 1);
        // The row is built straight from the adapter, and its chat-room view is clicked without
        // relying on the ListView's own laid-out children.
        View row = trips.getAdapter().getView(0, null, trips);
        row.findViewById(R.id.item_travel_list_chatroom_tv).performClick();
        Intent chat = waitForStarted(list, ChattingActivity.class);
        // The chat opened from a trip is a group (tribe) conversation.
        assertEquals("Tribe", chat.getStringExtra("type"));
        click(list, R.id.title_bar_right_ibtn);
        // The image button at the right of the title bar opens a dialog.
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
    }
}
