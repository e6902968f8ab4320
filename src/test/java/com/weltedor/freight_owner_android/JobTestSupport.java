/*
 * Helpers shared by tests that run the app against the in-process replacement server. startServer
 * publishes the server's address through the foa.server system property, so it has to run before
 * the app builds its requests. Answers arrive on network threads, so waitUntil and waitForRequests
 * poll and idle the main looper between checks. admin and smsCode post forms straight to the
 * server's /admin side to inspect its state. tap, click and longPress refuse any view a user could
 * not touch before acting on it.
 */
package com.weltedor.freight_owner_android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.weltedor.freight_owner_android.home.activity.MainActivity;
import com.weltedor.freight_owner_android.user.activity.SplashLoginActivity;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.function.BooleanSupplier;

import stubserver.ReplacementServer;

/**
 * What the job tests share: the replacement server on a free port with the app pointed at it, waiting for the
 * network with the main looper idled, the server's admin side, and logging in through the login screen.
 */
public final class JobTestSupport {

    /** Seed users (stubs/stubserver/data/seed.json), password 123456. */
    public static final String SHIPPER_PHONE = "13800000001";
    public static final String BROKER_PHONE = "13800000002";
    public static final String PASSWORD = "123456";

    private JobTestSupport() {
    }

    public static ReplacementServer startServer() {
        // The address uses whatever port the server reports, so no test depends on a fixed port.
        ReplacementServer server = ReplacementServer.start(0);
        System.setProperty("foa.server", "http://127.0.0.1:" + server.port());
        return server;
    }

    /** Idles the main looper until the condition holds (network answers arrive on other threads). */
    public static void waitUntil(String what, BooleanSupplier condition) {
        // The deadline is 15 seconds. The condition is checked after each idle, so one that
        // already holds returns after a single idle without sleeping.
        long end = System.currentTimeMillis() + 15000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out waiting for " + what);
            }
            try {
                // A 20 ms pause between rounds gives the network threads time to post their
                // answers.
                Thread.sleep(20);
            } catch (InterruptedException e) {
                // An interrupt ends the wait as a test failure instead of a silently shortened
                // wait.
                throw new AssertionError(e);
            }
        }
    }

    /** Waits until every request the app made has been answered, then lets its answers land. */
    public static void waitForRequests() {
        // The dispatcher of OkGo's shared client counts the calls in flight. Both running and
        // queued counts must be zero, otherwise a queued call that has not started yet would pass
        // as done.
        okhttp3.Dispatcher calls = com.lzy.okgo.OkGo.getInstance().getOkHttpClient().dispatcher();
        waitUntil("requests answered", () -> calls.runningCallsCount() + calls.queuedCallsCount() == 0);
        // One more idle after the count reaches zero runs the callbacks that the finished calls
        // posted to the main thread.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Calls the server's admin side (the platform's other side: drivers, audits, banks). */
    public static JsonObject admin(ReplacementServer server, String action, String... keyValues) {
        try {
            StringBuilder body = new StringBuilder();
            // Pairs are read two at a time, and the check i + 1 < length drops a trailing key with
            // no value. For example ("phone", "1", "x") sends only phone=1.
            for (int i = 0; i + 1 < keyValues.length; i += 2) {
                if (body.length() > 0) {
                    body.append('&');
                }
                body.append(URLEncoder.encode(keyValues[i], "UTF-8")).append('=')
                        .append(URLEncoder.encode(keyValues[i + 1], "UTF-8"));
            }
            HttpURLConnection connection = (HttpURLConnection)
                    new URL("http://127.0.0.1:" + server.port() + "/admin/" + action).openConnection();
            connection.setRequestMethod("POST");
            connection.setDoOutput(true);
            connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
            try (OutputStream out = connection.getOutputStream()) {
                out.write(body.toString().getBytes(StandardCharsets.UTF_8));
            }
            try (InputStream in = connection.getInputStream()) {
                // The whole reply is read and must be a JSON object. An error status makes
                // getInputStream throw, which surfaces as an AssertionError.
                return JsonParser.parseString(new String(in.readAllBytes(), StandardCharsets.UTF_8)).getAsJsonObject();
            }
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    /** The last SMS code the server sent to a phone. */
    public static String smsCode(ReplacementServer server, String phone) {
        // Reads the "data" field of the admin reply as the code string.
        return admin(server, "sms", "phone", phone).get("data").getAsString();
    }

    /** Opens the activity that the given one started last, as Android would. */
    public static <T extends Activity> T openStarted(Activity from, Class<T> type) {
        // getNextStartedActivity removes the intent it returns, so each started activity can be
        // opened only once.
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertNotNull("no activity started from " + from, intent);
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /** Waits until the given activity starts the wanted one, then opens it. */
    public static <T extends Activity> T waitForStarted(Activity from, Class<T> type) {
        Intent[] started = new Intent[1];
        waitUntil(type.getSimpleName() + " started", () -> {
            // Reads from the application's shadow. Each poll removes one intent, so any intents
            // started before the wanted one are discarded along the way.
            Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            if (intent != null && intent.getComponent() != null
                    && type.getName().equals(intent.getComponent().getClassName())) {
                started[0] = intent;
            }
            return started[0] != null;
        });
        return Robolectric.buildActivity(type, started[0]).setup().get();
    }

    /** Logs in through the login screen by password (unless logged in already) and opens the main screen it starts. */
    public static MainActivity loginByPassword(String phone, String password) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SplashLoginActivity.class);
        intent.putExtra("isPwdLogin", true);
        SplashLoginActivity login = Robolectric.buildActivity(SplashLoginActivity.class, intent).setup().get();
        if (login.isFinishing()) {
            // already logged in: the login screen goes straight on to the main screen
            return waitForStarted(login, MainActivity.class);
        }
        ((TextView) login.findViewById(R.id.et_phone)).setText(phone);
        ((TextView) login.findViewById(R.id.et_password)).setText(password);
        ((CheckBox) login.findViewById(R.id.cb_agreement)).setChecked(true);
        tap(login.findViewById(R.id.btn_submit_login));
        return waitForStarted(login, MainActivity.class);
    }

    public static String lastToast() {
        return ShadowToast.getTextOfLatestToast();
    }

    public static void click(Activity activity, int id) {
        View view = activity.findViewById(id);
        assertNotNull("no view " + id, view);
        tap(view);
    }

    /** Taps a view as a user does: it must be shown, have a size and be enabled; then the main looper is idled. */
    public static void tap(View view) {
        assertTouchable(view);
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Long-presses a view as a user does, touchable as for a tap; the view must take the long press. */
    public static void longPress(View view) {
        assertTouchable(view);
        // performLongClick returns false when nothing took the press, and that fails the test
        // here.
        assertTrue(view + " took no long press", view.performLongClick());
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void assertTouchable(View view) {
        // Idles first so pending layout has given the view its size before the size is checked
        // against zero.
        shadowOf(Looper.getMainLooper()).idle();
        String name = view.toString();
        assertTrue(name + " is not shown", view.isShown());
        assertTrue(name + " has no size", view.getWidth() > 0 && view.getHeight() > 0);
        assertTrue(name + " is not enabled", view.isEnabled());
    }
}
