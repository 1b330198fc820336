/*
 * Drives the recharge and withdraw screens end to end against the stub server. Each test makes a
 * fresh logged-in user with MoneyFixture, opens the screen once its bank-card line is filled,
 * takes the SMS code from the server's record, fills and submits the form, and waits for the
 * screen's toast. A recharge goes on to the pay SDK's screen, whose result is handed back by hand;
 * a withdrawal changes the user's balance and cash records. Refusals are checked by seeing
 * balances, orders and withdrawals left untouched, and a test content provider plays the SMS inbox
 * that the withdraw screen watches.
 */
package com.caltatix.money;

import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;

import com.caltatix.R;
import com.caltatix.TestSupport;
import com.caltatix.activity.BaofooPayActivity;
import com.caltatix.activity.RechargeSucceedActivity;
import com.caltatix.activity.RechargesActivity;
import com.caltatix.activity.WithdrawActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import stubserver.State;

import static com.caltatix.money.MoneyFixture.fill;
import static com.caltatix.money.MoneyFixture.state;
import static com.caltatix.money.MoneyFixture.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Recharge (RechargesActivity, which opens the pay SDK's screen) and withdraw (WithdrawActivity). */
@RunWith(RobolectricTestRunner.class)
public class MoneyInOutTest {

    /**
     * The bank name with the last four digits of the account, which ends in 9876 for freshUser's
     * card.
     */
    private static final String CARD = "中国工商银行(9876)";

    /** The screen, once bank_info's answer shows the card (or its absence). */
    private static <A extends Activity> A open(Class<A> screen, String card) {
        A a = Robolectric.buildActivity(screen).setup().get();
        // The bank_info answer arrives asynchronously; the card text matching is the sign that the
        // screen is ready.
        TestSupport.idleUntil(() -> card.equals(text(a, R.id.tv_bank_card)), 10000);
        return a;
    }

    /** Taps "get code", waits for the screen's toast, and returns the code the server "sent" to the user's phone. */
    private static String code(Activity a, State.User u) {
        // The toast shadow is reset so that an earlier toast with the same text cannot satisfy the
        // wait.
        ShadowToast.reset();
        a.findViewById(R.id.tv_acquire_verification).performClick();
        TestSupport.idleUntil(() -> "验证码已发送".equals(ShadowToast.getTextOfLatestToast()), 10000);
        // The server records the last code sent to each phone, and the test reads it there.
        return state().smsCodes.get(u.phone);
    }

    /** Fills the form, submits it and waits for the toast. */
    private static void submit(Activity a, String money, String password, String code, String toast) {
        // Reset for the same reason as in code: only a toast raised by this submit may end the
        // wait.
        ShadowToast.reset();
        fill(a, money, password, code);
        a.findViewById(R.id.tv_withdraw).performClick();
        TestSupport.idleUntil(() -> toast.equals(ShadowToast.getTextOfLatestToast()), 10000);
    }

    private static long orders(State.User u) {
        synchronized (state()) {
            // Counted under the lock, because server threads may be adding to the list at the same
            // time.
            return state().recharges.stream().filter(r -> r.user_id == u.id).count();
        }
    }

    private static long withdrawals(State.User u) {
        synchronized (state()) {
            return state().cash.stream().filter(c -> c.user_id == u.id).count();
        }
    }

    /** Submits a good recharge of 100.5 yuan and hands the pay screen's answer back; the pay screen's intent. */
    private static Intent rechargeAndPay(RechargesActivity a, State.User u) {
        // code() fetches a real code first; the toast confirms that the order was made.
        submit(a, "100.5", "888888", code(a, u), "充值订单已提交，请完成支付");
        Intent pay = shadowOf(a).getNextStartedActivity();
        assertEquals(BaofooPayActivity.class.getName(), pay.getComponent().getClassName());
        // The SDK screen is built from the intent the recharge screen started; its result code and
        // intent go back to the recharge screen through receiveResult, as the framework would
        // deliver them once it finished.
        Activity sdk = Robolectric.buildActivity(BaofooPayActivity.class, pay).setup().get();
        shadowOf(a).receiveResult(pay, shadowOf(sdk).getResultCode(), shadowOf(sdk).getResultIntent());
        return pay;
    }

    /** A good request makes a pending order of the typed yuan; the pay screen answers unpaid, which is toasted. */
    @Test
    public void rechargeOpensPayScreenAndOrderStaysPending() {
        State.User u = MoneyFixture.freshUser(true, true);
        RechargesActivity a = open(RechargesActivity.class, CARD);
        Intent pay = rechargeAndPay(a, u);
        // The pay intent's PAY_TOKEN carries the order's trade_no, which links the screen's
        // request to the order in the state.
        State.Recharge order = state().recharges.stream()
                .filter(r -> r.trade_no.equals(pay.getStringExtra("PAY_TOKEN"))).findFirst().get();
        assertEquals(u.id, order.user_id);
        assertEquals(100.5, order.money, 0.001);
        // The unpaid answer gives a toast, starts no screen, keeps this one open, and leaves the
        // order at status 0 and the balance at 1000.5.
        assertEquals("支付取消", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(a).getNextStartedActivity());
        assertFalse(a.isFinishing());
        assertEquals(0, order.status);
        assertEquals(1000.5, u.use_money, 0.001);
    }

    /** The pay screen answering paid (set by this test alone) opens the recharge success screen with the amount. */
    @Test
    public void paidRechargeOpensTheSuccessScreen() {
        State.User u = MoneyFixture.freshUser(true, true);
        RechargesActivity a = open(RechargesActivity.class, CARD);
        // The flag is static; it is reset in finally so that other tests see the unpaid answer.
        BaofooPayActivity.answerPaidForTests = true;
        try {
            rechargeAndPay(a, u);
        } finally {
            BaofooPayActivity.answerPaidForTests = false;
        }
        Intent next = shadowOf(a).getNextStartedActivity();
        assertEquals(RechargeSucceedActivity.class.getName(), next.getComponent().getClassName());
        RechargeSucceedActivity s = Robolectric.buildActivity(RechargeSucceedActivity.class, next).setup().get();
        assertEquals("充值成功", text(s, R.id.textView1));
        // The typed amount of 100.5 is shown with two decimals.
        assertEquals("100.50", text(s, R.id.tv_recharge_money));
        assertTrue(a.isFinishing());
    }

    /** Under 1 yuan or a lone decimal point stays on the screen; no card is shown as such. */
    @Test
    public void rechargeRefusals() {
        State.User u = MoneyFixture.freshUser(true, true);
        RechargesActivity a = open(RechargesActivity.class, CARD);
        // Both refusals happen whatever the code; afterwards no order exists for u, as the count
        // of 0 shows.
        submit(a, "0.5", "888888", "000000", "支付金额不能小于1元!");
        submit(a, ".", "888888", "000000", "请输入正确的充值金额");
        // No activity was started for a result, so the pay screen never opened.
        assertNull(shadowOf(a).getNextStartedActivityForResult());
        assertEquals(0, orders(u));

        // A second user, without a card, is now logged in; the screen then shows the no-card text
        // in the card line.
        MoneyFixture.freshUser(true, false);
        open(RechargesActivity.class, "未绑定银行卡");
    }

    /** A good withdrawal leaves the available balance, is recorded, and closes the screen. */
    @Test
    public void withdrawMovesMoneyAndFinishes() {
        State.User u = MoneyFixture.freshUser(true, true);
        WithdrawActivity a = open(WithdrawActivity.class, CARD);
        submit(a, "200", "888888", code(a, u), "提现成功");
        TestSupport.idleUntil(a::isFinishing, 10000);
        // Worked: 1000.5 available minus the 200 withdrawn leaves 800.5.
        assertEquals(800.5, u.use_money, 0.001);
        assertEquals(1, withdrawals(u));
        // The newest cash record is last in the list, and it is the one this withdrawal added.
        assertEquals(200, state().cash.get(state().cash.size() - 1).money, 0.001);
    }

    /** The code of an SMS that arrives while the withdraw screen is open fills its code field; closed, it watches no more. */
    @Test
    public void withdrawTakesTheCodeFromAnSms() {
        MoneyFixture.freshUser(true, true);
        WithdrawActivity a = open(WithdrawActivity.class, CARD);
        Robolectric.setupContentProvider(SmsInbox.class, "sms");
        // Notifying the inbox URI fires the screen's content observer, which queries the inbox and
        // takes the code from the message body.
        a.getContentResolver().notifyChange(Uri.parse("content://sms/inbox"), null);
        TestSupport.idleUntil(() -> "123456".equals(text(a, R.id.et_verification_code)), 10000);
        // The button text is unchanged: the code arrived without any tap on get code.
        assertEquals("获取验证码", text(a, R.id.tv_acquire_verification));

        Uri sms = Uri.parse("content://sms");
        int before = shadowOf(a.getContentResolver()).getContentObservers(sms).size();
        Robolectric.buildActivity(WithdrawActivity.class).setup().destroy();
        // A second screen built and destroyed leaves the count where it was, so its observer is
        // gone after destroy.
        assertEquals(before, shadowOf(a.getContentResolver()).getContentObservers(sms).size());
    }

    /** The phone's SMS inbox, holding one message with a code. */
    public static class SmsInbox extends ContentProvider {
        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            MatrixCursor c = new MatrixCursor(new String[] {"body"});
            c.addRow(new Object[] {"您的验证码为123456，5分钟内有效"});
            return c;
        }

        @Override
        public String getType(Uri uri) {
            // The other provider operations return null or 0 and change nothing.
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    /** Under 100 stays on the screen; without a card the screen refuses. */
    @Test
    public void withdrawRefusals() {
        State.User u = MoneyFixture.freshUser(true, true);
        WithdrawActivity a = open(WithdrawActivity.class, CARD);
        // 99 is below the 100 minimum.
        fill(a, "99", "888888", "000000");
        a.findViewById(R.id.tv_withdraw).performClick();
        // This refusal is an alert dialog raised during the click itself, so no wait is needed
        // before reading it.
        assertEquals("提现金额不能低于100元", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
        assertFalse(a.isFinishing());

        State.User noCard = MoneyFixture.freshUser(true, false);
        WithdrawActivity b = open(WithdrawActivity.class, "未绑定银行卡");
        // The no-card refusal comes as a toast, which submit waits for.
        submit(b, "100", "888888", "000000", "请绑定银行卡后在执行此操作！");
        // Neither user's balance moved, and neither has a withdrawal record.
        assertEquals(1000.5, u.use_money, 0.001);
        assertEquals(1000.5, noCard.use_money, 0.001);
        assertEquals(0, withdrawals(u) + withdrawals(noCard));
    }
}
