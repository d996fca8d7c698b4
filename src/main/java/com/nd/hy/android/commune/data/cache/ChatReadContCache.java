package com.nd.hy.android.commune.data.cache;

import android.content.Context;
import android.content.SharedPreferences;

import com.nd.hy.android.hermes.frame.base.AppContextUtil;

/**
 * Count of unhandled friend requests (the red dot) per user.
 */
public class ChatReadContCache {

    private static final String PREF_NAME = "chat_read_count_cache";

    private static SharedPreferences getPreferences() {
        return AppContextUtil.getContext().getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
    }

    public static void saveData(String userName, int count) {
        getPreferences().edit().putInt(userName, count).commit();
    }

    /**
     * Lowers the user's count by the given amount, not below zero.
     */
    public static void reduce(String userName, int count) {
        int rest = getPreferences().getInt(userName, 0) - count;
        saveData(userName, rest < 0 ? 0 : rest);
    }
}
