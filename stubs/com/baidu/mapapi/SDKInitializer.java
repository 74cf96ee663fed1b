// Stand-in for the Baidu map SDK's SDKInitializer, which the registry does not serve (the real SDK is native): records the application context.
package com.baidu.mapapi;

import android.content.Context;

public class SDKInitializer {

    private static Context applicationContext;

    public static void initialize(Context context) {
        applicationContext = context.getApplicationContext();
    }
}
