/*
 * A Button that disables itself while a BtnCountDownTimer runs over it. It notifies an optional
 * TimerButtonListener when the countdown starts and when it finishes.
 */
package com.renvovan.travel.customview.timerbutton;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Button;

import com.renvovan.travel.utils.BtnCountDownTimer;

/**
 * Button that counts down on itself after startTimer and cannot be pressed until it finishes.
 */
public class TimerButton extends Button {

    private TimerButtonListener listener;

    public TimerButton(Context context) {
        super(context);
    }

    public TimerButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TimerButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setListener(TimerButtonListener listener) {
        this.listener = listener;
    }

    public void startTimer() {
        // The button is disabled before the countdown begins, so it cannot be pressed again until
        // onFinish enables it.
        setEnabled(false);
        if (listener != null) {
            listener.onTimerStart();
        }
        new BtnCountDownTimer(this) {
            @Override
            public void onFinish() {
                // super.onFinish runs first, then the button is re-enabled and the listener is
                // told. The listener is read at finish time, so a listener set during the
                // countdown is the one notified.
                super.onFinish();
                setEnabled(true);
                if (listener != null) {
                    listener.onTimerFinish();
                }
            }
        }.start();
    }
}
