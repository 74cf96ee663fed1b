/*
 * Posts the new nickname, with the user's token and the group's chat id, to exitNickName. On
 * success it shows the server's message as a toast and then tells the view through onExitNickName.
 */
package com.sytatro.quanliao.ui.main.contact.presenter;

import android.content.Context;

import com.hyphenate.easeui.utils.ToastUtil;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.HttpParams;
import com.lzy.okgo.model.Response;
import com.sytatro.quanliao.net.JsonCallback;
import com.sytatro.quanliao.net.LazyResponse;
import com.sytatro.quanliao.net.UrlUtils;
import com.sytatro.quanliao.ui.main.contact.contract.UserNameContract;
import com.sytatro.quanliao.util.AccountUtils;

/**
 * Saves my nickname in a group (exitNickName).
 */
public class UserNamePresenter implements UserNameContract.Presenter {
    private final Context context;
    private final UserNameContract.View view;

    public UserNamePresenter(Context context, UserNameContract.View view) {
        this.context = context;
        this.view = view;
    }

    @Override
    public void exitNickName(String group_emchat_id, String nickname) {
        HttpParams params = new HttpParams();
        params.put("token", AccountUtils.getUserToken());
        params.put("group_emchat_id", group_emchat_id);
        // The nickname is sent exactly as given, with no trimming and no check for empty text.
        params.put("nickname", nickname);
        OkGo.<LazyResponse<Void>>post(UrlUtils.exitNickName)
                .params(params)
                .execute(new JsonCallback<LazyResponse<Void>>(context, true) {
                    @Override
                    public void onSuccess(Response<LazyResponse<Void>> response) {
                        super.onSuccess(response);
                        ToastUtil.showToast(response.body().getInfo());
                        // The view hears only of a success, and only after the toast has been
                        // shown.
                        view.onExitNickName();
                    }
                });
    }
}
