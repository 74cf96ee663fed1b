// Stand-in for the chat SDK's EMCallBack: the real SDK is a cloud messaging and sign-in service that cannot be had,
// so an in-memory stand-in (see server.ChatCloud) calls these callbacks.
package com.hyphenate;

public interface EMCallBack {

    void onSuccess();

    void onError(int code, String error);

    default void onProgress(int progress, String status) {
    }
}
