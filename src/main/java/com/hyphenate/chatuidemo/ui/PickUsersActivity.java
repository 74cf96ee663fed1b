/*
 * Lists users for ticking and leaves the ticked set to a subclass. Subclasses give the title and
 * commit, and may switch to the friend list with friends() or replace the offers() filter.
 * processLogic wires the list and the confirm button, and getNetData fetches the users, keeps only
 * those offers() accepts and replaces the adapter's data. Ticks live in each bean's isChecked
 * field, flipped by a row tap; confirm collects ticked users in list order and hands them to
 * commit.
 */
package com.hyphenate.chatuidemo.ui;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.hyphenate.chat.EMClient;
import com.hyphenate.chatuidemo.adapter.GroupPickBlackAdapter;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.HttpParams;
import com.lzy.okgo.model.Response;
import com.sytatro.quanliao.R;
import com.sytatro.quanliao.base.BaseActivity;
import com.sytatro.quanliao.net.JsonCallback;
import com.sytatro.quanliao.net.LazyResponse;
import com.sytatro.quanliao.net.UrlUtils;
import com.sytatro.quanliao.ui.main.contact.bean.GroupMemberBean;
import com.sytatro.quanliao.util.AccountUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * A list of users to tick: the members of the group in the "groupId" extra other than me (or, for
 * subclasses that say so, my friends); the title bar's button hands the ticked ones to commit.
 */
public abstract class PickUsersActivity extends BaseActivity {
    /**
     * Read from the intent and sent as group_emchat_id with either list request.
     */
    protected String groupId;
    /**
     * Starts with null data, which BaseQuickAdapter treats as an empty list until setNewData.
     */
    private final GroupPickBlackAdapter adapter = new GroupPickBlackAdapter(null);

    protected abstract String title();

    /** Does what the screen is for with the ticked users. */
    protected abstract void commit(List<GroupMemberBean> picked);

    /** Lists my friends instead of the group's members. */
    protected boolean friends() {
        return false;
    }

    /** Whether a loaded user is offered. */
    protected boolean offers(GroupMemberBean user) {
        // Drops the signed-in user by chat name. A subclass that overrides this replaces the check
        // entirely, as GroupPickContactsActivity does.
        return !user.user_emchat_name.equals(EMClient.getInstance().getCurrentUser());
    }

    @Override
    protected void loadViewLayout() {
        setContentView(R.layout.activity_group_piack_black);
    }

    @Override
    protected void processLogic() {
        groupId = getIntent().getStringExtra("groupId");
        // The title hook runs before any data arrives, so it must not depend on the loaded users.
        setActivityTitle(title());
        RecyclerView rv = findViewById(R.id.rv);
        rv.setLayoutManager(new LinearLayoutManager(this));
        rv.setAdapter(adapter);
        adapter.setOnItemClickListener((a, view, position) -> {
            // Flips the bean's flag and rebinds just that row, so its check box redraws from the
            // new value.
            adapter.getData().get(position).isChecked = !adapter.getData().get(position).isChecked;
            adapter.notifyItemChanged(position);
        });
        TextView right = findViewById(R.id.tv_right);
        right.setVisibility(View.VISIBLE);
        right.setText("确定");
        right.setOnClickListener(v -> {
            // Keeps list order, e.g. ticking rows 0 and 2 of three gives [row0, row2]; with
            // nothing ticked, commit still runs with an empty list.
            List<GroupMemberBean> picked = new ArrayList<>();
            for (GroupMemberBean user : adapter.getData()) {
                if (user.isChecked) {
                    picked.add(user);
                }
            }
            commit(picked);
        });
    }

    @Override
    protected void getNetData() {
        HttpParams params = new HttpParams();
        params.put("token", AccountUtils.getUserToken());
        params.put("group_emchat_id", groupId);
        // friends() picks which endpoint is called; the parameters are the same either way.
        OkGo.<LazyResponse<List<GroupMemberBean>>>post(friends() ? UrlUtils.get_user_friend_list : UrlUtils.getGroupMembersList)
                .params(params)
                .execute(new JsonCallback<LazyResponse<List<GroupMemberBean>>>(this, true) {
                    @Override
                    public void onSuccess(Response<LazyResponse<List<GroupMemberBean>>> response) {
                        super.onSuccess(response);
                        List<GroupMemberBean> users = new ArrayList<>();
                        for (GroupMemberBean user : response.body().getResult()) {
                            if (offers(user)) {
                                users.add(user);
                            }
                        }
                        // Replaces the whole list, so ticks from an earlier load do not carry
                        // over.
                        adapter.setNewData(users);
                    }
                });
    }
}
