// Part of the backend stand-in (see BackendServer): transfers between wallets. The amount leaves the sender's
// wallet when sent and waits until the receiver accepts it (into the receiver's wallet) or returns it (back to the
// sender); each user may send up to a daily quota.
package server;

import java.math.BigDecimal;
import java.util.LinkedHashMap;
import java.util.Map;

public class Transfers {

    /** What one user may transfer a day, in yuan. */
    public static final BigDecimal DAILY_QUOTA = new BigDecimal("50000.00");

    static class Transfer {
        String id;
        User from;
        User to;
        BigDecimal amount;
        String describe;
        String createTime;
        String getTime = "";
        /** "0" pending, "1" received, "2" returned. */
        String status = "0";
    }

    private final Map<String, Transfer> transfers = new LinkedHashMap<>();
    private final Accounts accounts;
    private int lastId;

    Transfers(Accounts accounts) {
        this.accounts = accounts;
    }

    void routes(BackendServer server) {
        server.route("/api/pay_link/getrealname", this::realName);
        server.route("/api/user_api/transferrestrictions", this::restrictions);
        server.route("/api/pay_link/dotransferaccounts", this::transfer);
        server.route("/api/pay_link/getamountlist", this::detail);
        server.route("/api/pay_link/getamount", this::accept);
        server.route("/api/pay_link/accountback", this::giveBack);
    }

    private Object realName(Req req) {
        req.user();
        User user = accounts.byEmchat(req.str("emChatId"));
        if (user == null) throw new Fail(0, "用户不存在");
        return user.real_name;
    }

    /** The quota left today; with an amount above 0, refuses it when it is over what is left. */
    private Object restrictions(Req req) {
        BigDecimal left = quotaLeft(req.user());
        String apply = req.str("apply_money");
        if (!apply.equals("0") && Money.amount(apply).compareTo(left) > 0) throw new Fail(0, "超出当日转账额度");
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("surplusAmount", left.toPlainString());
        return data;
    }

    private Object transfer(Req req) {
        User user = req.user();
        BigDecimal amount = Money.amount(req.str("amount"));
        User to = accounts.byEmchat(req.str("userChatId"));
        if (to == null) throw new Fail(0, "用户不存在");
        if (to == user) throw new Fail(0, "不能给自己转账");
        if (amount.compareTo(quotaLeft(user)) > 0) throw new Fail(0, "超出当日转账额度");
        Money.pay(user, req.str("payPassWord"), amount);
        Wallet.record(user, 7, amount.negate(), "发起转账");

        Transfer transfer = new Transfer();
        transfer.id = String.valueOf(++lastId);
        transfer.from = user;
        transfer.to = to;
        transfer.amount = amount;
        transfer.describe = req.str("describe");
        transfer.createTime = RedPackets.now();
        transfers.put(transfer.id, transfer);
        return new Reply("转账成功", transfer.id);
    }

    private Object detail(Req req) {
        User user = req.user();
        Transfer transfer = transfer(req.str("transferId"));
        if (user != transfer.from && user != transfer.to) throw new Fail(0, "转账不存在");
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("describe", transfer.describe);
        data.put("createTime", transfer.createTime);
        data.put("amount", transfer.amount.toPlainString());
        data.put("getTime", transfer.getTime);
        data.put("statue", transfer.status);
        return data;
    }

    private Object accept(Req req) {
        Transfer transfer = pendingFor(req.user(), req.str("transferId"));
        transfer.to.balance = transfer.to.balance.add(transfer.amount);
        Wallet.record(transfer.to, 8, transfer.amount, "收到转账");
        transfer.status = "1";
        transfer.getTime = RedPackets.now();
        return new Reply("收款成功", null);
    }

    private Object giveBack(Req req) {
        Transfer transfer = pendingFor(req.user(), req.str("id"));
        transfer.from.balance = transfer.from.balance.add(transfer.amount);
        Wallet.record(transfer.from, 9, transfer.amount, "转账退款");
        transfer.status = "2";
        return new Reply("退回成功", null);
    }

    private Transfer transfer(String id) {
        Transfer transfer = transfers.get(id);
        if (transfer == null) throw new Fail(0, "转账不存在");
        return transfer;
    }

    /** The transfer, if it waits for this user. */
    private Transfer pendingFor(User user, String id) {
        Transfer transfer = transfer(id);
        if (transfer.to != user) throw new Fail(0, "转账不存在");
        if (!transfer.status.equals("0")) throw new Fail(0, "该转账已处理");
        return transfer;
    }

    private BigDecimal quotaLeft(User user) {
        String today = RedPackets.now().substring(0, 10);
        BigDecimal left = DAILY_QUOTA;
        for (Transfer transfer : transfers.values()) {
            if (transfer.from == user && transfer.createTime.startsWith(today)) left = left.subtract(transfer.amount);
        }
        return left;
    }
}
