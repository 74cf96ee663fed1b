/*
 * Shows a group's admins. processLogic reads groupId and wires the list to AdminUpAdapter. When
 * the signed-in chat user equals the extra user_emchat_name, it also enables the owner controls
 * and an add button that opens the member screen. onResume fetches the full member list and keeps
 * only members of type "1" in admins, which the adapter then shows. A removal posts type "2" to
 * addDelManager for the tapped admin, shows the answer as a toast and reloads the list.
 */
package com.sytatro.quanliao.ui.main.contact;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.hyphenate.chat.EMClient;
import com.hyphenate.easeui.utils.ToastUtil;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.HttpParams;
import com.lzy.okgo.model.Response;
import com.sytatro.quanliao.R;
import com.sytatro.quanliao.base.BaseActivity;
import com.sytatro.quanliao.net.JsonCallback;
import com.sytatro.quanliao.net.LazyResponse;
import com.sytatro.quanliao.net.UrlUtils;
import com.sytatro.quanliao.ui.main.contact.adapter.AdminUpAdapter;
import com.sytatro.quanliao.ui.main.message.bean.GrpupPeopleBean;
import com.sytatro.quanliao.util.AccountUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * The group's admins (extra groupId). The owner (extra user_emchat_name) adds admins through the member
 * list and removes them here.
 */
public class AdminUpActivity extends BaseActivity {
    private AdminUpAdapter adapter;
    /**
     * Refilled on every load. The remove callback reads it by position, so those positions refer
     * to the list loaded most recently.
     */
    private final List<GrpupPeopleBean.DataBean> admins = new ArrayList<>();
    private String groupId;

    @Override
    protected void loadViewLayout() {
        setContentView(R.layout.activity_admin_up);
    }

    @Override
    protected void processLogic() {
        setActivityTitle("管理员");
        groupId = getIntent().getStringExtra("groupId");
        adapter = new AdminUpAdapter(this);
        ((ListView) findViewById(R.id.list)).setAdapter(adapter);
        // Only the owner named in the extras gets the add button and the extra adapter setting
        // below.
        if (EMClient.getInstance().getCurrentUser().equals(getIntent().getStringExtra("user_emchat_name"))) {
            adapter.addIndex(1);
            TextView add = findViewById(R.id.tv_right);
            add.setVisibility(View.VISIBLE);
            add.setText("添加");
            add.setOnClickListener(v -> startActivity(new Intent(this, GroupMember2Activity.class)
                    .putExtra("groupId", groupId).putExtra("type", "1")));
        }
        adapter.setOnConsentClickListener(position -> {
            HttpParams params = new HttpParams();
            params.put("token", AccountUtils.getUserToken());
            params.put("group_emchat_id", groupId);
            // The position indexes admins, so it is correct only while the adapter shows that same
            // list.
            params.put("user_emchat_name", admins.get(position).getUser_emchat_name());
            // Sends type "2" to addDelManager for this removal.
            params.put("type", "2");
            OkGo.<LazyResponse<Void>>post(UrlUtils.addDelManager).params(params)
                    .execute(new JsonCallback<LazyResponse<Void>>(this, true) {
                        @Override
                        public void onSuccess(Response<LazyResponse<Void>> response) {
                            super.onSuccess(response);
                            ToastUtil.showToast(response.body().getInfo());
                            // Reloads so the removed admin drops out of the list.
                            load();
                        }
                    });
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Loading in onResume as well as at start refreshes the list when returning from the
        // member screen.
        load();
    }

    private void load() {
        HttpParams params = new HttpParams();
        params.put("token", AccountUtils.getUserToken());
        params.put("group_emchat_id", groupId);
        // Fetches every member of groupId using the stored token. Filtering to admins happens in
        // the client.
        OkGo.<LazyResponse<List<GrpupPeopleBean.DataBean>>>post(UrlUtils.getGroupMembersList).params(params)
                .execute(new JsonCallback<LazyResponse<List<GrpupPeopleBean.DataBean>>>(this, false) {
                    @Override
                    public void onSuccess(Response<LazyResponse<List<GrpupPeopleBean.DataBean>>> response) {
                        super.onSuccess(response);
                        // Cleared before filtering so that repeated loads do not duplicate rows.
                        // For example, members of types "0", "1" and "1" leave two admins.
                        admins.clear();
                        for (GrpupPeopleBean.DataBean member : response.body().getResult()) {
                            if ("1".equals(member.getType())) {
                                admins.add(member);
                            }
                        }
                        // Hands the filtered list to the adapter. The positions passed to the
                        // remove callback refer to this list.
                        adapter.addData(admins);
                    }
                });
    }
}
