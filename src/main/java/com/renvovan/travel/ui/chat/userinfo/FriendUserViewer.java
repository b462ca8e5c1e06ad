/*
 * Contract between the friend profile screen and its presenter: request methods the screen passes
 * on, each paired with the callback the presenter answers with.
 */
package com.renvovan.travel.ui.chat.userinfo;

import com.renvovan.travel.base.IBaseViewer;
import com.renvovan.travel.provider.pojo.UserUpper;

public interface FriendUserViewer extends IBaseViewer {


    void onCheckFriend(boolean isFriend);

    void getMember(String mobile);
    void onGetMember(UserUpper member);

    void addFriend(String mobile, String msg);
    void onAddFriend(boolean success);

    void deleteFriend(String friendId);
    void onDeleteFriend(boolean success);

}
