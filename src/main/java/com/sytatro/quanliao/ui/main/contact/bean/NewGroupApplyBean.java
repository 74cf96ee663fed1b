/*
 * Public-field holder for a request to join or be added to a group: the group's identity, the
 * requesting user's profile in FromUserInfoBean, and a local isSelect flag that starts false.
 * user_id is an Integer, so it may be null.
 */
package com.sytatro.quanliao.ui.main.contact.bean;

public class NewGroupApplyBean {

    public String batch;
    public String group_user_invite;//增加群成员
    public String group_emchat_id;
    public String group_logo;
    public String group_name;
    public FromUserInfoBean from_user_info;
    public String douser; // 被邀请人的

    public boolean isSelect;//选择

    public static class FromUserInfoBean {

        public String user_logo;
        public String nickname;
        public Integer user_id;
        public String user_emchat_name;
    }

}
