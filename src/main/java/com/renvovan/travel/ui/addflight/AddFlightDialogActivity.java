/*
 * Screen for entering a flight number and picking a date, then asking AddFlightPresenter to look
 * up the flight. On success it opens FlightInfoActivity with the result and finishes. processLogic
 * fills the calendar fields with today's date, and every picked date overwrites them, so the
 * picker reopens at the last choice. The submit button checks that both fields are non-empty
 * before calling searchFlight.
 */
package com.renvovan.travel.ui.addflight;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.renvovan.travel.R;
import com.renvovan.travel.base.BaseActivity;
import com.renvovan.travel.provider.pojo.Flight;
import com.renvovan.travel.ui.flight.info.FlightInfoActivity;
import com.renvovan.travel.utils.DatePickerUtil;
import com.wangjie.androidinject.annotation.annotations.base.AIClick;
import com.wangjie.androidinject.annotation.annotations.base.AILayout;
import com.wangjie.androidinject.annotation.annotations.base.AIView;
import com.wangjie.androidinject.annotation.annotations.mvp.AIPresenter;

import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

@AILayout(R.layout.viewstub_add_flight)
public class AddFlightDialogActivity extends BaseActivity implements AddFlightViewer{

    @AIView(R.id.viewstub_add_flight_flightnum_et) private EditText flightEt;
    @AIView(R.id.viewstub_add_flight_date_tv) private TextView dateTv;
    @AIPresenter private AddFlightPresenter presenter;

    private int calendarYear,calendarMonth,calendarDay;

    @Override protected void processLogic(Bundle savedInstanceState) {
        setTitle(null);
        initCalendar();
    }

    @Override protected void setListener() {

    }

    @Override
    public void searchFlight(String flightNum,String date) {
        presenter.searchFlight(flightNum,date);
    }

    @Override
    public void onSearchFlight(Flight flight) {
        String date = flight.date;
        // Only dates longer than 12 characters are cut, and they keep their first 10; a
        // 16-character value becomes 10 characters, while a 12-character one is kept whole.
        if(date != null && date.length() > 12)date=date.substring(0,10);
        flight.date = date;
        // The flight is passed with its shortened date.
        startActivity(FlightInfoActivity.newIntent(context,flight));
        // Finishing keeps this screen off the back stack once the flight info screen opens.
        finish();
    }

    @Override
    @AIClick({R.id.viewstub_add_flight_date_tv,R.id.viewstub_add_flight_btn}) public void onClickCallbackSample(View view) {
        switch (view.getId()) {
            case R.id.viewstub_add_flight_date_tv:
                showDatePickerDialog(new DatePickerUtil.OnDatePickerResultListener() {
                    @Override public void onResult(int year, int monthOfYear, int dayOfMonth) {
                        String date = getDateString(year,monthOfYear,dayOfMonth);
                        dateTv.setText(date);
                    }
                });
                break;
            case R.id.viewstub_add_flight_btn:
                String numStr = flightEt.getText().toString().trim();
                String dateStr = dateTv.getText().toString().trim();


                if(TextUtils.isEmpty(numStr)){
                    // The field's hint text is reused as the prompt for the missing value.
                    showToastMessage(flightEt.getHint().toString());
                    return;
                }
                if(TextUtils.isEmpty(dateStr)){
                    showToastMessage(dateTv.getHint().toString());
                    return;
                }

                searchFlight(numStr,dateStr);
                break;
        }
    }

    private void initCalendar(){
        // The month read here is zero-based, as Calendar returns it, and it is passed unchanged to
        // DatePickerUtil.
        Calendar mycalendar = Calendar.getInstance(Locale.CHINA);
        Date mydate = new Date();
        mycalendar.setTime(mydate);

        calendarYear = mycalendar.get(Calendar.YEAR); //获取Calendar对象中的年
        calendarMonth = mycalendar.get(Calendar.MONTH);//获取Calendar对象中的月
        calendarDay = mycalendar.get(Calendar.DAY_OF_MONTH);//获取这个月的第几天

    }

    private void showDatePickerDialog(DatePickerUtil.OnDatePickerResultListener listener){
        DatePickerUtil datePickerUtil = new DatePickerUtil(
                context, calendarYear, calendarMonth, calendarDay);
        datePickerUtil.showDatePicker();
        datePickerUtil.setListener(listener);

    }

    @NonNull private String getDateString(int year, int monthOfYear, int dayOfMonth) {
        // Storing the picked values makes the next picker open on this date.
        calendarYear = year;
        calendarMonth = monthOfYear;
        calendarDay = dayOfMonth;

        StringBuffer stringBuffer = new StringBuffer();
        String monthStr = "";
        String dayStr = "";
        // monthOfYear is zero-based, so 1 is added and single digits are zero-padded; monthOfYear
        // 2 with dayOfMonth 5 gives "03" and "05".
        if (monthOfYear + 1 < 10) monthStr = "0" + (monthOfYear + 1);
        else monthStr = "" + (monthOfYear + 1);
        if (dayOfMonth < 10) dayStr = "0" + (dayOfMonth);
        else dayStr = "" + (dayOfMonth);

        // The result is the year followed by two-digit month and day with no separators, eight
        // characters for a four-digit year, as shown in dateTv and sent to the search.
        stringBuffer.append(year).append(monthStr).append(dayStr);
        return stringBuffer.toString();
    }

}
