/*
 * Makes users on the stub server for the safety tests and logs the app in as them. It also gives
 * the tests short helpers to type into and read screen fields, see which activity a click starts
 * and wait for a toast. One counter numbers both users and spare phones, so names and phone
 * numbers never repeat within the JVM.
 */
package com.caltatix.safety;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.caltatix.TestSupport;

import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.atomic.AtomicInteger;

import stubserver.State;

import static org.robolectric.Shadows.shadowOf;

/** Fresh users of the replacement server (the state is shared by the JVM's tests) and screen helpers. */
final class SafetyFixture {

    /**
     * Starts from a clock-derived value below 100000 and only grows, shared by freshUser and
     * freshPhone.
     */
    private static final AtomicInteger SERIAL = new AtomicInteger((int) (System.nanoTime() % 100000));

    private SafetyFixture() {
    }

    /** A new user, logged in, login password 123456, phone verified, no trade password, 10000 available. */
    static State.User freshUser(boolean realName, boolean card) {
        State state = TestSupport.server().state;
        int n = SERIAL.incrementAndGet();
        State.User u = new State.User();
        // The server thread may read users while this one is built, so every field is set and the
        // user added under the state's lock.
        synchronized (state) {
            u.id = state.nextId();
            u.username = "safety" + n;
            // Eight zero-padded digits after 139 give an 11-digit phone while the counter stays
            // under 100000000; n = 42 gives 13900000042.
            u.phone = String.format("139%08d", n);
            u.password = State.md5("123456");
            u.paypassword = "";
            u.email = "";
            u.phone_status = 1;
            u.realname = realName ? "王五" : "";
            u.card_id = realName ? "110101199001011234" : "";
            u.real_status = realName ? 1 : 0;
            u.avatar = "";
            u.use_money = 10000;
            u.bank_id = card ? "465" : "";
            u.account = card ? "6225880012345675" : "";
            u.branch = card ? "深圳南山支行" : "";
            u.addtime = State.now();
            state.users.add(u);
        }
        // Logs in only after the user is in the state, so the login can find it.
        TestSupport.login(u.username);
        return u;
    }

    /** A new phone number nobody has. */
    static String freshPhone() {
        // The 137 prefix keeps these apart from fresh users' 139 numbers, and the shared counter
        // keeps them apart from each other.
        return String.format("137%08d", SERIAL.incrementAndGet());
    }

    /** Clicks v and returns the next started activity's class name (null when none). */
    static String opens(Activity a, View v) {
        v.performClick();
        // Takes the next entry of the activity's started queue, so the click must be the only
        // thing to start an activity since the last read.
        Intent i = shadowOf(a).getNextStartedActivity();
        return i == null ? null : i.getComponent().getClassName();
    }

    /** Waits until the latest toast reads text. */
    static void toast(String text) {
        // Polls the latest toast only, so an earlier toast with the same text can already satisfy
        // the wait.
        TestSupport.idleUntil(() -> text.equals(ShadowToast.getTextOfLatestToast()), 10000);
    }

    static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    static void type(Activity a, int id, String s) {
        ((EditText) a.findViewById(id)).setText(s);
    }
}
