// Part of the replacement of the platform's web server: my investments and my borrowings.
package stubserver;

public class MineRoutes {
    public static void register(StubServer s) {
        // mine: myborrow, collections, mybo, pending_list
    }
}
