/*
 * Part of the stand-in for the Alibaba IM SDK (com.alibaba.mobileim), which no registry serves: a
 * small in-process replacement doing the work in memory (see com.alibaba.mobileim.YWAPI).
 */
package com.alibaba.mobileim.tribe;

import com.alibaba.mobileim.channel.event.IWxCallback;
import com.alibaba.mobileim.gingko.model.tribe.YWTribe;

public interface IYWTribeService {
    /** The tribe with that id, or null. */
    YWTribe getTribe(long tribeId);

    /** Creates a tribe of the param's type, name, notice and users; onSuccess gets the YWTribe. */
    void createTribe(IWxCallback callback, YWTribeCreationParam param);

    /** onSuccess gets the changed YWTribe; an unknown id reports an error. */
    void modifyTribeInfo(IWxCallback callback, long tribeId, String name, String notice);

    /** onSuccess gets the List of YWTribe that the logged-in user belongs to. */
    void getAllTribes(IWxCallback callback);

    /** onSuccess gets the List of YWTribeMember of that tribe. */
    void getMembers(IWxCallback callback, long tribeId);
}
