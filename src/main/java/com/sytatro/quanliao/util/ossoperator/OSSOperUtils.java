/*
 * Uploads a local file to the bucket in two steps: it first asks the backend for short-lived
 * credentials, then builds an OSS client from them and starts an asynchronous put. Every upload
 * fetches fresh credentials and builds its own client, so no state is shared between calls beyond
 * the context. A failed credential request is turned into a failure on the caller's own callback,
 * so the caller learns of errors through one path.
 */
package com.sytatro.quanliao.util.ossoperator;

import android.content.Context;

import com.alibaba.sdk.android.oss.ClientConfiguration;
import com.alibaba.sdk.android.oss.ClientException;
import com.alibaba.sdk.android.oss.OSSClient;
import com.alibaba.sdk.android.oss.callback.OSSCompletedCallback;
import com.alibaba.sdk.android.oss.common.auth.OSSStsTokenCredentialProvider;
import com.alibaba.sdk.android.oss.model.PutObjectRequest;
import com.alibaba.sdk.android.oss.model.PutObjectResult;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.HttpParams;
import com.lzy.okgo.model.Response;
import com.sytatro.quanliao.bean.OssBean;
import com.sytatro.quanliao.net.JsonCallback;
import com.sytatro.quanliao.net.LazyResponse;
import com.sytatro.quanliao.net.OkGoRequest;
import com.sytatro.quanliao.net.UrlUtils;
import com.sytatro.quanliao.util.AccountUtils;

/**
 * Uploads files to the app's OSS bucket with temporary credentials from the backend (setOssFile),
 * over the app's own HTTP client.
 */
public class OSSOperUtils {
    private static final String ENDPOINT = "https://oss.example";
    private static final String BUCKET = "quanliao";
    /**
     * Kept so both the credential request and the OSS client can use it.
     */
    private final Context context;

    private OSSOperUtils(Context context) {
        this.context = context;
    }

    public static OSSOperUtils newInstance(Context context) {
        // Returns a new helper each time; nothing is cached across instances.
        return new OSSOperUtils(context);
    }

    /** Uploads the local file under the object key; the callback runs on a background thread. */
    public void putObjectMethod(final String objectKey, final String localPath,
                                final OSSCompletedCallback<PutObjectRequest, PutObjectResult> callback) {
        HttpParams params = new HttpParams();
        params.put("token", AccountUtils.getUserToken());
        // The credential request must succeed before any upload starts; the file is not read until
        // then.
        OkGoRequest.post(UrlUtils.setOssFile, context, params, new JsonCallback<LazyResponse<OssBean>>() {
            @Override
            public void onSuccess(Response<LazyResponse<OssBean>> response) {
                // The access key, secret and security token come from the response's data field
                // and are used only for this upload.
                OssBean sts = response.body().data;
                ClientConfiguration conf = new ClientConfiguration();
                // Reuses OkGo's OkHttpClient, so the upload shares that client's settings, such as
                // its timeouts and interceptors.
                conf.setOkHttpClient(OkGo.getInstance().getOkHttpClient());
                OSSClient oss = new OSSClient(context, ENDPOINT,
                        new OSSStsTokenCredentialProvider(sts.AccessKeyId, sts.AccessKeySecret, sts.SecurityToken), conf);
                oss.asyncPutObject(new PutObjectRequest(BUCKET, objectKey, localPath), callback);
            }

            @Override
            public void onError(Response<LazyResponse<OssBean>> response) {
                super.onError(response);
                // The failure reaches the caller with null request and null service exception,
                // wrapping the HTTP exception, so callbacks must not expect a request.
                callback.onFailure(null, new ClientException(response.getException()), null);
            }
        });
    }
}
