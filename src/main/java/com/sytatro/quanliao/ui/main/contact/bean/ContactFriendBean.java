/*
 * Holds one friend entry as the server sends it; four fields can be read only through getters.
 */
package com.sytatro.quanliao.ui.main.contact.bean;

/**
 * A friend in getUserFriendList: chat name, nickname, the remark (alias) and avatar.
 */
public class ContactFriendBean {
    private String user_emchat_name;
    private String nickname;
    private String alias;
    private String user_logo_thumb;
    /**
     * These four fields have no getters and are read directly.
     */
    public String real_nickname;
    public String user_last_login_time;
    public String levels;
    public String logo;

    public String getUser_emchat_name() {
        return user_emchat_name;
    }

    public String getNickname() {
        return nickname;
    }

    public String getAlias() {
        return alias;
    }

    public String getUser_logo_thumb() {
        return user_logo_thumb;
    }
}
