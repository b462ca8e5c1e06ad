/*
 * Shows the about page. The app's version name is read from the package manager and formatted
 * through a string resource into the version text view.
 */
package com.renvovan.travel.ui.users.setting;

import android.content.pm.PackageManager;
import android.os.Bundle;
import android.widget.TextView;

import com.renvovan.travel.R;
import com.renvovan.travel.base.BaseActivity;
import com.wangjie.androidinject.annotation.annotations.base.AILayout;
import com.wangjie.androidinject.annotation.annotations.base.AIView;

/**
 * 关于我们: the app's name and version.
 */
@AILayout(R.layout.activity_about_us)
public class AboutUsActivity extends BaseActivity {

    @AIView(R.id.about_us_version_tv)
    private TextView versionTv;

    @Override
    protected void processLogic(Bundle savedInstanceState) {
        setTitleBarText(R.string.text_about_us);
        // The package lookup declares a checked exception. If it is thrown, the version line is
        // blanked instead of formatted, so no partial text such as a bare label is shown.
        try {
            String versionName = getPackageManager().getPackageInfo(getPackageName(), 0).versionName;
            versionTv.setText(getString(R.string.format_version, versionName));
        } catch (PackageManager.NameNotFoundException e) {
            versionTv.setText("");
        }
    }

    @Override
    protected void setListener() {
    }
}
