/*
 * Checks that the tender records screen, opened from a loan's detail, lists tenders newest first,
 * twenty to a page, with the list's footer loading the next page. The test writes 25 tenders
 * straight into the server's state, so the expected rows follow from their times and amounts.
 */
package com.caltatix.invest;

import android.widget.ListView;

import com.caltatix.R;
import com.caltatix.TestSupport;
import com.caltatix.activity.DepositsHistoryActivity;
import com.caltatix.activity.InvestmentDetailActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

import stubserver.State;

import static org.junit.Assert.assertEquals;

/** A loan's tender records, from the detail's record row, page by page. */
@RunWith(RobolectricTestRunner.class)
public class DepositsHistoryTest {

    @Test
    public void recordsNewestFirstInPages() {
        State st = TestSupport.server().state;
        State.Loan loan = Invest.openLoan("记录测试标", 100000, 100);
        State.User u = Invest.user("jilu", 0);
        // Locked while adding so the server never reads a half-filled list. Tender i has 100 + i
        // money and time 10:i, so i = 25 is the newest, at 125.
        synchronized (st) {
            for (int i = 1; i <= 25; i++) {
                State.Tender t = new State.Tender();
                t.id = st.nextId();
                t.borrow_id = loan.id;
                t.user_id = u.id;
                t.money = 100 + i;
                t.addtime = String.format("2020-01-01 10:%02d:00", i);
                st.tenders.add(t);
            }
        }
        TestSupport.login("demo");
        InvestmentDetailActivity detail = Robolectric.buildActivity(InvestmentDetailActivity.class,
                Invest.detailIntent(loan.id)).setup().get();
        detail.findViewById(R.id.rl_deposits_history).performClick();
        DepositsHistoryActivity a = Robolectric.buildActivity(DepositsHistoryActivity.class,
                Invest.started(detail, DepositsHistoryActivity.class)).setup().get();
        ListView lv = (ListView) a.findViewById(R.id.lv_depostis_history);
        TestSupport.idleUntil(() -> Invest.rows(lv).getCount() > 0, 10000);
        // The first page holds 20 of the 25.
        assertEquals(20, Invest.rows(lv).getCount());
        // The investor is masked: the user name, which starts with jilu, shows as its first letter
        // and three asterisks.
        assertEquals("j***", Invest.texts(lv, R.id.tv_investor).get(0));
        assertEquals("2020-01-01 10:25:00", Invest.texts(lv, R.id.tv_investor_times).get(0));
        assertEquals("125.00", Invest.texts(lv, R.id.tv_investor_moneys).get(0));

        Invest.footer(lv).performClick();
        TestSupport.idleUntil(() -> Invest.rows(lv).getCount() == 25, 10000);
        List<String> money = Invest.texts(lv, R.id.tv_investor_moneys);
        // Rows 20 to 24 are the remaining five, from 105 down to 101.
        assertEquals("105.00", money.get(20));
        assertEquals("101.00", money.get(24));
    }
}
