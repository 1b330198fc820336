/*
 * Tests the invest flow from a loan's detail screen through ConfirmBidActivity to
 * InvestmentSucceedActivity, using loans and users created in the StubServer's state. confirm()
 * opens the detail, waits until it shows the loan and clicks its invest button. submit() types the
 * amount and trade password, then clicks confirm after moving the clock past Tool's double-click
 * check. Each test then compares the screen's toast or started screen with the server's records:
 * balances, loan progress and tenders.
 */
package com.caltatix.invest;

import android.widget.EditText;

import com.caltatix.R;
import com.caltatix.TestSupport;
import com.caltatix.activity.ConfirmBidActivity;
import com.caltatix.activity.InvestmentDetailActivity;
import com.caltatix.activity.InvestmentSucceedActivity;
import com.caltatix.activity.LoginActivity;
import com.caltatix.activity.MainActivity;
import com.caltatix.main.SZApplication;
import com.caltatix.views.Tool;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowSystemClock;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import stubserver.State;

import static com.caltatix.invest.Invest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Investing from the detail's button, through ConfirmBid, to the success screen. */
@RunWith(RobolectricTestRunner.class)
public class ConfirmBidTest {

    /**
     * The state is shared with the server for the whole JVM, so each test makes its own loans.
     */
    private final State st = TestSupport.server().state;

    @Test
    public void investMovesMoneyAndShowsSuccess() {
        // A loan of 10000 with a minimum bid of 100.
        State.Loan loan = Invest.openLoan("投资测试标", 10000, 100);
        TestSupport.login("demo");
        State.User demo = st.userByName("demo");
        double before = demo.use_money;
        double frozen = demo.no_use_money;

        ConfirmBidActivity a = confirm(loan);
        assertEquals("投资测试标", text(a, R.id.tv_title));
        assertEquals("10000.00元", text(a, R.id.tv_tendersum));
        // The screen shows demo's available balance, formatted the way the server formats money.
        assertEquals("账户可用余额" + State.money(before) + "元", text(a, R.id.account_monney));
        submit(a, "1000", "888888");
        // Waits for the started screen rather than the toast, then reads the toast.
        TestSupport.idleUntil(() -> shadowOf(a).peekNextStartedActivity() != null, 10000);
        assertEquals("投标成功", ShadowToast.getTextOfLatestToast());
        assertTrue(a.isFinishing());

        InvestmentSucceedActivity s = Robolectric.buildActivity(InvestmentSucceedActivity.class,
                Invest.started(a, InvestmentSucceedActivity.class)).setup().get();
        assertEquals("投资测试标", text(s, R.id.tv_product_name));
        assertEquals("8.00%", text(s, R.id.tv_expect_annual));
        assertEquals("1个月", text(s, R.id.tv_invest_deadline));
        assertEquals("1000.00", text(s, R.id.tv_tender_moneys));
        assertEquals("6.67", text(s, R.id.tv_expect_moneys)); // 1000 x 8% / 12

        // The 1000 invested moves from available to frozen money, and 1000 of 10000 gives the 10
        // that jindu reports.
        assertEquals(before - 1000, demo.use_money, 0.001);
        assertEquals(frozen + 1000, demo.no_use_money, 0.001);
        assertEquals(10.0f, st.jindu(loan), 0.001);
        assertEquals(demo.id, st.tendersOf(loan).get(0).user_id);
    }

    /** touzi has no card: once the personal centre has read that, the screen asks for one and sends nothing. */
    @Test
    public void noBoundCardIsRefusedOnTheScreen() {
        State.Loan loan = Invest.openLoan("绑卡校验标", 10000, 100);
        TestSupport.login("touzi");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.piple_personal_center).performClick();
        // Only once the personal centre's answer has put bancard in the session does the confirm
        // screen know about the card.
        TestSupport.idleUntil(() -> SZApplication.mApp.getSession().get("bancard") != null, 10000);
        ConfirmBidActivity a = confirm(loan);
        assertEquals("请绑定银行卡后在执行此操作！", refused(a, "1000", "888888"));
        // No tender reached the server.
        assertTrue(st.tendersOf(loan).isEmpty());
    }

    @Test
    public void loggedOutInvestOpensLogin() {
        // Makes sure there is no session before the invest button is pressed. Loan 1 is read from
        // the server's state.
        SZApplication.mApp.logout();
        InvestmentDetailActivity d = Robolectric.buildActivity(InvestmentDetailActivity.class,
                Invest.detailIntent(1)).setup().get();
        d.findViewById(R.id.tv_immediate_investment).performClick();
        Invest.started(d, LoginActivity.class);
        assertTrue(d.isFinishing());
    }

    @Test
    public void screenRefusesBadAmountsWithoutAsking() {
        // A loan of 1,000,000 with a minimum of 100, so each refusal below comes from one input.
        // 50 is under the minimum, 2000000 is over the loan, 888 is a short trade password and '.'
        // is not a number. 900000 is within the loan, but per the toast it is more than demo's
        // balance.
        State.Loan loan = Invest.openLoan("金额校验标", 1000000, 100);
        TestSupport.login("demo");
        ConfirmBidActivity a = confirm(loan);
        assertEquals("输入的金额不能低于100.0元", refused(a, "50", "888888"));
        assertEquals("投资的金额不能超过1000000.00元", refused(a, "2000000", "888888"));
        assertEquals("输入的交易密码不能低于6位！！", refused(a, "1000", "888"));
        assertEquals("请输入正确的投资金额！", refused(a, ".", "888888"));
        assertEquals("您的余额不足！", refused(a, "900000", "888888"));
        // The screen refused all of them, and no tender was made.
        assertTrue(st.tendersOf(loan).isEmpty());
    }

    /** A token the server no longer knows: the login screen, and the session is dropped. */
    @Test
    public void expiredTokenOpensLogin() {
        State.Loan loan = Invest.openLoan("登录失效标", 10000, 100);
        String token = TestSupport.login(Invest.user("touzhe", 5000).username);
        ConfirmBidActivity a = confirm(loan);
        // Dropped after the confirm screen has opened, so only the submission meets the unknown
        // token.
        st.dropToken(token);
        submit(a, "100", "888888");
        TestSupport.idleUntil(() -> shadowOf(a).peekNextStartedActivity() != null, 10000);
        Invest.started(a, LoginActivity.class);
        assertNull(SZApplication.mApp.getSession().get("TOKEN"));
        // Unlike after a successful bid, the confirm screen is not finished here.
        assertFalse(a.isFinishing());
    }

    /** The detail of the loan, then its "立即投资" button: the confirm screen. */
    private static ConfirmBidActivity confirm(State.Loan loan) {
        InvestmentDetailActivity d = Invest.detail(Invest.detailIntent(loan.id));
        d.findViewById(R.id.tv_immediate_investment).performClick();
        return Robolectric.buildActivity(ConfirmBidActivity.class, Invest.started(d, ConfirmBidActivity.class))
                .setup().get();
    }

    /** Types the amount and the trade password and confirms. */
    private static void submit(ConfirmBidActivity a, String money, String password) {
        ((EditText) a.findViewById(R.id.et_money)).setText(money);
        ((EditText) a.findViewById(R.id.et_traders_password)).setText(password);
        // Tool's last click may come from another test, whose clock started anew: pass it first.
        while (Tool.isFastDoubleClick()) {
            // Moves the clock half a second per pass until Tool no longer reports a fast double
            // click.
            ShadowSystemClock.advanceBy(Duration.ofMillis(500));
        }
        // A further second passes before the real click.
        ShadowSystemClock.advanceBy(Duration.ofSeconds(1));
        a.findViewById(R.id.tv_affirm).performClick();
    }

    /** submit, then the toast that follows. */
    private static String refused(ConfirmBidActivity a, String money, String password) {
        // The toast count is taken first, so the toast returned is the one this submission caused.
        int toasts = ShadowToast.shownToastCount();
        submit(a, money, password);
        TestSupport.idleUntil(() -> ShadowToast.shownToastCount() > toasts, 10000);
        return ShadowToast.getTextOfLatestToast();
    }
}
