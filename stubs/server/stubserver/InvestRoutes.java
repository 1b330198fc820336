// Part of the replacement of the platform's web server: the invest area.
package stubserver;

public class InvestRoutes {
    public static void register(StubServer s) {
        // invest: borrowlist, borrowContent, borrow_tenderlist, tender, borrow/showBorrowContent.do
    }
}
