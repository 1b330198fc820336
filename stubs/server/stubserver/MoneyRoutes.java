// Part of the replacement of the platform's web server: the money area.
package stubserver;

public class MoneyRoutes {
    public static void register(StubServer s) {
        // money: myinfo, umoney, hmoney, chongzhi, cash, shouzhi, bank_info
    }
}
