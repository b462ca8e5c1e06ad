/*
 * First-launch screen that pages through two full-screen images in a ViewPager. Clicking a child
 * view of the adapter opens LoginActivity with automatic login turned off, stores the first-start
 * flag and closes this screen.
 */
package com.renvovan.travel.ui.welcome;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.renvovan.travel.R;
import com.renvovan.travel.ui.adapter.TFClickSampleListener;
import com.renvovan.travel.ui.users.login.LoginActivity;
import com.renvovan.travel.utils.Constants;
import com.wangjie.androidbucket.utils.ABPrefsUtil;

/**
 * 初次启动APP，展示欢迎界面
 *
 */
public class WelcomeActivity extends Activity {
	
	private ViewPager viewPager;
	private WelcomeAdapter adapter;
	private Context mContext;

    @SuppressWarnings("deprecation")
	@Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_welcome);
        
        viewPager = (ViewPager) findViewById(R.id.welcome_vp);
        mContext = this;
        
        // Pages appear in array order, so welcome_bg is shown first and welcome_bg2 second.
        adapter = new WelcomeAdapter(this, new int[] {R.mipmap.welcome_bg, R.mipmap.welcome_bg2});
        viewPager.setAdapter(adapter);
        
        adapter.setTfClickListener(new TFClickSampleListener() {
			
			@Override
			public void onChildClick(View v) {
				Intent intent = new Intent(mContext, LoginActivity.class);
                intent.putExtra(Constants.PRE_LOGOUT, true); // 不进行自动登陆
                startActivity(intent);
                
                // The flag is written only when the user taps through, so leaving by Back or by
                // killing the app does not mark the welcome pages as seen.
                ABPrefsUtil.getInstance().putBoolean(Constants.PRE_FIRST_START, true).commit();
                // Finishing removes this screen from the back stack, so pressing Back on the login
                // screen does not return here.
                finish();
			}
		});
    }
    
    
}
