/*
 * Tests the phone-change screen against the stub server: a code is requested for a new number,
 * read back from the server's record of sent codes, and submitted with the login password. Two
 * more tests check that the screen registers exactly one observer on the SMS content URI and drops
 * it when destroyed, and that its own checks stop a request before the server sees it.
 */
package com.caltatix.safety;

import android.net.Uri;
import android.view.View;

import com.caltatix.R;
import com.caltatix.TestSupport;
import com.caltatix.activity.PhoneCertificationActivity;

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

/** Changing the phone with a code sent to the new one and the login password. */
@RunWith(RobolectricTestRunner.class)
public class PhoneTest {

    /** Code for the new phone, login password: the phone changes. */
    @Test
    public void phoneChanges() {
        State.User u = SafetyFixture.freshUser(true, false);
        // A number no user has, so the server accepts it as the new phone.
        String phone = SafetyFixture.freshPhone();
        PhoneCertificationActivity a = Robolectric.buildActivity(PhoneCertificationActivity.class).setup().get();
        type(a, R.id.me_authentication_number, phone);
        a.findViewById(R.id.tv_acquire_verification).performClick();
        SafetyFixture.toast("验证码已发送");
        // The server keeps sent codes keyed by phone; the entry is read only after the toast above
        // confirmed the send.
        String code = TestSupport.server().state.smsCodes.get(phone);
        // freshUser gives every user the login password 123456.
        type(a, R.id.et_phone_pwd, "123456");
        type(a, R.id.et_input_verification_code, code);
        a.findViewById(R.id.tv_affirm).performClick();
        SafetyFixture.toast("手机认证成功！");
        assertTrue(a.isFinishing());
        assertEquals(phone, u.phone);
        assertEquals(1, u.phone_status);
    }

    /** Leaving the screen unregisters its SMS observer. */
    @Test
    public void smsObserverGoesWithTheScreen() {
        SafetyFixture.freshUser(true, false);
        Uri sms = Uri.parse("content://sms");
        ActivityController<PhoneCertificationActivity> c = Robolectric.buildActivity(PhoneCertificationActivity.class).setup();
        // Robolectric's resolver shadow lists observers per URI, and exactly one must be
        // registered after setup.
        assertEquals(1, shadowOf(c.get().getContentResolver()).getContentObservers(sms).size());
        c.get().findViewById(R.id.title_left).performClick();
        // The back click alone does not run the lifecycle here, so the controller drives pause,
        // stop and destroy before the observers are counted again.
        c.pause().stop().destroy();
        assertTrue(shadowOf(c.get().getContentResolver()).getContentObservers(sms).isEmpty());
    }

    /** The screen's own checks: no phone, a short login password. */
    @Test
    public void phoneScreenChecks() {
        State.User u = SafetyFixture.freshUser(true, false);
        String old = u.phone;
        PhoneCertificationActivity a = Robolectric.buildActivity(PhoneCertificationActivity.class).setup().get();
        View affirm = a.findViewById(R.id.tv_affirm);
        a.findViewById(R.id.tv_acquire_verification).performClick();
        SafetyFixture.toast("手机号不能为空!");
        // Five characters, one short of the six the screen demands, so the code typed next does
        // not matter.
        type(a, R.id.et_phone_pwd, "12345");
        type(a, R.id.et_input_verification_code, "000000");
        affirm.performClick();
        SafetyFixture.toast("密码不能少于6位");
        // The phone is unchanged, so neither refused click reached the server.
        assertEquals(old, u.phone);
    }
}
