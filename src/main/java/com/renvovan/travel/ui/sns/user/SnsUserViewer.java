/*
 * Pairs each request the member share screen makes with the callback that delivers its result:
 * getMember with onGetMember, and getShareData with onGetData.
 */
package com.renvovan.travel.ui.sns.user;

import com.renvovan.travel.base.IBaseViewer;
import com.renvovan.travel.provider.pojo.LineUserItem;
import com.renvovan.travel.provider.pojo.UserUpper;

import java.util.List;

public interface SnsUserViewer extends IBaseViewer {

    void getMember(String memberId);
    void onGetMember(UserUpper user);
    void getShareData(String memberId,int pageNo);
    /**
     * Receives one page of items; the implementing activity treats null or empty as the end of the
     * list.
     */
    void onGetData(List<LineUserItem> lineUserItems);
}
