/*
 * Holds a payee description and a real-name string, both unparsed text.
 */
package com.sytatro.quanliao.bean;

public class WithdrawHistoryBean {

    /**
     * payee : 招商银行，尾号1234
     */

    public String payee;
    public String true_name;

}
