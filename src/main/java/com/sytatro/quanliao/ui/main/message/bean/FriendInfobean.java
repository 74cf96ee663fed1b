/*
 * Holds one user's profile together with the current user's relation to them. Most fields are
 * private and read or written through getters and setters, while pull_emchat_name, robot and
 * is_msg are public and have no accessors. Because the class is Serializable, any value stored in
 * its fields must also serialize, and that includes the list assigned to community_image. Unset
 * int fields read as 0 and unset String or List fields read as null, so a 0 flag cannot be told
 * apart from a missing one.
 */
package com.sytatro.quanliao.ui.main.message.bean;

import java.io.Serializable;
import java.util.List;

public class FriendInfobean implements Serializable {
    /**
     * Public with no getter or setter, so callers read and write it directly.
     */
    public  String pull_emchat_name;
    /*是否是机器人*/
    public  String robot;
    /*是否显示消息*/
    public  String is_msg;

    //用户动态图片
    private List<String> community_image;
    //好友申请id
    private int friend_apply_id;
    //用户来源
    private String source;
    //朋友状态
    private int friend_state;
    //与您的共同群数
    private int common_group_count;
    //不让他看自己
    private int no_let_see;
    //不看他
    private int no_see;
    //拉入群的人的昵称
    private String pull_nickname;
    //是否拉黑
    private int is_black;
    //修改的昵称
    private String alias;

    /**
     * A String, not a number, so any value stored is kept as given.
     */
    private String user_id;//用户id

    private String user_logo_thumb;//头像


    private String nickname;//昵称

    private String gender;

    private String user_emchat_name;//环信id

    private String mobile;//手机号
    private String user_name;//真实名字
    private String user_signature;//个人签名
    private String user_address;//地址

    public String getUser_id() {
        return user_id;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }

    public String getUser_logo_thumb() {
        return user_logo_thumb;
    }

    public void setUser_logo_thumb(String user_logo_thumb) {
        this.user_logo_thumb = user_logo_thumb;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getGender() {
        return gender;
    }

    public void setGender(String gender) {
        this.gender = gender;
    }

    public String getUser_emchat_name() {
        return user_emchat_name;
    }

    public void setUser_emchat_name(String user_emchat_name) {
        this.user_emchat_name = user_emchat_name;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getUser_name() {
        return user_name;
    }

    public void setUser_name(String user_name) {
        this.user_name = user_name;
    }

    public String getUser_signature() {
        return user_signature;
    }

    public void setUser_signature(String user_signature) {
        this.user_signature = user_signature;
    }

    public String getUser_address() {
        return user_address;
    }

    public void setUser_address(String user_address) {
        this.user_address = user_address;
    }

    public String getAlias() {
        return alias;
    }

    public void setAlias(String alias) {
        this.alias = alias;
    }

    public int getIs_black() {
        return is_black;
    }

    public void setIs_black(int is_black) {
        this.is_black = is_black;
    }

    public int getNo_see() {
        return no_see;
    }

    public void setNo_see(int no_see) {
        this.no_see = no_see;
    }

    public int getNo_let_see() {
        return no_let_see;
    }

    public void setNo_let_see(int no_let_see) {
        this.no_let_see = no_let_see;
    }

    public int getCommon_group_count() {
        return common_group_count;
    }

    public void setCommon_group_count(int common_group_count) {
        this.common_group_count = common_group_count;
    }

    public int getFriend_state() {
        return friend_state;
    }

    public void setFriend_state(int friend_state) {
        this.friend_state = friend_state;
    }

    public String getSource() {
        return source;
    }

    public void setSource(String source) {
        this.source = source;
    }

    public int getFriend_apply_id() {
        return friend_apply_id;
    }

    public void setFriend_apply_id(int friend_apply_id) {
        this.friend_apply_id = friend_apply_id;
    }

    public List<String> getCommunity_image() {
        return community_image;
    }

    /**
     * Stores the reference it is given, not a copy.
     */
    public void setCommunity_image(List<String> community_image) {
        this.community_image = community_image;
    }

    public String getPull_nickname() {
        return pull_nickname;
    }

    public void setPull_nickname(String pull_nickname) {
        this.pull_nickname = pull_nickname;
    }
}
