/*
 * Sends the login requests behind the login screen and passes each result back to its view.
 * Password and SMS-code login first check for empty input and show a toast instead of sending
 * anything. Each request posts form parameters with the last stored latitude and longitude.
 * Password and SMS-code login also send the device's Android ID. Success hands the response's
 * result to loginSuccess, and failure calls onError on the view.
 */
package com.sytatro.quanliao.ui.main.login;

import android.content.Context;
import android.text.TextUtils;

import com.sytatro.quanliao.net.JsonCallback;
import com.sytatro.quanliao.net.LazyResponse;
import com.sytatro.quanliao.util.utilcode.DeviceUtils;
import com.sytatro.quanliao.util.utilcode.ToastUtils;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.HttpParams;
import com.lzy.okgo.model.Response;
import com.tencent.mmkv.MMKV;

/**
 * Holds the context for the HTTP callbacks and the view that receives results. Both are set once
 * in the constructor.
 */
public class LoginPresenter implements LoginContract.Presenter {

    Context context;
    LoginContract.View mView;

    public LoginPresenter(Context context, LoginContract.View view) {
        this.context = context;
        mView = view;
    }

    @Override
    public void startLogin(String mobile, String pass) {
        // Checks run in order, so when both inputs are empty the user sees only the phone-number
        // prompt, and the request is skipped.
        if (TextUtils.isEmpty(mobile)) {
            ToastUtils.showShort("请输入手机号");
            return;
        }
        if (TextUtils.isEmpty(pass)) {
            ToastUtils.showShort("请输入密码");
            return;
        }

        HttpParams params = new HttpParams();
        params.put("mobile", mobile);
        params.put("user_pwd", pass);
        // Read from MMKV's default store under the keys lat and lng at request time, so the server
        // gets whatever location another part of the app saved last.
        params.put("user_lat", MMKV.defaultMMKV().decodeString("lat"));
        params.put("user_lng", MMKV.defaultMMKV().decodeString("lng"));
        // Sent as number: the device's Android ID, which tells the server which device is logging
        // in.
        params.put("number", DeviceUtils.getAndroidID());
        // Runs asynchronously; the method returns before the response arrives, and the result
        // reaches the view only through the callbacks below.
        OkGo.<LazyResponse<LoginBean>>post("https://service.example/index.php/Api/public_api/login").params(params).execute(new JsonCallback<LazyResponse<LoginBean>>(context, true) {
            @Override
            public void onSuccess(Response<LazyResponse<LoginBean>> response) {
                // The super call runs JsonCallback's shared success handling before the result
                // goes to the view.
                super.onSuccess(response);
                mView.loginSuccess(response.body().getResult());
            }

            @Override
            public void onError(Response<LazyResponse<LoginBean>> response) {
                // The base error handling runs first, then the view is told so it can reset its
                // state.
                super.onError(response);
                mView.onError();
            }
        });

    }

    @Override
    public void codeLogin(String mobile, String code) {
        // Same input checks as startLogin, but the second prompt asks for the verification code.
        if (TextUtils.isEmpty(mobile)) {
            ToastUtils.showShort("请输入手机号");
            return;
        }
        if (TextUtils.isEmpty(code)) {
            ToastUtils.showShort("请输入验证码");
            return;
        }

        HttpParams params = new HttpParams();
        params.put("mobile", mobile);
        params.put("code", code);
        params.put("user_lat", MMKV.defaultMMKV().decodeString("lat"));
        params.put("user_lng", MMKV.defaultMMKV().decodeString("lng"));
        params.put("number", DeviceUtils.getAndroidID());
        // Posts to a different endpoint from password login and sends code in place of user_pwd;
        // the response handling is the same.
        OkGo.<LazyResponse<LoginBean>>post("https://service.example/index.php/Api/public_Api/smsCodeLogin").params(params).execute(new JsonCallback<LazyResponse<LoginBean>>(context, true) {
            @Override
            public void onSuccess(Response<LazyResponse<LoginBean>> response) {
                super.onSuccess(response);
                mView.loginSuccess(response.body().getResult());
            }

            @Override
            public void onError(Response<LazyResponse<LoginBean>> response) {
                super.onError(response);
                mView.onError();
            }
        });
    }

    @Override
    public void loginByQQ(String qqCode) {
        // No empty check on the code, so a null or empty value is still sent. No device ID is
        // included, unlike the phone-based logins.
        HttpParams params = new HttpParams();
        params.put("qq_code", qqCode);
        params.put("user_lat", MMKV.defaultMMKV().decodeString("lat"));
        params.put("user_lng", MMKV.defaultMMKV().decodeString("lng"));
        OkGo.<LazyResponse<LoginBean>>post("https://service.example/index.php/Api/public_api/WxLogin").params(params).execute(new JsonCallback<LazyResponse<LoginBean>>(context, true) {
            @Override
            public void onSuccess(Response<LazyResponse<LoginBean>> response) {
                super.onSuccess(response);
                mView.loginSuccess(response.body().getResult());
            }

            @Override
            public void onError(Response<LazyResponse<LoginBean>> response) {
                super.onError(response);
                mView.onError();
            }
        });
    }

    @Override
    public void loginByWx(String wxCode) {
        HttpParams params = new HttpParams();
        params.put("wx_code", wxCode);
        params.put("user_lat", MMKV.defaultMMKV().decodeString("lat"));
        params.put("user_lng", MMKV.defaultMMKV().decodeString("lng"));
        // Same request shape as loginByQQ except that the code is sent as wx_code.
        OkGo.<LazyResponse<LoginBean>>post("https://service.example/index.php/Api/public_api/WxLogin").params(params).execute(new JsonCallback<LazyResponse<LoginBean>>(context, true) {
            @Override
            public void onSuccess(Response<LazyResponse<LoginBean>> response) {
                super.onSuccess(response);
                mView.loginSuccess(response.body().getResult());
            }

            @Override
            public void onError(Response<LazyResponse<LoginBean>> response) {
                super.onError(response);
                mView.onError();
            }
        });
    }
}
