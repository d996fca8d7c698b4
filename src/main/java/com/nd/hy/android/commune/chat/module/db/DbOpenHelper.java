/*
 * Opens one SQLite file per chat user, holding a contacts table and a friend-request table.
 * getInstance keeps a single open helper and swaps it when the SDK's current user changes. closeDB
 * releases it, so the next access reopens the file.
 */
package com.nd.hy.android.commune.chat.module.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.easemob.chat.EMChatManager;

/**
 * The chat module's local database, one file per chat user: contacts and friend requests.
 */
public class DbOpenHelper extends SQLiteOpenHelper {

    /**
     * Schema version 1; onCreate creates both tables.
     */
    private static final int DATABASE_VERSION = 1;
    private static DbOpenHelper instance;
    /**
     * The user whose file the current instance opened; each getInstance compares against it to
     * detect an account switch.
     */
    private static String instanceUser;

    static final String CONTACT_TABLE = "users";
    static final String CONTACT_USERNAME = "username";

    static final String INVITE_TABLE = "new_friends_msgs";
    static final String INVITE_ID = "id";
    static final String INVITE_FROM = "username";
    static final String INVITE_GROUP_ID = "groupid";
    static final String INVITE_REASON = "reason";
    static final String INVITE_TIME = "time";
    static final String INVITE_STATUS = "status";

    private DbOpenHelper(Context context, String user) {
        // For example, user alice gets the file alice_chat.db.
        super(context.getApplicationContext(), user + "_chat.db", null, DATABASE_VERSION);
    }

    /** The database of the logged-in chat user. */
    public static synchronized DbOpenHelper getInstance(Context context) {
        String user = EMChatManager.getInstance().getCurrentUser();
        // On a user change the previous helper is closed before the new one opens, so only one
        // file is held open.
        if (instance == null || !user.equals(instanceUser)) {
            closeDB();
            instance = new DbOpenHelper(context, user);
            instanceUser = user;
        }
        return instance;
    }

    public static synchronized void closeDB() {
        if (instance != null) {
            instance.close();
            instance = null;
            instanceUser = null;
        }
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // The username is the primary key, so UserDao's replace writes each contact as a single
        // row.
        db.execSQL("CREATE TABLE " + CONTACT_TABLE + " (" + CONTACT_USERNAME + " TEXT PRIMARY KEY)");
        // The id autoincrements, which gives a newest-first order by id; status stores the enum
        // ordinal.
        db.execSQL("CREATE TABLE " + INVITE_TABLE + " (" + INVITE_ID + " INTEGER PRIMARY KEY AUTOINCREMENT, "
                + INVITE_FROM + " TEXT, " + INVITE_GROUP_ID + " TEXT, " + INVITE_REASON + " TEXT, "
                + INVITE_TIME + " INTEGER, " + INVITE_STATUS + " INTEGER)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }
}
