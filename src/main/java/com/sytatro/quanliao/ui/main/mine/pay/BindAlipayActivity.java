/*
 * Screen for binding or unbinding an Alipay account. processLogic shows the bind button when the
 * intent brings no bound user name, and otherwise shows that name with the unbind button. Binding
 * runs in steps: a click asks AlipayPresenter for auth info, getInfoSuccess runs the Alipay
 * AuthTask on a new thread, and the result returns through mHandler on the main thread. Only a
 * successful status makes the presenter bind with the auth code. Unbinding asks for confirmation
 * first, and either success closes the screen.
 */
package com.sytatro.quanliao.ui.main.mine.pay;

import android.annotation.SuppressLint;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alipay.sdk.app.AuthTask;
import com.sytatro.quanliao.R;
import com.sytatro.quanliao.base.BaseActivity;
import com.sytatro.quanliao.ui.main.mine.pay.bean.AuthResult;
import com.sytatro.quanliao.ui.main.mine.pay.contract.AliPayContract;
import com.sytatro.quanliao.ui.main.mine.pay.presenter.AlipayPresenter;
import com.hyphenate.easeui.utils.ToastUtil;
import com.mylhyl.circledialog.CircleDialog;

import java.util.Map;

public class BindAlipayActivity extends BaseActivity implements AliPayContract.View {
    /**
     * Message.what value that routes the AuthTask result in mHandler.
     */
    private static final int SDK_AUTH_FLAG = 1;
    @BindView(R.id.tv_bind_msg)
    TextView tvBindMsg;
    @BindView(R.id.btn_bind_alipay)
    TextView btnBindAlipay;
    @BindView(R.id.btn_unbind_alipay)
    TextView btnUnbindAlipay;

    private AliPayContract.Presenter presenter;
    private String bindUsername;

    @SuppressLint("HandlerLeak")
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case SDK_AUTH_FLAG: {
                    @SuppressWarnings("unchecked")
                    AuthResult authResult = new AuthResult((Map<String, String>) msg.obj, true);
                    String resultStatus = authResult.getResultStatus();
                    // 判断resultStatus 为“9000”且result_code
                    // 为“200”则代表授权成功
                    if (TextUtils.equals(resultStatus, "9000") && TextUtils.equals(authResult.getResultCode(), "200")) {
                        presenter.bindAlipay(authResult.getAuthCode());
                    } else {
                        ToastUtil.showToast("授权失败");
                    }
                    break;
                }
                default:
                    break;
            }
        }
    };

    @Override
    protected void loadViewLayout() {
        setContentView(R.layout.activity_bind_alipay);
        ButterKnife.bind(this);
    }

    @Override
    protected void processLogic() {
        setActivityTitle("绑定支付宝");
        presenter = new AlipayPresenter(this, this);
        bindUsername = getIntent().getStringExtra("alipay_user_name");
        // Exactly one of the two buttons is made visible, depending on whether a bound name was
        // passed in.
        if (TextUtils.isEmpty(bindUsername))
            btnBindAlipay.setVisibility(View.VISIBLE);
        else {
            tvBindMsg.setText(bindUsername);
            btnUnbindAlipay.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onEmpty() {

    }

    @Override
    public void onError() {

    }

    @Override
    public void getInfoSuccess(final String authInfo) {
        Runnable authRunnable = new Runnable() {
            @Override
            public void run() {
                // authV2 must not run on the main thread, so it runs on this worker thread and its
                // result is posted back to mHandler as a message.
                Message msg = new Message();
                msg.what = SDK_AUTH_FLAG;
                msg.obj = new AuthTask(BindAlipayActivity.this).authV2(authInfo, true);
                mHandler.sendMessage(msg);
            }
        };
        Thread authThread = new Thread(authRunnable);
        authThread.start();
    }

    @Override
    public void unbindSuccess() {
        finish();
    }

    @Override
    public void bindSuccess() {
        finish();
    }

    @OnClick({R.id.btn_bind_alipay, R.id.btn_unbind_alipay})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_bind_alipay:
                presenter.getAuthInfo();
                break;
            case R.id.btn_unbind_alipay:
                // The dialog cannot be dismissed by touching outside or pressing back. Only the
                // positive button calls unBindInfo; the negative button just closes the dialog.
                new CircleDialog.Builder(this)
                        .setCanceledOnTouchOutside(false)
                        .setCancelable(false)
                        .setTitle("提示")
                        .setText("确定要解除绑定吗?")
                        .setNegative("取消", null)
                        .setPositive("确定", new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                presenter.unBindInfo();
                            }
                        })
                        .show();
                break;
        }
    }
}
