// Part of the replacement of the platform's web server: the money area (personal-centre overview,
// balance, held assets, the bound card, recharge orders, withdrawals and the income/expense records).
//
// Every figure is computed from the user's ledger in State:
//   available   = User.use_money
//   frozen      = User.no_use_money (tenders on loans still bidding)
//   bidding     = the user's tenders on loans still bidding (status "0" or "1")
//   capital     = principal still to collect (unpaid Collection rows)
//   toCollect   = capital + interest still to collect
//   interestYes = interest collected (paid Collection rows)
//   held        = capital + bidding + interestYes (the parts the held-assets screen shows)
// Amounts are yuan, except chongzhi's `money`, which the app sends in cents (Tool.toCentsAccount).
package stubserver;

import com.google.gson.JsonObject;

import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.List;

public class MoneyRoutes {

    /** Least withdrawal, yuan (the withdraw screen checks the same). */
    static final double MIN_CASH = 100;
    /** Least recharge, yuan (the recharge screen checks the same). */
    static final double MIN_RECHARGE = 1;

    public static void register(StubServer s) {
        s.route("myinfo", MoneyRoutes::myinfo);
        s.route("umoney", MoneyRoutes::umoney);
        s.route("hmoney", MoneyRoutes::hmoney);
        s.route("bank_info", MoneyRoutes::bankInfo);
        s.route("chongzhi", MoneyRoutes::chongzhi);
        s.route("cash", MoneyRoutes::cash);
        s.route("shouzhi", MoneyRoutes::shouzhi);
    }

    // ---- overview and balances ----

    /** The personal centre's overview. */
    static JsonObject myinfo(Req req) {
        State.User u = req.user();
        if (u == null) {
            return StubServer.unlogin();
        }
        State st = req.state;
        double interestYes = interestYes(st, u);
        return StubServer.ok("获取成功", StubServer.obj(
                "avatar_middle", req.url(u.avatar),
                "username", u.username,
                "total", State.money(u.use_money + u.no_use_money + toCollect(st, u)),
                "total_interest_sjaccount1", (int) interestYes,
                "interestYes", State.money(interestYes),
                "hmoney", State.money(held(st, u)),
                "use_money", State.money(u.use_money),
                "collection", State.money(toCollect(st, u))));
    }

    /** Account balance: cnum (available + frozen), use_money, total (withdrawn so far). */
    static JsonObject umoney(Req req) {
        State.User u = req.user();
        if (u == null) {
            return StubServer.unlogin();
        }
        double withdrawn = 0;
        for (State.Cash c : req.state.cash) {
            if (c.user_id == u.id && c.status == 1) {
                withdrawn += c.money;
            }
        }
        return StubServer.ok("获取成功", StubServer.obj(
                "cnum", State.money(u.use_money + u.no_use_money),
                "use_money", State.money(u.use_money),
                "total", State.money(withdrawn)));
    }

    /** Held assets: num = capital + account + interest. */
    static JsonObject hmoney(Req req) {
        State.User u = req.user();
        if (u == null) {
            return StubServer.unlogin();
        }
        State st = req.state;
        return StubServer.ok("获取成功", StubServer.obj(
                "num", State.money(held(st, u)),
                "capital", State.money(capital(st, u)),
                "account", State.money(bidding(st, u)),
                "interest", State.money(interestYes(st, u))));
    }

    /** The bound card; empty strings when there is none. */
    static JsonObject bankInfo(Req req) {
        State.User u = req.user();
        if (u == null) {
            return StubServer.unlogin();
        }
        boolean bound = hasCard(u);
        State.Bank b = bound ? req.state.bank(u.bank_id) : null;
        return StubServer.ok("获取成功", StubServer.obj(
                "account", bound ? u.account : "",
                "bank", b == null ? "" : b.name,
                "branch", bound && u.branch != null ? u.branch : "",
                "bank_id", bound ? u.bank_id : ""));
    }

    // ---- money in and out ----

    /** A pending recharge order; the pay screen gets its tradeNo. money is in cents. */
    static JsonObject chongzhi(Req req) {
        State.User u = req.user();
        if (u == null) {
            return StubServer.unlogin();
        }
        double money = number(req.param("money")) / 100;
        if (money < MIN_RECHARGE) {
            return StubServer.fail("充值金额不能小于1元");
        }
        String check = checkPayPasswordAndCode(req, u);
        if (check != null) {
            return StubServer.fail(check);
        }
        State.Recharge r = new State.Recharge();
        r.id = req.state.nextId();
        r.user_id = u.id;
        r.trade_no = "R" + LocalDateTime.now().format(DateTimeFormatter.ofPattern("yyyyMMddHHmmss")) + r.id;
        r.money = State.round(money);
        r.status = 0;
        r.remark = "等待支付";
        r.addtime = State.now();
        req.state.recharges.add(r);
        return StubServer.ok("充值订单已提交，请完成支付", StubServer.obj("tradeNo", r.trade_no));
    }

    /** A withdrawal to the bound card, done at once: the money leaves the available balance. */
    static JsonObject cash(Req req) {
        State.User u = req.user();
        if (u == null) {
            return StubServer.unlogin();
        }
        if (!hasCard(u)) {
            return StubServer.fail("请绑定银行卡后在执行此操作！");
        }
        double money = number(req.param("money"));
        if (money < MIN_CASH) {
            return StubServer.fail("提现金额不能低于100元");
        }
        if (money > u.use_money) {
            return StubServer.fail("可用余额不足");
        }
        String check = checkPayPasswordAndCode(req, u);
        if (check != null) {
            return StubServer.fail(check);
        }
        State.Cash c = new State.Cash();
        c.id = req.state.nextId();
        c.user_id = u.id;
        c.money = State.round(money);
        c.fee = 0;
        c.status = 1;
        c.addtime = State.now();
        req.state.cash.add(c);
        u.use_money = State.round(u.use_money - c.money);
        return StubServer.ok("提现成功", null);
    }

    /** null when the trade password and then the SMS code (sent to the user's phone) are right. */
    private static String checkPayPasswordAndCode(Req req, State.User u) {
        String pwd = req.param("paypassword", "");
        if (u.paypassword == null || u.paypassword.isEmpty()) {
            return "请先设置交易密码";
        }
        if (!u.paypassword.equalsIgnoreCase(pwd)) {
            return "交易密码错误";
        }
        if (!req.state.useSmsCode(u.phone, req.param("dxcode", ""))) {
            return "验证码错误或已过期";
        }
        return null;
    }

    // ---- income and expense records ----

    /**
     * The user's records of one type, newest first, paged by page/limit: type 1 tenders, 2
     * withdrawals (under "cash", and "list"), 3 recharges.
     */
    static JsonObject shouzhi(Req req) {
        State.User u = req.user();
        if (u == null) {
            return StubServer.unlogin(StubServer.obj("list", new ArrayList<Object>(),
                    "cash", new ArrayList<Object>(), "total_page", 0));
        }
        State st = req.state;
        String type = req.param("type", "3");
        List<Row> rows = new ArrayList<Row>();
        if ("1".equals(type)) {
            for (State.Tender t : st.tendersOf(u)) {
                State.Loan l = st.loan(t.borrow_id);
                rows.add(new Row(t.addtime, t.id, StubServer.obj(
                        "name", l == null ? "" : l.name,
                        "account", State.money(t.money),
                        "verify_time", t.addtime)));
            }
        } else if ("2".equals(type)) {
            for (State.Cash c : st.cash) {
                if (c.user_id == u.id) {
                    rows.add(new Row(c.addtime, c.id, StubServer.obj(
                            "addtime", c.addtime,
                            "credited", State.money(c.money - c.fee),
                            "money", State.money(c.money),
                            "fee", State.money(c.fee),
                            "status", String.valueOf(c.status))));
                }
            }
        } else {
            for (State.Recharge r : st.recharges) {
                if (r.user_id == u.id) {
                    rows.add(new Row(r.addtime, r.id, StubServer.obj(
                            "addtime", r.addtime,
                            "money", State.money(r.money),
                            "status", String.valueOf(r.status),
                            "trade_no", r.trade_no,
                            "remark", r.remark)));
                }
            }
        }
        StubServer.newestFirst(rows, r -> r.time, r -> r.id);
        List<JsonObject> list = new ArrayList<JsonObject>();
        for (Row r : rows) {
            list.add(r.json);
        }
        JsonObject page = StubServer.paged(list, req.intParam("page", 1), req.intParam("limit", 10), "list");
        page.add("cash", page.get("list"));
        return StubServer.ok("获取成功", page);
    }

    private static class Row {
        final String time;
        final int id;
        final JsonObject json;

        Row(String time, int id, JsonObject json) {
            this.time = time;
            this.id = id;
            this.json = json;
        }
    }

    // ---- the ledger's figures ----

    static boolean hasCard(State.User u) {
        return u.account != null && !u.account.isEmpty() && u.bank_id != null && !u.bank_id.isEmpty();
    }

    /** Money in the user's tenders on loans still bidding. */
    static double bidding(State st, State.User u) {
        double sum = 0;
        for (State.Tender t : st.tendersOf(u)) {
            State.Loan l = st.loan(t.borrow_id);
            if (l != null && ("0".equals(l.status) || "1".equals(l.status))) {
                sum += t.money;
            }
        }
        return State.round(sum);
    }

    /** Principal still to collect. */
    static double capital(State st, State.User u) {
        double sum = 0;
        for (State.Collection c : st.collections) {
            if (c.user_id == u.id && c.status == 0) {
                sum += c.capital;
            }
        }
        return State.round(sum);
    }

    /** Principal and interest still to collect. */
    static double toCollect(State st, State.User u) {
        double sum = 0;
        for (State.Collection c : st.collections) {
            if (c.user_id == u.id && c.status == 0) {
                sum += c.capital + c.interest;
            }
        }
        return State.round(sum);
    }

    /** Interest collected so far. */
    static double interestYes(State st, State.User u) {
        double sum = 0;
        for (State.Collection c : st.collections) {
            if (c.user_id == u.id && c.status == 1) {
                sum += c.interest;
            }
        }
        return State.round(sum);
    }

    static double held(State st, State.User u) {
        return State.round(capital(st, u) + bidding(st, u) + interestYes(st, u));
    }

    /** The number in a parameter or field, 0 when absent or not a number. */
    static double number(String v) {
        try {
            return v == null ? 0 : Double.parseDouble(v.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}
