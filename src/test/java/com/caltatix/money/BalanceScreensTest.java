/*
 * Checks three money screens. The account balance screen is reached from the personal tab, the
 * held-assets screen shows a breakdown of the user's money, and the result screen follows a
 * recharge or withdrawal. The first two tests build a fresh logged-in user with MoneyFixture's
 * ledger, wait for the server's answer to reach the views, and drop the ledger's tender in finally
 * because it changes a loan that other tests read. The result screen needs no server: the test
 * feeds it only intent extras.
 */
package com.caltatix.money;

import android.content.Intent;
import android.widget.TextView;

import com.caltatix.R;
import com.caltatix.TestSupport;
import com.caltatix.activity.AccountBalanceActivity;
import com.caltatix.activity.HlodAssetActivity;
import com.caltatix.activity.MainActivity;
import com.caltatix.activity.RechargeSucceedActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stubserver.State;

import static com.caltatix.money.MoneyFixture.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Account balance, held assets and the recharge result screen. */
@RunWith(RobolectricTestRunner.class)
public class BalanceScreensTest {

    /** From the balance row: the three figures; the detail link; invest goes back to the invest tab. */
    @Test
    public void balanceFiguresDetailLinkAndInvestTab() {
        State.User u = MoneyFixture.freshUser(true, true);
        State.Tender t = MoneyFixture.ledger(u);
        try {
            // personalTab opens main on the personal tab for u; clickUntilStarted taps the balance
            // row until an intent for AccountBalanceActivity is started, and that intent is then
            // replayed to build the screen.
            MainActivity main = TestSupport.personalTab(u).get();
            Intent open = TestSupport.clickUntilStarted(main,
                    MoneyFixture.personalView(main).findViewById(R.id.rl_account_balance), AccountBalanceActivity.class);
            AccountBalanceActivity a = Robolectric.buildActivity(AccountBalanceActivity.class, open).setup().get();
            // The balance figure arrives asynchronously; the wait uses it as the sign that the
            // answer has landed before the other figures are read.
            TestSupport.idleUntil(() -> "1000.50元".equals(text(a, R.id.tv_make_balance)), 10000);
            // Worked: 1000.50 available plus the 2000 frozen by the ledger's tender gives 3000.50.
            assertEquals("3000.50", text(a, R.id.tv_hold_account_balance)); // available + frozen
            // 300.00 matches the ledger's single done withdrawal of 300.
            assertEquals("300.00元", text(a, R.id.tv_withdraw_balance));

            a.findViewById(R.id.tv_income_expenses_detail).performClick();
            assertEquals("com.caltatix.activity.IncomeExpensesDetailActivity", MoneyFixture.next(a));
            a.findViewById(R.id.tv_invesment).performClick();
            // The invest button finishes the screen. Robolectric does not route a finished
            // activity's result back by itself, so the test hands the result code to main, which
            // then colours the invest tab's text as selected.
            assertTrue(a.isFinishing());
            shadowOf(main).receiveResult(open, shadowOf(a).getResultCode(), null);
            assertEquals(main.getResources().getColor(R.color.tab_yellow_color),
                    ((TextView) main.findViewById(R.id.tab_invest_text)).getCurrentTextColor());
        } finally {
            MoneyFixture.dropTender(t);
        }
    }

    /** The total and each part with its share. */
    @Test
    public void heldAssetsTotalPartsAndShares() {
        State.User u = MoneyFixture.freshUser(true, true);
        State.Tender t = MoneyFixture.ledger(u);
        try {
            HlodAssetActivity a = Robolectric.buildActivity(HlodAssetActivity.class).setup().get();
            // Worked: the total is 6000 principal to collect + 2000 frozen tender + 40 collected =
            // 8040.00; the 60 interest still to collect is not part of it. The wait on this figure
            // marks the answer's arrival.
            TestSupport.idleUntil(() -> "8040.00".equals(text(a, R.id.tv_hold_asset_total)), 10000);
            // Each share is its part over 8040, rounded to two decimals: 6000/8040 = 74.63%,
            // 2000/8040 = 24.88%, 40/8040 = 0.50%.
            String[][] parts = {{"6000.00元", "74.63%"}, {"2000.00元", "24.88%"}, {"40.00元", "0.50%"}};
            // Row i of ids pairs with row i of parts: the amount view first, then the share view.
            int[][] ids = {{R.id.tv_due_in_money, R.id.tv_due_in_money_rate},
                    {R.id.tv_subscribe_money, R.id.tv_subscribe_money_rate},
                    {R.id.tv_close_an_account_money, R.id.tv_close_an_account_rate}};
            for (int i = 0; i < parts.length; i++) {
                assertEquals(parts[i][0], text(a, ids[i][0]));
                assertEquals(parts[i][1], text(a, ids[i][1]));
            }
        } finally {
            MoneyFixture.dropTender(t);
        }
    }

    /** Status "0" shows a recharge's result, "1" a withdrawal's, with the figures given; the button closes it. */
    @Test
    public void rechargeResult() {
        // Each case gives the status extra, the expected title (shown in both title views), the
        // time label and the amount label.
        String[][] cases = {{"0", "充值成功", "充值时间", "充值金额"}, {"1", "提现成功", "提现时间", "提现金额"}};
        for (String[] c : cases) {
            Intent i = new Intent(RuntimeEnvironment.getApplication(), RechargeSucceedActivity.class)
                    .putExtra("status", c[0]).putExtra("recharge_time", "2016-05-20 14:30:00")
                    .putExtra("recharge_money", "100.5").putExtra("account_time", "2016-05-20 14:31:00");
            RechargeSucceedActivity a = Robolectric.buildActivity(RechargeSucceedActivity.class, i).setup().get();
            assertEquals(c[1], text(a, R.id.title_text));
            assertEquals(c[1], text(a, R.id.textView1));
            assertEquals(c[2], text(a, R.id.charge_time_text));
            assertEquals(c[3], text(a, R.id.recharge_money_text));
            // The amount 100.5, passed as a string, is shown with two decimals as 100.50; both
            // times appear as given.
            assertEquals("2016-05-20 14:30:00 100.50 2016-05-20 14:31:00", text(a, R.id.tv_recharge_time) + " "
                    + text(a, R.id.tv_recharge_money) + " " + text(a, R.id.tv_account_time));
            a.findViewById(R.id.tv_immediate_investment).performClick();
            // The immediate-investment button closes the screen in both cases.
            assertTrue(a.isFinishing());
        }
    }
}
