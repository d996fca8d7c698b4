package com.nd.hy.android.commune.data.cache;

import android.content.Context;
import android.content.SharedPreferences;

import com.nd.hy.android.commune.data.model.Project;
import com.nd.hy.android.hermes.frame.base.AppContextUtil;

/**
 * The integrated project configuration kept on the device, if any.
 */
public class ProjectCache {

    private static final String PREF_NAME = "project_cache";
    private static final String KEY_PROJECT = "project";

    /**
     * Returns null when no project configuration is stored.
     */
    public static Project getProject() {
        SharedPreferences preferences = AppContextUtil.getContext().getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
        return CacheJson.fromJson(preferences.getString(KEY_PROJECT, null), Project.class);
    }
}
