package com.lnkj.quanliao.ui.main.find.neargroup;

/**
 * A group in the group search.
 */
public class NearGroupBean {
    public String group_emchat_id;
    public String group_name;
    public String group_logo;
    public String group_number;
    public int member_count;
}
