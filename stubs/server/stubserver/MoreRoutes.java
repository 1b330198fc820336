// Part of the replacement of the platform's web server: more and the rest (feedback, the invitation).
// The version check and the download it names are in StartRoutes and StubServer.
package stubserver;

import com.google.gson.JsonObject;

public class MoreRoutes {

    public static void register(StubServer s) {
        s.route("user_fan", MoreRoutes::userFan);
        s.route("users/invite.do", MoreRoutes::invite);
    }

    /** {token, content, email}: stores the logged-in user's feedback; both texts are required. */
    static JsonObject userFan(Req req) {
        State.User u = req.user();
        if (u == null) {
            return StubServer.unlogin();
        }
        String content = req.param("content", "");
        String email = req.param("email", "");
        if (content.isEmpty()) {
            return StubServer.fail("请输入您的反馈信息");
        }
        if (email.isEmpty()) {
            return StubServer.fail("请输入您的邮箱地址");
        }
        State.Feedback f = new State.Feedback();
        f.id = req.state.nextId();
        f.user_id = u.id;
        f.content = content;
        f.email = email;
        f.addtime = State.now();
        req.state.feedback.add(f);
        return StubServer.ok("提交成功，感谢您的反馈", null);
    }

    /**
     * The user's invitation: getReward (reward earned), num (users who name this user as inviter),
     * id (the user's id; the app adds it to the link as "uid") and appfx (the share texts, with the
     * link and the image as this server's URLs).
     */
    static JsonObject invite(Req req) {
        State.User u = req.user();
        if (u == null) {
            return StubServer.unlogin();
        }
        int num = 0;
        for (State.User other : req.state.users) {
            if (other.inviter_id == u.id) {
                num++;
            }
        }
        State.Invite in = req.state.invite;
        JsonObject appfx = StubServer.obj(
                "content_title", in.content_title,
                "content_summary", in.content_summary,
                "attach_path", req.url(in.attach_path),
                "external_link_title", req.url(in.external_link_title));
        return StubServer.ok("获取成功", StubServer.obj(
                "getReward", State.money(u.invite_reward),
                "num", String.valueOf(num),
                "id", String.valueOf(u.id),
                "appfx", appfx));
    }
}
