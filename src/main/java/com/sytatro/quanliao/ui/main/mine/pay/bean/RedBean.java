package com.sytatro.quanliao.ui.main.mine.pay.bean;

import java.util.List;

/**
 * One page of red-packet records with the header: the user, how many packets and their total.
 */
public class RedBean {
    private String user_logo_thumb;
    private String nickname;
    private String count;
    private String gift_count;
    private List<RedRecordBean> gift_list;

    public String getUser_logo_thumb() {
        return user_logo_thumb;
    }

    public String getNickname() {
        return nickname;
    }

    public String getCount() {
        return count;
    }

    public String getGift_count() {
        return gift_count;
    }

    public List<RedRecordBean> getGift_list() {
        return gift_list;
    }
}
