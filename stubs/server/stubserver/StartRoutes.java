// Part of the replacement of the platform's web server: the start (home page, notices, version check).
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class StartRoutes {

    /** Loans on the home page: the recommended ones (is_lz 1), open ones first, at most this many. */
    static final int HOME_LOANS = 4;

    public static void register(StubServer s) {
        s.route("getIndex", StartRoutes::getIndex);
        s.route("gonggao", StartRoutes::gonggao);
        s.route("version", StartRoutes::version);
    }

    /** result.indexList: borrow (InvestmentDataInfo rows), banner (banner_pic), gonggao (the newest notice). */
    static JsonObject getIndex(Req req) {
        State st = req.state;
        List<State.Loan> picked = new ArrayList<State.Loan>();
        for (State.Loan l : st.loans) {
            if (l.is_lz == 1 && ("1".equals(l.status) || "3".equals(l.status))) {
                picked.add(l);
            }
        }
        Collections.sort(picked, new Comparator<State.Loan>() {
            @Override
            public int compare(State.Loan a, State.Loan b) {
                int byRank = rank(st, a) - rank(st, b);
                return byRank != 0 ? byRank : b.id - a.id;
            }
        });
        JsonArray borrow = new JsonArray();
        for (int i = 0; i < picked.size() && i < HOME_LOANS; i++) {
            borrow.add(loanInfo(st, picked.get(i)));
        }
        JsonArray banner = new JsonArray();
        for (State.Banner b : st.banners) {
            banner.add(StubServer.obj("id", b.id, "title", b.title, "banner_pic", req.url(b.banner_pic)));
        }
        JsonObject index = new JsonObject();
        index.add("borrow", borrow);
        index.add("banner", banner);
        List<State.Notice> notices = noticesNewestFirst(st);
        if (!notices.isEmpty()) {
            index.add("gonggao", notice(notices.get(0)));
        }
        return StubServer.ok("获取成功", StubServer.obj("indexList", index));
    }

    /** 0 open for bidding, 1 full (waiting for review), 2 the rest. */
    private static int rank(State st, State.Loan l) {
        if (!"1".equals(l.status)) {
            return 2;
        }
        return st.jindu(l) < 100 ? 0 : 1;
    }

    /** Notices, newest first, paged by page/limit: {ggInfo: [...], total_page, page, epage, total}. */
    static JsonObject gonggao(Req req) {
        List<JsonObject> rows = new ArrayList<JsonObject>();
        for (State.Notice n : noticesNewestFirst(req.state)) {
            rows.add(notice(n));
        }
        int page = req.intParam("page", 1);
        int limit = req.intParam("limit", 10);
        return StubServer.ok("获取成功", StubServer.paged(rows, page, limit, "ggInfo"));
    }

    /** The current version record; downUrl is this server's own file. */
    static JsonObject version(Req req) {
        State.Version v = req.state.version;
        return StubServer.ok("获取成功", StubServer.obj(
                "version", v.version,
                "upDateType", v.upDateType,
                "updateDes", v.updateDes,
                "downUrl", req.url(v.downUrl)));
    }

    /** A loan as the lists read it (entity InvestmentDataInfo). */
    public static JsonObject loanInfo(State st, State.Loan l) {
        return StubServer.obj(
                "id", l.id,
                "name", l.name,
                "jindu", st.jindu(l),
                "account", l.account,
                "repayment_account", State.money(st.repaymentAccount(l)),
                "repayment_yesaccount", State.money(st.repaymentYes(l)),
                "apr", l.apr,
                "isday", l.isday,
                "time_limit_day", l.time_limit_day,
                "time_limit", l.time_limit,
                "limit", State.term(l),
                "flag", l.flag,
                "verify_time", l.verify_time,
                "award", l.award,
                "pwd", l.pwd,
                "status", l.status,
                "tender_num", st.tendersOf(l).size(),
                "tit", l.tit,
                "is_fast", l.is_fast,
                "is_lz", l.is_lz,
                "is_mb", l.is_mb,
                "un_money", (int) Math.max(0, l.account - st.invested(l)));
    }

    /** A notice as the app reads it (NoticeInfo, HomeNotice, NoticeInfos). */
    public static JsonObject notice(State.Notice n) {
        return StubServer.obj("id", n.id, "name", n.name, "content", n.content, "publish", n.publish);
    }

    static List<State.Notice> noticesNewestFirst(State st) {
        List<State.Notice> list = new ArrayList<State.Notice>(st.notices);
        StubServer.newestFirst(list, n -> n.publish, n -> n.id);
        return list;
    }
}
