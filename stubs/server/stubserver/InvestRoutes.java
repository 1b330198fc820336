// Part of the replacement of the platform's web server: the invest area (the loan market, one loan,
// its tender records, the tender itself, and the older product-info call).
package stubserver;

import com.google.gson.JsonObject;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

public class InvestRoutes {

    public static void register(StubServer s) {
        s.route("borrowlist", InvestRoutes::borrowlist);
        s.route("borrowContent", InvestRoutes::borrowContent);
        s.route("borrow_tenderlist", InvestRoutes::tenderlist);
        s.route("tender", InvestRoutes::tender);
        s.route("borrow/showBorrowContent.do", InvestRoutes::showBorrowContent);
    }

    /**
     * The loans investors see (every status but "0"), newest first, narrowed by the invest tab's
     * filters ("" = all): flagg di/qi/m; time 1 = up to one month, 2 = over one up to three months,
     * 3 = over three months (a term in days counts 30 days a month); apr 1 = under 10%, 2 = 10% to
     * 15%, 3 = over 15%. Paged by page and limit: {list, total_page, page, epage, total}.
     */
    static JsonObject borrowlist(Req req) {
        State st = req.state;
        String flagg = req.param("flagg", "");
        String time = req.param("time", "");
        String apr = req.param("apr", "");
        List<State.Loan> picked = new ArrayList<State.Loan>();
        for (State.Loan l : st.loans) {
            if (!"0".equals(l.status) && (flagg.isEmpty() || flagg.equals(l.flag))
                    && termMatches(l, time) && aprMatches(l, apr)) {
                picked.add(l);
            }
        }
        StubServer.newestFirst(picked, l -> l.addtime, l -> l.id);
        List<JsonObject> rows = new ArrayList<JsonObject>();
        for (State.Loan l : picked) {
            rows.add(StartRoutes.loanInfo(st, l));
        }
        return StubServer.ok("获取成功",
                StubServer.paged(rows, req.intParam("page", 1), req.intParam("limit", 20), "list"));
    }

    private static boolean termMatches(State.Loan l, String time) {
        double months = l.isday == 1 ? l.time_limit_day / 30.0 : l.time_limit;
        switch (time) {
            case "1":
                return months <= 1;
            case "2":
                return months > 1 && months <= 3;
            case "3":
                return months > 3;
            default:
                return true;
        }
    }

    private static boolean aprMatches(State.Loan l, String apr) {
        switch (apr) {
            case "1":
                return l.apr < 10;
            case "2":
                return l.apr >= 10 && l.apr <= 15;
            case "3":
                return l.apr > 15;
            default:
                return true;
        }
    }

    /**
     * One loan as the detail and confirm screens read it: {ggInfo: {...}} with the remaining amount
     * (useTender), the bidding end and the server's clock in epoch seconds, the product page's URL
     * (content) and the caller's available balance (use_money; 0 without a logged-in user).
     */
    static JsonObject borrowContent(Req req) {
        State st = req.state;
        State.Loan l = st.loan(req.intParam("id", 0));
        if (l == null) {
            return StubServer.fail("借款标不存在");
        }
        State.User u = req.user();
        long now = State.nowSeconds();
        long over = State.overTime(l);
        JsonObject info = StubServer.obj(
                "id", l.id,
                "name", l.name,
                "jindu", st.jindu(l),
                "useTender", remaining(st, l),
                "account", l.account,
                "apr", l.apr,
                "flag", l.flag,
                "verify_time", l.verify_time,
                "content", req.url(productPage(req.server, st, l)),
                "lowest_account", l.lowest_account,
                "status", l.status,
                "style", l.style,
                "pwd", l.pwd,
                "is_fast", l.is_fast,
                "is_lz", l.is_lz,
                "is_mb", l.is_mb,
                "qixian", State.term(l),
                "dingxiang", l.pwd == null || l.pwd.isEmpty() ? 0 : 1,
                "tit", l.tit,
                "lave_time", Math.max(0, over - now),
                "valid_time", l.valid_time,
                "over_time", over,
                "use_money", u == null ? 0 : u.use_money,
                "now", now,
                "most_account", l.most_account);
        return StubServer.ok("获取成功", StubServer.obj("ggInfo", info));
    }

    /** A loan's tenders, newest first, paged by page and epage; the investor's name masked. */
    static JsonObject tenderlist(Req req) {
        State st = req.state;
        State.Loan l = st.loan(req.intParam("id", 0));
        if (l == null) {
            return StubServer.fail("借款标不存在");
        }
        List<State.Tender> list = st.tendersOf(l);
        StubServer.newestFirst(list, t -> t.addtime, t -> t.id);
        List<JsonObject> rows = new ArrayList<JsonObject>();
        for (State.Tender t : list) {
            State.User u = st.user(t.user_id);
            rows.add(StubServer.obj(
                    "username", mask(u == null ? "" : u.username),
                    "addtime", t.addtime,
                    "account", State.money(t.money)));
        }
        return StubServer.ok("获取成功",
                StubServer.paged(rows, req.intParam("page", 1), req.intParam("epage", 20), "list"));
    }

    /**
     * Invests money (yuan) in loan id for the logged-in user, who confirms with the md5 of the
     * trade password (paypassword, any case). The loan must be open (status "1", not full); the
     * amount at least lowest_account, at most what is left, within most_account for the user's
     * total on the loan ("0.00" = no cap) and within the user's balance. The money goes from available to frozen and a tender is recorded; the loan's
     * progress follows from its tenders (a full loan stays "1" at 100%, waiting for review).
     * result: name, apr, qixian, money, shouyi (State.interest, the calculator's formula).
     */
    static JsonObject tender(Req req) {
        State st = req.state;
        State.User u = req.user();
        if (u == null) {
            return StubServer.unlogin();
        }
        State.Loan l = st.loan(req.intParam("id", 0));
        if (l == null) {
            return StubServer.fail("借款标不存在");
        }
        double left = remaining(st, l);
        if (!"1".equals(l.status)) {
            return StubServer.fail("此标不在投标中");
        }
        if (left <= 0) {
            return StubServer.fail("此标已满");
        }
        if (u.paypassword == null || u.paypassword.isEmpty()
                || !u.paypassword.equalsIgnoreCase(req.param("paypassword", ""))) {
            return StubServer.fail("交易密码错误");
        }
        double money;
        try {
            money = State.round(Double.parseDouble(req.param("money", "x")));
        } catch (NumberFormatException e) {
            money = 0;
        }
        if (!(money > 0)) {
            return StubServer.fail("请输入正确的投资金额");
        }
        if (money < l.lowest_account) {
            return StubServer.fail("投资金额不能低于" + State.money(l.lowest_account) + "元");
        }
        if (money > left) {
            return StubServer.fail("投资金额不能超过剩余可投金额" + State.money(left) + "元");
        }
        double most = MoneyRoutes.number(l.most_account);
        if (most > 0 && investedBy(st, l, u) + money > most) {
            return StubServer.fail("超过单人最高投资额" + State.money(most) + "元");
        }
        if (money > u.use_money) {
            return StubServer.fail("您的余额不足");
        }
        u.use_money = State.round(u.use_money - money);
        u.no_use_money = State.round(u.no_use_money + money);
        State.Tender t = new State.Tender();
        t.id = st.nextId();
        t.borrow_id = l.id;
        t.user_id = u.id;
        t.money = money;
        t.addtime = State.now();
        st.tenders.add(t);
        return StubServer.ok("投标成功", StubServer.obj(
                "name", l.name,
                "apr", State.money(l.apr),
                "qixian", State.term(l),
                "money", State.money(money),
                "shouyi", State.money(State.interest(l, money))));
    }

    /** The older product-info call: {borrow: {...}} in camelCase, all values strings; borrowEid = loan id. */
    static JsonObject showBorrowContent(Req req) {
        State st = req.state;
        State.Loan l = st.loan(req.intParam("borrowEid", 0));
        if (l == null) {
            return StubServer.fail("借款标不存在");
        }
        JsonObject borrow = StubServer.obj(
                "repaymentStyle", l.style,
                "minAmount", State.money(l.lowest_account),
                "borrowTitle", l.name,
                "tenderSum", State.money(st.invested(l)),
                "borrowSum", State.money(l.account),
                "isDay", l.isday == 1 ? "1" : "0",
                "borrowContent", description(st, l),
                "annualInterestRate", State.money(l.apr),
                "borrowAddtime", l.verify_time.substring(0, 10),
                "borrowTimeLimit", String.valueOf(l.isday == 1 ? l.time_limit_day : l.time_limit));
        return StubServer.ok("获取成功", StubServer.obj("borrow", borrow));
    }

    // ---- helpers ----

    /** What is left to invest. */
    static double remaining(State st, State.Loan l) {
        return State.round(Math.max(0, l.account - st.invested(l)));
    }

    /** The user's total on the loan. */
    private static double investedBy(State st, State.Loan l, State.User u) {
        double sum = 0;
        for (State.Tender t : st.tendersOf(l)) {
            if (t.user_id == u.id) {
                sum += t.money;
            }
        }
        return sum;
    }

    /** "demo" -> "d***" */
    static String mask(String name) {
        return name.isEmpty() ? "***" : name.substring(0, 1) + "***";
    }

    /** The loan described in one sentence, from its figures. */
    static String description(State st, State.Loan l) {
        return l.name + "：借款金额" + State.money(l.account) + "元，年化利率" + State.money(l.apr) + "%，期限"
                + State.term(l) + "，" + State.money(l.lowest_account) + "元起投，还款方式" + l.style + "；已投"
                + State.money(st.invested(l)) + "元，进度" + st.jindu(l) + "%。";
    }

    /** Writes the loan's product page (as it stands now) to this server and returns its path. */
    private static String productPage(StubServer server, State st, State.Loan l) {
        String path = "/h5/borrow/" + l.id + ".html";
        String html = "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>" + l.name + "</title></head><body>"
                + "<h1>" + l.name + "</h1><p>" + description(st, l) + "</p></body></html>";
        server.file(path, "text/html; charset=utf-8", html.getBytes(StandardCharsets.UTF_8));
        return path;
    }
}
