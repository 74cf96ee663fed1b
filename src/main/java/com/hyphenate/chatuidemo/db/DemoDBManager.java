/*
 * Stores contacts in a single table, users, keyed by username with a nickname and an avatar. It
 * holds at most one SQLiteOpenHelper at a time, created on first access by db() from the user name
 * passed then. Every public method is synchronized on the one shared instance, so reads, writes
 * and closing do not interleave.
 */
package com.hyphenate.chatuidemo.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.hyphenate.easeui.domain.EaseUser;

import java.util.HashMap;
import java.util.Map;

/**
 * The signed-in chat user's local database of contacts; it is closed before another user signs
 * in, and the next access opens that user's own file.
 */
public class DemoDBManager {
    private static final DemoDBManager INSTANCE = new DemoDBManager();
    /**
     * Null before the first access and after closeDB. Once set, it stays bound to the file of the
     * user it was created for, and later currentUser arguments are not consulted until it is
     * closed.
     */
    private SQLiteOpenHelper dbHelper;

    public static DemoDBManager getInstance() {
        return INSTANCE;
    }

    public synchronized void closeDB() {
        if (dbHelper != null) {
            dbHelper.close();
            dbHelper = null;
        }
    }

    public synchronized void saveContact(Context context, String currentUser, EaseUser user) {
        ContentValues values = new ContentValues();
        values.put("username", user.getUsername());
        values.put("nick", user.getNickname());
        values.put("avatar", user.getAvatar());
        // Because username is the primary key, CONFLICT_REPLACE overwrites an existing row for the
        // same name instead of failing.
        db(context, currentUser).insertWithOnConflict("users", null, values, SQLiteDatabase.CONFLICT_REPLACE);
    }

    public synchronized Map<String, EaseUser> getContactList(Context context, String currentUser) {
        Map<String, EaseUser> users = new HashMap<>();
        // try-with-resources closes the cursor even if a column lookup throws; an empty table
        // yields an empty map.
        try (Cursor cursor = db(context, currentUser).query("users", null, null, null, null, null, null)) {
            while (cursor.moveToNext()) {
                EaseUser user = new EaseUser(cursor.getString(cursor.getColumnIndexOrThrow("username")));
                user.setNickname(cursor.getString(cursor.getColumnIndexOrThrow("nick")));
                user.setAvatar(cursor.getString(cursor.getColumnIndexOrThrow("avatar")));
                users.put(user.getUsername(), user);
            }
        }
        return users;
    }

    private SQLiteDatabase db(Context context, String currentUser) {
        if (dbHelper == null) {
            // The file name follows the user, e.g. "alice" gives "alice_demo.db"; a null name
            // concatenates to "null_demo.db".
            dbHelper = new SQLiteOpenHelper(context, currentUser + "_demo.db", null, 1) {
                @Override
                public void onCreate(SQLiteDatabase db) {
                    db.execSQL("CREATE TABLE users (username TEXT PRIMARY KEY, nick TEXT, avatar TEXT)");
                }

                @Override
                public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
                }
            };
        }
        // Opening the writable database creates the file on first use, and at that point onCreate
        // builds the users table.
        return dbHelper.getWritableDatabase();
    }
}
