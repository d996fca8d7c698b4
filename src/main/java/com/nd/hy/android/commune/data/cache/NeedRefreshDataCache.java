package com.nd.hy.android.commune.data.cache;

import android.content.Context;
import android.content.SharedPreferences;

import com.nd.hy.android.hermes.frame.base.AppContextUtil;

/**
 * Flag set at logout so the next screen that shows cached data reloads it from the server.
 */
public class NeedRefreshDataCache {

    private static final String PREF_NAME = "need_refresh_data_cache";
    private static final String KEY_NEED_REFRESH = "need_refresh";

    private static SharedPreferences getPreferences() {
        return AppContextUtil.getContext().getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
    }

    public static boolean isNeedRefresh() {
        return getPreferences().getBoolean(KEY_NEED_REFRESH, false);
    }

    public static void save(boolean needRefresh) {
        getPreferences().edit().putBoolean(KEY_NEED_REFRESH, needRefresh).commit();
    }
}
