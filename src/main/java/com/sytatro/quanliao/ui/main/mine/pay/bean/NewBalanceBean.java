/*
 * Carries one public string field, user_balance, with no accessors or logic.
 */
package com.sytatro.quanliao.ui.main.mine.pay.bean;

public class NewBalanceBean {
    public String user_balance;
}
