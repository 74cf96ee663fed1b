/*
 * Takes the users picked on the inherited pick screen and posts one friend request per user to
 * submitApply. Each request carries a greeting built from the signed-in user's nickname, and the
 * replies appear only as toasts.
 */
package com.sytatro.quanliao.ui.main.contact;

import com.hyphenate.chatuidemo.ui.PickUsersActivity;
import com.hyphenate.easeui.utils.ToastUtil;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.HttpParams;
import com.lzy.okgo.model.Response;
import com.sytatro.quanliao.net.JsonCallback;
import com.sytatro.quanliao.net.LazyResponse;
import com.sytatro.quanliao.net.UrlUtils;
import com.sytatro.quanliao.ui.main.contact.bean.GroupMemberBean;
import com.sytatro.quanliao.util.AccountUtils;

import java.util.List;

/**
 * Sends a friend request to each picked member of the group.
 */
public class GroupMemberToFriendActivity extends PickUsersActivity {

    @Override
    protected String title() {
        return "批量加好友";
    }

    @Override
    protected void commit(List<GroupMemberBean> picked) {
        // Sends one request per picked user without waiting for the others; an empty list sends
        // nothing and simply closes the screen.
        for (GroupMemberBean user : picked) {
            HttpParams params = new HttpParams();
            params.put("token", AccountUtils.getUserToken());
            params.put("user_id", user.user_id);
            params.put("add_type", "1");
            params.put("content", "我是" + AccountUtils.getUser().getNickname());
            OkGo.<LazyResponse<Void>>post(UrlUtils.submitApply).params(params)
                    .execute(new JsonCallback<LazyResponse<Void>>(this, false) {
                        @Override
                        public void onSuccess(Response<LazyResponse<Void>> response) {
                            super.onSuccess(response);
                            ToastUtil.showToast(response.body().getInfo());
                        }
                    });
        }
        // Finishes as soon as the requests are queued, before any answer arrives, so the toasts
        // appear over whatever screen lies below.
        finish();
    }
}
