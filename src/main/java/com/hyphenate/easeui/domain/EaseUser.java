package com.hyphenate.easeui.domain;

import java.io.Serializable;

/**
 * A chat user (friend or group member) as lists show it: chat name, nickname, remark and avatar.
 */
public class EaseUser implements Serializable {
    private static final long serialVersionUID = 6346216745914744212L;

    private String username;
    private String nickname;
    private String avatar;
    private String remarkName;
    private String initialLetter;
    public String real_nickname;
    public String user_last_login_time;
    public String levels;
    public String logo;

    public EaseUser(String username) {
        this.username = username;
    }

    public String getUsername() {
        return username;
    }

    public String getName() {
        return username;
    }

    public void setName(String username) {
        this.username = username;
    }

    /**
     * The nickname, else the chat name. (Group member lists keep the member's role in remarkName.)
     */
    public String getNickname() {
        return nickname == null || nickname.isEmpty() ? username : nickname;
    }

    /**
     * The name contact lists show: the remark if one is set, else the nickname.
     */
    public String getShownName() {
        return remarkName != null && !remarkName.isEmpty() ? remarkName : getNickname();
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getRemarkName() {
        return remarkName;
    }

    public void setRemarkName(String remarkName) {
        this.remarkName = remarkName;
    }

    public String getInitialLetter() {
        return initialLetter;
    }

    public void setInitialLetter(String initialLetter) {
        this.initialLetter = initialLetter;
    }
}
