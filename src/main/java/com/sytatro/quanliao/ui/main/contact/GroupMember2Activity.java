/*
 * Fetches a group's members from getGroupMembersList and keeps only those that fit the chosen
 * action. A tap asks for confirmation, then posts either a group transfer or an admin change for
 * that member and closes on success. The member list is filled once, in the load callback, and the
 * item click reads it by position, so it must hold the same entries in the same order as the
 * adapter's rows.
 */
package com.sytatro.quanliao.ui.main.contact;

import android.support.v7.app.AlertDialog;
import android.widget.ListView;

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
 * The plain members of a group (extra groupId) to pick one from: with type "1" the pick becomes an admin,
 * with type "3" the owner hands the group to the pick.
 */
public class GroupMember2Activity extends BaseActivity {
    /**
     * Holds only the members that passed the role filter, in the order the server sent them; item
     * clicks index into this list.
     */
    private final List<GrpupPeopleBean.DataBean> members = new ArrayList<>();
    private String groupId;
    private boolean transfer;

    @Override
    protected void loadViewLayout() {
        setContentView(R.layout.activity_admin_up);
    }

    @Override
    protected void processLogic() {
        groupId = getIntent().getStringExtra("groupId");
        // Any type other than "3", including a missing extra, means choosing an admin.
        transfer = "3".equals(getIntent().getStringExtra("type"));
        setActivityTitle(transfer ? "选择新群主" : "选择管理员");
        ListView list = findViewById(R.id.list);
        AdminUpAdapter adapter = new AdminUpAdapter(this);
        list.setAdapter(adapter);
        list.setOnItemClickListener((parent, view, position, id) -> pick(members.get(position)));
        HttpParams params = new HttpParams();
        params.put("token", AccountUtils.getUserToken());
        params.put("group_emchat_id", groupId);
        // Nothing is added until this response arrives, so before then the list has no rows to
        // tap.
        OkGo.<LazyResponse<List<GrpupPeopleBean.DataBean>>>post(UrlUtils.getGroupMembersList).params(params)
                .execute(new JsonCallback<LazyResponse<List<GrpupPeopleBean.DataBean>>>(this, true) {
                    @Override
                    public void onSuccess(Response<LazyResponse<List<GrpupPeopleBean.DataBean>>> response) {
                        super.onSuccess(response);
                        for (GrpupPeopleBean.DataBean member : response.body().getResult()) {
                            // && binds tighter than ||, so type "0" is always kept and type "1"
                            // only when transferring. A "1" member is listed when picking a new
                            // owner but not when picking an admin, and every other type is
                            // dropped.
                            if ("0".equals(member.getType()) || transfer && "1".equals(member.getType())) {
                                members.add(member);
                            }
                        }
                        // The filtered list goes to the adapter in one call, after the loop has
                        // finished.
                        adapter.addData(members);
                    }
                });
    }

    private void pick(GrpupPeopleBean.DataBean member) {
        new AlertDialog.Builder(this).setTitle("提示")
                .setMessage((transfer ? "确定将群主转让给" : "确定将其设为管理员：") + member.getNickname() + "?")
                .setPositiveButton("确定", (dialog, which) -> {
                    HttpParams params = new HttpParams();
                    params.put("token", AccountUtils.getUserToken());
                    params.put("group_emchat_id", groupId);
                    params.put("user_emchat_name", member.getUser_emchat_name());
                    // Both endpoints get the same type "1"; the endpoint chosen just above decides
                    // which action happens.
                    params.put("type", "1");
                    OkGo.<LazyResponse<Void>>post(transfer ? UrlUtils.groupTransfer : UrlUtils.addDelManager).params(params)
                            .execute(new JsonCallback<LazyResponse<Void>>(this, true) {
                                @Override
                                public void onSuccess(Response<LazyResponse<Void>> response) {
                                    super.onSuccess(response);
                                    ToastUtil.showToast(response.body().getInfo());
                                    // The screen closes only when the request succeeds; after a
                                    // failure it stays open for another pick.
                                    finish();
                                }
                            });
                })
                .setNegativeButton("取消", null).show();
    }
}
