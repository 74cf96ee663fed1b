/*
 * Writes error logs under one fixed tag, printing any object through String.valueOf.
 */
package com.sytatro.quanliao.util.utilcode;

import android.util.Log;

public final class LogUtils {
    private static final String TAG = "LogUtils";

    private LogUtils() {
    }

    public static void e(Object message) {
        Log.e(TAG, String.valueOf(message));
    }
}
