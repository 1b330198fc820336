/*
 * Gives the Robolectric tests one shared StubServer and shortcuts around the app's own screens.
 * server() starts the server on first use and points the app at it through a system property.
 * login() writes a token the server issued straight into the app's session. idleUntil() is the one
 * waiting tool: it drains the main looper and polls a condition, so callbacks for server answers
 * that arrive on other threads get run. personalTab, waitRealName and clickUntilStarted are all
 * built on it.
 */
package com.caltatix;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.caltatix.activity.MainActivity;
import com.caltatix.main.SZApplication;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import java.util.HashMap;
import java.util.Map;
import java.util.function.BooleanSupplier;

import stubserver.State;
import stubserver.StubServer;

import static org.robolectric.Shadows.shadowOf;

/**
 * Test helpers: one replacement server for the JVM (started on first use, its address put in the
 * system property "server" that AbHttpClient reads), a login behind the app's back, and a wait that
 * runs the main looper until a condition holds, and the personal tab and taps that wait for the
 * server's answers.
 */
public final class TestSupport {

    private static StubServer server;

    private TestSupport() {
    }

    /** The replacement server, started once. */
    public static synchronized StubServer server() {
        if (server == null) {
            server = new StubServer();
            server.start();
        }
        // Set on every call, not only at start, so every caller leaves the property pointing at
        // this server.
        System.setProperty("server", server.url());
        return server;
    }

    /**
     * Logs the user (user name or phone of the seed) in: a token issued by the server goes into the
     * session as "TOKEN", with the user's "phone".
     *
     * @return the token
     */
    public static String login(String username) {
        StubServer s = server();
        State.User user = s.state.userByName(username);
        if (user == null) {
            throw new AssertionError("no such user in the replacement server: " + username);
        }
        // The token is registered in the server's state before the session holds it, so requests
        // that carry it are known to the server without using the login screen.
        String token = s.state.issueToken(user);
        Map<String, String> values = new HashMap<String, String>();
        values.put("TOKEN", token);
        values.put("phone", user.phone);
        SZApplication.mApp.getSession().set(values);
        return token;
    }

    /** Runs the main looper's due tasks, every 10 ms, until cond holds; fails after ms milliseconds. */
    public static void idleUntil(BooleanSupplier cond, long ms) {
        // Deadline in nanoseconds: 10000 ms becomes 10,000,000,000 ns past now.
        long end = System.nanoTime() + ms * 1000000L;
        while (true) {
            ShadowLooper.idleMainLooper();
            // Checked after idling and before the deadline test, so a condition that comes true on
            // the last pass still passes.
            if (cond.getAsBoolean()) {
                return;
            }
            if (System.nanoTime() > end) {
                throw new AssertionError("condition not met within " + ms + " ms");
            }
            try {
                // The pause lets other threads, such as the server's, make progress before the
                // next pass.
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** MainActivity on the personal tab, once its userInfo call has put u's real name into the session. */
    public static ActivityController<MainActivity> personalTab(State.User u) {
        ActivityController<MainActivity> c = Robolectric.buildActivity(MainActivity.class).setup();
        c.get().findViewById(R.id.piple_personal_center).performClick();
        waitRealName(u);
        return c;
    }

    public static void waitRealName(State.User u) {
        // Comparing from u's side keeps a missing session value false instead of throwing, but
        // u.realname must not be null.
        idleUntil(() -> u.realname.equals(SZApplication.mApp.getSession().get("realname")), 10000);
    }

    /** Clicks v until it starts an activity of type cls (the answers the click depends on may still be on their way). */
    public static Intent clickUntilStarted(Activity a, View v, Class<?> cls) {
        Intent[] started = new Intent[1];
        idleUntil(() -> {
            // Clicked on every pass because an early click may start nothing while its data is
            // still loading; getNextStartedActivity removes the intent it returns, so a start of
            // another type is dropped and the loop clicks again.
            v.performClick();
            started[0] = shadowOf(a).getNextStartedActivity();
            return started[0] != null && cls.getName().equals(started[0].getComponent().getClassName());
        }, 10000);
        return started[0];
    }
}
