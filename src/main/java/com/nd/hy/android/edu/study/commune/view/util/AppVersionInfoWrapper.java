package com.nd.hy.android.edu.study.commune.view.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;

import com.nd.hy.android.commons.util.device.AndroidUtil;
import com.nd.hy.android.hermes.frame.base.AppContextUtil;

/**
 * Remembers the version of the app that ran last, to tell a first run or an update from a regular
 * start.
 */
public enum AppVersionInfoWrapper {

    INSTANCE;

    private static final String PREF_NAME = "app_version_info";
    private static final String KEY_VERSION_CODE = "version_code";
    private static final String KEY_VERSION_NAME = "version_name";

    /**
     * @return the cached version code, 0 when none was cached yet (first run)
     */
    public int getBeforeVersionCode() {
        return getPreferences().getInt(KEY_VERSION_CODE, 0);
    }

    public void cacheVersionCode() {
        int versionCode = AndroidUtil.getVerCode(AppContextUtil.getContext());
        getPreferences().edit().putInt(KEY_VERSION_CODE, versionCode).apply();
    }

    public void cacheVersionName() {
        Context context = AppContextUtil.getContext();
        String versionName = "";
        try {
            versionName = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        getPreferences().edit().putString(KEY_VERSION_NAME, versionName).apply();
    }

    private SharedPreferences getPreferences() {
        return AppContextUtil.getContext().getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
    }
}
