/*
 * Public string fields for the help account that MineFragment fetches and opens a chat with.
 */
package com.sytatro.quanliao.ui.main.mine;

public class HelpBean {

    public String user_emchat_name;
    public String user_name;
    public String user_logo;
    public String mobile;
    public String user_id;
    public String user_logo_thumb;
    public String nickname;
}
