package com.sytatro.quanliao.ui.main.mine.pay.bean;

/**
 * The wallet as myWallet returns it: the balance and the withdrawal rules text.
 */
public class WalletInfoBean {
    private String user_balance;
    private String describe;

    public String getUser_balance() {
        return user_balance;
    }

    public String getDescribe() {
        return describe;
    }
}
