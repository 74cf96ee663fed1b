/*
 * Shows short or long toasts from any thread by reposting calls to the main looper, then recolours
 * the toast's background and text when colours were set.
 */
package com.sytatro.quanliao.util.utilcode;

import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

/**
 * Toasts from any thread, in the colours MyApplication sets.
 */
public final class ToastUtils {
    private static final Handler HANDLER = new Handler(Looper.getMainLooper());
    /**
     * -1 means no colour set, so opaque white, whose int value is also -1, cannot be chosen and
     * leaves the default.
     */
    private static int msgColor = -1;
    private static int bgColor = -1;

    private ToastUtils() {
    }

    public static void setMsgColor(int color) {
        msgColor = color;
    }

    public static void setBgColor(int color) {
        bgColor = color;
    }

    public static void showShort(CharSequence text) {
        show(text, Toast.LENGTH_SHORT);
    }

    public static void showLong(CharSequence text) {
        show(text, Toast.LENGTH_LONG);
    }

    private static void show(final CharSequence text, final int duration) {
        if (Looper.myLooper() != Looper.getMainLooper()) {
            // Toasts must be made on the main thread, so calls from other threads repost
            // themselves to it and return.
            HANDLER.post(() -> show(text, duration));
            return;
        }
        Toast toast = Toast.makeText(Utils.getApp(), text, duration);
        View view = toast.getView();
        // getView may return null, in which case the toast shows with its default colours.
        if (view != null) {
            if (bgColor != -1) view.setBackgroundColor(bgColor);
            TextView message = view.findViewById(android.R.id.message);
            if (message != null && msgColor != -1) message.setTextColor(msgColor);
        }
        toast.show();
    }
}
