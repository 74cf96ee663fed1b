package com.sytatro.quanliao.net;

import android.content.Context;

import com.google.gson.Gson;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

/**
 * Like JsonCallback, for a plain answer type such as SimpleResponse: the body is parsed into T as it is,
 * whatever its status. Subclass it (usually anonymously) so that T survives erasure.
 */
public class SimpleJsonCallback<T> extends JsonCallback<T> {

    public SimpleJsonCallback(Context context, boolean canShow) {
        super(context, canShow);
    }

    @Override
    public T convertResponse(okhttp3.Response response) throws Throwable {
        Type type = ((ParameterizedType) getClass().getGenericSuperclass()).getActualTypeArguments()[0];
        String body = response.body().string();
        response.close();
        return new Gson().fromJson(body, type);
    }
}
