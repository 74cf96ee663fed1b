/*
 * Runs three server calls in order. getcode sends the SMS code, and check_sms_code checks the code
 * for the number. Only when that check succeeds does savePassword run, posting to register or
 * findPwdSave depending on type. type is read from the intent once in processLogic; it sets the
 * titles and is also sent with the code request. Each callback calls super.onSuccess before its
 * own work.
 */
package com.sytatro.quanliao.ui.main.login;

import android.text.TextUtils;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.hyphenate.easeui.utils.ToastUtil;
import com.lzy.okgo.model.HttpParams;
import com.lzy.okgo.model.Response;
import com.sytatro.quanliao.R;
import com.sytatro.quanliao.base.BaseActivity;
import com.sytatro.quanliao.net.JsonCallback;
import com.sytatro.quanliao.net.LazyResponse;
import com.sytatro.quanliao.net.OkGoRequest;
import com.sytatro.quanliao.net.UrlUtils;
import com.sytatro.quanliao.util.TimeCountUtil;
import com.sytatro.quanliao.util.utilcode.ToastUtils;

/**
 * Register (type 1) or reset the password (type 2) of a phone number: an SMS code proves the
 * number, then the password is saved. Both types then finish back to the screen that opened them.
 */
public class CheckPhoneActivity extends BaseActivity {
    private EditText etPhone;
    private EditText etCode;
    private EditText etPassword;
    private TextView tvCode;
    private int type;

    @Override
    protected void loadViewLayout() {
        setContentView(R.layout.activity_check_phone);
    }

    @Override
    protected void processLogic() {
        // A missing extra defaults to 1, the register flow. Any value other than 1 is handled as a
        // password reset by the checks below.
        type = getIntent().getIntExtra("type", 1);
        etPhone = findViewById(R.id.et_phone);
        etCode = findViewById(R.id.et_code);
        etPassword = findViewById(R.id.et_password);
        tvCode = findViewById(R.id.tv_code);
        Button btnSubmit = findViewById(R.id.btn_submit);
        setActivityTitle(type == 1 ? "注册" : "找回密码");
        btnSubmit.setText(type == 1 ? "注册" : "确定");
        tvCode.setOnClickListener(v -> sendCode());
        btnSubmit.setOnClickListener(v -> submit());
    }

    private void sendCode() {
        String mobile = etPhone.getText().toString().trim();
        // Only emptiness is checked before sending; the number's format is left to the server.
        if (TextUtils.isEmpty(mobile)) {
            ToastUtils.showShort("请输入手机号");
            return;
        }
        HttpParams params = new HttpParams();
        params.put("mobile", mobile);
        params.put("type", String.valueOf(type));
        OkGoRequest.post(UrlUtils.getcode, this, params, new JsonCallback<LazyResponse<Void>>(this, true) {
            @Override
            public void onSuccess(Response<LazyResponse<Void>> response) {
                super.onSuccess(response);
                // The timer on tvCode starts only in onSuccess, so a failed request does not start
                // it.
                new TimeCountUtil(60000, 1000, tvCode).start();
                ToastUtil.showToast(response.body().info);
            }
        });
    }

    private void submit() {
        // Declared final so the callback below can hand them to savePassword.
        final String mobile = etPhone.getText().toString().trim();
        final String code = etCode.getText().toString().trim();
        // Unlike phone and code, the password is not trimmed, so surrounding spaces are part of it
        // and an all-space password passes the empty check.
        final String password = etPassword.getText().toString();
        if (TextUtils.isEmpty(mobile)) {
            ToastUtils.showShort("请输入手机号");
            return;
        }
        if (TextUtils.isEmpty(code)) {
            ToastUtils.showShort("请输入验证码");
            return;
        }
        if (TextUtils.isEmpty(password)) {
            ToastUtils.showShort("请输入密码");
            return;
        }
        HttpParams params = new HttpParams();
        params.put("mobile", mobile);
        params.put("code", code);
        OkGoRequest.post(UrlUtils.check_sms_code, this, params, new JsonCallback<LazyResponse<Void>>(this, true) {
            @Override
            public void onSuccess(Response<LazyResponse<Void>> response) {
                super.onSuccess(response);
                // The checked code is sent again along with the password, so the save call carries
                // the same mobile and code that were just verified.
                savePassword(mobile, code, password);
            }
        });
    }

    private void savePassword(String mobile, String code, String password) {
        HttpParams params = new HttpParams();
        params.put("mobile", mobile);
        params.put("code", code);
        params.put("user_pwd", password);
        // Type 1 registers a new account; every other type saves a reset password.
        OkGoRequest.post(type == 1 ? UrlUtils.register : UrlUtils.findPwdSave, this, params,
                new JsonCallback<LazyResponse<Void>>(this, true) {
                    @Override
                    public void onSuccess(Response<LazyResponse<Void>> response) {
                        super.onSuccess(response);
                        ToastUtil.showToast(response.body().info);
                        // finish returns to whichever screen started this one; no result is set.
                        finish();
                    }
                });
    }
}
