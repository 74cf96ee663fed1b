/*
 * Manages withdrawal accounts for an ExtractContarct view: listing, adding and deleting accounts,
 * and requesting SMS codes. The view is attached and detached rather than passed to the
 * constructor. Each callback reports only while a view is still attached, and detachView also
 * cancels OkGo requests tagged with the context. Every account request carries the user token,
 * while the SMS request sends only the mobile and type.
 */
package com.sytatro.quanliao.ui.main.mine.pay.presenter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.sytatro.quanliao.net.JsonCallback;
import com.sytatro.quanliao.net.LazyResponse;
import com.sytatro.quanliao.ui.main.mine.pay.bean.ExtractAccountBean;
import com.sytatro.quanliao.ui.main.mine.pay.contract.ExtractContarct;
import com.sytatro.quanliao.util.AccountUtils;
import com.sytatro.quanliao.util.utilcode.ToastUtils;
import com.hyphenate.easeui.utils.ToastUtil;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.HttpParams;
import com.lzy.okgo.model.Response;

import java.util.List;

public class ExtractPresenter implements ExtractContarct.Presenter {
    /**
     * Null until attachView and again after detachView. Every success callback checks it, so a
     * response that arrives after detach is dropped.
     */
    ExtractContarct.View mView;
    Context context;

    public ExtractPresenter( Context context) {
        this.context = context;
    }


    @Override
    public void attachView(@NonNull ExtractContarct.View view) {
        mView = view;
    }

    @Override
    public void detachView() {
        mView = null;
        // Cancels pending OkGo requests whose tag is this context, in addition to dropping the
        // view above.
        OkGo.getInstance().cancelTag(context);

    }

    /*
      获取账号列表
     */
    @Override
    public void getAccountList(int type) {
        HttpParams params = new HttpParams();
        params.put("token", AccountUtils.getUserToken());
        // The type parameter is sent only when it is 2. For example, type 1 posts just the token,
        // so the server sees no type at all.
        if (type == 2) {
            params.put("type", type);
        }
        OkGo.<LazyResponse<List<ExtractAccountBean>>>post("https://service.paybackend.example/index.php/Api/user_api/getUserAccoount")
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

    /*
      添加账号
     */
    @Override
    public void addAccount(int type, String openid, String account, String name, String bankId, String code) {

        // Only the owner name is checked locally. openid, account, bankId and code are not checked here.
        if (TextUtils.isEmpty(name)) {
            ToastUtils.showShort("请填写账号所属人");
            return;
        }

        // The account values are sent as given, empty strings included, alongside the token.
        HttpParams params = new HttpParams();
        params.put("token", AccountUtils.getUserToken());
        params.put("type", type);
        params.put("openid", openid);
        params.put("account", account);
        params.put("name", name);
        params.put("bank_id", bankId);
        params.put("code", code);
        OkGo.<LazyResponse<Void>>post("https://service.paybackend.example/index.php/Api/user_api/editUserAccoount")
                .params(params)
                .execute(new JsonCallback<LazyResponse<Void>>() {
                    @Override
                    public void onSuccess(Response<LazyResponse<Void>> response) {
                        if (mView != null) {
                            mView.addSuccess();
                            // The view is told of success first, then the server's info message is
                            // shown.
                            ToastUtils.showShort(response.body().getInfo());
                        }
                    }
                });
    }
    @Override
    public void deleteAccount(String id) {
        HttpParams params = new HttpParams();
        params.put("token", AccountUtils.getUserToken());
        // Deletes by the account id string alone; no local check is made on it.
        params.put("id", id);
        OkGo.<LazyResponse<Void>>post("https://service.paybackend.example/index.php/Api/user_api/delAccoount")
                .params(params)
                .execute(new JsonCallback<LazyResponse<Void>>() {
                    @Override
                    public void onSuccess(Response<LazyResponse<Void>> response) {
                        if (mView != null) {
                            mView.deleteSuccess();
                        }
                    }
                });
    }

    @Override
    public void getMessageCode(String mobile, int type) {
        // An empty or null mobile shows a toast and sends nothing.
        if (TextUtils.isEmpty(mobile)) {
            ToastUtil.showToast("请输入手机号");
            return;
        }

        HttpParams params = new HttpParams();
        params.put("mobile", mobile);
        params.put("type", type);
        // The SMS request is posted without the user token, unlike the account requests.
        OkGo.<LazyResponse<Void>>post("https://service.paybackend.example/index.php/Api/public_api/smsCode")
                .params(params)
                .execute(new JsonCallback<LazyResponse<Void>>() {
                    @Override
                    public void onSuccess(Response<LazyResponse<Void>> response) {
                        if (mView != null) {
                            mView.getCodeSuccess();
                        }
                    }
                });
    }

    @Override
    public void extractMoney(String amount, String type, String account, String
            name, String payPassword) {
    }
}
