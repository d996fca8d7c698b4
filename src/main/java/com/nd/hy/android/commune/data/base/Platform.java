/*
 * Names the pair of JSON asset paths Config loads, the API file and then the app file; init has an
 * empty body.
 */
package com.nd.hy.android.commune.data.base;

import android.content.Context;

/**平台
 */
public enum Platform {

    TEST("config/api_test.json", "config/app_test.json"),
    NORMAL("config/api.json", "config/app.json");

    private String apiConfig;
    private String appConfig;

    Platform(String api, String app) {
        apiConfig = api;
        appConfig = app;
    }

    public String getApiConfig() {
        return apiConfig;
    }

    public String getAppConfig() {
        return appConfig;
    }

    /**
     * 判断是否为测试平台
     */
    public boolean isTest() {
        // Every constant other than NORMAL, which today is only TEST, counts as a test platform.
        return this != NORMAL;
    }

    public void init(Context context) {

    }

}
