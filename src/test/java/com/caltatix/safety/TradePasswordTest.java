/*
 * Tests the trade-password screen. Reached from the safety settings, it requests a code for the
 * user's phone, reads that code from the server, and the user's record must then hold the MD5 of
 * the new password. The settings screen is stopped while the password screen runs and restarted
 * after, the way a return from it goes, and its rows must then show the password as set. Two more
 * tests check the screen's SMS observer and its length check.
 */
package com.caltatix.safety;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.caltatix.R;
import com.caltatix.TestSupport;
import com.caltatix.activity.SafetySettingActivity;
import com.caltatix.activity.TradersPasswordActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import stubserver.State;

import static com.caltatix.safety.SafetyFixture.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The trade password. */
@RunWith(RobolectricTestRunner.class)
public class TradePasswordTest {

    /** Code and new trade password: the user's trade password changes, and the safety settings show it set. */
    @Test
    public void tradePasswordIsSet() {
        State.User u = SafetyFixture.freshUser(true, true);
        ActivityController<SafetySettingActivity> c = Robolectric.buildActivity(SafetySettingActivity.class).setup();
        SafetySettingActivity settings = c.get();
        // The fixture gives every user an empty trade password, so the row starts unset.
        assertEquals("未设置", SafetyFixture.text(settings, R.id.tv_safety_traders_pwd));
        settings.findViewById(R.id.linear_deal_pass).performClick();
        Intent next = shadowOf(settings).getNextStartedActivity();
        assertEquals(TradersPasswordActivity.class.getName(), next.getComponent().getClassName());
        // Stopping the settings screen here and restarting it below means the later check shows
        // the status is read again when the screen comes back.
        c.pause().stop();
        TradersPasswordActivity a = Robolectric.buildActivity(TradersPasswordActivity.class, next).setup().get();
        type(a, R.id.et_phone, u.phone);
        a.findViewById(R.id.tv_verification_code).performClick();
        SafetyFixture.toast("验证码已发送");
        type(a, R.id.et_password, "654321");
        // The code comes from the server's record of sent codes for this phone, filled once the
        // send toast showed.
        type(a, R.id.et_verification_code, TestSupport.server().state.smsCodes.get(u.phone));
        a.findViewById(R.id.tv_affirm).performClick();
        SafetyFixture.toast("交易密码设置成功");
        assertTrue(a.isFinishing());
        // Compared as MD5, the form the server stores.
        assertEquals(State.md5("654321"), u.paypassword);
        c.restart().resume();
        assertEquals("已设置", SafetyFixture.text(settings, R.id.tv_safety_traders_pwd));
        assertEquals("修改交易密码", SafetyFixture.text(settings, R.id.tv_safety_setpass));
    }

    /** The screen keeps one SMS observer, and leaving it unregisters that one. */
    @Test
    public void smsObserverGoesWithTheScreen() {
        SafetyFixture.freshUser(true, true);
        Uri sms = Uri.parse("content://sms");
        SafetySettingActivity settings = Robolectric.buildActivity(SafetySettingActivity.class).setup().get();
        settings.findViewById(R.id.linear_deal_pass).performClick();
        ActivityController<TradersPasswordActivity> c = Robolectric.buildActivity(TradersPasswordActivity.class,
                shadowOf(settings).getNextStartedActivity()).setup();
        // Exactly one observer on the SMS URI while the password screen is up.
        assertEquals(1, shadowOf(c.get().getContentResolver()).getContentObservers(sms).size());
        c.get().findViewById(R.id.title_left).performClick();
        c.pause().stop().destroy();
        // After destroy no observer on the SMS URI may be left, as seen through the settings
        // screen's resolver.
        assertTrue(shadowOf(settings.getContentResolver()).getContentObservers(sms).isEmpty());
    }

    /** The screen's length check. */
    @Test
    public void tradePasswordScreenChecks() {
        State.User u = SafetyFixture.freshUser(true, true);
        TradersPasswordActivity a = Robolectric.buildActivity(TradersPasswordActivity.class).setup().get();
        View affirm = a.findViewById(R.id.tv_affirm);
        type(a, R.id.et_phone, u.phone);
        // Five characters, one below the minimum of six; phone and code are filled so only the
        // length can fail.
        type(a, R.id.et_password, "65432");
        type(a, R.id.et_verification_code, "000000");
        affirm.performClick();
        SafetyFixture.toast("密码不能少于6位");
        // The trade password is still empty, so the check stopped the request before the server.
        assertEquals("", u.paypassword);
    }
}
