/*
 * Robolectric tests drive the account screens end to end against a stubbed backend. Each test
 * builds activities, types into fields, clicks buttons, then checks toasts, started intents and
 * saved preferences. TestHelper supplies new mobile numbers, logins and polling waits. setUp marks
 * the welcome pages as seen so other screens start directly. Outcomes that depend on a server
 * reply arrive asynchronously, so they are awaited with waitFor, while local validation toasts are
 * asserted at once.
 */
package com.renvovan.travel;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.renvovan.travel.alibaba.LoginSampleHelper;
import com.renvovan.travel.backend.BackendStub;
import com.renvovan.travel.ui.main.MainActivity;
import com.renvovan.travel.ui.users.info.UserInfoActivity;
import com.renvovan.travel.ui.users.login.LoginActivity;
import com.renvovan.travel.ui.users.password.ForgotPasswordActivity;
import com.renvovan.travel.ui.users.password.ModifyPasswordActivity;
import com.renvovan.travel.ui.users.register.RegisterActivity;
import com.renvovan.travel.ui.users.register.RegisterRuleActivity;
import com.renvovan.travel.ui.welcome.WelcomeActivity;
import com.wangjie.androidbucket.utils.ABPrefsUtil;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.Callable;

import static com.renvovan.travel.TestHelper.click;
import static com.renvovan.travel.TestHelper.type;
import static com.renvovan.travel.TestHelper.waitFor;
import static com.renvovan.travel.TestHelper.waitForStarted;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** Welcome, log in, register, forgot password, change password, agreement. */
@RunWith(RobolectricTestRunner.class)
public class AccountJobsTest {
    /**
     * Obtained in setUp. Tests add members to it and read back the check codes it sent.
     */
    private BackendStub backend;

    @Before
    public void setUp() {
        backend = TestHelper.backend();
        // Marks the welcome pages as seen for every test. The welcome test clears the flag again
        // so it can check that tapping through sets it back.
        ABPrefsUtil.getInstance().putBoolean("welcome_start", true).commit();
    }

    /**
     * Polls until the latest toast has exactly this text, for toasts that appear only after a
     * server reply. An earlier toast with the same text would also satisfy it.
     */
    private static void waitForToast(final String text) {
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return text.equals(ShadowToast.getTextOfLatestToast());
            }
        });
    }

    private static LoginActivity loginScreen() {
        // Starts the login screen with the logout extra set to true, the same extra the welcome
        // test expects on the intent it sees.
        return Robolectric.buildActivity(LoginActivity.class, new Intent().putExtra("logout", true)).setup().get();
    }

    @Test
    public void welcomeTapThroughOpensLoginAndIsRemembered() {
        ABPrefsUtil.getInstance().putBoolean("welcome_start", false).commit();
        WelcomeActivity welcome = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
        ViewPager pager = (ViewPager) welcome.findViewById(R.id.welcome_vp);
        // Moves to page 1, then clicks the last attached page view. WelcomeAdapter forwards only
        // taps on its final page.
        pager.setCurrentItem(1);
        pager.getChildAt(pager.getChildCount() - 1).performClick();
        Intent login = waitForStarted(welcome, LoginActivity.class);
        assertTrue(login.getBooleanExtra("logout", false));
        // Tapping through also stores the welcome flag, so the pages are skipped on later starts.
        assertTrue(ABPrefsUtil.getInstance().getBoolean("welcome_start", false));
    }

    @Test
    public void loginChecksFieldsAndPassword() {
        String mobile = TestHelper.newMobile();
        backend.addMember(mobile, "right1", "Li");
        LoginActivity login = loginScreen();
        // Checks validation order: the empty mobile is reported first, then the empty password.
        // Both toasts are shown synchronously, so plain assertEquals is enough.
        click(login, R.id.login_login_btn);
        assertEquals("请输入手机号", ShadowToast.getTextOfLatestToast());
        type(login, R.id.login_phone_et, mobile);
        click(login, R.id.login_login_btn);
        assertEquals("请输入密码", ShadowToast.getTextOfLatestToast());
        type(login, R.id.login_pwd_et, "wrong1");
        click(login, R.id.login_login_btn);
        // A wrong password is rejected by the server, so its toast arrives later and is polled
        // for.
        waitForToast("账号或密码错误");

        type(login, R.id.login_pwd_et, "right1");
        click(login, R.id.login_login_btn);
        waitForStarted(login, MainActivity.class);
        // A successful login also signs the member into the chat kit, with the mobile number as
        // the user id.
        assertEquals(mobile, LoginSampleHelper.getInstance().getIMKit().getIMCore().getLoginUserId());
        assertEquals(mobile, ABPrefsUtil.getInstance().getString("tf_user_mobile", ""));
        // No password is left in preferences after logging in.
        assertEquals("", ABPrefsUtil.getInstance().getString("tf_member_pwd", ""));
    }

    @Test
    public void memberWithoutNickNameCompletesProfile() {
        String mobile = TestHelper.newMobile();
        backend.addMember(mobile, "right1", null);
        // A member created with a null nick name is sent to the profile screen rather than the
        // main screen.
        waitForStarted(TestHelper.logIn(mobile, "right1"), UserInfoActivity.class);
    }

    @Test
    public void registerChecksTheFormThenSavesTheMember() {
        String taken = TestHelper.newMobile();
        backend.addMember(taken, "pw1234", "Taken");
        LoginActivity login = loginScreen();
        click(login, R.id.login_register_tv);
        final RegisterActivity register = TestHelper.start(waitForStarted(login, RegisterActivity.class));

        click(register, R.id.register_rule_tv);
        // The agreement link opens its own screen. The test keeps driving the register activity
        // afterwards.
        waitForStarted(register, RegisterRuleActivity.class);
        click(register, R.id.register_submit_btn);
        assertEquals("请输入手机号", ShadowToast.getTextOfLatestToast());
        type(register, R.id.register_phone_et, taken);
        click(register, R.id.register_checkcode_btn);
        // Asking for a code for an already registered number is refused by the server.
        waitForToast("该手机号码已注册");

        final String mobile = TestHelper.newMobile();
        type(register, R.id.register_phone_et, mobile);
        click(register, R.id.register_checkcode_btn);
        final Button codeBtn = (Button) register.findViewById(R.id.register_checkcode_btn);
        // A successful code request disables the button while a countdown runs, and the label is
        // checked for the countdown prefix.
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return !codeBtn.isEnabled();
            }
        });
        assertTrue(codeBtn.getText().toString().startsWith("倒计时("));
        type(register, R.id.register_pwd_et, "pw1234");
        // Picks whichever of two fixed codes differs from the one the backend sent, so the
        // wrong-code path is always hit. If the sent code is "000000", the test types "111111".
        type(register, R.id.register_checkcode_et, "000000".equals(backend.sentCheckCode(mobile)) ? "111111" : "000000");
        click(register, R.id.register_submit_btn);
        assertEquals("验证码错误", ShadowToast.getTextOfLatestToast());
        type(register, R.id.register_checkcode_et, backend.sentCheckCode(mobile));
        ((CheckBox) register.findViewById(R.id.register_rules_cb)).setChecked(false);
        // With the right code but the agreement box unchecked, submission is refused locally.
        click(register, R.id.register_submit_btn);
        assertEquals("请查看并遵守航旅用户协议", ShadowToast.getTextOfLatestToast());
        ((CheckBox) register.findViewById(R.id.register_rules_cb)).setChecked(true);
        click(register, R.id.register_submit_btn);
        // Registration stores the new mobile and a member id, keeps no password, and passes the
        // mobile to the profile screen in the intent extras.
        Intent info = waitForStarted(register, UserInfoActivity.class);
        assertEquals(mobile, ABPrefsUtil.getInstance().getString("tf_user_mobile", ""));
        assertFalse(ABPrefsUtil.getInstance().getString("tf_member_id", "").isEmpty());
        assertEquals("", ABPrefsUtil.getInstance().getString("tf_member_pwd", ""));
        assertTrue(info.getExtras().toString().contains(mobile));
    }

    @Test
    public void forgottenPasswordIsReplaced() {
        String mobile = TestHelper.newMobile();
        backend.addMember(mobile, "old123", "Wang");
        LoginActivity login = loginScreen();
        click(login, R.id.login_forget_pwd_tv);
        ForgotPasswordActivity forgot = TestHelper.start(waitForStarted(login, ForgotPasswordActivity.class));
        // A new, unregistered number is refused when asking for a code.
        type(forgot, R.id.forgot_pwd_phone_et, TestHelper.newMobile());
        click(forgot, R.id.forgot_pwd_get_code_btn);
        waitForToast("不存在手机号码或未注册");

        type(forgot, R.id.forgot_pwd_phone_et, mobile);
        click(forgot, R.id.forgot_pwd_get_code_btn);
        // Waits both for the backend to record a sent code and for the button to be disabled,
        // since either may lag behind the click.
        waitFor(() -> backend.sentCheckCode(mobile) != null && !forgot.findViewById(R.id.forgot_pwd_get_code_btn).isEnabled());
        type(forgot, R.id.forgot_pwd_check_code_et, backend.sentCheckCode(mobile));
        type(forgot, R.id.forgot_pwd_newpwd_et, "new456");
        click(forgot, R.id.forgot_pwd_submit_btn);
        // Submitting the new password logs the member in and opens the main screen.
        waitForStarted(login, MainActivity.class);
        // Tab index 3 holds the member header, whose name is filled asynchronously.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ((RadioGroup) main.findViewById(R.id.main_tab_rg)).getChildAt(3).performClick();
        waitFor(() -> "Wang".equals(((TextView) main.findViewById(R.id.header_avatar_name_tv)).getText().toString()));
        assertEquals(mobile, LoginSampleHelper.getInstance().getIMKit().getIMCore().getLoginUserId());

        // Logging in again with the new password reaches the main screen, showing the old one was
        // replaced.
        waitForStarted(TestHelper.logIn(mobile, "new456"), MainActivity.class);
    }

    @Test
    public void changedPasswordIsUsedByTheNextLogin() {
        // signIn returns the mobile it signed in. The test relies on that member's password being
        // the value typed below as the old one.
        String mobile = TestHelper.signIn();
        ModifyPasswordActivity modify = TestHelper.start(ModifyPasswordActivity.newIntent(
                org.robolectric.RuntimeEnvironment.getApplication(), mobile));
        // An empty old password is rejected locally before any other check.
        click(modify, R.id.modify_pwd_submit_btn);
        assertEquals("请输入旧密码", ShadowToast.getTextOfLatestToast());
        type(modify, R.id.modify_pwd_old_et, "secret1");
        type(modify, R.id.modify_pwd_new_et, "fresh9");
        type(modify, R.id.modify_pwd_confirm_et, "fresh8");
        click(modify, R.id.modify_pwd_submit_btn);
        // A new password and confirmation that differ are rejected locally.
        assertEquals("两次输入的密码不一致", ShadowToast.getTextOfLatestToast());
        type(modify, R.id.modify_pwd_confirm_et, "fresh9");
        click(modify, R.id.modify_pwd_submit_btn);
        waitForToast("修改成功");
        // Changing the password also leaves no password in preferences.
        assertEquals("", ABPrefsUtil.getInstance().getString("tf_member_pwd", ""));
        waitForStarted(TestHelper.logIn(mobile, "fresh9"), MainActivity.class);
    }
}
