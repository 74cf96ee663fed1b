package com.sytatro.quanliao.ui.main.redpacket;

import android.content.Intent;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMGroup;
import com.hyphenate.chatuidemo.DemoHelper;
import com.hyphenate.easeui.domain.EaseUser;
import com.sytatro.quanliao.R;
import com.sytatro.quanliao.base.BaseActivity;
import com.sytatro.quanliao.ui.main.redpacket.bean.CanRecieveUserInfo;

import java.util.ArrayList;

/**
 * Picks the receiver of an exclusive red packet among the other members of the group (extra
 * groupId); returns result 22 with checkedUsers.
 */
public class PickRecieveUserActivity extends BaseActivity {

    @Override
    protected void loadViewLayout() {
        setContentView(R.layout.activity_pick_recieve_user);
    }

    @Override
    protected void processLogic() {
        setActivityTitle("选择领取人");
        final ArrayList<CanRecieveUserInfo> members = new ArrayList<>();
        ArrayList<String> names = new ArrayList<>();
        EMGroup group = EMClient.getInstance().groupManager().getGroup(getIntent().getStringExtra("groupId"));
        if (group != null) {
            for (String member : group.getMembers()) {
                if (!member.equals(EMClient.getInstance().getCurrentUser())) {
                    EaseUser user = DemoHelper.getInstance().getUserInfo(member);
                    members.add(new CanRecieveUserInfo(member, user.getNickname(), user.getAvatar()));
                    names.add(user.getNickname());
                }
            }
        }
        ListView list = findViewById(R.id.list);
        list.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, names));
        list.setOnItemClickListener((parent, view, position, id) -> {
            ArrayList<CanRecieveUserInfo> checked = new ArrayList<>();
            checked.add(members.get(position));
            setResult(22, new Intent().putExtra("checkedUsers", checked));
            finish();
        });
    }
}
