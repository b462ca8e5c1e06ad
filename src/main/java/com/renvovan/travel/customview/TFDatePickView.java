/*
 * Full-width popup that shows the date picker layout, sliding up from the bottom of the screen.
 */
package com.renvovan.travel.customview;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import com.renvovan.travel.R;

public class TFDatePickView extends PopupWindow{

    public TFDatePickView(Context context) {
        super(context);
        View contentView = LayoutInflater.from(context).inflate(R.layout.view_date_picker, null);
        setContentView(contentView);

        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setBackgroundDrawable(null);
        update();

        setAnimationStyle(R.style.animDialogPushUp);
    }

    public void show(View view) {
        // Toggles: calling show while the popup is visible dismisses it instead.
        if(this.isShowing()) {
            dismiss();
        } else {
            showAtLocation(view, Gravity.BOTTOM, 0, 0);
        }
    }
}
