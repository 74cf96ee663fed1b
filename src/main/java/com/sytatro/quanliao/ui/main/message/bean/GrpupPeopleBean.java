/*
 * Holds the member list under data. Each DataBean carries a chat name, a role type, a nickname, an
 * avatar thumbnail and money, plus public logo and levels fields. type is a string, so role checks
 * compare text, such as "2".equals(type) for the owner, not numbers.
 */
package com.sytatro.quanliao.ui.main.message.bean;

import java.util.List;

/**
 * The members of a group (getGroupMembersList); type "2" owner, "1" admin, "0" member.
 */
public class GrpupPeopleBean {
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    public static class DataBean {
        private String user_emchat_name;
        private String type;
        private String nickname;
        private String user_logo_thumb;
        /**
         * Has a getter only.
         */
        private String user_money;
        /**
         * Public, read and written without accessors.
         */
        public String logo;
        public String levels;

        public String getUser_emchat_name() {
            return user_emchat_name;
        }

        public void setUser_emchat_name(String user_emchat_name) {
            this.user_emchat_name = user_emchat_name;
        }

        public String getType() {
            return type;
        }

        public void setType(String type) {
            this.type = type;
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

        public String getUser_money() {
            return user_money;
        }
    }
}
