/*
 * Shows the user's latest trip in a tab. Each time the tab becomes visible it asks
 * TabTripPresenter for the last trip. The presenter answers through onGetLastTrip, which either
 * fills the RecyclerView adapter with trip, summary and friend data or shows an inline add-flight
 * card instead. Flight searches start from that card or from a dialog opened by an adapter item,
 * go through the presenter, and return in onSearchFlight, which opens the flight detail screen.
 * The calendar fields hold the last picked date so every date picker reopens on it, and an
 * EventBus registration, made in processLogic and removed in onDestroy, reloads the trip after a
 * flight is added.
 */
package com.renvovan.travel.ui.fragment.trip;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.TextView;

import cn.sharesdk.framework.ShareSDK;

import com.renvovan.travel.R;
import com.renvovan.travel.base.BaseFragment;
import com.renvovan.travel.event.AddFlightEvent;
import com.renvovan.travel.provider.model.HttpLastTripModel;
import com.renvovan.travel.provider.pojo.Flight;
import com.renvovan.travel.provider.pojo.HlTrip;
import com.renvovan.travel.provider.pojo.TravelFriend;
import com.renvovan.travel.provider.pojo.TravelSub;
import com.renvovan.travel.ui.adapter.FlightLastAdapter;
import com.renvovan.travel.ui.adapter.TFClickSampleListener;
import com.renvovan.travel.ui.chat.userinfo.FriendUserInfoActivity;
import com.renvovan.travel.ui.flight.FlightListActivity;
import com.renvovan.travel.ui.flight.info.FlightInfoActivity;
import com.renvovan.travel.utils.Constants;
import com.renvovan.travel.utils.DatePickerUtil;
import com.wangjie.androidbucket.support.cardview.CardView;
import com.wangjie.androidinject.annotation.annotations.base.AIView;
import com.wangjie.androidinject.annotation.annotations.mvp.AIPresenter;

import de.greenrobot.event.EventBus;

import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * 我的行程页
 */
public class TabTravelFragment extends BaseFragment implements TabTripViewer {

    /**
     * Hidden as soon as any last-trip answer arrives, with or without data.
     */
    @AIView(R.id.tab_travel_progress)
    private ProgressBar loadingPb;

    /**
     * Shown in place of dataView when there is no last trip; it holds the inline date and
     * flight-number inputs.
     */
    @AIView(R.id.tab_travel_add_flight_cardView)
    private CardView addFlightView;

    /**
     * Holds the picked date as yyyyMMdd text, which is passed to the search unchanged.
     */
    @AIView(R.id.tab_travel_add_flight_date_tv)
    private TextView flightDateTv;


    @AIView(R.id.tab_travel_add_flight_flightnum_et)
    private EditText flightNumEt;

    @AIView(R.id.tab_travel_add_flight_btn)
    private Button addFlightBtn;

    /**
     * Date the pickers open on: today after initCalendar, then whatever date was last picked. The
     * month is zero-based, as in Calendar.
     */
    private int calendarYear;
    private int calendarMonth;
    private int calendarDay;

    @AIView(R.id.tab_travel_data_recycle_view)
    private RecyclerView dataView;
    /**
     * Rebuilt on each onUserVisible; it also stores the current trip, summary and friends that the
     * click handlers and shareWechat read back.
     */
    private FlightLastAdapter adapter;

    /**
     * Injected through the annotation; every request and share is delegated to it.
     */
    @AIPresenter
    private TabTripPresenter presenter;

    @Override
    public String getFragmentTitle() {
        return "行程";
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        setContentView(R.layout.tab_travel);
    }

    @Override
    protected void processLogic(Bundle savedInstanceState) {

        // Must run before any date picker opens, so that pickers start on today.
        initCalendar();

        // Needed for onEvent(AddFlightEvent) to be called; matched by the unregister in onDestroy.
        EventBus.getDefault().register(this);

        // ShareSDK is set up here, before shareWechat can reach the presenter's
        // ShareSDK.getPlatform call.
        ShareSDK.initSDK(context);
    }

    @Override
    protected void onUserVisible() {

        // Fetched without a loading dialog. Volley delivers the answer to onGetLastTrip later, by
        // which time the adapter below is in place.
        getLastTrip(false);

        dataView.setLayoutManager(new LinearLayoutManager(context));
        adapter = new FlightLastAdapter();
        dataView.setAdapter(adapter);

        adapter.setTfClickListener(new TFClickSampleListener() {

            @Override
            public void onChildClick(View v) {
                // Routes clicks on child views inside adapter items by view id; ids not listed
                // here are ignored.
                switch (v.getId()){
                    case R.id.item_travel_last_flight_add_tv:
                        showAddFlightDialog();
                        break;
                    case R.id.item_travel_last_flight_more_tv:
                        startActivity(new Intent(context, FlightListActivity.class));
                        break;
                    case R.id.item_travel_last_flight_trip_layout:
                        // Uses the trip last stored by onGetLastTrip.
                        HlTrip trip = adapter.getTripData();
                        startActivity(new Intent(FlightInfoActivity.newIntent(context, trip)));
                        break;
                    case R.id.item_flight_share_wechat_friend_tv:
                        // The two share targets differ only in the type constant, which the
                        // presenter maps to a WeChat platform.
                        shareWechat(Constants.SHARE_WECHAT_FRIEND, "来自航侣");
                        break;
                    case R.id.item_flight_share_wechat_moments_tv:
                        shareWechat(Constants.SHARE_WECHAT_MOMENTS, "来自航侣");
                        break;
                }
            }

            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position) {

                // position indexes the friend list last set on the adapter by onGetLastTrip; the
                // friend's MOBILE value opens their profile.
                List<TravelFriend> friends = adapter.getFriendList();
                TravelFriend travelFriend = friends.get(position);
                startActivity(new Intent(FriendUserInfoActivity.newIntent(context, travelFriend.MOBILE)));
            }
        });

    }

    /**
     * false shows the add-flight card and attaches its listeners each time; true shows the trip
     * list and hides the card.
     */
    private void showLastTripView(boolean flag) {

        if (!flag) {
            dataView.setVisibility(View.GONE);
            addFlightView.setVisibility(View.VISIBLE);

            flightDateTv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The picked date is recorded by getDateString and displayed as yyyyMMdd.
                    showDatePickerDialog(new DatePickerUtil.OnDatePickerResultListener() {
                        @Override
                        public void onResult(int year, int monthOfYear, int dayOfMonth) {
                            String date = getDateString(year, monthOfYear, dayOfMonth);
                            flightDateTv.setText(date);
                        }
                    });
                }
            });

            addFlightBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    String flightNum = flightNumEt.getText().toString().trim();
                    String date = flightDateTv.getText().toString().trim();

                    // An empty field is reported by showing that field's hint text as a toast,
                    // checking the flight number first.
                    if (TextUtils.isEmpty(flightNum)) {
                        showToastMessage(flightNumEt.getHint().toString());
                    } else if (TextUtils.isEmpty(date)) {
                        showToastMessage(flightDateTv.getHint().toString());
                    } else {
                        searchFlight(flightNum, date);
                    }
                }
            });


        } else {
            dataView.setVisibility(View.VISIBLE);
            addFlightView.setVisibility(View.GONE);
        }

    }

    @Override
    public void searchFlight(String flightNum, String date) {
        // The presenter shows a loading dialog and replies through onSearchFlight or onError.
        presenter.searchFlight(flightNum, date);
    }

    @Override
    public void onSearchFlight(Flight flight) {
        // Values longer than 12 characters keep only their first 10. For example, a 19-character
        // value keeps characters 0 to 9, while values of 12 or fewer characters are left whole.
        String date = flight.date;
        if (date != null && date.length() > 12) {
            date = date.substring(0, 10);
            flight.date = date;
        }
        startActivity(FlightInfoActivity.newIntent(context, flight));
    }

    @Override
    public void getLastTrip(boolean hasDialog) {
        presenter.getLastTrip(hasDialog);
    }

    @Override
    public void onGetLastTrip(HttpLastTripModel lastTripModel) {
        // null covers a failed request, a missing result code and a non-success code; all three
        // show the add-flight card.
        loadingPb.setVisibility(View.GONE);
        if (lastTripModel == null) {
            showLastTripView(false);
        } else {
            showLastTripView(true);
            HlTrip trip = lastTripModel.getTrip();
            TravelSub travelSub = lastTripModel.getTravelSub();
            List<TravelFriend> friends = lastTripModel.getFriends();

            // Even when there is no trip, the summary and friend list are still handed to the
            // adapter below.
            if (trip == null) {
                showLastTripView(false);
            } else {
                showLastTripView(true);
            }

            adapter.setTripData(trip);
            adapter.setSubData(travelSub);
            adapter.setFriendList(friends);

            // notifyDataSetChanged refreshes the list rows, while friendsNotify separately
            // refreshes the adapter's friend data.
            adapter.notifyDataSetChanged();
            adapter.friendsNotify();
        }
    }

    @Override
    public void shareWechat(int type, String content) {

        // Reads the summary stored by onGetLastTrip. Each total is turned into text and fills
        // format_share_text in this order: mileage, time, count, friends.
        TravelSub travelSub = adapter.getSubData();
        String totalMileage = travelSub.TOTAL_MILEAGE + "";
        String totalTime = travelSub.TOTAL_TIME + "";
        String totalNum = travelSub.TOTAL_NUMBER + "";
        String friendsNum = travelSub.FRIENDSNUM + "";
        String shareText = String.format(getString(R.string.format_share_text), totalMileage, totalTime, totalNum, friendsNum);

        // The presenter picks the platform from type and attaches the member's share link.
        presenter.shareWechat(type, shareText);

    }


    private void showAddFlightDialog() {

        // Inflated without a parent because the dialog supplies its own container.
        View dialogView = LayoutInflater.from(context).inflate(R.layout.dialog_add_flight, null);
        final EditText flightNumDialogEt = (EditText) dialogView.findViewById(R.id.dialog_add_flight_flightnum_et);
        final TextView dateTv = (TextView) dialogView.findViewById(R.id.dialog_add_flight_date_tv);

        // The positive button gets a null listener here and a real one after show(), so a failed
        // check leaves the dialog open.
        final AlertDialog dialog = new AlertDialog.Builder(context)
                .setTitle("添加航班").setView(dialogView)
                .setPositiveButton("确定", null)
                .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                })
                .create();
        dialog.show();

        // getButton only returns the button once show() has built the dialog, so this must come
        // after show(). This listener dismisses the dialog only when both fields are filled.
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                String flightNum = flightNumDialogEt.getText().toString().trim();
                String date = dateTv.getText().toString().trim();

                if (TextUtils.isEmpty(flightNum)) {
                    showToastMessage(flightNumDialogEt.getHint().toString());
                } else if (TextUtils.isEmpty(date)) {
                    showToastMessage(dateTv.getHint().toString());
                } else {
                    // The dialog closes as soon as the search starts; the result comes back
                    // through onSearchFlight.
                    searchFlight(flightNum, date);
                    dialog.dismiss();
                }
            }
        });


        // Same picker flow as the inline card, but it writes into this dialog's date field.
        dateTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showDatePickerDialog(new DatePickerUtil.OnDatePickerResultListener() {
                    @Override
                    public void onResult(int year, int monthOfYear, int dayOfMonth) {
                        String date = getDateString(year, monthOfYear, dayOfMonth);
                        dateTv.setText(date);
                    }
                });
            }
        });

    }


    /**
     * 显示时间控件
     */
    private void showDatePickerDialog(DatePickerUtil.OnDatePickerResultListener listener) {
        // Starts the picker on the stored calendar fields, so it shows today or the last picked
        // date.
        DatePickerUtil pickerUtil = new DatePickerUtil(context, calendarYear, calendarMonth, calendarDay);
        pickerUtil.showDatePicker();
        pickerUtil.setListener(listener);
    }

    /**
     * 初始化日期
     */
    private void initCalendar() {
        // Year, month and day come from the current time in the default time zone; Calendar.MONTH
        // is zero-based.
        Calendar mycalendar = Calendar.getInstance(Locale.CHINA);
        Date mydate = new Date();
        mycalendar.setTime(mydate);
        calendarYear = mycalendar.get(Calendar.YEAR);
        calendarMonth = mycalendar.get(Calendar.MONTH);
        calendarDay = mycalendar.get(Calendar.DAY_OF_MONTH);
    }

    /**
     * Also writes the picked date into the calendar fields, so the next picker reopens on it. The
     * month arrives zero-based and is shifted by one, and month and day are zero-padded to two
     * digits: year Y with monthOfYear 0 and dayOfMonth 7 gives Y0107.
     */
    @NonNull
    private String getDateString(int year, int monthOfYear, int dayOfMonth) {
        //记录当前选择的日期
        calendarYear = year;
        calendarMonth = monthOfYear;
        calendarDay = dayOfMonth;

        //拼接字符串
        StringBuffer stringBuffer = new StringBuffer();
        String monthStr;
        String dayStr;

        if (monthOfYear + 1 < 10) {
            monthStr = "0" + (monthOfYear + 1);
        } else {
            monthStr = (monthOfYear + 1) + "";
        }
        if (dayOfMonth < 10) {
            dayStr = "0" + dayOfMonth;
        } else {
            dayStr = dayOfMonth + "";
        }

        stringBuffer.append(year).append(monthStr).append(dayStr);

        return stringBuffer.toString();
    }

    /**
     * Called by EventBus with an AddFlightEvent; only a successful add triggers a reload without a
     * dialog.
     */
    public void onEvent(AddFlightEvent event) {

        boolean addSuccess = event.isAddSuccess();
        if (addSuccess) {
            getLastTrip(false);
        }

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Reverses the register in processLogic so the bus stops delivering events to this
        // fragment.
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
    }
}
