/*
 * Camera QR scanner screen built on QRCodeView, with this activity registered as its result
 * delegate in onCreate. onStart opens the camera and starts detection, and onStop closes the
 * camera, so scanning runs only while the screen is visible. Each successful decode vibrates
 * briefly and opens ResultActivity with the decoded text. A camera error only shows a toast. The
 * title-bar back button closes the screen.
 */
package com.renvovan.travel.ui.zxing;

import android.content.Intent;
import android.os.Bundle;
import android.os.Vibrator;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import cn.bingoogolapple.qrcode.core.QRCodeView;

import com.renvovan.travel.R;
import com.renvovan.travel.base.BaseActivity;
import com.wangjie.androidinject.annotation.annotations.base.AIClick;
import com.wangjie.androidinject.annotation.annotations.base.AILayout;
import com.wangjie.androidinject.annotation.annotations.base.AIView;

/**
 * 类描述:二维码扫描
 */
@AILayout(R.layout.activity_scan)
public class ScanActivity extends BaseActivity implements QRCodeView.Delegate {
	
	private final static String TAG = "ScanActivity";
	
	@AIView(R.id.activity_scan_zxingview)
	private QRCodeView mQRCodeView;
	@AIView(R.id.title_bar_title_tv)
	private TextView titleTv;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		initViews();
        // The delegate is set here, before onStart opens the camera, so the first decoded result
        // already reaches onScanQRCodeSuccess.
        mQRCodeView.setDelegate(this);
    }

	@Override
	protected void setListener() {
		
	}

	@Override
	protected void processLogic(Bundle savedInstanceState) {
		
	}
	
	private void initViews() {
		titleTv.setText(R.string.text_zxing_code);
	}

	@Override
    protected void onStart() {
        super.onStart();
        mQRCodeView.startSpot();
        mQRCodeView.startCamera();
        mQRCodeView.startSpotAndShowRect();
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Only the camera is released here; because onStart opens it again, coming back from
        // ResultActivity starts scanning again.
        mQRCodeView.stopCamera();
    }
    
    @Override
	public void onScanQRCodeSuccess(String result) {
		Log.d(TAG, "handleResult: " + result);
		vibrate();
		// A new ResultActivity is started for every successful decode, and this scanner stays on
		// the back stack beneath it.
		Intent intent = ResultActivity.newIntent(context, result);
		startActivity(intent);
	}
    
    @Override
	public void onScanQRCodeOpenCameraError() {
		showToastMessage("打开相机出错");
	}
    
    private void vibrate() {
        Vibrator vibrator = (Vibrator) getSystemService(VIBRATOR_SERVICE);
        // Vibrates for 200 milliseconds; on Android this needs the VIBRATE permission.
        vibrator.vibrate(200);
    }
	

	@Override
	@AIClick(value = {R.id.title_bar_left_ibtn})
	public void onClickCallbackSample(View view) {
		switch (view.getId()) {
		case R.id.title_bar_left_ibtn:
			onBackPressed();
			break;
			
		default:
			break;
		}
	}
}
