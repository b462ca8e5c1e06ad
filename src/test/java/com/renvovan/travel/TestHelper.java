package com.renvovan.travel;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;

import com.renvovan.travel.backend.BackendStub;
import com.wangjie.androidbucket.utils.ABPrefsUtil;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.util.concurrent.Callable;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/**
 * Shared by the job tests: the backend stand-in on loopback (with the proxy setting pointing at
 * it), waiting for answers on the main looper within a bounded time, and a member signed in.
 */
public final class TestHelper {
    /**
     * Only changed inside the synchronized newMobile.
     */
    private static int counter;

    private TestHelper() {
    }

    public static BackendStub backend() {
        return BackendStub.start();
    }

    /**
     * Posts a form to a backend endpoint (under /hanglv/mobile/) as another member's app would,
     * through the proxy setting; returns the answer.
     */
    public static String post(String endpoint, String... keyValues) {
        backend();
        try {
            StringBuilder form = new StringBuilder();
            for (int i = 0; i < keyValues.length; i += 2) {
                // keyValues alternates key and value, and an odd count throws on the last key.
                // Only the values are URL-encoded, as UTF-8.
                form.append(i == 0 ? "" : "&").append(keyValues[i]).append('=')
                        .append(java.net.URLEncoder.encode(keyValues[i + 1], "UTF-8"));
            }
            java.net.HttpURLConnection connection = (java.net.HttpURLConnection)
                    new java.net.URL("http://203.0.113.10/hanglv/mobile/" + endpoint).openConnection();
            connection.setDoOutput(true);
            connection.getOutputStream().write(form.toString().getBytes("UTF-8"));
            try (java.util.Scanner in = new java.util.Scanner(connection.getInputStream(), "UTF-8")) {
                // The "\A" delimiter reads the whole body as one token. An empty body makes next()
                // throw.
                return in.useDelimiter("\\A").next();
            }
        } catch (java.io.IOException e) {
            // I/O failures become assertion errors, so the test fails with the cause attached.
            throw new AssertionError(e);
        }
    }

    /** A member, as registered elsewhere, whose trip on that flight and day (yyyy-MM-dd) is saved; returns the member id. */
    public static String memberOnFlight(String mobile, String nickName, String flight, String date) {
        String id = backend().addMember(mobile, "pw1234", nickName);
        post("trip/saveTrip", "MEMBER_ID", id, "FLIGHT_NUMBER", flight, "TRIP_DATE", date, "AIRLINE_NAME", "中国国航",
                "TOTAL_TIME", "135", "TOTAL_MILEAGE", "1088");
        return id;
    }

    /** The friend applies to the member (id and mobile), and the member agrees. */
    public static void befriend(String mobile, String memberId, String friendId) {
        post("applyFriend", "FRIEND_MOBILE", mobile, "MEMBER_ID", friendId, "MSG", "hi");
        // The leading .* is greedy, so the last FRIENDS_APPLY_ID in the answer is taken. With no
        // match the answer passes on unchanged.
        String applyId = post("applyAddMyFriend", "MEMBER_ID", memberId).replaceAll(".*\"FRIENDS_APPLY_ID\":\"(\\d+)\".*", "$1");
        post("confirm", "MEMBER_ID", memberId, "FRIEND_ID", friendId, "FRIENDS_APPLY_ID", applyId, "STATUS", "2");
    }

    /** A mobile number no other test uses. */
    public static synchronized String newMobile() {
        // Microseconds plus the counter, modulo 10^8, padded to eight digits after "139".
        // 123456789012 µs with counter 0 gives 13956789012. The counter separates two calls within
        // the same microsecond.
        return "139" + String.format("%08d", (System.nanoTime() / 1000 + counter++) % 100000000);
    }

    /** Idles the main looper until the condition holds; fails after ten seconds. */
    public static void waitFor(Callable<Boolean> condition) {
        // The condition is tried at least once, and the main looper is idled before every try. The
        // ten-second deadline is checked only after a failed try.
        long end = System.currentTimeMillis() + 10000;
        try {
            while (true) {
                shadowOf(Looper.getMainLooper()).idle();
                if (condition.call()) {
                    return;
                }
                if (System.currentTimeMillis() > end) {
                    fail("condition not reached in time");
                }
                // The pause gives background work, such as the HTTP answers, time to post to the
                // main looper.
                Thread.sleep(20);
            }
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    /** Waits for the activity to start another and returns that intent. */
    public static Intent waitForStarted(final Activity activity, final Class<?> started) {
        final Intent[] found = new Intent[1];
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                Intent next;
                // Drains every started intent. Intents for other classes are consumed and dropped,
                // so a later wait for one of them will not find it.
                while ((next = shadowOf(activity).getNextStartedActivity()) != null) {
                    if (next.getComponent() != null && next.getComponent().getClassName().equals(started.getName())) {
                        found[0] = next;
                        return true;
                    }
                }
                return false;
            }
        });
        return found[0];
    }

    public static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    public static void click(Activity activity, int id) {
        View view = activity.findViewById(id);
        view.performClick();
    }

    /** Starts the screen the intent names, as Android would start it. */
    @SuppressWarnings("unchecked")
    public static <T extends Activity> T start(Intent intent) {
        try {
            // The intent must name a component. Its class is loaded by name.
            Class<T> type = (Class<T>) Class.forName(intent.getComponent().getClassName());
            ActivityController<T> controller = Robolectric.buildActivity(type, intent);
            // setup runs the activity through its full start-up until it is visible, as a launch
            // would.
            return controller.setup().get();
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    /**
     * A registered member with a nick name, signed in through the login screen; returns the
     * member's mobile, the main screen having been asked for.
     */
    public static String signIn() {
        String mobile = newMobile();
        backend().addMember(mobile, "secret1", "Nick" + mobile.substring(7));
        return signIn(mobile);
    }

    /** Signs the registered member (password secret1) in through the login screen; returns the mobile. */
    public static String signIn(String mobile) {
        // Without the welcome flag, the login screen would hand on to the welcome screen instead.
        ABPrefsUtil.getInstance().putBoolean("welcome_start", true).commit();
        waitForStarted(logIn(mobile, "secret1"), com.renvovan.travel.ui.main.MainActivity.class);
        return mobile;
    }

    /** The login screen (opened after a logout, so it signs in by no saved credentials) with the number and password typed and sent. */
    public static com.renvovan.travel.ui.users.login.LoginActivity logIn(String mobile, String password) {
        // The logout extra keeps the login screen from signing in by saved credentials, so only
        // the typed number and password are used.
        com.renvovan.travel.ui.users.login.LoginActivity login = Robolectric.buildActivity(
                com.renvovan.travel.ui.users.login.LoginActivity.class,
                new Intent().putExtra("logout", true)).setup().get();
        type(login, R.id.login_phone_et, mobile);
        type(login, R.id.login_pwd_et, password);
        click(login, R.id.login_login_btn);
        return login;
    }
}
