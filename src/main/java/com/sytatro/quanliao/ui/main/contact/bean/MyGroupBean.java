package com.sytatro.quanliao.ui.main.contact.bean;

/**
 * A group of the signed-in user; type is "1" when the group is authorised in the security lock.
 */
public class MyGroupBean {
    public String group_emchat_id;
    public String group_name;
    public String group_logo;
    public String type;

    public String getGroup_name() {
        return group_name;
    }

    public String getGroup_logo() {
        return group_logo;
    }
}
