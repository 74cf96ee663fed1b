package com.sytatro.quanliao.ui.main.contact.bean;

/**
 * A group whose notifications I turned off.
 */
public class MdrBean {
    public String group_emchat_id;
}
