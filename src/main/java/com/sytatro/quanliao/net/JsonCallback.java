/*
 * OkGo callback that shows loading feedback while a request runs and turns the body into the
 * caller's generic type with Gson. onStart shows the progress dialog when canShow is true, or the
 * loading view, and hides the error view; onSuccess hides them again, and onError also shows the
 * error view and a toast chosen by exception type. convertResponse parses plain types directly but
 * checks the status field of LazyResponse bodies, throwing IllegalStateException on failure so the
 * server's message reaches onError.
 */
package com.sytatro.quanliao.net;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.google.gson.Gson;
import com.sytatro.quanliao.R;
import com.sytatro.quanliao.ui.main.login.LoginActivity;
import com.sytatro.quanliao.util.utilcode.LogUtils;
import com.sytatro.quanliao.util.utilcode.ToastUtils;
import com.sytatro.quanliao.util.utilcode.Utils;
import com.lzy.okgo.callback.AbsCallback;
import com.lzy.okgo.exception.HttpException;
import com.lzy.okgo.exception.StorageException;
import com.lzy.okgo.request.base.Request;
import com.tencent.mmkv.MMKV;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.net.ConnectException;
import java.net.SocketException;
import java.net.UnknownHostException;

import okhttp3.ResponseBody;

public class JsonCallback<T> extends AbsCallback<T> {
    private Context context;
    private View loadingView;
    private View errorView;
    private Dialog dialog;
    /**
     * When false, the dialog is built but never shown.
     */
    private boolean canShow;

    /**
     * No dialog or views: only the toasts and the status handling apply, and a status 2 reply
     * starts login from the application context.
     */
    public JsonCallback() {
    }

    /**
     * Builds a cancelable progress dialog with a transparent window and the connecting text; the
     * context has to be one that can host a dialog.
     */
    public JsonCallback(Context mContext, boolean canShow, View errorView) {
        this.context = mContext;
        this.canShow = canShow;
        this.errorView = errorView;
        dialog = new Dialog(context, R.style.progress_dialog);
        dialog.setContentView(R.layout.dialog_commom);
        dialog.setCancelable(true);
        dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        TextView msg = dialog.findViewById(R.id.id_tv_loadingmsg);
        msg.setText(mContext.getString(R.string.connecting));
    }

    public JsonCallback(Context mContext, boolean canShow) {
        this.context = mContext;
        this.canShow = canShow;
        dialog = new Dialog(context, R.style.progress_dialog);
        dialog.setContentView(R.layout.dialog_commom);
        dialog.setCancelable(true);
        dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        TextView msg = dialog.findViewById(R.id.id_tv_loadingmsg);
        msg.setText(mContext.getString(R.string.connecting));
    }

    /**
     * Views only, no dialog: loadingView is shown while the request runs and errorView after a
     * failure.
     */
    public JsonCallback(Context mContext, View loadingView, View errorView) {
        this.context = mContext;
        this.loadingView = loadingView;
        this.errorView = errorView;
    }

    @Override
    public void onStart(Request<T, ? extends Request> request) {
        super.onStart(request);
        // View errors, such as showing a dialog whose activity has finished, are caught so the
        // request still runs.
        try {
            if (dialog != null && !dialog.isShowing()&&canShow) {
                dialog.show();
            }
            if (loadingView != null && loadingView.getVisibility() != View.VISIBLE)
                loadingView.setVisibility(View.VISIBLE);
            if (errorView != null && errorView.getVisibility() != View.GONE)
                errorView.setVisibility(View.GONE);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onError(com.lzy.okgo.model.Response<T> response) {
        super.onError(response);
        try {
            if (dialog != null)
                dialog.dismiss();
            if (loadingView != null && loadingView.getVisibility() != View.GONE)
                loadingView.setVisibility(View.GONE);
            if (errorView != null && errorView.getVisibility() != View.VISIBLE)
                errorView.setVisibility(View.VISIBLE);
        } catch (Exception e) {
            e.printStackTrace();
        }
        Throwable exception = response.getException();
        if (exception != null) exception.printStackTrace();
        // ConnectException is a SocketException, so it must be tested first or a refused
        // connection would get the second toast. An IllegalStateException carries the info thrown
        // by convertResponse, so status 0 with info x toasts x; a null exception or an unlisted
        // type shows no toast.
        if (exception instanceof UnknownHostException || exception instanceof ConnectException)
            ToastUtils.showShort("网络连接失败，请连接网络！");
        else if (exception instanceof SocketException)
            ToastUtils.showShort("网络请求超时！");
        else if (exception instanceof HttpException)
            ToastUtils.showShort("服务端响应码404和500！");
        else if (exception instanceof StorageException) {
            //服务器磁盘不足,磁盘坏了,文件名非法,都会走这里
            //没有储存卡权限,也会走这里
            //如果这个地方回调了,说明sd卡有问题,不能做缓存处理了
            LogUtils.e("sd卡不存在或者没有权限");
            ToastUtils.showShort("sd卡不存在或者没有权限！");
        }
        else if (exception instanceof IllegalStateException)
            ToastUtils.showShort("" + exception.getMessage());
    }

    @Override
    public void onSuccess(com.lzy.okgo.model.Response<T> response) {
        // Only hides the dialog and loading view; the error view stays as onStart left it.
        try {
            if (dialog != null)
                dialog.dismiss();
            if (loadingView != null && loadingView.getVisibility() != View.GONE)
                loadingView.setVisibility(View.GONE);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public T convertResponse(okhttp3.Response response) throws Throwable {
        if (dialog != null)
            dialog.dismiss();
        //以下代码是通过泛型解析实际参数,泛型必须传
        Type type = ((ParameterizedType) getClass().getGenericSuperclass()).getActualTypeArguments()[0];
        if (!(type instanceof ParameterizedType)) {
            throw new IllegalStateException("没有填写泛型参数");
        }
        Type rawType = ((ParameterizedType) type).getRawType();      //泛型的实际类型
        Type typeArgument = ((ParameterizedType) type).getActualTypeArguments()[0];  //泛型的参数

        ResponseBody body = response.body();
        if (body == null) return null;
        T data = null;
        Gson gson = new Gson();
        // The body is read once into a string and the response closed, so all later parsing works
        // on responseStr.
        String responseStr = body.string();
        response.close();
        // Types other than LazyResponse are parsed as-is, with no status check.
        if (rawType != LazyResponse.class) {
            data = gson.fromJson(responseStr, type);
        } else {
            // Void calls keep only status and info: 1 and 3 succeed with an otherwise empty
            // LazyResponse, and anything else throws the info. A body without status unboxes null
            // and throws NullPointerException, which onError receives without a toast.
            if (typeArgument == Void.class) {
                SimpleResponse simpleResponse = gson.fromJson(responseStr, SimpleResponse.class);
                int flag = JSON.parseObject(responseStr).getInteger("status");
                if (flag == 1)
                    data = (T) simpleResponse.toLazyResponse();
                else if (flag == 3) {
                    data = (T) simpleResponse.toLazyResponse();
                } else {
                    throw new IllegalStateException(simpleResponse.info);
                }
            } else {
                // The body is parsed once per field; data is taken as text, so an object or array
                // comes back as its JSON string.
                int flag = JSON.parseObject(responseStr).getInteger("status");
                String dataStr = JSON.parseObject(responseStr).getString("data");
                String info = JSON.parseObject(responseStr).getString("info");

                if (flag == 1) {
                    // A reply such as {"status":1,"info":"ok","data":""} is rebuilt with data
                    // null, so Gson never has to read an empty string as the data type.
                    if (TextUtils.isEmpty(dataStr)) {
                        JSONObject tmp = new JSONObject();
                        tmp.put("status", flag);
                        tmp.put("info", info);
                        tmp.put("data", null);
                        responseStr = tmp.toString();
                    }
                    data = gson.fromJson(responseStr, type);
                } else if (flag == 2) {//未登录 清空数据跳转登录页面
                    // Callbacks made without a context start it from the application.
                    Context from = context != null ? context : Utils.getApp();
                    Intent intent = new Intent(from, LoginActivity.class);
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    from.startActivity(intent);
                    MMKV.defaultMMKV().clearAll();

                    throw new IllegalStateException(JSON.parseObject(responseStr).getString("info"));
                } else if (flag == 3) {
                    // Status 3 counts as success but drops data: onSuccess receives only status 3
                    // and info.
                    JSONObject tmp = new JSONObject();
                    tmp.put("status", flag);
                    tmp.put("info", info);
                    tmp.put("data", null);
                    responseStr = tmp.toString();
                    data = gson.fromJson(responseStr, type);
                } else {
                    // Any other status, such as 0, fails with the server's info as the message.
                    throw new IllegalStateException(JSON.parseObject(responseStr).getString("info"));
                }
            }
        }
        return data;

    }
}
