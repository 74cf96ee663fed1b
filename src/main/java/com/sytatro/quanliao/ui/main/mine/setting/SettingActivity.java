/*
 * Runs the settings screen's two actions. Logout posts exitLogon with the token. Only on success
 * does it log out of the chat client, clear the default MMKV store and open the login screen with
 * the task cleared. Account cancellation is handed to CancelAccountClickListener, which gets this
 * activity through the CancelAccountProcessLogicCallback it implements.
 */
package com.sytatro.quanliao.ui.main.mine.setting;

import com.hyphenate.chat.EMClient;
import com.lzy.okgo.model.HttpParams;
import com.lzy.okgo.model.Response;
import com.sytatro.quanliao.R;
import com.sytatro.quanliao.base.BaseActivity;
import com.sytatro.quanliao.net.JsonCallback;
import com.sytatro.quanliao.net.LazyResponse;
import com.sytatro.quanliao.net.OkGoRequest;
import com.sytatro.quanliao.net.UrlUtils;
import com.sytatro.quanliao.ui.main.login.LoginActivity;
import com.sytatro.quanliao.ui.main.register.CancelAccountClickListener;
import com.sytatro.quanliao.ui.main.register.CancelAccountProcessLogicCallback;
import com.sytatro.quanliao.util.AccountUtils;
import com.tencent.mmkv.MMKV;

/**
 * Settings: log out (the backend, then chat, then back to the login screen with the cache cleared)
 * and cancel the account (CancelAccountClickListener).
 */
public class SettingActivity extends BaseActivity implements CancelAccountProcessLogicCallback {

    @Override
    protected void loadViewLayout() {
        setContentView(R.layout.activity_setting);
    }

    @Override
    protected void processLogic() {
        setActivityTitle("设置");
        findViewById(R.id.ll_cancel_account).setOnClickListener(new CancelAccountClickListener(this));
        findViewById(R.id.btn_logout).setOnClickListener(v -> logout());
    }

    private void logout() {
        HttpParams params = new HttpParams();
        params.put("token", AccountUtils.getUserToken());
        OkGoRequest.post(UrlUtils.exitLogon, this, params, new JsonCallback<LazyResponse<Void>>(this, true) {
            @Override
            public void onSuccess(Response<LazyResponse<Void>> response) {
                super.onSuccess(response);
                // The true argument asks the chat SDK to unbind the device token while logging
                // out.
                EMClient.getInstance().logout(true);
                // Clears every key in the default store, so nothing saved there carries over to
                // the next login.
                MMKV.defaultMMKV().clearAll();
                jumpToActivityAndClearTask(LoginActivity.class);
                // If exitLogon does not succeed, none of these steps run and the user stays logged
                // in.
                finish();
            }
        });
    }

    @Override
    public BaseActivity getActivity() {
        return this;
    }
}
