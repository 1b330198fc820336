package com.caltatix.safety;

import android.content.Intent;
import android.view.View;

import com.caltatix.R;
import com.caltatix.TestSupport;
import com.caltatix.activity.ConfirmBidActivity;
import com.caltatix.activity.InvestmentSucceedActivity;
import com.caltatix.activity.SafetySettingActivity;
import com.caltatix.activity.TradersPasswordActivity;
import com.caltatix.entity.BorrowContent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowSystemClock;

import java.time.Duration;

import stubserver.State;

import static com.caltatix.safety.SafetyFixture.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Job 7: the trade password, and the tender that checks it. */
@RunWith(RobolectricTestRunner.class)
public class TradePasswordTest {

    /** Code and new trade password; afterwards a tender with it succeeds and one with another fails. */
    @Test
    public void tradePasswordIsTheOneTenderChecks() {
        State.User u = SafetyFixture.freshUser(true, true);
        TradersPasswordActivity a = Robolectric.buildActivity(TradersPasswordActivity.class).setup().get();
        type(a, R.id.et_phone, u.phone);
        a.findViewById(R.id.tv_verification_code).performClick();
        SafetyFixture.toast("验证码已发送");
        type(a, R.id.et_password, "654321");
        type(a, R.id.et_verification_code, TestSupport.server().state.smsCodes.get(u.phone));
        a.findViewById(R.id.tv_affirm).performClick();
        SafetyFixture.toast("交易密码设置成功");
        assertTrue(a.isFinishing());
        assertEquals(State.md5("654321"), u.paypassword);
        SafetySettingActivity settings = Robolectric.buildActivity(SafetySettingActivity.class).setup().get();
        assertEquals("已设置", SafetyFixture.text(settings, R.id.tv_safety_traders_pwd));

        State st = TestSupport.server().state;
        BorrowContent bc = new BorrowContent(); // as the loan detail passes loan 1 (open) to the bid screen
        bc.setId(1);
        bc.setLowest_account(100);
        bc.setUseTender(1000);
        bc.setUse_money(10000);
        Intent bid = new Intent().putExtra(ConfirmBidActivity.BORROW_CONTENT, bc);
        ConfirmBidActivity c = Robolectric.buildActivity(ConfirmBidActivity.class, bid).setup().get();
        View affirm = c.findViewById(R.id.tv_affirm);
        type(c, R.id.et_money, "100");
        type(c, R.id.et_traders_password, "888888");
        ShadowSystemClock.advanceBy(Duration.ofSeconds(2));
        affirm.performClick();
        SafetyFixture.toast("交易密码错误");
        assertNull(shadowOf(c).getNextStartedActivity());
        assertEquals(0, st.tendersOf(u).size());

        type(c, R.id.et_traders_password, "654321");
        ShadowSystemClock.advanceBy(Duration.ofSeconds(2));
        affirm.performClick();
        TestSupport.idleUntil(() -> st.tendersOf(u).size() == 1, 10000);
        TestSupport.idleUntil(() -> c.isFinishing(), 10000);
        assertEquals(InvestmentSucceedActivity.class.getName(),
                shadowOf(c).getNextStartedActivity().getComponent().getClassName());
    }

    /** The screen's length check, then the server's: a phone not the user's, a wrong code. */
    @Test
    public void tradePasswordRefusals() {
        State.User u = SafetyFixture.freshUser(true, true);
        TradersPasswordActivity a = Robolectric.buildActivity(TradersPasswordActivity.class).setup().get();
        View affirm = a.findViewById(R.id.tv_affirm);
        type(a, R.id.et_phone, u.phone);
        type(a, R.id.et_password, "65432");
        type(a, R.id.et_verification_code, "000000");
        affirm.performClick();
        SafetyFixture.toast("密码不能少于6位");

        type(a, R.id.et_password, "654321");
        type(a, R.id.et_phone, "13800138000");
        affirm.performClick();
        SafetyFixture.toast("手机号与绑定手机不一致");
        String sent = TestSupport.server().state.sendSmsCode(u.phone);
        type(a, R.id.et_phone, u.phone);
        type(a, R.id.et_verification_code, sent.equals("000000") ? "000001" : "000000");
        affirm.performClick();
        SafetyFixture.toast("验证码错误");
        assertEquals("", u.paypassword);
    }
}
