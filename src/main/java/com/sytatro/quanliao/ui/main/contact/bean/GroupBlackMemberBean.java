package com.sytatro.quanliao.ui.main.contact.bean;

import com.hyphenate.EMCallBack;
import com.hyphenate.chat.EMClient;

/**
 * A user on a group's black list.
 */
public class GroupBlackMemberBean {
    public String group_emchat_id;
    public String user_emchat_name;
    public String nickname;
    public String user_logo_thumb;

    /** Takes the user off the group's black list in the chat service. */
    public void unBlock(EMCallBack callBack) {
        EMClient.getInstance().groupManager().asyncUnblockUser(group_emchat_id, user_emchat_name, callBack);
    }
}
