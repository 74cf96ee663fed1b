package com.sytatro.quanliao.ui.main.contact.bean;

/**
 * A friend request sent to me: its id, who sent it with what text, and its state (0 waiting, 1 accepted,
 * 2 refused).
 */
public class NewfriendBean {
    public String id;
    public String user_id;
    public String user_emchat_name;
    public String nickname;
    public String user_logo_thumb;
    public String content;
    public String state;
}
