package com.hyphenate.chatuidemo.parse;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The signed-in user's own nickname and avatar as the chat screens show them.
 */
public class UserProfileManager {
    private final SharedPreferences preferences;

    public UserProfileManager(Context context) {
        preferences = context.getSharedPreferences("user_profile", Context.MODE_PRIVATE);
    }

    public boolean updateCurrentUserNickName(String nickname) {
        return preferences.edit().putString("nickname", nickname).commit();
    }

    public void setCurrentUserAvatar(String avatar) {
        preferences.edit().putString("avatar", avatar).apply();
    }
}
