/*
 * Builds a bottom popup around a DatePicker preset to the constructor's date, with OK and Cancel
 * buttons. Both buttons dismiss the popup, but only OK reports the picker's current year, month
 * and day to the listener. The listener is read at tap time, so setListener may come before or
 * after showDatePicker. The context must be an Activity, because the popup is anchored to its
 * window's decor view.
 */
package com.renvovan.travel.utils;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.widget.DatePicker;

import com.renvovan.travel.R;
import com.renvovan.travel.customview.TFDatePickView;

/**
 * Shows the bottom date-picker popup on the given date; the listener, read when a date is
 * confirmed, gets the year, the zero-based month and the day.
 */
public class DatePickerUtil {

    private final Context context;
    /**
     * month follows DatePicker's zero-based convention, so January is 0 and December is 11.
     */
    private final int year, month, day;
    private OnDatePickerResultListener listener;

    public DatePickerUtil(Context context, int year, int month, int day) {
        this.context = context;
        this.year = year;
        this.month = month;
        this.day = day;
    }

    public void showDatePicker() {
        final TFDatePickView pickView = new TFDatePickView(context);
        View contentView = pickView.getContentView();
        final DatePicker datePicker = (DatePicker) contentView.findViewById(R.id.view_date_picker_dp);
        // For example, passing (year, 0, 15) selects January 15 of that year.
        datePicker.updateDate(year, month, day);
        contentView.findViewById(R.id.view_date_picker_ok_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Dismissing first means the popup closes even if the listener throws or starts
                // another screen.
                pickView.dismiss();
                if (listener != null) {
                    listener.onResult(datePicker.getYear(), datePicker.getMonth(), datePicker.getDayOfMonth());
                }
            }
        });
        contentView.findViewById(R.id.view_date_picker_cancel_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pickView.dismiss();
            }
        });
        // The cast throws ClassCastException when the context is not an Activity, for example an
        // application context.
        pickView.show(((Activity) context).getWindow().getDecorView());
    }

    public void setListener(OnDatePickerResultListener listener) {
        this.listener = listener;
    }

    public interface OnDatePickerResultListener {
        void onResult(int year, int monthOfYear, int dayOfMonth);
    }
}
