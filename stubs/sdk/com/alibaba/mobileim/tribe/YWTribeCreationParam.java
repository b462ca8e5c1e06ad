/*
 * Part of the stand-in for the Alibaba IM SDK (com.alibaba.mobileim), which no registry serves: a
 * small in-process replacement doing the work in memory (see com.alibaba.mobileim.YWAPI).
 */
package com.alibaba.mobileim.tribe;

import com.alibaba.mobileim.gingko.model.tribe.YWTribeType;

import java.util.List;

public class YWTribeCreationParam {
    public YWTribeType tribeType;
    public String tribeName;
    public String notice;
    public List<String> users;

    public void setTribeType(YWTribeType tribeType) {
        this.tribeType = tribeType;
    }

    public void setTribeName(String tribeName) {
        this.tribeName = tribeName;
    }

    public void setNotice(String notice) {
        this.notice = notice;
    }

    public void setUsers(List<String> users) {
        this.users = users;
    }
}
