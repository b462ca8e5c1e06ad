/*
 * Supplies the IM SDK's notification hooks: global quiet, vibrate and sound switches, plus tip
 * text and a launch intent for messages from the custom system account. init() applies enablement,
 * app name and icon to the kit, but only once LoginSampleHelper holds one. The switches are
 * static, so the setters of any instance and every hook call share one value.
 */
package com.renvovan.travel.alibaba;

import android.content.Intent;

import com.alibaba.mobileim.YWIMKit;
import com.alibaba.mobileim.aop.Pointcut;
import com.alibaba.mobileim.aop.custom.IMNotification;
import com.alibaba.mobileim.conversation.YWConversation;
import com.alibaba.mobileim.conversation.YWConversationType;
import com.alibaba.mobileim.conversation.YWMessage;
import com.renvovan.travel.R;
import com.renvovan.travel.provider.pojo.CustomMessage;
import com.renvovan.travel.ui.main.MainActivity;
import com.google.gson.Gson;
import com.renvovan.travel.utils.Constants;
import com.wangjie.androidbucket.application.ABApplication;

/**
 * 自定义通知开关
 */
public class NotificationInitSampleHelper extends IMNotification {

	/**
	 * Shared by all instances; the defaults make notifications audible with vibration until a
	 * setter changes them.
	 */
	public static boolean mNeedQuiet = false;
	public static boolean mNeedVibrator = true;
	public static boolean mNeedSound = true;
	
	public static void init() {
    	// Returns without effect while no kit exists, for example before any login has been
    	// restored.
    	YWIMKit ywimKit = LoginSampleHelper.getInstance().getIMKit();
    	if (ywimKit != null) {
    		ywimKit.setEnableNotification(true);
    		ywimKit.setAppName("新消息");
    		ywimKit.setResId(R.mipmap.icon_message_notify);
		}
	}
	
	public NotificationInitSampleHelper(Pointcut ponitCut) {
		super(ponitCut);
	}

	public void setNeedQuiet(boolean needQuiet){
		mNeedQuiet = needQuiet;
	}
	
	public void setNeedVibrator(boolean needVibrator){
		mNeedVibrator = needVibrator;
	}

	public void setNeedSound(boolean needSound) {
		mNeedSound = needSound;
	}
	
	
	@Override
	public boolean needQuiet(YWConversation conversation, YWMessage message) {
		return mNeedQuiet;
	}

	@Override
	public boolean needVibrator(YWConversation conversation, YWMessage message) {
		return mNeedVibrator;
	}

	@Override
	public boolean needSound(YWConversation conversation, YWMessage message) {
		return mNeedSound;
	}

	@Override
	public String getNotificationTips(YWConversation conversation,
			YWMessage message, int totalUnReadCount) {
		String tips = null;
		String customizeId = null;
		// Only one-to-one messages whose author is Constants.CUSTOM_USERID are parsed; all others
		// get null tips.
		if(conversation.getConversationType() == YWConversationType.P2P && message.getAuthorUserId().equals(Constants.CUSTOM_USERID)) {
			//自定义消息
			try {
				// The content is JSON whose customize field selects the tip. "2" gives the second
				// text, and a value other than 1, 2 or 3 leaves tips null. A non-number makes
				// parseInt throw, which is caught and also yields null.
				CustomMessage customMessage = new Gson().fromJson(message.getContent(), CustomMessage.class);
				if (null != customMessage)
				{
					customizeId = customMessage.customize;
					if (null != customizeId) {
						switch(Integer.parseInt(customizeId))
						{
							case 1 : {
								tips = "有新朋友加你，赶紧去认识吧";
								break;
							}
							case 2 : {
								tips = "有新朋友啦";
								break;
							}
							case 3 : {
								tips = "朋友圈有新动态，去瞧瞧吧";
								break;
							}
						}
					}
				}
            } catch (Exception e) {
				e.printStackTrace();
			}
		}

		return tips;
	}
	
	@Override
	public Intent getCustomNotificationIntent(final YWConversation conversation, YWMessage ywMessage, int totalUnReadCount) {
		String customizeId;
		// Uses the same filter and parsing as getNotificationTips, but any non-null customize
		// value yields the intent, not just 1 to 3.
		if(conversation.getConversationType() == YWConversationType.P2P && ywMessage.getAuthorUserId().equals(Constants.CUSTOM_USERID)) {
			//自定义消息
			try {
				CustomMessage customMessage = new Gson().fromJson(ywMessage.getContent(), CustomMessage.class);
                if (null != customMessage) {
                    customizeId = customMessage.customize;
                    if (null != customizeId) {
                            Intent contactIntent = new Intent(Intent.ACTION_MAIN);
                            contactIntent.addCategory(Intent.CATEGORY_LAUNCHER);
                            contactIntent.setClass(ABApplication.getInstance(), MainActivity.class);
                            // NEW_TASK lets the intent start from the application context outside
                            // an activity task; SINGLE_TOP reuses MainActivity when it is already
                            // on top.
                            contactIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                            return contactIntent;

                    }
                }
            } catch (Exception e) {
				e.printStackTrace();
                return null;
			}
		}

		return null;
		
	}
	
}
