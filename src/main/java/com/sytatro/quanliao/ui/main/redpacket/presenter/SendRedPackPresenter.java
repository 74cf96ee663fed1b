/*
 * Builds two token-carrying POST requests through OkGo and hands the parsed results back to the
 * view. sendRedPack sends the count, title, amount, pay password and allowed receivers, then
 * reports the server's id with a cover holding the sent amount; getRedDetail loads one packet's
 * details and reports either them or an error. Each call is independent and keeps no state beyond
 * the context and view given at construction.
 */
package com.sytatro.quanliao.ui.main.redpacket.presenter;

import android.content.Context;
import android.text.TextUtils;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.HttpParams;
import com.lzy.okgo.model.Response;
import com.sytatro.quanliao.bean.CoverBean;
import com.sytatro.quanliao.net.JsonCallback;
import com.sytatro.quanliao.net.LazyResponse;
import com.sytatro.quanliao.net.UrlUtils;
import com.sytatro.quanliao.ui.main.redpacket.bean.RedReceivedDetailBean;
import com.sytatro.quanliao.ui.main.redpacket.contract.SendRedPackContract;
import com.sytatro.quanliao.util.AccountUtils;

/**
 * Sends a red packet (give_gift) and loads a red packet's details (gift_childlist).
 */
public class SendRedPackPresenter implements SendRedPackContract.Presenter {
    private final Context context;
    private final SendRedPackContract.View view;

    public SendRedPackPresenter(Context context, SendRedPackContract.View view) {
        this.context = context;
        this.view = view;
    }

    @Override
    public void sendRedPack(String quantity, String title, String money, String payPwd, String userIds,
                            String userNames, String groupId) {
        HttpParams params = new HttpParams();
        // The token is an empty string when no user is cached, so a signed-out send still goes
        // out, carrying an empty token.
        params.put("token", AccountUtils.getUserToken());
        params.put("quantity", quantity);
        params.put("title", title);
        params.put("money", money);
        params.put("pay_pwd", payPwd);
        params.put("allow_get_user_id", userIds);
        // The group id is added only when it is neither null nor empty; otherwise the request
        // carries no group_id key at all.
        if (!TextUtils.isEmpty(groupId)) {
            params.put("group_id", groupId);
        }
        OkGo.<LazyResponse<String>>post(UrlUtils.give_gift).params(params)
                .execute(new JsonCallback<LazyResponse<String>>(context, true) {
                    @Override
                    public void onSuccess(Response<LazyResponse<String>> response) {
                        super.onSuccess(response);
                        // The cover is built locally, not read from the response; only its amount
                        // is set, copied from the money argument the caller passed.
                        CoverBean coverBean = new CoverBean();
                        coverBean.gift_money = money;
                        // The result of a successful give_gift is a plain string used as the
                        // packet's id.
                        view.sendSuccess(response.body().getResult(), coverBean);
                    }
                });
    }

    @Override
    public void getRedDetail(String redId) {
        HttpParams params = new HttpParams();
        params.put("token", AccountUtils.getUserToken());
        params.put("gift_id", redId);
        OkGo.<LazyResponse<RedReceivedDetailBean>>post(UrlUtils.gift_childlist).params(params)
                .execute(new JsonCallback<LazyResponse<RedReceivedDetailBean>>(context, true) {
                    @Override
                    public void onSuccess(Response<LazyResponse<RedReceivedDetailBean>> response) {
                        super.onSuccess(response);
                        // The parsed details go straight to the view; the only field set on the
                        // presenter side is the id sent as gift_id.
                        view.showRedDetail(response.body().getResult());
                    }

                    @Override
                    public void onError(Response<LazyResponse<RedReceivedDetailBean>> response) {
                        super.onError(response);
                        // On failure the detail screen is told through the BaseView error hook,
                        // after the callback's own error handling.
                        view.onError();
                    }
                });
    }
}
