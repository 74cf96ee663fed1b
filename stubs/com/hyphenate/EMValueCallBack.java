// Stand-in for the chat SDK's EMValueCallBack: the real SDK is a cloud messaging and sign-in service that cannot be
// had, so an in-memory stand-in (see server.ChatCloud) calls these callbacks.
package com.hyphenate;

public interface EMValueCallBack<T> {

    void onSuccess(T value);

    void onError(int code, String error);
}
