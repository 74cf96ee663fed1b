/*
 * Plain holder for one system notice; SysNoticeAdapter shows every field except id.
 */
package com.sytatro.quanliao.ui.main.message.bean;

public class SysNoticeBean {

    public String id;
    public String title;
    public String content;
    public String add_time;
}
