// Part of the backend stand-in (see BackendServer): amounts and paying from a wallet with the pay password, shared
// by red packets and transfers.
package server;

import java.math.BigDecimal;

final class Money {

    private Money() {
    }

    /** A positive amount with at most two decimals; refuses anything else. */
    static BigDecimal amount(String text) {
        try {
            BigDecimal amount = new BigDecimal(text.trim());
            if (amount.signum() > 0 && amount.scale() <= 2) return amount.setScale(2);
        } catch (NumberFormatException e) {
            // refused below
        }
        throw new Fail(0, "请输入正确的金额");
    }

    /** Checks the pay password and the balance, then takes the amount from the wallet. */
    static void pay(User user, String payPassword, BigDecimal amount) {
        if (!"1".equals(user.pay_pwd)) throw new Fail(0, "请先设置支付密码");
        if (!user.pay_password.equals(payPassword)) throw new Fail(0, "支付密码错误");
        if (user.balance.compareTo(amount) < 0) throw new Fail(0, "余额不足");
        user.balance = user.balance.subtract(amount);
    }

    static int intParam(String text) {
        try {
            return Integer.parseInt(text.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}
