/*
 * View contract for the new-friend screen: list and confirm actions, plus the presenter's success
 * callbacks.
 */
package com.renvovan.travel.ui.newfriend;

import com.renvovan.travel.base.IBaseViewer;
import com.renvovan.travel.provider.pojo.Newfriend;

import java.util.List;

public interface NewFriendViewer extends IBaseViewer {

    void getList();

    void onGetList(List<Newfriend> data);

    void confirm(Newfriend friend, int status);

    void onConFirm();
}
