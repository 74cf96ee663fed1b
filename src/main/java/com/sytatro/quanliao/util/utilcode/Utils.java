package com.sytatro.quanliao.util.utilcode;

import android.app.Application;

/**
 * Holds the application for the other util classes; MyApplication calls init once.
 */
public final class Utils {
    private static Application app;

    private Utils() {
    }

    public static void init(Application application) {
        app = application;
    }

    public static Application getApp() {
        return app;
    }
}
