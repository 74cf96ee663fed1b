package com.sytatro.quanliao.util;

import android.content.Context;

/**
 * Plain values kept in the app's shared preferences.
 */
public class PreferencesUtils {

    public static void putString(Context context, String key, String value) {
        context.getSharedPreferences("preferences", Context.MODE_PRIVATE).edit().putString(key, value).apply();
    }
}
