/*
 * Drives each account job end to end on real activities against the shared StubServer: login,
 * registration with an SMS code, password reset, logout, password change and a token the server
 * has dropped. Each test opens screens with Steps.open, types into fields, clicks, and waits on
 * toasts or started activities through Steps. It then checks both the app's session and the
 * server's state. Robolectric does not chain screens, so the started intent is taken from the
 * shadow and used to build the next activity. Users come from the server's seed (demo, touzi) or
 * from Steps.newUser, so no test depends on passwords that another test changed.
 */
package com.caltatix.account;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.caltatix.R;
import com.caltatix.TestSupport;
import com.caltatix.activity.ForgetPasswordActivity;
import com.caltatix.activity.LoginActivity;
import com.caltatix.activity.MainActivity;
import com.caltatix.activity.RegisterActivity;
import com.caltatix.activity.SafetySettingActivity;
import com.caltatix.activity.UpdatePasswordActivity;
import com.caltatix.main.SZApplication;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import stubserver.State;
import stubserver.StubServer;

import static com.caltatix.account.Steps.clickForToast;
import static com.caltatix.account.Steps.open;
import static com.caltatix.account.Steps.started;
import static com.caltatix.account.Steps.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The account jobs, each from its start through the app's screens. */
@RunWith(RobolectricTestRunner.class)
public class AccountJobsTest {

    private StubServer server;

    @Before
    public void setUp() {
        // TestSupport.server() also re-points the app's server property, so it runs before every
        // test.
        server = TestSupport.server();
    }

    @Test
    public void loginChecksFieldsThenOpensTabsThatNeedLogin() {
        // Here the invest tab must start LoginActivity, which shows the app sees no login.
        MainActivity main = open(MainActivity.class, new Intent());
        main.findViewById(R.id.piple_invest).performClick();
        assertEquals(LoginActivity.class.getName(),
                Steps.started(main, LoginActivity.class).getComponent().getClassName());

        LoginActivity a = open(LoginActivity.class, new Intent());
        // The checks come in this order: empty user name, empty password, a password under six
        // characters ('12345' has five), then the server's refusal of a wrong one. Each click
        // waits for its own toast.
        clickForToast(a, R.id.tv_affirm, "用户名不能为空!");
        type(a, R.id.et_user_name, "demo");
        clickForToast(a, R.id.tv_affirm, "密码不能为空!");
        type(a, R.id.et_user_password, "12345");
        clickForToast(a, R.id.tv_affirm, "密码不能少于6位");
        type(a, R.id.et_user_password, "654321");
        clickForToast(a, R.id.tv_affirm, "用户名或密码错误");
        // A refused password leaves the app without a login.
        assertFalse(SZApplication.mApp.hasLogin());

        type(a, R.id.et_user_password, "123456");
        clickForToast(a, R.id.tv_affirm, "登录成功");
        // Success both finishes LoginActivity and starts MainActivity. The intent is kept so the
        // tabs open as the app would open them.
        Intent next = started(a, MainActivity.class);
        assertTrue(a.isFinishing());
        String token = SZApplication.mApp.getSession().get("TOKEN");
        // The server's token map holds 1 for the token the app stored, and the phone saved with it
        // is demo's seed number.
        assertEquals(Integer.valueOf(1), server.state.tokens.get(token));
        assertEquals("13800138000", SZApplication.mApp.getSession().get("phone"));

        MainActivity tabs = open(MainActivity.class, next);
        tabs.findViewById(R.id.piple_invest).performClick();
        // Each tab click is followed by a wait until that tab's page is visible, since pages fill
        // only after server answers.
        TestSupport.idleUntil(() -> shown(tabs, R.id.lv_investment_list), 10000);
        tabs.findViewById(R.id.piple_personal_center).performClick();
        TestSupport.idleUntil(() -> shown(tabs, R.id.account_pull), 10000);
        // the personal centre keeps the account part of userInfo in the session
        TestSupport.idleUntil(() -> "张三".equals(SZApplication.mApp.getSession().get("realname")), 10000);
        assertEquals("110101199003071234", SZApplication.mApp.getSession().get("card_id"));
        // Nothing was started from the tabs, so a logged-in user stays on them.
        assertNull(shadowOf(tabs).getNextStartedActivity());
    }

    @Test
    public void registerWithSmsCodeThenLogin() {
        LoginActivity login = open(LoginActivity.class, new Intent());
        login.findViewById(R.id.title_right).performClick();
        // The register screen is built from the intent that LoginActivity's title_right started.
        RegisterActivity a = open(RegisterActivity.class, started(login, RegisterActivity.class));
        String phone = Steps.newPhone();
        String name = "u" + phone;
        type(a, R.id.et_input_phone_number, phone);
        clickForToast(a, R.id.tv_acquire_verification, "验证码已发送");
        // After the code is sent, the button's text ends with the seconds unit, so a countdown is
        // running.
        assertTrue(((TextView) a.findViewById(R.id.tv_acquire_verification)).getText().toString().endsWith("秒"));
        // The code is read from the server's state, because no phone receives it in the test.
        String code = server.state.smsCodes.get(phone);

        type(a, R.id.et_user_name, name);
        type(a, R.id.et_input_verification_code, code);
        type(a, R.id.et_password, "abc123");
        clickForToast(a, R.id.tv_affirm, "注册成功");
        started(a, LoginActivity.class);
        State.User u = server.state.userByPhone(phone);
        assertEquals(name, u.username);
        // The server stores the MD5 of the password, and a new account starts with zero available
        // and zero frozen money.
        assertEquals(State.md5("abc123"), u.password);
        assertEquals(0.0, u.use_money + u.no_use_money, 0);
        // Logging in on a fresh login screen proves the stored password works.
        assertTrue(Steps.login(name, "abc123"));
    }

    @Test
    public void forgottenPasswordReplacesIt() {
        // A fresh user keeps this test from changing a seed password that other tests use.
        State.User u = Steps.newUser("123456");
        LoginActivity login = open(LoginActivity.class, new Intent());
        login.findViewById(R.id.tv_fg_pwd).performClick();
        ForgetPasswordActivity a = open(ForgetPasswordActivity.class, started(login, ForgetPasswordActivity.class));
        type(a, R.id.et_phone_numbers, u.phone);
        a.findViewById(R.id.tv_acquire_verification).performClick();
        // Both conditions are needed: the code exists in the server's state and the button has
        // started counting down.
        TestSupport.idleUntil(() -> server.state.smsCodes.containsKey(u.phone)
                && ((TextView) a.findViewById(R.id.tv_acquire_verification)).getText().toString().endsWith("秒"), 10000);

        type(a, R.id.et_verification_code, server.state.smsCodes.get(u.phone));
        type(a, R.id.et_new_password, "newpass1");
        clickForToast(a, R.id.tv_affirm, "密码重置成功，请登录");
        started(a, LoginActivity.class);
        assertTrue(a.isFinishing());
        // The phone number is accepted as the login name, and afterwards the old password is
        // refused.
        assertTrue(Steps.login(u.phone, "newpass1"));
        assertFalse(Steps.login(u.username, "123456"));
    }

    @Test
    public void smsObserverGoesWithRegisterAndForgetPasswordScreens() {
        Uri sms = Uri.parse("content://sms");
        LoginActivity login = open(LoginActivity.class, new Intent());
        login.findViewById(R.id.title_right).performClick();
        ActivityController<RegisterActivity> reg = Robolectric.buildActivity(RegisterActivity.class,
                started(login, RegisterActivity.class)).setup();
        assertEquals(1, shadowOf(reg.get().getContentResolver()).getContentObservers(sms).size());
        reg.get().findViewById(R.id.title_left).performClick();
        reg.pause().stop().destroy();
        assertTrue(shadowOf(login.getContentResolver()).getContentObservers(sms).isEmpty());

        // The same check for the password reset screen.
        login.findViewById(R.id.tv_fg_pwd).performClick();
        ActivityController<ForgetPasswordActivity> fg = Robolectric.buildActivity(ForgetPasswordActivity.class,
                started(login, ForgetPasswordActivity.class)).setup();
        assertEquals(1, shadowOf(fg.get().getContentResolver()).getContentObservers(sms).size());
        fg.get().findViewById(R.id.title_left).performClick();
        fg.pause().stop().destroy();
        assertTrue(shadowOf(login.getContentResolver()).getContentObservers(sms).isEmpty());
    }

    @Test
    public void logoutFromThePersonalCentre() {
        // Logged in through TestSupport, without the login screen.
        String token = TestSupport.login("touzi");
        MainActivity a = open(MainActivity.class, new Intent());
        a.findViewById(R.id.piple_personal_center).performClick();
        TestSupport.idleUntil(() -> shown(a, R.id.account_pull), 10000);
        // The logout control is the personal page's title_left. It is found through page() because
        // other tab pages may also have a title_left.
        page(a, R.id.account_pull).findViewById(R.id.title_left).performClick();
        started(a, LoginActivity.class);
        assertTrue(ShadowToast.showedToast("退出成功"));
        assertFalse(SZApplication.mApp.hasLogin());
        // Logout clears the local login, drops the token on the server and finishes MainActivity.
        assertFalse(server.state.tokens.containsKey(token));
        assertTrue(a.isFinishing());
    }

    @Test
    public void changeLoginPassword() {
        State.User u = Steps.newUser("123456");
        TestSupport.login(u.username);
        SafetySettingActivity settings = open(SafetySettingActivity.class, new Intent());
        settings.findViewById(R.id.linear_login_pass).performClick();
        UpdatePasswordActivity a = open(UpdatePasswordActivity.class, started(settings, UpdatePasswordActivity.class));
        type(a, R.id.et_old_pwd, "1234567");
        type(a, R.id.et_new_password, "654321");
        clickForToast(a, R.id.tv_affirm, "原密码错误");
        // A wrong old password leaves the stored hash unchanged.
        assertEquals(State.md5("123456"), u.password);

        type(a, R.id.et_old_pwd, "123456");
        clickForToast(a, R.id.tv_affirm, "密码修改成功，请重新登录");
        started(a, LoginActivity.class);
        assertTrue(Steps.login(u.username, "654321"));
        assertFalse(Steps.login(u.username, "123456"));
    }

    @Test
    public void expiredTokenLeadsToLogin() {
        String token = TestSupport.login("touzi");
        server.state.dropToken(token); // e.g. logged out on another device
        // The screen is opened directly. The app still holds the dropped token, so only the
        // server's answer can reveal that it is no longer valid.
        UpdatePasswordActivity a = open(UpdatePasswordActivity.class, new Intent());
        type(a, R.id.et_old_pwd, "123456");
        type(a, R.id.et_new_password, "654321");
        a.findViewById(R.id.tv_affirm).performClick();
        started(a, LoginActivity.class);
        assertFalse(SZApplication.mApp.hasLogin());
        // The change was refused: touzi's seed password is still the MD5 of 123456.
        assertEquals(State.md5("123456"), server.state.userByName("touzi").password);
    }

    /** The tab page (a fragment's view in the container) that holds the view id, or null. */
    private static View page(MainActivity a, int id) {
        // Tab pages are children of R.id.container, and the first child that contains the id is
        // returned.
        ViewGroup container = (ViewGroup) a.findViewById(R.id.container);
        for (int i = 0; i < container.getChildCount(); i++) {
            if (container.getChildAt(i).findViewById(id) != null) {
                return container.getChildAt(i);
            }
        }
        return null;
    }

    private static boolean shown(MainActivity a, int id) {
        View page = page(a, id);
        // isShown is true only when the view and all its ancestors are visible, so a hidden tab
        // page still in the container counts as not shown.
        return page != null && page.isShown();
    }
}
