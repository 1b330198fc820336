/*
 * Helpers shared by the personal-centre tests. They navigate from the home screen, read list
 * screens row by row, press the pull-up footer, and point requests at a dead port. The second half
 * adds users, loans and tenders straight into the stub server's State while holding its lock. Each
 * new record takes an id from nextId, so tests can add data the seed lacks without touching each
 * other's rows.
 */
package com.caltatix.mine;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.caltatix.R;
import com.caltatix.TestSupport;
import com.caltatix.activity.MainActivity;

import org.robolectric.Robolectric;

import java.util.ArrayList;
import java.util.List;

import stubserver.State;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** What the tests of this area share: reading the list screens, and fresh users, loans and tenders. */
final class Mine {

    /**
     * How long each poll for a reply waits, in the units TestSupport.idleUntil takes.
     */
    static final int WAIT = 10000;

    private Mine() {
    }

    /** From the home screen to the personal centre, a tap on one of its rows: the intent it starts. */
    static Intent fromPersonalCentre(int rowId, Class<?> expected) {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.piple_personal_center).performClick();
        // The personal centre's rows exist only once its tab is built, so the row is polled for
        // before the tap.
        TestSupport.idleUntil(() -> main.findViewById(rowId) != null, WAIT);
        main.findViewById(rowId).performClick();
        // getNextStartedActivity also removes the recorded intent, so a later call sees the next
        // one.
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(expected.getName(), next.getComponent().getClassName());
        return next;
    }

    /** The view of page i of the activity's ViewPager (after a tap on its tab, for pages not yet made). */
    static View page(Activity a, int i) {
        ViewPager pager = (ViewPager) a.findViewById(R.id.viewPager);
        // getView is null until the fragment's view has been created, which is why later pages
        // need their tab tapped first.
        return ((FragmentPagerAdapter) pager.getAdapter()).getItem(i).getView();
    }

    /** Rows of the list, without header and footer. */
    static int rows(ListView lv) {
        // A ListView's getCount includes header and footer views; for example, 10 data rows with
        // one footer give getCount 11 and rows 10.
        return lv.getCount() - lv.getHeaderViewsCount() - lv.getFooterViewsCount();
    }

    /** The text of view id in each row of the list. */
    static List<String> column(ListView lv, int id) {
        List<String> texts = new ArrayList<String>();
        for (int i = 0; i < rows(lv); i++) {
            // Adapter positions start with the headers, so data row i sits at i plus the header
            // count.
            View row = lv.getAdapter().getView(i + lv.getHeaderViewsCount(), null, lv);
            texts.add(((TextView) row.findViewById(id)).getText().toString());
        }
        return texts;
    }

    /** A tap on the list's "load more" footer (pull-up). */
    static void loadMore(ListView lv) {
        // The footer is the last position, so the view made for getCount - 1 is the load-more
        // footer, and a click on it asks for the next page.
        lv.getAdapter().getView(lv.getCount() - 1, null, lv).performClick();
    }

    static boolean shown(View root, int id) {
        // Only VISIBLE counts as shown; INVISIBLE and GONE both read as not shown.
        return root.findViewById(id).getVisibility() == View.VISIBLE;
    }

    /** Requests go to a port where nothing listens, until TestSupport.server() sets the address back (in finally). */
    static void serverDown() {
        TestSupport.server();
        // Nothing listens on port 1 of the loopback address, so each request fails to connect and
        // the screens take their network-failure path.
        System.setProperty("server", "http://127.0.0.1:1");
    }

    // ---- fresh data in the server's state ----

    static State.User newUser(State st) {
        // The whole user is built while holding the lock, so nextId and the users list change
        // together.
        synchronized (st) {
            State.User u = new State.User();
            u.id = st.nextId();
            // Username and phone derive from the id, keeping them unique; for example, id 57 gives
            // mine57 and 139000057. The password is stored as the md5 of 123456, and the remaining
            // fields are empty strings rather than null.
            u.username = "mine" + u.id;
            u.phone = "1390000" + u.id;
            u.password = State.md5("123456");
            u.paypassword = "";
            u.email = "";
            u.realname = "";
            u.card_id = "";
            u.bank_id = "";
            u.account = "";
            u.branch = "";
            u.addtime = State.now();
            st.users.add(u);
            return u;
        }
    }

    /**
     * A loan of the borrower, in months, verified now. Added long ago, and (for bidding) in status
     * "0", so that the invest list other tests page through keeps its order and its first page.
     */
    static State.Loan newLoan(State st, State.User borrower, String status, int months, double account) {
        // Built and added while holding the lock, like newUser, with the caller choosing status,
        // term in months and amount.
        synchronized (st) {
            State.Loan l = new State.Loan();
            l.id = st.nextId();
            l.user_id = borrower.id;
            l.name = "测试借款" + l.id;
            l.account = account;
            l.apr = 12;
            l.time_limit = months;
            l.lowest_account = 100;
            l.most_account = "0.00";
            l.status = status;
            l.tit = 1;
            l.flag = "di";
            l.pwd = "";
            l.style = "按月付息，到期还本";
            l.verify_time = State.now();
            l.valid_time = 10;
            l.award = "0";
            l.addtime = "2000-01-02 09:00:00";
            st.loans.add(l);
            return l;
        }
    }

    static State.Tender tender(State st, State.User investor, State.Loan l, double money) {
        // Links investor and loan by id; money is the amount recorded against the loan, and
        // addtime is the current time.
        synchronized (st) {
            State.Tender t = new State.Tender();
            t.id = st.nextId();
            t.borrow_id = l.id;
            t.user_id = investor.id;
            t.money = money;
            t.addtime = State.now();
            st.tenders.add(t);
            return t;
        }
    }
}
