/*
 * A Serializable holder for the login response fields, so an instance can be stored or passed
 * between components as one object. Most fields are private and reached through getters. Fields
 * with setters can be changed locally, but user_id, the two emchat fields and token have getters
 * only. background_picture has only a setter. The last group of fields is public and has no
 * accessors.
 */
package com.sytatro.quanliao.ui.main.login;

import java.io.Serializable;

/**
 * The signed-in user as the backend returns it at login; AccountUtils keeps it.
 */
public class LoginBean implements Serializable {
    /**
     * Fixes the serialized form's version. Copies serialized with this value stay readable while
     * it is unchanged; changing it makes earlier copies fail to load.
     */
    private static final long serialVersionUID = -3547893011547218532L;

    private String user_id;
    private String mobile;
    private String nickname;
    private String user_name;
    private String user_emchat_name;
    private String user_emchat_password;
    private String token;
    private String user_logo;
    private String user_logo_thumb;
    private String pay_pwd;
    private String share_url;
    private String share_title;
    private String share_content;
    private String qr_code;
    /**
     * Has a setter but no getter in this class.
     */
    private String background_picture;
    /**
     * These public fields are read and written directly, without accessors.
     */
    public String levels;
    public String is_authentication;
    public String logo;
    public String is_faceauth;
    public String isagreement;
    public String group_statue;

    public String getUser_id() {
        return user_id;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getUser_name() {
        return user_name;
    }

    public void setUser_name(String user_name) {
        this.user_name = user_name;
    }

    public String getUser_emchat_name() {
        return user_emchat_name;
    }

    public String getUser_emchat_password() {
        return user_emchat_password;
    }

    public String getToken() {
        return token;
    }

    public String getUser_logo() {
        return user_logo;
    }

    public void setUser_logo(String user_logo) {
        this.user_logo = user_logo;
    }

    public String getUser_logo_thumb() {
        return user_logo_thumb;
    }

    public void setUser_logo_thumb(String user_logo_thumb) {
        this.user_logo_thumb = user_logo_thumb;
    }

    public String getPay_pwd() {
        return pay_pwd;
    }

    public void setPay_pwd(String pay_pwd) {
        this.pay_pwd = pay_pwd;
    }

    public String getShare_url() {
        return share_url;
    }

    public void setShare_url(String share_url) {
        this.share_url = share_url;
    }

    public String getShare_title() {
        return share_title;
    }

    public void setShare_title(String share_title) {
        this.share_title = share_title;
    }

    public String getShare_content() {
        return share_content;
    }

    public void setShare_content(String share_content) {
        this.share_content = share_content;
    }

    public String getQr_code() {
        return qr_code;
    }

    public void setQr_code(String qr_code) {
        this.qr_code = qr_code;
    }

    public void setBackground_picture(String background_picture) {
        this.background_picture = background_picture;
    }
}
