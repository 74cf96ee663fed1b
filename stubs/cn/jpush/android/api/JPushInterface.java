// Stand-in for JPush's JPushInterface, which the registry does not serve: there is no push service here, so nothing registers.
package cn.jpush.android.api;

import android.content.Context;

public class JPushInterface {

    public static void init(Context context) {
        // No push service to start or register with.
    }

    public static void setDebugMode(boolean debug) {
        // No push service whose logging could be switched.
    }

    /** Empty: without a registration server no id is ever assigned. */
    public static String getRegistrationID(Context context) {
        return "";
    }
}
