/*
 * Keeps one StudyCenterForMobile per caller-given key as JSON text in a private preferences file.
 * Each read and write converts through CacheJson and reopens the preferences.
 */
package com.nd.hy.android.commune.data.cache;

import android.content.Context;
import android.content.SharedPreferences;

import com.nd.hy.android.commune.data.model.StudyCenterForMobile;
import com.nd.hy.android.hermes.frame.base.AppContextUtil;

/**
 * The course last opened for study, by key "userName_circleId".
 */
public class RecentStudyCache {

    /**
     * Name of the preferences file; renaming it leaves earlier entries unread in the old file.
     */
    private static final String PREF_NAME = "recent_study_cache";

    /**
     * Looked up on every call rather than held, so AppContextUtil must already hold a context.
     */
    private static SharedPreferences getPreferences() {
        return AppContextUtil.getContext().getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
    }

    /**
     * Returns null when nothing was stored under the key.
     */
    public static StudyCenterForMobile getData(String key) {
        return CacheJson.fromJson(getPreferences().getString(key, null), StudyCenterForMobile.class);
    }

    public static void saveData(String key, StudyCenterForMobile studyCenterForMobile) {
        // commit() writes to disk on the calling thread before returning, and its success flag is
        // ignored.
        getPreferences().edit().putString(key, CacheJson.toJson(studyCenterForMobile)).commit();
    }
}
