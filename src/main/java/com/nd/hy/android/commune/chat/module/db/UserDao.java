/*
 * Reads and writes the contact usernames in the current chat user's database. The table holds
 * names only; profiles are resolved elsewhere.
 */
package com.nd.hy.android.commune.chat.module.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.util.ArrayList;
import java.util.List;

/**
 * The local contact table of the logged-in chat user.
 */
public class UserDao {

    private final DbOpenHelper dbHelper;

    public UserDao(Context context) {
        dbHelper = DbOpenHelper.getInstance(context);
    }

    /** Replaces the stored contacts with the given usernames. */
    public void saveContactList(List<String> usernames) {
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        // One transaction makes the delete and the inserts land together. If any step throws,
        // endTransaction without setTransactionSuccessful rolls everything back and the old list
        // stays.
        db.beginTransaction();
        try {
            db.delete(DbOpenHelper.CONTACT_TABLE, null, null);
            for (String username : usernames) {
                ContentValues values = new ContentValues();
                values.put(DbOpenHelper.CONTACT_USERNAME, username);
                // replace collapses a name repeated in the input to a single row, since username
                // is the primary key.
                db.replace(DbOpenHelper.CONTACT_TABLE, null, values);
            }
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
    }

    public void saveContact(String username) {
        ContentValues values = new ContentValues();
        values.put(DbOpenHelper.CONTACT_USERNAME, username);
        // Saving a contact that already exists replaces its row instead of failing.
        dbHelper.getWritableDatabase().replace(DbOpenHelper.CONTACT_TABLE, null, values);
    }

    public List<String> getContactList() {
        List<String> list = new ArrayList<>();
        Cursor cursor = dbHelper.getReadableDatabase().query(DbOpenHelper.CONTACT_TABLE,
                new String[]{DbOpenHelper.CONTACT_USERNAME}, null, null, null, null, null);
        try {
            while (cursor.moveToNext()) {
                // Column 0 is the username, the only column asked for; with no ORDER BY, the order
                // is whatever SQLite returns.
                list.add(cursor.getString(0));
            }
        } finally {
            cursor.close();
        }
        return list;
    }

    public void deleteContact(String username) {
        dbHelper.getWritableDatabase().delete(DbOpenHelper.CONTACT_TABLE,
                DbOpenHelper.CONTACT_USERNAME + " = ?", new String[]{username});
    }
}
