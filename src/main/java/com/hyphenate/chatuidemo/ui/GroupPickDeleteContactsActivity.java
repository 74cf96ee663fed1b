package com.hyphenate.chatuidemo.ui;

import android.content.Intent;

import com.sytatro.quanliao.ui.main.contact.bean.GroupMemberBean;

import java.util.ArrayList;
import java.util.List;

/**
 * Picks members to remove from the group and returns their chat names, joined by commas, under "deletemembers".
 */
public class GroupPickDeleteContactsActivity extends PickUsersActivity {

    @Override
    protected String title() {
        return "删除成员";
    }

    @Override
    protected void commit(List<GroupMemberBean> picked) {
        List<String> names = new ArrayList<>();
        for (GroupMemberBean user : picked) {
            names.add(user.user_emchat_name);
        }
        setResult(RESULT_OK, new Intent().putExtra("deletemembers", String.join(",", names)));
        finish();
    }
}
