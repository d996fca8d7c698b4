/*
 * Callback the data layer uses to report that the user must log in.
 */
package com.nd.hy.android.commune.data.Interface;

public interface DataInterface {

    /**
     * 需要登录
     */
    void onLoginNeed();
}
