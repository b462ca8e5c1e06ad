/*
 * Shows three notification switches (do-not-disturb, sound and vibration) whose values live in
 * static fields of NotificationInitSampleHelper. processLogic copies those static values into this
 * screen's fields and draws each switch image. A click flips the matching field, writes it back to
 * the helper and redraws that switch. While do-not-disturb is on, the layout holding the other
 * options is hidden, though their values are kept.
 */
package com.renvovan.travel.ui.users.setting.notify;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.renvovan.travel.R;
import com.renvovan.travel.alibaba.NotificationInitSampleHelper;
import com.renvovan.travel.base.BaseActivity;
import com.wangjie.androidinject.annotation.annotations.base.AIClick;
import com.wangjie.androidinject.annotation.annotations.base.AILayout;
import com.wangjie.androidinject.annotation.annotations.base.AIView;

/**
 * 类描述:消息通知管理
 */
@AILayout(R.layout.activity_message_notify)
public class NoticeSettingActivity extends BaseActivity {

	@AIView(R.id.message_notify_mute_iv)
	private ImageView muteIv;
	@AIView(R.id.message_notify_voice_iv)
	private ImageView voiceIv;
	@AIView(R.id.message_notify_vibration_iv)
	private ImageView vibrationIv;
	@AIView(R.id.message_notify_setting_layout)
	private LinearLayout optionSettingLayout;
	
	//勿扰模式
	private boolean isMute;
	//声音提示
	private boolean needSound;
	//震动提示
	private boolean needVibrator;
	
	@Override
	protected void processLogic(Bundle savedInstanceState) {
		setTitleBarText(R.string.text_notification);
		// 通知提示音和震动提示开关
		isMute = NotificationInitSampleHelper.mNeedQuiet;
		needSound = NotificationInitSampleHelper.mNeedSound;
		needVibrator = NotificationInitSampleHelper.mNeedVibrator;
		// Mute is drawn through toggleSettingLayout so the options layout starts hidden or shown
		// to match the stored value before the other two switches are drawn.
		toggleSettingLayout(isMute);
		toggleImageView(vibrationIv, needVibrator);
		toggleImageView(voiceIv, needSound);
	}

	@Override
	protected void setListener() {
		
	}

	@Override
	@AIClick(value = {R.id.message_notify_mute_iv, R.id.message_notify_voice_iv, R.id.message_notify_vibration_iv})
	public void onClickCallbackSample(View view) {
		switch (view.getId()) {
		case R.id.message_notify_mute_iv:
			isMute = !isMute;
			// The local copy and the helper's static field are updated together so the two never
			// disagree while this screen is open.
			NotificationInitSampleHelper.mNeedQuiet = isMute;
			toggleSettingLayout(isMute);
			break;
		case R.id.message_notify_voice_iv:
			needSound = !needSound;
			NotificationInitSampleHelper.mNeedSound = needSound;
			toggleImageView(voiceIv, needSound);
			break;
		case R.id.message_notify_vibration_iv:
			needVibrator = !needVibrator;
			NotificationInitSampleHelper.mNeedVibrator = needVibrator;
			toggleImageView(vibrationIv, needVibrator);
			break;
		default:
			break;
		}

	}
	
	/**
	 * Draws the mute switch and hides the options layout as one step, e.g. mute true gives GONE
	 * with the "on" image and mute false gives VISIBLE with the "off" image.
	 */
	private void toggleSettingLayout(boolean mute) {
		optionSettingLayout.setVisibility(mute?View.GONE:View.VISIBLE);
		toggleImageView(muteIv, mute);
	}
	
	/**
	 * Picks the "on" image when able is true and the "off" image otherwise.
	 */
	private void toggleImageView(ImageView imageView, boolean able) {
		imageView.setImageResource(able?R.mipmap.ic_button_on_switch:R.mipmap.ic_button_off_switch);
	}
}
