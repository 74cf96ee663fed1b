/*
 * Plain holder for one red-packet record. The two id fields are public and are read or written
 * directly. Type, send time, avatar, nickname and amount are private, behind getter and setter
 * pairs that make no checks. Every value is a string, the amount and time included, so callers
 * that need numbers or dates must parse them.
 */
package com.sytatro.quanliao.ui.main.mine.pay.bean;

public class RedRecordBean {
    public String gift_id;
    public String group_emchat_id;
    private String gift_type; //红包类型
    private String add_time; //红包发放时间
    private String user_logo_thumb;  //头像
    private String nickname;  //昵称
    private String gift_money;//金额

    public String getGift_type() {
        return gift_type;
    }

    public void setGift_type(String gift_type) {
        this.gift_type = gift_type;
    }



    public String getAdd_time() {
        return add_time;
    }

    public void setAdd_time(String add_time) {
        this.add_time = add_time;
    }

    public String getGift_money() {
        return gift_money;
    }

    public void setGift_money(String gift_money) {
        this.gift_money = gift_money;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getUser_logo_thumb() {
        return user_logo_thumb;
    }

    public void setUser_logo_thumb(String user_logo_thumb) {
        this.user_logo_thumb = user_logo_thumb;
    }
}
