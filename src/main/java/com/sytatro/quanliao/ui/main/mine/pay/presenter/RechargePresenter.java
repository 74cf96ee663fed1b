/*
 * Loads recharge goods and starts Alipay or WeChat payments for a RechargeContract view. Each
 * method posts the user token and, for payments, the amount. It then hands the result to the view,
 * or calls onError on failure. The callbacks run JsonCallback's own handlers first and then use
 * mView with no null check, so the view passed in must stay non-null while requests are pending.
 */
package com.sytatro.quanliao.ui.main.mine.pay.presenter;

import android.content.Context;

import com.sytatro.quanliao.bean.WXBean;
import com.sytatro.quanliao.net.JsonCallback;
import com.sytatro.quanliao.net.LazyResponse;
import com.sytatro.quanliao.ui.main.mine.pay.bean.RechargeBean;
import com.sytatro.quanliao.ui.main.mine.pay.contract.RechargeContract;
import com.sytatro.quanliao.util.AccountUtils;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.HttpParams;
import com.lzy.okgo.model.Response;

public class RechargePresenter implements RechargeContract.Presenter {
    Context context;
    /**
     * Set once in the constructor and never cleared.
     */
    RechargeContract.View mView;


    public RechargePresenter(Context context,RechargeContract.View mView) {
        this.context = context;
        this.mView=mView;
    }

    @Override
    public void getMineData() {
        HttpParams params = new HttpParams();
        params.put("token", AccountUtils.getUserToken());
        OkGo.<LazyResponse<RechargeBean>>post("https://service.paybackend.example/index.php/Api/Goods/get_money_good")
                .params(params)
                .execute(new JsonCallback<LazyResponse<RechargeBean>>(context,false) {
                    @Override
                    public void onSuccess(Response<LazyResponse<RechargeBean>> response) {
                        super.onSuccess(response);
                        // The result goes to the view unchecked; no parsing or validation happens
                        // here.
                        mView.refreshData(response.body().getResult());
                    }

                    @Override
                    public void onError(Response<LazyResponse<RechargeBean>> response) {
                        super.onError(response);
                        // Every failure, whatever its cause, reaches the view as one argument-less
                        // onError, shared by all three requests.
                        mView.onError();
                    }
                });
    }

    @Override
    public void alipay( String money) {
        HttpParams params = new HttpParams();
        // The Alipay request uses the key money, while the WeChat request below uses amount, so
        // the two keys must not be swapped.
        params.put("money", money);
        params.put("token", AccountUtils.getUserToken());
        OkGo.<LazyResponse<String>>post("https://service.paybackend.example/index.php/api/pay/alipay")
                .params(params)
                .execute(new JsonCallback<LazyResponse<String>>(context,false) {
                    @Override
                    public void onSuccess(Response<LazyResponse<String>> response) {
                        super.onSuccess(response);
                        // The result string is passed to the view as is.
                        mView.alipaySucceed(response.body().getResult());
                    }

                    @Override
                    public void onError(Response<LazyResponse<String>> response) {
                        super.onError(response);
                        mView.onError();
                    }
                });
    }

    @Override
    public void Wechatpay( String amount) {
        HttpParams params = new HttpParams();
        params.put("token", AccountUtils.getUserToken());
        params.put("amount", amount);
        OkGo.<LazyResponse<WXBean>>post("https://service.paybackend.example/index.php/Api/WxappPay/wxpay ")
                .params(params)
                .execute(new JsonCallback<LazyResponse<WXBean>>(context,false) {
                    @Override
                    public void onSuccess(Response<LazyResponse<WXBean>> response) {
                        super.onSuccess(response);
                        // The parsed WXBean result goes straight to WechatpaySucceed.
                        mView.WechatpaySucceed(response.body().getResult());
                    }

                    @Override
                    public void onError(Response<LazyResponse<WXBean>> response) {
                        super.onError(response);
                        mView.onError();
                    }
                });
    }
}
