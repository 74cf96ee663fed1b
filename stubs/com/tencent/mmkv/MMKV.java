// Stand-in for Tencent MMKV, whose real library needs native code (libmmkv.so) that cannot load on the JVM: values live in SharedPreferences "mmkv".
package com.tencent.mmkv;

import android.content.Context;
import android.content.SharedPreferences;

import java.io.File;

public class MMKV {

    private static MMKV defaultInstance;

    private final SharedPreferences prefs;

    private MMKV(SharedPreferences prefs) {
        this.prefs = prefs;
    }

    /** Opens the store in the given context and returns the MMKV root directory. */
    public static String initialize(Context context) {
        defaultInstance = new MMKV(context.getSharedPreferences("mmkv", Context.MODE_PRIVATE));
        File root = new File(context.getFilesDir(), "mmkv");
        root.mkdirs();
        return root.getAbsolutePath();
    }

    public static MMKV defaultMMKV() {
        if (defaultInstance == null) {
            throw new IllegalStateException("You should Call MMKV.initialize() first.");
        }
        return defaultInstance;
    }

    /** Returns the stored string, or null when the key is absent. */
    public String decodeString(String key) {
        return prefs.getString(key, null);
    }

    /** Stores the value (a null value removes the key); returns whether it was written. */
    public boolean encode(String key, String value) {
        return prefs.edit().putString(key, value).commit();
    }

    public void clearAll() {
        prefs.edit().clear().commit();
    }
}
