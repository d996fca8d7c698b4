/*
 * Reads and writes friend-request rows in the current chat user's database and keeps a per-user
 * unread count in a preferences file. Status is stored as the ordinal of InviteMesageStatus, so
 * the stored numbers follow the enum's declaration order. The unread key is built from the SDK's
 * current user at each call.
 */
package com.nd.hy.android.commune.chat.module.db;

import android.content.ContentValues;
import android.content.Context;
import android.content.SharedPreferences;
import android.database.Cursor;

import com.easemob.chat.EMChatManager;
import com.nd.hy.android.commune.chat.module.domain.InviteMessage;

import java.util.ArrayList;
import java.util.List;

/**
 * The local table of friend requests of the logged-in chat user, plus the count of requests not yet seen.
 */
public class InviteMessgeDao {

    private final DbOpenHelper dbHelper;
    private final SharedPreferences prefs;

    public InviteMessgeDao(Context context) {
        // The helper is resolved when the DAO is built, from the SDK user at that moment.
        dbHelper = DbOpenHelper.getInstance(context);
        prefs = context.getApplicationContext().getSharedPreferences("chat_invites", Context.MODE_PRIVATE);
    }

    public void saveMessage(InviteMessage message) {
        ContentValues values = new ContentValues();
        values.put(DbOpenHelper.INVITE_FROM, message.getFrom());
        values.put(DbOpenHelper.INVITE_GROUP_ID, message.getGroupId());
        values.put(DbOpenHelper.INVITE_REASON, message.getReason());
        values.put(DbOpenHelper.INVITE_TIME, message.getTime());
        values.put(DbOpenHelper.INVITE_STATUS, message.getStatus().ordinal());
        // insert returns the new row id, or -1 on failure, and that value becomes the message's
        // id.
        message.setId((int) dbHelper.getWritableDatabase().insert(DbOpenHelper.INVITE_TABLE, null, values));
    }

    /** Newest first. */
    public List<InviteMessage> getMessagesList() {
        List<InviteMessage> list = new ArrayList<>();
        // Descending id returns the most recently inserted rows first, since autoincrement ids
        // only grow.
        Cursor cursor = dbHelper.getReadableDatabase().query(DbOpenHelper.INVITE_TABLE, null, null, null,
                null, null, DbOpenHelper.INVITE_ID + " DESC");
        try {
            while (cursor.moveToNext()) {
                InviteMessage msg = new InviteMessage();
                msg.setId(cursor.getInt(cursor.getColumnIndex(DbOpenHelper.INVITE_ID)));
                msg.setFrom(cursor.getString(cursor.getColumnIndex(DbOpenHelper.INVITE_FROM)));
                msg.setGroupId(cursor.getString(cursor.getColumnIndex(DbOpenHelper.INVITE_GROUP_ID)));
                msg.setReason(cursor.getString(cursor.getColumnIndex(DbOpenHelper.INVITE_REASON)));
                msg.setTime(cursor.getLong(cursor.getColumnIndex(DbOpenHelper.INVITE_TIME)));
                // The stored ordinal indexes values(); for example, a stored 0 maps to the enum's
                // first constant.
                msg.setStatus(InviteMessage.InviteMesageStatus.values()[cursor.getInt(cursor.getColumnIndex(DbOpenHelper.INVITE_STATUS))]);
                list.add(msg);
            }
        } finally {
            cursor.close();
        }
        return list;
    }

    public void updateMessage(int msgId, ContentValues values) {
        // values holds DbOpenHelper column names and their new values for the row with that id.
        dbHelper.getWritableDatabase().update(DbOpenHelper.INVITE_TABLE, values,
                DbOpenHelper.INVITE_ID + " = ?", new String[]{String.valueOf(msgId)});
    }

    public void deleteMessage(String from) {
        // Deletes every row from that user; ChatHelper relies on this to keep one row per
        // requester.
        dbHelper.getWritableDatabase().delete(DbOpenHelper.INVITE_TABLE,
                DbOpenHelper.INVITE_FROM + " = ?", new String[]{from});
    }

    /** Requests still waiting for my answer. */
    public int getUnagreeMessagesCount() {
        // Counts the rows whose status equals BEINVITEED's ordinal, passed as a bound argument.
        Cursor cursor = dbHelper.getReadableDatabase().rawQuery("SELECT COUNT(*) FROM " + DbOpenHelper.INVITE_TABLE
                        + " WHERE " + DbOpenHelper.INVITE_STATUS + " = ?",
                new String[]{String.valueOf(InviteMessage.InviteMesageStatus.BEINVITEED.ordinal())});
        try {
            // COUNT without grouping yields one row; the 0 covers only an empty cursor.
            return cursor.moveToFirst() ? cursor.getInt(0) : 0;
        } finally {
            cursor.close();
        }
    }

    public void saveUnreadMessageCount(int count) {
        // The count lives in preferences, apart from the rows, so deleting rows does not change
        // it.
        prefs.edit().putInt(unreadKey(), count).apply();
    }

    public int getUnreadMessagesCount() {
        return prefs.getInt(unreadKey(), 0);
    }

    private String unreadKey() {
        // For example, user alice uses the key unread_alice, so each account keeps its own count.
        return "unread_" + EMChatManager.getInstance().getCurrentUser();
    }
}
