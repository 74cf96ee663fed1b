package com.hyphenate.chatuidemo;

import android.content.Context;
import android.content.SharedPreferences;

import com.hyphenate.chatuidemo.parse.UserProfileManager;

/**
 * The app's chat-side state: the signed-in chat user and its profile.
 */
public class DemoHelper {
    private static DemoHelper instance;
    private Context appContext;
    private UserProfileManager userProfileManager;

    public static synchronized DemoHelper getInstance() {
        if (instance == null) {
            instance = new DemoHelper();
        }
        return instance;
    }

    public void init(Context context) {
        appContext = context.getApplicationContext();
        userProfileManager = new UserProfileManager(appContext);
    }

    public UserProfileManager getUserProfileManager() {
        return userProfileManager;
    }

    public void setCurrentUserName(String username) {
        preferences().edit().putString("current_user", username).apply();
    }

    private SharedPreferences preferences() {
        return appContext.getSharedPreferences("demo_helper", Context.MODE_PRIVATE);
    }
}
