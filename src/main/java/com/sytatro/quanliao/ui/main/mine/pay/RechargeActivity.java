/*
 * Builds a top-up order and hands it to a payment app. processLogic wires the method rows and
 * boxes so that choose keeps one box checked, then asks RechargePresenter for the minimum amount,
 * which arrives in refreshData as the hint. The recharge button sends the typed amount to
 * presenter.alipay or presenter.Wechatpay. The answers come back through alipaySucceed with an
 * order string or WechatpaySucceed with a WXBean. Fast pay and UnionPay can be selected but only
 * lead to a toast.
 */
package com.sytatro.quanliao.ui.main.mine.pay;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alipay.sdk.app.PayTask;
import com.hyphenate.chatuidemo.ui.ChatActivity;
import com.lzy.okgo.model.HttpParams;
import com.lzy.okgo.model.Response;
import com.sytatro.quanliao.R;
import com.sytatro.quanliao.base.BaseActivity;
import com.sytatro.quanliao.bean.WXBean;
import com.sytatro.quanliao.net.JsonCallback;
import com.sytatro.quanliao.net.LazyResponse;
import com.sytatro.quanliao.net.OkGoRequest;
import com.sytatro.quanliao.net.UrlUtils;
import com.sytatro.quanliao.ui.main.mine.HelpBean;
import com.sytatro.quanliao.ui.main.mine.pay.bean.RechargeBean;
import com.sytatro.quanliao.ui.main.mine.pay.contract.RechargeContract;
import com.sytatro.quanliao.ui.main.mine.pay.presenter.RechargePresenter;
import com.sytatro.quanliao.util.AccountUtils;
import com.sytatro.quanliao.util.utilcode.ToastUtils;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.util.Map;

import butterknife.ButterKnife;

/**
 * Tops up the wallet: an amount and one payment method, then an Alipay or WeChat order that the
 * payment app pays. The balance itself is credited by the backend once the payment is made.
 */
public class RechargeActivity extends BaseActivity implements RechargeContract.View {
    ImageView imgBack;
    TextView tvTitle;
    ImageView ivRight;
    CheckBox cbAlipay;
    CheckBox cbWechat;
    CheckBox cbFastPay;
    CheckBox cbUnionPay;
    RelativeLayout rlAlipay;
    EditText etPrice;
    RelativeLayout rlWechat;
    private RechargeContract.Presenter presenter;

    @Override
    protected void loadViewLayout() {
        setContentView(R.layout.activity_recharge);
        ButterKnife.bind(this);
    }

    @Override
    protected void processLogic() {
        tvTitle.setText("充值");
        // Both the row and the box go through choose. A tap on an already checked box toggles it
        // off and choose checks it again, so it stays selected.
        rlAlipay.setOnClickListener(v -> choose(cbAlipay));
        cbAlipay.setOnClickListener(v -> choose(cbAlipay));
        rlWechat.setOnClickListener(v -> choose(cbWechat));
        cbWechat.setOnClickListener(v -> choose(cbWechat));
        // These two rows are routed through onViewClicked instead.
        cbFastPay.setOnClickListener(v -> choose(cbFastPay));
        cbUnionPay.setOnClickListener(v -> choose(cbUnionPay));
        presenter = new RechargePresenter(this, this);
        presenter.getMineData();
    }

    /** One payment method at a time. */
    private void choose(CheckBox method) {
        // For example, tapping WeChat while Alipay is checked clears Alipay and checks WeChat,
        // leaving at most one box on.
        for (CheckBox box : new CheckBox[]{cbAlipay, cbWechat, cbFastPay, cbUnionPay}) {
            box.setChecked(box == method);
        }
    }

    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.img_back:
                finish();
                break;
            case R.id.iv_right:
                // Opens the funds detail for type 1.
                startActivity(new Intent(this, BalanceActivity.class).putExtra("type", 1));
                break;
            case R.id.btn_recharge:
                // Only emptiness is checked here; the minimum shown in the hint is not enforced
                // before the order request.
                String money = etPrice.getText().toString().trim();
                if (TextUtils.isEmpty(money)) {
                    ToastUtils.showShort("请输入充值金额");
                } else if (cbAlipay.isChecked()) {
                    presenter.alipay(money);
                } else if (cbWechat.isChecked()) {
                    presenter.Wechatpay(money);
                } else if (cbFastPay.isChecked() || cbUnionPay.isChecked()) {
                    ToastUtils.showShort("暂不支持该支付方式");
                } else {
                    // Reached when no method has been chosen.
                    ToastUtils.showShort("请选择支付方式");
                }
                break;
            case R.id.tv_contact_us:
                contactUs();
                break;
            case R.id.rl_fast_pay:
                choose(cbFastPay);
                break;
            case R.id.rl_union_pay:
                choose(cbUnionPay);
                break;
        }
    }

    /** Opens the chat with the customer-service robot. */
    private void contactUs() {
        HttpParams params = new HttpParams();
        params.put("token", AccountUtils.getUserToken());
        OkGoRequest.post(UrlUtils.getRobot, this, params, new JsonCallback<LazyResponse<HelpBean>>(this, true) {
            @Override
            public void onSuccess(Response<LazyResponse<HelpBean>> response) {
                super.onSuccess(response);
                Intent intent = new Intent(RechargeActivity.this, ChatActivity.class);
                // Opens the chat with the robot's chat name as the user id and its nickname as the
                // title.
                intent.putExtra("userId", response.body().data.user_emchat_name);
                intent.putExtra("title", response.body().data.nickname);
                startActivity(intent);
            }
        });
    }

    @Override
    public void refreshData(RechargeBean bean) {
        // The minimum comes from the presenter's getMineData result.
        etPrice.setHint("最低充值" + bean.min_money + "元");
    }

    /** Pays the order in Alipay (off the main thread, as its SDK requires); resultStatus 9000 is paid. */
    @Override
    public void alipaySucceed(final String orderInfo) {
        new Thread(() -> {
            // payV2 blocks until the user leaves the Alipay screen, which is why it runs on the
            // new thread; true lets Alipay show its own loading view.
            final Map<String, String> result = new PayTask(RechargeActivity.this).payV2(orderInfo, true);
            runOnUiThread(() -> {
                // Any other status, a cancel included, shows the failure toast and keeps the
                // screen open.
                if ("9000".equals(result.get("resultStatus"))) {
                    ToastUtils.showShort("支付成功");
                    finish();
                } else {
                    ToastUtils.showShort("支付失败");
                }
            });
        }).start();
    }

    /** Hands the order to WeChat, which reports the payment to its own result screen. */
    @Override
    public void WechatpaySucceed(WXBean bean) {
        IWXAPI api = WXAPIFactory.createWXAPI(this, bean.appid);
        // Checked before registering, so nothing is sent when WeChat is missing.
        if (!api.isWXAppInstalled()) {
            ToastUtils.showShort("未安装微信");
            return;
        }
        // The app is registered with the appid that came with the order before the request is
        // sent.
        api.registerApp(bean.appid);
        PayReq req = new PayReq();
        req.appId = bean.appid;
        req.partnerId = bean.partnerid;
        req.prepayId = bean.prepayid;
        req.packageValue = bean.packageValue;
        req.nonceStr = bean.noncestr;
        req.timeStamp = bean.timestamp;
        req.sign = bean.sign;
        // This activity gets no callback from WeChat, and the screen stays open after the request
        // is sent.
        api.sendReq(req);
    }

    @Override
    public void onError() {
    }

    @Override
    public void onEmpty() {
    }
}
