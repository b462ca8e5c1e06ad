/*
 * Part of the stand-in for the Alibaba IM SDK (com.alibaba.mobileim), which no registry serves: a
 * small in-process replacement doing the work in memory (see com.alibaba.mobileim.YWAPI).
 */
package com.alibaba.mobileim.conversation;

/** Told on the main thread of each message that reaches a conversation of the logged-in user. */
public interface IYWMessageListener {
    void onMessage(YWConversation conversation, YWMessage message);
}
