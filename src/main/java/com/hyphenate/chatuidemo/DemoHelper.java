/*
 * Keeps one lazily created instance that holds the application context, a profile manager and an
 * in-memory cache of the current user's contacts, loaded through DemoDBManager. init has to run
 * before anything that reads preferences, because preferences() uses the stored application
 * context. init also registers getUserInfo as EaseUI's profile provider, so chat widgets resolve a
 * name through the contact cache and then the robot map. The current user name is kept in the
 * "demo_helper" preferences, and group names and logos are stored there as well.
 */
package com.hyphenate.chatuidemo;

import android.content.Context;
import android.content.SharedPreferences;

import com.hyphenate.chatuidemo.db.DemoDBManager;
import com.hyphenate.chatuidemo.domain.RobotUser;
import com.hyphenate.chatuidemo.parse.UserProfileManager;
import com.hyphenate.easeui.EaseUI;
import com.hyphenate.easeui.domain.EaseUser;

import java.util.Map;

/**
 * The app's chat-side state: the signed-in chat user, its profile and its contacts.
 */
public class DemoHelper {
    private static DemoHelper instance;
    private Context appContext;
    private UserProfileManager userProfileManager;
    /**
     * Null means "not loaded yet"; the first getContactList fills it from the database for
     * whichever user name is stored at that moment.
     */
    private Map<String, EaseUser> contactList;
    private Map<String, RobotUser> robotList;

    public static synchronized DemoHelper getInstance() {
        if (instance == null) {
            instance = new DemoHelper();
        }
        return instance;
    }

    public void init(Context context) {
        appContext = context.getApplicationContext();
        userProfileManager = new UserProfileManager(appContext);
        // Dropping the cache means a repeated init reloads contacts on the next read instead of
        // keeping a map from before.
        contactList = null;
        EaseUI.getInstance().setUserProfileProvider(this::getUserInfo);
    }

    public UserProfileManager getUserProfileManager() {
        return userProfileManager;
    }

    public void setCurrentUserName(String username) {
        // Clears the cache before storing the new name, so the next getContactList queries under
        // the new user instead of returning the previous user's contacts.
        contactList = null;
        preferences().edit().putString("current_user", username).apply();
    }

    private String getCurrentUserName() {
        return preferences().getString("current_user", null);
    }

    public synchronized Map<String, EaseUser> getContactList() {
        // Lazy load; later calls return the same map object, which saveContact and callers change
        // in place.
        if (contactList == null) {
            contactList = DemoDBManager.getInstance().getContactList(appContext, getCurrentUserName());
        }
        return contactList;
    }

    public synchronized void saveContact(EaseUser user) {
        // Going through getContactList makes sure the cache is loaded before the put. Otherwise a
        // later lazy load would replace the map, though the row written below would still be
        // there.
        getContactList().put(user.getUsername(), user);
        DemoDBManager.getInstance().saveContact(appContext, getCurrentUserName(), user);
    }

    /** The service robots (customer service), by chat name. */
    public synchronized void setRobotList(Map<String, RobotUser> robotList) {
        this.robotList = robotList;
    }

    /**
     * The contact or robot with this chat name; a user the app does not know yet gets a new entry.
     */
    public synchronized EaseUser getUserInfo(String username) {
        EaseUser user = getContactList().get(username);
        // Robots are consulted only when no contact has the name, so a contact wins when both
        // share a chat name.
        if (user == null && robotList != null) {
            user = robotList.get(username);
        }
        // Never returns null: an unknown name gets a fresh EaseUser carrying just that name, and
        // it is not stored in either map.
        return user != null ? user : new EaseUser(username);
    }

    /**
     * Keeps a group's name and logo, as the group lists last showed them.
     */
    public static void saveGroupSingleInfo(String groupId, String name, String logo) {
        // Keys are built per group, for example groupId "123" gives "group_name_123" and
        // "group_logo_123". It works through getInstance, so it also needs init to have run.
        getInstance().preferences().edit().putString("group_name_" + groupId, name)
                .putString("group_logo_" + groupId, logo).apply();
    }

    private SharedPreferences preferences() {
        return appContext.getSharedPreferences("demo_helper", Context.MODE_PRIVATE);
    }
}
