package com.sytatro.quanliao.ui.main.mine.pay.bean;

/**
 * The account a withdrawal goes to by default (bank_name is null when there is none) and the fee
 * in percent.
 */
public class WithdrawalBean {
    private String id;
    private String bank_name;
    private String account;
    private String logo;
    private String fee;

    public String getId() {
        return id;
    }

    public String getBank_name() {
        return bank_name;
    }

    public String getAccount() {
        return account;
    }

    public String getLogo() {
        return logo;
    }

    public String getFee() {
        return fee;
    }
}
