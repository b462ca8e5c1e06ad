/*
 * Part of the stand-in for the Alibaba IM SDK (com.alibaba.mobileim), which no registry serves: a
 * small in-process replacement doing the work in memory (see com.alibaba.mobileim.YWAPI).
 */
package com.alibaba.mobileim;

import com.alibaba.mobileim.login.IYWConnectionListener;

import java.util.ArrayList;
import java.util.List;

public class YWIMCore {
    private final YWIMKit kit;
    private final List<IYWConnectionListener> connectionListeners = new ArrayList<IYWConnectionListener>();

    YWIMCore(YWIMKit kit) {
        this.kit = kit;
    }

    public synchronized void addConnectionListener(IYWConnectionListener listener) {
        connectionListeners.add(listener);
    }

    public synchronized void removeConnectionListener(IYWConnectionListener listener) {
        connectionListeners.remove(listener);
    }

    public synchronized List<IYWConnectionListener> getConnectionListeners() {
        return new ArrayList<IYWConnectionListener>(connectionListeners);
    }

    /** The logged-in user's id, or null while logged out. */
    public String getLoginUserId() {
        return kit.isLoggedIn() ? kit.getUserId() : null;
    }
}
