/*
 * Hosts RechargeFragment inside a real MyInvestActivity and checks it against the stub server's
 * form-style list call. The tests cover the rows it renders, its retry view when the server is
 * unreachable or answers with an error, a row tap that starts ReceiveDetailActivity with the
 * tender's btid, and the footer dropping off when there is no next page. Each test that breaks the
 * server restores it in a finally block, because the server and its routes are shared by the JVM's
 * other tests.
 */
package com.caltatix.mine;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import com.caltatix.R;
import com.caltatix.TestSupport;
import com.caltatix.activity.MyInvestActivity;
import com.caltatix.activity.ReceiveDetailActivity;
import com.caltatix.fragment.RechargeFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Collections;

import stubserver.MineRoutes;
import stubserver.StubServer;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * The legacy RechargeFragment, which nothing in the app hosts. Its code casts its
 * activity to MyInvestActivity, so the test adds it there; its form call (status 1, currentPage,
 * pageSize, no token in the body) gets the older shape.
 */
@RunWith(RobolectricTestRunner.class)
public class RechargeFragmentTest {

    /**
     * The fragment is committed asynchronously, so the wait covers both its view being created and
     * the first answer filling the list.
     */
    @Test
    public void listsWhatItsFormCallReturns() {
        TestSupport.login("touzi");
        MyInvestActivity a = Robolectric.buildActivity(MyInvestActivity.class).setup().get();
        RechargeFragment f = new RechargeFragment();
        // android.R.id.content is the activity's root frame, so the fragment's view is laid over
        // the activity's own layout.
        a.getSupportFragmentManager().beginTransaction().add(android.R.id.content, f).commit();
        TestSupport.idleUntil(() -> f.getView() != null
                && Mine.rows((ListView) f.getView().findViewById(R.id.investcenter_list)) > 0, Mine.WAIT);

        View v = f.getView();
        ListView list = (ListView) v.findViewById(R.id.investcenter_list);
        assertEquals(Collections.singletonList("短期周转M08"), Mine.column(list, R.id.borrowing_listview_title));
        assertEquals("10082.19", Mine.column(list, R.id.borrowing_listview_money).get(0));
        // A GONE no_data view confirms that the non-empty answer replaced the empty state.
        assertEquals(View.GONE, v.findViewById(R.id.no_data).getVisibility());
    }

    /** Its retry view, its rows and its footer answer taps. */
    @Test
    public void retryRowAndFooterTaps() {
        TestSupport.login("touzi");
        MyInvestActivity a = Robolectric.buildActivity(MyInvestActivity.class).setup().get();
        RechargeFragment f = new RechargeFragment();
        // The server is made unreachable before the commit, so the fragment's first load fails and
        // shows network_disabled.
        Mine.serverDown();
        try {
            a.getSupportFragmentManager().beginTransaction().add(android.R.id.content, f).commit();
            TestSupport.idleUntil(() -> f.getView() != null && Mine.shown(f.getView(), R.id.network_disabled), Mine.WAIT);
        } finally {
            // Restoring the server in finally means a timeout here cannot leave it down for later
            // tests; the retry below also needs it up.
            TestSupport.server();
        }
        ListView list = (ListView) f.getView().findViewById(R.id.investcenter_list);
        // A tap on the retry view reloads the list; the server's answer holds a single row.
        f.getView().findViewById(R.id.network_disabled).performClick();
        TestSupport.idleUntil(() -> Mine.rows(list) == 1, Mine.WAIT);
        // performItemClick at position 0 runs the list's item listener directly, without the row
        // being drawn or touched.
        list.performItemClick(null, 0, 0);
        Intent next = shadowOf(a).getNextStartedActivity();
        assertEquals(ReceiveDetailActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("11", next.getStringExtra("btid"));
        // With a single page of answers, loading more finds nothing, and the footer count must
        // then fall to 0.
        Mine.loadMore(list); // the only page: the footer goes
        assertEquals(0, list.getFooterViewsCount());
    }

    /** An error reply (no list in its result) shows the network view. */
    @Test
    public void errorReplyShowsNetworkView() {
        TestSupport.login("touzi");
        StubServer server = TestSupport.server();
        // Only the myborrow route is replaced; a fail reply carries no list, and the test expects
        // the same network view as for an unreachable server.
        server.route("myborrow", req -> StubServer.fail("查询失败"));
        try {
            MyInvestActivity a = Robolectric.buildActivity(MyInvestActivity.class).setup().get();
            RechargeFragment f = new RechargeFragment();
            a.getSupportFragmentManager().beginTransaction().add(android.R.id.content, f).commit();
            TestSupport.idleUntil(() -> f.getView() != null && Mine.shown(f.getView(), R.id.network_disabled), Mine.WAIT);
        } finally {
            // Re-registering the routes puts back the normal myborrow answer for the other tests
            // that share this server.
            MineRoutes.register(server);
        }
    }
}
