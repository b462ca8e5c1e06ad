/*
 * Shows the signed-in member's trip list and lets the user add a flight by entering its number and
 * date. On start the activity builds the adapter and asks the presenter for trips, which come back
 * through onGetData and are appended to the adapter's list. The title-bar add button opens a
 * dialog whose confirm button checks both fields and calls searchFlight. The presenter's result
 * returns through onSearchFlight, which opens FlightInfoActivity. The three calendar fields are
 * shared state: initCalendar resets them to today each time the dialog opens, and each picked date
 * overwrites them.
 */
package com.renvovan.travel.ui.flight;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.mobileim.YWIMKit;
import com.renvovan.travel.R;
import com.renvovan.travel.alibaba.LoginSampleHelper;
import com.renvovan.travel.base.BaseActivity;
import com.renvovan.travel.provider.pojo.Flight;
import com.renvovan.travel.provider.pojo.HlTrip;
import com.renvovan.travel.ui.adapter.FlightAdapter;
import com.renvovan.travel.ui.adapter.TFClickSampleListener;
import com.renvovan.travel.ui.flight.info.FlightInfoActivity;
import com.renvovan.travel.utils.Constants;
import com.renvovan.travel.utils.DatePickerUtil;
import com.wangjie.androidinject.annotation.annotations.base.AIClick;
import com.wangjie.androidinject.annotation.annotations.base.AIItemClick;
import com.wangjie.androidinject.annotation.annotations.base.AILayout;
import com.wangjie.androidinject.annotation.annotations.base.AIView;
import com.wangjie.androidinject.annotation.annotations.mvp.AIPresenter;

import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

@AILayout(R.layout.activity_flight_list)
public class FlightListActivity extends BaseActivity implements FlightListViewer {
    @AIView(R.id.title_bar_right_ibtn)
    private ImageButton addIbtn;
    @AIView(R.id.flight_list_lv)
    private ListView mListView;

    private FlightAdapter adapter;
    @AIPresenter
    private FlightListPresenter presenter;

    /**
     * Year, zero-based month as in Calendar.MONTH, and day of month used to seed the date picker;
     * getDateString stores each picked date here, so the picker reopens on the last choice while
     * the dialog stays open.
     */
    private int calendarYear;
    private int calendarMonth;
    private int calendarDay;


    @Override
    protected void processLogic(Bundle savedInstanceState) {
        setTitleBarText(getString(R.string.text_my_travel));
        init();
    }

    private void init() {
        addIbtn.setVisibility(View.VISIBLE);
        addIbtn.setImageResource(R.mipmap.ic_titlebar_add);
        // setListener dereferences this adapter, so it throws NullPointerException if it runs
        // before init has created the adapter.
        adapter = new FlightAdapter(context, Constants.TYPE_TRIP_HISTORY_ME);
        mListView.setAdapter(adapter);

        // Rows are appended by onGetData rather than replaced, so each extra call to getData adds
        // the returned trips again.
        getData();
    }

    @Override
    protected void setListener() {
        // Tapping a child view inside a row opens the group chat for that trip; group_id must
        // parse as a decimal long, or Long.parseLong throws NumberFormatException.
        adapter.setTfClickListener(new TFClickSampleListener() {
            @Override
            public void onChildClick(View v, int position) {
                HlTrip trip = adapter.getList().get(position);
                YWIMKit imKit = LoginSampleHelper.getInstance().getIMKit();
                Intent intent = imKit.getTribeChattingActivityIntent(Long.parseLong(trip.getGroup_id()));
                startActivity(intent);
            }
        });
    }

    @Override
    public void getData() {
        presenter.getData();
    }

    @Override
    public void onGetData(List<HlTrip> data) {
        // A null list leaves the current rows untouched; a non-null list is added after the
        // existing rows.
        if (data != null) {
            adapter.getList().addAll(data);
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void searchFlight(String flightNum, String date) {
        presenter.searchFlight(flightNum, date);
    }

    @Override
    public void onSearchFlight(Flight data) {
        // 只保留日期部分，去掉时间
        String date = data.date;
        // Only a value longer than 12 characters is cut to its first 10, so a 16-character value
        // keeps 10 and an 11- or 12-character value is passed on unchanged; the Flight object
        // itself is modified before it is sent on.
        if (date!=null && date.length()>12) {
            date = date.substring(0, 10);
            data.date = date;
        }
        startActivity(FlightInfoActivity.newIntent(context, data));
    }

    @Override
    @AIClick(R.id.title_bar_right_ibtn)
    public void onClickCallbackSample(View v) {
        // Only the add button is bound through the AIClick annotation, so every other id falls
        // through to the empty default.
        switch (v.getId()) {
            case R.id.title_bar_right_ibtn:
                showAddFlightDialog();
                break;
            default:
                break;
        }
    }

    @Override
    @AIItemClick(R.id.flight_list_lv)
    public void onItemClickCallbackSample(AdapterView<?> parent, View view, int position, long id) {
        // The click position is used directly as an index into the adapter's list, which holds
        // only when the ListView has no header rows.
        HlTrip trip = adapter.getList().get(position);
        startActivity(FlightInfoActivity.newIntent(context, trip));
    }

    private void showAddFlightDialog() {
        // Resets the picker seed to today on every opening, discarding any date picked in an
        // earlier dialog.
        initCalendar();
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_add_flight, null);
        final EditText flightNumDialogEt = (EditText) view.findViewById(R.id.dialog_add_flight_flightnum_et);
        final TextView dateTv = (TextView) view.findViewById(R.id.dialog_add_flight_date_tv);

        // The positive button gets a null listener here and its real listener only after show(),
        // because getButton returns null before the dialog is shown; the later listener also
        // replaces the automatic dismiss, so the dialog stays open when a field fails the check.
        final android.support.v7.app.AlertDialog dialog = new android.support.v7.app.AlertDialog.Builder(context)
                .setTitle("添加航班")
                .setView(view)
                .setPositiveButton("确定",null)
                .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                })
                .create();
        dialog.show();
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String numStr = flightNumDialogEt.getText().toString().trim();
                String dateStr = dateTv.getText().toString().trim();
                // The flight number is checked before the date, and the empty field's own hint
                // text is shown as the toast.
                if (TextUtils.isEmpty(numStr)) {
                    showToastMessage(flightNumDialogEt.getHint().toString());
                } else if (TextUtils.isEmpty(dateStr)) {
                    showToastMessage(dateTv.getHint().toString());
                } else {
                    searchFlight(numStr, dateStr);
                    dialog.dismiss();
                }
            }
        });
        dateTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showDatePickerDialog(new DatePickerUtil.OnDatePickerResultListener() {
                    @Override
                    public void onResult(int year, int monthOfYear, int dayOfMonth) {
                        // The picked date is written to the TextView as year, month and day digits
                        // with no separators, which is the string later sent to the flight search.
                        String dateStr = getDateString(year, monthOfYear, dayOfMonth);
                        dateTv.setText(dateStr);
                    }
                });
            }
        });
    }

    private void showDatePickerDialog(DatePickerUtil.OnDatePickerResultListener listener) {
        DatePickerUtil pickerUtil = new DatePickerUtil(context, calendarYear, calendarMonth, calendarDay);
        pickerUtil.showDatePicker();
        pickerUtil.setListener(listener);
    }

    private void initCalendar() {
        // Reads the current time into a calendar that uses the Locale.CHINA conventions and copies
        // its year, zero-based month and day into the seed fields.
        Calendar mycalendar = Calendar.getInstance(Locale.CHINA);
        Date mydate = new Date();
        mycalendar.setTime(mydate);
        calendarYear = mycalendar.get(Calendar.YEAR);
        calendarMonth = mycalendar.get(Calendar.MONTH);
        calendarDay = mycalendar.get(Calendar.DAY_OF_MONTH);
    }

    @NonNull
    private String getDateString(int year, int monthOfYear, int dayOfMonth) {
        calendarYear = year;
        calendarMonth = monthOfYear;
        calendarDay = dayOfMonth;
        StringBuffer stringBuffer = new StringBuffer();
        String month = (monthOfYear + 1) < 10 ? "0" + (monthOfYear + 1) : "" + (monthOfYear + 1);
        String day = dayOfMonth < 10 ? "0" + dayOfMonth : "" + dayOfMonth;

        stringBuffer.append(year).append(month).append(day);
        return stringBuffer.toString();
    }
}
