/*
 * Part of the stand-in for the Alibaba IM SDK (com.alibaba.mobileim), which no registry serves: a
 * small in-process replacement doing the work in memory (see com.alibaba.mobileim.YWAPI).
 */
package com.alibaba.mobileim.conversation;

public class YWMessage {
    public static final int SUB_TYPE_TEXT = 0;
    public static final int SUB_TYPE_GEO = 8;

    private final int subType;
    private final String content;
    private String authorUserId;
    private long time;

    YWMessage(int subType, String content) {
        this.subType = subType;
        this.content = content;
    }

    public static YWMessage received(String authorUserId, String content) {
        YWMessage message = new YWMessage(SUB_TYPE_TEXT, content);
        message.stamp(authorUserId);
        return message;
    }

    void stamp(String authorUserId) {
        this.authorUserId = authorUserId;
        this.time = System.currentTimeMillis();
    }

    public int getSubType() {
        return subType;
    }

    public String getContent() {
        return content;
    }

    public String getAuthorUserId() {
        return authorUserId;
    }

    public long getTime() {
        return time;
    }
}
