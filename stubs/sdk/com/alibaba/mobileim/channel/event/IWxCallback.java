/*
 * Part of the stand-in for the Alibaba IM SDK (com.alibaba.mobileim), which no registry serves: a
 * small in-process replacement doing the work in memory (see com.alibaba.mobileim.YWAPI).
 */
package com.alibaba.mobileim.channel.event;

public interface IWxCallback {
    void onSuccess(Object... result);

    void onError(int code, String info);

    void onProgress(int progress);
}
