package com.sytatro.quanliao.ui.main.contact.bean;

/**
 * A group of the signed-in user. In the group lists type is my role in it ("0" member, "1" admin,
 * "2" owner); in the security lock's list it is "1" when the group is authorised.
 */
public class MyGroupBean {
    public String group_emchat_id;
    private String group_name;
    private String group_logo;
    public String type;

    public String getGroup_name() {
        return group_name;
    }

    public String getGroup_logo() {
        return group_logo;
    }
}
