/*
 * Sets or resets the pay password in two steps. tv_getCode asks setPasswordSms to text a code to
 * the cached mobile, and once it is sent a 60-second countdown runs on the button. submit checks
 * the code and the password locally and sends the mobile and code to check_sms_code; only when
 * that succeeds does it post the password to setPayPwd. After the save, the cached LoginBean is
 * marked with pay_pwd "1" and the screen closes.
 */
package com.sytatro.quanliao.ui.main.mine.pay;

import android.text.TextUtils;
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
import com.sytatro.quanliao.ui.main.login.LoginBean;
import com.sytatro.quanliao.util.AccountUtils;
import com.sytatro.quanliao.util.TimeCountUtil;
import com.sytatro.quanliao.util.utilcode.ToastUtils;

/**
 * Sets or updates (uiType 1) or resets (uiType 2) the pay password: an SMS code to the user's own
 * phone proves it is them, then the six new digits are saved.
 */
public class PayPwdSmsActivity extends BaseActivity {
    private EditText edtCode;
    private EditText editHollow;

    @Override
    protected void loadViewLayout() {
        setContentView(R.layout.activity_pay_pwd_sms);
    }

    @Override
    protected void processLogic() {
        // uiType changes only the title; a missing extra counts as 1.
        setActivityTitle(getIntent().getIntExtra("uiType", 1) == 2 ? "找回支付密码" : "设置支付密码");
        edtCode = findViewById(R.id.edt_code);
        editHollow = findViewById(R.id.edit_hollow);
        final TextView tvGetCode = findViewById(R.id.tv_getCode);
        // Read once from the cached user, so the tip and the code check use the same number.
        final String mobile = AccountUtils.getUser().getMobile();
        ((TextView) findViewById(R.id.tip_tv)).setText("手机验证码将发送至" + mobile);
        tvGetCode.setOnClickListener(v -> {
            HttpParams params = new HttpParams();
            params.put("token", AccountUtils.getUserToken());
            OkGoRequest.post(UrlUtils.setPasswordSms, this, params, new JsonCallback<LazyResponse<Void>>(this, true) {
                @Override
                public void onSuccess(Response<LazyResponse<Void>> response) {
                    super.onSuccess(response);
                    // The countdown starts only after the server accepts the request: 60 000 ms in
                    // 1 000 ms steps, on tvGetCode.
                    new TimeCountUtil(60000, 1000, tvGetCode).start();
                    ToastUtil.showToast(response.body().info);
                }
            });
        });
        findViewById(R.id.submit_tv).setOnClickListener(v -> submit(mobile));
    }

    private void submit(String mobile) {
        final String code = edtCode.getText().toString().trim();
        // Not trimmed, and only its length is checked below; the text is sent exactly as typed.
        final String password = editHollow.getText().toString();
        if (TextUtils.isEmpty(code)) {
            ToastUtils.showShort("请输入验证码");
            return;
        }
        // "1234" is rejected; any six characters, such as "123456", pass on to the code check.
        if (password.length() != 6) {
            ToastUtils.showShort("请输入6位数字支付密码");
            return;
        }
        HttpParams params = new HttpParams();
        params.put("mobile", mobile);
        params.put("code", code);
        // The code is checked against the mobile alone, with no token in this request.
        OkGoRequest.post(UrlUtils.check_sms_code, this, params, new JsonCallback<LazyResponse<Void>>(this, true) {
            @Override
            public void onSuccess(Response<LazyResponse<Void>> response) {
                super.onSuccess(response);
                // Saves the password captured when submit ran, not whatever the field holds later.
                savePassword(password);
            }
        });
    }

    private void savePassword(String password) {
        HttpParams params = new HttpParams();
        params.put("token", AccountUtils.getUserToken());
        params.put("pay_pwd", password);
        OkGoRequest.post(UrlUtils.setPayPwd, this, params, new JsonCallback<LazyResponse<Void>>(this, true) {
            @Override
            public void onSuccess(Response<LazyResponse<Void>> response) {
                super.onSuccess(response);
                LoginBean user = AccountUtils.getUser();
                // Updates the cached user so that it records a pay password without another
                // getInfo call.
                user.setPay_pwd("1");
                AccountUtils.saveUserCache(user);
                ToastUtil.showToast(response.body().info);
                finish();
            }
        });
    }
}
