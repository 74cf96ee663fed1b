/*
 * Shows short toasts with the registered application as their context. Calls from background
 * threads are moved onto the main thread through a handler bound to the main looper. register must
 * run before the first showToast, because app stays null until then.
 */
package com.hyphenate.easeui.utils;

import android.app.Application;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

/**
 * Short toasts from any thread; MyApplication registers the application once.
 */
public class ToastUtil {
    private static Application app;
    private static final Handler HANDLER = new Handler(Looper.getMainLooper());

    public static void register(Application application) {
        app = application;
    }

    public static void showToast(final String text) {
        // Off the main thread, the call posts itself to the main looper and returns, so the toast
        // is always created on the UI thread.
        if (Looper.myLooper() != Looper.getMainLooper()) {
            HANDLER.post(() -> showToast(text));
            return;
        }
        Toast.makeText(app, text, Toast.LENGTH_SHORT).show();
    }
}
