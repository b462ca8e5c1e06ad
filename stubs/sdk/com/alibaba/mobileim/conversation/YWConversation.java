/*
 * Part of the stand-in for the Alibaba IM SDK (com.alibaba.mobileim), which no registry serves: a
 * small in-process replacement doing the work in memory (see com.alibaba.mobileim.YWAPI).
 */
package com.alibaba.mobileim.conversation;

import com.alibaba.mobileim.channel.event.IWxCallback;

import java.util.ArrayList;
import java.util.List;

/** A P2P or tribe conversation holding its messages. */
public class YWConversation {
    private final YWConversationType type;
    private final String target;
    private final String loginUserId;
    private final List<YWMessage> messages;
    private final List<IYWMessageListener> listeners;
    private int unreadCount;

    public YWConversation(YWConversationType type, String target, String loginUserId, List<YWMessage> messages,
                          List<IYWMessageListener> listeners) {
        this.type = type;
        this.target = target;
        this.loginUserId = loginUserId;
        this.messages = messages;
        this.listeners = listeners;
    }

    public YWConversationType getConversationType() {
        return type;
    }

    /** The other user's id for P2P, the tribe id for a tribe. */
    public String getTarget() {
        return target;
    }

    public List<YWMessage> getMessages() {
        synchronized (messages) {
            return new ArrayList<YWMessage>(messages);
        }
    }

    public YWMessage getLastestMessage() {
        synchronized (messages) {
            return messages.isEmpty() ? null : messages.get(messages.size() - 1);
        }
    }

    public int getUnreadCount() {
        return unreadCount;
    }

    public void markRead() {
        unreadCount = 0;
    }

    public MessageSender getMessageSender() {
        return new MessageSender();
    }

    /** Adds a message that came in from another user and tells the listeners. */
    public void receive(YWMessage message) {
        unreadCount++;
        add(message);
    }

    private void add(YWMessage message) {
        synchronized (messages) {
            messages.add(message);
        }
        for (IYWMessageListener listener : new ArrayList<IYWMessageListener>(listeners)) {
            listener.onMessage(this, message);
        }
    }

    public class MessageSender {
        public void sendMessage(YWMessage message, long timeout, IWxCallback callback) {
            message.stamp(loginUserId);
            add(message);
            if (callback != null) {
                callback.onSuccess(message);
            }
        }
    }
}
