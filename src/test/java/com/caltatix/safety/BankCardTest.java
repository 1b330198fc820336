/*
 * Drives the bank-card screens against the stub server, with Robolectric building each activity
 * from the intent the previous screen started. Each test makes its own user through SafetyFixture.
 * It then either edits that user's server record under the state lock, or reads the record back to
 * see what the app sent. Screen state is awaited with TestSupport.idleUntil because the app's
 * requests finish asynchronously, so a field is only read after the wait's condition holds.
 */
package com.caltatix.safety;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import com.caltatix.R;
import com.caltatix.TestSupport;
import com.caltatix.activity.BankCardActivity;
import com.caltatix.activity.BindBankCardActivity;
import com.caltatix.activity.MainActivity;
import com.caltatix.activity.SelectBankActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import stubserver.State;

import static com.caltatix.safety.SafetyFixture.text;
import static com.caltatix.safety.SafetyFixture.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The bank-card screen, binding a card with the bank picker. */
@RunWith(RobolectricTestRunner.class)
public class BankCardTest {

    /** From the personal centre's bank row; no card shows the add prompt, a card its bank and last four digits. */
    @Test
    public void bankRowShowsPromptThenTheBoundCard() {
        // Real name on and no card, so the bank screen must first show its add prompt.
        State.User u = SafetyFixture.freshUser(true, false);
        MainActivity main = TestSupport.personalTab(u).get();
        // clickUntilStarted hands back the intent the bank row started, and both bank screens
        // below are built from it, so they get whatever extras the row put there.
        Intent intent = TestSupport.clickUntilStarted(main, main.findViewById(R.id.personal_tv_bank_setting),
                BankCardActivity.class);

        BankCardActivity a = Robolectric.buildActivity(BankCardActivity.class, intent).setup().get();
        // The add prompt turns visible only once the card request answers; until then neither
        // layout can be trusted, so the GONE check on the card layout waits for this.
        TestSupport.idleUntil(() -> a.findViewById(R.id.ll_addBank).getVisibility() == View.VISIBLE, 10000);
        assertEquals(View.GONE, a.findViewById(R.id.rl_bindbank).getVisibility());
        assertEquals(BindBankCardActivity.class.getName(),
                SafetyFixture.opens(a, a.findViewById(R.id.activity_bank_add_bank_card)));

        // The stub server reads this record from its own thread, so the three card fields are
        // written inside the same lock the fixture uses and the server never sees a half-bound
        // card.
        synchronized (TestSupport.server().state) {
            u.bank_id = "465";
            u.account = "6225880012345675";
            u.branch = "深圳南山支行";
        }
        // A second screen from the same intent, since the first one already loaded the card-less
        // answer.
        BankCardActivity b = Robolectric.buildActivity(BankCardActivity.class, intent).setup().get();
        View card = b.findViewById(R.id.rl_bindbank);
        TestSupport.idleUntil(() -> card.getVisibility() == View.VISIBLE, 10000);
        assertEquals(View.GONE, b.findViewById(R.id.ll_addBank).getVisibility());
        assertEquals("招商银行", text(b, R.id.activity_bank_tv_bank_name));
        // Only the last four digits show: account 6225880012345675 ends in 5675.
        assertEquals("尾号5675", text(b, R.id.activity_bank_tv_bank_card));
        // The icon is checked by the drawable resource it was built from, which Robolectric's
        // drawable shadow records.
        assertEquals(R.drawable.bankicon14,
                shadowOf(b.findViewById(R.id.activity_bank_iv_icon).getBackground()).getCreatedFromResId());
    }

    /** The picker lists the server's banks and returns the choice; confirm binds the card on the server. */
    @Test
    public void pickBankAndBind() {
        State.User u = SafetyFixture.freshUser(true, false);
        BindBankCardActivity bind = Robolectric.buildActivity(BindBankCardActivity.class).setup().get();
        bind.findViewById(R.id.activity_bind_bank_tv_select_bank).performClick();
        // The picker is started for a result, so its request intent is taken from the result queue
        // and used again below to deliver the answer.
        ShadowActivity.IntentForResult pick = shadowOf(bind).getNextStartedActivityForResult();
        assertEquals(SelectBankActivity.class.getName(), pick.intent.getComponent().getClassName());

        SelectBankActivity select = Robolectric.buildActivity(SelectBankActivity.class, pick.intent).setup().get();
        ListView list = (ListView) select.findViewById(R.id.activity_bank_list);
        int banks = TestSupport.server().state.banks.size();
        // Matched against the server's whole bank list, so the click below happens only once every
        // row is in place.
        TestSupport.idleUntil(() -> list.getAdapter() != null && list.getAdapter().getCount() == banks, 10000);
        // Clicks position 5 with id 5 and no row view; the asserts below show that row carries
        // bank id 465.
        list.performItemClick(null, 5, 5);
        // The picker answers with result code 200 rather than the platform's RESULT_OK, and the
        // binding screen must accept that code.
        assertEquals(200, shadowOf(select).getResultCode());
        Intent choice = shadowOf(select).getResultIntent();
        assertEquals("465", choice.getStringExtra("bankId"));
        assertTrue(select.isFinishing());

        // Delivers the picker's answer as if it had returned, which fills the deposit-bank field
        // checked next.
        shadowOf(bind).receiveResult(pick.intent, 200, choice);
        assertEquals("招商银行", text(bind, R.id.activity_bind_bank_tv_deposit_bank));
        type(bind, R.id.activity_bind_et_bank_card, "6217000012345670");
        type(bind, R.id.activity_bind_et_account_opening_branch, "北京朝阳支行");
        bind.findViewById(R.id.activity_bind_bank_confirm).performClick();
        // The binding lands on the server's side, so the test polls the user record rather than
        // the screen.
        TestSupport.idleUntil(() -> "6217000012345670".equals(u.account), 10000);
        SafetyFixture.toast("绑定成功");
        assertEquals("465", u.bank_id);
        assertEquals("北京朝阳支行", u.branch);
    }

    /** Binding's refusals: each missing or bad field on the screen, then the server's refusal without real name; the form stays. */
    @Test
    public void bindRefusals() {
        // No real name, so every on-screen check can pass and the last click still reaches the
        // server's refusal.
        State.User u = SafetyFixture.freshUser(false, false);
        BindBankCardActivity bind = Robolectric.buildActivity(BindBankCardActivity.class).setup().get();
        View confirm = bind.findViewById(R.id.activity_bind_bank_confirm);
        confirm.performClick();
        SafetyFixture.toast("请选择银行!");
        // A hand-built picker answer carrying the same extras the picker returns, so the bank list
        // is skipped.
        Intent choice = new Intent().putExtra("bankName", "中国银行").putExtra("bankId", "302");
        bind.findViewById(R.id.activity_bind_bank_tv_select_bank).performClick();
        shadowOf(bind).receiveResult(shadowOf(bind).getNextStartedActivityForResult().intent, 200, choice);
        confirm.performClick();
        // Each click stops at the first failing check, so the order here follows the screen's own
        // order: bank, card number empty, card number wrong, branch empty.
        SafetyFixture.toast("银行卡号不能为空!");
        type(bind, R.id.activity_bind_et_bank_card, "6217000012345671");
        confirm.performClick();
        // The refused and accepted numbers differ only in their last digit, so the screen checks
        // the digits themselves and not just the length.
        SafetyFixture.toast("银行卡号不正确!");
        type(bind, R.id.activity_bind_et_bank_card, "6217000012345670");
        confirm.performClick();
        SafetyFixture.toast("支行不能为空!");

        type(bind, R.id.activity_bind_et_account_opening_branch, "北京朝阳支行");
        confirm.performClick();
        SafetyFixture.toast("请先进行实名认证");
        // The refusal leaves the record's account empty and the form open.
        assertEquals("", u.account);
        assertFalse(bind.isFinishing());
    }
}
