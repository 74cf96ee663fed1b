/*
 * Carries the applicant's avatar and nickname, the group's name and the request's status, each
 * readable only through its getter.
 */
package com.sytatro.quanliao.ui.main.contact.bean;

/**
 * A request to join a group.
 */
public class GroupApplyInfoBean {
    private String user_logo_thumb;
    private String group_name;
    private String nickname;
    private String status;

    public String getUser_logo_thumb() {
        return user_logo_thumb;
    }

    public String getGroup_name() {
        return group_name;
    }

    public String getNickname() {
        return nickname;
    }

    public String getStatus() {
        return status;
    }
}
