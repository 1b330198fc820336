/*
 * Checks the personal centre tab of MainActivity against a stub server whose shared State supplies
 * the user and ledger. Each test builds a fresh user through MoneyFixture, opens the tab with
 * TestSupport.personalTab, and waits until the balance text appears before reading any other
 * field, since it arrives asynchronously. The first test also changes server state under its lock,
 * pulls to refresh, and walks every row to the activity it starts. The second test covers the
 * refusals when the real name or bank card is missing.
 */
package com.caltatix.money;

import android.view.View;

import com.caltatix.R;
import com.caltatix.TestSupport;
import com.caltatix.activity.MainActivity;
import com.caltatix.activity.RechargesActivity;
import com.caltatix.activity.WithdrawActivity;
import com.caltatix.main.SZApplication;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import stubserver.State;

import static com.caltatix.money.MoneyFixture.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

/** The personal centre (MainActivity's third tab). */
@RunWith(RobolectricTestRunner.class)
public class PersonalCenterTest {

    /** The overview from myinfo, a pull-down reloads it, and each row opens its screen. */
    @Test
    public void overviewRefreshesAndRowsOpenTheirScreens() {
        State.User u = MoneyFixture.freshUser(true, true);
        // The tender created for this user is removed in the finally block, so a failing assertion
        // doesn't leave it in the shared server state for later tests.
        State.Tender t = MoneyFixture.ledger(u);
        try {
            MainActivity main = TestSupport.personalTab(u).get();
            View tab = MoneyFixture.personalView(main);
            TestSupport.idleUntil(() -> "1000.50元".equals(text(tab, R.id.personal_tv_account_balance)), 10000);
            assertEquals(u.username, text(tab, R.id.personal_tv_mobile));
            assertEquals("9060.50", text(tab, R.id.personal_tv_total_assets)); // 1000.50 + 2000 frozen + 6060 to collect
            assertEquals("40.00", text(tab, R.id.personal_tv_accumulated_earnings));
            assertEquals("8040.00元", text(tab, R.id.personal_tv_asset_holdings_money)); // 6000 + 2000 + 40
            // Waiting for the session's "bancard" to equal the account makes sure the bank request
            // has also finished, so the log scan below covers both responses.
            TestSupport.idleUntil(() -> u.account.equals(SZApplication.mApp.getSession().get("bancard")), 10000);
            // Every log message is searched for the real name, card id, phone and account; finding
            // any of them fails with that message.
            for (ShadowLog.LogItem item : ShadowLog.getLogs()) { // userInfo and bank_info stay out of the system log
                for (String personal : new String[] {u.realname, u.card_id, u.phone, u.account}) {
                    assertFalse(item.msg, item.msg.contains(personal));
                }
            }

            // The balance is changed while holding the shared state's monitor, so it can't
            // interleave with other code that locks the same object.
            synchronized (MoneyFixture.state()) {
                u.use_money = 2000.5;
            }
            // After the pull-down, total assets must follow the new balance: 2000.50 + 2000 frozen
            // + 6060 to collect = 10060.50.
            MoneyFixture.pullDown(main.findViewById(R.id.account_pull));
            TestSupport.idleUntil(() -> "2000.50元".equals(text(tab, R.id.personal_tv_account_balance)), 10000);
            assertEquals("10060.50", text(tab, R.id.personal_tv_total_assets));

            // This user has both a real name and a card (freshUser(true, true)), so recharge and
            // withdraw must open their screens rather than show a toast.
            TestSupport.clickUntilStarted(main, tab.findViewById(R.id.personal_bt_recharge), RechargesActivity.class);
            TestSupport.clickUntilStarted(main, tab.findViewById(R.id.personal_bt_withdraw), WithdrawActivity.class);
            // Each row pairs a view id with the simple name of the activity it should start; names
            // are used exactly as the app spells them.
            Object[][] rows = {{R.id.rl_hlod_asset, "HlodAsset"}, {R.id.rl_account_balance, "AccountBalance"},
                    {R.id.title_right, "IncomeExpensesDetail"}, {R.id.personal_tv_invest, "MyInvest"},
                    {R.id.personal_tv_my_borrow, "MyBrrow"}, {R.id.personal_tv_bank_setting, "BankCard"},
                    {R.id.personal_tv_safety_certificate, "SafetyCertificate"},
                    {R.id.personal_tv_message_center, "MessageCenter"}, {R.id.personal_tv_password_setting, "SafetySetting"}};
            for (Object[] row : rows) {
                tab.findViewById((Integer) row[0]).performClick();
                // The expected class name is built from the row, e.g. "MyInvest" gives
                // "com.caltatix.activity.MyInvestActivity".
                assertEquals("com.caltatix.activity." + row[1] + "Activity", MoneyFixture.next(main));
            }
        } finally {
            MoneyFixture.dropTender(t);
        }
    }

    /** Without a real name, or with one but no card, recharge and withdraw only say what is missing. */
    @Test
    public void rechargeAndWithdrawNeedRealNameAndCard() {
        // The first value is parsed as the real-name flag passed to freshUser, and the card flag
        // is always false; the second value is the toast expected for that user.
        String[][] cases = {{"false", "您还未实名认证"}, {"true", "您还未绑定银行卡"}};
        for (String[] c : cases) {
            State.User u = MoneyFixture.freshUser(Boolean.parseBoolean(c[0]), false);
            MainActivity main = TestSupport.personalTab(u).get();
            View tab = MoneyFixture.personalView(main);
            TestSupport.idleUntil(() -> "1000.50元".equals(text(tab, R.id.personal_tv_account_balance)), 10000);
            for (int id : new int[]{R.id.personal_bt_recharge, R.id.personal_bt_withdraw}) {
                // Resetting before each click makes the latest toast come from this click, not
                // from the previous button or case.
                ShadowToast.reset();
                tab.findViewById(id).performClick();
                assertEquals(c[1], ShadowToast.getTextOfLatestToast());
                // A null next activity shows that the refusal started no screen.
                assertNull(MoneyFixture.next(main));
            }
        }
    }
}
