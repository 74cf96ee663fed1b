package com.sytatro.quanliao.ui.main.mine.pay.bean;

/**
 * The recharge terms (get_money_good): the smallest amount that can be paid in.
 */
public class RechargeBean {
    public String min_money;
}
