/*
 * View contract for login: login starts a sign-in and onLogin receives the logged-in member.
 */
package com.renvovan.travel.ui.users.login;

import com.renvovan.travel.base.IBaseViewer;
import com.renvovan.travel.provider.pojo.User;

public interface LoginViewer extends IBaseViewer {
    void login(String mobile, String pwd);
    void onLogin(User user);
}
