// Part of the replacement of the platform's web server: the account area.
package stubserver;

public class AccountRoutes {
    public static void register(StubServer s) {
        // account: login, reg, dxcode, getpwd, loginOut, change_pwd, userInfo
    }
}
