/*
 * Checks where the launcher login screen leads at start, as decided by the welcome_start
 * preference and saved credentials. Without the preference, login hands on to the welcome screen
 * and finishes. With it, login stays open, and with a saved mobile and member id as well it signs
 * in by itself.
 */
package com.renvovan.travel;

import android.content.Intent;
import android.view.View;

import com.renvovan.travel.ui.main.MainActivity;
import com.renvovan.travel.ui.users.login.LoginActivity;
import com.renvovan.travel.ui.welcome.WelcomeActivity;
import com.wangjie.androidbucket.utils.ABPrefsUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The launcher as the manifest joins it with TFApplication. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @Test
    public void firstStartShowsWelcomeLaterStartsShowLogin() {
        LoginActivity first = Robolectric.buildActivity(LoginActivity.class).setup().get();
        Intent next = shadowOf(first).getNextStartedActivity();
        assertEquals(WelcomeActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(first.isFinishing());

        // Once welcome_start is committed true, a new login screen stays open and shows the phone
        // field and its title.
        ABPrefsUtil.getInstance().putBoolean("welcome_start", true).commit();
        LoginActivity later = Robolectric.buildActivity(LoginActivity.class).setup().get();
        assertFalse(later.isFinishing());
        assertEquals(View.VISIBLE, later.findViewById(R.id.login_phone_et).getVisibility());
        assertEquals("手机号登录", ((android.widget.TextView) later.findViewById(R.id.title_bar_title_tv)).getText().toString());
    }

    @Test
    public void savedCredentialsSignInByThemselves() {
        TestHelper.backend();
        String mobile = TestHelper.newMobile();
        // With the saved mobile and member id, login must reach the main screen by itself and sign
        // the IM kit in with that mobile as user id.
        ABPrefsUtil.getInstance().putBoolean("welcome_start", true).putString("tf_user_mobile", mobile)
                .putString("tf_member_id", "1").commit();
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        TestHelper.waitForStarted(login, MainActivity.class);
        assertEquals(mobile, com.renvovan.travel.alibaba.LoginSampleHelper.getInstance().getIMKit().getIMCore().getLoginUserId());
    }
}
