/*
 * Part of the stand-in for the Alibaba IM SDK (com.alibaba.mobileim), which no registry serves: a
 * small in-process replacement doing the work in memory (see com.alibaba.mobileim.YWAPI).
 */
package com.alibaba.mobileim.aop.custom;

import android.content.Intent;

import com.alibaba.mobileim.aop.Advice;
import com.alibaba.mobileim.aop.Pointcut;
import com.alibaba.mobileim.conversation.YWConversation;
import com.alibaba.mobileim.conversation.YWMessage;

/** Advice for NOTIFICATION_POINTCUT: decides how an incoming message is announced. */
public abstract class IMNotification extends Advice {
    public IMNotification(Pointcut pointcut) {
        super(pointcut);
    }

    public abstract boolean needQuiet(YWConversation conversation, YWMessage message);

    public abstract boolean needVibrator(YWConversation conversation, YWMessage message);

    public abstract boolean needSound(YWConversation conversation, YWMessage message);

    /** The notification's text; null keeps the default (the author and the message). */
    public abstract String getNotificationTips(YWConversation conversation, YWMessage message, int totalUnReadCount);

    /** The intent the notification opens; null keeps the default (the conversation's chat). */
    public abstract Intent getCustomNotificationIntent(YWConversation conversation, YWMessage message, int totalUnReadCount);
}
