package com.sytatro.quanliao.ui.main.redpacket.bean;

import java.util.List;

/**
 * A red packet's details (gift_childlist): its sender, title and total, how many of its shares
 * were taken and for how much, the asker's own share (my_money, "" if none) and who took what.
 */
public class RedReceivedDetailBean {
    public String user_logo_thumb;
    public String nickname;
    public String title;
    public String gift_money;
    public int quantity;
    public int receive_count;
    public String receive_money;
    public String my_money;
    public List<ChildBean> child;

    public static class ChildBean {
        private String user_logo_thumb;
        private String user_nick_name;
        private String add_time;
        private String gift_money;
        private int best_luck;

        public String getUser_logo_thumb() {
            return user_logo_thumb;
        }

        public String getUser_nick_name() {
            return user_nick_name;
        }

        public String getAdd_time() {
            return add_time;
        }

        public String getGift_money() {
            return gift_money;
        }

        public int getBest_luck() {
            return best_luck;
        }
    }
}
