/*
 * Runs the Alipay account requests for an AliPayContract view: fetching auth info, binding an
 * account with an auth code, and unbinding. Each method posts the current user token, plus the
 * auth code when binding. On success it calls the matching view method if a view is set. Only
 * onSuccess is overridden here, so any failure is left to JsonCallback's own handling and the view
 * hears nothing.
 */
package com.sytatro.quanliao.ui.main.mine.pay.presenter;

import android.content.Context;

import com.sytatro.quanliao.net.JsonCallback;
import com.sytatro.quanliao.net.LazyResponse;
import com.sytatro.quanliao.ui.main.mine.pay.contract.AliPayContract;
import com.sytatro.quanliao.util.AccountUtils;
import com.sytatro.quanliao.util.utilcode.ToastUtils;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.HttpParams;
import com.lzy.okgo.model.Response;

public class AlipayPresenter implements AliPayContract.Presenter {

    /**
     * Both fields are set once in the constructor. mView is null-checked in every callback but
     * never cleared in this class.
     */
    Context context;
    AliPayContract.View mView;

    public AlipayPresenter(Context context, AliPayContract.View mView) {
        this.context = context;
        this.mView = mView;
    }

    @Override
    public void unBindInfo() {
        HttpParams params = new HttpParams();
        params.put("token", AccountUtils.getUserToken());
        OkGo.<LazyResponse<Void>>post("https://service.paybackend.example/index.php/Api/user_api/removeBindAlipayAccoount")
                .params(params)
                .execute(new JsonCallback<LazyResponse<Void>>() {
                    @Override
                    public void onSuccess(Response<LazyResponse<Void>> response) {
                        if (mView != null) {
                            mView.unbindSuccess();
                            // Shows the server's info message after the view has been told of
                            // success.
                            ToastUtils.showShort(response.body().getInfo());
                        }
                    }
                });
    }

    @Override
    public void getAuthInfo() {
        HttpParams params = new HttpParams();
        params.put("token", AccountUtils.getUserToken());
        OkGo.<LazyResponse<String>>post("https://service.paybackend.example/index.php/Api/user_api/alipayAuthCodeRequest")
                .params(params)
                .execute(new JsonCallback<LazyResponse<String>>() {
                    @Override
                    public void onSuccess(Response<LazyResponse<String>> response) {
                        if (mView != null) {
                            // Hands the result string to the view unchanged; no parsing happens
                            // here.
                            mView.getInfoSuccess(response.body().getResult());
                        }
                    }
                });
    }

    @Override
    public void bindAlipay(String authCode) {
        HttpParams params = new HttpParams();
        params.put("token", AccountUtils.getUserToken());
        params.put("auth_code", authCode);
        OkGo.<LazyResponse<Void>>post("https://service.paybackend.example/index.php/Api/user_api/bindAlipayAccoount")
                .params(params)
                .execute(new JsonCallback<LazyResponse<Void>>(context,true) {
                    @Override
                    public void onSuccess(Response<LazyResponse<Void>> response) {
                        if (mView != null) {
                            mView.bindSuccess();
                            ToastUtils.showShort(response.body().getInfo());
                        }
                    }
                });
    }
}
