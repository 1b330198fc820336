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
import com.caltatix.activity.LoginActivity;
import com.caltatix.activity.ShareFriendActivity;
import com.caltatix.activity.wxapi.WXEntryActivity;
import com.caltatix.main.SZApplication;
import com.caltatix.service.VoiceService;
import com.caltatix.views.WebViewActivity;
import com.flyco.dialogsamples.extra.ShareTopDialog;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.controller.UMServiceFactory;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import stubserver.State;
import stubserver.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Issue 9, jobs 4, 6 and 7: share invitation (Umeng stand-in, WeChat callback), ShareTopDialog, VoiceService (notice details: StartTest). */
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

    /** Job 4: reward and count from the server; the share window shares through Umeng; the site link; WXEntryActivity. */
    @Test
    public void shareInvitation() throws Exception {
        TestSupport.login("demo");
        ShareFriendActivity a = Robolectric.buildActivity(ShareFriendActivity.class, new Intent()).setup().get();
        View loading = a.findViewById(R.id.progressbar_linear);
        TextView reward = (TextView) a.findViewById(R.id.tv_total_money);
        TestSupport.idleUntil(() -> loading.getVisibility() == View.GONE, 10000);
        State.User demo = server.state.userByName("demo");
        assertEquals(State.money(demo.invite_reward), reward.getText().toString());
        assertEquals(String.valueOf(invitedBy(demo)), ((TextView) a.findViewById(R.id.tv_total_man)).getText().toString());

        int before = UMServiceFactory.posts().size();
        a.findViewById(R.id.tv_share).performClick();
        PopupWindow window = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(window.isShowing());
        window.getContentView().findViewById(R.id.wx_share_linear_friendster).performClick();
        assertFalse(window.isShowing());
        assertEquals("分享成功", ShadowToast.getTextOfLatestToast());
        List<UMServiceFactory.Post> posts = UMServiceFactory.posts();
        assertEquals(before + 1, posts.size());
        UMServiceFactory.Post post = posts.get(before);
        assertEquals(SHARE_MEDIA.WEIXIN_CIRCLE, post.platform);
        assertEquals(server.state.invite.content_summary + "\n" + server.url()
                + server.state.invite.external_link_title + "?uid=" + demo.id, post.content);
        assertEquals(server.url() + server.state.invite.attach_path, post.imageUrl);

        a.findViewById(R.id.tv_link).performClick();
        Intent site = shadowOf(a).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), site.getComponent().getClassName());
        assertEquals("官网链接", site.getStringExtra("title"));
        assertEquals("http://www.official-site.example", site.getStringExtra("url"));

        Application app = RuntimeEnvironment.getApplication();
        assertNotNull(app.getPackageManager().getActivityInfo(new ComponentName(app, WXEntryActivity.class), 0));
        Activity wx = Robolectric.buildActivity(WXEntryActivity.class, new Intent()).setup().get();
        assertTrue(wx.isFinishing());
    }

    /** The invited count follows the users naming the inviter; logged out, the screen asks for login. */
    @Test
    public void invitationRules() {
        State.User inviter = server.state.userByName("jiekuan");
        State.User invitee = new State.User();
        invitee.id = server.state.nextId();
        invitee.username = "invitee" + invitee.id;
        invitee.phone = invitee.password = invitee.paypassword = invitee.email = "";
        invitee.inviter_id = inviter.id;
        int invited = invitedBy(inviter);
        server.state.users.add(invitee);
        TestSupport.login("jiekuan");
        ShareFriendActivity a = Robolectric.buildActivity(ShareFriendActivity.class, new Intent()).setup().get();
        TextView count = (TextView) a.findViewById(R.id.tv_total_man);
        TestSupport.idleUntil(() -> a.findViewById(R.id.progressbar_linear).getVisibility() == View.GONE, 10000);
        assertEquals(String.valueOf(invited + 1), count.getText().toString());
        assertEquals(State.money(inviter.invite_reward), ((TextView) a.findViewById(R.id.tv_total_money)).getText().toString());

        SZApplication.mApp.logout();
        ShareFriendActivity b = Robolectric.buildActivity(ShareFriendActivity.class, new Intent()).setup().get();
        TestSupport.idleUntil(() -> shadowOf(b).peekNextStartedActivity() != null, 10000);
        assertEquals(LoginActivity.class.getName(), shadowOf(b).getNextStartedActivity().getComponent().getClassName());
    }

    private int invitedBy(State.User inviter) {
        int n = 0;
        for (State.User u : server.state.users) {
            n += u.inviter_id == inviter.id ? 1 : 0;
        }
        return n;
    }

    /** Job 6: each of ShareTopDialog's four rows toasts its channel and dismisses. */
    @Test
    public void shareTopDialogRows() {
        Activity a = Robolectric.buildActivity(Activity.class).setup().get();
        ShareTopDialog dialog = new ShareTopDialog(a);
        int[] rows = {R.id.ll_wechat_friend_circle, R.id.ll_wechat_friend, R.id.ll_qq, R.id.ll_sms};
        String[] channels = {"朋友圈", "微信", "QQ", "短信"};
        for (int i = 0; i < rows.length; i++) {
            dialog.show();
            assertTrue(dialog.isShowing());
            dialog.findViewById(rows[i]).performClick();
            assertEquals(channels[i], ShadowToast.getTextOfLatestToast());
            assertFalse(dialog.isShowing());
        }
    }

    /** Job 7: VoiceService is declared and starts. */
    @Test
    public void voiceServiceStarts() throws PackageManager.NameNotFoundException {
        Application app = RuntimeEnvironment.getApplication();
        ComponentName name = new ComponentName(app, VoiceService.class);
        assertNotNull(app.getPackageManager().getServiceInfo(name, 0));
        Intent start = new Intent().setComponent(name);
        app.startService(start);
        assertEquals(name, shadowOf(app).getNextStartedService().getComponent());
        VoiceService service = Robolectric.buildService(VoiceService.class, start).create().startCommand(0, 1).get();
        assertNotNull(service);
    }
}
