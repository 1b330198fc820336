// Part of the replacement of the platform's web server: more and the rest.
package stubserver;

public class MoreRoutes {
    public static void register(StubServer s) {
        // more: user_fan, version download, users/invite.do
    }
}
