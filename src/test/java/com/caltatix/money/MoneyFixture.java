/*
 * Builds test users and ledgers straight into the stub server's in-memory state. One server holds
 * that state for every test in the JVM, so each change is made under a lock on it, and every user
 * gets a fresh serial number in its name and phone. freshUser also logs the new user in, and
 * ledger adds a tender that must later be removed with dropTender. The rest are view helpers the
 * money tests share: reading text by id, finding the personal tab's view, taking the next started
 * activity, filling the recharge and withdraw form, and faking a downward drag.
 */
package com.caltatix.money;

import android.app.Activity;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.caltatix.R;
import com.caltatix.TestSupport;
import com.caltatix.activity.MainActivity;

import java.util.concurrent.atomic.AtomicInteger;

import stubserver.State;

import static org.robolectric.Shadows.shadowOf;

/** Fresh users with a known ledger (the server's state is shared by the JVM's tests), and screen helpers. */
final class MoneyFixture {

    /**
     * Seeded from nanoTime modulo 100000, so serials start somewhere in 0..99999 and differ
     * between runs; incrementAndGet gives each call its own value, even across threads.
     */
    private static final AtomicInteger SERIAL = new AtomicInteger((int) (System.nanoTime() % 100000));

    private MoneyFixture() {
    }

    static State state() {
        // server() returns the shared server; its state is the one object that every lock here
        // uses.
        return TestSupport.server().state;
    }

    /** A new user, logged in: trade password 888888, 1000.50 available; card 中国工商银行 …9876 if asked. */
    static State.User freshUser(boolean realName, boolean card) {
        // Worked: n = 42 gives the username money42 and the phone number 136 followed by 00000042,
        // that is 13600000042.
        int n = SERIAL.incrementAndGet();
        State.User u = new State.User();
        synchronized (state()) {
            u.id = state().nextId();
            u.username = "money" + n;
            u.phone = String.format("136%08d", n);
            u.password = State.md5("123456");
            // Both passwords are stored through State.md5, matching a login with 123456 and a
            // trade password of 888888.
            u.paypassword = State.md5("888888");
            u.email = "";
            u.realname = realName ? "赵六" : "";
            u.card_id = realName ? "110101199202021234" : "";
            // When realName is false, the name and id number stay empty and real_status is 0.
            u.real_status = realName ? 1 : 0;
            u.avatar = "/static/avatar/1.png";
            u.use_money = 1000.5;
            // When card is false, bank_id and account stay empty, which the screens show as no
            // bound card.
            u.bank_id = card ? "300" : "";
            u.account = card ? "6222020011119876" : "";
            u.branch = "";
            u.addtime = State.now();
            state().users.add(u);
        }
        // Login comes after the user is added to the state, so the server already knows the
        // username.
        TestSupport.login(u.username);
        return u;
    }

    /**
     * Gives u a ledger: a 2000 tender on loan 1 (bidding, frozen), 6000 principal + 60 interest to
     * collect and 40 collected (periods tied to no tender, so only u's figures see them), a
     * withdrawal of 300, a done recharge of 500 and a newer pending one of 100.50. The tender
     * changes loan 1: drop it with {@link #dropTender} when done.
     */
    static State.Tender ledger(State.User u) {
        State st = state();
        synchronized (st) {
            State.Tender t = new State.Tender();
            t.id = st.nextId();
            t.borrow_id = 1;
            t.user_id = u.id;
            t.money = 2000;
            t.addtime = "2020-01-04 10:00:00";
            st.tenders.add(t);
            // The tender's 2000 is recorded as the user's frozen money, which the balance and
            // held-assets screens show.
            u.no_use_money = 2000;
            for (int i = 1; i <= 2; i++) {
                State.Collection c = new State.Collection();
                c.id = st.nextId();
                // A tender_id and borrow_id of -1 tie each period to no tender or loan, so only
                // u's own totals include it.
                c.tender_id = c.borrow_id = -1;
                c.user_id = u.id;
                c.order = i;
                // Worked: i = 1 gives 2020-01-01 and i = 2 gives 2020-02-01.
                c.repay_time = c.yes_time = "2020-0" + i + "-01 10:00:00";
                // Period 1 has interest 40 and status 1 (collected); period 2 has 6000 principal
                // plus 60 interest and status 0 (to collect).
                c.capital = i == 1 ? 0 : 6000;
                c.interest = i == 1 ? 40 : 60;
                c.status = 2 - i;
                st.collections.add(c);
                State.Recharge r = new State.Recharge();
                r.id = st.nextId();
                r.user_id = u.id;
                r.trade_no = "T" + r.id;
                // Recharge 1 is 500 with status 1, dated 2020-01-01; recharge 2 is 100.50 with
                // status 0, dated 2020-01-02, so a newest-first list puts the pending one first.
                r.money = i == 1 ? 500 : 100.5;
                r.status = 2 - i;
                r.addtime = "2020-01-0" + i + " 10:00:00";
                st.recharges.add(r);
            }
            // The ledger's one withdrawal, of 300, is dated after both recharges.
            cash(u, 300, "2020-01-03 10:00:00");
            return t;
        }
    }

    /** A done withdrawal of u. */
    static void cash(State.User u, double money, String time) {
        synchronized (state()) {
            State.Cash c = new State.Cash();
            c.id = state().nextId();
            c.user_id = u.id;
            c.money = money;
            // Status 1 marks the withdrawal as done.
            c.status = 1;
            c.addtime = time;
            state().cash.add(c);
        }
    }

    static void dropTender(State.Tender t) {
        synchronized (state()) {
            // Only the tender is removed; the periods, recharges and withdrawals stay, tied to u
            // alone.
            state().tenders.remove(t);
        }
    }

    /** The personal tab's own view (the other tabs use the same title ids). */
    static View personalView(MainActivity main) {
        // Going up two parents from account_pull reaches the personal tab's root, so lookups of
        // the title ids shared with the other tabs find the personal tab's views.
        return (View) main.findViewById(R.id.account_pull).getParent().getParent();
    }

    /** The next started activity's class name, or null. */
    static String next(Activity a) {
        Intent i = shadowOf(a).getNextStartedActivity();
        // getNextStartedActivity takes the intent off the queue, so a second call returns the one
        // after it.
        return i == null ? null : i.getComponent().getClassName();
    }

    static String text(View root, int id) {
        // A missing id throws NullPointerException, and a view that is not a TextView throws
        // ClassCastException; an EditText also works, since it is a TextView.
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    static String text(Activity a, int id) {
        // Searching from the decor view covers the whole window, including the title bar.
        return text(a.getWindow().getDecorView(), id);
    }

    /** Fills the amount, trade password and code fields of the recharge or withdraw screen. */
    static void fill(Activity a, String money, String password, String code) {
        ((EditText) a.findViewById(R.id.et_withdraw_money)).setText(money);
        ((EditText) a.findViewById(R.id.et_deal_password)).setText(password);
        ((EditText) a.findViewById(R.id.et_verification_code)).setText(code);
    }

    /** A finger dragging v down by 600 px and letting go. */
    static void pullDown(View v) {
        long t = SystemClock.uptimeMillis();
        // Worked: y goes from 100 to 700, a drag of 600 px down: DOWN at 100, MOVE to 160 and 400,
        // UP at 700, with x fixed at 50 and events 10 ms apart.
        int[] ys = {100, 160, 400, 700};
        int[] actions = {MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_UP};
        for (int i = 0; i < ys.length; i++) {
            // Each event is dispatched straight to v, which goes through v's own touch handling
            // without any window input.
            v.dispatchTouchEvent(MotionEvent.obtain(t, t + 10 * i, actions[i], 50, ys[i], 0));
        }
    }
}
