/*
 * Singleton facade over UserLoginCacheWrapper that reads and writes the logged-in user's name,
 * masuss, password and video cookie. Every method passes straight through to the cache, so the
 * cache alone holds the state. Login status is worked out from cached values rather than stored
 * here.
 */
package com.nd.hy.android.commune.data.auth;

import android.text.TextUtils;

import com.nd.hy.android.commune.data.cache.UserLoginCacheWrapper;

/**
 * 认证提供者
 */
public enum AuthProvider {

    INSTANCE;

    /**
     * 判断是否登陆
     */
    public boolean isLogin() {
        String loginUserName = UserLoginCacheWrapper.INSTANCE.getLoginUserName();
        String loginMasuss = UserLoginCacheWrapper.INSTANCE.getLoginMasuss();
        // The user counts as logged in only when both the name and masuss are non-empty, so a
        // cached name with a null or empty masuss counts as logged out.
        return !TextUtils.isEmpty(loginUserName) && !TextUtils.isEmpty(loginMasuss);
    }

    /**
     * 获取当前登陆用户名
     */
    public String getUserName() {
        return UserLoginCacheWrapper.INSTANCE.getLoginUserName();
    }

    /**
     * 获取当前登陆用户密码
     */
    public String getPassword(){
        return UserLoginCacheWrapper.INSTANCE.getPassword();
    }

    /**
     * 缓存登陆的用户信息
     */
    public void cacheLoginInfo(String userPass, String userName, String password) {
        // The first argument is stored as masuss, not as the password; the password is the third
        // argument.
        UserLoginCacheWrapper.INSTANCE.saveMasuss(userPass);
        UserLoginCacheWrapper.INSTANCE.saveLoginUserName(userName);
        UserLoginCacheWrapper.INSTANCE.setPassword(password);
    }

    /**
     * 保存视频cookie
     */
    public void saveVideoCookie(String cookie) {
        UserLoginCacheWrapper.INSTANCE.saveVideoCookie(cookie);
    }

    /**
     * 获取视频cookie
     */
    public String getVideoCookie() {
        return UserLoginCacheWrapper.INSTANCE.getVideoCookie();
    }

    /**
     * 清除cookie
     */
    public void clearVideoCookie() {
        UserLoginCacheWrapper.INSTANCE.clearVideoCookie();
    }

    /**
     * 登出
     */
    public void logout() {
        UserLoginCacheWrapper.INSTANCE.cleanLoginUserCache();
    }


    /**
     * 获取最后的用户名
     */
    public String getLastUserAccount() {
        return UserLoginCacheWrapper.INSTANCE.getLastLoginUserName();
    }

}
