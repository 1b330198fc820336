package com.caltatix.mine;

import android.view.View;
import android.widget.ListView;

import com.caltatix.R;
import com.caltatix.TestSupport;
import com.caltatix.activity.MyInvestActivity;
import com.caltatix.fragment.RechargeFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Collections;

import static org.junit.Assert.assertEquals;

/**
 * Issue 7, job 5: the legacy RechargeFragment, which nothing in the app hosts. Its code casts its
 * activity to MyInvestActivity, so the test adds it there; its form call (status 1, currentPage,
 * pageSize, no token in the body) gets the older shape.
 */
@RunWith(RobolectricTestRunner.class)
public class RechargeFragmentTest {

    @Test
    public void listsWhatItsFormCallReturns() {
        TestSupport.login("touzi");
        MyInvestActivity a = Robolectric.buildActivity(MyInvestActivity.class).setup().get();
        RechargeFragment f = new RechargeFragment();
        a.getSupportFragmentManager().beginTransaction().add(android.R.id.content, f).commit();
        TestSupport.idleUntil(() -> f.getView() != null
                && Mine.rows((ListView) f.getView().findViewById(R.id.investcenter_list)) > 0, Mine.WAIT);

        View v = f.getView();
        ListView list = (ListView) v.findViewById(R.id.investcenter_list);
        assertEquals(Collections.singletonList("短期周转M08"), Mine.column(list, R.id.borrowing_listview_title));
        assertEquals("10082.19", Mine.column(list, R.id.borrowing_listview_money).get(0));
        assertEquals(View.GONE, v.findViewById(R.id.no_data).getVisibility());
    }
}
