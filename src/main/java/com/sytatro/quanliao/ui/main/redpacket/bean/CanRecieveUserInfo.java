package com.sytatro.quanliao.ui.main.redpacket.bean;

import java.io.Serializable;

/**
 * A group member picked to receive an exclusive red packet; userId is the member's chat name.
 */
public class CanRecieveUserInfo implements Serializable {
    private String userId;
    private String userNickname;
    private String avatar;

    public CanRecieveUserInfo(String userId, String userNickname, String avatar) {
        this.userId = userId;
        this.userNickname = userNickname;
        this.avatar = avatar;
    }

    public String getUserId() {
        return userId;
    }

    public String getUserNickname() {
        return userNickname;
    }

    public String getAvatar() {
        return avatar;
    }
}
