/*
 * View side of TribeMembersPresenter; onGetMembers receives the member list from a successful
 * response.
 */
package com.renvovan.travel.ui.chat.tribe.members;

import com.renvovan.travel.base.IBaseViewer;
import com.renvovan.travel.provider.pojo.TribeMember;

import java.util.List;

public interface TribeMembersViewer extends IBaseViewer {

    void onGetMembers(List<TribeMember> members);
}
