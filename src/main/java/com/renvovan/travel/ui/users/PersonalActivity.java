/*
 * Hosts the personal tab fragment full-screen. On KitKat and later it makes the status bar
 * translucent, then places a new fragment into the content container.
 */
package com.renvovan.travel.ui.users;

import android.os.Build;
import android.os.Bundle;
import android.view.Window;
import android.view.WindowManager;

import com.renvovan.travel.R;
import com.renvovan.travel.base.BaseActivity;
import com.renvovan.travel.ui.fragment.personal.TabPersonalFragment;
import com.wangjie.androidinject.annotation.annotations.base.AILayout;

@AILayout(R.layout.activity_personal)
public class PersonalActivity extends BaseActivity {

    @Override
    protected void setListener() { }

    @Override
    protected void processLogic(Bundle savedInstanceState) {
        // FLAG_TRANSLUCENT_STATUS exists only from API 19, so older devices keep the normal status
        // bar.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT){
            Window window = getWindow();
            window.setFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS, WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }

        TabPersonalFragment fragment = new TabPersonalFragment();

        // Using replace rather than add means any fragment already in the container is swapped
        // out, not stacked.
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.personal_content_layout, fragment)
                .commit();
    }


}
