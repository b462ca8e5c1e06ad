/*
 * Static helpers for exiting and logging out, formatting strings and saving bitmaps. The exit path
 * runs exitApp, which asks for confirmation, then openIMlogout, which logs out of OpenIM
 * asynchronously. On success, automatic login is set to idle and logoutClearData closes every
 * tracked activity, blanks the stored member id and password, removes the LinkedIn authorization
 * when it is valid and opens LoginActivity with automatic login off. On a logout error, only a
 * toast is shown and no data is cleared.
 */
package com.renvovan.travel.utils;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Environment;
import android.view.View;
import android.widget.Toast;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.linkedin.LinkedIn;

import com.alibaba.mobileim.IYWLoginService;
import com.alibaba.mobileim.channel.event.IWxCallback;
import com.alibaba.mobileim.login.YWLoginState;
import com.renvovan.travel.alibaba.LoginSampleHelper;
import com.renvovan.travel.customview.TFDialogBuilder;
import com.renvovan.travel.ui.users.login.LoginActivity;
import com.wangjie.androidbucket.application.ABApplication;
import com.wangjie.androidbucket.log.Logger;
import com.wangjie.androidbucket.utils.ABPrefsUtil;
import com.wangjie.androidbucket.utils.ABTimeUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.UUID;

public class AppUtil {
	
	private static final String TAG = "AppUtil";
	
	/**
	 * 退出程序
	 * 
	 * @param context
	 */
	public static void exitApp(final Context context) {
		// The dialog cannot be cancelled, so it closes only through one of its two buttons.
		final TFDialogBuilder dialogBuilder = TFDialogBuilder.getInstance(context);
		dialogBuilder.withMessage("确定退出程序吗？")
				.withButton1Text("确定")
				.withButton2Text("取消")
				.isCancelable(false).showMiddleLine()
				.setButton1Click(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						// The dialog is dismissed right after the logout request starts; the
						// logout result arrives later in the callback.
						openIMlogout(context);
						dialogBuilder.dismiss();
					}
				})
				.setButton2Click(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						dialogBuilder.dismiss();
					}
				}).show();
	}
	
	/**
	 * 退出登录清除的数据
	 * @param context
	 */
	public static void logoutClearData(Context context) {
		// 清除所有activity（exit体现）
		ActivityStackManager.getInstance().popAllActivityExceptOne(null);
		// Id and password are overwritten with empty strings rather than removed, and both are
		// saved by a single commit.
		ABPrefsUtil prefsUtil = ABPrefsUtil.getInstance();
		prefsUtil.putString(Constants.PRE_MEMBER_ID, "");
		prefsUtil.putString(Constants.PRE_MEMBER_PASSWORD, "");
		prefsUtil.commit();
		// 登出第三方授权的应用
		Platform weibo = ShareSDK.getPlatform(LinkedIn.NAME);
		// The account is removed only when the authorization is currently valid.
		if (weibo.isValid()) {
			weibo.removeAccount();
		}
		// 跳转到登录界面
		Intent intent = new Intent(context, LoginActivity.class);
		// NEW_TASK is required when starting an activity from a non-Activity context, and every
		// tracked activity has just been finished.
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		intent.putExtra(Constants.PRE_LOGOUT, true); // 不进行自动登陆

		context.startActivity(intent);
	}

	/**
	 * 退出OpenIM
	 * 
	 * @param context
	 */
	public static void openIMlogout(final Context context) {
		IYWLoginService mLoginService = LoginSampleHelper.getInstance().getIMKit().getLoginService();
		mLoginService.logout(new IWxCallback() {

			@Override
			public void onSuccess(Object... arg0) {
				Logger.d(TAG, "退出成功");
				LoginSampleHelper.getInstance().setAutoLoginState(YWLoginState.idle);  // 退出成功后，禁用自动登陆
				AppUtil.logoutClearData(context);

			}

			@Override
			public void onProgress(int arg0) {

			}

			@Override
			public void onError(int arg0, String arg1) {
				// Uses the application context for the toast, so it does not depend on the context
				// passed in.
				Toast.makeText(ABApplication.getInstance(), "退出失败,请重新登录", Toast.LENGTH_SHORT).show();
			}
		});
	}
	
	/**
	 * 毫秒数字符串转为 yyyy-MM-dd 格式
	 * @param dateStr
	 * @return
	 */
	public static String formatDate(String dateStr) {
		// dateStr must be a decimal count of milliseconds; null or non-numeric text makes
		// Long.parseLong throw NumberFormatException.
		return ABTimeUtil.millisToStringDate(Long.parseLong(dateStr), "yyyy-MM-dd");
	}
	
	public static String formatString(String resource, String content) {
		// A null content value is formatted as an empty string instead of "null", e.g.
		// formatString("Hi %s", null) gives "Hi ".
		return String.format(resource, notNull(content));
	}
	
	/**
	 * 转空字符串
	 * @param str
	 * @return
	 */
	public static String notNull(String str) {
		return str == null ? "" : str;
	}
	
	/**
	 * 保存bitmap到sd卡
	 * @param bitmap
	 * @return
	 */
	public static String saveToSDCard(Bitmap bitmap) {
		// Returns the full path of the saved JPEG, or null when external storage is not mounted,
		// the file already exists, or writing fails.
		String fileName = null;
		// 判断sdcard状态
		if (Environment.getExternalStorageState().equals(
				Environment.MEDIA_MOUNTED)) {
			FileOutputStream fos = null;
			File file = new File(Constants.APP_CACHE_SDPATH);
			if (!file.exists()) {
				file.mkdirs();
			}
			// A random UUID name makes a clash with an existing file very unlikely, so the exists
			// check almost always passes.
			String imageName = UUID.randomUUID().toString()+".jpg";
			fileName = Constants.APP_CACHE_SDPATH +"/" + imageName;
			File imageFile = new File(fileName);
			if(!imageFile.exists()){
				try {
					imageFile.createNewFile();
					fos = new FileOutputStream(fileName);
					// 把图片写入到指定的路径中
					bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fos);
				} catch (IOException e) {
					// An exception here returns null even though the empty file may already have
					// been created.
					fileName = null;
					
				} finally {
					try {
						if (fos != null) {
							// Flushing and closing happen in finally, so the stream is closed
							// after both success and failure; an error while closing also returns
							// null.
							fos.flush();
							fos.close();
						}
					} catch (IOException e) {
						fileName = null;
					}
				}
			}
			
		}

		return fileName;

	}
}
