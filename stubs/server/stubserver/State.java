// Stands in for the platform server's database: the whole state of the replacement server, in memory,
// seeded from seed.json (next to this file; on the test class path as stubserver/seed.json).
// Repayment schedules (borrower side) and collection schedules (investor side) are not in the seed:
// they are made by makeSchedule() for every loan in status "3" (repaid_periods periods already paid).
package stubserver;

import com.google.gson.Gson;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.ZoneId;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Loads the seed with Gson after turning each "${day±N}" into a date, and Gson skips the transient
 * fields, so init() must rebuild them and then build schedules for loans in status "3", marking
 * periods up to repaid_periods as paid on their due dates. Look-ups are linear scans of the lists.
 * Ids restart from 1000 on every load, so schedules and later route-made rows are numbered from
 * 1001.
 */
public class State {

    public static class User {
        public int id;
        public String username;
        public String phone;
        public String password;      // md5 of the login password, lowercase hex
        public String paypassword;   // md5 of the trade password; "" = not set
        public String email;
        public int email_status;     // 1 verified, 2 under review, else not verified
        public int phone_status;
        public String realname;      // "" = not verified
        public String card_id;
        public int real_status;
        public String avatar;        // path on this server
        public double use_money;     // available
        public double no_use_money;  // frozen (tenders on loans still bidding, pending withdrawals)
        public String bank_id;       // bound card: bank id ("" = no card), card number, branch
        public String account;
        public String branch;
        public int inviter_id;       // 0 = nobody
        public double invite_reward;
        public String addtime;
    }

    public static class Loan {
        public int id;
        public int user_id;          // the borrower
        public String name;
        public double account;       // amount asked
        public double apr;           // yearly rate, %
        public int isday;            // 1 = term in days (time_limit_day), else months (time_limit)
        public int time_limit;
        public int time_limit_day;
        public double lowest_account;
        public String most_account;  // "0.00" = no cap per user
        public String status;        // "0" published, "1" bidding (full at 100%), "3" repaying/repaid, "4", "5"
        public int tit;              // 1 抵押标 (flag di), 2 企业标 (qi), 3 秒还标 (m)
        public String flag;
        public String pwd;           // directional-bid password, "" = none
        public String style;
        public String verify_time;   // publish time; schedules count from it
        public int valid_time;       // bidding days after verify_time
        public String award;
        public int is_fast;
        public int is_lz;            // 1 = recommended (home page)
        public int is_mb;
        public int repaid_periods;   // seed only: periods already repaid when status is "3"
        public String addtime;
    }

    public static class Tender {
        public int id;
        public int borrow_id;
        public int user_id;
        public double money;
        public String addtime;
    }

    /** One period of an investor's tender (invest side). status 0 to collect, 1 collected. */
    public static class Collection {
        public int id;
        public int tender_id;
        public int borrow_id;
        public int user_id;
        public int order;
        public String repay_time;
        public double capital;
        public double interest;
        public int status;
        public String yes_time;
    }

    /** One period of a borrower's loan. status 0 unpaid, 1 paid. */
    public static class Repayment {
        public int id;
        public int borrow_id;
        public int order;
        public String repayment_time;
        public double capital;
        public double interest;
        public int status;
        public String yes_time;
    }

    /** Withdrawal. status 0 pending, 1 done, 2 refused. credited = money - fee. */
    public static class Cash {
        public int id;
        public int user_id;
        public double money;
        public double fee;
        public int status;
        public String addtime;
    }

    /** Recharge order. status 0 pending, 1 done, 2 failed. */
    public static class Recharge {
        public int id;
        public int user_id;
        public String trade_no;
        public double money;
        public int status;
        public String remark;
        public String addtime;
    }

    public static class Bank {
        public String id;
        public String name;
    }

    public static class Notice {
        public int id;
        public String name;
        public String content;       // HTML
        public String publish;       // "yyyy-MM-dd HH:mm"
    }

    public static class Banner {
        public int id;
        public String title;
        public String banner_pic;    // path on this server
    }

    public static class Version {
        public String version;
        public String upDateType;    // "1" optional, "2" forced
        public String updateDes;
        public String downUrl;       // path on this server
    }

    /** The share texts of users/invite.do; the link gets "?uid=<user id>". */
    public static class Invite {
        public String content_title;
        public String content_summary;
        public String attach_path;   // path on this server
        public String external_link_title;
    }

    public static class Feedback {
        public int id;
        public int user_id;          // the token's user
        public String content;
        public String email;
        public String addtime;
    }

    // Seeded lists (the seed's keys are these field names).
    public List<User> users = new ArrayList<User>();
    public List<Loan> loans = new ArrayList<Loan>();
    public List<Tender> tenders = new ArrayList<Tender>();
    public List<Cash> cash = new ArrayList<Cash>();
    public List<Recharge> recharges = new ArrayList<Recharge>();
    public List<Bank> banks = new ArrayList<Bank>();
    public List<Notice> notices = new ArrayList<Notice>();
    public List<Banner> banners = new ArrayList<Banner>();
    public Version version = new Version();
    public Invite invite = new Invite();

    // Made at load or by the routes.
    public transient List<Collection> collections = new ArrayList<Collection>();
    public transient List<Repayment> repayments = new ArrayList<Repayment>();
    public transient List<Feedback> feedback = new ArrayList<Feedback>();
    /** token -> user id */
    public transient Map<String, Integer> tokens = new ConcurrentHashMap<String, Integer>();
    /** The SMS gateway's stand-in: phone -> the last code sent to it (tests read it here). */
    public transient Map<String, String> smsCodes = new ConcurrentHashMap<String, String>();
    /** phone -> when its code stops being valid (epoch ms); a code lives SMS_VALID_MS. */
    public transient Map<String, Long> smsExpiry = new ConcurrentHashMap<String, Long>();
    public static final long SMS_VALID_MS = 10 * 60 * 1000L;

    private transient int lastId = 1000;
    private static final SecureRandom RANDOM = new SecureRandom();
    static final DateTimeFormatter DATE_TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");
    static final DateTimeFormatter DATE = DateTimeFormatter.ofPattern("yyyy-MM-dd");

    // ---- loading ----

    /**
     * Reads seed.json: the file named by the system property "stubserver.seed" when set, else the
     * class path's stubserver/seed.json, else stubs/server/stubserver/seed.json under the working directory.
     * In the seed, "${day-N}" / "${day+N}" stand for the date N days before / after today.
     */
    public static State load() {
        String text;
        try {
            String path = System.getProperty("stubserver.seed");
            InputStream in = path == null ? State.class.getResourceAsStream("/stubserver/seed.json") : null;
            if (in != null) {
                text = new String(StubServer.readAll(in), StandardCharsets.UTF_8);
                in.close();
            } else {
                File f = new File(path != null ? path : "stubs/server/stubserver/seed.json");
                text = new String(Files.readAllBytes(f.toPath()), StandardCharsets.UTF_8);
            }
        } catch (IOException e) {
            throw new RuntimeException("stubserver: cannot read seed.json", e);
        }
        Matcher m = Pattern.compile("\\$\\{day([+-]\\d+)?\\}").matcher(text);
        StringBuffer sb = new StringBuffer();
        while (m.find()) {
            long days = m.group(1) == null ? 0 : Long.parseLong(m.group(1));
            m.appendReplacement(sb, LocalDate.now().plusDays(days).format(DATE));
        }
        m.appendTail(sb);
        State s = new Gson().fromJson(sb.toString(), State.class);
        s.init();
        return s;
    }

    private void init() {
        collections = new ArrayList<Collection>();
        repayments = new ArrayList<Repayment>();
        feedback = new ArrayList<Feedback>();
        tokens = new ConcurrentHashMap<String, Integer>();
        smsCodes = new ConcurrentHashMap<String, String>();
        smsExpiry = new ConcurrentHashMap<String, Long>();
        lastId = 1000;
        for (Loan l : loans) {
            if ("3".equals(l.status)) {
                makeSchedule(l);
                for (Repayment r : repaymentsOf(l)) {
                    if (r.order <= l.repaid_periods) {
                        r.status = 1;
                        r.yes_time = r.repayment_time;
                    }
                }
                for (Collection c : collections) {
                    if (c.borrow_id == l.id && c.order <= l.repaid_periods) {
                        c.status = 1;
                        c.yes_time = c.repay_time;
                    }
                }
            }
        }
    }

    // ---- tokens and SMS codes ----

    public String issueToken(User u) {
        String token = UUID.randomUUID().toString().replace("-", "");
        tokens.put(token, u.id);
        return token;
    }

    /** null for a missing, empty, "null" or unknown token. */
    public User userByToken(String token) {
        if (token == null || token.trim().isEmpty() || "null".equals(token.trim())) {
            return null;
        }
        Integer id = tokens.get(token.trim());
        return id == null ? null : user(id);
    }

    public void dropToken(String token) {
        if (token != null) {
            tokens.remove(token.trim());
        }
    }

    /** "Sends" a new 6-digit code to the phone: keeps it in smsCodes and prints it. */
    public String sendSmsCode(String phone) {
        String code = String.format(Locale.US, "%06d", RANDOM.nextInt(1000000));
        smsCodes.put(phone, code);
        smsExpiry.put(phone, System.currentTimeMillis() + SMS_VALID_MS);
        System.out.println("[stubserver] SMS to " + phone + ": 验证码 " + code);
        return code;
    }

    /** True when code is the last one sent to phone and has not expired; the code is then used up. */
    public boolean useSmsCode(String phone, String code) {
        if (phone == null || code == null || !code.trim().equals(smsCodes.get(phone))) {
            return false;
        }
        Long until = smsExpiry.remove(phone);
        smsCodes.remove(phone);
        if (until != null && until < System.currentTimeMillis()) {
            return false;
        }
        return true;
    }

    // ---- look-ups ----

    public synchronized int nextId() {
        return ++lastId;
    }

    public User user(int id) {
        for (User u : users) {
            if (u.id == id) {
                return u;
            }
        }
        return null;
    }

    /** By user name or phone. */
    public User userByName(String name) {
        if (name == null) {
            return null;
        }
        for (User u : users) {
            if (name.equals(u.username) || name.equals(u.phone)) {
                return u;
            }
        }
        return null;
    }

    public User userByPhone(String phone) {
        for (User u : users) {
            if (phone != null && phone.equals(u.phone)) {
                return u;
            }
        }
        return null;
    }

    public Loan loan(int id) {
        for (Loan l : loans) {
            if (l.id == id) {
                return l;
            }
        }
        return null;
    }

    public Bank bank(String id) {
        for (Bank b : banks) {
            if (b.id.equals(id)) {
                return b;
            }
        }
        return null;
    }

    public List<Tender> tendersOf(Loan l) {
        List<Tender> list = new ArrayList<Tender>();
        for (Tender t : tenders) {
            if (t.borrow_id == l.id) {
                list.add(t);
            }
        }
        return list;
    }

    public List<Tender> tendersOf(User u) {
        List<Tender> list = new ArrayList<Tender>();
        for (Tender t : tenders) {
            if (t.user_id == u.id) {
                list.add(t);
            }
        }
        return list;
    }

    public List<Collection> collectionsOf(Tender t) {
        List<Collection> list = new ArrayList<Collection>();
        for (Collection c : collections) {
            if (c.tender_id == t.id) {
                list.add(c);
            }
        }
        return list;
    }

    public List<Repayment> repaymentsOf(Loan l) {
        List<Repayment> list = new ArrayList<Repayment>();
        for (Repayment r : repayments) {
            if (r.borrow_id == l.id) {
                list.add(r);
            }
        }
        return list;
    }

    // ---- figures of a loan ----

    /** The money tendered so far. */
    public double invested(Loan l) {
        double sum = 0;
        for (Tender t : tendersOf(l)) {
            sum += t.money;
        }
        return round(sum);
    }

    /** Progress in %, 2 decimals. */
    public float jindu(Loan l) {
        return l.account <= 0 ? 0 : (float) (Math.round(invested(l) * 10000 / l.account) / 100.0);
    }

    /** The interest of a sum over the loan's term (days: /365 per day; months: /12 per month). */
    public static double interest(Loan l, double money) {
        return l.isday == 1
                ? round(money * l.apr / 100 / 365 * l.time_limit_day)
                : round(money * l.apr / 100 / 12 * l.time_limit);
    }

    /** Term text: "3个月" or "30天". */
    public static String term(Loan l) {
        return l.isday == 1 ? l.time_limit_day + "天" : l.time_limit + "个月";
    }

    /** End of bidding, epoch seconds: verify_time + valid_time days. */
    public static long overTime(Loan l) {
        return epoch(l.verify_time) + l.valid_time * 86400L;
    }

    /**
     * Makes the loan's repayment schedule and its investors' collection schedules, all unpaid:
     * interest every month and the capital with the last one (one period for a loan in days).
     * Period k falls due k months (or the term's days) after verify_time.
     */
    public void makeSchedule(Loan l) {
        int periods = l.isday == 1 ? 1 : Math.max(1, l.time_limit);
        LocalDateTime start = LocalDateTime.parse(l.verify_time, DATE_TIME);
        for (int k = 1; k <= periods; k++) {
            String due = (l.isday == 1 ? start.plusDays(l.time_limit_day) : start.plusMonths(k)).format(DATE_TIME);
            double capitalSum = 0;
            double interestSum = 0;
            for (Tender t : tendersOf(l)) {
                Collection c = new Collection();
                c.id = nextId();
                c.tender_id = t.id;
                c.borrow_id = l.id;
                c.user_id = t.user_id;
                c.order = k;
                c.repay_time = due;
                c.capital = k == periods ? t.money : 0;
                c.interest = l.isday == 1 ? interest(l, t.money) : round(t.money * l.apr / 100 / 12);
                c.status = 0;
                c.yes_time = "";
                collections.add(c);
                capitalSum += c.capital;
                interestSum += c.interest;
            }
            Repayment r = new Repayment();
            r.id = nextId();
            r.borrow_id = l.id;
            r.order = k;
            r.repayment_time = due;
            r.capital = round(capitalSum);
            r.interest = round(interestSum);
            r.status = 0;
            r.yes_time = "";
            repayments.add(r);
        }
    }

    /** Total to repay: the schedule's sum, or capital + interest before there is a schedule. */
    public double repaymentAccount(Loan l) {
        List<Repayment> list = repaymentsOf(l);
        if (list.isEmpty()) {
            return round(l.account + interest(l, l.account));
        }
        double sum = 0;
        for (Repayment r : list) {
            sum += r.capital + r.interest;
        }
        return round(sum);
    }

    /** Repaid so far. */
    public double repaymentYes(Loan l) {
        double sum = 0;
        for (Repayment r : repaymentsOf(l)) {
            if (r.status == 1) {
                sum += r.capital + r.interest;
            }
        }
        return round(sum);
    }

    // ---- formats ----

    public static double round(double v) {
        return Math.round(v * 100) / 100.0;
    }

    /** "1234.50" */
    public static String money(double v) {
        return String.format(Locale.US, "%.2f", v);
    }

    public static String md5(String s) {
        try {
            byte[] d = MessageDigest.getInstance("MD5").digest(s.getBytes(StandardCharsets.UTF_8));
            StringBuilder sb = new StringBuilder();
            for (byte b : d) {
                sb.append(String.format("%02x", b & 0xff));
            }
            return sb.toString();
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    /** Now as "yyyy-MM-dd HH:mm:ss". */
    public static String now() {
        return LocalDateTime.now().format(DATE_TIME);
    }

    public static long nowSeconds() {
        return LocalDateTime.now().atZone(ZoneId.systemDefault()).toEpochSecond();
    }

    /** "yyyy-MM-dd HH:mm:ss" (or "yyyy-MM-dd HH:mm") to epoch seconds. */
    public static long epoch(String dateTime) {
        String s = dateTime.length() == 16 ? dateTime + ":00" : dateTime;
        return LocalDateTime.parse(s, DATE_TIME).atZone(ZoneId.systemDefault()).toEpochSecond();
    }
}
