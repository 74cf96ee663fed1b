/*
 * Fetches user info and adds blacklist entries over HTTP, then reports the results to the bound
 * view. Each request method builds HttpParams from the stored user token plus its own fields,
 * posts them with OkGo, and handles the reply in a JsonCallback subclass whose onSuccess calls
 * super first. getUserInfo and getUserInfoById post to the same getInfo endpoint with different
 * keys, and both hand the parsed result to showUserInfo. addBlackList asks the view to fetch user
 * info again when the server reports status 1, and it always shows the server's info text as a
 * toast.
 */
package com.sytatro.quanliao.ui.main.message.presenter;

import android.content.Context;

import com.sytatro.quanliao.net.JsonCallback;
import com.sytatro.quanliao.net.LazyResponse;
import com.sytatro.quanliao.ui.main.message.bean.FriendInfobean;
import com.sytatro.quanliao.ui.main.message.contract.UserInfoContract;
import com.sytatro.quanliao.util.AccountUtils;
import com.hyphenate.easeui.utils.ToastUtil;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.HttpParams;
import com.lzy.okgo.model.Response;

import java.util.List;

public class UserInfoPresenter implements UserInfoContract.Presenter {
    Context context;
    UserInfoContract.View mView;

    /**
     * The context is passed to every JsonCallback this presenter creates, and mView receives all
     * results.
     */
    public UserInfoPresenter(Context context, UserInfoContract.View mView) {
        this.context = context;
        this.mView = mView;

    }

    @Override
    public void getUserInfo(String user_emchat_name, String group_id) {
        HttpParams httpParams = new HttpParams();
        httpParams.put("token", AccountUtils.getUserToken());
        httpParams.put("user_emchat_name", user_emchat_name);
        // When the user is looked up by chat name, the group id is sent with the same request.
        httpParams.put("group_id", group_id);
        OkGo.<LazyResponse<FriendInfobean>>post("https://service.example/index.php/Api/user_api/getInfo")
                .params(httpParams)
                .execute(new JsonCallback<LazyResponse<FriendInfobean>>(context, false) {
                    @Override
                    public void onSuccess(Response<LazyResponse<FriendInfobean>> response) {
                        // The base callback runs before the view is updated.
                        super.onSuccess(response);
                        // The view receives getResult() from the body, not the data field that
                        // other callers in this app read.
                        mView.showUserInfo(response.body().getResult());
                    }
                });
    }

    @Override
    public void getUserInfoById(String user_id) {
        // This method uses the same getInfo endpoint but identifies the user only by user_id,
        // without a group.
        HttpParams httpParams = new HttpParams();
        httpParams.put("token", AccountUtils.getUserToken());
        httpParams.put("user_id", user_id);
        OkGo.<LazyResponse<FriendInfobean>>post("https://service.example/index.php/Api/user_api/getInfo")
                .params(httpParams)
                .execute(new JsonCallback<LazyResponse<FriendInfobean>>(context, false) {
                    @Override
                    public void onSuccess(Response<LazyResponse<FriendInfobean>> response) {
                        super.onSuccess(response);
                        mView.showUserInfo(response.body().getResult());
                    }
                });
    }

    @Override
    public void addBlackList(String black_user_id) {
        HttpParams httpParams = new HttpParams();
        httpParams.put("token", AccountUtils.getUserToken());
        httpParams.put("black_user_id", black_user_id);
        OkGo.<LazyResponse<List<Void>>>post("https://service.example/index.php/Api/black_list_api/addBlackList")
                .params(httpParams)
                .execute(new JsonCallback<LazyResponse<List<Void>>>(context, false) {
                    @Override
                    public void onSuccess(Response<LazyResponse<List<Void>>> response) {
                        super.onSuccess(response);
                        // Only status 1 makes the view reload, so the screen can show the new
                        // blacklist state.
                        if (response.body().status==1){
                            mView.asyncFetchUserInfo();
                        }
                        // The toast is outside the status check, so the server's message appears
                        // on success and on failure.
                        ToastUtil.showToast( response.body().info);


                    }
                });
    }
}
