/*
 * Keeps one boolean in a private preferences file. Reads default to false, so mobile-network
 * downloads stay disallowed until setCheckStatus(true).
 */
package com.nd.hy.android.commune.data.cache;

import android.content.Context;
import android.content.SharedPreferences;

import com.nd.hy.android.hermes.frame.base.AppContextUtil;

/**
 * The user's setting whether downloads may run over the mobile network. Off until chosen.
 */
public class AllowMobileNetDownloadCache {

    private static final String PREF_NAME = "allow_mobile_net_download_cache";
    private static final String KEY_CHECKED = "checked";

    private static SharedPreferences getPreferences() {
        return AppContextUtil.getContext().getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
    }

    public static boolean isChecked() {
        return getPreferences().getBoolean(KEY_CHECKED, false);
    }

    public static void setCheckStatus(boolean checked) {
        // commit writes to disk synchronously, so the setting is saved before this returns.
        getPreferences().edit().putBoolean(KEY_CHECKED, checked).commit();
    }
}
