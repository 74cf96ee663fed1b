package com.sytatro.quanliao.util.ossoperator;

import android.content.Context;
import android.util.Base64;

import com.alibaba.fastjson.JSON;
import com.alibaba.sdk.android.oss.ClientException;
import com.alibaba.sdk.android.oss.callback.OSSCompletedCallback;
import com.alibaba.sdk.android.oss.model.PutObjectRequest;
import com.alibaba.sdk.android.oss.model.PutObjectResult;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.HttpParams;
import com.lzy.okgo.model.Response;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;

/**
 * Puts files into the app's object store (the OSS bucket). The upload goes as a form (object key,
 * base64 content) to the store's putObject address, through the app's HTTP client.
 */
public class OSSOperUtils {
    private static final String BUCKET = "quanliao";
    private static final String PUT_URL = "https://quanliao.oss.example/putObject";

    public static OSSOperUtils newInstance(Context context) {
        return new OSSOperUtils();
    }

    /** Uploads the file at localPath under objectKey; the callback hears whether the store took it. */
    @SuppressWarnings({"rawtypes", "unchecked"})
    public void putObjectMethod(String objectKey, String localPath, final OSSCompletedCallback callback) {
        final PutObjectRequest request = new PutObjectRequest(BUCKET, objectKey, localPath);
        HttpParams params = new HttpParams();
        params.put("key", objectKey);
        try {
            params.put("content", Base64.encodeToString(Files.readAllBytes(new File(localPath).toPath()), Base64.NO_WRAP));
        } catch (IOException e) {
            callback.onFailure(request, new ClientException(e), null);
            return;
        }
        OkGo.<String>post(PUT_URL).params(params).execute(new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                if (JSON.parseObject(response.body()).getIntValue("status") == 1) {
                    callback.onSuccess(request, new PutObjectResult());
                } else {
                    callback.onFailure(request, new ClientException(JSON.parseObject(response.body()).getString("info")), null);
                }
            }

            @Override
            public void onError(Response<String> response) {
                callback.onFailure(request, new ClientException(response.getException()), null);
            }
        });
    }
}
