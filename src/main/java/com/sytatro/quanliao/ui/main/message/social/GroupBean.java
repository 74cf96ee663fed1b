/*
 * Holds one group's chat id, reachable only through a getter, and its public name, logo and member
 * count, which GroupAdapter shows as "name(count)".
 */
package com.sytatro.quanliao.ui.main.message.social;

/**
 * A group two users share.
 */
public class GroupBean {
    private String group_emchat_id;
    public String group_name;
    public String group_logo;
    public int member_count;

    public String getGroup_emchat_id() {
        return group_emchat_id;
    }
}
