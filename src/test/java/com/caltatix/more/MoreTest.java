/*
 * Drives the More tab of MainActivity and the screens it starts, against the shared stub server
 * from TestSupport. The tests change the server's version record to trigger the update flow, and
 * setUp and tearDown save and restore that value and log out, so no test leaks it into the next.
 * The update tests register package-archive info for the download target with Robolectric's
 * PackageManager shadow, so the app's signature comparison sees either the installed key or
 * another one. Dialogs, toasts and started intents are read through Robolectric shadows after
 * waiting with TestSupport.idleUntil.
 */
package com.caltatix.more;

import android.app.AlertDialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.os.Process;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;

import com.caltatix.R;
import com.caltatix.TestSupport;
import com.caltatix.activity.FeedBackActivity;
import com.caltatix.activity.LoginActivity;
import com.caltatix.activity.MainActivity;
import com.caltatix.main.SZApplication;
import com.caltatix.views.WebViewActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowProcess;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;
import java.util.Scanner;

import stubserver.State;
import stubserver.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The More tab's web pages, feedback and the version update. */
@RunWith(RobolectricTestRunner.class)
public class MoreTest {

    private StubServer server;
    /**
     * Holds the server's version string before a test changes it; tearDown writes it back.
     */
    private String savedVersion;

    @Before
    public void setUp() {
        server = TestSupport.server();
        savedVersion = server.state.version.version;
    }

    @After
    public void tearDown() {
        server.state.version.version = savedVersion;
        SZApplication.mApp.logout();
    }

    /** The guide row opens WebViewActivity with title and URL, and arms iv_1. */
    @Test
    public void webPageRow() {
        MainActivity a = moreTab();
        View iv1 = a.findViewById(R.id.iv_1);
        // The image gets its click listener only after the guide row is clicked, which these two
        // assertions check.
        assertFalse(iv1.hasOnClickListeners());
        a.findViewById(R.id.rl_newbie_guide).performClick();
        Intent page = shadowOf(a).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), page.getComponent().getClassName());
        assertEquals("新手指引", page.getStringExtra("title"));
        assertEquals("http://www.lender.example/h5/zhiyin.html", page.getStringExtra("url"));
        assertTrue(iv1.hasOnClickListeners());
        // The captured intent is replayed into a real WebViewActivity to check that it shows the
        // title and loads the URL it was given.
        WebViewActivity web = Robolectric.buildActivity(WebViewActivity.class, page).setup().get();
        assertEquals("新手指引", ((TextView) web.findViewById(R.id.title_text)).getText().toString());
        assertEquals("http://www.lender.example/h5/zhiyin.html",
                shadowOf((WebView) web.findViewById(R.id.webview)).getLastLoadedUrl());
    }

    /** The feedback row opens FeedBackActivity; a submission is stored and the fields clear. */
    @Test
    public void feedbackIsStored() {
        TestSupport.login("demo");
        MainActivity a = moreTab();
        a.findViewById(R.id.rl_more_feedback).performClick();
        Intent next = shadowOf(a).getNextStartedActivity();
        assertEquals(FeedBackActivity.class.getName(), next.getComponent().getClassName());
        FeedBackActivity f = Robolectric.buildActivity(FeedBackActivity.class, next).setup().get();
        EditText content = (EditText) f.findViewById(R.id.et_content);
        EditText email = (EditText) f.findViewById(R.id.et_feed_et_email);
        // The nano-time suffix makes the content unique, so the last stored feedback can only
        // match if this submission was saved.
        String text = "希望增加自动投标 " + System.nanoTime();
        content.setText(text);
        // The surrounding spaces must be trimmed: the stored e-mail is compared without them.
        email.setText(" demo@example.com ");
        f.findViewById(R.id.activity_feed_bt_commit).performClick();
        // Cleared content is the sign that the server answered, so the toast and stored record are
        // checked only after it.
        TestSupport.idleUntil(() -> content.getText().length() == 0, 10000);
        assertEquals("", email.getText().toString());
        assertEquals("提交成功，感谢您的反馈", ShadowToast.getTextOfLatestToast());
        State.Feedback stored = server.state.feedback.get(server.state.feedback.size() - 1);
        assertEquals(text, stored.content);
        assertEquals("demo@example.com", stored.email);
        assertEquals(server.state.userByName("demo").id, stored.user_id);
    }

    /** Empty (or blank) content, then empty e-mail, are refused on the screen; logged out, it asks for login. */
    @Test
    public void feedbackRefusals() {
        TestSupport.login("demo");
        FeedBackActivity f = Robolectric.buildActivity(FeedBackActivity.class).setup().get();
        EditText content = (EditText) f.findViewById(R.id.et_content);
        EditText email = (EditText) f.findViewById(R.id.et_feed_et_email);
        View submit = f.findViewById(R.id.activity_feed_bt_commit);
        int before = server.state.feedback.size();

        // Blank content counts as empty, and content is checked before e-mail: the e-mail is valid
        // here and the content message still appears.
        content.setText("   ");
        email.setText("demo@example.com");
        submit.performClick();
        assertEquals("请输入您的反馈信息", ShadowToast.getTextOfLatestToast());
        content.setText("意见");
        email.setText("");
        submit.performClick();
        assertEquals("请输入您的邮箱地址", ShadowToast.getTextOfLatestToast());
        // Neither refusal may start another activity.
        assertNull(shadowOf(f).getNextStartedActivity());

        // Once logged out, even a valid form opens LoginActivity instead of submitting: the
        // content stays and the server's feedback count is unchanged.
        SZApplication.mApp.logout();
        email.setText("demo@example.com");
        submit.performClick();
        TestSupport.idleUntil(() -> shadowOf(f).peekNextStartedActivity() != null, 10000);
        assertEquals(LoginActivity.class.getName(), shadowOf(f).getNextStartedActivity().getComponent().getClassName());
        assertEquals("意见", content.getText().toString());
        assertEquals(before, server.state.feedback.size());
    }

    /** The version row shows the update dialog; "确定" downloads with the progress notification, then installs. */
    @Test
    public void versionRowUpdatesAndInstalls() throws Exception {
        // Any version different from the app's makes the app offer an update; the value is
        // restored in tearDown.
        server.state.version.version = "2.0.1";
        MainActivity a = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Launching MainActivity already shows the update dialog; it is declined here so that the
        // version row's dialog can be told apart from it.
        TestSupport.idleUntil(() -> ShadowAlertDialog.getLatestAlertDialog() != null, 10000);
        AlertDialog atStart = ShadowAlertDialog.getLatestAlertDialog();
        click(atStart, DialogInterface.BUTTON_NEGATIVE);

        a.findViewById(R.id.piple_more).performClick();
        TestSupport.idleUntil(() -> a.findViewById(R.id.lr_rela_version) != null, 10000);
        a.findViewById(R.id.lr_rela_version).performClick();
        // The row shows a new dialog object, so waiting for one different from atStart picks up
        // that dialog.
        TestSupport.idleUntil(() -> ShadowAlertDialog.getLatestAlertDialog() != atStart, 10000);
        AlertDialog update = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("发现最新版本2.0.1", shadowOf(update).getTitle().toString());
        assertEquals(server.state.version.updateDes, shadowOf(update).getMessage().toString());

        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        // The download target is registered with the installed app's key before the download, so
        // the signature check after it passes.
        File target = new File(Environment.getExternalStorageDirectory(), "caltatix-2.0.0.apk");
        signedApk(target, "app-key");
        update.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // one task at a time, so that the notification is seen before the download's end cancels it
        NotificationManager nm = (NotificationManager) a.getSystemService(Context.NOTIFICATION_SERVICE);
        // The download thread posts its progress to the main looper; running tasks one at a time
        // stops as soon as notification 0 exists, before a later task cancels it at the end.
        long end = System.currentTimeMillis() + 10000; // the download's thread posts its progress when it comes
        while (shadowOf(nm).getNotification(0) == null && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).runOneTask();
        }
        Notification progress = shadowOf(nm).getNotification(0);
        assertEquals(R.layout.download_notification_layout, progress.contentView.getLayoutId());

        TestSupport.idleUntil(() -> shadowOf(a).peekNextStartedActivity() != null, 10000);
        Intent install = shadowOf(a).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals(Uri.fromFile(target), install.getData());
        assertEquals("application/vnd.android.package-archive", install.getType());
        // The bytes written to the target must match what the server serves at downUrl.
        assertEquals(fetch(server.state.version.downUrl), new String(Files.readAllBytes(target.toPath()), "UTF-8"));
        // After starting the installer, the app must have killed its own process.
        assertTrue(ShadowProcess.wasKilled(Process.myPid()));
        TestSupport.idleUntil(() -> shadowOf(nm).getNotification(0) == null, 10000);
        // Applying the captured notification's content view must show "100%", so the final
        // progress update reached that view.
        View shown = progress.contentView.apply(a, null);
        assertEquals("100%", ((TextView) shown.findViewById(R.id.tv_progress)).getText().toString());
    }

    /** An APK signed by another key is refused and deleted; without external storage nothing is fetched. */
    @Test
    public void updateRefusals() {
        server.state.version.version = "2.0.1";
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        File target = new File(Environment.getExternalStorageDirectory(), "caltatix-2.0.0.apk");
        // The archive is signed with a key the installed app lacks, so after downloading, the app
        // must refuse it, delete the file and start nothing.
        signedApk(target, "other-key");
        MainActivity a = Robolectric.buildActivity(MainActivity.class).setup().get();
        TestSupport.idleUntil(() -> ShadowAlertDialog.getLatestAlertDialog() != null, 10000);
        AlertDialog first = ShadowAlertDialog.getLatestAlertDialog();
        click(first, DialogInterface.BUTTON_POSITIVE);
        TestSupport.idleUntil(() -> "安装包校验失败".equals(ShadowToast.getTextOfLatestToast()), 10000);
        assertFalse(target.exists());
        assertNull(shadowOf(a).getNextStartedActivity());

        // Captured so that the next wait can tell the startup dialog of the second activity apart
        // from this progress dialog.
        AlertDialog progress = ShadowAlertDialog.getLatestAlertDialog(); // the download's progress dialog
        // With storage removed, confirming the update must only toast that no storage card is
        // present and fetch nothing, so the file stays absent.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_REMOVED);
        Robolectric.buildActivity(MainActivity.class).setup();
        TestSupport.idleUntil(() -> ShadowAlertDialog.getLatestAlertDialog() != progress, 10000);
        click(ShadowAlertDialog.getLatestAlertDialog(), DialogInterface.BUTTON_POSITIVE);
        assertEquals("未检测到sd卡", ShadowToast.getTextOfLatestToast());
        assertFalse(target.exists());
    }

    /**
     * The More tab's views exist only after the tab is opened, so this waits until one of its rows
     * can be found.
     */
    private static MainActivity moreTab() {
        MainActivity a = Robolectric.buildActivity(MainActivity.class).setup().get();
        a.findViewById(R.id.piple_more).performClick();
        TestSupport.idleUntil(() -> a.findViewById(R.id.rl_more_about_us) != null, 10000);
        return a;
    }

    /**
     * Waits until the dialog is dismissed, so the next lookup of the latest dialog can't return
     * this one.
     */
    private static void click(AlertDialog dialog, int which) {
        dialog.getButton(which).performClick();
        TestSupport.idleUntil(() -> !dialog.isShowing(), 10000);
    }

    /** The host reads the file as this app's APK signed with key; the installed app has "app-key". */
    private static void signedApk(File path, String key) {
        PackageManager pm = RuntimeEnvironment.getApplication().getPackageManager();
        Signature app = new Signature("app-key".getBytes());
        shadowOf(pm).getInternalMutablePackageInfo("com.caltatix").signatures = new Signature[]{app};
        PackageInfo archive = new PackageInfo();
        archive.packageName = "com.caltatix";
        archive.signatures = new Signature[]{new Signature(key.getBytes())};
        shadowOf(pm).setPackageArchiveInfo(path.getAbsolutePath(), archive);
    }

    private String fetch(String path) throws Exception {
        InputStream in = new URL(server.url() + path).openStream();
        try {
            // The delimiter "\A" matches only at the start of input, so next() returns the whole
            // body; an empty body would make Scanner throw NoSuchElementException.
            return new Scanner(in, "UTF-8").useDelimiter("\\A").next();
        } finally {
            in.close();
        }
    }
}
