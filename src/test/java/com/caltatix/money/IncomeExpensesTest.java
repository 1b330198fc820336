/*
 * Exercises the three-tab income and expense detail screen against ledgers built by MoneyFixture:
 * recharges, investments and withdrawals, each a ViewPager page whose list loads from the server.
 * The helpers tap a tab, wait for its page's view, and read the rows and cells of that page's
 * list, with row counts leaving out the load-more footer. The tests cover listing order and the
 * empty state, paging past the first ten records, and a failing server whose retry view reloads
 * once the server is back. Tenders added to the shared state are dropped in finally, because they
 * change loans that other tests read.
 */
package com.caltatix.money;

import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ListView;

import com.caltatix.R;
import com.caltatix.TestSupport;
import com.caltatix.activity.IncomeExpensesDetailActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import stubserver.State;

import static com.caltatix.money.MoneyFixture.text;
import static org.junit.Assert.assertEquals;

/** IncomeExpensesDetailActivity: the recharge, invest and withdraw tabs. */
@RunWith(RobolectricTestRunner.class)
public class IncomeExpensesTest {

    /**
     * Tab views by page index, in pager order: 0 recharges, 1 investments, 2 withdrawals.
     */
    private static final int[] TABS = {R.id.bidding, R.id.collectioning, R.id.collectioned};

    /** Taps tab i and returns its page (the third page is made only then). */
    private static View page(IncomeExpensesDetailActivity a, int i) {
        // The tap comes first, then the page is looked up through the pager's adapter and the
        // helper polls until its fragment has a view.
        a.findViewById(TABS[i]).performClick();
        FragmentPagerAdapter pages = (FragmentPagerAdapter) ((ViewPager) a.findViewById(R.id.viewPager)).getAdapter();
        TestSupport.idleUntil(() -> pages.getItem(i).getView() != null, 10000);
        return pages.getItem(i).getView();
    }

    /** Rows of the page's list (without the load-more footer). */
    private static int rows(View page) {
        ListView list = (ListView) page.findViewById(R.id.borrowing_list);
        // Worked: a full first page of 10 records plus the footer gives getCount 11, so 10 rows.
        return list.getCount() - list.getFooterViewsCount();
    }

    private static String cell(View page, int row, int id) {
        ListView list = (ListView) page.findViewById(R.id.borrowing_list);
        // Row views are built on demand from the adapter, so cells can be read without any layout
        // pass; row must be below rows(page), or the footer is read instead.
        return text(list.getAdapter().getView(row, null, list), id);
    }

    /**
     * Only VISIBLE counts as shown; both INVISIBLE and GONE read as hidden.
     */
    private static boolean shown(View page, int id) {
        return page.findViewById(id).getVisibility() == View.VISIBLE;
    }

    /** Each tab lists the user's records of its type, newest first; none shows the no-data view. */
    @Test
    public void eachTabListsItsRecords() {
        State.User u = MoneyFixture.freshUser(true, true);
        State.Tender t = MoneyFixture.ledger(u);
        try {
            IncomeExpensesDetailActivity a = Robolectric.buildActivity(IncomeExpensesDetailActivity.class).setup().get();
            View recharges = page(a, 0);
            // The ledger's two recharges: row 0 is the newer pending 100.50 of 2020-01-02, row 1
            // the done 500 of 2020-01-01.
            TestSupport.idleUntil(() -> rows(recharges) == 2, 10000);
            assertEquals("2020-01-02 10:00:00 充值100.50元 处理中", cell(recharges, 0, R.id.tv_income_detail_time) + " "
                    + cell(recharges, 0, R.id.tv_income_detail_money) + " " + cell(recharges, 0, R.id.tv_income_detail_status));
            assertEquals("充值成功", cell(recharges, 1, R.id.tv_income_detail_status));
            View invests = page(a, 1);
            TestSupport.idleUntil(() -> rows(invests) == 1, 10000);
            // The single investment is the ledger's 2000 tender on loan 1.
            assertEquals("车辆抵押借款A01", cell(invests, 0, R.id.tv_invest_detail_name));
            assertEquals("投资2000.00元", cell(invests, 0, R.id.tv_invest_detail_money));
            View withdrawals = page(a, 2);
            TestSupport.idleUntil(() -> rows(withdrawals) == 1, 10000);
            // The single withdrawal is the ledger's 300 of 2020-01-03.
            assertEquals("2020-01-03 10:00:00 到账300.00元",
                    cell(withdrawals, 0, R.id.tv_cash_detail_time) + " " + cell(withdrawals, 0, R.id.tv_cash_detail_money));
        } finally {
            MoneyFixture.dropTender(t);
        }
        // A fresh user with no ledger is logged in after the first screen, so the new screen finds
        // every list empty.
        MoneyFixture.freshUser(false, false);
        IncomeExpensesDetailActivity b = Robolectric.buildActivity(IncomeExpensesDetailActivity.class).setup().get();
        for (int i = 0; i < TABS.length; i++) {
            View p = page(b, i);
            TestSupport.idleUntil(() -> shown(p, R.id.no_data), 10000);
        }
    }

    /** With 11 records of each type, a tap on a tab's "load more" footer brings the 11th. */
    @Test
    public void loadMoreBringsThePageAfterTheFirst() {
        State.User u = MoneyFixture.freshUser(true, true);
        State st = MoneyFixture.state();
        List<State.Tender> tenders = new ArrayList<State.Tender>();
        // Locking the shared state keeps the server's threads from reading the lists half-filled;
        // all 33 records go in under one lock.
        synchronized (st) {
            for (int i = 0; i < 11; i++) {
                // Amounts run from 100 to 110, so each of the 11 records of a type is distinct.
                MoneyFixture.cash(u, 100 + i, "2019-12-01 10:00:00");
                State.Recharge r = new State.Recharge();
                r.id = st.nextId();
                r.user_id = u.id;
                r.trade_no = "P" + r.id;
                r.money = 100 + i;
                r.addtime = "2019-12-01 10:00:00";
                st.recharges.add(r);
                State.Tender t = new State.Tender();
                t.id = st.nextId();
                // A borrow_id of -1 ties these tenders to no loan, so no loan's figures change;
                // they are still dropped in finally.
                t.borrow_id = -1;
                t.user_id = u.id;
                t.money = 100 + i;
                t.addtime = "2019-12-01 10:00:00";
                st.tenders.add(t);
                tenders.add(t);
            }
        }
        try {
            IncomeExpensesDetailActivity a = Robolectric.buildActivity(IncomeExpensesDetailActivity.class).setup().get();
            for (int i = 0; i < TABS.length; i++) {
                View p = page(a, i);
                // The first page brings ten records; the eleventh waits for load more.
                TestSupport.idleUntil(() -> rows(p) == 10, 10000);
                ListView list = (ListView) p.findViewById(R.id.borrowing_list);
                // The adapter's last position is the footer, because getCount includes it;
                // clicking the view built there asks for the next page.
                list.getAdapter().getView(list.getCount() - 1, null, list).performClick();
                TestSupport.idleUntil(() -> rows(p) == 11, 10000);
            }
        } finally {
            tenders.forEach(MoneyFixture::dropTender);
        }
    }

    /** A failed call shows the network view on every tab; a tap on it loads the first page again. */
    @Test
    public void failedCallShowsNetworkViewAndTapRetries() {
        State.User u = MoneyFixture.freshUser(true, true);
        State.Tender t = MoneyFixture.ledger(u);
        // Together with the ledger's withdrawal of 300, ten more make 11, so the withdraw tab's
        // first page shows 10 and keeps a footer.
        for (int i = 0; i < 10; i++) { // 11 withdrawals: two pages
            MoneyFixture.cash(u, 100, "2019-12-01 10:00:00");
        }
        // The current server address is saved so that finally can always restore it.
        String server = System.getProperty("server");
        try {
            IncomeExpensesDetailActivity a = null;
            // First-page row counts per tab: 2 recharges, 1 tender, and 10 of the 11 withdrawals.
            int[] expected = {2, 1, 10};
            for (int i = 0; i < TABS.length; i++) {
                // Port 1 on the loopback address refuses connections, so every call made while
                // this is set fails. It is set again on each pass because the previous pass
                // restored it.
                System.setProperty("server", "http://127.0.0.1:1");
                // The screen is built once, on the first pass, while the address is dead, so its
                // first loads fail; later passes reuse it.
                a = a != null ? a : Robolectric.buildActivity(IncomeExpensesDetailActivity.class).setup().get();
                View p = page(a, i);
                TestSupport.idleUntil(() -> shown(p, R.id.network_disabled), 10000);
                assertEquals("网络连接失败，请检查网络", ShadowToast.getTextOfLatestToast());

                // The address is restored before the tap, so the retry reaches the server.
                System.setProperty("server", server);
                int n = expected[i];
                p.findViewById(R.id.network_disabled).performClick();
                TestSupport.idleUntil(() -> rows(p) == n && shown(p, R.id.borrowing_pullview), 10000);
                // After the rows appear, the test idles 500 ms more and checks the count again, so
                // a late answer to the failed calls or a second load that adds or clears rows
                // would fail here.
                long end = System.currentTimeMillis() + 500; // no late answer may change it
                TestSupport.idleUntil(() -> System.currentTimeMillis() > end, 2000);
                assertEquals(n, rows(p));
                // Once the list is back, neither no_data nor the network view may still be
                // showing.
                assertEquals("list", shown(p, R.id.no_data) || shown(p, R.id.network_disabled) ? "other" : "list");
            }
        } finally {
            // Restored in finally so that a failed wait cannot leave later tests pointing at the
            // dead address.
            System.setProperty("server", server);
            MoneyFixture.dropTender(t);
        }
    }
}
