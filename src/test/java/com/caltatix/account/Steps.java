/*
 * Holds the user steps the account tests repeat: opening an activity, typing, clicking until a
 * toast, waiting for a started screen and logging in on a real login screen. All waits go through
 * TestSupport.idleUntil with a 10 s limit. newPhone and newUser make accounts that collide neither
 * with the seed nor with each other.
 */
package com.caltatix.account;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;

import com.caltatix.R;
import com.caltatix.TestSupport;
import com.caltatix.activity.LoginActivity;
import com.caltatix.activity.MainActivity;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import stubserver.State;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** What a user does on the account screens, and fresh users of the replacement server. */
final class Steps {

    /**
     * Seeded from the clock and kept below 10,000,000; newPhone increments it.
     */
    private static long serial = System.nanoTime() % 10000000L;

    private Steps() {
    }

    static <T extends Activity> T open(Class<T> type, Intent intent) {
        // setup() takes the activity through create, start and resume, so its views exist and its
        // resume work has begun.
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    static void type(Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    /** Clicks the view and waits for the next toast, which must say expected. */
    static void clickForToast(Activity a, int id, String expected) {
        // Counting toasts, rather than reading the latest one, avoids matching a toast left over
        // from an earlier step.
        int before = ShadowToast.shownToastCount();
        a.findViewById(id).performClick();
        TestSupport.idleUntil(() -> ShadowToast.shownToastCount() > before, 10000);
        assertEquals(expected, ShadowToast.getTextOfLatestToast());
    }

    /** Waits until the activity starts the screen, and returns its intent. */
    static Intent started(Activity a, Class<? extends Activity> screen) {
        TestSupport.idleUntil(() -> {
            // peek does not consume the intent while waiting. A different screen queued first is
            // never skipped, so in that case the wait fails.
            Intent next = shadowOf(a).peekNextStartedActivity();
            return next != null && screen.getName().equals(next.getComponent().getClassName());
        }, 10000);
        // The intent is consumed only now, once it is known to be the expected screen.
        return shadowOf(a).getNextStartedActivity();
    }

    /** Logs in on a new login screen; true when MainActivity opens, false on the server's refusal. */
    static boolean login(String name, String password) {
        LoginActivity a = open(LoginActivity.class, new Intent());
        type(a, R.id.et_user_name, name);
        type(a, R.id.et_user_password, password);
        int before = ShadowToast.shownToastCount();
        a.findViewById(R.id.tv_affirm).performClick();
        // Waits for any toast, since both success and refusal show one, then tells them apart by
        // whether a screen was started.
        TestSupport.idleUntil(() -> ShadowToast.shownToastCount() > before, 10000);
        Intent next = shadowOf(a).getNextStartedActivity();
        if (next == null) {
            assertEquals("用户名或密码错误", ShadowToast.getTextOfLatestToast());
            return false;
        }
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        return true;
    }

    /** A phone number no user has. */
    static synchronized String newPhone() {
        // The counter is cut to eight digits after the 139 prefix: for serial 1234567, the next
        // number is 13901234568.
        return String.format("139%08d", ++serial % 100000000L);
    }

    /** A new user of the replacement server with this login password. */
    static State.User newUser(String password) {
        State st = TestSupport.server().state;
        State.User u = new State.User();
        // Locked so that the id and the list entry are made in one step, apart from the server's
        // own use of the state.
        synchronized (st) {
            u.id = st.nextId();
            u.phone = newPhone();
            u.username = "acc" + u.phone;
            u.password = State.md5(password);
            u.paypassword = "";
            u.email = "";
            u.realname = "";
            u.card_id = "";
            u.phone_status = 1;
            st.users.add(u);
        }
        return u;
    }
}
