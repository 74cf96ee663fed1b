/*
 * Keeps one shared EaseUI object per process, created on the first getInstance call, which stores
 * the application context given to init and the two providers the app registers for user profiles
 * and emoticon lookups. getContext returns null until init has run. Each provider stays null until
 * its setter is called, so callers of the getters must handle null.
 */
package com.hyphenate.easeui;

import android.content.Context;

import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMOptions;
import com.hyphenate.easeui.domain.EaseEmojicon;
import com.hyphenate.easeui.domain.EaseUser;

import java.util.Map;

/**
 * The chat UI module: it starts the chat client and knows where emoticons come from.
 */
public class EaseUI {
    private static EaseUI instance;
    private Context appContext;
    private EaseEmojiconInfoProvider emojiconInfoProvider;
    private EaseUserProfileProvider userProfileProvider;

    /**
     * Synchronized so that two threads calling this at the same time cannot create two instances.
     */
    public static synchronized EaseUI getInstance() {
        if (instance == null) {
            instance = new EaseUI();
        }
        return instance;
    }

    public synchronized boolean init(Context context, EMOptions options) {
        appContext = context;
        // Also starts the chat client with the given options. The method always returns true, and
        // each further call replaces the stored context and calls the client's init again.
        EMClient.getInstance().init(context, options);
        return true;
    }

    public Context getContext() {
        return appContext;
    }

    public void setEmojiconInfoProvider(EaseEmojiconInfoProvider provider) {
        emojiconInfoProvider = provider;
    }

    public EaseEmojiconInfoProvider getEmojiconInfoProvider() {
        return emojiconInfoProvider;
    }

    public void setUserProfileProvider(EaseUserProfileProvider provider) {
        userProfileProvider = provider;
    }

    public EaseUserProfileProvider getUserProfileProvider() {
        return userProfileProvider;
    }

    /**
     * EaseUserUtils.getUserInfo uses this provider to look up a user by chat name.
     */
    public interface EaseUserProfileProvider {
        EaseUser getUser(String username);
    }

    public interface EaseEmojiconInfoProvider {
        EaseEmojicon getEmojiconInfo(String emojiconIdentityCode);

        Map<String, Object> getTextEmojiconMapping();
    }
}
