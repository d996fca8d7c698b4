/*
 * Keeps the current user's nick and avatar in a private preferences file. ChatHelper.getUserInfo
 * reads them for the own profile, and ChatHelper.reset clears them.
 */
package com.nd.hy.android.commune.chat.module;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Keeps the logged-in user's own nick and avatar for the chat views.
 */
public class UserProfileManager {

    private final SharedPreferences prefs;

    UserProfileManager(Context context) {
        prefs = context.getSharedPreferences("chat_profile", Context.MODE_PRIVATE);
    }

    public void setCurrentUserInfo(String nick, String avatar) {
        // apply writes to disk in the background, but reads through the same preferences see the
        // new values at once.
        prefs.edit().putString("nick", nick).putString("avatar", avatar).apply();
    }

    public String getCurrentUserNick() {
        return prefs.getString("nick", null);
    }

    public String getCurrentUserAvatar() {
        return prefs.getString("avatar", null);
    }

    /**
     * Package-private, so it is reached through ChatHelper.reset.
     */
    void reset() {
        prefs.edit().clear().apply();
    }
}
