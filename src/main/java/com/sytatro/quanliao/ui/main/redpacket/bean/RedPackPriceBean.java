package com.sytatro.quanliao.ui.main.redpacket.bean;

/**
 * One share of a red packet: who took it (gift_name) and its amount.
 */
public class RedPackPriceBean {
    private String gift_name;
    private String gift_money;

    public String getGift_name() {
        return gift_name;
    }

    public String getGift_money() {
        return gift_money;
    }
}
