/*
 * Shows the text decoded from a QR code, which callers pass in through newIntent. If that text is
 * exactly eleven digits, the screen also opens FriendUserInfoActivity for that value and closes
 * itself.
 */
package com.renvovan.travel.ui.zxing;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;

import com.renvovan.travel.R;
import com.renvovan.travel.base.BaseActivity;
import com.renvovan.travel.ui.chat.userinfo.FriendUserInfoActivity;
import com.wangjie.androidinject.annotation.annotations.base.AILayout;
import com.wangjie.androidinject.annotation.annotations.base.AIView;

/**
 * 类描述:二维码扫描结果
 */
@AILayout(R.layout.activity_result)
public class ResultActivity extends BaseActivity {
	
	/**
	 * Extra key that newIntent writes and init reads; both must use the same key.
	 */
	private static final String KEY_RESULT = "result";
	
	@AIView(R.id.result_image)
	private ImageView mResultImage;
	@AIView(R.id.result_text)
	private TextView  mResultText;
	
	public static Intent newIntent(Context context, String result) {
		Intent intent = new Intent(context, ResultActivity.class);
		intent.putExtra(KEY_RESULT, result);
		return intent;
	}

	@Override
	protected void processLogic(Bundle savedInstanceState) {
		init();
	}
	
	private void init() {
		setTitleBarText("扫描详情");
		String result = getIntent().getStringExtra(KEY_RESULT);
		// A missing extra shows an empty text view, and validateNum still runs but does nothing
		// for null.
		mResultText.setText(result != null ? result : "");
		
		validateNum(result);
	}

	@Override
	protected void setListener() {
		
	}
	
	/**
	 * 验证是否是手机号(11位)，是则打开该用户的信息页
	 * @param result
	 */
	private void validateNum(String result) {
		// Only a result of 11 digits opens the user info page.
		if (result != null && result.matches("\\d{11}")) {
			Intent intent = FriendUserInfoActivity.newIntent(context, result);
			startActivity(intent);
			// Closes this result screen after starting the user page, so Back from that page skips
			// this screen. For example, "13800000000" opens the page, but a ten-digit value or
			// "+8613800000000" only shows the text.
			onBackPressed();
		}
	}

}
