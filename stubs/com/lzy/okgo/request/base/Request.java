/*
 * Stand-in for OkGo 3.x's request base class, which the registry does not serve. execute() calls
 * onStart on the main thread, sends the call through OkGo's OkHttp client (common headers added,
 * IOException failures retried up to OkGo's retry count), converts the response on OkHttp's
 * thread and delivers onSuccess or onError, then onFinish, on the main thread. Cache settings are
 * accepted but nothing is cached.
 */
package com.lzy.okgo.request.base;

import android.os.Handler;
import android.os.Looper;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.cache.CacheMode;
import com.lzy.okgo.callback.AbsCallback;
import com.lzy.okgo.exception.HttpException;
import com.lzy.okgo.model.HttpHeaders;
import com.lzy.okgo.model.HttpParams;
import com.lzy.okgo.model.Response;

import java.io.IOException;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;

/**
 * Takes only a tag, params and the cache options, unlike OkGo's Request, which also accepts
 * per-request headers and a per-request retry count; here only OkGo's common headers and its
 * global retry count apply.
 */
public abstract class Request<T, R extends Request> {
    protected final String url;
    protected HttpParams params;
    private Object tag;

    public Request(String url) {
        this.url = url;
    }

    /** Method, URL and body of the OkHttp request, built from url and params. */
    protected abstract okhttp3.Request.Builder createBuilder();

    @SuppressWarnings("unchecked")
    public R tag(Object tag) {
        this.tag = tag;
        return (R) this;
    }

    @SuppressWarnings("unchecked")
    public R params(HttpParams params) {
        this.params = params;
        return (R) this;
    }

    /**
     * The key is dropped, where OkGo keeps it to name the cache entry.
     */
    @SuppressWarnings("unchecked")
    public R cacheKey(String cacheKey) {
        return (R) this;
    }

    /**
     * The mode is dropped, so every call goes to the network; in OkGo the CacheMode decides when
     * the cache is read or written.
     */
    @SuppressWarnings("unchecked")
    public R cacheMode(CacheMode cacheMode) {
        return (R) this;
    }

    public void execute(final AbsCallback<T> callback) {
        runOnMain(new Runnable() {
            @Override
            public void run() {
                callback.onStart(Request.this);
                okhttp3.Request request;
                try {
                    request = buildRequest();
                } catch (RuntimeException e) {
                    deliver(callback, Response.<T>error(e, null));
                    return;
                }
                OkGo.getInstance().getOkHttpClient().newCall(request).enqueue(new Callback() {
                    private int retries;

                    @Override
                    public void onFailure(Call call, IOException e) {
                        if (!call.isCanceled() && retries < OkGo.getInstance().getRetryCount()) {
                            retries++;
                            call.clone().enqueue(this);
                            return;
                        }
                        deliver(callback, Response.<T>error(e, null));
                    }

                    @Override
                    public void onResponse(Call call, okhttp3.Response raw) {
                        Response<T> result;
                        try {
                            if (!raw.isSuccessful()) {
                                result = Response.error(new HttpException(raw.code(), raw.message()), raw);
                            } else {
                                result = Response.success(callback.convertResponse(raw), raw);
                            }
                        } catch (Throwable t) {
                            result = Response.error(t, raw);
                        } finally {
                            raw.close();
                        }
                        deliver(callback, result);
                    }
                });
            }
        });
    }

    private okhttp3.Request buildRequest() {
        okhttp3.Request.Builder builder = createBuilder().tag(tag);
        HttpHeaders common = OkGo.getInstance().getCommonHeaders();
        synchronized (common) {
            for (Map.Entry<String, String> header : common.headersMap.entrySet()) {
                if (header.getValue() != null) builder.header(header.getKey(), header.getValue());
            }
        }
        return builder.build();
    }

    private void deliver(final AbsCallback<T> callback, final Response<T> response) {
        runOnMain(new Runnable() {
            @Override
            public void run() {
                if (response.getException() == null) {
                    callback.onSuccess(response);
                } else {
                    callback.onError(response);
                }
                callback.onFinish();
            }
        });
    }

    private static void runOnMain(Runnable runnable) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            runnable.run();
        } else {
            new Handler(Looper.getMainLooper()).post(runnable);
        }
    }
}
