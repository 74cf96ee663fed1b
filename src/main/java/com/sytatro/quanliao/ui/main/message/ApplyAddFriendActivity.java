/*
 * Pre-fills the greeting with my nickname. On the send button it posts the greeting, the token and
 * three intent extras to submitApply, then shows the server's info text and closes on success. The
 * extras are read at send time rather than stored, so they come from the intent that started this
 * screen.
 */
package com.sytatro.quanliao.ui.main.message;

import android.view.View;
import android.widget.EditText;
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
import com.sytatro.quanliao.util.AccountUtils;

/**
 * Sends a friend request (extras user_id, user_emchat_name, add_type) with a greeting.
 */
public class ApplyAddFriendActivity extends BaseActivity {
    private EditText etContent;

    @Override
    protected void loadViewLayout() {
        setContentView(R.layout.activity_apply_add_friend);
    }

    @Override
    protected void processLogic() {
        setActivityTitle("申请添加朋友");
        etContent = findViewById(R.id.et_content);
        // The greeting text followed by my own nickname, so the request says who is asking. The
        // user can edit it before sending.
        etContent.setText("我是" + AccountUtils.getUser().getNickname());
        // tv_right_blue is made visible and used as the send button.
        TextView send = findViewById(R.id.tv_right_blue);
        send.setVisibility(View.VISIBLE);
        send.setOnClickListener(v -> apply());
    }

    private void apply() {
        HttpParams params = new HttpParams();
        params.put("token", AccountUtils.getUserToken());
        // getStringExtra returns null for an extra the caller did not put.
        params.put("user_id", getIntent().getStringExtra("user_id"));
        params.put("user_emchat_name", getIntent().getStringExtra("user_emchat_name"));
        params.put("add_type", getIntent().getStringExtra("add_type"));
        // Trimmed, and sent even when empty; there is no check here.
        params.put("content", etContent.getText().toString().trim());
        OkGo.<LazyResponse<Void>>post(UrlUtils.submitApply)
                .params(params)
                .execute(new JsonCallback<LazyResponse<Void>>(this, true) {
                    @Override
                    public void onSuccess(Response<LazyResponse<Void>> response) {
                        super.onSuccess(response);
                        ToastUtil.showToast(response.body().getInfo());
                        // The screen closes only on success. After a failure it stays open with
                        // the text in place, so the user can send again.
                        finish();
                    }
                });
    }
}
