/*
 * Covers the borrower's side: MyBrrowActivity with its bidding, repaying and settled tabs, and
 * DaiHuanDetailActivity listing a loan's unpaid periods. Tests log in as seeded users such as
 * jiekuan, or as users made with Mine's helpers. Each test builds the screen and taps a tab so
 * that tab's fragment view exists, then polls its list and reads columns through Mine. One test
 * replaces the server's "mybo" route with a failure and restores the routes in finally, because
 * the stub server is shared with the tests that follow.
 */
package com.caltatix.mine;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import com.caltatix.R;
import com.caltatix.TestSupport;
import com.caltatix.activity.DaiHuanDetailActivity;
import com.caltatix.activity.LoginActivity;
import com.caltatix.activity.MyBrrowActivity;
import com.caltatix.main.SZApplication;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.Collections;

import stubserver.MineRoutes;
import stubserver.State;
import stubserver.StubServer;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** My borrowings, its three tabs, and the repayment detail. */
@RunWith(RobolectricTestRunner.class)
public class MyBorrowTest {

    /** From the personal centre's borrow row: jiekuan's bidding, repaying and settled loans. */
    @Test
    public void borrowRowOpensTheThreeKindsOfLoans() {
        TestSupport.login("jiekuan");
        Intent intent = Mine.fromPersonalCentre(R.id.personal_tv_my_borrow, MyBrrowActivity.class);
        // The screen is built from the exact intent the row started, so any extras set by the
        // personal centre reach it.
        MyBrrowActivity a = Robolectric.buildActivity(MyBrrowActivity.class, intent).setup().get();

        ListView bidding = (ListView) Mine.page(a, 0).findViewById(R.id.borrowing_list);
        // Page 0 is read without a tap because the first tab's fragment is built with the
        // activity.
        TestSupport.idleUntil(() -> Mine.rows(bidding) > 0, Mine.WAIT);
        assertEquals(Arrays.asList("企业经营周转Q02", "车辆抵押借款A01", "秒还体验标M03"),
                Mine.column(bidding, R.id.borrowing_listview_title));
        assertEquals("50000.00", Mine.column(bidding, R.id.borrowing_listview_money).get(0));
        // Only the length is checked: 10 characters, a date without a time, so the date itself may
        // vary.
        assertEquals(10, Mine.column(bidding, R.id.borrowing_listview_date).get(0).length());
        assertEquals("100%", Mine.column(bidding, R.id.borrowing_listview_status).get(2));

        // 还款中: A04's two unpaid months (325.00, then 30000 + 325.00)
        a.findViewById(R.id.collectioning).performClick();
        ListView repaying = (ListView) Mine.page(a, 1).findViewById(R.id.reimbursement_list);
        TestSupport.idleUntil(() -> Mine.rows(repaying) > 0, Mine.WAIT);
        assertEquals(Collections.singletonList("房产抵押借款A04"), Mine.column(repaying, R.id.borrowing_listview_title));
        // 325.00 + (30000 + 325.00) = 30650.00, the sum of the two unpaid periods that
        // detailButtonShowsUnpaidPeriods lists.
        assertEquals("30650.00", Mine.column(repaying, R.id.borrowing_listview_money).get(0));

        // 已清算: Q05, 10000 and two months at 10%
        a.findViewById(R.id.collectioned).performClick();
        ListView settled = (ListView) Mine.page(a, 2).findViewById(R.id.settlement_list);
        TestSupport.idleUntil(() -> Mine.rows(settled) > 0, Mine.WAIT);
        assertEquals(Collections.singletonList("企业借款Q05"), Mine.column(settled, R.id.settlement_listview_title));
        // 10000 at 10% a year is 83.33 a month with each month taken to two places, so two months
        // add 166.66 (not 166.67) and the total repaid is 10166.66.
        assertEquals("已还10166.66", Mine.column(settled, R.id.settlement_listview_money).get(0));
    }

    /** An error reply (no list in its result) shows each tab's network view; a pull-up there loads nothing. */
    @Test
    public void errorReplyShowsTheNetworkView() {
        TestSupport.login("jiekuan");
        StubServer server = TestSupport.server();
        // Every "mybo" request now gets StubServer.fail, an error reply whose result holds no
        // list.
        server.route("mybo", req -> StubServer.fail("查询失败"));
        try {
            MyBrrowActivity a = Robolectric.buildActivity(MyBrrowActivity.class).setup().get();
            // tabs and lists are parallel arrays: index i gives the tab tapped, the ViewPager
            // page, and that page's list id.
            int[] tabs = {R.id.bidding, R.id.collectioning, R.id.collectioned};
            int[] lists = {R.id.borrowing_list, R.id.reimbursement_list, R.id.settlement_list};
            for (int i = 0; i < tabs.length; i++) {
                a.findViewById(tabs[i]).performClick();
                View page = Mine.page(a, i);
                TestSupport.idleUntil(() -> Mine.shown(page, R.id.network_disabled), Mine.WAIT);
                ListView list = (ListView) page.findViewById(lists[i]);
                // A pull-up on the error view must add no rows, so the count stays 0.
                Mine.loadMore(list);
                assertEquals(0, Mine.rows(list));
            }
        } finally {
            // register puts back the normal routes, so later tests in the same run get working
            // replies.
            MineRoutes.register(server);
        }
    }

    /** From a repaying row's detail button: the loan's unpaid periods. */
    @Test
    public void detailButtonShowsUnpaidPeriods() {
        TestSupport.login("jiekuan");
        MyBrrowActivity a = Robolectric.buildActivity(MyBrrowActivity.class).setup().get();
        a.findViewById(R.id.collectioning).performClick();
        ListView repaying = (ListView) Mine.page(a, 1).findViewById(R.id.reimbursement_list);
        TestSupport.idleUntil(() -> Mine.rows(repaying) > 0, Mine.WAIT);
        // The first repaying row's detail button opens the repayment detail; its eid extra is
        // A04's id, "4".
        repaying.getAdapter().getView(0, null, repaying).findViewById(R.id.borrowing_listview_detail).performClick();
        Intent next = shadowOf(a).getNextStartedActivity();
        assertEquals(DaiHuanDetailActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("4", next.getStringExtra("eid"));

        DaiHuanDetailActivity d = Robolectric.buildActivity(DaiHuanDetailActivity.class, next).setup().get();
        ListView list = (ListView) d.findViewById(R.id.daihuan_listview);
        TestSupport.idleUntil(() -> Mine.rows(list) > 0, Mine.WAIT);
        // Period 1 is paid, so only periods 2 and 3 appear, the last one carrying the 30000
        // capital.
        assertEquals(Arrays.asList("第2期", "第3期"), Mine.column(list, R.id.tv_repay_period));
        assertEquals(Arrays.asList("325.00元", "30325.00元"), Mine.column(list, R.id.tv_repay_amount));
        assertEquals(Arrays.asList("未还", "未还"), Mine.column(list, R.id.tv_repay_status));
    }

    /** The repayment detail: paging over a year's schedule, logged out. */
    @Test
    public void detailPagingAndLogin() {
        State st = TestSupport.server().state;
        State.User me = Mine.newUser(st);
        // A 12-month loan of 12000 in status "3". A second fresh user tenders the whole 12000, and
        // makeSchedule then builds its repayment rows while holding the state's lock.
        State.Loan loan = Mine.newLoan(st, me, "3", 12, 12000);
        Mine.tender(st, Mine.newUser(st), loan, 12000);
        synchronized (st) {
            st.makeSchedule(loan);
        }
        TestSupport.login(me.username);

        Intent intent = new Intent().putExtra("eid", String.valueOf(loan.id));
        DaiHuanDetailActivity d = Robolectric.buildActivity(DaiHuanDetailActivity.class, intent).setup().get();
        ListView list = (ListView) d.findViewById(R.id.daihuan_listview);
        // The first page shows 10 periods, and the pull-up brings the remaining 2.
        TestSupport.idleUntil(() -> Mine.rows(list) == 10, Mine.WAIT);
        Mine.loadMore(list);
        TestSupport.idleUntil(() -> Mine.rows(list) == 12, Mine.WAIT);
        // 12000 at 12%: 120.00 a month, the capital with the last
        assertEquals("第12期", Mine.column(list, R.id.tv_repay_period).get(11));
        // 12000 × 12% / 12 = 120.00 interest each month; the last period adds the 12000 capital,
        // giving 12120.00.
        assertEquals("12120.00元", Mine.column(list, R.id.tv_repay_amount).get(11));
        // With all 12 shown, one more pull-up removes the footer.
        Mine.loadMore(list);
        assertEquals(0, list.getFooterViewsCount());

        SZApplication.mApp.logout();
        DaiHuanDetailActivity loggedOut = Robolectric.buildActivity(DaiHuanDetailActivity.class, intent).setup().get();
        // After logout the same intent makes the screen start LoginActivity. The poll uses peek so
        // the intent stays for getNextStartedActivity.
        TestSupport.idleUntil(() -> shadowOf(loggedOut).peekNextStartedActivity() != null, Mine.WAIT);
        assertEquals(LoginActivity.class.getName(),
                shadowOf(loggedOut).getNextStartedActivity().getComponent().getClassName());
    }
}
