package com.sytatro.quanliao.bean;

/**
 * Exchange rate kept as a string. For example, rate 7 means 1 coin equals 7 yuan.
 */
public class RateBean {

    /**
     * rate : 7
     * msg : 1币＝7人民币
     */

    public String rate;
    public String msg;

}
