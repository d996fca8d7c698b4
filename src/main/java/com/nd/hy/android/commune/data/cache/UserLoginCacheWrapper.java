package com.nd.hy.android.commune.data.cache;

import android.content.Context;
import android.content.SharedPreferences;

import com.nd.hy.android.hermes.frame.base.AppContextUtil;

/**
 * Login state kept in SharedPreferences: the session cookie value (MASUSS), the logged-in user
 * name, the locally encrypted password, the video cookie and the last user name that logged in.
 */
public enum UserLoginCacheWrapper {

    INSTANCE;

    private static final String PREF_NAME = "user_login_cache";
    private static final String KEY_MASUSS = "masuss";
    private static final String KEY_USER_NAME = "login_user_name";
    private static final String KEY_LAST_USER_NAME = "last_login_user_name";
    private static final String KEY_PASSWORD = "password";
    private static final String KEY_VIDEO_COOKIE = "video_cookie";

    private SharedPreferences getPreferences() {
        return AppContextUtil.getContext().getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
    }

    private String getString(String key) {
        return getPreferences().getString(key, "");
    }

    private void putString(String key, String value) {
        getPreferences().edit().putString(key, value).commit();
    }

    public void saveMasuss(String masuss) {
        putString(KEY_MASUSS, masuss);
    }

    public String getLoginMasuss() {
        return getString(KEY_MASUSS);
    }

    /**
     * The name is also kept as the last login name, which logout leaves in place.
     */
    public void saveLoginUserName(String userName) {
        getPreferences().edit()
                .putString(KEY_USER_NAME, userName)
                .putString(KEY_LAST_USER_NAME, userName)
                .commit();
    }

    public String getLoginUserName() {
        return getString(KEY_USER_NAME);
    }

    public String getLastLoginUserName() {
        return getString(KEY_LAST_USER_NAME);
    }

    public void setPassword(String password) {
        putString(KEY_PASSWORD, password);
    }

    public String getPassword() {
        return getString(KEY_PASSWORD);
    }

    public void saveVideoCookie(String cookie) {
        putString(KEY_VIDEO_COOKIE, cookie);
    }

    public String getVideoCookie() {
        return getString(KEY_VIDEO_COOKIE);
    }

    public void clearVideoCookie() {
        getPreferences().edit().remove(KEY_VIDEO_COOKIE).commit();
    }

    /**
     * Forgets the session, user name and password; the last login name stays for the login form.
     */
    public void cleanLoginUserCache() {
        getPreferences().edit()
                .remove(KEY_MASUSS)
                .remove(KEY_USER_NAME)
                .remove(KEY_PASSWORD)
                .commit();
    }
}
