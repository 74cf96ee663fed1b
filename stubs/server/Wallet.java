// Part of the backend stand-in (see BackendServer): the wallet around User.balance — funds detail, recharge orders
// (numbered here; paying them is the payment app's part), payout accounts and banks, withdrawals with their fee,
// the Alipay account, the money lock and the group authorisations.
package server;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

public class Wallet {
    /** Withdrawal fee in percent of the amount, taken on top of it. */
    static final BigDecimal FEE = new BigDecimal("0.6");
    static final BigDecimal MIN_RECHARGE = new BigDecimal("1.00");
    private static final int PAGE = 10;

    static class Account {
        String id;
        User user;
        /** "1" Alipay, "2" bank card. */
        String type;
        String account;
        String name;
        Map<String, String> bank;
    }

    static class Lock {
        String isLock = "2";
        String start;
        String end;
        String openAuth = "2";
        final Set<String> groups = new HashSet<>();
    }

    private final List<Map<String, String>> banks = new ArrayList<>();
    private final List<Account> accounts = new ArrayList<>();
    private final Map<String, String> alipay = new LinkedHashMap<>();
    private final Map<User, Lock> locks = new HashMap<>();
    /** Recharge orders not paid yet, by order number. */
    private final Map<String, User> unpaid = new HashMap<>();
    private BackendServer server;
    private int lastId = 0;

    Wallet() {
        alipay.put("id", "0");
        alipay.put("name", "支付宝");
        alipay.put("logo", "/Public/bank/alipay.png");
        String[][] names = {{"工商银行", "icbc"}, {"建设银行", "ccb"}, {"农业银行", "abc"}, {"中国银行", "boc"}, {"招商银行", "cmb"}};
        for (String[] name : names) {
            Map<String, String> bank = new LinkedHashMap<>();
            bank.put("id", String.valueOf(banks.size() + 1));
            bank.put("name", name[0]);
            bank.put("logo", "/Public/bank/" + name[1] + ".png");
            banks.add(bank);
        }
    }

    void routes(BackendServer server) {
        this.server = server;
        server.route("/api/user_api/mywallet", this::myWallet);
        server.route("/api/user_api/getaccoountdetails", this::details);
        server.route("/api/goods/get_money_good", this::goods);
        server.route("/api/pay/alipay", this::alipayOrder);
        server.route("/api/pay/alipay_notify", this::alipayNotify);
        server.route("/api/wxapppay/wxpay", this::wxOrder);
        server.route("/api/user_api/bank_list", req -> {
            req.user();
            return banks;
        });
        server.route("/api/user_api/getuseraccoount", this::accountList);
        server.route("/api/user_api/edituseraccoount", this::addAccount);
        server.route("/api/user_api/delaccoount", this::deleteAccount);
        server.route("/api/user_api/accoount_withdraw", this::withdrawAccount);
        server.route("/api/user_api/withdrawcash", this::withdraw);
        server.route("/api/user_api/alipayauthcoderequest", this::alipayAuthInfo);
        server.route("/api/user_api/bindalipayaccoount", this::bindAlipay);
        server.route("/api/user_api/removebindalipayaccoount", this::unbindAlipay);
        server.route("/api/money_lock/selectmoneylock", req -> lockBean(lockOf(req.user())));
        server.route("/api/money_lock/setmoneylock", this::setMoneyLock);
        server.route("/api/friends_api/setredbag", this::setOpenAuth);
        server.route("/api/friends_api/selectredbag", this::groupAuthList);
        server.route("/api/friends_api/setredgroup", this::setGroupAuth);
    }

    /** Adds a row to the user's funds detail; amount is signed (negative: money out). */
    public static void record(User user, int type, BigDecimal amount, String desc) {
        User.Fund fund = new User.Fund();
        fund.type = type;
        fund.is_add = amount.signum() < 0 ? "0" : "1";
        fund.amount = (amount.signum() < 0 ? "" : "+") + amount.setScale(2, RoundingMode.HALF_UP).toPlainString();
        fund.desc = desc;
        fund.add_time = new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date());
        user.funds.add(fund);
    }

    private Object myWallet(Req req) {
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("user_balance", req.user().balance.setScale(2, RoundingMode.HALF_UP).toPlainString());
        data.put("describe", "提现将额外收取" + FEE.toPlainString() + "%的服务费");
        return data;
    }

    /** Funds detail, newest first, 10 a page; type "0" (or none) lists every type. */
    private Object details(Req req) {
        User user = req.user();
        String type = req.str("type");
        List<User.Fund> rows = new ArrayList<>();
        for (int i = user.funds.size() - 1; i >= 0; i--) {
            User.Fund fund = user.funds.get(i);
            if (type.isEmpty() || type.equals("0") || type.equals(String.valueOf(fund.type))) rows.add(fund);
        }
        int page = Math.max(1, Money.intParam(req.str("p")));
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("list", rows.subList(Math.min(rows.size(), (page - 1) * PAGE), Math.min(rows.size(), page * PAGE)));
        return data;
    }

    private Object goods(Req req) {
        req.user();
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("min_money", MIN_RECHARGE.toPlainString());
        return data;
    }

    private static BigDecimal rechargeAmount(String text) {
        BigDecimal amount = Money.amount(text);
        if (amount.compareTo(MIN_RECHARGE) < 0) throw new Fail(0, "充值金额不能低于" + MIN_RECHARGE.toPlainString() + "元");
        return amount;
    }

    /** An Alipay app-pay order string for the amount (the payment itself happens at Alipay). */
    private Object alipayOrder(Req req) {
        User user = req.user();
        BigDecimal amount = rechargeAmount(req.str("money"));
        String order = "R" + (++lastId);
        unpaid.put(order, user);
        // The order string here holds only the order number, amount, subject and notify address,
        // with no app_id, method or sign. Alipay's app-pay SDK takes an order string that the
        // server has signed.
        return "out_trade_no=" + order + "&total_amount=" + amount.toPlainString() + "&subject=余额充值"
                + "&notify_url=" + server.base() + "/api/pay/alipay_notify";
    }

    /** Alipay's notice that an order was paid: the amount goes into the wallet, once. */
    private Object alipayNotify(Req req) {
        User user = unpaid.remove(req.str("out_trade_no"));
        if (user == null || !req.str("trade_status").equals("TRADE_SUCCESS")) throw new Fail(0, "订单不存在");
        BigDecimal amount = Money.amount(req.str("total_amount"));
        user.balance = user.balance.add(amount);
        record(user, 1, amount, "充值");
        return null;
    }

    /** WeChat pay parameters for the amount (the payment itself happens in WeChat). */
    private Object wxOrder(Req req) {
        req.user();
        rechargeAmount(req.str("amount"));
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("appid", "wxquanliao");
        data.put("partnerid", "1900000109");
        data.put("prepayid", "wxR" + (++lastId));
        data.put("package", "Sign=WXPay");
        data.put("noncestr", UUID.randomUUID().toString().replace("-", ""));
        data.put("timestamp", String.valueOf(System.currentTimeMillis() / 1000));
        StringBuilder text = new StringBuilder();
        for (Map.Entry<String, Object> entry : data.entrySet()) text.append(entry.getKey()).append('=').append(entry.getValue()).append('&');
        // The sign here is an uppercase MD5 of the fields in insertion order, each followed by
        // '&', with no merchant key. WeChat Pay signs the fields sorted by name and appends the
        // merchant key before hashing, so the WeChat app would not accept these parameters.
        data.put("sign", md5(text.toString()));
        return data;
    }

    private Map<String, Object> accountBean(Account account) {
        Map<String, Object> bean = new LinkedHashMap<>();
        bean.put("id", account.id);
        bean.put("account_type", account.type);
        bean.put("account", account.account);
        bean.put("name", account.name);
        bean.put("bank_name", account.bank.get("name"));
        bean.put("logo", account.bank.get("logo"));
        return bean;
    }

    /** The user's payout accounts, oldest first; type "2" lists only bank cards. */
    private Object accountList(Req req) {
        User user = req.user();
        List<Map<String, Object>> list = new ArrayList<>();
        for (Account account : accounts) {
            if (account.user == user && (!req.str("type").equals("2") || account.type.equals("2"))) {
                list.add(accountBean(account));
            }
        }
        return list;
    }

    /** Adds a bank card (type 2) to the user's payout accounts, with the SMS code sent to the user's mobile. */
    private Object addAccount(Req req) {
        User user = req.user();
        if (!req.str("type").equals("2")) throw new Fail(0, "参数错误");
        String number = req.need("account", "请输入卡号");
        String name = req.need("name", "请填写账号所属人");
        Map<String, String> bank = null;
        for (Map<String, String> b : banks) {
            if (b.get("id").equals(req.str("bank_id"))) bank = b;
        }
        if (bank == null) throw new Fail(0, "请选择银行");
        server.accounts().checkCode(user.mobile, req.need("code", "请输入验证码"));
        add(user, "2", number, name, bank);
        return new Reply("添加成功", null);
    }

    private void add(User user, String type, String number, String name, Map<String, String> bank) {
        Account account = new Account();
        account.id = String.valueOf(++lastId);
        account.user = user;
        account.type = type;
        account.account = number;
        account.name = name;
        account.bank = bank;
        accounts.add(account);
    }

    private Account accountOf(User user, String id) {
        for (Account account : accounts) {
            if (account.user == user && account.id.equals(id)) return account;
        }
        throw new Fail(0, "提现账户不存在");
    }

    private Object deleteAccount(Req req) {
        accounts.remove(accountOf(req.user(), req.str("id")));
        return new Reply("删除成功", null);
    }

    /** The account a withdrawal goes to by default (the newest one) and the fee; no bank_name when there is none. */
    private Object withdrawAccount(Req req) {
        User user = req.user();
        Map<String, Object> bean = new LinkedHashMap<>();
        for (Account account : accounts) {
            if (account.user == user) bean = accountBean(account);
        }
        bean.put("fee", FEE.toPlainString());
        return bean;
    }

    /** Takes the amount plus the fee from the wallet and records it; refused while the money lock holds. */
    private Object withdraw(Req req) {
        User user = req.user();
        Lock lock = lockOf(user);
        long now = System.currentTimeMillis() / 1000;
        if (lock.isLock.equals("1") && now >= Long.parseLong(lock.start) && now <= Long.parseLong(lock.end)) {
            throw new Fail(0, "零钱锁已开启，暂不能提现");
        }
        BigDecimal amount = Money.amount(req.str("apply_money"));
        Account account = accountOf(user, req.str("number_id"));
        BigDecimal total = amount.add(amount.multiply(FEE).divide(new BigDecimal(100), 2, RoundingMode.HALF_UP));
        Money.pay(user, req.str("user_pay_pwd"), total);
        String number = account.account;
        record(user, 2, total.negate(), "提现到" + account.bank.get("name") + "（" + number.substring(Math.max(0, number.length() - 4)) + "）");
        return new Reply("提现申请已提交", null);
    }

    private Object alipayAuthInfo(Req req) {
        User user = req.user();
        return "apiname=com.alipay.account.auth&app_id=quanliao&biz_type=openservice&product_id=APP_FAST_LOGIN"
                + "&scope=kuaijie&target_id=" + user.user_id + "_" + System.currentTimeMillis() + "&auth_type=AUTHACCOUNT";
    }

    /** Binds the Alipay user the auth code was issued for, in place of any earlier one. */
    private Object bindAlipay(Req req) {
        User user = req.user();
        String code = req.need("auth_code", "授权失败");
        accounts.removeIf(a -> a.user == user && a.type.equals("1"));
        add(user, "1", code, user.nickname, alipay);
        return new Reply("绑定成功", null);
    }

    private Object unbindAlipay(Req req) {
        User user = req.user();
        if (!accounts.removeIf(a -> a.user == user && a.type.equals("1"))) throw new Fail(0, "未绑定支付宝");
        return new Reply("解绑成功", null);
    }

    private Lock lockOf(User user) {
        return locks.computeIfAbsent(user, u -> {
            Lock lock = new Lock();
            lock.start = String.valueOf(System.currentTimeMillis() / 1000);
            lock.end = lock.start;
            return lock;
        });
    }

    private static Map<String, Object> lockBean(Lock lock) {
        Map<String, Object> bean = new LinkedHashMap<>();
        bean.put("start_time", lock.start);
        bean.put("end_time", lock.end);
        bean.put("is_open_auth", lock.openAuth);
        bean.put("is_lock", lock.isLock);
        return bean;
    }

    private Object setMoneyLock(Req req) {
        Lock lock = lockOf(req.user());
        String isLock = req.str("is_lock");
        if (!isLock.equals("1") && !isLock.equals("2")) throw new Fail(0, "参数错误");
        long start = longParam(req.str("start_time"));
        long end = longParam(req.str("end_time"));
        if (isLock.equals("1") && end <= start) throw new Fail(0, "结束时间需晚于开始时间");
        lock.isLock = isLock;
        lock.start = String.valueOf(start);
        lock.end = String.valueOf(end);
        return new Reply("零钱锁设置成功", null);
    }

    private Object setOpenAuth(Req req) {
        String open = req.str("is_open_auth");
        if (!open.equals("1") && !open.equals("2")) throw new Fail(0, "参数错误");
        Lock lock = lockOf(req.user());
        lock.openAuth = open;
        return lockBean(lock);
    }

    /** The user's groups, each with type "1" when authorised. */
    private Object groupAuthList(Req req) {
        User user = req.user();
        Lock lock = lockOf(user);
        List<Map<String, Object>> list = new ArrayList<>();
        for (ChatCloud.Group group : ChatCloud.getGroupsOf(user.user_emchat_name)) {
            Map<String, Object> bean = new LinkedHashMap<>();
            bean.put("group_emchat_id", group.id);
            bean.put("group_name", group.name);
            bean.put("group_logo", "");
            bean.put("type", lock.groups.contains(group.id) ? "1" : "2");
            list.add(bean);
        }
        return list;
    }

    private Object setGroupAuth(Req req) {
        User user = req.user();
        String groupId = req.str("group_emchat_id");
        ChatCloud.Group group = ChatCloud.getGroup(groupId);
        if (group == null || !group.members.contains(user.user_emchat_name)) throw new Fail(0, "群组不存在");
        if (req.str("type").equals("1")) lockOf(user).groups.add(groupId);
        else lockOf(user).groups.remove(groupId);
        return new Reply("设置成功", null);
    }

    private static long longParam(String text) {
        try {
            return Long.parseLong(text.trim());
        } catch (NumberFormatException e) {
            throw new Fail(0, "请选择时间");
        }
    }

    private static String md5(String text) {
        try {
            StringBuilder hex = new StringBuilder();
            for (byte b : MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8))) {
                hex.append(String.format("%02X", b));
            }
            return hex.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}
