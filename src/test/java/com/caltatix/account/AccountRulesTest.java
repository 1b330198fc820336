/*
 * Checks the refusals that stop an account job before it gets anywhere: the register and password
 * reset screens' own field checks, and the server's refusal to send a code to a phone that already
 * has an account. Each check clicks and waits for one toast through Steps.clickForToast.
 */
package com.caltatix.account;

import android.content.Intent;
import android.widget.TextView;

import com.caltatix.R;
import com.caltatix.TestSupport;
import com.caltatix.activity.ForgetPasswordActivity;
import com.caltatix.activity.RegisterActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stubserver.StubServer;

import static com.caltatix.account.Steps.clickForToast;
import static com.caltatix.account.Steps.open;
import static com.caltatix.account.Steps.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** The rules the account jobs rest on: the screens' own checks, and the refusal the register screen branches on. */
@RunWith(RobolectricTestRunner.class)
public class AccountRulesTest {

    private StubServer server;

    @Before
    public void setUp() {
        server = TestSupport.server();
    }

    @Test
    public void registerRefusals() {
        RegisterActivity a = open(RegisterActivity.class, new Intent());
        TextView getCode = (TextView) a.findViewById(R.id.tv_acquire_verification);
        // 13800138000 is demo's seed phone. Its code in the server is recorded first so the test
        // can show that no new code was made.
        String before = server.state.smsCodes.get("13800138000");
        type(a, R.id.et_input_phone_number, "13800138000");
        clickForToast(a, R.id.tv_acquire_verification, "该手机号已注册");
        assertEquals(before, server.state.smsCodes.get("13800138000"));
        // The button stays enabled, so no countdown started after the refusal.
        assertTrue(getCode.isEnabled());

        clickForToast(a, R.id.tv_affirm, "用户名不能为空!");
        type(a, R.id.et_user_name, "demo");
        type(a, R.id.et_input_verification_code, "000000");
        type(a, R.id.et_password, "abc12");
        clickForToast(a, R.id.tv_affirm, "密码不能少于6位");
        // A password that is too short is also cleared from its field.
        assertEquals("", ((TextView) a.findViewById(R.id.et_password)).getText().toString());
    }

    @Test
    public void forgottenPasswordScreenChecks() {
        ForgetPasswordActivity a = open(ForgetPasswordActivity.class, new Intent());
        // The phone field is left empty, and the refusal is still the one about password length.
        type(a, R.id.et_verification_code, "000000");
        type(a, R.id.et_new_password, "newpa");
        clickForToast(a, R.id.tv_affirm, "密码不能少于6位");
    }
}
