/*
 * Fetches wallet data for a WalletContract view. It loads the summary, a paged balance history
 * filtered by type, year and month, and a paged red-packet record list filtered by type and month.
 * Each request posts the user token plus its filters and runs JsonCallback's own success or error
 * handling first. It then passes the parsed result to the matching show method, or calls onError.
 * MoneyActivity calls getWalletInfo on every resume.
 */
package com.sytatro.quanliao.ui.main.mine.pay.presenter;

import android.content.Context;

import com.sytatro.quanliao.net.JsonCallback;
import com.sytatro.quanliao.net.LazyResponse;
import com.sytatro.quanliao.ui.main.mine.pay.bean.BalanceBean;
import com.sytatro.quanliao.ui.main.mine.pay.bean.RedBean;
import com.sytatro.quanliao.ui.main.mine.pay.bean.WalletInfoBean;
import com.sytatro.quanliao.ui.main.mine.pay.contract.WalletContract;
import com.sytatro.quanliao.util.AccountUtils;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.HttpParams;
import com.lzy.okgo.model.Response;

public class WalletPresenter implements WalletContract.Presenter {

    Context context;
    /**
     * Set once in the constructor and used without a null check, so the view must outlive pending
     * requests.
     */
    WalletContract.View mView;

    public WalletPresenter(Context context, WalletContract.View mView) {
        this.context = context;
        this.mView = mView;
    }

    @Override
    public void getWalletInfo() {
        HttpParams params = new HttpParams();
        params.put("token", AccountUtils.getUserToken());
        OkGo.<LazyResponse<WalletInfoBean>>post("https://service.paybackend.example/index.php/Api/user_api/myWallet")
                .params(params)
                .execute(new JsonCallback<LazyResponse<WalletInfoBean>>(context,true) {
                    @Override
                    public void onSuccess(Response<LazyResponse<WalletInfoBean>> response) {
                        super.onSuccess(response);
                        // The result, null or not, goes to showWalletInfo; MoneyActivity keeps it
                        // for the withdrawal screen.
                        mView.showWalletInfo(response.body().getResult());
                    }

                    @Override
                    public void onError(Response<LazyResponse<WalletInfoBean>> response) {
                        super.onError(response);
                        // Failures only call onError, with no detail attached; MoneyActivity's
                        // onError has an empty body.
                        mView.onError();
                    }
                });
    }

    @Override
    public void getBalanceList(int page, String type,String year,String month) {
        HttpParams params = new HttpParams();
        params.put("token", AccountUtils.getUserToken());
        // Year and month are sent as strings, so their format is up to the caller.
        params.put("p", page);
        params.put("type", type);
        params.put("year", year);
        params.put("month", month);
        OkGo.<LazyResponse<BalanceBean>>post("https://service.paybackend.example/index.php/Api/user_api/getAccoountDetails")
                .params(params)
                .execute(new JsonCallback<LazyResponse<BalanceBean>>(context, true) {
                    @Override
                    public void onSuccess(Response<LazyResponse<BalanceBean>> response) {
                        super.onSuccess(response);
                        mView.showBalanceList(response.body().getResult());
                    }

                    @Override
                    public void onError(Response<LazyResponse<BalanceBean>> response) {
                        super.onError(response);
                        mView.onError();
                    }
                });
    }

    /**
     * Parameters arrive as type, month, page, a different order from getBalanceList's page, type,
     * year, month, so callers must not mix the two up.
     */
    @Override
    public void getRedRecordList(String type, String month, int page) {
        HttpParams params = new HttpParams();
        params.put("token", AccountUtils.getUserToken());
        params.put("type", type);
        // Uses the same "p" page key as getBalanceList, but sends no year.
        params.put("month", month);
        params.put("p", page);
        OkGo.<LazyResponse<RedBean>>post("https://service.paybackend.example/index.php/Api/gift_api/myGift")
                .params(params)
                .execute(new JsonCallback<LazyResponse<RedBean>>(context, false) {
                    @Override
                    public void onSuccess(Response<LazyResponse<RedBean>> response) {
                        super.onSuccess(response);
                        // Delivered through showRedInfo, the View's red-record callback.
                        mView.showRedInfo(response.body().getResult());
                    }

                    @Override
                    public void onError(Response<LazyResponse<RedBean>> response) {
                        super.onError(response);
                        // Red-record failures share the same onError as the other two requests, so
                        // the view cannot tell which request failed.
                        mView.onError();
                    }
                });
    }
}
