/*
 * Shows the signed-in member's QR code. The mobile number kept in preferences is encoded on a
 * background thread into a bitmap 300dp on a side. The bitmap is then set on the image view from
 * the main thread. The title and explanation text are set first, so the screen has content while
 * encoding runs.
 */
package com.renvovan.travel.ui.zxing.qrcode;

import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;

import cn.bingoogolapple.qrcode.zxing.QRCodeEncoder;

import com.renvovan.travel.R;
import com.renvovan.travel.base.BaseActivity;
import com.renvovan.travel.utils.Constants;
import com.wangjie.androidbucket.utils.ABPrefsUtil;
import com.wangjie.androidbucket.utils.ABTextUtil;
import com.wangjie.androidinject.annotation.annotations.base.AILayout;
import com.wangjie.androidinject.annotation.annotations.base.AIView;

/**
 * 类描述:我的二维码, encoding the member's mobile number, which the scan result opens as a profile
 */
@AILayout(R.layout.activity_qr_code)
public class QRCodeActivity extends BaseActivity {

	@AIView(R.id.qr_code_iv)
	private ImageView qrCodeIv;
	@AIView(R.id.qr_code_explain_tv)
	private TextView explainTv;

	@Override
	protected void processLogic(Bundle savedInstanceState) {
		setTitleBarText("我的二维码");
		explainTv.setText(getString(R.string.text_qrcode_explain_1));
		// Falls back to an empty string when no mobile is stored, and that empty string is what
		// gets encoded.
		final String mobile = ABPrefsUtil.getInstance().getString(Constants.PRE_MEMBER_MOBILE, "");
		new AsyncTask<Void, Void, Bitmap>() {

			@Override
			protected Bitmap doInBackground(Void... params) {
				// dip2px converts 300dp to pixels for this device's density, so the code has the
				// same physical size everywhere.
				return QRCodeEncoder.syncEncodeQRCode(mobile, ABTextUtil.dip2px(QRCodeActivity.this, 300));
			}

			@Override
			protected void onPostExecute(Bitmap bitmap) {
				// When the encoder returns null, the image view is left as it was.
				if (bitmap != null) {
					qrCodeIv.setImageBitmap(bitmap);
				}
			}
		}.execute();
	}

	@Override
	protected void setListener() {
	}
}
