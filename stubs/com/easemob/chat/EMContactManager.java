// Stands in for the EaseMob SDK contact manager: friend requests, friend deletion and the contact list on the chat server.
package com.easemob.chat;

import com.easemob.exceptions.EaseMobException;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

public class EMContactManager {

    private static final EMContactManager instance = new EMContactManager();

    private volatile EMContactListener contactListener;

    public static EMContactManager getInstance() {
        return instance;
    }

    public void setContactListener(EMContactListener listener) {
        contactListener = listener;
    }

    /** Sends a friend request; blocks. */
    public void addContact(String username, String reason) throws EaseMobException {
        EMHttp.post("invite", "token", EMChatManager.getInstance().token(), "to", username, "reason", reason);
    }

    /** Ends the friendship on both sides; blocks. */
    public void deleteContact(String username) throws EaseMobException {
        EMHttp.post("delete", "token", EMChatManager.getInstance().token(), "to", username);
    }

    /** The contact usernames as the server holds them; blocks. */
    public List<String> getContactUserNames() throws EaseMobException {
        JSONArray array = EMHttp.post("contacts", "token", EMChatManager.getInstance().token()).optJSONArray("contacts");
        return names(array);
    }

    /** No call of the app blocks anyone, so the blacklist stays empty. */
    public List<String> getBlackListUsernames() {
        return new ArrayList<>();
    }

    /** Hands the events of a poll to the listener: invited {from, reason}, agreed {from}, added/deleted {names}. */
    void dispatch(JSONArray events) {
        EMContactListener listener = contactListener;
        for (int i = 0; listener != null && events != null && i < events.length(); i++) {
            JSONObject e = events.optJSONObject(i);
            String type = e.optString("type");
            if ("invited".equals(type)) {
                listener.onContactInvited(e.optString("from"), e.optString("reason"));
            } else if ("agreed".equals(type)) {
                listener.onContactAgreed(e.optString("from"));
            } else if ("added".equals(type)) {
                listener.onContactAdded(names(e.optJSONArray("names")));
            } else if ("deleted".equals(type)) {
                listener.onContactDeleted(names(e.optJSONArray("names")));
            }
        }
    }

    private static List<String> names(JSONArray array) {
        List<String> list = new ArrayList<>();
        for (int i = 0; array != null && i < array.length(); i++) {
            list.add(array.optString(i));
        }
        return list;
    }
}
