/*
 * Keeps one boolean flag under a fixed key in a private preferences file.
 */
package com.nd.hy.android.commune.data.cache;

import android.content.Context;
import android.content.SharedPreferences;

import com.nd.hy.android.hermes.frame.base.AppContextUtil;

/**
 * Whether a download task has been queued since the last logout.
 */
public class HasDownloadTaskCache {

    private static final String PREF_NAME = "has_download_task_cache";
    private static final String KEY_FLAG = "has_download_task";

    private static SharedPreferences getPreferences() {
        return AppContextUtil.getContext().getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
    }

    /**
     * Each call overwrites the flag and commits synchronously, so false clears it.
     */
    public static void setFlag(boolean hasTask) {
        getPreferences().edit().putBoolean(KEY_FLAG, hasTask).commit();
    }
}
