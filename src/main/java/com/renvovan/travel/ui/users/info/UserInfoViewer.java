/*
 * Contract for the user info screen: request methods paired with the on-result callbacks that
 * UserInfoPresenter calls with member, update and area data.
 */
package com.renvovan.travel.ui.users.info;

import com.renvovan.travel.base.IBaseViewer;
import com.renvovan.travel.provider.pojo.AreaData;
import com.renvovan.travel.provider.pojo.User;
import com.renvovan.travel.provider.pojo.UserUpper;

import java.util.List;

public interface UserInfoViewer extends IBaseViewer{
    void update(User user);
    void onUpdate(User user);
    void getMember(String mobile);
    void onGetMember(UserUpper u);
    void getProvince();
    void onGetProvince(List<AreaData> areaDatas);
    void getCity(String areaid);
    void onGetCity(List<AreaData> areaDatas);
}
