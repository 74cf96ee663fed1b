/*
 * Both methods post to the server and, on success, tell the view and then show the server's info
 * message. Failures are left to JsonCallback's own handling.
 */
package com.sytatro.quanliao.ui.main.mine.pay.presenter;

import android.content.Context;
import android.text.TextUtils;

import com.sytatro.quanliao.net.JsonCallback;
import com.sytatro.quanliao.net.LazyResponse;
import com.sytatro.quanliao.ui.main.mine.pay.contract.SetPaypwdContract;
import com.sytatro.quanliao.util.AccountUtils;
import com.sytatro.quanliao.util.utilcode.ToastUtils;
import com.hyphenate.easeui.utils.ToastUtil;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.HttpParams;
import com.lzy.okgo.model.Response;

/**
 * Pay-password presenter. getMessageCode has the same empty-mobile check and request as
 * ExtractPresenter; changePayPwd saves the six digits (set_pay_password).
 */
public class SetPaypwdPresenter implements SetPaypwdContract.Presenter {
    Context context;
    /**
     * Set in the constructor and never cleared, yet each callback still null-checks it.
     */
    SetPaypwdContract.View mView;

    public SetPaypwdPresenter(Context context, SetPaypwdContract.View mView) {
        this.context = context;
        this.mView = mView;
    }

    @Override
    public void changePayPwd(String payPwd) {
        HttpParams params = new HttpParams();
        params.put("token", AccountUtils.getUserToken());
        // The password string is sent as given; no length or digit check happens in this method.
        params.put("pay_pwd", payPwd);
        OkGo.<LazyResponse<Void>>post("https://service.paybackend.example/index.php/Api/Ext/set_pay_password")
                .params(params)
                .execute(new JsonCallback<LazyResponse<Void>>() {
                    @Override
                    public void onSuccess(Response<LazyResponse<Void>> response) {
                        if (mView != null) {
                            mView.setSuccess();
                            ToastUtils.showShort(response.body().getInfo());
                        }
                    }
                });
    }

    @Override
    public void getMessageCode(String mobile, int type) {
        // An empty or null mobile shows a toast and sends nothing. This toast comes from a
        // different toast helper than the success message.
        if (TextUtils.isEmpty(mobile)) {
            ToastUtil.showToast("请输入手机号");
            return;
        }

        HttpParams params = new HttpParams();
        params.put("mobile", mobile);
        // No user token is sent with the SMS request; the type value is passed through unchanged.
        params.put("type", type);
        OkGo.<LazyResponse<Void>>post("https://service.paybackend.example/index.php/Api/public_api/smsCode")
                .params(params)
                .execute(new JsonCallback<LazyResponse<Void>>() {
                    @Override
                    public void onSuccess(Response<LazyResponse<Void>> response) {
                        if (mView != null) {
                            mView.getCodeSuccess();
                            // Unlike ExtractPresenter, this presenter shows the server's info
                            // message after getCodeSuccess.
                            ToastUtils.showShort(response.body().getInfo());

                        }
                    }
                });
    }

}
