/*
 * Contract between the password screens and ModifyPwdPresenter: screens start requests with
 * getCheckCode and modify, and results come back through onGetCheckCode and onModify.
 */
package com.renvovan.travel.ui.users.password;

import com.renvovan.travel.base.IBaseViewer;
import com.renvovan.travel.provider.pojo.CheckCode;
import com.renvovan.travel.provider.pojo.User;

public interface ModifyPasswordViewer extends IBaseViewer {
    void getCheckCode(String mobile);

    void onGetCheckCode(CheckCode checkCode);

    void modify(String phone,String pwd);

    void onModify(User user);

}
