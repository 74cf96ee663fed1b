package com.hyphenate.easeui.utils;

import android.content.Context;

/**
 * Per-user chat settings kept on the device.
 */
public class EaseSharedUtils {

    /** Whether a new message of the group rings for the user. */
    public static void setEnableMsgRing(Context context, String user, String groupId, boolean enable) {
        context.getSharedPreferences("ease_shared", Context.MODE_PRIVATE).edit()
                .putBoolean("msg_ring_" + user + "_" + groupId, enable).apply();
    }
}
