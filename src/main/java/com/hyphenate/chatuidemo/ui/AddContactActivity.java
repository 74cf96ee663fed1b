/*
 * Takes a keyword from the search box, posts it with the user's token to the searchUser endpoint,
 * and on success opens the found user's profile by chat name. A second button leads to the group
 * search screen.
 */
package com.hyphenate.chatuidemo.ui;

import android.content.Intent;
import android.widget.EditText;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.HttpParams;
import com.lzy.okgo.model.Response;
import com.sytatro.quanliao.R;
import com.sytatro.quanliao.base.BaseActivity;
import com.sytatro.quanliao.net.JsonCallback;
import com.sytatro.quanliao.net.LazyResponse;
import com.sytatro.quanliao.net.UrlUtils;
import com.sytatro.quanliao.ui.main.message.UserInfoActivity;
import com.sytatro.quanliao.ui.main.message.bean.FriendInfobean;
import com.sytatro.quanliao.util.AccountUtils;

/**
 * Finds a user by mobile or ID (searchUser) and opens the profile; also leads to the group search.
 */
public class AddContactActivity extends BaseActivity {

    @Override
    protected void loadViewLayout() {
        setContentView(R.layout.activity_add_contact);
    }

    @Override
    protected void processLogic() {
        setActivityTitle("添加朋友");
        EditText etSearch = findViewById(R.id.et_search);
        // The keyword is trimmed but not checked, so an empty keyword is still posted.
        findViewById(R.id.tv_search).setOnClickListener(v -> search(etSearch.getText().toString().trim()));
        findViewById(R.id.tv_search_group).setOnClickListener(v -> gotoActivity(SearchGroupActivity.class));
    }

    private void search(String keyword) {
        HttpParams params = new HttpParams();
        params.put("token", AccountUtils.getUserToken());
        params.put("keyword", keyword);
        // Only the success callback opens a screen; any other handling of the response is left to
        // JsonCallback.
        OkGo.<LazyResponse<FriendInfobean>>post(UrlUtils.searchUser)
                .params(params)
                .execute(new JsonCallback<LazyResponse<FriendInfobean>>(this, true) {
                    @Override
                    public void onSuccess(Response<LazyResponse<FriendInfobean>> response) {
                        // Calling super first keeps JsonCallback's own success handling before the
                        // profile opens.
                        super.onSuccess(response);
                        Intent intent = new Intent(AddContactActivity.this, UserInfoActivity.class);
                        // The profile screen receives only the chat name taken from the search
                        // result.
                        intent.putExtra("user_emchat_name", response.body().getResult().getUser_emchat_name());
                        startActivity(intent);
                    }
                });
    }
}
