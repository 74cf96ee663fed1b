/*
 * Holds one amount as a string, so callers parse it before arithmetic.
 */
package com.sytatro.quanliao.bean;

public class TransferLimitBean {

    /**
     * surplusAmount : 1000.00
     */

    public String surplusAmount;

}
