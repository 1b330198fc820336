// Part of the replacement of the platform's web server: the account area (login, register with an
// SMS code, forgotten password, logout, change of the login password, the user's profile).
// Passwords: the app sends the MD5 (lowercase hex, Tool.getMd5Value) of the login password to login,
// getpwd and change_pwd, and the plain password to reg; the state keeps the MD5 (State.User.password),
// so reg stores md5(plain) and the others compare or store the hash as received (case ignored).
package stubserver;

import com.google.gson.JsonObject;

public class AccountRoutes {

    public static void register(StubServer s) {
        s.route("login", AccountRoutes::login);
        s.route("reg", AccountRoutes::reg);
        s.route("dxcode", AccountRoutes::dxcode);
        s.route("getpwd", AccountRoutes::getpwd);
        s.route("loginOut", AccountRoutes::loginOut);
        s.route("change_pwd", AccountRoutes::changePwd);
        s.route("userInfo", AccountRoutes::userInfo);
    }

    /** {username (or phone), password: md5} -> {token, userInfo: {...}}; a new token per login. */
    static JsonObject login(Req req) {
        String name = req.first("username");
        String password = req.param("password", "");
        State.User u = req.state.userByName(name);
        if (u == null || !u.password.equalsIgnoreCase(password)) {
            return StubServer.fail("用户名或密码错误");
        }
        String token = req.state.issueToken(u);
        return StubServer.ok("登录成功", StubServer.obj("token", token, "userInfo", profile(u)));
    }

    /** {phone, username, password: plain, dxcode}: a new user with zero balances. */
    static JsonObject reg(Req req) {
        State st = req.state;
        String phone = req.param("phone", "");
        String username = req.param("username", "");
        String password = req.param("password", "");
        if (st.userByName(username) != null) {
            return StubServer.fail("用户名已存在");
        }
        if (st.userByPhone(phone) != null) {
            return StubServer.fail("该手机号已注册");
        }
        if (!st.useSmsCode(phone, req.param("dxcode"))) {
            return StubServer.fail("验证码错误或已过期");
        }
        State.User u = new State.User();
        u.id = st.nextId();
        u.username = username;
        u.phone = phone;
        u.password = State.md5(password);
        u.paypassword = "";
        u.email = "";
        u.phone_status = 1;
        u.realname = "";
        u.card_id = "";
        u.avatar = "";
        u.bank_id = "";
        u.account = "";
        u.branch = "";
        u.addtime = State.now();
        st.users.add(u);
        return StubServer.ok("注册成功", StubServer.obj("userInfo", "注册成功，请登录"));
    }

    /** {phone, isreg?} (JSON, or a form from RechargesActivity): a new code for the phone. */
    static JsonObject dxcode(Req req) {
        String phone = req.param("phone", "");
        if (phone.isEmpty()) {
            return StubServer.fail("手机号不能为空");
        }
        if ("1".equals(req.param("isreg", "")) && req.state.userByPhone(phone) != null) {
            return StubServer.fail("该手机号已注册");
        }
        req.state.sendSmsCode(phone);
        return StubServer.ok("验证码已发送", null);
    }

    /** {phone, password: md5, dxcode}: the phone's user gets the new password. */
    static JsonObject getpwd(Req req) {
        String phone = req.param("phone", "");
        State.User u = req.state.userByPhone(phone);
        if (u == null) {
            return StubServer.fail("该手机号未注册");
        }
        if (!req.state.useSmsCode(phone, req.param("dxcode"))) {
            return StubServer.fail("验证码错误或已过期");
        }
        u.password = req.param("password", "").toLowerCase();
        return StubServer.ok("密码重置成功，请登录", null);
    }

    /** {token}: the token stops working; an unknown one is already logged out. */
    static JsonObject loginOut(Req req) {
        req.state.dropToken(req.token());
        return StubServer.ok("退出成功", null);
    }

    /** {token, oldpassword: md5, password: md5}. */
    static JsonObject changePwd(Req req) {
        State.User u = req.user();
        if (u == null) {
            return StubServer.unlogin();
        }
        if (!u.password.equalsIgnoreCase(req.param("oldpassword", ""))) {
            return StubServer.fail("原密码错误");
        }
        u.password = req.param("password", "").toLowerCase();
        return StubServer.ok("密码修改成功，请重新登录", null);
    }

    /** {token} -> the user's profile (PersonalCenterFragment, SafetyCertificateActivity) and paypassword ("" when none). */
    static JsonObject userInfo(Req req) {
        State.User u = req.user();
        if (u == null) {
            return StubServer.unlogin();
        }
        JsonObject p = profile(u);
        p.addProperty("paypassword", nz(u.paypassword));
        return StubServer.ok("获取成功", p);
    }

    /** The user as the app reads it (UserSafeInfo, the session's realname/phone/card_id); "" for none. */
    public static JsonObject profile(State.User u) {
        return StubServer.obj(
                "id", u.id,
                "username", u.username,
                "phone", nz(u.phone),
                "phone_status", u.phone_status,
                "email", nz(u.email),
                "email_status", u.email_status,
                "realname", nz(u.realname),
                "card_id", nz(u.card_id),
                "real_status", u.real_status);
    }

    private static String nz(String s) {
        return s == null ? "" : s;
    }
}
