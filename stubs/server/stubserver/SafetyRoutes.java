// Part of the replacement of the platform's web server: bank card and security.
package stubserver;

public class SafetyRoutes {
    public static void register(StubServer s) {
        // safety: bank, banklist, addbank, realstatus, phonestatus, emailstatus, pay_pwd
    }
}
