package com.sytatro.quanliao.ui.main.contact.bean;

/**
 * A group's red-packet amount limits, in yuan as typed.
 */
public class GiftLimitBean {
    public String min_limit_money;
    public String max_limit_money;
}
