/*
 * Serializable holder for one group's details plus per-member display data for its avatar row.
 * Private fields are reached through accessors, while the public ones are read and written
 * directly and have no accessors. The nested HeadSculptureBean also implements Serializable.
 * Serializing a group walks the head_sculpture list, so every member object in it must be
 * serializable too. Most yes/no flags are kept as strings or ints holding "1"/"0" or 1/0 rather
 * than booleans, so callers compare values instead of testing truth.
 */
package com.sytatro.quanliao.ui.main.contact.bean;

import java.io.Serializable;
import java.util.List;

public class AddGroupBean implements Serializable {

    /**
     * Public with no accessor, unlike the other group fields, so it is set and read directly.
     */
    public String group_create_time;
    /**
     * Stored as a string, so callers must compare text values, not booleans.
     */
    private String is_block;//群是否被禁用
    private String group_id;
    private String group_create_user_id;
    private String group_name;
    private String group_about;
    private String group_logo;//群头像
    /**
     * Kept as a string while member_count is an int, so comparing the limit with the current count
     * needs a parse first.
     */
    private String group_user_limit;
    private String group_qr_code;//群二维码
    private String group_emchat_id;
    private String is_protect; //开启群保护 1.开启 0 关闭
    private String reward_user_id;
    private String is_auther;
    private String user_emchat_name;
    private String family;
    /**
     * Public int with no accessor; it is 0 until something assigns it.
     */
    public int is_read;
    private String reminder;
    /**
     * Primitive int, so it reads 0 when the value was never set rather than null.
     */
    private int member_count;
    /**
     * Members shown for the group; the list may be null if never set, so callers should check
     * before iterating.
     */
    private List<HeadSculptureBean> head_sculpture;
    public String group_number;//ID系统群

    private int game_type;//游戏类型
    private int game_flag;//是否开启游戏红包 1=开启
    private int open_nearby;//是否在附近可见0 1
    private int is_anonymous;//匿名
    private int forbidden_say;//禁言

    /**
     * Public string with no accessor, like the levels field on each member.
     */
    public String levels;

    /**
     * Local counter held on the object and set directly; it starts at 0.
     */
    public int noReadMsgNum;//未读消息数目

    public String getIs_block() {
        return is_block;
    }

    public void setIs_block(String is_block) {
        this.is_block = is_block;
    }

    public String getGroup_id() {
        return group_id;
    }

    public void setGroup_id(String group_id) {
        this.group_id = group_id;
    }

    public String getGroup_create_user_id() {
        return group_create_user_id;
    }

    public void setGroup_create_user_id(String group_create_user_id) {
        this.group_create_user_id = group_create_user_id;
    }

    public String getGroup_name() {
        return group_name;
    }

    public void setGroup_name(String group_name) {
        this.group_name = group_name;
    }

    public String getGroup_about() {
        return group_about;
    }

    public void setGroup_about(String group_about) {
        this.group_about = group_about;
    }

    public String getGroup_logo() {
        return group_logo;
    }

    public void setGroup_logo(String group_logo) {
        this.group_logo = group_logo;
    }

    public String getGroup_user_limit() {
        return group_user_limit;
    }

    public void setGroup_user_limit(String group_user_limit) {
        this.group_user_limit = group_user_limit;
    }

    public String getGroup_emchat_id() {
        return group_emchat_id;
    }

    public void setGroup_emchat_id(String group_emchat_id) {
        this.group_emchat_id = group_emchat_id;
    }

    public String getGroup_qr_code() {
        return group_qr_code;
    }

    public void setGroup_qr_code(String group_qr_code) {
        this.group_qr_code = group_qr_code;
    }

    public String getIs_protect() {
        return is_protect;
    }

    public void setIs_protect(String is_protect) {
        this.is_protect = is_protect;
    }

    public String getReward_user_id() {
        return reward_user_id;
    }

    public void setReward_user_id(String reward_user_id) {
        this.reward_user_id = reward_user_id;
    }

    public String getIs_auther() {
        return is_auther;
    }

    public void setIs_auther(String is_auther) {
        this.is_auther = is_auther;
    }

    public String getUser_emchat_name() {
        return user_emchat_name;
    }

    public void setUser_emchat_name(String user_emchat_name) {
        this.user_emchat_name = user_emchat_name;
    }

    public String getFamily() {
        return family;
    }

    public void setFamily(String family) {
        this.family = family;
    }

    public String getReminder() {
        return reminder;
    }

    public void setReminder(String reminder) {
        this.reminder = reminder;
    }

    public int getMember_count() {
        return member_count;
    }

    public void setMember_count(int member_count) {
        this.member_count = member_count;
    }

    public List<HeadSculptureBean> getHead_sculpture() {
        return head_sculpture;
    }

    public void setHead_sculpture(List<HeadSculptureBean> head_sculpture) {
        this.head_sculpture = head_sculpture;
    }

    public int getGame_type() {
        return game_type;
    }

    public void setGame_type(int game_type) {
        this.game_type = game_type;
    }

    public int getGame_flag() {
        return game_flag;
    }

    public void setGame_flag(int game_flag) {
        this.game_flag = game_flag;
    }

    public int getOpen_nearby() {
        return open_nearby;
    }

    public void setOpen_nearby(int open_nearby) {
        this.open_nearby = open_nearby;
    }

    public int getIs_anonymous() {
        return is_anonymous;
    }

    public void setIs_anonymous(int is_anonymous) {
        this.is_anonymous = is_anonymous;
    }

    public int getForbidden_say() {
        return forbidden_say;
    }

    public void setForbidden_say(int forbidden_say) {
        this.forbidden_say = forbidden_say;
    }

    /**
     * Per-member entry in head_sculpture. It must stay Serializable for the outer bean to
     * serialize. It mixes accessor-backed fields (name, nickname, thumbnail) with public fields
     * read directly.
     */
    public static class HeadSculptureBean implements Serializable{

        public String type;//数据类型
        private String user_emchat_name;
        private String nickname;
        private String user_logo_thumb;
        /**
         * Selection state kept on the object itself, false until set; it is carried along if the
         * object is serialized.
         */
        public boolean isChecked;//选中

        public String group_nickname;//群名片
        public String friendName; //群名片或者备注一个会有值
        public String logo;
        public String levels;

        public String getUser_emchat_name() {
            return user_emchat_name;
        }

        public void setUser_emchat_name(String user_emchat_name) {
            this.user_emchat_name = user_emchat_name;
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
}
