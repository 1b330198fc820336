// Part of the replacement of the platform's web server: my investments and my borrowings.
//
// myborrow      the user's tenders of one kind (type, or status in the legacy form):
//                 3 bidding (loan status 0/1): money = the tender, jindu = the loan's progress, htime = tender time
//                 2 being repaid (loan status 3, periods left to collect): money = still to collect,
//                   htime = the next period's date
//                 1 collected (every period collected): money = collected, htime = the last period's date;
//                   num = the interest the user has collected on all tenders
//               newest first, paged by page/limit -> {list, total_page, ...}; the legacy form
//               (currentPage/pageSize) -> {UserBorrowTender, page: {totalPage}}.
// collections   the collection schedule of one of the user's tenders (id) -> {list}
// mybo          the user's own loans of one kind (type):
//                 1 bidding (status 0/1): money = the amount asked, jindu = progress, addtime = created
//                 2 repaying (status 3, periods unpaid): money = still to repay
//                 3 settled (status 3, every period paid): money = repaid, repayment_time = the last payment
//               newest first, paged by page/limit -> {list, total_page, ...}
// pending_list  the unpaid periods of one of the user's loans (id), paged by page/limit
//
// The list screens read the raw envelope and never call onUnLogin, so myborrow and mybo answer a
// missing login with an empty list in their shape.
package stubserver;

import com.google.gson.JsonObject;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class MineRoutes {

    public static void register(StubServer s) {
        s.route("myborrow", MineRoutes::myborrow);
        s.route("collections", MineRoutes::collections);
        s.route("mybo", MineRoutes::mybo);
        s.route("pending_list", MineRoutes::pendingList);
    }

    // ---- my investments ----

    static JsonObject myborrow(Req req) {
        boolean legacy = req.param("currentPage") != null;
        String type = req.first("type", "status");
        int page = legacy ? req.intParam("currentPage", 1) : req.intParam("page", 1);
        int size = legacy ? req.intParam("pageSize", 10) : req.intParam("limit", 10);
        State st = req.state;
        State.User u = req.user();
        if (u == null) {
            return StubServer.unlogin(legacy
                    ? legacyPage(StubServer.paged(new ArrayList<Object>(), 1, size, "list"))
                    : StubServer.paged(new ArrayList<Object>(), 1, size, "list"));
        }
        List<State.Tender> tenders = st.tendersOf(u);
        StubServer.newestFirst(tenders, t -> t.addtime, t -> t.id);
        List<JsonObject> rows = new ArrayList<JsonObject>();
        for (State.Tender t : tenders) {
            State.Loan l = st.loan(t.borrow_id);
            if (l == null || !type(st, l, t).equals(type)) {
                continue;
            }
            List<State.Collection> plan = st.collectionsOf(t);
            double money = t.money;
            String htime = t.addtime;
            if ("2".equals(type)) {
                money = 0;
                htime = null;
                for (State.Collection c : plan) {
                    if (c.status != 1) {
                        money += c.capital + c.interest;
                        htime = htime == null || c.repay_time.compareTo(htime) < 0 ? c.repay_time : htime;
                    }
                }
            } else if ("1".equals(type)) {
                money = 0;
                htime = "";
                for (State.Collection c : plan) {
                    money += c.capital + c.interest;
                    htime = c.yes_time.compareTo(htime) > 0 ? c.yes_time : htime;
                }
            }
            rows.add(StubServer.obj(
                    "borrow_id", String.valueOf(l.id),
                    "tender_id", String.valueOf(t.id),
                    "borrow_name", l.name,
                    "money", State.money(money),
                    "jindu", percent(st.jindu(l)),
                    "htime", htime == null ? "" : htime));
        }
        JsonObject result = StubServer.paged(rows, page, size, "list");
        if ("1".equals(type)) {
            double interest = 0;
            for (State.Collection c : st.collections) {
                if (c.user_id == u.id && c.status == 1) {
                    interest += c.interest;
                }
            }
            result.addProperty("num", State.money(interest));
        }
        return StubServer.ok("获取成功", legacy ? legacyPage(result) : result);
    }

    /** The kind of a tender: "3" bidding, "2" being repaid, "1" collected, "" neither (failed or cancelled loan). */
    private static String type(State st, State.Loan l, State.Tender t) {
        if ("0".equals(l.status) || "1".equals(l.status)) {
            return "3";
        }
        if (!"3".equals(l.status)) {
            return "";
        }
        List<State.Collection> plan = st.collectionsOf(t);
        for (State.Collection c : plan) {
            if (c.status != 1) {
                return "2";
            }
        }
        return plan.isEmpty() ? "2" : "1";
    }

    /** The older shape RechargeFragment reads: {UserBorrowTender: [...], page: {totalPage}}. */
    private static JsonObject legacyPage(JsonObject paged) {
        JsonObject o = new JsonObject();
        o.add("UserBorrowTender", paged.get("list"));
        o.add("page", StubServer.obj("totalPage", paged.get("total_page")));
        return o;
    }

    static JsonObject collections(Req req) {
        State.User u = req.user();
        if (u == null) {
            return StubServer.unlogin();
        }
        State st = req.state;
        State.Tender tender = null;
        for (State.Tender t : st.tenders) {
            if (String.valueOf(t.id).equals(req.param("id", ""))) {
                tender = t;
            }
        }
        if (tender == null) {
            return StubServer.fail("投资记录不存在");
        }
        if (tender.user_id != u.id) {
            return StubServer.fail("只能查看自己的投资记录");
        }
        List<State.Collection> plan = st.collectionsOf(tender);
        Collections.sort(plan, new Comparator<State.Collection>() {
            @Override
            public int compare(State.Collection a, State.Collection b) {
                return a.order - b.order;
            }
        });
        List<JsonObject> rows = new ArrayList<JsonObject>();
        for (State.Collection c : plan) {
            rows.add(StubServer.obj(
                    "order", String.valueOf(c.order),
                    "repay_time", c.repay_time,
                    "repay_account", State.money(c.capital + c.interest),
                    "status", String.valueOf(c.status)));
        }
        return StubServer.ok("获取成功", StubServer.obj("list", rows));
    }

    // ---- my borrowings ----

    static JsonObject mybo(Req req) {
        int page = req.intParam("page", 1);
        int size = req.intParam("limit", 10);
        State.User u = req.user();
        if (u == null) {
            return StubServer.unlogin(StubServer.paged(new ArrayList<Object>(), 1, size, "list"));
        }
        State st = req.state;
        String type = req.first("type");
        List<State.Loan> loans = new ArrayList<State.Loan>();
        for (State.Loan l : st.loans) {
            if (l.user_id == u.id) {
                loans.add(l);
            }
        }
        StubServer.newestFirst(loans, l -> l.addtime, l -> l.id);
        List<JsonObject> rows = new ArrayList<JsonObject>();
        for (State.Loan l : loans) {
            if (!type(st, l).equals(type)) {
                continue;
            }
            double money = l.account;
            String repaid = "";
            if (!"1".equals(type)) {
                double left = 0;
                double paid = 0;
                for (State.Repayment r : st.repaymentsOf(l)) {
                    if (r.status == 1) {
                        paid += r.capital + r.interest;
                        repaid = r.yes_time.compareTo(repaid) > 0 ? r.yes_time : repaid;
                    } else {
                        left += r.capital + r.interest;
                    }
                }
                money = "2".equals(type) ? (st.repaymentsOf(l).isEmpty() ? st.repaymentAccount(l) : left) : paid;
            }
            rows.add(StubServer.obj(
                    "id", String.valueOf(l.id),
                    "borrow_name", l.name,
                    "addtime", l.addtime,
                    "money", State.money(money),
                    "jindu", percent(st.jindu(l)),
                    "repayment_time", repaid));
        }
        return StubServer.ok("获取成功", StubServer.paged(rows, page, size, "list"));
    }

    /** The kind of a loan: "1" bidding, "2" repaying, "3" settled, "" neither (failed or cancelled). */
    private static String type(State st, State.Loan l) {
        if ("0".equals(l.status) || "1".equals(l.status)) {
            return "1";
        }
        if (!"3".equals(l.status)) {
            return "";
        }
        List<State.Repayment> plan = st.repaymentsOf(l);
        for (State.Repayment r : plan) {
            if (r.status != 1) {
                return "2";
            }
        }
        return plan.isEmpty() ? "2" : "3";
    }

    static JsonObject pendingList(Req req) {
        State.User u = req.user();
        if (u == null) {
            return StubServer.unlogin();
        }
        State st = req.state;
        State.Loan loan = null;
        for (State.Loan l : st.loans) {
            if (String.valueOf(l.id).equals(req.param("id", ""))) {
                loan = l;
            }
        }
        if (loan == null) {
            return StubServer.fail("借款不存在");
        }
        if (loan.user_id != u.id) {
            return StubServer.fail("只能查看自己的借款");
        }
        List<State.Repayment> unpaid = new ArrayList<State.Repayment>();
        for (State.Repayment r : st.repaymentsOf(loan)) {
            if (r.status != 1) {
                unpaid.add(r);
            }
        }
        Collections.sort(unpaid, new Comparator<State.Repayment>() {
            @Override
            public int compare(State.Repayment a, State.Repayment b) {
                return a.order - b.order;
            }
        });
        List<JsonObject> rows = new ArrayList<JsonObject>();
        for (State.Repayment r : unpaid) {
            rows.add(StubServer.obj(
                    "order", String.valueOf(r.order),
                    "repayment_time", r.repayment_time,
                    "repayment_account", State.money(r.capital + r.interest),
                    "status", String.valueOf(r.status)));
        }
        return StubServer.ok("获取成功",
                StubServer.paged(rows, req.intParam("page", 1), req.intParam("limit", 10), "list"));
    }

    /** 30.0 -> "30", 33.33 -> "33.33" */
    private static String percent(float v) {
        return new BigDecimal(String.valueOf(v)).stripTrailingZeros().toPlainString();
    }
}
