/*
 * Drives ReceiveDetailActivity under Robolectric against the stub server, both as reached from a
 * row of MyInvestActivity and as opened directly with a btid extra. The first test follows the
 * real path: log in, open the invest list from the personal centre, switch to the repaying tab,
 * tap the first row, then replay the started intent and read the schedule's columns. The second
 * checks the empty schedule of a still-bidding tender, then logs out and checks the redirect to
 * login. Login state is always set before each screen is built.
 */
package com.caltatix.mine;

import android.content.Intent;
import android.widget.ListView;

import com.caltatix.R;
import com.caltatix.TestSupport;
import com.caltatix.activity.LoginActivity;
import com.caltatix.activity.MyInvestActivity;
import com.caltatix.activity.ReceiveDetailActivity;
import com.caltatix.main.SZApplication;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The receipt detail of one tender (started with its btid from a row of my investments). */
@RunWith(RobolectricTestRunner.class)
public class ReceiveDetailTest {

    /**
     * Builds the screen and runs it through setup with only the btid extra, as a tapped row would
     * give it.
     */
    private static ReceiveDetailActivity open(String btid) {
        return Robolectric.buildActivity(ReceiveDetailActivity.class, new Intent().putExtra("btid", btid))
                .setup().get();
    }

    /** My investments, 待还款, a tap on touzi's 10000 in A04 (3 months at 13%): the first month collected, two to come. */
    @Test
    public void repayingRowOpensTheCollectionScheduleOfItsTender() {
        TestSupport.login("touzi");
        Intent intent = Mine.fromPersonalCentre(R.id.personal_tv_invest, MyInvestActivity.class);
        MyInvestActivity invest = Robolectric.buildActivity(MyInvestActivity.class, intent).setup().get();
        invest.findViewById(R.id.repayment).performClick();
        ListView repaying = (ListView) Mine.page(invest, 2).findViewById(R.id.investcenter_list);
        // The list fills from an asynchronous answer, so the test polls until rows exist before it
        // taps one.
        TestSupport.idleUntil(() -> Mine.rows(repaying) > 0, Mine.WAIT);
        // Building the first row's view and clicking it fires the row's own click handler; the
        // activity it starts is read back from the shadow rather than launched.
        repaying.getAdapter().getView(0, null, repaying).performClick();
        Intent toDetail = shadowOf(invest).getNextStartedActivity();
        assertEquals("7", toDetail.getStringExtra("btid"));
        ReceiveDetailActivity a = Robolectric.buildActivity(ReceiveDetailActivity.class, toDetail).setup().get();
        ListView list = (ListView) a.findViewById(R.id.receive_listview);
        TestSupport.idleUntil(() -> Mine.rows(list) > 0, Mine.WAIT);
        assertTrue(Mine.shown(a.getWindow().getDecorView(), R.id.receive_listview));
        assertEquals(Arrays.asList("第1期", "第2期", "第3期"), Mine.column(list, R.id.tv_repay_period));
        // Worked: 10000 at 13% a year is 10000 × 0.13 / 12 = 108.33 interest a month; the last
        // period adds the 10000 principal, giving 10108.33.
        assertEquals(Arrays.asList("108.33元", "108.33元", "10108.33元"), Mine.column(list, R.id.tv_repay_amount));
        assertEquals(Arrays.asList("已收", "待收", "待收"), Mine.column(list, R.id.tv_repay_status));
    }

    /** A tender on a loan still bidding has no schedule; logged out goes to login. */
    @Test
    public void emptyScheduleAndLogin() {
        TestSupport.login("touzi");
        ReceiveDetailActivity bidding = open("2");
        // The no_data view appearing is the sign that the empty answer has arrived, so the list's
        // hidden state can be checked right after.
        TestSupport.idleUntil(() -> Mine.shown(bidding.getWindow().getDecorView(), R.id.no_data), Mine.WAIT);
        assertFalse(Mine.shown(bidding.getWindow().getDecorView(), R.id.receive_listview));

        SZApplication.mApp.logout();
        ReceiveDetailActivity out = open("7");
        // peekNextStartedActivity leaves the intent queued, so the next statement can still take
        // it with getNextStartedActivity.
        TestSupport.idleUntil(() -> shadowOf(out).peekNextStartedActivity() != null, Mine.WAIT);
        assertEquals(LoginActivity.class.getName(),
                shadowOf(out).getNextStartedActivity().getComponent().getClassName());
    }
}
