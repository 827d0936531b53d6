/*
 * Base class for the screen tests. Before each test it starts LaundryServer, or uses a given port,
 * and points the HTTP proxy properties at it. After each test it restores those properties and
 * stops any server it started. The static helpers type text, click, read text, open the UserInfo
 * and ServicePointId preferences and check the next started activity. waitFor is how every test
 * waits for background work: it pumps the main looper and polls.
 */
package com.example.administrator;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.widget.EditText;
import android.widget.TextView;

import java.util.concurrent.Callable;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import stubserver.LaundryServer;

/**
 * Base of the screen tests: starts the server stand-in on a free loopback port and points the
 * app's fixed addresses at it through the standard HTTP proxy setting. With -Dserver.port=N the
 * tests use a stand-in already running on that port instead (for a run by hand).
 */
@RunWith(RobolectricTestRunner.class)
public abstract class ServerTest {
    /**
     * Left null when server.port is set, in which case stopServer stops nothing.
     */
    protected LaundryServer server;
    /**
     * The proxy values in force before the test, null when unset; they are restored afterwards.
     */
    private String proxyHost, proxyPort;

    @Before
    public void startServer() throws Exception {
        // as on platforms since 7.0, which refuse files other apps may read: the app keeps its own private
        RuntimeEnvironment.getApplication().getApplicationInfo().targetSdkVersion = 24;
        String port = System.getProperty("server.port");
        if (port == null) {
            // Port 0 lets the server choose a free port, which is then read back through port().
            server = LaundryServer.start(0, "stubs/server/seed.txt");
            port = String.valueOf(server.port());
        }
        proxyHost = System.getProperty("http.proxyHost");
        proxyPort = System.getProperty("http.proxyPort");
        // Loopback as the proxy host sends the app's HTTP requests to the server, whatever host
        // its URLs name.
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", port);
    }

    @After
    public void stopServer() {
        // Restoring the properties stops one test's proxy from leaking into later tests in the
        // same JVM.
        restore("http.proxyHost", proxyHost);
        restore("http.proxyPort", proxyPort);
        if (server != null) {
            server.stop();
        }
    }

    /**
     * Null means the property was unset, so it is cleared; System.setProperty rejects a null value
     * with an exception.
     */
    private static void restore(String key, String value) {
        if (value == null) {
            System.clearProperty(key);
        } else {
            System.setProperty(key, value);
        }
    }

    // helpers the screen tests share

    static void type(Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    /**
     * Uses performClick so the click listeners run as they would on a tap.
     */
    static void click(Activity a, int id) {
        a.findViewById(id).performClick();
    }

    /**
     * Only the latest toast is compared, so an earlier toast with the same text matches at once
     * unless ShadowToast has been reset.
     */
    static void waitToast(String text) throws Exception {
        waitFor(() -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    /**
     * The same store the app reads for UserId and the user's name, mobile and picture.
     */
    static SharedPreferences userInfo() {
        return RuntimeEnvironment.getApplication().getSharedPreferences("UserInfo", Context.MODE_PRIVATE);
    }

    /**
     * Takes the next queued intent, so each call consumes one; with none queued, the intent is
     * null and the check throws.
     */
    static void assertOpened(Activity a, Class<?> next) {
        Intent intent = shadowOf(a).getNextStartedActivity();
        assertEquals(next.getName(), intent.getComponent().getClassName());
    }

    static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /**
     * A preferences file named ServicePointId that holds both the ServicePointId and
     * ServicePointName keys.
     */
    static SharedPreferences point() {
        return RuntimeEnvironment.getApplication().getSharedPreferences("ServicePointId", Context.MODE_PRIVATE);
    }

    /** Runs the main looper until the condition holds; fails after ten seconds. */
    public static void waitFor(Callable<Boolean> condition) throws Exception {
        // The deadline is fixed before the first check; because the condition is checked before
        // the deadline, a result arriving at the last moment still passes.
        long end = System.currentTimeMillis() + 10000;
        while (true) {
            // Idling runs the work posted to the main thread, so results handed over by background
            // threads are applied before the condition is read.
            shadowOf(Looper.getMainLooper()).idle();
            // Boolean.TRUE.equals treats a null result as false.
            if (Boolean.TRUE.equals(condition.call())) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("condition not reached in 10 s");
            }
            // Sleeping between rounds gives background threads time to work; the total wait is
            // about 10 s plus one round.
            Thread.sleep(20);
        }
    }
}
