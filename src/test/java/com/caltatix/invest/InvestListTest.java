/*
 * Exercises the invest tab's loan list: paging through the footer, the row figures and button
 * states, and the filter popups. A @Before step makes sure enough loans exist for several pages,
 * logs in, opens the tab, and keeps the loan list and the popup list in fields the tests share.
 * choose opens a filter header and taps a popup row; only, row and names read the list through
 * Invest.rows and Invest.texts. Expectations are computed from the server's State wherever they
 * depend on how many loans are seeded.
 */
package com.caltatix.invest;

import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.caltatix.R;
import com.caltatix.TestSupport;
import com.caltatix.activity.InvestmentDetailActivity;
import com.caltatix.activity.MainActivity;
import com.caltatix.entity.InvestmentDataInfo;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.List;
import java.util.function.Predicate;

import stubserver.State;

import static com.caltatix.invest.Invest.rows;
import static com.caltatix.invest.Invest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** The invest tab's loan list, its pages and its filter popups. */
@RunWith(RobolectricTestRunner.class)
public class InvestListTest {

    private MainActivity main;
    private ListView list;
    /**
     * The list inside pop_view that every filter header fills; choose taps its rows by position.
     */
    private ListView popup;

    @Before
    public void openInvestTab() {
        // ensurePagingLoans runs before the tab loads, so the first load already spans more than
        // one page, which listShowsLoansPageByPage asserts with visible > 20.
        Invest.ensurePagingLoans();
        TestSupport.login("demo");
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.piple_invest).performClick();
        // list is assigned inside the poll because the view may not exist until the tab's content
        // is made. The wait ends only once its adapter has rows.
        TestSupport.idleUntil(() -> {
            list = (ListView) main.findViewById(R.id.lv_investment_list);
            return list != null && list.getAdapter() != null && rows(list).getCount() > 0;
        }, 10000);
        popup = (ListView) main.findViewById(R.id.lv_popup);
    }

    @Test
    public void listShowsLoansPageByPage() {
        State st = TestSupport.server().state;
        // Loans in status "0" are not listed, so only the others count. Mine.newLoan uses that
        // status to keep its loans out of this list.
        int visible = (int) st.loans.stream().filter(l -> !"0".equals(l.status)).count();
        assertTrue(visible > 20);
        // A page holds 20 rows, so the first load shows exactly 20 even though more exist.
        assertEquals(20, rows(list).getCount());

        View open = row("车辆抵押借款A01");
        assertEquals("12.0%", text(open, R.id.tv_investment_apr));
        assertEquals("3个月", text(open, R.id.tv_investment_times));
        assertEquals("100000.00", text(open, R.id.tv_investment_money));
        assertEquals(st.jindu(st.loan(1)) + "%", text(open, R.id.tv_achieve_apr));
        assertEquals("投标", text(open, R.id.tv_investment_type));
        assertTrue(open.findViewById(R.id.tv_investment_type).isEnabled());
        View repaying = row("房产抵押借款A04");
        assertEquals("回款中", text(repaying, R.id.tv_investment_type));
        assertFalse(repaying.findViewById(R.id.tv_investment_type).isEnabled());

        // A row opens the loan's detail.
        list.performItemClick(open, 0, 0);
        Intent detail = Invest.started(main, InvestmentDetailActivity.class);
        // The started detail screen gets row 0's item as its ITEM_DETAIL extra, compared with
        // equals.
        assertEquals(rows(list).getItem(0), detail.getParcelableExtra(InvestmentDetailActivity.ITEM_DETAIL));

        // Pull-up (the footer) loads page 2 below page 1; the cancelled loans are the oldest.
        Invest.andWaitDialog(() -> Invest.footer(list).performClick());
        // Two pages hold min(visible, 40) rows; for example, 25 visible loans give 25 and 60 give
        // 40.
        assertEquals(Math.min(visible, 40), rows(list).getCount());
        // The last row of page 2 reads 用户取消, which holds only while the cancelled loans are the
        // oldest ones listed.
        assertEquals("用户取消", text(rows(list).getView(rows(list).getCount() - 1, null, list),
                R.id.tv_investment_type));

        // Past the last page the footer goes; a new filter brings it back, and page 2 loads again.
        while (list.getFooterViewsCount() > 0) {
            // Each click loads one more page. The loop ends when the footer is removed after the
            // last page, so it stops on any number of loans.
            Invest.andWaitDialog(() -> Invest.footer(list).performClick());
        }
        // Choosing a filter, even 全部, reloads page 1 and brings the footer back, so the next click
        // loads page 2 again and the count returns to min(visible, 40).
        choose(R.id.rl_deadlines, 0); // 全部
        Invest.andWaitDialog(() -> Invest.footer(list).performClick());
        assertEquals(Math.min(visible, 40), rows(list).getCount());
    }

    @Test
    public void filterPopupNarrowsTheListAndBackClosesIt() {
        main.findViewById(R.id.rl_deadlines).performClick();
        assertEquals(View.VISIBLE, main.findViewById(R.id.pop_view).getVisibility());
        // The back key first closes the open popup, without the exit dialog.
        assertFalse(main.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
        assertEquals(View.GONE, main.findViewById(R.id.pop_view).getVisibility());

        choose(R.id.rl_deadlines, 3); // 三个月以上
        assertEquals("三个月以上", ((TextView) main.findViewById(R.id.tv_deadline)).getText().toString());
        // Every row must run longer than three months, and 个人消费借款A06 must be among them.
        only(i -> months(i) > 3, "个人消费借款A06");
    }

    /** A filter that matches no loan shows the no-data view instead of a blank list. */
    @Test
    public void filterMatchingNothingShowsNoData() {
        choose(R.id.rl_all, 3); // 秒还标
        choose(R.id.rl_deadlines, 3); // 三个月以上
        // The two filters together match no loan, so the list is empty.
        assertEquals(0, rows(list).getCount());
        // no_data and recharge_refresh sit beside the list in the frame two levels up, not inside
        // the list.
        View frame = (View) list.getParent().getParent();
        assertEquals(View.VISIBLE, frame.findViewById(R.id.no_data).getVisibility());
        assertEquals(View.GONE, frame.findViewById(R.id.recharge_refresh).getVisibility());
    }

    /** Every row passes the test, and the named loans are among them. */
    private void only(Predicate<InvestmentDataInfo> test, String... names) {
        for (int i = 0; i < rows(list).getCount(); i++) {
            InvestmentDataInfo row = (InvestmentDataInfo) rows(list).getItem(i);
            // The row's name is the failure message, so a failing row is named in the report.
            assertTrue(row.getName(), test.test(row));
        }
        assertTrue(names().containsAll(Arrays.asList(names)));
    }

    private static double months(InvestmentDataInfo i) {
        // A day-term loan is converted at 30 days a month, so it compares with month-term loans.
        // For example, 30 days gives 1.0 and 120 days gives 4.0, while a 3-month loan gives 3 and
        // fails > 3.
        return i.getIsday() == 1 ? i.getTime_limit_day() / 30.0 : i.getTime_limit();
    }

    private void choose(int header, int position) {
        main.findViewById(header).performClick();
        // The popup row is clicked by position with a null view, and the popup must be hidden
        // afterwards.
        Invest.andWaitDialog(() -> popup.performItemClick(null, position, position));
        assertEquals(View.GONE, main.findViewById(R.id.pop_view).getVisibility());
    }

    private View row(String name) {
        // The name must be among the current rows; its index is the position passed to getView.
        return rows(list).getView(names().indexOf(name), null, list);
    }

    private List<String> names() {
        return Invest.texts(list, R.id.tv_investment_name);
    }
}
