/*
 * Shows a QR code for the app download address held in HttpNetworkAPI.URL_APK_QR_DOWNLOAD.
 * processLogic sets the title and explanation text and then calls generateQR. generateQR encodes
 * the image on a background thread and sets it on the image view on the main thread in
 * onPostExecute.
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
import com.renvovan.travel.provider.network.HttpNetworkAPI;
import com.wangjie.androidbucket.utils.ABTextUtil;
import com.wangjie.androidinject.annotation.annotations.base.AILayout;
import com.wangjie.androidinject.annotation.annotations.base.AIView;

/**
 * 类描述:下载二维码客户端
 */
@AILayout(R.layout.activity_qr_code)
public class QRCodeApkActivity extends BaseActivity {

	@AIView(R.id.qr_code_iv)
	private ImageView qrCodeIv;
	@AIView(R.id.qr_code_explain_tv)
	private TextView explainTv;
	
	private String url = HttpNetworkAPI.URL_APK_QR_DOWNLOAD;
	
	@Override
	protected void processLogic(Bundle savedInstanceState) {
		init();
	}
	
	private void init() {
		setTitleBarText("下载二维码");
		explainTv.setText(getString(R.string.text_qrcode_explain_2));
		generateQR();
	}

	@Override
	protected void setListener() {
		
	}
	
	/**
	 * 生成二维码(放到异步线程中)
	 */
	private void generateQR() {
		new AsyncTask<Void, Void, Bitmap>() {

			@Override
			protected Bitmap doInBackground(Void... params) {
				// Encoding runs off the main thread; the side of the square is 300 dp converted to
				// pixels for this screen's density.
				return QRCodeEncoder.syncEncodeQRCode(url, ABTextUtil.dip2px(QRCodeApkActivity.this, 300));
			}

			@Override
			protected void onPostExecute(Bitmap bitmap) {
				super.onPostExecute(bitmap);
				// If encoding returns null, the image view is left as it was.
				if (bitmap != null) {
					qrCodeIv.setImageBitmap(bitmap);
				}
			}
			
			
		}.execute();
	}

}
