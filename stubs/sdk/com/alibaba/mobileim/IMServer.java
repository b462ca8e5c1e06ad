/*
 * Part of the stand-in for the Alibaba IM SDK (com.alibaba.mobileim), which no registry serves: a
 * small in-process replacement doing the work in memory (see com.alibaba.mobileim.YWAPI).
 */
package com.alibaba.mobileim;

import com.alibaba.mobileim.conversation.YWMessage;
import com.alibaba.mobileim.gingko.model.tribe.YWTribe;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/** What the IM server keeps: accounts, tribes and the messages of each conversation. */
class IMServer {
    static final Map<String, String> PASSWORDS = new HashMap<String, String>();
    static final Map<Long, YWTribe> TRIBES = new HashMap<Long, YWTribe>();
    static final Map<String, List<YWMessage>> MESSAGES = new HashMap<String, List<YWMessage>>();
    static long nextTribeId = 100001;

    static synchronized List<YWMessage> messages(String conversationKey) {
        List<YWMessage> list = MESSAGES.get(conversationKey);
        if (list == null) {
            list = new ArrayList<YWMessage>();
            MESSAGES.put(conversationKey, list);
        }
        return list;
    }

    static String p2pKey(String a, String b) {
        return a.compareTo(b) < 0 ? "p2p:" + a + "|" + b : "p2p:" + b + "|" + a;
    }
}
