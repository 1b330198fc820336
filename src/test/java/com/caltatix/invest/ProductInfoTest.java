/*
 * Checks PrdouctInfosActivity, built directly from an intent that carries the loan id as the
 * "eids" string extra. open builds the screen, waits until the server's reply has filled the term,
 * and returns the window's decor view for text lookups. A missing id must end in the 借款标不存在 toast.
 */
package com.caltatix.invest;

import android.content.Intent;
import android.view.View;

import com.caltatix.R;
import com.caltatix.TestSupport;
import com.caltatix.activity.PrdouctInfosActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import static com.caltatix.invest.Invest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** The product info screen, started with a loan's eids (nothing in the app opens it). */
@RunWith(RobolectricTestRunner.class)
public class ProductInfoTest {

    @Test
    public void showsLoanFiguresTermInDaysOrMonths() {
        View v = open("2");
        assertEquals("企业经营周转Q02", text(v, R.id.tv_product_name));
        assertEquals("9.50%", text(v, R.id.tv_expected_annual));
        assertEquals("50.00元", text(v, R.id.tv_investment_amount));
        assertEquals("50000.00元", text(v, R.id.tv_borrowing_total));
        // The release date is only the first 10 characters of verify_time, its date part.
        assertEquals(TestSupport.server().state.loan(2).verify_time.substring(0, 10), text(v, R.id.tv_release_date));
        // Loan 2 has a term in days and loan 1 a term in months, so the same field shows 30天 for
        // one and 3个月 for the other.
        assertEquals("30天", text(v, R.id.tv_invest_month));
        assertTrue(text(v, R.id.tv_description_content).contains("到期还本付息"));
        assertEquals(TestSupport.server().state.loan(2).style, text(v, R.id.tv_payment_method));
        assertEquals("3个月", text(open("1"), R.id.tv_invest_month));
        Robolectric.buildActivity(PrdouctInfosActivity.class, new Intent().putExtra("eids", "99999")).setup();
        TestSupport.idleUntil(() -> "借款标不存在".equals(ShadowToast.getTextOfLatestToast()), 10000);
    }

    private static View open(String eids) {
        // Called only for its effect: as Mine.serverDown notes, it sets the server address back,
        // so the screen talks to the stub server.
        TestSupport.server();
        View v = Robolectric.buildActivity(PrdouctInfosActivity.class, new Intent().putExtra("eids", eids))
                .setup().get().getWindow().getDecorView();
        // tv_invest_month stays empty until the reply is shown, so a non-empty term is the signal
        // that the reply has been applied.
        TestSupport.idleUntil(() -> text(v, R.id.tv_invest_month).length() > 0, 10000);
        return v;
    }
}
