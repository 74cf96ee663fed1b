package com.sytatro.quanliao.ui.main.mine.pay.bank;

import java.io.Serializable;

/**
 * A bank a card can be added for.
 */
public class BankBean implements Serializable {
    private String id;
    private String name;
    private String logo;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getLogo() {
        return logo;
    }
}
