package com.hyphenate.chatuidemo.ui;

import android.content.Intent;

import com.sytatro.quanliao.ui.main.contact.bean.GroupMemberBean;

import java.util.List;

/**
 * Picks friends who are not yet in the group (extra group_member: the members' chat names) and returns
 * their chat names under "addmembers".
 */
public class GroupPickContactsActivity extends PickUsersActivity {

    @Override
    protected String title() {
        return "邀请好友";
    }

    @Override
    protected boolean friends() {
        return true;
    }

    @Override
    protected boolean offers(GroupMemberBean user) {
        List<?> members = (List<?>) getIntent().getSerializableExtra("group_member");
        return members == null || !members.contains(user.user_emchat_name);
    }

    @Override
    protected void commit(List<GroupMemberBean> picked) {
        String[] names = new String[picked.size()];
        for (int i = 0; i < names.length; i++) {
            names[i] = picked.get(i).user_emchat_name;
        }
        setResult(RESULT_OK, new Intent().putExtra("addmembers", names));
        finish();
    }
}
