/*
 * Static shortcuts that start an asynchronous OkGo GET or POST tagged with tag, so every request
 * sharing a tag can be cancelled together, and hand the result to callback.
 */
package com.sytatro.quanliao.net;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.cache.CacheMode;
import com.lzy.okgo.callback.AbsCallback;
import com.lzy.okgo.model.HttpParams;
import com.lzy.okgo.request.GetRequest;
import com.lzy.okgo.request.PostRequest;

public abstract class OkGoRequest {
    /**
     * Uses the caller's cache key and mode; the key names the cached entry whenever the mode reads
     * or writes the cache.
     */
    public static void get(String url, Object tag, String cacheKey, CacheMode cacheMode, AbsCallback callback) {
        GetRequest getRequest = OkGo.get(url).tag(tag);
        getRequest.cacheKey(cacheKey);
        getRequest.cacheMode(cacheMode);
        getRequest.execute(callback);
    }


    /**
     * Always NO_CACHE, so no cache key is needed.
     */
    public static void get(String url, Object tag, AbsCallback callback) {
        GetRequest getRequest = OkGo.get(url).tag(tag);
        getRequest.cacheMode(CacheMode.NO_CACHE);
        getRequest.execute(callback);
    }


    /**
     * Same as the cached get, with httpParams sent as the request parameters.
     */
    public static void post(String url, Object tag, String cacheKey, CacheMode cacheMode, HttpParams httpParams, AbsCallback callback) {
        PostRequest postRequest = OkGo.post(url).tag(tag);
        postRequest.cacheKey(cacheKey);
        postRequest.cacheMode(cacheMode);
        postRequest.params(httpParams);
        postRequest.execute(callback);
    }


    public static void post(String url, Object tag, HttpParams httpParams, AbsCallback callback) {
        PostRequest postRequest = OkGo.post(url).tag(tag);
        postRequest.cacheMode(CacheMode.NO_CACHE);
        postRequest.params(httpParams);
        postRequest.execute(callback);
    }

}
