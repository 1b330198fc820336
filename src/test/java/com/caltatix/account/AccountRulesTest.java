package com.caltatix.account;

import android.content.Intent;
import android.widget.TextView;

import com.caltatix.R;
import com.caltatix.TestSupport;
import com.caltatix.activity.ForgetPasswordActivity;
import com.caltatix.activity.RechargesActivity;
import com.caltatix.activity.RegisterActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import stubserver.State;
import stubserver.StubServer;

import static com.caltatix.account.Steps.clickForToast;
import static com.caltatix.account.Steps.open;
import static com.caltatix.account.Steps.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** The rules and refusals the account jobs rest on: the server's checks and the screens' own. */
@RunWith(RobolectricTestRunner.class)
public class AccountRulesTest {

    private StubServer server;

    @Before
    public void setUp() {
        server = TestSupport.server();
    }

    @Test
    public void loginTakesThePhoneAsNameAndRefusesAnUnknownUser() {
        assertTrue(Steps.login("13800138001", "123456"));
        assertFalse(Steps.login("nobody", "123456"));
    }

    @Test
    public void registerRefusals() {
        RegisterActivity a = open(RegisterActivity.class, new Intent());
        TextView getCode = (TextView) a.findViewById(R.id.tv_acquire_verification);
        String before = server.state.smsCodes.get("13800138000");
        type(a, R.id.et_input_phone_number, "13800138000");
        clickForToast(a, R.id.tv_acquire_verification, "该手机号已注册");
        assertEquals(before, server.state.smsCodes.get("13800138000"));
        assertTrue(getCode.isEnabled());

        String phone = Steps.newPhone();
        type(a, R.id.et_input_phone_number, phone);
        clickForToast(a, R.id.tv_acquire_verification, "验证码已发送");
        String code = server.state.smsCodes.get(phone);
        clickForToast(a, R.id.tv_affirm, "用户名不能为空!");
        type(a, R.id.et_user_name, "demo");
        type(a, R.id.et_input_verification_code, code);
        type(a, R.id.et_password, "abc12");
        clickForToast(a, R.id.tv_affirm, "密码不能少于6位");
        assertEquals("", ((TextView) a.findViewById(R.id.et_password)).getText().toString());
        type(a, R.id.et_password, "abc123");
        clickForToast(a, R.id.tv_affirm, "用户名已存在");
        type(a, R.id.et_user_name, "u" + phone);
        type(a, R.id.et_input_verification_code, "000000".equals(code) ? "111111" : "000000");
        clickForToast(a, R.id.tv_affirm, "验证码错误或已过期");
        type(a, R.id.et_input_verification_code, code);
        server.state.smsExpiry.put(phone, 0L); // older than State.SMS_VALID_MS
        clickForToast(a, R.id.tv_affirm, "验证码错误或已过期");
        assertNull(server.state.userByPhone(phone));
        assertFalse(server.state.smsCodes.containsKey(phone));
    }

    @Test
    public void forgottenPasswordRefusals() {
        ForgetPasswordActivity a = open(ForgetPasswordActivity.class, new Intent());
        String stranger = Steps.newPhone();
        type(a, R.id.et_phone_numbers, stranger);
        a.findViewById(R.id.tv_acquire_verification).performClick();
        TestSupport.idleUntil(() -> server.state.smsCodes.containsKey(stranger), 10000);
        type(a, R.id.et_verification_code, server.state.smsCodes.get(stranger));
        type(a, R.id.et_new_password, "newpa");
        clickForToast(a, R.id.tv_affirm, "密码不能少于6位");
        type(a, R.id.et_new_password, "newpass1");
        clickForToast(a, R.id.tv_affirm, "该手机号未注册");

        State.User u = Steps.newUser("123456");
        type(a, R.id.et_phone_numbers, u.phone);
        a.findViewById(R.id.tv_acquire_verification).performClick();
        TestSupport.idleUntil(() -> server.state.smsCodes.containsKey(u.phone), 10000);
        String code = server.state.smsCodes.get(u.phone);
        type(a, R.id.et_verification_code, "000000".equals(code) ? "111111" : "000000");
        clickForToast(a, R.id.tv_affirm, "验证码错误或已过期");
        assertEquals(State.md5("123456"), u.password);
    }

    @Test
    public void rechargeScreenAsksForACodeWithAForm() {
        TestSupport.login("demo");
        RechargesActivity a = open(RechargesActivity.class, new Intent());
        String before = server.state.smsCodes.get("13800138000");
        a.findViewById(R.id.tv_acquire_verification).performClick();
        TestSupport.idleUntil(() -> ShadowToast.showedToast("验证码已发送"), 10000);
        String code = server.state.smsCodes.get("13800138000");
        assertTrue(code != null && !code.equals(before));
    }
}
