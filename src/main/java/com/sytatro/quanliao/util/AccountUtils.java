/*
 * Stores the signed-in user as Gson JSON under one MMKV key and rebuilds it on every read, so
 * values are never held in memory here.
 */
package com.sytatro.quanliao.util;

import com.google.gson.Gson;
import com.sytatro.quanliao.ui.main.login.LoginBean;
import com.tencent.mmkv.MMKV;

/**
 * The signed-in user, cached in MMKV (so that clearing MMKV signs the user out).
 */
public class AccountUtils {
    private static final String KEY_USER = "user_cache";

    public static void saveUserCache(LoginBean user) {
        MMKV.defaultMMKV().encode(KEY_USER, new Gson().toJson(user));
    }

    public static LoginBean getUser() {
        String json = MMKV.defaultMMKV().decodeString(KEY_USER);
        // Returns null when nothing is cached, meaning no user is signed in.
        return json == null ? null : new Gson().fromJson(json, LoginBean.class);
    }

    public static String getUserToken() {
        LoginBean user = getUser();
        // Gives an empty string, not null, when signed out, so callers can put it straight into
        // request parameters.
        return user == null ? "" : user.getToken();
    }

    public static String getUserId() {
        LoginBean user = getUser();
        return user == null ? "" : user.getUser_id();
    }
}
