/*
 * Returns the device's Android ID, or an empty string when the system gives none.
 */
package com.sytatro.quanliao.util.utilcode;

import android.provider.Settings;

public final class DeviceUtils {
    private DeviceUtils() {
    }

    public static String getAndroidID() {
        String id = Settings.Secure.getString(Utils.getApp().getContentResolver(), Settings.Secure.ANDROID_ID);
        return id == null ? "" : id;
    }
}
