/*
 * CountDownTimer that, in its one-argument form, runs for 30 seconds with a 1-second interval,
 * writing the remaining whole seconds to a button and then the retry text. The two-argument
 * constructor sets no button, so onTick and onFinish then do nothing. Only the button text changes
 * here, not whether it is enabled.
 */
package com.renvovan.travel.utils;

import android.os.CountDownTimer;
import android.widget.Button;

/**
 * 类描述:继承自CountDownTimer,用于Button的倒计时
 */
public class BtnCountDownTimer extends CountDownTimer {
	
	private static final long MILLIS_IN_FUTURE = 30*1000; // 30秒
	private static final long COUNT_DOWN_INTERVAL = 1000; // 1秒
	private Button button;
	
	public BtnCountDownTimer(long millisInFuture, long countDownInterval) {
		super(millisInFuture, countDownInterval);
	}
	
	public BtnCountDownTimer(Button button) {
		super(MILLIS_IN_FUTURE, COUNT_DOWN_INTERVAL);
		this.button = button;
	}

	@Override
	public void onTick(long millisUntilFinished) {
		if (button == null) return;
		// Integer division rounds down, e.g. 29,500 ms remaining shows as 29.
		button.setText("倒计时("+millisUntilFinished/1000+")...");
	}

	@Override
	public void onFinish() {
		if (button == null) return;
		button.setText("重新获取");
	}

}
