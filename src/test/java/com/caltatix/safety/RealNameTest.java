/*
 * Tests real-name verification end to end. A user without it is turned away at the personal
 * centre's bank row, then passes the verification screen, and after the personal tab resumes the
 * bank, recharge and withdraw rows open their screens. The verification results are read straight
 * from the user's server record.
 */
package com.caltatix.safety;

import android.view.View;

import com.caltatix.R;
import com.caltatix.TestSupport;
import com.caltatix.activity.BankCardActivity;
import com.caltatix.activity.CertificationActivity;
import com.caltatix.activity.MainActivity;
import com.caltatix.activity.RechargesActivity;
import com.caltatix.activity.WithdrawActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import stubserver.State;

import static com.caltatix.safety.SafetyFixture.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** Real-name verification, and what it opens in the personal centre. */
@RunWith(RobolectricTestRunner.class)
public class RealNameTest {

    /** Blocked before; name and ID number bind (a bad number gets the server's message); then let through. */
    @Test
    public void realNameOpensMoneyAndBankCard() {
        // No real name but a bound card, so only the missing verification can block the bank row.
        State.User u = SafetyFixture.freshUser(false, true);
        ActivityController<MainActivity> c = TestSupport.personalTab(u);
        MainActivity main = c.get();
        View bankRow = main.findViewById(R.id.personal_tv_bank_setting);
        // opens gives null here because the click starts no activity and only toasts.
        assertNull(SafetyFixture.opens(main, bankRow));
        SafetyFixture.toast("您还未实名认证");

        CertificationActivity a = Robolectric.buildActivity(CertificationActivity.class).setup().get();
        type(a, R.id.met_real_name, "赵六");
        // Seventeen characters, one short of the eighteen typed next, so the screen refuses it and
        // real_status stays 0.
        type(a, R.id.et_real_cardid, "11010119900101123");
        a.findViewById(R.id.tv_affirm).performClick();
        SafetyFixture.toast("身份证号格式不正确");
        assertEquals(0, u.real_status);
        type(a, R.id.et_real_cardid, "11010119900101123x");
        a.findViewById(R.id.tv_affirm).performClick();
        SafetyFixture.toast("认证成功！");
        assertTrue(a.isFinishing());
        assertEquals(1, u.real_status);
        assertEquals("赵六", u.realname);
        // The lowercase x typed above is stored as an uppercase X.
        assertEquals("11010119900101123X", u.card_id);

        // Pausing and resuming the personal tab lets it load the user again, and the rows are
        // clicked only after waitRealName returns for this user.
        c.pause().resume();
        TestSupport.waitRealName(u);
        TestSupport.clickUntilStarted(main, bankRow, BankCardActivity.class);
        TestSupport.clickUntilStarted(main, main.findViewById(R.id.personal_bt_recharge), RechargesActivity.class);
        TestSupport.clickUntilStarted(main, main.findViewById(R.id.personal_bt_withdraw), WithdrawActivity.class);
    }

    /** The screen's empty-field checks. */
    @Test
    public void realNameScreenChecks() {
        State.User u = SafetyFixture.freshUser(true, false);
        CertificationActivity a = Robolectric.buildActivity(CertificationActivity.class).setup().get();
        a.findViewById(R.id.tv_affirm).performClick();
        SafetyFixture.toast("用户名不能为空!");
        type(a, R.id.met_real_name, "钱七");
        a.findViewById(R.id.tv_affirm).performClick();
        SafetyFixture.toast("身份证号不能为空!");
        // The fixture's real name is still there, which shows neither refused click reached the
        // server.
        assertEquals("王五", u.realname);
    }
}
