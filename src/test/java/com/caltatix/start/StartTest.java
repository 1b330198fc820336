/*
 * Tests the main screen against the stub server: the home tab's loan list, banner carousel, notice
 * list and update dialog as filled from server data, plus the tab bar, the back key and the paths
 * from notices to their detail screens. The server's state is shared with every other test in the
 * JVM. So setUp saves the version record and banners that tests change, and tearDown puts them
 * back. Tests that add a notice or replace a route undo it in a finally block. Robolectric runs no
 * frames on its own, so the timed parts idle the main looper by hand in fixed steps.
 */
package com.caltatix.start;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.SystemClock;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.caltatix.Handler.ImageHandler;
import com.caltatix.R;
import com.caltatix.TestSupport;
import com.caltatix.activity.HomeNoticeDetailsActivity;
import com.caltatix.activity.LoginActivity;
import com.caltatix.activity.MainActivity;
import com.caltatix.activity.MessageCenterActivity;
import com.caltatix.activity.NoticeDetailActivity;
import com.caltatix.activity.NoticeDetailsActivity;
import com.caltatix.entity.NoticeInfo;
import com.caltatix.main.SZApplication;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.TimeUnit;

import stubserver.StartRoutes;
import stubserver.State;
import stubserver.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The start screen, its tabs and back key, and the notice screens. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {

    /**
     * The JVM-wide stub server, whose state the tests below change and restore.
     */
    private StubServer server;
    /**
     * Version, update type and banner list as they were before the test, put back in tearDown.
     */
    private String savedVersion;
    private String savedType;
    private List<State.Banner> savedBanners;

    @Before
    public void setUp() {
        server = TestSupport.server();
        savedVersion = server.state.version.version;
        savedType = server.state.version.upDateType;
        // A copy, since the tests clear and shrink the live list.
        savedBanners = new ArrayList<State.Banner>(server.state.banners);
    }

    @After
    public void tearDown() {
        server.state.version.version = savedVersion;
        server.state.version.upDateType = savedType;
        // Refills the live list in place rather than replacing it, so anything holding the
        // server's list keeps the same object.
        server.state.banners.clear();
        server.state.banners.addAll(savedBanners);
    }

    /** Home tab with the recommended loans, the banner pager and its dots, the notices, the update dialog. */
    @Test
    public void startShowsHomeWithServerData() {
        // Timer threads alive before the screen exists, so the ones it starts can be told apart.
        Set<Thread> timersBefore = timerThreads();
        ActivityController<MainActivity> c = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity a = c.get();
        ListView loans = (ListView) a.findViewById(R.id.lv_home_marks);
        ListView notices = (ListView) a.findViewById(R.id.home_notice_content);
        // The loan adapter counts the header, so more than one item means at least one loan row;
        // the notice list and update dialog come from their own requests and are waited for too.
        TestSupport.idleUntil(() -> loans.getAdapter().getCount() > 1 && notices.getAdapter() != null
                && ShadowAlertDialog.getLatestAlertDialog() != null, 10000);

        // header + the recommended loans (is_lz 1, bidding or repaying)
        List<String> names = new ArrayList<String>();
        // Starts after the header rows, whose views have no title field.
        for (int i = loans.getHeaderViewsCount(); i < loans.getAdapter().getCount(); i++) {
            View row = loans.getAdapter().getView(i, null, loans);
            names.add(((TextView) row.findViewById(R.id.tv_home_name_title)).getText().toString());
        }
        // Compared as sets: only which loans are recommended is checked, not their order.
        assertEquals(new HashSet<String>(Arrays.asList("车辆抵押借款A01", "企业经营周转Q02", "秒还体验标M03",
                "房产抵押借款A04")), new HashSet<String>(names));
        View first = loans.getAdapter().getView(loans.getHeaderViewsCount(), null, loans);
        // The first loan row is matched to its server record by name, so the rate check holds
        // whichever loan comes first.
        State.Loan loan = loanNamed(((TextView) first.findViewById(R.id.tv_home_name_title)).getText().toString());
        assertEquals(loan.apr + "%", ((TextView) first.findViewById(R.id.tv_home_apr)).getText().toString());

        // one page per banner, one dot per banner
        ViewPager pager = (ViewPager) a.findViewById(R.id.home_viewPager);
        // At least one page; unlike the dots, the page count is not tied to the banner count.
        assertTrue(pager.getAdapter().getCount() > 0);
        LinearLayout dots = (LinearLayout) a.findViewById(R.id.home_dot_linear);
        assertEquals(server.state.banners.size(), dots.getChildCount());
        // it opens on the first banner: only the first dot lit
        for (int i = 0; i < dots.getChildCount(); i++) {
            // home_icon8 is the lit dot's drawable; any other background counts as unlit.
            assertEquals(i == 0, shadowOf(dots.getChildAt(i).getBackground()).getCreatedFromResId() == R.drawable.home_icon8);
        }

        // scrolling notices: the server's notices, newest first
        View row = notices.getAdapter().getView(0, null, notices);
        // The list must start with the notice whose publish string is greatest.
        assertEquals(newestNotice().name, ((TextView) row.findViewById(R.id.tv_home_notice_name)).getText().toString());

        // the seed's version 2.0.0 is newer than the app's 1.0
        AlertDialog update = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(update.isShowing());
        assertEquals("发现最新版本2.0.0", shadowOf(update).getTitle().toString());
        assertEquals(server.state.version.updateDes, shadowOf(update).getMessage().toString());

        // the banner moves one page each MSG_DELAY (the pager's scroll frames run by hand: Robolectric draws none)
        int shown = pager.getCurrentItem();
        // Steps of 100 ms, each followed by computeScroll so the pager's scroll really moves; the
        // extra 1500 ms lets the second move settle, and exactly two moves hold only while that
        // margin stays below MSG_DELAY.
        for (long t = 0; t < 2 * ImageHandler.MSG_DELAY + 1500; t += 100) {
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
            pager.computeScroll();
        }
        assertEquals(shown + 2, pager.getCurrentItem());

        // a pull-down that brings fewer banners than the lit dot's place: the dots follow, the carousel goes on
        update.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        // Keeps only the first two banners, fewer than the lit dot's place after two moves.
        server.state.banners.subList(2, server.state.banners.size()).clear();
        pullDown(a.findViewById(R.id.recharge_refresh));
        // The dots are rebuilt from the refreshed banners, so their count dropping to two marks
        // the refresh as done.
        TestSupport.idleUntil(() -> dots.getChildCount() == 2, 10000);
        for (long t = 0; t < ImageHandler.MSG_DELAY + 1500; t += 100) {
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
            pager.computeScroll();
        }
        for (int i = 0; i < dots.getChildCount(); i++) {
            // With two banners the lit dot is the page number modulo 2: page 5 lights dot 1.
            assertEquals(i == pager.getCurrentItem() % 2, shadowOf(dots.getChildAt(i).getBackground()).getCreatedFromResId() == R.drawable.home_icon8);
        }

        // leaving the screen ends the notices' scroll timer and its thread
        assertFalse(timersBefore.containsAll(timerThreads()));
        // The lifecycle is run to destroy because the timer must end with the screen, not on its
        // own.
        c.pause().stop().destroy();
        // Passes once every live timer thread was already there before the test; the assertFalse
        // above made sure there was a new one to end.
        TestSupport.idleUntil(() -> timersBefore.containsAll(timerThreads()), 10000);
    }

    /** The live threads of java.util.Timer. */
    private static Set<Thread> timerThreads() {
        Set<Thread> timers = new HashSet<Thread>();
        for (Thread t : Thread.getAllStackTraces().keySet()) {
            // Relies on java.util.Timer's default thread names, which start with Timer-; a timer
            // given its own name is not counted.
            if (t.isAlive() && t.getName().startsWith("Timer-")) {
                timers.add(t);
            }
        }
        return timers;
    }

    /** A finger dragging v down by 600 px and letting go. */
    private static void pullDown(View v) {
        // All events share one down time, as one gesture must, and are stamped 10 ms apart.
        long t = SystemClock.uptimeMillis();
        // From y 100 to y 700 is the 600 px drag; x stays at 50 and no modifier keys are set.
        int[] ys = {100, 160, 400, 700};
        int[] actions = {MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_UP};
        for (int i = 0; i < ys.length; i++) {
            // Dispatched straight to the view, so its own touch handling sees the whole drag.
            v.dispatchTouchEvent(MotionEvent.obtain(t, t + 10 * i, actions[i], 50, ys[i], 0));
        }
    }

    /** The update dialog follows the server's version record: none when not newer, forced text for type 2; a refusal is toasted. */
    @Test
    public void updateDialogFollowsServerVersion() {
        // The same as the app's version, so no dialog may appear.
        server.state.version.version = "1.0";
        MainActivity a = Robolectric.buildActivity(MainActivity.class).setup().get();
        ListView loans = (ListView) a.findViewById(R.id.lv_home_marks);
        TestSupport.idleUntil(() -> loans.getAdapter().getCount() > 1, 10000);
        // Absence can only be checked after waiting: 500 ms of wall-clock time are idled away,
        // capped at 2000, before the latest dialog is read.
        long until = System.currentTimeMillis() + 500;
        TestSupport.idleUntil(() -> System.currentTimeMillis() > until, 2000);
        assertNull(ShadowAlertDialog.getLatestAlertDialog());

        server.state.version.version = "1.0.1";
        server.state.version.upDateType = "2";
        // A new screen runs the version request again against the changed record; type 2 replaces
        // the server's description with the forced message.
        Robolectric.buildActivity(MainActivity.class).setup();
        TestSupport.idleUntil(() -> ShadowAlertDialog.getLatestAlertDialog() != null, 10000);
        AlertDialog update = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("发现最新版本1.0.1", shadowOf(update).getTitle().toString());
        assertEquals("请立即更新！", shadowOf(update).getMessage().toString());

        // Swaps the version route for a failing answer, whose message the screen must toast.
        server.route("version", req -> StubServer.fail("版本信息暂不可用"));
        try {
            Robolectric.buildActivity(MainActivity.class).setup();
            TestSupport.idleUntil(() -> "版本信息暂不可用".equals(ShadowToast.getTextOfLatestToast()), 10000);
        } finally {
            // Puts the start routes back even when the wait fails, since later tests share the
            // server.
            StartRoutes.register(server);
        }
    }

    /** Home and more switch; invest and personal centre ask for login; back shows the exit dialog. */
    @Test
    public void tabsAndExitDialog() {
        // Logged out, so invest and personal centre must send the user to login instead of
        // switching tabs.
        SZApplication.mApp.logout();
        MainActivity a = Robolectric.buildActivity(MainActivity.class).setup().get();
        View home = a.findViewById(R.id.lv_home_marks);
        assertTrue(home.isShown());

        a.findViewById(R.id.piple_more).performClick();
        // The more tab's views exist only once that tab has been shown, so the test waits for them
        // before checking visibility.
        TestSupport.idleUntil(() -> a.findViewById(R.id.rl_more_about_us) != null, 10000);
        assertTrue(a.findViewById(R.id.rl_more_about_us).isShown());
        assertFalse(home.isShown());
        // The selected tab's label takes this colour; checking it on more and then on home shows
        // the highlight moves.
        int yellow = a.getResources().getColor(R.color.tab_yellow_color);
        assertEquals(yellow, ((TextView) a.findViewById(R.id.tab_more_text)).getCurrentTextColor());

        a.findViewById(R.id.piple_home).performClick();
        TestSupport.idleUntil(home::isShown, 10000);
        assertFalse(a.findViewById(R.id.rl_more_about_us).isShown());
        assertEquals(yellow, ((TextView) a.findViewById(R.id.tab_index_text)).getCurrentTextColor());

        a.findViewById(R.id.piple_invest).performClick();
        assertEquals(LoginActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
        a.findViewById(R.id.piple_personal_center).performClick();
        assertEquals(LoginActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
        // Neither login redirect switched the tab, so home is still showing.
        assertTrue(home.isShown());

        // a volume key is not a back key: the app stays in front, no home screen is started
        a.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_VOLUME_UP));
        assertNull(shadowOf(a).getNextStartedActivity());

        a.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        // Takes the latest dialog of any kind; the exit dialog is checked through its views rather
        // than an AlertDialog shadow.
        Dialog exit = ShadowDialog.getLatestDialog();
        assertTrue(exit.isShowing());
        View content = exit.getWindow().getDecorView();
        assertNotNull(findText(content, "您真的要退出吗？"));
        // The stay button closes the dialog and the activity goes on.
        findText(content, "继续逛逛").performClick();
        assertFalse(exit.isShowing());
        assertFalse(a.isFinishing());
    }

    /** Message icon -> notice list -> notice detail; home notice row -> notice detail (a content naming "www" too); notice bar -> home notice detail. */
    @Test
    public void noticeListAndDetails() {
        State.Notice fresh = new State.Notice();
        // An id of 900 plus the current notice count, with name and content built from it so the
        // notice can be recognised on every screen.
        fresh.id = 900 + server.state.notices.size();
        fresh.name = "测试公告" + fresh.id;
        fresh.content = "<p>内容" + fresh.id + "，详见 www.lending-app.example</p>";
        // A publish time ahead of the others, so this notice sorts first as newest on each screen.
        fresh.publish = "2999-01-01 08:00";
        server.state.notices.add(fresh);
        try {
            openNotices(fresh);
        } finally {
            // Removed even on failure, so the shared state loses the added notice.
            server.state.notices.remove(fresh);
        }
    }

    private void openNotices(State.Notice fresh) {
        // logged out, the message icon asks for login
        SZApplication.mApp.logout();
        MainActivity a = Robolectric.buildActivity(MainActivity.class).setup().get();
        a.findViewById(R.id.title_right).performClick();
        assertEquals(LoginActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());

        // Logs in as the user named demo, after which the same icon opens the message centre.
        TestSupport.login("demo");
        a.findViewById(R.id.title_right).performClick();
        Intent toList = shadowOf(a).getNextStartedActivity();
        assertEquals(MessageCenterActivity.class.getName(), toList.getComponent().getClassName());

        MessageCenterActivity list = Robolectric.buildActivity(MessageCenterActivity.class, toList).setup().get();
        ListView lv = (ListView) list.findViewById(R.id.lv_list);
        // Waits until the list holds every server notice, the fresh one included.
        TestSupport.idleUntil(() -> lv.getAdapter().getCount() == server.state.notices.size(), 10000);
        // Row 0 is the fresh notice because the list runs newest first.
        View row = lv.getAdapter().getView(0, null, lv);
        assertEquals(fresh.name, ((TextView) row.findViewById(R.id.tv_title)).getText().toString());
        assertEquals(fresh.publish, ((TextView) row.findViewById(R.id.tv_time)).getText().toString());
        row.performClick();
        Intent toDetails = shadowOf(list).getNextStartedActivity();
        assertEquals(NoticeDetailsActivity.class.getName(), toDetails.getComponent().getClassName());
        // The list row hands the whole notice over as a parcelable, and its content must arrive
        // unchanged.
        NoticeInfo item = toDetails.getParcelableExtra(NoticeDetailsActivity.ITEM);
        assertEquals(fresh.content, item.getContent());
        NoticeDetailsActivity details = Robolectric.buildActivity(NoticeDetailsActivity.class, toDetails).setup().get();
        assertEquals(fresh.name, ((TextView) details.findViewById(R.id.tv_title)).getText().toString());
        assertEquals(fresh.publish, ((TextView) details.findViewById(R.id.tv_time)).getText().toString());

        // the home screen's scrolling notices open NoticeDetailActivity
        ListView homeNotices = (ListView) a.findViewById(R.id.home_notice_content);
        TestSupport.idleUntil(() -> homeNotices.getAdapter() != null, 10000);
        homeNotices.getAdapter().getView(0, null, homeNotices).performClick();
        Intent toDetail = shadowOf(a).getNextStartedActivity();
        assertEquals(NoticeDetailActivity.class.getName(), toDetail.getComponent().getClassName());
        // The home notice row passes name, content and publish time as separate string extras
        // instead.
        assertEquals(fresh.name, toDetail.getStringExtra("names"));
        assertEquals(fresh.content, toDetail.getStringExtra("contents"));
        assertEquals(fresh.publish, toDetail.getStringExtra("publishs"));
        NoticeDetailActivity detail = Robolectric.buildActivity(NoticeDetailActivity.class, toDetail).setup().get();
        assertEquals(fresh.name, ((TextView) detail.findViewById(R.id.tv_title)).getText().toString());
        assertEquals(fresh.publish, ((TextView) detail.findViewById(R.id.tv_time)).getText().toString());
        // The detail screen loads the content into its WebView, and the data passed must be the
        // content exactly, the www address included.
        assertEquals(fresh.content, shadowOf((WebView) detail.findViewById(R.id.tv_content)).getLastLoadDataWithBaseURL().data);

        // the notice bar opens HomeNoticeDetailsActivity with getIndex's notice, the newest
        View bar = a.findViewById(R.id.notice_linear);
        // The bar gets its click listener only after the home notice loads, so the click waits for
        // it.
        TestSupport.idleUntil(bar::hasOnClickListeners, 10000);
        bar.performClick();
        Intent toHome = shadowOf(a).getNextStartedActivity();
        assertEquals(HomeNoticeDetailsActivity.class.getName(), toHome.getComponent().getClassName());
        HomeNoticeDetailsActivity home = Robolectric.buildActivity(HomeNoticeDetailsActivity.class, toHome).setup().get();
        assertEquals(fresh.name, ((TextView) home.findViewById(R.id.tv_title)).getText().toString());
        assertEquals(fresh.publish, ((TextView) home.findViewById(R.id.tv_time)).getText().toString());
        assertEquals(fresh.content, shadowOf((WebView) home.findViewById(R.id.tv_content)).getLastLoadDataWithBaseURL().data);
    }

    private State.Loan loanNamed(String name) {
        for (State.Loan l : server.state.loans) {
            if (l.name.equals(name)) {
                return l;
            }
        }
        // Throws instead of returning null, so a missing loan fails the test with its name.
        throw new AssertionError("no loan " + name);
    }

    private State.Notice newestNotice() {
        State.Notice newest = null;
        for (State.Notice n : server.state.notices) {
            // Publish strings are fixed-width, year-first times, so comparing them as text orders
            // them by time; on a tie the earlier notice stays, and an empty list gives null.
            if (newest == null || n.publish.compareTo(newest.publish) > 0) {
                newest = n;
            }
        }
        return newest;
    }

    private static View findText(View v, String text) {
        // Depth-first over the view tree, returning the first TextView whose text matches exactly,
        // or null when none does.
        if (v instanceof TextView && text.equals(((TextView) v).getText().toString())) {
            return v;
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View found = findText(((ViewGroup) v).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
