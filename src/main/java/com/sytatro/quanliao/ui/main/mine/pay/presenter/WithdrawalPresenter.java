/*
 * Drives the withdrawal screen by sending POST requests through OkGo and handing each parsed
 * result to the WithdrawalContract.View given at construction. Every request carries the user
 * token from AccountUtils, and JsonCallback parses each response into a LazyResponse wrapper. The
 * presenter then passes that wrapper's result or info message to the view. getMineData and
 * getAccountList call the same account endpoint and differ only in the type value and the view
 * method they notify. The presenter keeps no state beyond the context and the view.
 */
package com.sytatro.quanliao.ui.main.mine.pay.presenter;

import android.content.Context;

import com.sytatro.quanliao.net.JsonCallback;
import com.sytatro.quanliao.net.LazyResponse;
import com.sytatro.quanliao.ui.main.mine.pay.bean.ExtractAccountBean;
import com.sytatro.quanliao.ui.main.mine.pay.bean.WithdrawalBean;
import com.sytatro.quanliao.ui.main.mine.pay.contract.WithdrawalContract;
import com.sytatro.quanliao.util.AccountUtils;
import com.sytatro.quanliao.util.utilcode.ToastUtils;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.HttpParams;
import com.lzy.okgo.model.Response;

import java.util.List;

public class WithdrawalPresenter implements WithdrawalContract.Presenter {
    Context          context;
    WithdrawalContract.View mView;

    /**
     * The context is used only by bill_cash, which passes it to its JsonCallback; the view
     * receives the callbacks of all four requests.
     */
    public WithdrawalPresenter(Context context, WithdrawalContract.View view) {
        this.context = context;
        this.mView = view;
    }
    @Override
    public void getMineData() {
        // getMineData always asks for type 2 accounts and reports them through refreshData,
        // whereas getAccountList takes the type from its caller.
        HttpParams params = new HttpParams();
        params.put("token", AccountUtils.getUserToken());
        params.put("type", 2);
        OkGo.<LazyResponse<List<ExtractAccountBean>>>post("https://service.example/index.php/Api/user_api/getUserAccoount")
                .params(params)
                .execute(new JsonCallback<LazyResponse<List<ExtractAccountBean>>>() {
                    @Override
                    public void onSuccess(Response<LazyResponse<List<ExtractAccountBean>>> response) {
                        // Delivery is skipped when the presenter was built without a view, so a
                        // null view does not crash the response handler.
                        if (mView != null) {
                            mView.refreshData(response.body().getResult());
                        }
                    }
                });
    }

    @Override
    public void bill_cash(String  money, String  number_id, String   user_pay_pwd) {
        HttpParams params = new HttpParams();
        params.put("token", AccountUtils.getUserToken());
        params.put("apply_money", money);
        params.put("number_id", number_id);
        params.put("user_pay_pwd", user_pay_pwd);
        OkGo.<LazyResponse<Void>>post("https://service.example/index.php/Api/user_api/withdrawCash")
                .params(params)
                .execute(new JsonCallback<LazyResponse<Void>>(context, false) {
                    @Override
                    public void onSuccess(Response<LazyResponse<Void>> response) {
                        // The base handler runs first; the view then learns of success, and the
                        // server's info text is shown as a short toast.
                        super.onSuccess(response);
                        mView.succeed();
                        ToastUtils.showShort(response.body().getInfo());
                    }
                });
    }

    @Override
    public void getAccountList(int type) {
        HttpParams params = new HttpParams();
        // Unlike getMineData, the type comes from the caller, and results go to getListSuccess
        // instead of refreshData.
        params.put("token", AccountUtils.getUserToken());
        params.put("type", type);
        OkGo.<LazyResponse<List<ExtractAccountBean>>>post("https://service.example/index.php/Api/user_api/getUserAccoount")
                .params(params)
                .execute(new JsonCallback<LazyResponse<List<ExtractAccountBean>>>() {
                    @Override
                    public void onSuccess(Response<LazyResponse<List<ExtractAccountBean>>> response) {
                        if (mView != null) {
                            mView.getListSuccess(response.body().getResult());
                        }
                    }
                });

    }

    @Override
    public void account_withdraw() {
        HttpParams params = new HttpParams();
        params.put("token", AccountUtils.getUserToken());
        // This request sends only the token; the WithdrawalBean result is passed to
        // onAccountWithdraw.
        OkGo.<LazyResponse<WithdrawalBean>>post("https://service.example/index.php/Api/user_api/accoount_withdraw")
                .params(params)
                .execute(new JsonCallback<LazyResponse<WithdrawalBean>>() {
                    @Override
                    public void onSuccess(Response<LazyResponse<WithdrawalBean>> response) {
                        if (mView != null) {
                            mView.onAccountWithdraw(response.body().getResult());
                        }
                    }
                });

    }

}
