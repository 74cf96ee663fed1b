/*
 * Fetches the user's bank list from the server and passes it to whichever view is attached.
 * attachView must be called before getAccountList for results to show. detachView drops the view
 * and asks OkGo to cancel requests tagged with the stored context.
 */
package com.sytatro.quanliao.ui.main.mine.pay.bank;

import android.content.Context;
import android.support.annotation.NonNull;

import com.sytatro.quanliao.net.JsonCallback;
import com.sytatro.quanliao.net.LazyResponse;
import com.sytatro.quanliao.util.AccountUtils;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.HttpParams;
import com.lzy.okgo.model.Response;

import java.util.List;

public class BankPresenter implements BankContarct.Presenter {

    Context context;
    BankContarct.View mView;
    public BankPresenter(Context context) {
        this.context = context;
    }

    @Override
    public void attachView(@NonNull BankContarct.View view) {
            this.mView = view;
    }

    @Override
    public void detachView() {
            mView=null;
            OkGo.getInstance().cancelTag(context);
    }


    @Override
    public void getAccountList() {
        HttpParams params = new HttpParams();
        // The user's token is the only parameter sent.
        params.put("token", AccountUtils.getUserToken());
        OkGo.<LazyResponse<List<BankBean>>>post("https://service.example/index.php/Api/user_api/bank_list")
                .params(params)
                .execute(new JsonCallback<LazyResponse<List<BankBean>>>() {
                    @Override
                    public void onSuccess(Response<LazyResponse<List<BankBean>>> response) {
                        // The response can arrive after detachView, and a null view means the
                        // result is discarded.
                        if (mView!=null)
                        {
                            mView.getListSuccess(response.body().getResult());
                        }
                    }

                });
    }
}
