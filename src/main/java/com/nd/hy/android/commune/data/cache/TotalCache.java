package com.nd.hy.android.commune.data.cache;

import android.content.Context;
import android.content.SharedPreferences;

import com.nd.hy.android.hermes.frame.base.AppContextUtil;

/**
 * Last known total row count of a paged list, by list key, so a list shown from the local cache
 * knows whether more pages exist before the server answers.
 */
public class TotalCache {

    private static final String PREF_NAME = "total_cache";

    private static SharedPreferences getPreferences() {
        return AppContextUtil.getContext().getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
    }

    public static int getTotal(String key) {
        return getPreferences().getInt(key, 0);
    }

    public static void save(String key, int total) {
        getPreferences().edit().putInt(key, total).commit();
    }
}
