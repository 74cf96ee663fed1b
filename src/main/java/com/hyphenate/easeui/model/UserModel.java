package com.hyphenate.easeui.model;

/**
 * A user named in a group system message (attributes doUser and acceptUserStr, JSON).
 */
public class UserModel {
    public String user_emchat_name;
    public String nickname;
}
