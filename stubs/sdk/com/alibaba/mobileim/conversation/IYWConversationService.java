/*
 * Part of the stand-in for the Alibaba IM SDK (com.alibaba.mobileim), which no registry serves: a
 * small in-process replacement doing the work in memory (see com.alibaba.mobileim.YWAPI).
 */
package com.alibaba.mobileim.conversation;

import java.util.List;

public interface IYWConversationService {
    YWConversation getTribeConversation(long tribeId);

    YWConversation getP2PConversation(String userId);

    /** The logged-in user's conversations, the latest message first. */
    List<YWConversation> getConversationList();

    void addMessageListener(IYWMessageListener listener);

    void removeMessageListener(IYWMessageListener listener);
}
