package com.sytatro.quanliao.ui.main.contact.bean;

/**
 * A user in a pick list (group member or friend); isChecked is the pick.
 */
public class GroupMemberBean {
    public String user_id;
    public String user_emchat_name;
    public String nickname;
    public String user_logo_thumb;
    public boolean isChecked;
}
