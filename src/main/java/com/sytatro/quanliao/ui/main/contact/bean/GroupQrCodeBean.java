package com.sytatro.quanliao.ui.main.contact.bean;

/**
 * A group's card: its code, logo, name and number.
 */
public class GroupQrCodeBean {
    private String group_qr_code;
    private String group_logo;
    private String group_name;
    public String group_number;

    public String getGroup_qr_code() {
        return group_qr_code;
    }

    public String getGroup_logo() {
        return group_logo;
    }

    public String getGroup_name() {
        return group_name;
    }
}
