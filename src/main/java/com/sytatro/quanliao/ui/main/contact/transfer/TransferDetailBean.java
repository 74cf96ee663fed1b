package com.sytatro.quanliao.ui.main.contact.transfer;

/**
 * One transfer as getAmountList answers it. statue: "0" pending, "1" received, "2" returned,
 * "3" refused; getTime is when it was received.
 */
public class TransferDetailBean {
    public String describe;
    public String createTime;
    public String amount;
    public String getTime;
    public String statue;
}
