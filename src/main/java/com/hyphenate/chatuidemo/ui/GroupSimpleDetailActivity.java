/*
 * Loads the group's card from get_group_info on start and shows its logo, name, number and member
 * count. One button does two things: an empty family value counts as not joined and sends an
 * application, and otherwise the button opens the group chat. After a successful application the
 * card is reloaded, so the button's label and action follow the new state.
 */
package com.hyphenate.chatuidemo.ui;

import android.content.Intent;
import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.TextView;

import com.hyphenate.easeui.utils.ToastUtil;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.HttpParams;
import com.lzy.okgo.model.Response;
import com.sytatro.quanliao.R;
import com.sytatro.quanliao.base.BaseActivity;
import com.sytatro.quanliao.net.JsonCallback;
import com.sytatro.quanliao.net.LazyResponse;
import com.sytatro.quanliao.net.UrlUtils;
import com.sytatro.quanliao.ui.main.contact.bean.AddGroupBean;
import com.sytatro.quanliao.util.AccountUtils;
import com.sytatro.quanliao.util.XImage;

/**
 * A group found by its code or a search (extra groupId): its card, and joining it, or its chat for a member.
 */
public class GroupSimpleDetailActivity extends BaseActivity {
    private String groupId;
    /**
     * Null until the first load succeeds.
     */
    private AddGroupBean group;

    @Override
    protected void loadViewLayout() {
        setContentView(R.layout.activity_group_simple_detail);
    }

    @Override
    protected void processLogic() {
        setActivityTitle("群资料");
        groupId = getIntent().getStringExtra("groupId");
        findViewById(R.id.btn_add_to_group).setOnClickListener(v -> {
            // Clicks before the card has loaded do nothing.
            if (group == null) {
                return;
            }
            if (TextUtils.isEmpty(group.getFamily())) {
                apply();
            } else {
                // Opens ChatActivity in group mode, with the group id standing as userId.
                Intent intent = new Intent(this, ChatActivity.class);
                intent.putExtra("chatType", 2);
                intent.putExtra("userId", groupId);
                startActivity(intent);
            }
        });
        load();
    }

    private void load() {
        HttpParams params = new HttpParams();
        params.put("token", AccountUtils.getUserToken());
        params.put("group_emchat_id", groupId);
        OkGo.<LazyResponse<AddGroupBean>>post(UrlUtils.get_group_info)
                .params(params)
                .execute(new JsonCallback<LazyResponse<AddGroupBean>>(this, false) {
                    @Override
                    public void onSuccess(Response<LazyResponse<AddGroupBean>> response) {
                        super.onSuccess(response);
                        // Storing the result lets the button's click handler decide between
                        // applying and chatting.
                        group = response.body().getResult();
                        XImage.loadImageGroup((ImageView) findViewById(R.id.iv_group_img), group.getGroup_logo());
                        ((TextView) findViewById(R.id.tv_group_name)).setText(group.getGroup_name());
                        ((TextView) findViewById(R.id.tv_group_number)).setText("群号：" + group.group_number);
                        ((TextView) findViewById(R.id.tv_member_count)).setText(group.getMember_count() + "人");
                        ((TextView) findViewById(R.id.btn_add_to_group)).setText(
                                TextUtils.isEmpty(group.getFamily()) ? "申请加入" : "进入群聊");
                    }
                });
    }

    private void apply() {
        HttpParams params = new HttpParams();
        params.put("token", AccountUtils.getUserToken());
        params.put("group_emchat_id", groupId);
        OkGo.<LazyResponse<Void>>post(UrlUtils.applyGroup)
                .params(params)
                .execute(new JsonCallback<LazyResponse<Void>>(this, true) {
                    @Override
                    public void onSuccess(Response<LazyResponse<Void>> response) {
                        super.onSuccess(response);
                        // The server's info message is shown, then a reload brings in the group's
                        // current state.
                        ToastUtil.showToast(response.body().getInfo());
                        load();
                    }
                });
    }
}
