/*
 * Links the settings screen and its presenter for the version check and its whole-number result.
 */
package com.renvovan.travel.ui.users.setting;

import com.renvovan.travel.base.IBaseViewer;

public interface SettingViewer extends IBaseViewer {

    void checkVersion(String version);

    void onCheckVersion(int result);
}
