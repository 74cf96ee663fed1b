/*
 * Holds one payout account read from the backend. Because it is Serializable, it can be passed as
 * an Intent extra. checked is the only field with a setter, so it is the one piece of state the
 * client changes, marking the selected row in a list.
 */
package com.sytatro.quanliao.ui.main.mine.pay.bean;

import java.io.Serializable;

/**
 * A payout account: account_type "1" Alipay, "2" bank card. checked marks the chosen one in a list.
 */
public class ExtractAccountBean implements Serializable {
    private String id;
    private String account;
    private String bank_name;
    private String logo;
    private String name;
    private String account_type;
    private boolean checked;

    public String getId() {
        return id;
    }

    public String getAccount() {
        return account;
    }

    public String getBank_name() {
        return bank_name;
    }

    public String getLogo() {
        return logo;
    }

    public String getName() {
        return name;
    }

    public String getAccount_type() {
        return account_type;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }
}
