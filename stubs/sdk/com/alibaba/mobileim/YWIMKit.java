/*
 * Part of the stand-in for the Alibaba IM SDK (com.alibaba.mobileim), which no registry serves: a
 * small in-process replacement doing the work in memory (see com.alibaba.mobileim.YWAPI).
 */
package com.alibaba.mobileim;

import android.app.Application;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.app.Fragment;

import com.alibaba.mobileim.aop.AdviceBinder;
import com.alibaba.mobileim.aop.PointCutEnum;
import com.alibaba.mobileim.aop.custom.IMNotification;
import com.alibaba.mobileim.channel.event.IWxCallback;
import com.alibaba.mobileim.contact.IYWContactService;
import com.alibaba.mobileim.conversation.IYWConversationService;
import com.alibaba.mobileim.conversation.IYWMessageListener;
import com.alibaba.mobileim.conversation.YWConversation;
import com.alibaba.mobileim.conversation.YWConversationType;
import com.alibaba.mobileim.conversation.YWMessage;
import com.alibaba.mobileim.gingko.model.tribe.YWTribe;
import com.alibaba.mobileim.tribe.IYWTribeService;
import com.alibaba.mobileim.tribe.YWTribeCreationParam;
import com.alibaba.mobileim.ui.ChattingActivity;
import com.alibaba.mobileim.ui.ChattingFragment;
import com.alibaba.mobileim.ui.ConversationListFragment;
import com.alibaba.mobileim.utility.IMAutoLoginInfoStoreUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class YWIMKit {
    public static final int ERROR_PARAM = 2;
    public static final int ERROR_PASSWORD = 3;
    public static final int ERROR_NOT_FOUND = 4;

    private final String userId;
    private final String appKey;
    private final YWIMCore imCore = new YWIMCore(this);
    private final Map<String, YWConversation> conversations = new LinkedHashMap<String, YWConversation>();
    private final List<IYWMessageListener> messageListeners = new ArrayList<IYWMessageListener>();
    private volatile boolean loggedIn;
    private boolean enableNotification;
    private String appName;
    private int resId;

    YWIMKit(String userId, String appKey) {
        this.userId = userId;
        this.appKey = appKey;
    }

    public String getUserId() {
        return userId;
    }

    boolean isLoggedIn() {
        return loggedIn;
    }

    public YWIMCore getIMCore() {
        return imCore;
    }

    public void setEnableNotification(boolean enable) {
        enableNotification = enable;
    }

    public void setAppName(String name) {
        appName = name;
    }

    public void setResId(int id) {
        resId = id;
    }

    private static void post(Runnable runnable) {
        new Handler(Looper.getMainLooper()).post(runnable);
    }

    private static void succeed(final IWxCallback callback, final Object... result) {
        if (callback != null) {
            post(new Runnable() {
                @Override
                public void run() {
                    callback.onSuccess(result);
                }
            });
        }
    }

    private static void fail(final IWxCallback callback, final int code, final String info) {
        if (callback != null) {
            post(new Runnable() {
                @Override
                public void run() {
                    callback.onError(code, info);
                }
            });
        }
    }

    public IYWLoginService getLoginService() {
        return new IYWLoginService() {
            @Override
            public void login(YWLoginParam param, IWxCallback callback) {
                if (param.userId == null || param.userId.isEmpty() || param.password == null || param.password.isEmpty()
                        || !param.userId.equals(userId)) {
                    fail(callback, ERROR_PARAM, "bad login param");
                    return;
                }
                synchronized (IMServer.class) {
                    String known = IMServer.PASSWORDS.get(userId);
                    if (known != null && !known.equals(param.password)) {
                        fail(callback, ERROR_PASSWORD, "wrong password");
                        return;
                    }
                    IMServer.PASSWORDS.put(userId, param.password);
                }
                loggedIn = true;
                IMAutoLoginInfoStoreUtil.save(userId, appKey);
                succeed(callback);
            }

            @Override
            public void logout(IWxCallback callback) {
                loggedIn = false;
                IMAutoLoginInfoStoreUtil.clear();
                succeed(callback);
            }
        };
    }

    public IYWTribeService getTribeService() {
        return new IYWTribeService() {
            @Override
            public YWTribe getTribe(long tribeId) {
                synchronized (IMServer.class) {
                    return IMServer.TRIBES.get(tribeId);
                }
            }

            @Override
            public void createTribe(IWxCallback callback, YWTribeCreationParam param) {
                if (param.tribeName == null || param.tribeName.isEmpty() || param.tribeType == null) {
                    fail(callback, ERROR_PARAM, "tribe name and type required");
                    return;
                }
                YWTribe tribe;
                synchronized (IMServer.class) {
                    tribe = new YWTribe(IMServer.nextTribeId++, param.tribeType, param.tribeName, param.notice);
                    IMServer.TRIBES.put(tribe.getTribeId(), tribe);
                }
                if (param.users != null) {
                    for (String user : param.users) {
                        if (user != null) {
                            tribe.addMember(user);
                        }
                    }
                }
                succeed(callback, tribe);
            }

            @Override
            public void modifyTribeInfo(IWxCallback callback, long tribeId, String name, String notice) {
                YWTribe tribe = getTribe(tribeId);
                if (tribe == null) {
                    fail(callback, ERROR_NOT_FOUND, "no tribe " + tribeId);
                    return;
                }
                tribe.setTribeInfo(name, notice);
                succeed(callback, tribe);
            }

            @Override
            public void getAllTribes(IWxCallback callback) {
                List<YWTribe> mine = new ArrayList<YWTribe>();
                synchronized (IMServer.class) {
                    for (YWTribe tribe : IMServer.TRIBES.values()) {
                        if (tribe.hasMember(userId)) {
                            mine.add(tribe);
                        }
                    }
                }
                succeed(callback, mine);
            }

            @Override
            public void getMembers(IWxCallback callback, long tribeId) {
                YWTribe tribe = getTribe(tribeId);
                if (tribe == null) {
                    fail(callback, ERROR_NOT_FOUND, "no tribe " + tribeId);
                    return;
                }
                succeed(callback, tribe.getMembers());
            }
        };
    }

    private synchronized YWConversation conversation(YWConversationType type, String target) {
        String key = type == YWConversationType.P2P ? IMServer.p2pKey(userId, target) : "tribe:" + target;
        YWConversation conversation = conversations.get(key);
        if (conversation == null) {
            conversation = new YWConversation(type, target, userId, IMServer.messages(key), messageListeners);
            conversations.put(key, conversation);
        }
        return conversation;
    }

    public IYWConversationService getConversationService() {
        return new IYWConversationService() {
            @Override
            public YWConversation getTribeConversation(long tribeId) {
                return conversation(YWConversationType.Tribe, String.valueOf(tribeId));
            }

            @Override
            public YWConversation getP2PConversation(String otherUserId) {
                return conversation(YWConversationType.P2P, otherUserId);
            }

            @Override
            public List<YWConversation> getConversationList() {
                List<YWConversation> list = new ArrayList<YWConversation>();
                synchronized (YWIMKit.this) {
                    for (YWConversation conversation : conversations.values()) {
                        if (conversation.getLastestMessage() != null) {
                            list.add(conversation);
                        }
                    }
                }
                Collections.sort(list, new Comparator<YWConversation>() {
                    @Override
                    public int compare(YWConversation a, YWConversation b) {
                        return Long.compare(b.getLastestMessage().getTime(), a.getLastestMessage().getTime());
                    }
                });
                return list;
            }

            @Override
            public void addMessageListener(IYWMessageListener listener) {
                synchronized (messageListeners) {
                    if (!messageListeners.contains(listener)) {
                        messageListeners.add(listener);
                    }
                }
            }

            @Override
            public void removeMessageListener(IYWMessageListener listener) {
                synchronized (messageListeners) {
                    messageListeners.remove(listener);
                }
            }
        };
    }

    public Fragment getConversationFragment() {
        return ConversationListFragment.newInstance(appKey, userId);
    }

    public Fragment getTribeChattingFragment(long tribeId) {
        return ChattingFragment.newInstance(appKey, userId, YWConversationType.Tribe, String.valueOf(tribeId));
    }

    public Fragment getChattingFragment(String otherUserId) {
        return ChattingFragment.newInstance(appKey, userId, YWConversationType.P2P, otherUserId);
    }

    public Intent getTribeChattingActivityIntent(long tribeId) {
        return ChattingActivity.newIntent(YWChannel.getApplication(), appKey, userId, YWConversationType.Tribe, String.valueOf(tribeId));
    }

    public Intent getChattingActivityIntent(String otherUserId) {
        return ChattingActivity.newIntent(YWChannel.getApplication(), appKey, userId, YWConversationType.P2P, otherUserId);
    }

    /**
     * Delivers a message from another user to this logged-in user as the IM server's push would:
     * it lands in their P2P conversation, reaches the message listeners and is announced as a
     * notification through the bound notification advice.
     */
    public void receiveMessage(final String authorUserId, final String content) {
        if (!loggedIn) {
            return;
        }
        post(new Runnable() {
            @Override
            public void run() {
                YWConversation conversation = conversation(YWConversationType.P2P, authorUserId);
                YWMessage message = YWMessage.received(authorUserId, content);
                conversation.receive(message);
                announce(conversation, message);
            }
        });
    }

    private void announce(YWConversation conversation, YWMessage message) {
        if (!enableNotification) {
            return;
        }
        IMNotification advice = (IMNotification) AdviceBinder.newAdvice(PointCutEnum.NOTIFICATION_POINTCUT);
        int unread = conversation.getUnreadCount();
        String tips = null;
        Intent intent = null;
        if (advice != null) {
            if (advice.needQuiet(conversation, message)) {
                return;
            }
            tips = advice.getNotificationTips(conversation, message, unread);
            intent = advice.getCustomNotificationIntent(conversation, message, unread);
        }
        Application app = YWChannel.getApplication();
        if (tips == null) {
            tips = IYWContactService.getShowName(message.getAuthorUserId()) + ": " + message.getContent();
        }
        if (intent == null) {
            intent = getChattingActivityIntent(conversation.getTarget()).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        android.app.Notification.Builder builder;
        if (Build.VERSION.SDK_INT >= 26) {
            manager.createNotificationChannel(new NotificationChannel("ywim", "IM", NotificationManager.IMPORTANCE_DEFAULT));
            builder = new android.app.Notification.Builder(app, "ywim");
        } else {
            builder = new android.app.Notification.Builder(app);
        }
        int defaults = 0;
        if (advice == null || advice.needSound(conversation, message)) {
            defaults |= android.app.Notification.DEFAULT_SOUND;
        }
        if (advice == null || advice.needVibrator(conversation, message)) {
            defaults |= android.app.Notification.DEFAULT_VIBRATE;
        }
        builder.setSmallIcon(resId != 0 ? resId : android.R.drawable.stat_notify_chat)
                .setContentTitle(appName)
                .setContentText(tips)
                .setDefaults(defaults)
                .setAutoCancel(true)
                .setContentIntent(PendingIntent.getActivity(app, 0, intent,
                        PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE));
        manager.notify(conversation.getTarget().hashCode(), builder.build());
    }
}
