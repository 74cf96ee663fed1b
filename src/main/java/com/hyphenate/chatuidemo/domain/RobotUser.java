package com.hyphenate.chatuidemo.domain;

import com.hyphenate.easeui.domain.EaseUser;

/**
 * A service robot the user can chat with (customer service), keyed by its chat name.
 */
public class RobotUser extends EaseUser {
    private String user_id;

    public RobotUser(String username) {
        super(username);
    }

    public String getUser_id() {
        return user_id;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }
}
