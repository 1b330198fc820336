/*
 * Covers the investor's side: MyInvestActivity with its bidding, collected and repaying tabs, its
 * failure and paging behaviour, and the InvestAdapter row view. Data comes from the seeded touzi
 * user, or from fresh users, one loan and eleven tenders added through Mine. The failure test
 * points requests at a dead port with Mine.serverDown and restores the address in finally. It then
 * retries through the network view, so the same activity goes from failed to loaded.
 */
package com.caltatix.mine;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.caltatix.R;
import com.caltatix.TestSupport;
import com.caltatix.activity.MyInvestActivity;
import com.caltatix.adapter.InvestAdapter;
import com.caltatix.entity.MyInvest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.Collections;

import stubserver.State;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** My investments, its three tabs. */
@RunWith(RobolectricTestRunner.class)
public class MyInvestTest {

    /** From the personal centre's invest row: bidding, collected and being-repaid tenders of touzi. */
    @Test
    public void investRowOpensTheThreeKindsOfTenders() {
        TestSupport.login("touzi");
        Intent intent = Mine.fromPersonalCentre(R.id.personal_tv_invest, MyInvestActivity.class);
        MyInvestActivity a = Robolectric.buildActivity(MyInvestActivity.class, intent).setup().get();

        // 投标中: the tenders on loans still bidding, with the tender and the loan's progress
        ListView bidding = (ListView) Mine.page(a, 0).findViewById(R.id.investcenter_list);
        TestSupport.idleUntil(() -> Mine.rows(bidding) > 0, Mine.WAIT);
        // The row is found by name because the bidding list also holds other tenders; it must be
        // present.
        int row = Mine.column(bidding, R.id.borrowing_listview_title).indexOf("车辆抵押借款A01");
        assertTrue(row >= 0);
        assertEquals("25000.00", Mine.column(bidding, R.id.borrowing_listview_money).get(row));
        // The status is 完成 followed by a progress percentage, checked by pattern because the
        // progress depends on other tenders.
        assertTrue(Mine.column(bidding, R.id.borrowing_listview_status).get(row).matches("完成[0-9.]+%"));
        // M08 is fully collected, so it shows under 已收款 and not here.
        assertFalse(Mine.column(bidding, R.id.borrowing_listview_title).contains("短期周转M08"));

        // 已收款: the fully collected tender (10000 + 20 days at 15%), and all interest collected
        a.findViewById(R.id.received_payments).performClick();
        View returned = Mine.page(a, 1);
        ListView collected = (ListView) returned.findViewById(R.id.investcenter_list);
        TestSupport.idleUntil(() -> Mine.rows(collected) > 0, Mine.WAIT);
        assertEquals(Collections.singletonList("短期周转M08"), Mine.column(collected, R.id.tv_returns_title));
        // 10000 for 20 days at 15%: 10000 × 0.15 × 20 / 365 = 82.19, which gives 10082.19 with the
        // capital.
        assertEquals("待收10082.19", Mine.column(collected, R.id.tv_returs_moneys).get(0));
        // 108.33 (first month of A04) + 82.19 (M08)
        assertEquals("190.52", ((TextView) returned.findViewById(R.id.all_money_text)).getText().toString());

        // 待还款: what is left to collect of A04 (two months' interest and the capital), next date first
        a.findViewById(R.id.repayment).performClick();
        ListView repaying = (ListView) Mine.page(a, 2).findViewById(R.id.investcenter_list);
        TestSupport.idleUntil(() -> Mine.rows(repaying) > 0, Mine.WAIT);
        assertEquals(Collections.singletonList("房产抵押借款A04"), Mine.column(repaying, R.id.tv_returns_title));
        // The two remaining interest periods of 108.33 make 216.66; the rest of 10216.66, which is
        // 10000, is the capital.
        assertEquals("还款10216.66", Mine.column(repaying, R.id.tv_returs_moneys).get(0));
        State st = TestSupport.server().state;
        // The expected date is the repay_time of tender 7's second collection, the next one due,
        // taken from State rather than written as a literal.
        String second = st.collections.stream().filter(c -> c.tender_id == 7 && c.order == 2)
                .findFirst().get().repay_time;
        assertEquals(second, Mine.column(repaying, R.id.tv_returs_date).get(0));
    }

    /** A failed call shows the network view and a tap retries; pull-up pages; an empty kind shows no data. */
    @Test
    public void networkRetryPagingAndEmptyKind() {
        State st = TestSupport.server().state;
        State.User me = Mine.newUser(st);
        // The loan has status "0", which keeps it out of the invest list the other tests page
        // through; its borrower is another fresh user.
        State.Loan loan = Mine.newLoan(st, Mine.newUser(st), "0", 3, 100000);
        for (int i = 0; i < 11; i++) {
            // Eleven tenders of 100 to 110, one more than a page of 10, so the list needs exactly
            // one pull-up.
            Mine.tender(st, me, loan, 100 + i);
        }
        TestSupport.login(me.username);

        // Declared outside the try so the retry steps after finally can use the same page views.
        View bidding;
        View returned;
        Mine.serverDown();
        try {
            MyInvestActivity a = Robolectric.buildActivity(MyInvestActivity.class).setup().get();
            bidding = Mine.page(a, 0);
            returned = Mine.page(a, 1);
            TestSupport.idleUntil(() -> Mine.shown(bidding, R.id.network_disabled)
                    && Mine.shown(returned, R.id.network_disabled), Mine.WAIT);
            // The pull view stays hidden while the network view shows.
            assertFalse(Mine.shown(bidding, R.id.investcenter_pullview));
            assertEquals("网络连接失败，请检查网络", ShadowToast.getTextOfLatestToast());
        } finally {
            // Restores the server address. The activity stays open, so the retries below reach the
            // stub server.
            TestSupport.server();
        }

        // Tapping the network view requests the page again.
        bidding.findViewById(R.id.network_disabled).performClick();
        ListView list = (ListView) bidding.findViewById(R.id.investcenter_list);
        TestSupport.idleUntil(() -> Mine.rows(list) == 10, Mine.WAIT);
        assertTrue(Mine.shown(bidding, R.id.investcenter_pullview));
        assertFalse(Mine.shown(bidding, R.id.network_disabled));
        // newest first: the last tender (110) heads page 1, the first (100) is alone on page 2
        assertEquals("110.00", Mine.column(list, R.id.borrowing_listview_money).get(0));
        Mine.loadMore(list);
        // the footer shows the load until page 2 arrives
        assertEquals("正在加载...", ((TextView) list.getAdapter().getView(list.getCount() - 1, null, list)).getText().toString());
        TestSupport.idleUntil(() -> Mine.rows(list) == 11, Mine.WAIT);
        assertEquals("100.00", Mine.column(list, R.id.borrowing_listview_money).get(10));
        Mine.loadMore(list);
        // A pull-up past the last page removes the footer and adds no rows, leaving 11.
        assertEquals(0, list.getFooterViewsCount());
        assertEquals(11, Mine.rows(list));

        // nothing collected yet: the retry lands on the no-data view, and the total is 0
        returned.findViewById(R.id.network_disabled).performClick();
        TestSupport.idleUntil(() -> Mine.shown(returned, R.id.no_data), Mine.WAIT);
        assertFalse(Mine.shown(returned, R.id.network_disabled));
        // With nothing collected, the total reads 0.00 rather than staying empty.
        assertEquals("0.00", ((TextView) returned.findViewById(R.id.all_money_text)).getText().toString());
    }

    /** The returned list's adapter shows each row's money. */
    @Test
    public void returnedRowShowsItsMoney() {
        // The adapter is built and filled directly, outside any list, with one MyInvest row.
        // getView with a null parent then gives that row's view.
        MyInvestActivity a = Robolectric.buildActivity(MyInvestActivity.class).setup().get();
        MyInvest row = new MyInvest();
        row.setBorrow_name("短期周转M08");
        row.setHtime("2016-01-01");
        row.setMoney("10082.19");
        InvestAdapter adapter = new InvestAdapter(a, "1");
        adapter.AddData(Collections.singletonList(row));
        View v = adapter.getView(0, null, null);
        assertEquals("10082.19", ((TextView) v.findViewById(R.id.returned_money)).getText().toString());
    }
}
