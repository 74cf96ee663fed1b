package com.hyphenate.chatuidemo.db;

import android.database.sqlite.SQLiteOpenHelper;

/**
 * The signed-in chat user's local database; it is closed before another user signs in.
 */
public class DemoDBManager {
    private static final DemoDBManager INSTANCE = new DemoDBManager();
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
}
