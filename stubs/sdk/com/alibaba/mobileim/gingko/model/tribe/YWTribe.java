/*
 * Part of the stand-in for the Alibaba IM SDK (com.alibaba.mobileim), which no registry serves: a
 * small in-process replacement doing the work in memory (see com.alibaba.mobileim.YWAPI).
 */
package com.alibaba.mobileim.gingko.model.tribe;

import java.util.ArrayList;
import java.util.List;

public class YWTribe {
    private final long tribeId;
    private final YWTribeType tribeType;
    private String tribeName;
    private String tribeNotice;
    private final List<YWTribeMember> members = new ArrayList<YWTribeMember>();

    public YWTribe(long tribeId, YWTribeType tribeType, String tribeName, String tribeNotice) {
        this.tribeId = tribeId;
        this.tribeType = tribeType;
        this.tribeName = tribeName;
        this.tribeNotice = tribeNotice;
    }

    public long getTribeId() {
        return tribeId;
    }

    public YWTribeType getTribeType() {
        return tribeType;
    }

    public String getTribeName() {
        return tribeName;
    }

    public String getTribeNotice() {
        return tribeNotice;
    }

    public void setTribeInfo(String name, String notice) {
        this.tribeName = name;
        this.tribeNotice = notice;
    }

    public synchronized List<YWTribeMember> getMembers() {
        return new ArrayList<YWTribeMember>(members);
    }

    public synchronized boolean hasMember(String userId) {
        for (YWTribeMember member : members) {
            if (member.getUserId().equals(userId)) {
                return true;
            }
        }
        return false;
    }

    public synchronized void removeMember(String userId) {
        for (YWTribeMember member : members) {
            if (member.getUserId().equals(userId)) {
                members.remove(member);
                return;
            }
        }
    }

    public synchronized void addMember(String userId) {
        if (!hasMember(userId)) {
            members.add(new YWTribeMember(userId));
        }
    }
}
