/*
 * Covers the invitation share screen, the top share dialog, and the declaration of VoiceService,
 * using the stub server from TestSupport for the invitation data. The invitation test logs in,
 * waits for the loading bar to disappear, and compares the shown reward and count with values
 * computed from the server's State. The share window and the dialog are checked through their
 * toasts and dismissal. tearDown logs out so the session doesn't carry into other tests.
 */
package com.caltatix.more;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.caltatix.R;
import com.caltatix.TestSupport;
import com.caltatix.activity.ShareFriendActivity;
import com.caltatix.main.SZApplication;
import com.caltatix.service.VoiceService;
import com.caltatix.views.WebViewActivity;
import com.flyco.dialogsamples.extra.ShareTopDialog;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import stubserver.State;
import stubserver.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Share invitation (Umeng stand-in), ShareTopDialog, VoiceService (notice details: StartTest). */
@RunWith(RobolectricTestRunner.class)
public class ShareTest {

    private StubServer server;

    @Before
    public void setUp() {
        server = TestSupport.server();
    }

    @After
    public void tearDown() {
        SZApplication.mApp.logout();
    }

    /** Reward and count from the server; the share window shares through Umeng; the site link. */
    @Test
    public void shareInvitation() {
        TestSupport.login("demo");
        ShareFriendActivity a = Robolectric.buildActivity(ShareFriendActivity.class, new Intent()).setup().get();
        View loading = a.findViewById(R.id.progressbar_linear);
        TextView reward = (TextView) a.findViewById(R.id.tv_total_money);
        // The loading bar is hidden once the server's answer is shown, so the fields are read only
        // after that.
        TestSupport.idleUntil(() -> loading.getVisibility() == View.GONE, 10000);
        State.User demo = server.state.userByName("demo");
        // The reward text must match State.money applied to the user's invite_reward, the same
        // formatting the server side uses.
        assertEquals(State.money(demo.invite_reward), reward.getText().toString());
        assertEquals(String.valueOf(invitedBy(demo)), ((TextView) a.findViewById(R.id.tv_total_man)).getText().toString());

        a.findViewById(R.id.tv_share).performClick();
        // The share button's window is the latest popup registered with the application's shadow.
        PopupWindow window = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(window.isShowing());
        // Choosing a channel must close the window and toast success.
        window.getContentView().findViewById(R.id.wx_share_linear_friendster).performClick();
        assertFalse(window.isShowing());
        assertEquals("分享成功", ShadowToast.getTextOfLatestToast());

        a.findViewById(R.id.tv_link).performClick();
        Intent site = shadowOf(a).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), site.getComponent().getClassName());
        assertEquals("官网链接", site.getStringExtra("title"));
        assertEquals("http://www.official-site.example", site.getStringExtra("url"));
    }

    /**
     * Counts the users whose inviter_id equals this user's id; with no matching users the count is
     * 0, and the screen must show "0".
     */
    private int invitedBy(State.User inviter) {
        int n = 0;
        for (State.User u : server.state.users) {
            n += u.inviter_id == inviter.id ? 1 : 0;
        }
        return n;
    }

    /** A row of ShareTopDialog toasts its channel and dismisses. */
    @Test
    public void shareTopDialogRow() {
        // A plain Activity hosts the dialog, so the test depends on nothing of the app's own
        // screens.
        Activity a = Robolectric.buildActivity(Activity.class).setup().get();
        ShareTopDialog dialog = new ShareTopDialog(a);
        dialog.show();
        assertTrue(dialog.isShowing());
        // One row is enough: its click must toast its channel name and dismiss the dialog.
        dialog.findViewById(R.id.ll_wechat_friend_circle).performClick();
        assertEquals("朋友圈", ShadowToast.getTextOfLatestToast());
        assertFalse(dialog.isShowing());
    }

    /** VoiceService is declared and starts (getServiceInfo throws for an undeclared one). */
    @Test
    public void voiceServiceStarts() throws PackageManager.NameNotFoundException {
        Application app = RuntimeEnvironment.getApplication();
        // getServiceInfo throws NameNotFoundException for a service missing from the manifest, so
        // this call alone proves the declaration.
        app.getPackageManager().getServiceInfo(new ComponentName(app, VoiceService.class), 0);
        // The service is created and sent one start command with flags 0 and start id 1; the test
        // passes as long as neither call throws.
        Robolectric.buildService(VoiceService.class).create().startCommand(0, 1);
    }
}
