/*
 * Drives the loan detail screen under Robolectric against the stub server and checks its figures
 * against the server's State. Each test logs in, then reaches an InvestmentDetailActivity in one
 * of two ways: by tapping a home-list row, or by building one from Invest.detailIntent. It reads
 * the screen's text views through Invest.text. Loans are read from the shared State or added to
 * it, and every write to it is made while holding that object's lock. Screen changes that follow a
 * network reply are awaited with TestSupport.idleUntil rather than asserted at once.
 */
package com.caltatix.invest;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import com.caltatix.R;
import com.caltatix.TestSupport;
import com.caltatix.activity.InvestmentDetailActivity;
import com.caltatix.activity.MainActivity;
import com.caltatix.entity.InvestmentDataInfo;
import com.caltatix.pullview.AbPullToRefreshView;
import com.caltatix.views.WebViewActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import stubserver.State;

import static com.caltatix.invest.Invest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;
import static android.os.Looper.getMainLooper;

/** The loan detail, its product page and its interest calculator. */
@RunWith(RobolectricTestRunner.class)
public class InvestDetailTest {

    @Test
    public void detailFromHomeListShowsLoanPageAndCalculator() {
        TestSupport.login("demo");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The home list fills only after its reply arrives, so the test polls until the list has
        // at least one row, giving up after 10000.
        TestSupport.idleUntil(() -> main.findViewById(R.id.lv_home_marks) != null
                && Invest.rows((ListView) main.findViewById(R.id.lv_home_marks)).getCount() > 0, 10000);
        ListView home = (ListView) main.findViewById(R.id.lv_home_marks);
        // Every row is searched because loan 1's position in the home list is not fixed. The click
        // goes to the ll_mark_infos child of a freshly made row view, not to the list item itself.
        for (int i = 0; i < Invest.rows(home).getCount(); i++) {
            if (((InvestmentDataInfo) Invest.rows(home).getItem(i)).getId() == 1) {
                Invest.rows(home).getView(i, null, home).findViewById(R.id.ll_mark_infos).performClick();
            }
        }
        // Invest.started reads the intent that the tap started, and Invest.detail builds the
        // detail screen from it, so the figures below come from the extras the app itself passed.
        InvestmentDetailActivity a = Invest.detail(Invest.started(main, InvestmentDetailActivity.class));
        State st = TestSupport.server().state;
        assertEquals("12.0", text(a, R.id.tv_expect_apr));
        assertEquals("3个月", text(a, R.id.tv_deadline));
        assertEquals("100.00", text(a, R.id.tv_investment_amount));
        assertEquals("100000.00", text(a, R.id.tv_borrowing_balance));
        // Values that depend on the seeded data (verify_time, and the progress from jindu) are
        // taken from State. The others are literals fixed by loan 1's seed.
        assertEquals(st.loan(1).verify_time, text(a, R.id.tv_release_date));
        assertEquals("无上限", text(a, R.id.tv_most_account));
        assertEquals(st.jindu(st.loan(1)) + "%", text(a, R.id.tv_sold_out));
        assertEquals("投标", text(a, R.id.tv_immediate_investment));
        // The remaining-time countdown is filled in after the load, so the test waits for a figure
        // in 天 before going on.
        TestSupport.idleUntil(() -> text(a, R.id.tv_time_remaining).contains("天"), 10000);

        // 产品详情: the loan's page, in the web view screen.
        a.findViewById(R.id.rl_product_details).performClick();
        // The product-details row starts WebViewActivity, and its title extra is checked.
        Intent web = Invest.started(a, WebViewActivity.class);
        assertEquals("产品详情", web.getStringExtra("title"));

        // The calculator: amount x 12% / 12 x 3 months; back closes it.
        Dialog calc = calculator(a, "10000");
        // Worked figure: 10000 at 12.0% a year for 3 months is 10000 × 0.12 / 12 × 3 = 300.00,
        // which the dialog shows with 元.
        assertEquals("12.0%", text(calc, R.id.tv_invest_aprs));
        assertEquals("3个月", text(calc, R.id.tv_invest_Deadline));
        assertEquals("300.00元", text(calc, R.id.tv_amount_input));
        // Back while the calculator shows must close only the dialog. The two asserts check that
        // the dialog is hidden and that the activity is not finishing.
        a.onBackPressed();
        assertFalse(calc.isShowing());
        assertFalse(a.isFinishing());
    }

    @Test
    public void termInDaysCappedLoanRepayingLoanAndMissingLoan() {
        TestSupport.login("demo");
        // Loan 2: 30 days at 9.5%, at most 20000 a user.
        InvestmentDetailActivity a = Invest.detail(Invest.detailIntent(2));
        assertEquals("30天", text(a, R.id.tv_deadline));
        assertEquals("20000.00元", text(a, R.id.tv_most_account));
        // 36500 at 9.5% for 30 days on a 365-day year: 36500 / 365 × 30 × 0.095 = 285.00.
        assertEquals("285.00元", text(calculator(a, "36500"), R.id.tv_amount_input));

        // Loan 4 is being repaid: its bidding time is over and the button is off.
        a = Invest.detail(Invest.detailIntent(4));
        assertEquals("投资时间已结束", text(a, R.id.tv_time_remaining));
        assertEquals("回款中", text(a, R.id.tv_immediate_investment));
        // For a loan being repaid, both the button text and its disabled state are checked.
        assertFalse(a.findViewById(R.id.tv_immediate_investment).isEnabled());

        // The missing-loan case reuses loan 1's intent with the parcelled loan's id set to 99999,
        // which has no loan on the server. The screen must then show the 借款标不存在 toast.
        Intent missing = Invest.detailIntent(1);
        ((InvestmentDataInfo) missing.getParcelableExtra(InvestmentDetailActivity.ITEM_DETAIL)).setId(99999);
        Robolectric.buildActivity(InvestmentDetailActivity.class, missing).setup();
        TestSupport.idleUntil(() -> "借款标不存在".equals(ShadowToast.getTextOfLatestToast()), 10000);
    }

    /** The button follows the fetched loan: once the rest is invested, a pull-down shows 100% and 等待复审, off. */
    @Test
    public void pullDownShowsTheLoanFilled() {
        // Invest.openLoan receives 10000 as its second argument, and the single tender below is
        // also 10000; that tender is what brings the progress to 100.0%.
        State st = TestSupport.server().state;
        State.Loan loan = Invest.openLoan("满标测试标", 10000, 100);
        TestSupport.login("demo");
        InvestmentDetailActivity a = Invest.detail(Invest.detailIntent(loan.id));
        assertEquals("投标", text(a, R.id.tv_immediate_investment));
        // The tender is written straight into State rather than through the app, so the screen
        // sees it only after a new fetch.
        State.Tender t = new State.Tender();
        t.borrow_id = loan.id;
        t.money = 10000;
        t.addtime = State.now();
        // nextId and the tenders list change while holding the state's lock, the same lock the
        // Mine helpers take for every write.
        synchronized (st) {
            t.id = st.nextId();
            st.tenders.add(t);
        }
        ((AbPullToRefreshView) a.findViewById(R.id.account_pull)).headerRefreshing();
        TestSupport.idleUntil(() -> "100.0%".equals(text(a, R.id.tv_sold_out)), 10000);
        assertEquals("等待复审", text(a, R.id.tv_immediate_investment));
        assertFalse(a.findViewById(R.id.tv_immediate_investment).isEnabled());
    }

    /** The countdown stops with the screen, also the one a pull-down replaced. */
    @Test
    public void countdownStopsWhenTheScreenCloses() {
        TestSupport.login("demo");
        ActivityController<InvestmentDetailActivity> c = Robolectric.buildActivity(InvestmentDetailActivity.class,
                Invest.detailIntent(Invest.openLoan("倒计时测试标", 10000, 100).id)).setup();
        InvestmentDetailActivity a = c.get();
        TestSupport.idleUntil(() -> text(a, R.id.tv_time_remaining).contains("天"), 10000);
        AbPullToRefreshView pull = (AbPullToRefreshView) a.findViewById(R.id.account_pull);
        pull.headerRefreshing();
        // The pull view's first child is treated as its header; once it is gone, the refresh has
        // finished and its data is in place before the screen is destroyed.
        TestSupport.idleUntil(() -> pull.getChildAt(0).getVisibility() == View.GONE, 10000);
        c.pause().stop().destroy();
        String left = text(a, R.id.tv_time_remaining);
        // Three seconds of main-looper time after destroy would advance any countdown still
        // posted, so an unchanged text shows that none is left running.
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertEquals(left, text(a, R.id.tv_time_remaining));
    }

    /** Opens the title's calculator and types the amount. */
    private static Dialog calculator(InvestmentDetailActivity a, String amount) {
        // The calculator opens from the title bar's right button, and getLatestDialog picks up the
        // dialog it shows. The amount typed into et_pay_money is what the callers read back as
        // computed interest.
        a.findViewById(R.id.title_right).performClick();
        Dialog calc = ShadowDialog.getLatestDialog();
        ((EditText) calc.findViewById(R.id.et_pay_money)).setText(amount);
        return calc;
    }
}
