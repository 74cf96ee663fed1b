/*
 * Builds every request with the user's token and the group's chat id from params, then reports
 * each result to the view. A loaded group goes to refreshData, a new logo to changeGroupImg, and
 * quitting or dissolving to their own callbacks. editGroup sends only the fields that were given,
 * so callers pass null or "" for anything they leave unchanged.
 */
package com.sytatro.quanliao.ui.main.contact.presenter;

import android.content.Context;
import android.text.TextUtils;

import com.hyphenate.easeui.utils.ToastUtil;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.HttpParams;
import com.lzy.okgo.model.Response;
import com.sytatro.quanliao.net.JsonCallback;
import com.sytatro.quanliao.net.LazyResponse;
import com.sytatro.quanliao.net.UrlUtils;
import com.sytatro.quanliao.ui.main.contact.bean.AddGroupBean;
import com.sytatro.quanliao.ui.main.contact.contract.GroupDetailContract;
import com.sytatro.quanliao.util.AccountUtils;

/**
 * Loads a group (get_group_info), edits it (post_uppdate_group), quits it (quitGroup) or dissolves it (post_deelete).
 */
public class GroupDetailPresenter implements GroupDetailContract.Presenter {
    /**
     * These keys are in the same order as editGroup's value arguments: index i here matches index
     * i there, so both must change together.
     */
    private static final String[] EDIT_KEYS = {"group_logo", "group_name", "group_about", "is_auther", "is_protect",
            "permission", "reminder"};
    private final Context context;
    private final GroupDetailContract.View view;

    public GroupDetailPresenter(Context context, GroupDetailContract.View view) {
        this.context = context;
        this.view = view;
    }

    /**
     * A new params object is built for each call, because editGroup adds its own keys to the one
     * returned here.
     */
    private HttpParams params(String groupId) {
        HttpParams params = new HttpParams();
        params.put("token", AccountUtils.getUserToken());
        params.put("group_emchat_id", groupId);
        return params;
    }

    @Override
    public void getMineData(String groupId) {
        OkGo.<LazyResponse<AddGroupBean>>post(UrlUtils.get_group_info).params(params(groupId))
                .execute(new JsonCallback<LazyResponse<AddGroupBean>>(context, false) {
                    @Override
                    public void onSuccess(Response<LazyResponse<AddGroupBean>> response) {
                        super.onSuccess(response);
                        view.refreshData(response.body().getResult());
                    }
                });
    }

    @Override
    public void editGroup(String groupId, final String logo, String name, String about, String isAuther,
                          String isProtect, String permission, String reminder) {
        HttpParams params = params(groupId);
        // For example, editGroup(id, null, "Team", "", ...) with all the others empty posts only
        // token, group_emchat_id and group_name=Team.
        String[] values = {logo, name, about, isAuther, isProtect, permission, reminder};
        for (int i = 0; i < values.length; i++) {
            // TextUtils.isEmpty treats null and "" alike, so neither one is sent.
            if (!TextUtils.isEmpty(values[i])) {
                params.put(EDIT_KEYS[i], values[i]);
            }
        }
        OkGo.<LazyResponse<String>>post(UrlUtils.post_update_group).params(params)
                .execute(new JsonCallback<LazyResponse<String>>(context, false) {
                    @Override
                    public void onSuccess(Response<LazyResponse<String>> response) {
                        super.onSuccess(response);
                        ToastUtil.showToast(response.body().getInfo());
                        // The image changes only when a logo was part of the edit, and the view
                        // gets the string the server returns as the result, not the key that was
                        // sent.
                        if (!TextUtils.isEmpty(logo)) {
                            view.changeGroupImg(response.body().getResult());
                        }
                    }
                });
    }

    @Override
    public void groupQuit(String groupId) {
        OkGo.<LazyResponse<Void>>post(UrlUtils.quitGroup).params(params(groupId))
                .execute(new JsonCallback<LazyResponse<Void>>(context, true) {
                    @Override
                    public void onSuccess(Response<LazyResponse<Void>> response) {
                        super.onSuccess(response);
                        ToastUtil.showToast(response.body().getInfo());
                        view.groupQuitSucceed();
                    }
                });
    }

    @Override
    public void groupDissolve(String groupId) {
        OkGo.<LazyResponse<Void>>post(UrlUtils.post_delete).params(params(groupId))
                .execute(new JsonCallback<LazyResponse<Void>>(context, true) {
                    @Override
                    public void onSuccess(Response<LazyResponse<Void>> response) {
                        super.onSuccess(response);
                        ToastUtil.showToast(response.body().getInfo());
                        view.groupDissolve();
                    }
                });
    }
}
