/*
 * Part of the stand-in for the Alibaba IM SDK (com.alibaba.mobileim), which no registry serves: a
 * small in-process replacement doing the work in memory (see com.alibaba.mobileim.YWAPI).
 */
package com.alibaba.mobileim;

import com.alibaba.mobileim.channel.event.IWxCallback;

public interface IYWLoginService {
    /** Checks the user id and password and reports on the main thread; the callback may be null. */
    void login(YWLoginParam param, IWxCallback callback);

    void logout(IWxCallback callback);
}
