/*
 * Stand-in for OkGo 3.x's StringCallback, which the registry does not serve: the body as a string.
 */
package com.lzy.okgo.callback;

import okhttp3.ResponseBody;

public abstract class StringCallback extends AbsCallback<String> {
    @Override
    public String convertResponse(okhttp3.Response response) throws Throwable {
        try {
            ResponseBody body = response.body();
            return body == null ? null : body.string();
        } finally {
            response.close();
        }
    }
}
