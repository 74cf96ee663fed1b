/*
 * Holds lock settings as raw strings: a start time, an end time and two flags.
 */
package com.sytatro.quanliao.bean;

public class SecurityLockBean {

    /**
     * start_time : 03-09
     * end_time : 03-09
     * is_open_auth : 1
     * is_lock : 1
     */

    public String start_time;
    public String end_time;
    public String is_open_auth;
    public String is_lock;
}
