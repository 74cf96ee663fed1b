package com.sytatro.quanliao.bean;

/**
 * Friend-request settings. Every field is a string flag, and what 1 and 2 mean differs per field,
 * as noted.
 */
public class FriendVerificationBean {

    /**
     * is_verification : 2
     * is_mobile_verification : 2
     * is_business_verification : 2
     * is_photo_verification : 2
     * is_show_time : 2
     * is_number_verification : 1
     * is_group_verification : 1
     */

    public String is_verification;//"是否选择验证，1不需要验证，2需要验证"
    public String is_mobile_verification;//"是否需要本人手机号，1不需要验证，2需要验证"
    public String is_business_verification;//"是否验证微信，1不需要验证，2需要验证"
    public String is_photo_verification;//"是否需要本人相册，1不需要验证，2需要验证"
    public String is_show_time;//"是否展示时间，1展示，2不展示"
    public String is_number_verification;//"是否展示娱聊号，1展示，2不展示"
    public String is_group_verification;//"是否展示在线群组，1展示，2不展示"
}
