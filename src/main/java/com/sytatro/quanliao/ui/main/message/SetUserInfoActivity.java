/*
 * Reads a FriendInfobean from the intent and uses it for two actions. One opens SocialInfoActivity
 * with four of its fields. The other, after a confirm dialog, posts delFriend with the token and
 * the friend's user_id. A successful delete sets result code 11 before finishing, so the caller
 * can react. No result is set on any other path.
 */
package com.sytatro.quanliao.ui.main.message;

import android.content.Intent;
import android.view.View;

import com.hyphenate.easeui.utils.ToastUtil;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.HttpParams;
import com.lzy.okgo.model.Response;
import com.mylhyl.circledialog.CircleDialog;
import com.sytatro.quanliao.R;
import com.sytatro.quanliao.base.BaseActivity;
import com.sytatro.quanliao.net.JsonCallback;
import com.sytatro.quanliao.net.LazyResponse;
import com.sytatro.quanliao.net.UrlUtils;
import com.sytatro.quanliao.ui.main.message.bean.FriendInfobean;
import com.sytatro.quanliao.ui.main.message.social.SocialInfoActivity;
import com.sytatro.quanliao.util.AccountUtils;

/**
 * More about a friend (extra friend_info): the social profile, and deleting the friend, which
 * returns result 11 so the profile closes too.
 */
public class SetUserInfoActivity extends BaseActivity {
    private FriendInfobean friend;

    @Override
    protected void loadViewLayout() {
        setContentView(R.layout.activity_set_user_info);
    }

    @Override
    protected void processLogic() {
        setActivityTitle("资料设置");
        // Cast from the Serializable extra. Both click handlers use it, so the caller must supply
        // friend_info.
        friend = (FriendInfobean) getIntent().getSerializableExtra("friend_info");
        findViewById(R.id.tv_social_info).setOnClickListener(v -> {
            // The four values go as separate extras rather than as the whole bean.
            Intent intent = new Intent(this, SocialInfoActivity.class);
            intent.putExtra("sign", friend.getUser_signature());
            intent.putExtra("source", friend.getSource());
            intent.putExtra("common_group_count", friend.getCommon_group_count());
            intent.putExtra("userId", friend.getUser_id());
            startActivity(intent);
        });
        // The delete runs only from the positive button; the negative button has no listener.
        findViewById(R.id.tv_delete_friend).setOnClickListener(v -> new CircleDialog.Builder(this)
                .setTitle("删除好友")
                .setText("确定要删除该好友吗?")
                .setNegative("取消", null)
                .setPositive("确定", view -> deleteFriend())
                .show());
    }

    private void deleteFriend() {
        HttpParams params = new HttpParams();
        params.put("token", AccountUtils.getUserToken());
        params.put("user_id", friend.getUser_id());
        OkGo.<LazyResponse<Void>>post(UrlUtils.delFriend)
                .params(params)
                .execute(new JsonCallback<LazyResponse<Void>>(this, true) {
                    @Override
                    public void onSuccess(Response<LazyResponse<Void>> response) {
                        super.onSuccess(response);
                        ToastUtil.showToast(response.body().getInfo());
                        // 11 is set only after the server accepted the delete, and before finish,
                        // so the result reaches the caller.
                        setResult(11);
                        finish();
                    }
                });
    }
}
