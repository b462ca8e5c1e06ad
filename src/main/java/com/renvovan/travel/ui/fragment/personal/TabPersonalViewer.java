/*
 * Contract between TabPersonalPresenter and the personal tab: requesting member data, delivering
 * it back, and uploading LinkedIn details.
 */
package com.renvovan.travel.ui.fragment.personal;

import com.renvovan.travel.base.IBaseViewer;
import com.renvovan.travel.provider.pojo.LinkedInPerson;
import com.renvovan.travel.provider.pojo.UserUpper;

public interface TabPersonalViewer extends IBaseViewer {
    void getMember(String mobile);

    void onGetMember(UserUpper user);

    void updateLinkedIn(LinkedInPerson person);
}
