/*
 * Tests the safety overview screen and the screens it leads to. The overview's status rows are
 * read after its server request answers, and the e-mail screen's result is checked on the user's
 * record and then on a new overview. The safety settings screen is reached from the personal
 * centre with a trade password already stored. Waiting for a text that only the server's answer
 * sets marks the point after which the other rows can be read.
 */
package com.caltatix.safety;

import android.content.Intent;

import com.caltatix.R;
import com.caltatix.TestSupport;
import com.caltatix.activity.CertificationActivity;
import com.caltatix.activity.EmailCenterActivity;
import com.caltatix.activity.MainActivity;
import com.caltatix.activity.PhoneCertificationActivity;
import com.caltatix.activity.SafetyCertificateActivity;
import com.caltatix.activity.SafetySettingActivity;
import com.caltatix.activity.TradersPasswordActivity;
import com.caltatix.activity.UpdatePasswordActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import stubserver.State;

import static com.caltatix.safety.SafetyFixture.text;
import static com.caltatix.safety.SafetyFixture.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** The safety overview, e-mail, the safety settings. */
@RunWith(RobolectricTestRunner.class)
public class SafetyOverviewTest {

    /** From the personal centre; each row's status, and each unverified row opens its screen. */
    @Test
    public void overviewShowsStatusesAndOpensScreens() {
        // Neither real name nor card, so the real-name and e-mail rows are unverified while the
        // phone, which the fixture marks verified, is not.
        State.User u = SafetyFixture.freshUser(false, false);
        MainActivity main = TestSupport.personalTab(u).get();
        Intent intent = TestSupport.clickUntilStarted(main,
                main.findViewById(R.id.personal_tv_safety_certificate), SafetyCertificateActivity.class);

        SafetyCertificateActivity a = Robolectric.buildActivity(SafetyCertificateActivity.class, intent).setup().get();
        // Until this row reads as unverified the screen still shows its layout defaults, so the
        // other rows are read only after it.
        TestSupport.idleUntil(() -> "未认证".equals(text(a, R.id.tv_certification_status)), 10000);
        assertEquals("已认证", text(a, R.id.tv_mobile_status));
        // The middle four digits are masked: phone 13900000042 shows as 139****0042.
        assertEquals("手机号码：" + u.phone.substring(0, 3) + "****" + u.phone.substring(7),
                text(a, R.id.tv_identification_mobile));
        assertEquals("未认证", text(a, R.id.tv_email_status));
        assertEquals("马上认证", text(a, R.id.tv_change_email));
        // Each click is read from the started-activity queue straight after, so the three rows are
        // checked one at a time.
        assertEquals(CertificationActivity.class.getName(), SafetyFixture.opens(a, a.findViewById(R.id.tv_real_realname)));
        assertEquals(PhoneCertificationActivity.class.getName(), SafetyFixture.opens(a, a.findViewById(R.id.tv_change_mobile)));
        assertEquals(EmailCenterActivity.class.getName(), SafetyFixture.opens(a, a.findViewById(R.id.tv_change_email)));
    }

    /** A malformed address is refused on the screen; a good one is stored and the overview shows it. */
    @Test
    public void emailIsStoredAndShown() {
        State.User u = SafetyFixture.freshUser(true, false);
        EmailCenterActivity e = Robolectric.buildActivity(EmailCenterActivity.class).setup().get();
        // No dot after the @, so the screen refuses the address and the record stays empty.
        type(e, R.id.et_emails, "wang.wu@mail");
        e.findViewById(R.id.tv_affirm).performClick();
        SafetyFixture.toast("您输入的邮箱有误!");
        assertEquals("", u.email);

        type(e, R.id.et_emails, "wang.wu@mail.example");
        e.findViewById(R.id.tv_affirm).performClick();
        SafetyFixture.toast("邮箱认证成功");
        assertTrue(e.isFinishing());
        assertEquals("wang.wu@mail.example", u.email);

        // A new overview, so it loads the e-mail just stored.
        SafetyCertificateActivity a = Robolectric.buildActivity(SafetyCertificateActivity.class).setup().get();
        TestSupport.idleUntil(() -> "已认证".equals(text(a, R.id.tv_email_status)), 10000);
        assertEquals("邮箱地址：wang.wu@mail.example", text(a, R.id.tv_certification_emails));
        assertEquals("已认证", text(a, R.id.tv_certification_status));
        // Only the first four and last four characters of the fixture's 18-character ID survive:
        // 110101199001011234 becomes 1101, ten stars, 1234.
        assertEquals("身份证号：1101**********1234", text(a, R.id.tv_id_card));
    }

    /** From the personal centre; the user's trade password shows as set; the rows open the two password screens. */
    @Test
    public void safetySettingRowsOpenPasswordScreens() {
        State.User u = SafetyFixture.freshUser(true, true);
        // The server keeps the trade password as its MD5, written under the lock the server thread
        // reads with.
        synchronized (TestSupport.server().state) {
            u.paypassword = State.md5("888888");
        }
        ActivityController<MainActivity> c = TestSupport.personalTab(u);
        MainActivity main = c.get();
        Intent intent = TestSupport.clickUntilStarted(main,
                main.findViewById(R.id.personal_tv_password_setting), SafetySettingActivity.class);
        SafetySettingActivity s = Robolectric.buildActivity(SafetySettingActivity.class, intent).setup().get();
        // The password was stored before personalTab loaded the user, so the row must show it as
        // set with no refresh.
        assertEquals("已设置", text(s, R.id.tv_safety_traders_pwd));
        assertEquals("修改交易密码", text(s, R.id.tv_safety_setpass));
        assertEquals(UpdatePasswordActivity.class.getName(), SafetyFixture.opens(s, s.findViewById(R.id.linear_login_pass)));
        assertEquals(TradersPasswordActivity.class.getName(), SafetyFixture.opens(s, s.findViewById(R.id.linear_deal_pass)));
    }
}
