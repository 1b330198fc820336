// Part of the replacement of the platform's web server: bank card and security (the bound card, the
// banks to choose from, binding a card, real name, phone, e-mail and the trade password).
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

public class SafetyRoutes {

    public static void register(StubServer s) {
        s.route("bank", SafetyRoutes::bank);
        s.route("banklist", SafetyRoutes::banklist);
        s.route("addbank", SafetyRoutes::addbank);
        s.route("realstatus", SafetyRoutes::realstatus);
        s.route("phonestatus", SafetyRoutes::phonestatus);
        s.route("emailstatus", SafetyRoutes::emailstatus);
        s.route("pay_pwd", SafetyRoutes::payPwd);
    }

    /** result.cash: the bound card {bank: bank name, account, id: bank id, branch}; all "" when none. */
    static JsonObject bank(Req req) {
        State.User u = req.user();
        if (u == null) {
            return StubServer.unlogin();
        }
        State.Bank b = MoneyRoutes.hasCard(u) ? req.state.bank(u.bank_id) : null;
        JsonObject cash = b == null
                ? StubServer.obj("bank", "", "account", "", "id", "", "branch", "")
                : StubServer.obj("bank", b.name, "account", u.account, "id", b.id, "branch", u.branch);
        return StubServer.ok("获取成功", StubServer.obj("cash", cash));
    }

    /** result.list: the server's banks {id, name}, in the seed's order (the picker's icons follow it). */
    static JsonObject banklist(Req req) {
        JsonArray list = new JsonArray();
        for (State.Bank b : req.state.banks) {
            list.add(StubServer.obj("id", b.id, "name", b.name));
        }
        return StubServer.ok("获取成功", StubServer.obj("list", list));
    }

    /** Binds (or replaces) the user's card: real name first; bank id known; card number 12-19 digits passing Luhn. */
    static JsonObject addbank(Req req) {
        State.User u = req.user();
        if (u == null) {
            return StubServer.unlogin();
        }
        if (u.real_status != 1 || empty(u.realname)) {
            return StubServer.fail("请先进行实名认证");
        }
        String bankId = req.param("bank", "");
        if (req.state.bank(bankId) == null) {
            return StubServer.fail("请选择银行");
        }
        String account = req.param("account", "");
        if (!luhn(account)) {
            return StubServer.fail("银行卡号不正确");
        }
        String branch = req.param("branch", "");
        if (branch.isEmpty()) {
            return StubServer.fail("支行不能为空");
        }
        u.bank_id = bankId;
        u.account = account;
        u.branch = branch;
        return StubServer.ok("绑定成功", null);
    }

    /** Real name: once; a name and an 18-character ID number (17 digits, then a digit or X). */
    static JsonObject realstatus(Req req) {
        State.User u = req.user();
        if (u == null) {
            return StubServer.unlogin();
        }
        if (u.real_status == 1) {
            return StubServer.fail("您已通过实名认证");
        }
        String name = req.param("realname", "");
        if (name.isEmpty()) {
            return StubServer.fail("真实姓名不能为空");
        }
        String cardId = req.param("cardid", "").toUpperCase();
        if (!cardId.matches("\\d{17}[\\dX]")) {
            return StubServer.fail("身份证号格式不正确");
        }
        u.realname = name;
        u.card_id = cardId;
        u.real_status = 1;
        return StubServer.ok("实名认证成功", null);
    }

    /** Phone: the login password (md5) and the new phone's SMS code checked; the phone is changed. */
    static JsonObject phonestatus(Req req) {
        State.User u = req.user();
        if (u == null) {
            return StubServer.unlogin();
        }
        if (!req.param("password", "").equalsIgnoreCase(u.password)) {
            return StubServer.fail("登录密码错误");
        }
        String phone = req.param("phone", "");
        State.User other = req.state.userByPhone(phone);
        if (other != null && other != u) {
            return StubServer.fail("该手机号已被使用");
        }
        if (!req.state.useSmsCode(phone, req.param("dxcode", ""))) {
            return StubServer.fail("验证码错误");
        }
        u.phone = phone;
        u.phone_status = 1;
        return StubServer.ok("手机认证成功", null);
    }

    /** E-mail: the address's form checked; it is stored and counts as verified (there is no mail gateway). */
    static JsonObject emailstatus(Req req) {
        State.User u = req.user();
        if (u == null) {
            return StubServer.unlogin();
        }
        String email = req.param("email", "");
        if (!email.matches("[A-Za-z0-9._%+-]+@[A-Za-z0-9-]+(\\.[A-Za-z0-9-]+)*\\.[A-Za-z]{2,}")) {
            return StubServer.fail("邮箱格式不正确");
        }
        u.email = email;
        u.email_status = 1;
        return StubServer.ok("邮箱认证成功", null);
    }

    /** Trade password: the user's own phone and its SMS code checked; the md5 it receives is stored. */
    static JsonObject payPwd(Req req) {
        State.User u = req.user();
        if (u == null) {
            return StubServer.unlogin();
        }
        String phone = req.param("phone", "");
        if (!phone.equals(u.phone)) {
            return StubServer.fail("手机号与绑定手机不一致");
        }
        String pwd = req.param("paypassword", "");
        if (pwd.isEmpty()) {
            return StubServer.fail("交易密码不能为空");
        }
        if (!req.state.useSmsCode(phone, req.param("dxcode", ""))) {
            return StubServer.fail("验证码错误");
        }
        u.paypassword = pwd.toLowerCase();
        return StubServer.ok("交易密码设置成功", null);
    }

    private static boolean empty(String s) {
        return s == null || s.trim().isEmpty();
    }

    private static boolean luhn(String card) {
        if (!card.matches("\\d{12,19}")) {
            return false;
        }
        int sum = 0;
        for (int i = card.length() - 1, k = 0; i >= 0; i--, k++) {
            int n = card.charAt(i) - '0';
            if (k % 2 == 1) {
                n = n * 2 > 9 ? n * 2 - 9 : n * 2;
            }
            sum += n;
        }
        return sum % 10 == 0;
    }
}
