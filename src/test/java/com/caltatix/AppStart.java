/*
 * Runs the app under Robolectric against StubServer and prints what the home screen shows. It
 * resolves the launcher activity and builds it through setup (create, start, resume), then waits
 * until the loan list, the notice list and the banner dots have data. The update check gets up to
 * one more second. It then prints the title, banners, notices, loan rows and any update dialog
 * that is showing. Each TestSupport.idleUntil call takes a condition and a limit in milliseconds.
 */
package com.caltatix;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import stubserver.StubServer;

import static org.robolectric.Shadows.shadowOf;

/**
 * The start command (README "Start"), not a test of the normal run (pom: surefire excludes):
 * starts the replacement server, launches the manifest's launcher activity under Robolectric (the
 * application class comes from the manifest too) and prints what the home screen shows.
 * <p>
 * {@code mvn -q test -Dtest=AppStart -Dsurefire.failIfNoSpecifiedTests=false}
 */
@RunWith(RobolectricTestRunner.class)
public class AppStart {

    @Test
    public void start() {
        // Obtained before the activity is built; its state supplies the number of notices printed
        // below.
        StubServer server = TestSupport.server();
        Application app = RuntimeEnvironment.getApplication();
        PackageManager pm = app.getPackageManager();
        Intent launch = pm.getLaunchIntentForPackage(app.getPackageName());
        // With no launch intent from the package manager, a MAIN/LAUNCHER activity of this package
        // is resolved and named explicitly, so getComponent below is set.
        if (launch == null) {
            launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.getPackageName());
            ResolveInfo info = pm.resolveActivity(launch, 0);
            launch.setClassName(info.activityInfo.packageName, info.activityInfo.name);
        }
        Class<? extends Activity> launcher;
        try {
            // A missing class becomes an AssertionError, and asSubclass throws ClassCastException
            // for a class that is not an Activity.
            launcher = Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class);
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
        out("server: " + server.url());
        out("application: " + app.getClass().getName() + ", launcher: " + launcher.getName());

        Activity a = Robolectric.buildActivity(launcher, launch).setup().get();
        ListView loans = (ListView) a.findViewById(R.id.lv_home_marks);
        ListView notices = (ListView) a.findViewById(R.id.home_notice_content);
        LinearLayout dots = (LinearLayout) a.findViewById(R.id.home_dot_linear);
        // Header rows count in the adapter's getCount, so the loans are ready only when there are
        // more rows than headers; banners need at least one dot.
        TestSupport.idleUntil(() -> loans.getAdapter().getCount() > loans.getHeaderViewsCount()
                && notices.getAdapter() != null && dots.getChildCount() > 0, 15000);
        // the version check answers on its own; give it a moment after the home data
        long until = System.currentTimeMillis() + 1000;
        // until is fixed once, so this wait ends at the first dialog or one second after the home
        // data arrived, whichever comes first, with 5000 ms as the outer limit.
        TestSupport.idleUntil(() -> ShadowAlertDialog.getLatestAlertDialog() != null
                || System.currentTimeMillis() > until, 5000);

        out("");
        out("== " + text(a.findViewById(R.id.title_text)) + " ==");
        ViewPager pager = (ViewPager) a.findViewById(R.id.home_viewPager);
        // The dot count is printed both as the banner count and as the number of dots; the pager
        // reads "filled" when its adapter has any page.
        out("banners: " + dots.getChildCount() + " (pager " + (pager.getAdapter().getCount() > 0 ? "filled" : "empty")
                + ", " + dots.getChildCount() + " dots)");
        out("notices:");
        ListAdapter noticeAdapter = notices.getAdapter();
        // Loops over the server's notice count rather than the adapter's, so each server notice
        // must have a row.
        for (int i = 0; i < server.state.notices.size(); i++) {
            out("  " + text(noticeAdapter.getView(i, null, notices).findViewById(R.id.tv_home_notice_name)));
        }
        out("loans:");
        ListAdapter loanAdapter = loans.getAdapter();
        // Starts after the header positions, which come first in a ListView adapter with headers.
        for (int i = loans.getHeaderViewsCount(); i < loanAdapter.getCount(); i++) {
            // A null convertView makes the adapter build a fresh row each time, with no recycled
            // state.
            View row = loanAdapter.getView(i, null, loans);
            out("  " + text(row.findViewById(R.id.tv_home_name_title))
                    + " | 预期年化收益 " + text(row.findViewById(R.id.tv_home_apr))
                    + " | 投资期限 " + text(row.findViewById(R.id.tv_home_deadline))
                    + " | 借款总额 " + text(row.findViewById(R.id.tv_home_borrowing_all_amount))
                    + " | 剩余可投 " + text(row.findViewById(R.id.tv_home_drop_moneys)));
        }
        AlertDialog update = ShadowAlertDialog.getLatestAlertDialog();
        // The latest dialog may already be dismissed, so only one that is still showing is
        // printed; newlines in the message are flattened to keep it on one output line.
        if (update != null && update.isShowing()) {
            out("update dialog: " + shadowOf(update).getTitle() + " / "
                    + String.valueOf(shadowOf(update).getMessage()).replace("\n", " ")
                    + " [" + update.getButton(AlertDialog.BUTTON_POSITIVE).getText()
                    + "] [" + update.getButton(AlertDialog.BUTTON_NEGATIVE).getText() + "]");
        } else {
            out("update dialog: none");
        }
    }

    private static String text(View v) {
        return ((TextView) v).getText().toString();
    }

    private static void out(String line) {
        System.out.println(line);
    }
}
