// Stand-in for the chat SDK's EMClient: the real SDK is a cloud messaging and sign-in service that cannot be had.
// Sign-in checks the account that the backend registered in server.ChatCloud; callbacks run on the calling thread.
package com.hyphenate.chat;

import android.content.Context;

import com.hyphenate.EMCallBack;

import server.ChatCloud;

public class EMClient {

    private static final EMClient instance = new EMClient();

    private final EMChatManager chatManager = new EMChatManager();
    private final EMGroupManager groupManager = new EMGroupManager();
    private final EMPushManager pushManager = new EMPushManager();
    private volatile String currentUser;

    private EMClient() {
    }

    public static EMClient getInstance() {
        return instance;
    }

    /** The in-memory cloud needs no set-up. */
    public void init(Context context, EMOptions options) {
    }

    public void login(String name, String password, EMCallBack callback) {
        if (currentUser != null) {
            callback.onError(200, "User " + currentUser + " is already logged in");
        } else if (!ChatCloud.hasAccount(name)) {
            callback.onError(204, "User not found");
        } else if (!ChatCloud.checkPassword(name, password)) {
            callback.onError(202, "Wrong password");
        } else {
            currentUser = name;
            ChatCloud.setReceiver(name, chatManager::onMessage);
            callback.onSuccess();
        }
    }

    public boolean isLoggedInBefore() {
        return currentUser != null;
    }

    public String getCurrentUser() {
        return currentUser;
    }

    public void logout(boolean unbindToken) {
        String user = currentUser;
        if (user != null) {
            ChatCloud.setReceiver(user, null);
            currentUser = null;
        }
    }

    public void logout(boolean unbindToken, EMCallBack callback) {
        logout(unbindToken);
        callback.onSuccess();
    }

    public EMChatManager chatManager() {
        return chatManager;
    }

    public EMGroupManager groupManager() {
        return groupManager;
    }

    public EMPushManager pushManager() {
        return pushManager;
    }
}
