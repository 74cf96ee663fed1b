/*
 * Lets the user pick one receiver from a group's members. processLogic posts getGroupMembersList
 * for the groupId extra and keeps every member except the current chat user. It fills two parallel
 * lists: members holds the full CanRecieveUserInfo, and names holds the nicknames the ListView
 * shows. A tap returns a one-element checkedUsers list with result code 22 and closes the screen.
 */
package com.sytatro.quanliao.ui.main.redpacket;

import android.content.Intent;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.hyphenate.chat.EMClient;
import com.lzy.okgo.model.HttpParams;
import com.lzy.okgo.model.Response;
import com.sytatro.quanliao.R;
import com.sytatro.quanliao.base.BaseActivity;
import com.sytatro.quanliao.net.JsonCallback;
import com.sytatro.quanliao.net.LazyResponse;
import com.sytatro.quanliao.net.OkGoRequest;
import com.sytatro.quanliao.net.UrlUtils;
import com.sytatro.quanliao.ui.main.message.bean.GrpupPeopleBean;
import com.sytatro.quanliao.ui.main.redpacket.bean.CanRecieveUserInfo;
import com.sytatro.quanliao.util.AccountUtils;

import java.util.ArrayList;
import java.util.List;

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
        // members and names grow together, so a row position in names indexes the same member
        // here.
        final ArrayList<CanRecieveUserInfo> members = new ArrayList<>();
        ArrayList<String> names = new ArrayList<>();
        ArrayAdapter<String> adapter = new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, names);
        // Names and avatars come from the group's member list on the backend, as the members screen shows them.
        HttpParams params = new HttpParams();
        params.put("group_emchat_id", getIntent().getStringExtra("groupId"));
        params.put("token", AccountUtils.getUserToken());
        OkGoRequest.post(UrlUtils.getGroupMembersList, this, params,
                new JsonCallback<LazyResponse<List<GrpupPeopleBean.DataBean>>>(this, true) {
                    @Override
                    public void onSuccess(Response<LazyResponse<List<GrpupPeopleBean.DataBean>>> response) {
                        super.onSuccess(response);
                        for (GrpupPeopleBean.DataBean member : response.body().data) {
                            // The current user is matched by chat user name and skipped, so that
                            // user never appears in the list.
                            if (!member.getUser_emchat_name().equals(EMClient.getInstance().getCurrentUser())) {
                                members.add(new CanRecieveUserInfo(member.getUser_emchat_name(), member.getNickname(), member.getUser_logo_thumb()));
                                names.add(member.getNickname());
                            }
                        }
                        // The adapter was built over names, so notifying it after the loop is
                        // enough to show the new rows.
                        adapter.notifyDataSetChanged();
                    }
                });
        ListView list = findViewById(R.id.list);
        // The list is set up at once and stays empty until the request answers.
        list.setAdapter(adapter);
        list.setOnItemClickListener((parent, view, position, id) -> {
            ArrayList<CanRecieveUserInfo> checked = new ArrayList<>();
            // Only the tapped member is returned, wrapped in a list to go out as the checkedUsers
            // extra.
            checked.add(members.get(position));
            setResult(22, new Intent().putExtra("checkedUsers", checked));
            finish();
        });
    }
}
