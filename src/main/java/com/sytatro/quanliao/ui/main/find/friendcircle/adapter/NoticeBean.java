package com.sytatro.quanliao.ui.main.find.friendcircle.adapter;

/**
 * New likes and comments on my posts: how many, and the avatar of the latest person.
 */
public class NoticeBean {
    public int num;
    public String user_logo_thumb;
}
