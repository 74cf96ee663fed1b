package com.sytatro.quanliao.ui.main.mine;

/**
 * The signed-in user's profile as getInfo returns it: the fields MineFragment copies into the
 * cached LoginBean, and the ones MyInfoActivity shows.
 */
public class MineBean {
    private String nickname;
    private String user_logo;
    private String share_url;
    private String share_title;
    private String share_content;
    public String user_logo_thumb;
    public String pay_pwd;
    public String qr_code;
    public String is_authentication;
    public String logo;
    public String user_name;
    public String levels;
    public String is_faceauth;
    public String isagreement;
    public String background_picture;
    public String group_statue;
    public String user_signature;
    public String gender;
    public String user_address;

    public String getNickname() {
        return nickname;
    }

    public String getUser_logo() {
        return user_logo;
    }

    public String getShare_url() {
        return share_url;
    }

    public String getShare_title() {
        return share_title;
    }

    public String getShare_content() {
        return share_content;
    }
}
