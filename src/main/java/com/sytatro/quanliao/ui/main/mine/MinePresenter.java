package com.sytatro.quanliao.ui.main.mine;

import android.content.Context;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.HttpParams;
import com.lzy.okgo.model.Response;
import com.sytatro.quanliao.net.JsonCallback;
import com.sytatro.quanliao.net.LazyResponse;
import com.sytatro.quanliao.net.UrlUtils;
import com.sytatro.quanliao.util.AccountUtils;

/**
 * Loads the signed-in user's profile (getInfo). MineFragment builds it before it is attached, when
 * its context is still null, so the request shows no loading dialog and needs no context.
 */
public class MinePresenter implements MineContract.Presenter {
    Context context;
    MineContract.View mView;

    public MinePresenter(Context context, MineContract.View mView) {
        this.context = context;
        this.mView = mView;
    }

    @Override
    public void getMineData() {
        HttpParams params = new HttpParams();
        params.put("token", AccountUtils.getUserToken());
        OkGo.<LazyResponse<MineBean>>post(UrlUtils.getUserInfo)
                .params(params)
                .execute(new JsonCallback<LazyResponse<MineBean>>() {
                    @Override
                    public void onSuccess(Response<LazyResponse<MineBean>> response) {
                        mView.refreshData(response.body().getResult());
                    }

                    @Override
                    public void onError(Response<LazyResponse<MineBean>> response) {
                        super.onError(response);
                        mView.onError();
                    }
                });
    }
}
