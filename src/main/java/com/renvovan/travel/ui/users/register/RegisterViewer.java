/*
 * Links the registration screen and its presenter: requests go out through getCheckCode and
 * register, and results come back through the two callbacks.
 */
package com.renvovan.travel.ui.users.register;

import com.renvovan.travel.base.IBaseViewer;
import com.renvovan.travel.provider.pojo.CheckCode;
import com.renvovan.travel.provider.pojo.User;

public interface RegisterViewer extends IBaseViewer {

    void getCheckCode(String mobile);

    void onGetCheckCode(CheckCode checkCode);

    void register(String phone, String pwd);

    void onRegister(User user);
}
